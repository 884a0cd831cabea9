/*
 * Shows purchase orders split by state: five radio tabs choose which BaseOrderFragment is visible
 * in the order_containt frame. initView first checks the pending-payment tab, then reads an
 * "orderKey" int from the host activity's intent and checks the tab for that state; each check
 * runs onCheckedChanged. Pages are built lazily per state, added once to the child fragment
 * manager and then only hidden or shown, with currentFragment naming the visible one. Both a tab
 * change and onResume call refresh on that page. It shares its layout and view ids with
 * ChangeOrderFragment.
 */
package com.bridatec.buyer.orderform;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.order.BaseOrderFragment;
import com.bridatec.buyer.order.OrderStates;

import org.xutils.view.annotation.ViewInject;

/**
 * 订单展示界面
 */
public class PurchaseOrdeFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.order_type)
	private RadioGroup mOrderType;

	@ViewInject(R.id.order_type_to_be_paid)
	private RadioButton mOrderToBePaid;

	@ViewInject(R.id.order_type_to_be_pending)
	private RadioButton mOrderToBePending;

	@ViewInject(R.id.order_type_to_be_confirm)
	private RadioButton mOrderToBeConfirm;

	@ViewInject(R.id.order_type_cancel_order)
	private RadioButton mCancelOrder;

	@ViewInject(R.id.order_containt)
	private FrameLayout mOrderContaint;


	@ViewInject(R.id.order_type_completed)
	private RadioButton mCompleted;

	// 已完成订单
	private BaseOrderFragment fCompleted;

	// 待付款
	private BaseOrderFragment fToPaid;
	// 待发货
	private BaseOrderFragment fToPending;

	// 待收货
	private BaseOrderFragment fToConfirm;

	// 已取消的订单
	private BaseOrderFragment fCancle;

	// 当前的Fragment
	private BaseOrderFragment currentFragment;



	// 订单类型 传递整型0 为已取消的订单
	private int orderstate;

	@Override
	public Integer getSuccessViewLayoutId() {
		return R.layout.activity_order;
	}

	@Override
	public void initSuccessView() {
		initView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// currentFragment must be set by now; it is assigned only in onCheckedChanged, which the
		// checks in initView trigger.
		currentFragment.refresh();
	}

	private void initView() {
		// 选择框改变监听
		mOrderType.setOnCheckedChangeListener(this);
		// With the listener already attached, this check builds the pending-payment page first,
		// and that tab stays selected when orderstate matches none of the five states below. If
		// the intent has no "orderKey" extra, the default Confirm_Receipt applies; that checks the
		// completed tab, so the completed page is added as well.
		mOrderToBePaid.setChecked(true);

		// 初始化订单状态
		orderstate = getActivity().getIntent().getIntExtra("orderKey", OrderStates.Confirm_Receipt);
		// 根据得到的订单状态码 设置选中项
		if (OrderStates.Wait_Paid == orderstate) {
			mOrderToBePaid.setChecked(true);
		} else if (OrderStates.Pay_Order_Success == orderstate) {
			mOrderToBePending.setChecked(true);
		} else if (OrderStates.Seller_Accept_Order == orderstate) {
			mOrderToBeConfirm.setChecked(true);
		} else if (orderstate == OrderStates.Cancel_Order) {
			mCancelOrder.setChecked(true);
		} else if (OrderStates.Confirm_Receipt == orderstate) {
			mCompleted.setChecked(true);
		}
	}

	/**
	 * @param group
	 *            the group in which the checked radio button has changed
	 * @param checkedId
	 *            the unique identifier of the newly checked radio button
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		// Page per tab: to_be_paid gets Wait_Paid, to_be_pending Pay_Order_Success, to_be_confirm
		// Seller_Accept_Order, cancel_order Cancel_Order, completed Confirm_Receipt. A page
		// created here is added once and reused on later selections.
		switch (checkedId) {
			case R.id.order_type_to_be_paid:

				if (fToPaid == null) {
					fToPaid = new BaseOrderFragment(OrderStates.Wait_Paid);
					if (currentFragment != null) {
						transaction.hide(currentFragment);
					}
					transaction.add(R.id.order_containt, fToPaid);
				}
				currentFragment = fToPaid;
				break;
			case R.id.order_type_to_be_pending:
				if (fToPending == null) {
					fToPending = new BaseOrderFragment(OrderStates.Pay_Order_Success);
					if (currentFragment != null) {
						transaction.hide(currentFragment);
					}
					transaction.add(R.id.order_containt, fToPending);
				}
				currentFragment = fToPending;
				break;
			case R.id.order_type_to_be_confirm:
				if (fToConfirm == null) {
					fToConfirm = new BaseOrderFragment(OrderStates.Seller_Accept_Order);
					if (currentFragment != null) {
						transaction.hide(currentFragment);
					}
					transaction.add(R.id.order_containt, fToConfirm);
				}
				currentFragment = fToConfirm;

				break;
			case R.id.order_type_cancel_order:
				if (fCancle == null) {
					fCancle = new BaseOrderFragment(OrderStates.Cancel_Order);
					if (currentFragment != null) {
						transaction.hide(currentFragment);
					}
					transaction.add(R.id.order_containt, fCancle);
				}
				currentFragment = fCancle;
				break;

			case R.id.order_type_completed:
				if (fCompleted == null) {
					fCompleted = new BaseOrderFragment(OrderStates.Confirm_Receipt);
					if (currentFragment != null) {
						transaction.hide(currentFragment);
					}
					transaction.add(R.id.order_containt, fCompleted);
				}
				currentFragment = fCompleted;
				break;
		}

		// Show and commit run after the switch for every case; refresh then reloads the selected
		// page each time its tab is chosen.
		transaction.show(currentFragment);
		transaction.commit();
		// 重新请求
		currentFragment.refresh();

	}

}
