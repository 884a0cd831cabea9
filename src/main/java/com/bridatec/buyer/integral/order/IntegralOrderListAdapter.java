/*
 * Binds each MallOrderform to an order row with the goods, the unit price and the line total, plus
 * two action buttons. One order state, fixed at construction, sets every row's label and buttons,
 * and also decides what a confirmed dialog does. A click stores the row index in editPosition, the
 * dialogs pass that index to the IIntegralOrderOperate host, and delRefresh removes that same row.
 */
package com.bridatec.buyer.integral.order;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.order.OrderDetaisActivity;
import com.bridatec.buyer.order.OrderStates;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.ImageLoadHelper;
import com.bridatec.buyer.utils.ResUtils;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;

import java.math.BigDecimal;
import java.util.List;

public class IntegralOrderListAdapter extends BaseBaseAdapter<MallOrderform> implements View.OnClickListener,
        DialogUtils.OnConfirmListener {
	/**
	 * Shared by all rows: each row's label and buttons follow this value, not the order shown in
	 * that row.
	 */
	private int mOrderState;
	private IIntegralOrderOperate iOperate;
	/**
	 * Index of the row last clicked. The dialog callbacks and delRefresh read it later, so
	 * clicking another row before confirming makes them act on that other row.
	 */
	private int editPosition;

	public IntegralOrderListAdapter(Context context, List<MallOrderform> datas, int orderState, IIntegralOrderOperate operate) {
		super(context, datas);
		mOrderState = orderState;
		iOperate = operate;
	}

	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false);
		}
		TextView mStoreName = SuperViewHolder.get(convertView, R.id.item_order_store_name);
		// This local hides the int field of the same name; config still tests the field and
		// receives this label as stateTv.
		TextView mOrderState = SuperViewHolder.get(convertView, R.id.item_order_state);
		TextView mOrderNumber = SuperViewHolder.get(convertView, R.id.item_order_number);
		ImageView mGoodsImg = SuperViewHolder.get(convertView, R.id.order_goods_img);
		TextView mGoodsName = SuperViewHolder.get(convertView, R.id.order_goods_name);
		TextView mGoodsPrice = SuperViewHolder.get(convertView, R.id.order_goods_price);
		TextView mGoodsNumber = SuperViewHolder.get(convertView, R.id.order_goods_number);
		TextView mTotal = SuperViewHolder.get(convertView, R.id.item_order_total);
		TextView mBtn1 = SuperViewHolder.get(convertView, R.id.item_order_btn1);
		TextView mBtn2 = SuperViewHolder.get(convertView, R.id.item_order_btn2);

		MallOrderform data = mDatas.get(position);

		mStoreName.setVisibility(View.GONE);
		mOrderNumber.setText(StringFomatUtils.xmlStrFormat(data.getOrderId(), R.string.order_number_param));
		ImageLoadHelper.displayImage(data.getGoodsUrl(), mGoodsImg);
		mGoodsName.setText(data.getGoodsName());
		mGoodsPrice.setCompoundDrawables(null, null, null, null);
		mGoodsPrice.setText(data.getGoodsPrice().toString() + "积分");
		mGoodsNumber.setText("x" + data.getCount());
		// Price times count in BigDecimal: 150 × 2 gives "300积分", and 1.5 × 2 gives "3.0积分"
		// because the price's scale is kept.
		mTotal.setText(data.getGoodsPrice().multiply(new BigDecimal(String.valueOf(data.getCount()))).toString() + "积分");
		// Rewritten on every bind, so a recycled button reports its current row.
		mBtn1.setTag(position);
		mBtn2.setTag(position);
		mBtn1.setOnClickListener(this);
		mBtn2.setOnClickListener(this);

		config(mBtn1, mBtn2, mOrderState);
		return convertView;
	}

	private void config(TextView mBtn1, TextView mBtn2, TextView stateTv) {
		int msgId = -1;
		if (mOrderState == OrderStates.Wait_Paid) {
			msgId = R.string.order_to_be_paid;
			mBtn1.setVisibility(View.VISIBLE);
			mBtn2.setText("确认支付");
		} else if (mOrderState == OrderStates.Pay_Order_Success) {
			msgId = R.string.order_to_be_ship;
		} else if (mOrderState == OrderStates.Seller_Accept_Order) {
			msgId = R.string.order_to_be_receive;
			mBtn1.setVisibility(View.VISIBLE);
			mBtn1.setText("确认");
		} else if (mOrderState == OrderStates.Cancel_Order) {
			msgId = R.string.order_cancel_order;
		} else if (mOrderState == OrderStates.Confirm_Receipt) {
			msgId = R.string.order_completed;
		}
		// An unlisted state leaves the label as it was, which on a reused row is its earlier text.
		if (msgId != -1)
			stateTv.setText(ResUtils.string(msgId));
	}

	@Override
	public void onClick(View v) {
		// The unboxing needs an Integer tag on the clicked view; both buttons get one when they
		// are bound.
		editPosition = (Integer) v.getTag();
		switch (v.getId()) {
		case R.id.item_order_goodsInfo_root:
		case R.id.item_order_head:
			// Opens the order detail screen with the clicked MallOrderform passed under the key
			// "integral_order_data".
			UIUtils.openActivity(mContext, OrderDetaisActivity.class, "integral_order_data", mDatas.get(editPosition));
			break;
		case R.id.item_order_btn1:
			showDialog();
			break;
		case R.id.item_order_btn2:
			// Only an unpaid order asks to confirm payment and then calls onConfirmPay; any other
			// state opens the detail screen.
			if (mOrderState == OrderStates.Wait_Paid) {
				DialogUtils utils = new DialogUtils(mContext);
				utils.createDialog("确认支付", "确认支付?");
				utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
					@Override
					public void onConfirmClick(DialogInterface dialog, int which) {
						iOperate.onConfirmPay(editPosition);
					}
				});
			} else {
				UIUtils.openActivity(mContext, OrderDetaisActivity.class, "integral_order_data", mDatas.get(editPosition));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * In states other than Wait_Paid and Seller_Accept_Order the dialog gets an empty title and
	 * the default message, and confirming it calls nothing.
	 */
	private void showDialog() {
		String title = "";
		String msg = "是否确认";
		if (mOrderState == OrderStates.Wait_Paid) {
			title = "取消订单";
			msg = "确认取消该订单？";
		} else if (mOrderState == OrderStates.Seller_Accept_Order) {
			title = "确认收货";
			msg = "确认收货？";
		}

		DialogUtils utils = new DialogUtils(mContext);
		utils.createDialog(title, msg);
		utils.setOnConfirmClickListener(this);
	}

	@Override
	public void onConfirmClick(DialogInterface dialog, int which) {
		if (mOrderState == OrderStates.Wait_Paid) {
			iOperate.onCancleOperate(editPosition);
		} else if (mOrderState == OrderStates.Seller_Accept_Order) {
			iOperate.onConfirmOperate(editPosition);
		}
	}

	/**
	 * The size check skips both the removal and the refresh when editPosition is past the end of
	 * the list.
	 */
	public void delRefresh() {
		if (mDatas.size() > editPosition) {
			mDatas.remove(editPosition);
			notifyDataSetChanged();
		}
	}

	/**
	 * Each method receives the stored editPosition, which is the index delRefresh removes.
	 */
	public interface IIntegralOrderOperate {
		/**
		 * 确认收货
		 * 
		 */
		void onConfirmOperate(int position);

		/**
		 * 取消订单
		 * 
		 */
		void onCancleOperate(int position);

		/**
		 * 确认支付
		 * 
		 */
		void onConfirmPay(int position);
	}

}
