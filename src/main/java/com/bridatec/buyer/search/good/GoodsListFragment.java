/*
 * Shows goods matching a search term in a two-column pull-to-refresh grid and pages through them
 * from the server. initSuccessView builds the grid and an adapter over the shared mDatas list,
 * then asks a new GoodsListPresenter for the first page. The presenter answers through
 * showGoodsListResult, which appends the parsed items and stops the refresh spinner. Pulling down
 * empties mDatas before asking again, and pulling up asks for the next page. The current list size
 * always serves as the page offset.
 */
package com.bridatec.buyer.search.good;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.goodsdetail.shop.GoodsListAdapter;
import com.bridatec.buyer.search.SellerGoods;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 商品列表
 */
public class GoodsListFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>, IGoodsListView {
	private String searchKey;
	private List<SellerGoods> mDatas;
	private GoodsListAdapter mAdapter;

	@ViewInject(R.id.global_ptr_gridview)
	private PullToRefreshGridView mPtrView;

	@Override
	public Integer getSuccessViewLayoutId() {
		return R.layout.global_ptr_gridview;
	}

	@Override
	public void initSuccessView() {
		// Must run before requestGoodListData, because it creates mDatas, whose size becomes the
		// page offset.
		initPullToRefreshGridView();
		// The search term is read from the fragment arguments under "search_content_key", so
		// whoever creates the fragment must put it there.
		searchKey = this.getArguments().getString("search_content_key");
		requestGoodListData();
	}

	private void requestGoodListData() {
		Map<String, Object> requestMap = HttpRequest.getRequestMap();
		requestMap.put("name", searchKey);
		requestMap.put("isDisplay", true);
		// The offset equals the number of items already shown. With 20 items loaded, a pull-up
		// asks for rows from index 20, and after a pull-down clears the list it is 0.
		requestMap.put("pageStartIndex", mDatas.size());// 当前数据集合大小
		requestMap.put("pageCounts", Constants.PAGE_SIZE);
		// A fresh presenter is made for each request, and its reply comes back through
		// showGoodsListResult.
		new GoodsListPresenter(this).load(requestMap, null, true);
	}

	private void initPullToRefreshGridView() {
		// Refresh can start from the top (pull-down, reload) and from the bottom (pull-up, next
		// page).
		mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START_END_AUTO);
		mPtrView.setOnRefreshListener(this);
		mPtrView.setScrollingWhileRefreshingEnabled(true);
		GridViewWithHeaderAndFooter refreshableView = mPtrView
				.getRefreshableView();
		refreshableView.setNumColumns(2);
		refreshableView.setHorizontalSpacing(UIUtils.dp2Px(6));
		refreshableView.setVerticalSpacing(UIUtils.dp2Px(6));
		refreshableView.setPadding(UIUtils.dp2Px(6), UIUtils.dp2Px(6),
				UIUtils.dp2Px(6), UIUtils.dp2Px(6));
		mDatas = new ArrayList<SellerGoods>();
		mAdapter = new GoodsListAdapter(getActivity(), mDatas);
		refreshableView.setAdapter(mAdapter);
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		// Clearing first makes the next request's offset 0 and empties the grid before the reload
		// arrives.
		mDatas.clear();
		mAdapter.notifyDataSetChanged();
		requestGoodListData();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
		requestGoodListData();
	}

	@Override
	public void showGoodsListResult(String result) {
		// Gson gives null for a null reply, so failures and empty pages both end in the
		// empty-result message without touching mDatas.
		List<SellerGoods> list = new Gson().fromJson(result,
				new TypeToken<List<SellerGoods>>() {
				}.getType());
		if (list == null || list.size() == 0) {
			ShowInfo(R.string.search_result_empty);
		} else {
			mDatas.addAll(list);
			mAdapter.notifyDataSetChanged();
		}
		// Runs on every path, so the header or footer spinner always stops.
		mPtrView.onRefreshComplete();
	}
}
