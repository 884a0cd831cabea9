/*
 * Shows points-mall orders in five tabs by order status, with one IntegralOrderFragment per tab in
 * a shared container. Each tab change hides the current fragment and, on the first visit only,
 * creates and adds the new tab's fragment. It then shows that fragment and asks it to reload.
 * Checking the first tab in initSuccessView runs this same path, which is how the first fragment
 * is built.
 */
package com.bridatec.buyer.integral.order;

import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.order.OrderStates;

import org.xutils.view.annotation.ViewInject;

@SuppressWarnings("unused")
public class IntegralOrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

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
	@ViewInject(R.id.order_type_completed)
	private RadioButton mCompleted;
	@ViewInject(R.id.order_containt)
	private FrameLayout mOrderContaint;
	/**
	 * One fragment per status, kept after creation so that switching back shows the existing
	 * instance instead of adding another.
	 */
	private IntegralOrderFragment fToPaid;
	private IntegralOrderFragment fToShip;
	private IntegralOrderFragment fToConfirm;
	private IntegralOrderFragment fCancle;
	private IntegralOrderFragment fCompleted;
	/**
	 * The visible fragment; it is hidden in the next transaction before another one is shown.
	 */
	private IntegralOrderFragment currentFragment;

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_order;
	}

	@Override
	public void initSuccessView() {
		// Two tab labels of the shared order layout are replaced with this screen's texts.
		mOrderToBeShip.setText("待发货");
		mOrderToBeConfirm.setText("待收货");

		// The listener is registered before setChecked(true) below, so that call runs
		// onCheckedChanged and builds the first tab's fragment.
		mOrderType.setOnCheckedChangeListener(this);
		mTitle.setText(getString(R.string.title_personal_integral_order));
		removeRestoredFragments();
		mOrderToBePaid.setChecked(true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();

		if (currentFragment != null)
			beginTransaction.hide(currentFragment);

		switch (checkedId) {
		case R.id.order_type_to_be_paid:// 待付款
			if (fToPaid == null) {
				// Each tab maps to one OrderStates value, which the fragment keeps in its
				// arguments and sends as its status filter.
				fToPaid = new IntegralOrderFragment(OrderStates.Wait_Paid);
				beginTransaction.add(R.id.order_containt, fToPaid);
			}
			currentFragment = fToPaid;
			break;
		case R.id.order_type_to_be_pending:// 待发货
			if (fToShip == null) {
				fToShip = new IntegralOrderFragment(OrderStates.Pay_Order_Success);
				beginTransaction.add(R.id.order_containt, fToShip);
			}
			currentFragment = fToShip;
			break;
		case R.id.order_type_to_be_confirm:// 待收货
			if (fToConfirm == null) {
				fToConfirm = new IntegralOrderFragment(OrderStates.Seller_Accept_Order);
				beginTransaction.add(R.id.order_containt, fToConfirm);
			}
			currentFragment = fToConfirm;
			break;
		case R.id.order_type_cancel_order:// 已取消
			if (fCancle == null) {
				fCancle = new IntegralOrderFragment(OrderStates.Cancel_Order);
				beginTransaction.add(R.id.order_containt, fCancle);
			}
			currentFragment = fCancle;
			break;
		case R.id.order_type_completed:// 已完成
			if (fCompleted == null) {
				fCompleted = new IntegralOrderFragment(OrderStates.Confirm_Receipt);
				beginTransaction.add(R.id.order_containt, fCompleted);
			}
			currentFragment = fCompleted;
			break;
		default:
			break;
		}

		beginTransaction.show(currentFragment);
		beginTransaction.commit();

		// Every tab switch reloads that tab's list, not just the first visit.
		currentFragment.requestData(true);
	}

}
