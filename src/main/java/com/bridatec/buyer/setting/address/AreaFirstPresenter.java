/*
 * Presenter that requests the level_area endpoint through SimpleMode and passes the raw response
 * string to IAreaFirstView.refreshArea. Failures produce no call to the view.
 */
package com.bridatec.buyer.setting.address;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class AreaFirstPresenter extends BasePresenter {
    private IAreaFirstView iAreaView;

    public AreaFirstPresenter(IAreaFirstView baseView) {
        super(baseView);
        iAreaView = baseView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("mall/v1/level_area",this);
    }

    @Override
    public void onSuccess(String responseVo) {
        iAreaView.refreshArea(responseVo);
    }

    /**
     * Left empty, so the view gets no call when the request fails.
     */
    @Override
    public void onError(Throwable ex, boolean isOnCallback) {

    }

}
