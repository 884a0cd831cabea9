/*
 * Shows the user's orders under five status tabs chosen with a RadioGroup, each tab backed by its
 * own BaseOrderFragment. A fragment is created and added on the first selection of its tab, then
 * only hidden and shown, so its list survives tab switches. The intent extra "orderKey" picks the
 * starting tab by checking a button, which runs onCheckedChanged. The visible fragment is
 * refreshed on every tab change and each time the activity's fragments resume.
 */
package com.bridatec.buyer.order;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

public class OrderActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.order_type)
    private RadioGroup mOrderType;
    @ViewInject(R.id.order_type_to_be_paid)
    private RadioButton mOrderToBePaid;
    @ViewInject(R.id.order_type_to_be_confirm)
    private RadioButton mOrderToBeConfirm;
    @ViewInject(R.id.order_type_to_be_pending)
    private RadioButton mOrderToBePending;
    @ViewInject(R.id.order_type_cancel_order)
    private RadioButton mCancelOrder;
    @ViewInject(R.id.order_type_completed)
    private RadioButton mCompleted;
    @ViewInject(R.id.order_containt)
    private FrameLayout mOrderContaint;

    /**
     * The fragment now shown. onCheckedChanged sets it, and onResumeFragments dereferences it.
     */
    private BaseOrderFragment currentFragment;
    private BaseOrderFragment fToPaid;
    private BaseOrderFragment fToConfirm;
    private BaseOrderFragment fToPending;
    private BaseOrderFragment fCancle;
    private BaseOrderFragment fCompleted;
    private int orderstate;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_order;
    }

    @Override
    public void initSuccessView() {
        initView();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Reloads the visible tab whenever the activity comes back, for example after an order
        // detail screen.
        currentFragment.refresh();
    }

    private void initView() {
        // The listener is set before a button is checked below, so the initial setChecked already
        // creates and shows the first fragment.
        mOrderType.setOnCheckedChangeListener(this);
        removeRestoredFragments();
        //根据状态切换界面
        Intent intent = getIntent();
        // A missing extra falls back to the cancelled-orders tab. A value matching none of the
        // five branches checks no button and leaves currentFragment null.
        orderstate = intent.getIntExtra("orderKey", OrderStates.Cancel_Order);
        if (OrderStates.Wait_Paid == orderstate) {
            mOrderToBePaid.setChecked(true);
        } else if (OrderStates.Pay_Order_Success == orderstate) {
            mOrderToBePending.setChecked(true);
        } else if (OrderStates.Seller_Accept_Order == orderstate) {
            mOrderToBeConfirm.setChecked(true);
        } else if (orderstate == OrderStates.Cancel_Order) {
            mCancelOrder.setChecked(true);
        }else if(OrderStates.Confirm_Receipt == orderstate){
            mCompleted.setChecked(true);
        }
        mTitle.setText(getString(R.string.title_my_order));
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            // Hiding rather than removing keeps the previous fragment and its loaded list for a
            // later switch back.
            beginTransaction.hide(currentFragment);
        }

        switch (checkedId) {
            case R.id.order_type_to_be_paid:
                // Each tab's fragment is built once and kept in its field; later selections reuse
                // it.
                if (fToPaid == null) {
                    fToPaid = new BaseOrderFragment(OrderStates.Wait_Paid);
                    beginTransaction.add(R.id.order_containt, fToPaid);
                }
                currentFragment = fToPaid;
                break;
            case R.id.order_type_to_be_pending:
                if (fToPending == null) {
                    fToPending = new BaseOrderFragment(OrderStates.Pay_Order_Success);
                    beginTransaction.add(R.id.order_containt, fToPending);
                }
                currentFragment = fToPending;
                break;
            case R.id.order_type_to_be_confirm:
                if (fToConfirm == null) {
                    fToConfirm = new BaseOrderFragment(OrderStates.Seller_Accept_Order);
                    beginTransaction.add(R.id.order_containt, fToConfirm);
                }
                currentFragment = fToConfirm;
                break;
            case R.id.order_type_cancel_order:
                if (fCancle == null) {
                    fCancle = new BaseOrderFragment(OrderStates.Cancel_Order);
                    beginTransaction.add(R.id.order_containt, fCancle);
                }
                currentFragment = fCancle;
                break;
            case R.id.order_type_completed:
                if (fCompleted == null) {
                    fCompleted = new BaseOrderFragment(OrderStates.Confirm_Receipt);
                    beginTransaction.add(R.id.order_containt, fCompleted);
                }
                currentFragment = fCompleted;
                break;
        }
        // An id outside the switch leaves currentFragment at the previous tab, which is hidden and
        // then shown again.
        beginTransaction.show(currentFragment);
        beginTransaction.commit();
        // Reloads the selected tab on every switch, including the first.
        currentFragment.refresh();
    }

}
