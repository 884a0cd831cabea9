/*
 * Fetches area data by binding a SimpleMode to the "mall/v1/area" path with this presenter, then
 * hands the unparsed result string to the view in onSuccess.
 */
package com.bridatec.buyer.order.create;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class AreaPresenter extends BasePresenter{
    /**
     * Kept typed as IAreaView so onSuccess can call showAreaDetailResult.
     */
    private IAreaView iAreaView;

    public AreaPresenter(IAreaView iAreaView) {
        super(iAreaView);
        this.iAreaView = iAreaView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("mall/v1/area",this);
    }

    @Override
    public void onSuccess(String result) {
        iAreaView.showAreaDetailResult(result);
    }
}
