/*
 * Binds StoreOrderform rows into a list, where the order state fixed at construction decides each
 * row's status text and which action buttons appear. Each row's two buttons carry their position
 * as a tag; onClick stores it in editPosition, then button 2 opens payment or details and button 1
 * opens a confirmation dialog. The dialog's confirm callback passes editPosition to the
 * IOrderOperate host to cancel or confirm consumption, and refreshLis removes that same row, so
 * these calls rely on editPosition still naming the tapped row.
 */
package com.bridatec.buyer.order;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.order.pay.OrderPayActivity;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.DialogUtils.OnConfirmListener;
import com.bridatec.buyer.utils.ImageLoadHelper;
import com.bridatec.buyer.utils.ResUtils;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.vo.StoreOrderform;

import java.math.BigDecimal;
import java.util.List;

public class OrderListAdapter extends BaseBaseAdapter<StoreOrderform> implements OnClickListener,
		OnConfirmListener {

	/**
	 * Position of the last tapped row, shared by onClick, onConfirmClick and refreshLis.
	 */
	private int editPosition;
	/**
	 * One of the OrderStates codes; every row in this adapter is shown with this single state.
	 */
	private int mOrderState;// 状态

	public OrderListAdapter(Context context, List<StoreOrderform> datas, int orderState,
			IOrderOperate operate) {
		super(context, datas);
		mOrderState = orderState;
		iOperate = operate;
	}

	private IOrderOperate iOperate;

	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled view is reused as it is; only a null convertView is inflated.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order, parent, false);
		}
		TextView mStoreName = SuperViewHolder.get(convertView, R.id.item_order_store_name);// 店铺名称
		// This local TextView hides the int field of the same name, so config below gets it as
		// stateTv while still reading the field mOrderState inside.
		TextView mOrderState = SuperViewHolder.get(convertView, R.id.item_order_state);// 订单状态
		TextView mOrderNumber = SuperViewHolder.get(convertView, R.id.item_order_number);// 订单编号
		TextView mOrderTime = SuperViewHolder.get(convertView, R.id.item_order_time);// 下单时间
		ImageView mGoodsImg = SuperViewHolder.get(convertView, R.id.order_goods_img);// 商品图片
		TextView mGoodsName = SuperViewHolder.get(convertView, R.id.order_goods_name);// 商品名称
		TextView mGoodsPrice = SuperViewHolder.get(convertView, R.id.order_goods_price);// 商品单价
		TextView mGoodsNumber = SuperViewHolder.get(convertView, R.id.order_goods_number);// 商品数量
		TextView mTotal = SuperViewHolder.get(convertView, R.id.item_order_total);// 合计
		TextView mBtn1 = SuperViewHolder.get(convertView, R.id.item_order_btn1);// 按钮1
		TextView mBtn2 = SuperViewHolder.get(convertView, R.id.item_order_btn2);// 按钮2

		StoreOrderform data = mDatas.get(position);
		mStoreName.setText("店铺："+data.getStoreName());
		mOrderNumber.setText(StringFomatUtils.xmlStrFormat(data.getOrderId(), R.string.order_number_param));
		mOrderTime.setText("下单时间：" + StringFomatUtils.formatYMDHM2(data.getAddTimeStamp()));
		ImageLoadHelper.displayImage(data.getGoodsUrl(), mGoodsImg);
		mGoodsName.setText(data.getStoreGoodsName());
		mGoodsPrice.setText(data.getGoodsPrice().toString());
		mGoodsNumber.setText("x" + data.getCount());
		// Points-eligible orders show the stored total with a note; otherwise profit goods get a
		// recomputed total and the rest show the stored total.
		if (data.getIsEnableIntegral()) {// 判断是否可以使用积分
			mTotal.setText(data.getTotalFee().toString()+"(积分抵扣30%)");
		} else {
			Boolean isProfit = data.getIsProfit();
			if (isProfit) {// 是否是盈利商品
				totalProfiteFees(data, mTotal);
			} else {
				mTotal.setText(data.getTotalFee().toString());
			}
		}
		// One listener serves every button, so the tag is how onClick finds the row.
		mBtn1.setTag(position);// 设置保存position到tag
		mBtn2.setTag(position);
		mBtn1.setOnClickListener(this);
		mBtn2.setOnClickListener(this);
		config(mBtn1, mBtn2, mOrderState, data);
		return convertView;
	}

	// 计算出盈利商品价格
	private void totalProfiteFees(StoreOrderform data, TextView mTotal) {
		// 盈利商品(数量*原价*商品盈利率==盈利消费额度)
		BigDecimal goodsPrice = data.getGoodsPrice();
		int num = data.getCount();
		BigDecimal gr = data.getGoodsRate();
		// Total is count × unit price × rate / 100, e.g. 2 × 50 × 80 / 100 = 80, with price and
		// rate passed through formatNumber and parsed back to double; the result is written back
		// with setTotalFee, so the pay button later sends this profit total.
		double pp = (num * Double.parseDouble(StringFomatUtils.formatNumber(goodsPrice))
				* Double.parseDouble(StringFomatUtils.formatNumber(gr))) / 100;
		//如果是盈利商品传到支付页面的应是盈利价格
		data.setTotalFee(new BigDecimal(pp));//设置当前盈利商品价格
		mTotal.setText(StringFomatUtils.formatNumber(pp) + "(盈利消费" +data.getGoodsRate()+"%)");			
	}

	/**
	 * Sets the status text and button labels from the field mOrderState; msgId stays -1 for
	 * cancelled orders and unlisted states, so only the cancel branch writes its own text.
	 */
	private void config(TextView mBtn1, TextView mBtn2, TextView stateTv, StoreOrderform data) {
		int msgId = -1;
		if (mOrderState == OrderStates.Wait_Paid) {// 待付款
			msgId = R.string.order_to_be_paid;
			mBtn1.setVisibility(View.VISIBLE);
			mBtn2.setText("去付款");
		} else if (mOrderState == OrderStates.Pay_Order_Success) {// 待受理
			msgId = R.string.order_to_be_pending;
		} else if (mOrderState == OrderStates.Seller_Accept_Order) {// 待消费
			msgId = R.string.order_to_be_confirm;
			mBtn1.setVisibility(View.VISIBLE);
			mBtn1.setText("确认");
		} else if (mOrderState == OrderStates.Cancel_Order) {// 已取消
			// 2：商家拒单
			Integer cancelType = data.getCancelType();
			String stateMsg = "";
			if (cancelType != null) {
				// cancelType 2 shows 商家拒单 (seller refused); any other value or null shows 已取消.
				if (cancelType == 2) {
					stateMsg = "商家拒单";
				} else {
					stateMsg = "已取消";
				}
			} else {
				stateMsg = "已取消";
			}
			stateTv.setSelected(true);//设置状态为选中状态，让textview获取焦点
			stateTv.requestFocus();
			stateTv.setText(stateMsg);
		} else if (mOrderState == OrderStates.Confirm_Receipt) {// 已完成
			msgId = R.string.order_completed;
		}
		if (msgId != -1) {
			stateTv.setText(ResUtils.string(msgId));
		}
	}

	@Override
	public void onClick(View v) {
		// The tag was set in initConvertView, so this is the tapped row's position.
		editPosition = (Integer) v.getTag();// 获取保存在item中的position
		switch (v.getId()) {
		case R.id.item_order_btn1: {
			showDialog();
			break;
		}
		case R.id.item_order_btn2: {
			StoreOrderform data = mDatas.get(editPosition);
			if (!data.getIsEnableIntegral()) {// 如果没有积分抵扣资格
				data.getIsProfit().booleanValue();
			}
			// Only the awaiting-payment state goes to payment; every other state opens the detail
			// screen with the order under "order_data", which OrderDetaisActivity reads.
			if (mOrderState == OrderStates.Wait_Paid) {// 待付款去付款
				Bundle bundle = new Bundle();
				String goodsNameStr = data.getStoreGoodsName();
				// Names longer than 255 characters are cut to their first 255.
				if (goodsNameStr.length()>255) {
					goodsNameStr=goodsNameStr.substring(0, 255);
				}
				bundle.putString("goods_name",goodsNameStr );
				// Payment gets a one-element id array holding this order's id.
				bundle.putStringArray("orderids", new String[] { String.valueOf(data.getId()) });
				Log.e("tag", data.getTotalFee().toString());
				bundle.putString("total_order", StringFomatUtils.formatNumber(data.getTotalFee()).toString());
				UIUtils.openActivity(mContext, OrderPayActivity.class, bundle);
			} else {// 其他进入详情
				UIUtils.openActivity(mContext, OrderDetaisActivity.class, "order_data",
						data);
			}
			break;
		}
		default:
			break;
		}

	}

	private void showDialog() {
		String title = "";
		String msg = "是否确认";
		// The dialog text depends on the state; other states keep an empty title and "是否确认".
		if (mOrderState == OrderStates.Wait_Paid) {// 取消订单
			title = "取消订单";
			msg = "确认取消该订单？";
		} else if (mOrderState == OrderStates.Seller_Accept_Order) {
			title = "确认消费";
			msg = "确认已消费？";
		}
		DialogUtils utils = new DialogUtils(mContext);
		utils.createDialog(title, msg);
		utils.setOnConfirmClickListener(this);
	}

	@Override
	public void onConfirmClick(DialogInterface dialog, int which) {
		// Only these two states call the host; confirming in any other state does nothing.
		if (mOrderState == OrderStates.Wait_Paid) {// 取消订单
			iOperate.onCancleOperate(editPosition);
		} else if (mOrderState == OrderStates.Seller_Accept_Order) {// 确认消费
			iOperate.onConfirmOperate(editPosition);
		}
	}

	public interface IOrderOperate {
		// 取消订单
		void onCancleOperate(int position);

		// 确认消费
		void onConfirmOperate(int position);
	}

	/**
	 * Removes the row at editPosition, the last tapped one, and redraws the list.
	 */
	public void refreshLis() {
		mDatas.remove(editPosition);
		notifyDataSetChanged();
	}

}
