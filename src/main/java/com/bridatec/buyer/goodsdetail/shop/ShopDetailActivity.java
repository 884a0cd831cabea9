/*
 * Shows one store's goods in a two-column grid. initSuccessView reads the store id and name from
 * the launching intent, builds the grid and its adapter, then asks ShopDetailPresenter to load
 * that store's goods. The presenter later calls showGoodsListResult, which parses the JSON array
 * and appends it to the list the adapter shares. Pull-to-refresh is switched off and its handlers
 * are empty, so the goods are loaded once per screen.
 */
package com.bridatec.buyer.goodsdetail.shop;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.search.SellerGoods;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 店铺介绍
 */
public class ShopDetailActivity extends BaseActivity implements IShopDetailView, 
				PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>, PullToRefreshBase.OnLastItemVisibleListener{

	@ViewInject(R.id.global_ptr_gridview)
	private PullToRefreshGridView mPtrView;
	private GoodsListAdapter mAdapter;
	private List<SellerGoods> mDatas;
	@Override
	public int successViewLayoutId() {
		return R.layout.global_ptr_gridview;
	}

	
	@Override
	public void initSuccessView() {
		Bundle bundle = getIntent().getExtras();
		// A missing store_id falls back to -1, and that value is still sent as storeId.
		long storeId = bundle.getLong("store_id", -1);
		String storeName = bundle.getString("store_name", "");
		mTitle.setText(storeName);
		// This must run before the request is made, because showGoodsListResult uses mDatas and
		// mAdapter, which are created here.
		initPullToRefreshListView();
		Map<String, Object> requestMap = HttpRequest.getRequestMap();
		requestMap.put("storeId", storeId);
		requestMap.put("isDisplay", true);
		new ShopDetailPresenter(this).load(requestMap, null, true);
	}

	private void initPullToRefreshListView() {
		// Pulling is disabled; the listeners below are still registered, but their handlers do
		// nothing.
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPtrView.setOnRefreshListener(this);
		mPtrView.setScrollingWhileRefreshingEnabled(true);
		mPtrView.setOnLastItemVisibleListener(this);
		GridViewWithHeaderAndFooter refreshableView = mPtrView.getRefreshableView();
		refreshableView.setNumColumns(2);
		refreshableView.setHorizontalSpacing(UIUtils.dp2Px(6));
		refreshableView.setVerticalSpacing(UIUtils.dp2Px(6));
		refreshableView.setPadding(UIUtils.dp2Px(6), UIUtils.dp2Px(6), UIUtils.dp2Px(6), UIUtils.dp2Px(6));
		// The adapter keeps this same list instance, so later results are added to it in place and
		// then announced with notifyDataSetChanged.
		mDatas = new ArrayList<SellerGoods>();
		mAdapter = new GoodsListAdapter(this, mDatas);
		refreshableView.setAdapter(mAdapter);
	}


	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {}


	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {}


	@Override
	public void onLastItemVisible() {}


	@Override
	public void showGoodsListResult(String responseResult) {
		// Stops any refresh indicator before the response is parsed.
		mPtrView.onRefreshComplete();
		Gson gson = new Gson();
		List<SellerGoods> list = gson.fromJson(responseResult, new TypeToken<List<SellerGoods>>(){}.getType());
		// Results are appended, not swapped in, so each further call adds its goods after the ones
		// already shown.
		mDatas.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

}
