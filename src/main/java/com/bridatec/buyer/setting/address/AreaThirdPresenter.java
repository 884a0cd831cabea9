/*
 * Presenter for the area_child_list endpoint. It passes the raw response string to
 * IAreaThirdView.refreshThirdArea, and errors produce no call to the view.
 */
package com.bridatec.buyer.setting.address;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class AreaThirdPresenter extends BasePresenter {
    private IAreaThirdView iAreaView;

    public AreaThirdPresenter(IAreaThirdView baseView) {
        super(baseView);
        iAreaView = baseView;
    }

    @Override
    public BaseModel bindModel() {
        // AreaSecondPresenter uses the same endpoint; the two differ only in which view method
        // gets the result.
        return new SimpleMode("mall/v1/area_child_list",this);
    }

    @Override
    public void onSuccess(String responseVo) {
        iAreaView.refreshThirdArea(responseVo);
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }
}
