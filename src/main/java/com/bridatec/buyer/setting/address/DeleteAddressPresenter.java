/*
 * Presenter that sends a delete request to the address endpoint through SimpleMode and hands the
 * raw response string to IDeleteAddressView.showDeleteAddressResult. A failure produces no call,
 * so the row stays in the list.
 */
package com.bridatec.buyer.setting.address;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class DeleteAddressPresenter extends BasePresenter {
    IDeleteAddressView iDeleteAddressView;

    public DeleteAddressPresenter(IDeleteAddressView baseView) {
        super(baseView);
        iDeleteAddressView = baseView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("user/v1/del_address", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        iDeleteAddressView.showDeleteAddressResult(resposeResult);
    }

    /**
     * Left empty, so a failed delete leaves the view untouched.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }
}
