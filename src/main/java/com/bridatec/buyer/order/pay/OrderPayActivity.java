/*
 * Checkout screen where the user picks one payment method for a set of orders, asks the server for
 * a payment order, and then continues with that method. On start it reads the order ids, goods
 * name and total from the intent and loads the wallet; onWalletData then requests profit data.
 * Confirming the dialog calls payCommit, which posts the ids and payType through
 * OrderPayPresenter. showOrderPayResult then branches on the option that is still checked. Alipay
 * results return through mHandler and union results through onActivityResult.
 */
package com.bridatec.buyer.order.pay;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.personalcenter.wallet.IWallerProfitView;
import com.bridatec.buyer.personalcenter.wallet.IWalletView;
import com.bridatec.buyer.personalcenter.wallet.WalletPresenter;
import com.bridatec.buyer.personalcenter.wallet.WalletProfitPresenter;
import com.bridatec.buyer.personalcenter.wallet.WalletUser;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.view.PayStyleView;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

public class OrderPayActivity extends BaseActivity implements
		View.OnClickListener, IOrderPayView, IWallerProfitView,
		IWalletView {
	/******************* 银联支付相关 ********************/
	@ViewInject(R.id.tv_payorder_money)
	private TextView mTvMoney;
	@ViewInject(R.id.psv_pay_unionpay)
	private PayStyleView mUnionpay;
	@ViewInject(R.id.psv_pay_wxpay)
	private PayStyleView mWxpay;
	@ViewInject(R.id.bt_pay_commit)
	private Button mBtCommit;
	@ViewInject(R.id.psv_pay_balancepay)
	private PayStyleView mBalancepay; // 余额支付
	@ViewInject(R.id.tv_pay_ps)
	private TextView mTvPs;
	@ViewInject(R.id.tv_payorder_tip)
	private TextView mTvMoneyTip;
	@ViewInject(R.id.webview)
	private WebView mWebView; // 易支付的webview
	/**
	 * Filled by onWalletData and null until that reply arrives; payCommit treats null as too
	 * little balance.
	 */
	private WalletUser mWalletUser;
	private static final int BALANCE_PAY = 2;

	/******************* 支付宝支付相关 ********************/
	@ViewInject(R.id.psv_recharge_alipay)
	private PayStyleView mAlipay;

	private static final int SDK_PAY_FLAG = 1;

	private static final int BALANCE_PAY_SUCCESS = 1;
	private static final int BALANCE_PAY_ERROR = 2;

	/******************* 易付通支付相关 ********************/
	@ViewInject(R.id.psv_recharge_yeepay)
	private PayStyleView myeepay;

	/**
	 * Kept as the raw intent string; payCommit parses it with Double.parseDouble to compare it
	 * with the balance.
	 */
	private String totalPrice; // 总金额;

	private String[] orderIds; // 订单编号
	private DialogUtils dialogUtils;
	private String goodsName;//物品名称

	/**
	 * Sent as isProfit with the wallet profit request; it stays 0 unless the intent carries 1.
	 */
	private int isProfitCode=0;

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					ShowInfo("支付成功");
					// Sets the activity result before finish so the caller receives payResult true
					// with Constants.PAY_RESULT_CODE.
					returnSuccessValue(true);
					finish();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(OrderPayActivity.this, "支付结果确认中",
								Toast.LENGTH_SHORT).show();

					} else {
						// “6001”为支付已取消，其他值为支付失败
						if (TextUtils.equals(resultStatus, "6001")) {
							Toast.makeText(OrderPayActivity.this, "支付已取消",
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(OrderPayActivity.this, "支付失败",
									Toast.LENGTH_SHORT).show();

						}
					}
				}
				break;
			}
			default:
				break;
			}
		}
	};
	@Override
	public int successViewLayoutId() {
		return R.layout.activity_orderpay;
	}

	@Override
	public void initSuccessView() {
		initData();
		initEvent();
	}

	/**
	 * Runs once from initSuccessView and ends by requesting the wallet for the stored user_id; the
	 * reply arrives in onWalletData and fills mWalletUser.
	 */
	private void initData() {
		mTitle.setText("支付方式");
		Bundle bundle = getIntent().getExtras();
		// payCommit skips empty entries in this array and parses the rest as longs.
		orderIds = bundle.getStringArray("orderids");
		goodsName = bundle.getString("goods_name");
		totalPrice = bundle.getString("total_order");
		// Any value other than 0 or 1 leaves isProfitCode at its default of 0.
		int is = bundle.getInt("isprofit_code");
		Log.e("is", is+"");
		if(is==0){
			isProfitCode = 0;
		}else if(is==1){
			isProfitCode = 1;
		}
		mTvMoney.setText(getString(R.string.payorder_money, totalPrice));
		mUnionpay.setImageRource(R.drawable.onlinepay_img_06);
		mBalancepay.setImageRource(R.drawable.onlinepay_img_07);
		myeepay.setImageRource(R.drawable.yeepay_icon_01);
		mWxpay.setImageRource(R.drawable.onlinepay_img_05);
		// The wxpay and alipay options are hidden, so only union, yeepay and balance can be picked
		// on screen.
		mWxpay.setVisibility(View.GONE);
		mAlipay.setVisibility(View.GONE);

		// 获取用户金额

		new WalletPresenter(OrderPayActivity.this).load(null,
				String.valueOf(SPUtils.getLong(OrderPayActivity.this, "user_id")),
				true);
		
	}

	private void initEvent() {
		mUnionpay.setOnClickListener(this);
		mWxpay.setOnClickListener(this);
		mAlipay.setOnClickListener(this);
		mBalancepay.setOnClickListener(this);
		mBtCommit.setOnClickListener(this);
		myeepay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.psv_pay_unionpay:
			// Clearing every option first keeps at most one method selected, and
			// showOrderPayResult relies on that when it branches on the checked option.
			setAllNotChecked();
			mUnionpay.setChecked(mUnionpay.isChecked() ? false : true);
			break;
		case R.id.psv_recharge_alipay:
			setAllNotChecked();
			mAlipay.setChecked(mAlipay.isChecked() ? false : true);
			break;
		case R.id.psv_recharge_yeepay:// 易付通
			setAllNotChecked();
			myeepay.setChecked(myeepay.isChecked() ? false : true);
			break;
		case R.id.psv_pay_balancepay:
			setAllNotChecked();
			mBalancepay.setChecked(mBalancepay.isChecked() ? false : true);
			break;
		case R.id.bt_pay_commit:
			// Nothing is sent until the user confirms the dialog: the confirm listener calls
			// payCommit, and cancel does nothing.
			if (!mWxpay.isChecked() && !mUnionpay.isChecked()
					&& !mAlipay.isChecked() && !myeepay.isChecked() && !mBalancepay.isChecked()) {
				ShowToast.show(this, "请选择支付方式");
			} else {

				DialogUtils dialogUtils = new DialogUtils(this);
				dialogUtils.createDialog(getString(R.string.pay_back_title),
						getString(R.string.pay_back_des));
				dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {

					@Override
					public void onConfirmClick(DialogInterface dialog, int which) {
						payCommit();
					}
				});
				dialogUtils.setOnCancelClickListener(new DialogUtils.OnCancelClickListener() {

					@Override
					public void onCancelClick() {

					}
				});
			}

			break;
		default:
			// The wxpay option has a listener but no case of its own, so a tap on it lands here
			// and only shows this toast.
			ShowToast.show(this, "支付正在开发中，敬请期待");
			break;
		}

	}

	/**
	 * Checks the selection again, stops alipay and a balance payment the wallet cannot cover, then
	 * builds the request map and starts OrderPayPresenter.
	 */
	private void payCommit() {
		if (!mWxpay.isChecked() && !mUnionpay.isChecked()
				&& !mAlipay.isChecked() && !mBalancepay.isChecked()&& !myeepay.isChecked()) {
			ShowToast.show(this, "请选择支付方式");
		} else {

			if (mAlipay.isChecked()) {
				ShowInfo("平台结算中,选择其它支付");
			} else if(mBalancepay.isChecked() && (mWalletUser == null || Double.parseDouble(mWalletUser.getPaybackFee().toString()) < Double.parseDouble(totalPrice))){
				ShowInfo("余额不足，请切换其他方式");
			}else{
				// 提交到服务器
				Map<String, Object> map = HttpRequest.getRequestMap();
				String payType = "";
				List<Long> ordersId = new ArrayList<Long>();
				// Empty ids are dropped, so {"12", "", "30"} is sent as [12, 30].
				for (int i = 0; i < orderIds.length; i++) {
					if (!TextUtils.isEmpty(orderIds[i])) {
						ordersId.add(Long.parseLong(orderIds[i]));
					}
				}
				map.put("orderIds", ordersId);
				map.put("msgType", "storeGoods");
				map.put("goodsName", goodsName);
				// payType names the checked option, and showOrderPayResult later reads the server
				// reply according to that same option.
				if (mAlipay.isChecked()) {
					payType = "alipay";

				} else if (mUnionpay.isChecked()) {
					payType = "unionpay";
				}else if (myeepay.isChecked()) {
					payType = "yeepay";
				}else if (mBalancepay.isChecked()) {
					payType = "payback";
				}
				map.put("payType", payType);

				// Kept in the field so that showOrderPayResult and onActivityResult can dismiss
				// this loading dialog.
				dialogUtils = new DialogUtils(this);
				dialogUtils.createLoadingDialog();
				new OrderPayPresenter(this).load(map, null, true);
			}

		}

	}

	/**
	 * 设置所有都不选中
	 */
	private void setAllNotChecked() {
		mBtCommit.setEnabled(true);
		mUnionpay.setChecked(false);
		mWxpay.setChecked(false);
		mAlipay.setChecked(false);
		myeepay.setChecked(false);
		mBalancepay.setChecked(false);
	}

	@Override
	public void showOrderPayResult(String resposeResult) {
		Log.e("tagggggggggggggtagggggggfggg", resposeResult);
		dialogUtils.dialogDismiss();
		final BaseBean baseBean = new Gson().fromJson(resposeResult,
				BaseBean.class);

		// The branch follows the option that is still checked, so the reply's result is read as
		// union payment data, an alipay order string, a yeepay URL or a balance message.
		if (mUnionpay.isChecked()) {
			dealWithUppay(baseBean.getResult());
		} else if (mAlipay.isChecked()) {
			// PayTask.pay runs on a new thread, and its result string is posted to mHandler as
			// SDK_PAY_FLAG.
			final Runnable payRunnable = new Runnable() {

				@Override
				public void run() {
					PayTask alipay = new PayTask(OrderPayActivity.this);
					String result = alipay.pay(baseBean.getResult(), true);

					Message msg = new Message();
					msg.what = SDK_PAY_FLAG;
					msg.obj = result;
					mHandler.sendMessage(msg);
				}
			};
			// 必须异步调用
			Thread payThread = new Thread(payRunnable);
			payThread.start();
		}else if (myeepay.isChecked()) {

			try {
				// Reads result straight from the raw JSON rather than from baseBean; a missing key
				// throws JSONException and shows a payment failure.
				JSONObject jsonObject = new JSONObject(resposeResult);
				String result = jsonObject.getString("result");
				Intent intent = new Intent(this,YeePayActivity.class);
				intent.putExtra("url", result);
				startActivity(intent);
				finish();
			} catch (JSONException e) {
				e.printStackTrace();
				ShowInfo("支付失败");
			}
		}else if(mBalancepay.isChecked() && baseBean.getCode() != 1){
			ShowInfo(baseBean.getResult());
		}else if(mBalancepay.isChecked()){
			// After a successful balance payment the wallet is requested again, and the screen
			// closes with the bottom slide animation.
			new WalletPresenter(OrderPayActivity.this).load(null,
					String.valueOf(SPUtils.getLong(OrderPayActivity.this, "user_id")),
					true);
			ShowInfo("支付成功");
			finish();
			overridePendingTransition(R.anim.anim_in_bottom, R.anim.anim_this);
		}
	}

	/**
	 * Hands the server's union payment data to the UPPay plugin; an empty result counts as
	 * failure, and the balance is fetched again.
	 */
	private void dealWithUppay(String result) {
		if (TextUtils.isEmpty(result)) {
			ShowInfo("支付失败");
			// 如果支付本次订单失败的话，这里需要重新向服务器获取余额;
			new WalletPresenter(OrderPayActivity.this).load(null,
					String.valueOf(SPUtils.getLong(OrderPayActivity.this, "user_id")),
					true);

		} else {
			// 通过银联工具类启动支付插件
			String mMode = "00";
			// startPay is called before the install check, and the plugin's answer comes back
			// through onActivityResult.
			UPPayAssistEx
					.startPay(OrderPayActivity.this, null, null, result, mMode);
			if (!UPPayAssistEx.checkInstalled(OrderPayActivity.this)) {
				UPPayAssistEx
						.installUPPayPlugin(OrderPayActivity.this);

			}
		}
	}

	/**
	 * Only the alipay success path calls this.
	 */
	private void returnSuccessValue(boolean result) {
		Intent data = new Intent();
		data.putExtra("payResult", result);
		setResult(Constants.PAY_RESULT_CODE, data);
	}

	/**
	 * 处理银联手机支付控件返回的支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reads pay_result from the returned extras: success closes the screen, fail and cancel
		// show a message, and any other value shows an empty message.
		dialogUtils.dialogDismiss();
		if (data != null) {
			String msg = "";
			String str = data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				msg = "支付成功！";
				finish();
				
			} else if (str.equalsIgnoreCase("fail")) {
				msg = "支付失败！";
			} else if (str.equalsIgnoreCase("cancel")) {
				msg = "支付已取消";
			}
			ShowInfo(msg);
		}

	}

	/**
	 * onWalletData requests profit data, but the reply is not used here.
	 */
	@Override
	public void onWalletProfitData(String resposeResult) {

	}

	@Override
	public void onWalletData(WalletUser data) {
		// Stores the wallet for the balance check in payCommit and shows its paybackFee under the
		// balance option, then asks for profit data with isProfitCode for the same user.
		mWalletUser = data;
		mBalancepay.setTvDes(data.getPaybackFee().toString());
		
		Map<String, Object> map = HttpRequest.getRequestMap();
		map.put("userId", SPUtils.getLong(OrderPayActivity.this, "user_id"));
		map.put("isProfit", isProfitCode);
		Log.e("isProfitCode", isProfitCode+"");
		new WalletProfitPresenter(this).load(map, null, false);
	}
}
