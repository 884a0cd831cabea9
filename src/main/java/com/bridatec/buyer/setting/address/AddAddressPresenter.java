/*
 * Presenter that sends requests to the add-address endpoint through SimpleMode and passes the raw
 * response string to its IAddAddressView. When the request fails, the view receives null instead,
 * so it must handle a null result.
 */
package com.bridatec.buyer.setting.address;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class AddAddressPresenter extends BasePresenter {
    IAddAddressView iAddAddressView;

    public AddAddressPresenter(IAddAddressView baseView) {
        super(baseView);
        iAddAddressView = baseView;
    }

    @Override
    public BaseModel bindModel() {
        // SimpleMode is given the endpoint path and this presenter, whose onSuccess and onError
        // relay the outcome to the view.
        return new SimpleMode("user/v1/add_address", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        iAddAddressView.showAddAddressResult(resposeResult);
    }

    /**
     * Failures reach the view as a null result.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // The base class handles the error first, then the view is told.
        super.onError(ex, isOnCallback);
        iAddAddressView.showAddAddressResult(null);
    }
}
