/*
 * Posts a delete-from-cart request and reports success as a boolean to an IBaseView. The result is
 * tagged with this class's simple name so a view shared by several presenters can tell results
 * apart. onError is not overridden, so a request error reaches the view only through onLoadFail.
 */
package com.bridatec.buyer.cart;

import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.IBaseView;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;

public class DeleteCartGoodsPresenter extends BasePresenter{

    private IBaseView iBaseView;

    public DeleteCartGoodsPresenter(IBaseView iBaseView) {
        super(iBaseView);
        this.iBaseView =  iBaseView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("order/v1/del_store_cart", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        BaseBean result = GsonUtils.jsonToObject(resposeResult, BaseBean.class);
        boolean rs = false;
        // Only code 1 counts as success; a null parse leaves rs false.
        if (result != null && result.getCode() == 1) {
            rs = true;
        }
        iBaseView.onBaseViewResult(getClass().getSimpleName(), rs);
    }
}
