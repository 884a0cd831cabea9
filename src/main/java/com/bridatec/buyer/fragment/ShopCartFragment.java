/*
 * Shows two shopping carts, a normal one and an integral (mall) one, in a single ListView by
 * swapping adapters when the radio group changes. refreshCart loads the list for whichever tab is
 * checked through a presenter; the results land in onCartList or onMallCartListData, which replace
 * the list contents and reset the selection. The adapters call back with the select-all state, the
 * total price and the checked goods. Settlement passes the displayed total to a buy-now screen and
 * keeps the checked goods in static lists. Deletes go through presenters, and their outcome
 * returns through onBaseViewResult.
 */
package com.bridatec.buyer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.base.mvp.IBaseView;
import com.bridatec.buyer.cart.DeleteCartGoodsPresenter;
import com.bridatec.buyer.cart.GoodsCartAdapter;
import com.bridatec.buyer.cart.ICartListView;
import com.bridatec.buyer.cart.ShopCartListPresenter;
import com.bridatec.buyer.cart.StoreCartDetail;
import com.bridatec.buyer.integral.MallBuyNowActivity;
import com.bridatec.buyer.integral.cart.DeleteMallCartGoods;
import com.bridatec.buyer.integral.cart.IMallCartListView;
import com.bridatec.buyer.integral.cart.MallCartAdapter;
import com.bridatec.buyer.integral.cart.MallCartDetail;
import com.bridatec.buyer.integral.cart.MallCartListPresenter;
import com.bridatec.buyer.interfaces.MallCartListener;
import com.bridatec.buyer.interfaces.NormalShopCartListener;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.order.create.BuyNowActivity;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.UIUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ShopCartFragment extends BaseFragment implements View.OnClickListener, ICartListView,
        GoodsCartAdapter.ICartOperate, IBaseView, NormalShopCartListener, MallCartListener, MallCartAdapter.IMallCartOperate, RadioGroup.OnCheckedChangeListener, IMallCartListView {
    @ViewInject(R.id.shopCartList)
    private ListView mShopCartList;
    @ViewInject(R.id.cb_cart_all)
    private CheckBox mCbAll;
    @ViewInject(R.id.tv_cart_allsum)
    private TextView mTvAllsum;
    @ViewInject(R.id.tv_cart_settlement)
    private TextView mTvSettle;
    @ViewInject(R.id.cart_rb_root)
    private RadioGroup mCartRg;
    @ViewInject(R.id.normal_cart)
    private RadioButton mNormalCart;
    @ViewInject(R.id.integral_cart)
    private RadioButton mIntegralCart;
    private List<StoreCartDetail> mDatas;
    private GoodsCartAdapter mAdapter;
    //存储点击结算的选中商品数据
    public static List<StoreCartDetail> mCheckedDatas = new ArrayList<>();
    private MallCartAdapter mMallCartAdapter;
    private List<MallCartDetail> mMallCartData;
    /**
     * Mall counterpart of mCheckedDatas, replaced by showMallCheckedGoodsList.
     */
    public static List<MallCartDetail> mMallCheckedDatas = new ArrayList<>();


    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.tab_shop_cart;
    }

    @Override
    public void initSuccessView() {
        // Checked before the listener is attached, so onCheckedChanged does not fire here; the
        // first load comes from onActivityCreated.
        mNormalCart.setChecked(true);
        mCartRg.setOnCheckedChangeListener(this);
        mTvSettle.setOnClickListener(this);
        mCbAll.setOnClickListener(this);
        //数据源
        mDatas = new ArrayList<>();
        mAdapter = new GoodsCartAdapter(getActivity(), mDatas, this, this);
        mShopCartList.setAdapter(mAdapter);

        mMallCartData = new ArrayList<>();
        // The mall adapter is built now but is attached to the list only when the integral tab is
        // chosen.
        mMallCartAdapter = new MallCartAdapter(getActivity(), mMallCartData, this, this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshCart();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cb_cart_all:
                //全选按钮
                if (mNormalCart.isChecked()) {
                    mAdapter.onSelectAll(mCbAll.isChecked());
                } else {
                    mMallCartAdapter.onSelectAll(mCbAll.isChecked());
                }
                break;
            case R.id.tv_cart_settlement:
                //结算
                if (!SPUtils.getBoolean(getActivity(), "login_status")) {
                    UIUtils.openActivity(getActivity(), LoginActivity.class);
                } else {
                    //进入普通商品订单确认
                    if (mNormalCart.isChecked()) {
                        // An empty selection shows a hint and stops; this branch uses break while
                        // the mall branch uses return, and both end the handling.
                        if (mCheckedDatas.size() == 0) {
                            ShowInfo("请选择要购买的商品");
                            break;
                        }
                        Bundle bundle = new Bundle();
                        // The total is passed as the displayed text, for example "0.00" right
                        // after a reset.
                        bundle.putString("shopcart_sum", mTvAllsum.getText().toString());
                        bundle.putInt("buy_good_status", 1);
                        UIUtils.openActivity(getActivity(), BuyNowActivity.class, bundle);
                    } else {
                        if (mMallCheckedDatas.isEmpty()) {
                            ShowInfo("请选择要购买的商品");
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("shopcart_sum", mTvAllsum.getText().toString());
                        bundle.putInt("buy_good_status", 1);
                        UIUtils.openActivity(getActivity(), MallBuyNowActivity.class, bundle);
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The adapter is swapped first, so the reload and reset that follow apply to the newly
        // chosen tab.
        switch (checkedId) {
            case R.id.normal_cart:
                mShopCartList.setAdapter(mAdapter);
                break;
            case R.id.integral_cart:
                mShopCartList.setAdapter(mMallCartAdapter);
                break;
        }
        refreshCart();
        reset();
    }

    /**
     * Clears both adapters' selection whichever tab is shown, and puts the total back to "0.00".
     */
    private void reset() {
        mAdapter.resetState();
        mMallCartAdapter.resetState();
        mCbAll.setChecked(false);
        mTvAllsum.setText("0.00");
    }

    @Override
    public void onCartList(List<StoreCartDetail> cartList) {
        // The adapter holds this same list object, so its contents are replaced in place instead
        // of assigning a new list.
        if (!mDatas.isEmpty()) {
            mDatas.clear();
        }
        mDatas.addAll(cartList);
        mAdapter.notifyDataSetChanged();
        // Resetting after each load stops a previous selection and total from carrying over to the
        // new data.
        reset();
    }

    @Override
    public void onMallCartListData(List<MallCartDetail> data) {
        if (!mMallCartData.isEmpty()) {
            mMallCartData.clear();
        }
        mMallCartData.addAll(data);
        mMallCartAdapter.notifyDataSetChanged();
        reset();
    }

    @Override
    public void onDeleteAction(int position) {
        // The position indexes mDatas, and that item's id is sent as a string.
        new DeleteCartGoodsPresenter(this)
                .load(null, String.valueOf(mDatas.get(position).getId()), true);
    }

    @Override
    public void onMallDeleteAction(int position) {
        new DeleteMallCartGoods(this)
                .load(null, String.valueOf(mMallCartData.get(position).getId()), true);
    }

    public void refreshCart() {
        if (mNormalCart.isChecked()) {
            new ShopCartListPresenter(this)
                    .load(null, String.valueOf(SPUtils.getLong(UIUtils.getContext(), "user_id")), true);
        } else {
            new MallCartListPresenter(this)
                    .load(null, String.valueOf(SPUtils.getLong(UIUtils.getContext(), "user_id")), true);
        }
    }


    @Override
    public void onBaseViewResult(String tag, boolean rs) {
        // Failed results are ignored; a success whose tag equals DeleteCartGoodsPresenter's simple
        // name refreshes the normal cart, and any other successful tag refreshes the mall cart.
        if (rs) {
            if (DeleteCartGoodsPresenter.class.getSimpleName().equals(tag)) {
                mAdapter.deleteRefresh();
            } else {
                mMallCartAdapter.deleteRefresh();
            }
        }
    }

    @Override
    public void checkBoxStateChange(boolean checkAll) {
        // The adapter reports whether every item is checked, which keeps the select-all box in
        // step.
        mCbAll.setChecked(checkAll);
    }

    @Override
    public void changeTotalPrice(BigDecimal totalPrice) {
        // BigDecimal.toString keeps the value's scale, so 12.50 is shown as "12.50".
        mTvAllsum.setText(totalPrice.toString());
    }


    @Override
    public void showNormalCheckedGoodsList(List<StoreCartDetail> datas) {
        mCheckedDatas = datas;
    }

    @Override
    public void showMallCheckedGoodsList(List<MallCartDetail> datas) {
        mMallCheckedDatas = datas;
    }
}
