/*
 * Posts the cart-list request, parses the whole response body as a JSON array of StoreCartDetail,
 * and hands the list straight to the view.
 */
package com.bridatec.buyer.cart;

import com.google.gson.reflect.TypeToken;
import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;
import com.bridatec.buyer.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.List;

public class ShopCartListPresenter extends BasePresenter{


    private ICartListView iCartListView;

    public ShopCartListPresenter(ICartListView iCartListView) {
        super(iCartListView);
        this.iCartListView = iCartListView;
    }

    @Override
    public BaseModel bindModel() {
        return new SimpleMode("order/v1/store_cart", this);
    }

    @Override
    public void onSuccess(String resposeResult) {
        // A TypeToken keeps the generic element type at runtime, so items are built as
        // StoreCartDetail rather than generic maps.
        Type type = new TypeToken<List<StoreCartDetail>>(){}.getType();
        List<StoreCartDetail> cartList = GsonUtils.jsonToList(resposeResult, type);
        // The list is passed on without a null check; onError is not overridden, so request errors
        // reach the view only through onLoadFail.
        iCartListView.onCartList(cartList);
    }
}
