/*
 * Shows the points-mall orders of one status and lets the user cancel them, confirm receipt or
 * pay. The status is set once through the constructor, saved in the arguments and read again in
 * onCreate. List loads go through MallOrderListPresenter, status changes through
 * UpdateIntegralOrderPresenter and payment through AddMallPayOrderPresenter, each created per
 * request with this fragment as its view. Replies carrying a different status are ignored, and a
 * successful change or payment calls the adapter's delRefresh.
 */
package com.bridatec.buyer.integral.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.integral.IMallPayView;
import com.bridatec.buyer.order.IOrderOperateView;
import com.bridatec.buyer.order.OrderStates;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.ResUtils;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 积分商城订单列表
 */
@SuppressLint("ValidFragment")
public class IntegralOrderFragment extends BaseFragment
		implements IntegralOrderListAdapter.IIntegralOrderOperate, IMallOrderListView, IOrderOperateView,
		PullToRefreshBase.OnRefreshListener2<ListView>, PullToRefreshBase.OnLastItemVisibleListener, IMallPayView {
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	@ViewInject(R.id.iv_icon2)
	private RelativeLayout emptyView;
	private ListView mOrderLv;
	/**
	 * Shared with the adapter, so the positions the callbacks receive index straight into this
	 * list.
	 */
	private List<MallOrderform> mDatas;
	private IntegralOrderListAdapter mAdapter;
	/**
	 * Status filter sent with every list request and compared against each reply; it stays 0 if
	 * the fragment has no arguments.
	 */
	private int mOrderStates; // 订单状态

	/**
	 * The framework rebuilds a restored fragment through this one; its status then comes from the
	 * arguments that the other constructor set.
	 */
	public IntegralOrderFragment() {
	}

	public IntegralOrderFragment(int orderState) {
		mOrderStates = orderState;
		Bundle args = new Bundle();
		// The key must match the one read in onCreate.
		args.putInt("order_state", orderState);
		setArguments(args);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			mOrderStates = getArguments().getInt("order_state");
		}
	}

	@Override
	public Integer getSuccessViewLayoutId() {

		return R.layout.global_ptr_oder_listview;
	}

	@Override
	public void initSuccessView() {
		initPtrView();
	}

	/**
	 * 初始化订单列表PullToRefreshView控件
	 */
	private void initPtrView() {
		// Pull gestures are disabled, and the refresh and last-item callbacks registered here have
		// empty bodies.
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED); // 禁用上拉刷新与下拉加载
		mPtrView.setOnRefreshListener(this); // 设置监听器
		mPtrView.setOnLastItemVisibleListener(this);

		mOrderLv = mPtrView.getRefreshableView(); // 获取可刷新的ListView
		mOrderLv.setDividerHeight(UIUtils.dp2Px(12)); // 设置分割线的高度
		mOrderLv.setDivider(ResUtils.drawable(R.drawable.divider)); // 设置分割线的样式

		mDatas = new ArrayList<MallOrderform>(); // 初始化数据源
		// The adapter is given this tab's status and this fragment as its operation callback.
		mAdapter = new IntegralOrderListAdapter(getActivity(), mDatas, mOrderStates, this);

		mOrderLv.setAdapter(mAdapter);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load runs once the activity exists; later reloads come from the activity's tab
		// switch.
		requestData(true);
	}

	public void requestData(boolean isRefresh) {

		// The request carries the stored user id and this fragment's status. The presenter also
		// receives the status, and onMallOrderList compares the status it reports with
		// mOrderStates.
		Map<String, Object> requestMap = HttpRequest.getRequestMap();
		requestMap.put("userId", SPUtils.getLong(UIUtils.getContext(), "user_id"));
		requestMap.put("status", mOrderStates);

		new MallOrderListPresenter(this, mOrderStates).load(requestMap, null, true);
	}

	/**
	 * 关闭交易
	 */
	@Override
	public void onCancleOperate(int position) {
		changeOrder(position, OrderStates.Cancel_Order);
	}

	/**
	 * 确认收货
	 */
	@Override
	public void onConfirmOperate(int position) {
		changeOrder(position, OrderStates.Confirm_Receipt);
	}

	/*
	 * 修改订单状态
	 */
	private void changeOrder(int position, int orderState) {
		MallOrderform data = mDatas.get(position);
		Map<String, Object> requestMap = HttpRequest.getRequestMap();
		requestMap.put("id", data.getId());
		requestMap.put("status", orderState);
		// The presenter gets this tab's status, not the target status, and onOrderOperateResult
		// compares against it.
		new UpdateIntegralOrderPresenter(this, mOrderStates).load(requestMap, null, true);
	}

	@Override
	public void onMallOrderList(int orderState, List<MallOrderform> mallOrderList) {
		// Replies for another status are dropped. A non-empty list replaces the shown orders,
		// while an empty one shows the empty view and adds nothing to mDatas.
		if (orderState == mOrderStates) {
			if (mallOrderList.size() > 0) {
				emptyView.setVisibility(View.GONE);
				mPtrView.setVisibility(View.VISIBLE);
				mDatas.clear();
			} else {
				emptyView.setVisibility(View.VISIBLE);
				mPtrView.setVisibility(View.GONE);
			}
			mDatas.addAll(mallOrderList);
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onOrderOperateResult(String tag, int orderState, boolean rs) {
		// Only a successful change reported for this tab's status removes the row through
		// delRefresh.
		if (rs && orderState == mOrderStates) {
			mAdapter.delRefresh();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

	}

	@Override
	public void onLastItemVisible() {

	}

	@Override
	public void onConfirmPay(int position) {
		MallOrderform mallOrderform = mDatas.get(position);

		Map<String, Object> map = HttpRequest.getRequestMap();
		
		// A single order id is sent in a one-element list under orderIds, together with msgType
		// "mallGoods" and payType "integral".
		List<Long> ordersIds = new ArrayList<Long>();
		ordersIds.add(mallOrderform.getId());
		map.put("orderIds", ordersIds);
		map.put("msgType","mallGoods");
		
		map.put("payType", "integral");
		map.put("goodsName", mallOrderform.getGoodsName());
		new AddMallPayOrderPresenter(this).load(map, null, true);
	}

	@Override
	public void onMallPayResult(boolean rs, String msg) {
		// The message is shown on success and on failure alike; only success removes the row.
		if (rs) {
			mAdapter.delRefresh();
		}
		ShowInfo(msg);
	}
}
