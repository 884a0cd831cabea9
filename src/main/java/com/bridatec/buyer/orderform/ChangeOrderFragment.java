/*
 * Shows exchange orders split by state: a radio group of five tabs picks which
 * IntegralOrderFragment is visible in the order_containt frame. initSuccessView relabels two tabs,
 * attaches the listener and checks the pending-payment tab, which drives the first
 * onCheckedChanged. Each tab's page is built on its first selection and added to the child
 * fragment manager once. After that it is only hidden or shown, and currentFragment tracks the
 * visible page. It inflates the same layout and view ids as PurchaseOrdeFragment.
 */
package com.bridatec.buyer.orderform;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.integral.order.IntegralOrderFragment;
import com.bridatec.buyer.order.OrderStates;

import org.xutils.view.annotation.ViewInject;

/**
 * 兑换订单查询界面
 */
public class ChangeOrderFragment extends BaseFragment implements
		RadioGroup.OnCheckedChangeListener {

	@ViewInject(R.id.order_type)
	private RadioGroup mOrderType;

	@ViewInject(R.id.order_type_to_be_paid)
	private RadioButton mOrderToBePaid;

	@ViewInject(R.id.order_type_to_be_pending)
	private RadioButton mOrderToBeShip;

	@ViewInject(R.id.order_type_to_be_confirm)
	private RadioButton mOrderToBeConfirm;

	@ViewInject(R.id.order_type_cancel_order)
	private RadioButton mCancelOrder;

	@ViewInject(R.id.order_containt)
	private FrameLayout mOrderContaint;


	@ViewInject(R.id.order_type_completed)
	private RadioButton mCompleted;

	// 已完成订单
	private IntegralOrderFragment fCompleted;

	// 待付款
	private IntegralOrderFragment fToPaid;
	// 待发货
	private IntegralOrderFragment fToShip;

	// 待收货
	private IntegralOrderFragment fToConfirm;

	// 已取消的订单
	private IntegralOrderFragment fCancle;

	// 当前的Fragment
	private IntegralOrderFragment currentFragment;

	@Override
	public Integer getSuccessViewLayoutId() {
		return R.layout.activity_order;
	}

	@Override
	public void initSuccessView() {
		// Overrides the text the layout gives these two tabs; the other three keep the text from
		// the layout.
		mOrderToBeShip.setText("待发货");
		mOrderToBeConfirm.setText("待收货");
		// The listener is attached before the check below so that checking the tab runs
		// onCheckedChanged and builds the first page; in the reverse order no page would be added
		// until the user taps a tab.
		mOrderType.setOnCheckedChangeListener(this);
		mOrderToBePaid.setChecked(true);
	}

	/**
	 * Called when the checked radio button has changed. When the selection is
	 * cleared, checkedId is -1.
	 *
	 * @param group     the group in which the checked radio button has changed
	 * @param checkedId the unique identifier of the newly checked radio button
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		// The old page is hidden in the same transaction that shows the new one, so only the
		// selected page is visible after the commit.
		if (currentFragment != null) {
			transaction.hide(currentFragment);
		}
		// A checkedId matching no case, such as -1 when the selection is cleared, leaves
		// currentFragment unchanged, so that page is hidden, shown again and asked for data again.
		switch (checkedId) {
			case R.id.order_type_to_be_paid:
				if (fToPaid == null) {
					// Each page is bound to one OrderStates value when it is constructed: this tab
					// maps to Wait_Paid, and each of the other four tabs maps to its own state.
					fToPaid = new IntegralOrderFragment(OrderStates.Wait_Paid);
					if ( currentFragment != null) {
						transaction.hide(currentFragment);
					}
					transaction.add(R.id.order_containt, fToPaid);
				}
				currentFragment = fToPaid;
				break;
			case R.id.order_type_to_be_pending:
				if (fToShip == null) {
					fToShip = new IntegralOrderFragment(OrderStates.Pay_Order_Success);
					if ( currentFragment != null) {
						transaction.hide(currentFragment);
					}
					transaction.add(R.id.order_containt, fToShip);
				}
				currentFragment = fToShip;
				break;
			case R.id.order_type_to_be_confirm:
				if (fToConfirm == null) {
					fToConfirm = new IntegralOrderFragment(OrderStates.Seller_Accept_Order);
					if ( currentFragment != null) {
						transaction.hide(currentFragment);
					}
					transaction.add(R.id.order_containt, fToConfirm);
				}
				currentFragment = fToConfirm;
				break;
			case R.id.order_type_cancel_order:
				if (fCancle == null) {
					fCancle = new IntegralOrderFragment(OrderStates.Cancel_Order);
					if ( currentFragment != null) {
						transaction.hide(currentFragment);
					}
					transaction.add(R.id.order_containt, fCancle);
				}
				currentFragment = fCancle;
				break;

			case R.id.order_type_completed:
				if (fCompleted == null) {
					fCompleted = new IntegralOrderFragment(OrderStates.Confirm_Receipt);
					if ( currentFragment != null) {
						transaction.hide(currentFragment);
					}
					transaction.add(R.id.order_containt, fCompleted);
				}
				currentFragment = fCompleted;
				break;
		}
		transaction.show(currentFragment);
		transaction.commit();
		// Asks the selected page for its data on every selection, not only when it is created, so
		// switching back to a tab reloads it.
		currentFragment.requestData(true);
	}

}
