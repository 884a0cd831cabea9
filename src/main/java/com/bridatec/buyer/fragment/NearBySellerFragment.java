/*
 * Sets up the nearby-seller tab: title, a fixed city label, click listeners and a pull-to-refresh
 * list bound to an empty store list and distance list. Nothing in it adds data, because both pull
 * handlers only end the refresh and clicks are ignored.
 */
package com.bridatec.buyer.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.nearby.ShopListAdapter;
import com.bridatec.buyer.search.SellerStore;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * 附近卖家
 */

public class NearBySellerFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

	@ViewInject(R.id.nearby_seller_location)
	private TextView mTvLocation;

	@ViewInject(R.id.nearby_seller_title)
	private TextView mTvTitle;

	@ViewInject(R.id.nearby_seller_search)
	private ImageView mIvSearch;

	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;

	@Override
	public Integer getSuccessViewLayoutId() {
		return R.layout.tab_nearby_seller;
	}

	@Override
	public void initSuccessView() {
		mTvTitle.setText(getString(R.string.title_nearby_seller));
		mTvLocation.setText("深圳市");

		mTvLocation.setOnClickListener(this);
		mIvSearch.setOnClickListener(this);

		initPullToRefreshListView();
	}

	private ShopListAdapter mAdapter;
	private List<SellerStore> mDatas;

	private void initPullToRefreshListView() {
		// The list can refresh from the top and from the end.
		mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START_END_AUTO);
		mPtrView.setOnRefreshListener(this);
		ListView refreshableView = mPtrView.getRefreshableView();
		mDatas = new ArrayList<SellerStore>();
		distances=new ArrayList<Integer>();
		// The adapter receives the two lists, which stay empty since nothing adds to them.
		mAdapter = new ShopListAdapter(getActivity(), mDatas, distances);
		refreshableView.setAdapter(mAdapter);
	}
	private List<Integer> distances;
	@Override
	public void onClick(View v) {
		// Every view id reaches default and returns without action.
		switch (v.getId()) {
		default:
			return;
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The refresh ends at once, so the indicator never keeps spinning.
		mPtrView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPtrView.onRefreshComplete();
	}
}
