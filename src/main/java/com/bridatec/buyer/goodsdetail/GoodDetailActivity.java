/*
 * Shows one product taken from the intent, then asks the server for its store. initSuccessView
 * fills the texts and image from the SellerGoods, wires the three buttons and starts
 * ShopNamePresenter with the storeId. showShopNameResult later sets the store field, and onClick
 * reads it to open ShopDetailActivity or GoodTypeActivity. Until the store is parsed, the shop,
 * add-to-cart and buy buttons do nothing.
 */
package com.bridatec.buyer.goodsdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridatec.buyer.R;
import com.bridatec.buyer.activity.GoodTypeActivity;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.goodsdetail.shop.ShopDetailActivity;
import com.bridatec.buyer.goodsdetail.shopname.IShopNameView;
import com.bridatec.buyer.goodsdetail.shopname.ShopNamePresenter;
import com.bridatec.buyer.search.SellerGoods;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;

import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 商品详情: shows the good from "good_bean", loads its store, and leads to the store's goods or
 * to GoodTypeActivity (add to cart / buy now).
 */
public class GoodDetailActivity extends BaseActivity implements IShopNameView, View.OnClickListener {
	@ViewInject(R.id.nngooddetail_mainpic)
	private ImageView mIvPic;
	@ViewInject(R.id.nngooddetail_goodname)
	private TextView mTvName;
	@ViewInject(R.id.nngooddetail_goodprice)
	private TextView mTvPrice;
	@ViewInject(R.id.nngooddetail_goodsales)
	private TextView mTvSales;
	@ViewInject(R.id.nngooddetail_shopname)
	private TextView mTvShopName;
	@ViewInject(R.id.nngooddetail_shop)
	private TextView mTvShop;
	@ViewInject(R.id.nngooddetail_putcart)
	private TextView mTvPutCart;
	@ViewInject(R.id.nngooddetail_buy)
	private TextView mTvBuy;

	/**
	 * Set once in initSuccessView from the "good_bean" extra and later passed on to
	 * GoodTypeActivity.
	 */
	private SellerGoods goods;
	/**
	 * Null until showShopNameResult parses a store; onClick checks it before doing anything.
	 */
	private SellerStore store;

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_nngooddetail;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText(R.string.title_gooddetail);
		// The caller must put a SellerGoods under "good_bean"; without it the next line throws
		// NullPointerException.
		goods = (SellerGoods) getIntent().getSerializableExtra("good_bean");
		mTvName.setText(goods.getName());
		mTvPrice.setText(UIUtils.getString(R.string.price_money, StringFomatUtils.formatNumber(goods.getPrice())));
		mTvSales.setText(UIUtils.getString(R.string.gooddetail_goodsales, goods.getSaleCount()));
		// The picture address is imagePath and imageName joined as they stand.
		ImageOptionsConfig.setImageSource(mIvPic, goods.getImagePath() + goods.getImageName());
		mTvShop.setOnClickListener(this);
		mTvPutCart.setOnClickListener(this);
		mTvBuy.setOnClickListener(this);

		Map<String, Object> map = HttpRequest.getRequestMap();
		map.put("storeId", goods.getStoreId());
		// The store arrives later through showShopNameResult, so the buttons stay inert until
		// then.
		new ShopNamePresenter(this).load(map, null, true);
	}

	@Override
	public void showShopNameResult(String responseResult) {
		// Gson returns null for an empty reply, which leaves store null, and throws
		// JsonSyntaxException for malformed text.
		store = new Gson().fromJson(responseResult, SellerStore.class);
		if (store != null) {
			mTvShopName.setText(store.getName());
		}
	}

	@Override
	public void onClick(View v) {
		// GoodTypeActivity and ShopDetailActivity need the store, which arrives after the good.
		if (store == null) {
			return;
		}
		Bundle bundle = new Bundle();
		if (v.getId() == R.id.nngooddetail_shop) {
			bundle.putLong("store_id", store.getId());
			bundle.putString("store_name", store.getName());
			UIUtils.openActivity(this, ShopDetailActivity.class, bundle);
		} else {
			// Both the cart and the buy button reach this branch: only the put-cart id selects
			// STATUS_PUT_CART, and any other id selects STATUS_BUY.
			bundle.putInt("buy_good_status", v.getId() == R.id.nngooddetail_putcart ? Constants.STATUS_PUT_CART : Constants.STATUS_BUY);
			bundle.putSerializable("good_bean", goods);
			bundle.putSerializable("store", store);
			UIUtils.openActivity(this, GoodTypeActivity.class, bundle);
		}
	}
}
