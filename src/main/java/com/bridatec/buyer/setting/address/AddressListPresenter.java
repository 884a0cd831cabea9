/*
 * Presenter that requests the address list endpoint through SimpleMode and passes the raw response
 * string to IAddressListView.showAddressListResult. Errors are not passed on, so the view gets no
 * call when the request fails.
 */
package com.bridatec.buyer.setting.address;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class AddressListPresenter extends BasePresenter {
    private IAddressListView iAddressListView;

    public AddressListPresenter(IAddressListView baseView) {
        super(baseView);
        iAddressListView = baseView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("user/v1/address_list",this);
    }

    @Override
    public void onSuccess(String responseVo) {
        iAddressListView.showAddressListResult(responseVo);
    }

    /**
     * Left empty, so a failed request leaves the view as it was.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }
}
