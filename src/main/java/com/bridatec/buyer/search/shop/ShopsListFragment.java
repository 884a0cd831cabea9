/*
 * Lists shops matching a search term in a pull-to-refresh list and pages through them. It mirrors
 * the goods grid: initSuccessView sets up the list and the adapter over mDatas, then requests the
 * first page through a new ShopsListPresenter. showShopsListResult appends whatever comes back.
 * Unlike the goods request, no isDisplay flag is sent.
 */
package com.bridatec.buyer.search.shop;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.utils.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 商家列表
 */
public class ShopsListFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ListView>, IShopsListView {
	private String searchKey;
	private List<SellerStore> mDatas;
	private ShopsListAdapter mAdapter;

	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;

	@Override
	public Integer getSuccessViewLayoutId() {
		return R.layout.global_ptr_listview;
	}

	@Override
	public void initSuccessView() {
		// Creates mDatas, so it has to come before the first request reads its size.
		initPullToRefreshListView();
		searchKey = this.getArguments().getString("search_content_key");
		requestShopListData();
	}

	private void requestShopListData() {
		Map<String, Object> requestMap = HttpRequest.getRequestMap();
		requestMap.put("name", searchKey);
		// The offset is the number of shops already loaded: 0 at first and after a pull-down, and
		// 20 once 20 shops are shown.
		requestMap.put("pageStartIndex", mDatas.size());// 当前数据集合大小
		requestMap.put("pageCounts", Constants.PAGE_SIZE);
		new ShopsListPresenter(this).load(requestMap, null, true);
	}

	private void initPullToRefreshListView() {
		mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START_END_AUTO);
		mPtrView.setOnRefreshListener(this);
		ListView refreshableView = mPtrView.getRefreshableView();
		mDatas = new ArrayList<SellerStore>();
		mAdapter = new ShopsListAdapter(getActivity(), mDatas);
		refreshableView.setAdapter(mAdapter);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Emptying the list resets the offset to 0, so the reload starts at the first page.
		mDatas.clear();
		mAdapter.notifyDataSetChanged();
		requestShopListData();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		requestShopListData();
	}

	@Override
	public void showShopsListResult(String result) {
		// A null reply from the error path parses to null and shows the empty-result message, and
		// shops already loaded stay in place.
		List<SellerStore> list = new Gson().fromJson(result,
				new TypeToken<List<SellerStore>>() {
				}.getType());
		if (list == null || list.size() == 0) {
			ShowInfo(R.string.search_result_empty);
		} else {
			mDatas.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
		// Always called, so the refresh indicator stops whether or not rows arrived.
		mPtrView.onRefreshComplete();
	}
}
