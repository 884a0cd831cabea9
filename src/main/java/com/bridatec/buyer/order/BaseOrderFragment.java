/*
 * Shows one status tab of the user's orders in a list whose pull gesture is disabled. refresh
 * sends the user id and the tab's status to StoreOrderListPresenter, and the fragment, as
 * IStroeOrderListView, receives lists in onStoreOrderList. That method ignores lists for another
 * status and refills mDatas in place. Cancel and confirm actions from the adapter go through their
 * presenters by order id, and a successful result calls refresh again. Tapping a row opens
 * OrderDetaisActivity with that order.
 */
package com.bridatec.buyer.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.ResUtils;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.vo.StoreOrderform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * OrderActivity uses the orderState constructor. The framework rebuilds a restored fragment
 * through the no-arg one; its status then comes from the arguments that the other one set.
 */
@SuppressLint("ValidFragment")
public class BaseOrderFragment extends BaseFragment implements IStroeOrderListView,
		OrderListAdapter.IOrderOperate, IOrderOperateView, AdapterView.OnItemClickListener {

	/**
	 * Filled by view injection; initPtrView and onStoreOrderList depend on it being set.
	 */
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
    @ViewInject(R.id.iv_icon2)
    private RelativeLayout emptyView;
	/**
	 * The same list object is handed to OrderListAdapter, so it is changed in place and then
	 * followed by notifyDataSetChanged.
	 */
	private List<StoreOrderform> mDatas;

	private ListView mOrderLv;
	private OrderListAdapter mAdapter;
	/**
	 * OrderStates value of this tab. It is used for the adapter, for the request's status and for
	 * the check on incoming lists.
	 */
	private int mOrderStates;

	public BaseOrderFragment() {
	}

	public BaseOrderFragment(int orderState) {
		mOrderStates = orderState;
		Bundle args = new Bundle();
		args.putInt("order_state", orderState);
		setArguments(args);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without arguments, mOrderStates keeps its current value, which is 0 for a fresh no-arg
		// instance.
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

	private void initPtrView() {
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
		mOrderLv = mPtrView.getRefreshableView();
		mOrderLv.setDividerHeight(UIUtils.dp2Px(12));
		mOrderLv.setDivider(ResUtils.drawable(R.drawable.divider));
		mDatas = new ArrayList<>();
		mAdapter = new OrderListAdapter(getActivity(), mDatas, mOrderStates, this);
		mOrderLv.setAdapter(mAdapter);
		mOrderLv.setOnItemClickListener(this);
	}

	@Override
	public void onCancleOperate(int position) {
		// position indexes mDatas, the list the adapter shows, and the order id is sent as a
		// string.
		new CancleOrderPresenter(this, OrderStates.Cancel_Order).load(null, String.valueOf(mDatas.get(position).getId()), true);
	}

	@Override
	public void onConfirmOperate(int position) {
		new ConfirmOrderPresenter(this, OrderStates.Confirm_Receipt).load(null, String.valueOf(mDatas.get(position).getId()), true);
	}

	@Override
	public void onStoreOrderList(int orderState, List<StoreOrderform> data) {
	    //如果orderState变了 就不管了 上次设置的实例
		if (orderState == mOrderStates) {
		    // A non-empty list replaces the rows: with 3 old orders and 2 new ones, 2 rows remain.
		    if (data.size() > 0) {
		        emptyView.setVisibility(View.GONE);
		        mPtrView.setVisibility(View.VISIBLE);
                mDatas.clear();
            } else {
                emptyView.setVisibility(View.VISIBLE);
                mPtrView.setVisibility(View.GONE);
            }
            mDatas.addAll(data);
			mAdapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onOrderOperateResult(String tag, int orderState, boolean rs) {
		// Only a success reloads the list; tag and orderState are not read here.
		if (rs) {
			refresh();
		}
	}

	public void refresh() {
		Map<String, Object> requestMap = HttpRequest.getRequestMap();
		requestMap.put("userId", SPUtils.getLong(UIUtils.getContext(), "user_id"));
		requestMap.put("status", mOrderStates);
		new StoreOrderListPresenter(mOrderStates, this).load(requestMap, null, true);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is resolved through the adapter the ListView reports, which counts any header
		// rows, rather than through mDatas.
		StoreOrderform item = (StoreOrderform) parent.getAdapter().getItem(position);
		UIUtils.openActivity(getActivity(), OrderDetaisActivity.class, "order_data", item);
	}


}
