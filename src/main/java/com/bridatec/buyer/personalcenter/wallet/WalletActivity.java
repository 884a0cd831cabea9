/*
 * Shows the wallet: a total, five balance figures, a ring chart split into five parts, and daily
 * income. Each resume asks WalletPresenter for fresh figures, and onWalletData fills the screen.
 * Tapping withdraw starts a chain of steps. It first checks real-name status; a verified user then
 * gets a CashAllowedCombPresenter request. The reply to that request opens a dialog with four
 * withdraw types, and confirming it opens WithdrawalsActivity with the verified name, number and
 * chosen cash code. One loading dialog spans each chain, and whichever branch ends the chain
 * closes it.
 */
package com.bridatec.buyer.personalcenter.wallet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.cash.CashCode;
import com.bridatec.buyer.cash.CashHistoryActivity;
import com.bridatec.buyer.setting.certification.CertificationActivity;
import com.bridatec.buyer.setting.certification.GetVerifiedPresenter;
import com.bridatec.buyer.setting.certification.IVerifiedView;
import com.bridatec.buyer.setting.certification.UserVerified;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.view.RoundProgressBar;

import java.math.BigDecimal;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WalletActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, IWalletView, IVerifiedView, ICashAllowedCombView {
	/**
	 * Holds the last non-null wallet reply; onComb reads the rebate amount from it.
	 */
	private WalletUser mWalletUser;
	@ViewInject(R.id.roundProgressBar)
	private RoundProgressBar progressBar;
	@ViewInject(R.id.wallet_all_sum)
	private TextView mAllSum;
	@ViewInject(R.id.wallet_my_nngold)
	private TextView mNnGold;
	@ViewInject(R.id.wallet_day_income)
	private TextView mDayIncome;
	@ViewInject(R.id.wallet_to_day_income)
	private TextView mToDayIncome;
	@ViewInject(R.id.wallet_withdrawals_points)
	private TextView mWithdrawalsPoints;
	@ViewInject(R.id.wallet_mall_points)
	private TextView mMallPoints;
	@ViewInject(R.id.wallet_fans_points)
	private TextView mFansPoints;
	@ViewInject(R.id.wallet_consumption_points)
	private TextView mConsumptionPoints;
	@ViewInject(R.id.wallet_fix_accounts)
	private TextView mFixAccounts;
	@ViewInject(R.id.wallet_go_withdraw)
	private TextView mGoWithdraw;
	@ViewInject(R.id.tv_time)
	private TextView mTime;
	private DialogUtils loading;
	/**
	 * Five colours in the same order as the progress array built in onWalletData: remain, fans,
	 * cash, advance, mall.
	 */
	private int[] dataColor = { R.color.DarkRed, R.color.Purple, R.color.DarkBlue,
			R.color.DarkYellow, R.color.Brown };

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_wallet;
	}
	/**
	 * The withdraw-type dialog made in onComb; the commit click dismisses it, so that click only
	 * works after onComb has run.
	 */
	private DialogUtils dialogUtils;
	/**
	 * This field and the radio views below belong to reason_dialog and are bound by the
	 * x.view().inject call in onComb.
	 */
	@ViewInject(R.id.reason_commit)
	private TextView mCommit;
	@ViewInject(R.id.reason_rg)
	private RadioGroup mWithDrawStyle;
	/**
	 * Both set from each wallet reply in onWalletData.
	 */
	private BigDecimal fansFee;
	private BigDecimal cashFee;
	
	/**
	 * A CashCode constant picked by the radio group and sent on commit as "cashCode".
	 */
	private int cashCode;
	@ViewInject(R.id.reason_rb1)
	private RadioButton rb1;
	@ViewInject(R.id.reason_rb2)
	private RadioButton rb2;
	@ViewInject(R.id.reason_rb3)
	private RadioButton rb3;
	@ViewInject(R.id.reason_rb4)
	private RadioButton rb4;
	/**
	 * Copied from the verification reply in onVerified and passed on to WithdrawalsActivity.
	 */
	private String verifyName;
	private String verifyNumber;
	
	@Override
	public void initSuccessView() {
		// The loading dialog must exist before any reply, since onWalletData and the withdraw
		// chain both dismiss it.
		loading = new DialogUtils(this);
		// This dialog is closed by onWalletData or by the withdraw flow.
		loading.createLoadingDialog();
		initDemoData();
		initViews();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The figures are reloaded every time the activity comes to the front, so they are current
		// again after returning from a withdrawal or from the history screen.
		WalletPresenter presenter = new WalletPresenter(this);
		long userid = SPUtils.getLong(this, "user_id");
		presenter.load(null,String.valueOf(userid),true);
	}
	

	/**
	 * Shows zero placeholders and sets the chart colours until the first wallet reply arrives.
	 */
	private void initDemoData() {
		mTitle.setText(getString(R.string.title_personal_wallet));
		mAllSum.setText("0.00");
		mNnGold.setText("0.00");
		mDayIncome.setText("0.00");
		mToDayIncome.setText("0.00");
		progressBar.setColors(dataColor);
		progressBar.setText("0.00");
		progressBar.setBottmText("总资产(元)");
		Log.e("11", System.currentTimeMillis()+"");
	}
	
	private void initViews() {
		mTitle.setText(getString(R.string.title_personal_wallet));
		mBack.setOnClickListener(this);
		mGoWithdraw.setOnClickListener(this);
		mRight.setOnClickListener(this);
		mRight.setVisibility(View.VISIBLE);
		mRight.setText("提现记录");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wallet_go_withdraw://去提现
			// The loading dialog stays open across the verification request and, for verified
			// users, the amount request; onVerified or onComb closes it.
			loading.createLoadingDialog();
			new GetVerifiedPresenter(this).load(null,String.valueOf(SPUtils.getLong(this, "user_id")), true);
			break;
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right:
			UIUtils.openActivity(this, CashHistoryActivity.class);
			break;
		case R.id.reason_commit:
			// The dialog is closed before leaving, and the three values gathered earlier are
			// passed under the keys "verifyName", "verifyNumber" and "cashCode".
			dialogUtils.dialogDismiss();
			Bundle bundle = new Bundle();
			bundle.putString("verifyName", verifyName);
			bundle.putString("verifyNumber", verifyNumber);
			bundle.putInt("cashCode", cashCode);
			UIUtils.openActivity(this, WithdrawalsActivity.class,bundle);
			break;
		default:
			ShowInfo("功能暂未开放");
			break;
		}
	}
	//提现类型
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Maps each radio button to its CashCode; an unknown id leaves cashCode as it was.
		switch (checkedId) {
		case R.id.reason_rb1://购物退款
			cashCode=CashCode.CASH_USER_RETURN;
			break;
		case R.id.reason_rb2://粉丝提点
			cashCode=CashCode.CASH_USER_FEE;
			break;
		case R.id.reason_rb3://手动提现
			cashCode=CashCode.CASH_USER_PROMOTER_STORE;
			break;
		case R.id.reason_rb4://消费回赠
			cashCode=CashCode.CASH_PAY_BACK_FEE;
			break;
		default:
			break;
		}
	}
	@Override
	public void onWalletData(WalletUser data) {
		Log.e("11", System.currentTimeMillis()+"");
		 if(data!=null){
			 mWalletUser = data;
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mAllSum.setText(mWalletUser.getPlaformTotalfee().toString());
			mTime.setText(StringFomatUtils.formatYMD(mWalletUser.getShareDate()));
			mNnGold.setText(mWalletUser.getWaitPoint().toString());
			mToDayIncome.setText(mWalletUser.getYesterdaySharePointFee().toString() + "/金点");
			mDayIncome.setText(mWalletUser.getSharePointFee().toString() + "/金点");

			BigDecimal remainFee = mWalletUser.getRemainFee();
			fansFee = mWalletUser.getFansFee();
			cashFee = mWalletUser.getCashFee();
			BigDecimal advanceFee = mWalletUser.getAdvanceFee();
			BigDecimal mallFee = mWalletUser.getMallFee();

			mFixAccounts.setText(remainFee.toString());
			mFansPoints.setText(fansFee.toString());
			mWithdrawalsPoints.setText(cashFee.toString());
			mConsumptionPoints.setText(advanceFee.toString());
			mMallPoints.setText(mallFee.toString());

			// Each slice uses the dataColor entry at the same index. For example, remain 10.00,
			// fans 2.50, cash 0.00, advance 1.25 and mall 0.00 give five slices, with 10.00 in
			// DarkRed.
			float[] progress = { remainFee.floatValue(), fansFee.floatValue(), cashFee.floatValue(),
					advanceFee.floatValue(), mallFee.floatValue() };
			progressBar.setProgress(progress);

			// The centre total is summed in BigDecimal, not from the floats, so it stays exact.
			// With the example figures above the total reads "13.75".
			progressBar.setText(remainFee.add(fansFee).add(cashFee).add(advanceFee).add(mallFee).toString());
			loading.dialogDismiss();
			Log.e("11", System.currentTimeMillis()+"");
		 } else {
			loading.dialogDismiss();
			ShowInfo("钱包信息获取失败");
		}
	}

	@Override
	public void onVerified(UserVerified data) {
		if(data!=null){
			verifyName = data.getVerifyName();
			verifyNumber = data.getVerifyNumber();
            Integer verifyStatus = data.getVerifyStatus();
			// A reply with no id or no status means the user has never applied, so they are
			// offered the certification screen instead.
			if(data.getId()==null||verifyStatus==null){
				loading.dialogDismiss();
				createCertificationDialog("还未实名认证，是否现在认证?");
				return;
			}
			// Only status 1 continues to the amount request; any other status is reported as still
			// under review.
			switch (verifyStatus) {
				case 1:
				    Map<String, Object> requestMap = HttpRequest.getRequestMap();
					requestMap.put("userId", SPUtils.getLong(this, "user_id"));
					CashAllowedCombPresenter cashAllowedCombPresenter = new CashAllowedCombPresenter(this);
					// The loading dialog is left open here; onComb closes it once the amounts
					// arrive or the request fails.
					cashAllowedCombPresenter.load(requestMap, null, false);
					break;
				default:
					loading.dialogDismiss();
					ShowInfo("认证审核中");
					break;
			}
		 } else {
			// The lookup failed: nothing goes on to close the loading dialog.
			loading.dialogDismiss();
			ShowInfo("认证信息获取失败");
		 }
	}

	/**
	 * 实名认证提示对话框
	 */

	private void createCertificationDialog(String message) {
		// Confirming opens CertificationActivity; the second button has no listener set here.
		DialogUtils builder = new DialogUtils(this);
		builder.createDialog("现在认证", "以后再说", "温馨提示",message,null);
		builder.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				UIUtils.openActivity(WalletActivity.this, CertificationActivity.class);
			}
		});
	}
	
	@Override
	public void onComb(WalletCashCombination cashCombination) {
		// Loading is closed first, and the dialog opens even when cashCombination is null, just
		// without amounts in the labels.
		loading.dialogDismiss();
		View view = View.inflate(this, R.layout.reason_dialog, null);
		x.view().inject(this, view);
		dialogUtils = new DialogUtils(this);
		dialogUtils.createCustomViewDialog(view);
		
		mCommit.setOnClickListener(this);
		mWithDrawStyle.setOnCheckedChangeListener(this);
		// The listener is registered before this call, so if check changes the selection, cashCode
		// becomes CASH_USER_RETURN as the default type.
		mWithDrawStyle.check(R.id.reason_rb1);
		if(cashCombination!=null){
			// Each label gets its amount in brackets, so a refund of 12.50 shows as the label
			// followed by "(12.50)". The getters give "(0.00)" when the reply leaves a field out.
			rb1.setText(rb1.getText()+"("+cashCombination.getRetutnCashFee().toString()+")");
			rb2.setText(rb2.getText()+"("+cashCombination.getFansCashFee().toString()+")");
			rb3.setText(rb3.getText()+"("+cashCombination.getPromoteCashFee().toString()+")");
			// The rebate amount comes from the wallet data, not from the combination response, so it
			// is left off while no wallet data has arrived.
			if (mWalletUser != null) {
				rb4.setText(rb4.getText()+"("+mWalletUser.getPaybackFee().toString()+")");
			}
		}
	}
}
