/*
 * Offers five order-state shortcuts as clickable text views. Each one opens OrderActivity and
 * hands it the matching OrderStates value with the key "orderKey". PurchaseOrdeFragment reads that
 * same key from its activity's intent to pick its starting tab.
 */
package com.bridatec.buyer.orderform;

import android.view.View;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.order.OrderActivity;
import com.bridatec.buyer.order.OrderStates;
import com.bridatec.buyer.utils.UIUtils;

import org.xutils.view.annotation.ViewInject;

public class OrderNNFragment extends BaseFragment implements View.OnClickListener {
    @ViewInject(R.id.centre_to_be_paid)
    private TextView mToPaid;

    @ViewInject(R.id.centre_to_be_pending)
    private TextView mToPending;

    @ViewInject(R.id.centre_to_be_confirm)
    private TextView mToConfirm;

    @ViewInject(R.id.centre_cancle)
    private TextView mCancle;

    @ViewInject(R.id.centre_completed)
    private TextView mCompleted;
    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.fragment_ordernn;
    }

    @Override
    public void initSuccessView() {
        // All five views share this one listener, so onClick tells them apart by view id.
        mToPaid.setOnClickListener(this);
        mToPending.setOnClickListener(this);
        mToConfirm.setOnClickListener(this);
        mCompleted.setOnClickListener(this);
        mCancle.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each id maps to the same state as the matching tab in PurchaseOrdeFragment, for example
        // centre_to_be_pending to Pay_Order_Success; an id outside the five does nothing.
        switch (view.getId()) {
            case R.id.centre_to_be_paid:
                UIUtils.openActivity(getActivity(), OrderActivity.class, "orderKey", OrderStates.Wait_Paid);
                break;
            case R.id.centre_to_be_pending:
                UIUtils.openActivity(getActivity(), OrderActivity.class, "orderKey", OrderStates.Pay_Order_Success);
                break;
            case R.id.centre_to_be_confirm:
                UIUtils.openActivity(getActivity(), OrderActivity.class, "orderKey", OrderStates.Seller_Accept_Order);
                break;
            case R.id.centre_cancle:
                UIUtils.openActivity(getActivity(), OrderActivity.class, "orderKey", OrderStates.Cancel_Order);
                break;
            case R.id.centre_completed:
                UIUtils.openActivity(getActivity(), OrderActivity.class, "orderKey", OrderStates.Confirm_Receipt);
                break;
        }
    }
}
