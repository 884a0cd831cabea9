/*
 * Agent dashboard screen: each time it resumes it requests the agent summary for the user id kept
 * in preferences, and onProxyUserInfo fills the five amount views and remembers the area id.
 * Clicks do nothing until a summary has arrived, because mProxyInfo stays null until then. The
 * store-count row opens the store list for the remembered area. The withdraw button first fetches
 * the user's real-name verification, and onVerified then offers certification, reports a pending
 * review, or opens withdrawal with the verified name and number.
 */
package com.bridatec.buyer.proxy;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.cash.CashCode;
import com.bridatec.buyer.cash.CashHistoryActivity;
import com.bridatec.buyer.personalcenter.wallet.WithdrawalsActivity;
import com.bridatec.buyer.setting.certification.CertificationActivity;
import com.bridatec.buyer.setting.certification.GetVerifiedPresenter;
import com.bridatec.buyer.setting.certification.IVerifiedView;
import com.bridatec.buyer.setting.certification.UserVerified;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.UIUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/** 代理商信息 **/
public class ProxyInfoActivity extends BaseActivity implements
		IVerifiedView, IProxyUserInfoView {

	@ViewInject(R.id.proxy_info_canCashCount)
	private TextView mCanCashCount;

	@ViewInject(R.id.proxy_info_storeCount)
	private TextView mStoreCount;

	@ViewInject(R.id.proxy_info_storeFee)
	private TextView mStoreFee;

	@ViewInject(R.id.proxy_info_lockCount)
	private TextView mLockCount;

	@ViewInject(R.id.proxy_info_historyCount)
	private TextView mHistoryCount;

	private ProxyInfo mProxyInfo;
	/**
	 * Copied from the summary and null until a non-null summary arrives; checkStoreList treats
	 * null as missing area info.
	 */
	private Long areaId = null ;

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_proxy_info;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText("代理商信息");
		mRight.setVisibility(View.VISIBLE);
		mRight.setText("提现记录");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the balances are fetched again whenever this screen returns to
		// the front, for example after a withdrawal screen closes.
		new ProxyUserInfoPresenter(this).load(null,
				String.valueOf(SPUtils.getLong(this, "user_id")), true);
	}

	@Event({ R.id.proxy_info_go_withdraw, R.id.proxy_info_storeCount_root,
			R.id.head_right})
	private void click(View v) {
		// While the summary is null, whether not yet loaded or failed, every button is a no-op,
		// including the history link.
		if (mProxyInfo != null) {
			switch (v.getId()) {
			case R.id.head_right:
				UIUtils.openActivity(this, CashHistoryActivity.class);
				break;
			case R.id.proxy_info_storeCount_root:
				// 门店数量
				checkStoreList();
				break;
			case R.id.proxy_info_go_withdraw:
				// 提现
				new GetVerifiedPresenter(ProxyInfoActivity.this).load(null,
						String.valueOf(SPUtils.getLong(ProxyInfoActivity.this,
								"user_id")), true);
				break;
			default:
				ShowInfo("功能暂未开放");
				break;
			}
		}
	}

	/** 查看门店列表 **/
	private void checkStoreList() {
		if (areaId != null) {
			UIUtils.openActivity(this, ProxyStoreListActivity.class, "areaId" , areaId);
		}else {
			ShowInfo("地区信息获取失败");
		}
	}

	/** 获取实名认证 **/
	@Override
	public void onVerified(UserVerified data) {
		if (data != null) {
			Integer verifyStatus = data.getVerifyStatus();
			// A missing record id or a missing status counts as never verified. Any other non-null
			// status except 1 is reported as under review, and only status 1 opens withdrawal.
			if (data.getId() == null || verifyStatus == null) {
				createCertificationDialog("还未实名认证，是否现在认证?");
			} else if (verifyStatus != 1) {
				ShowInfo("认证审核中");
			} else {
				Bundle bundle = new Bundle();
				bundle.putString("verifyName", data.getVerifyName());
				bundle.putString("verifyNumber", data.getVerifyNumber());
				bundle.putInt("cashCode", CashCode.CASH_PROXY_FEE);
				UIUtils.openActivity(ProxyInfoActivity.this,
						WithdrawalsActivity.class, bundle);
			}
		}
	}

	/** 动态创建Dialog **/
	private void createCertificationDialog(String message) {
		DialogUtils dialogUtils = new DialogUtils(ProxyInfoActivity.this);
		// Only the confirm button gets a listener here; what the second button does is left to
		// DialogUtils.
		dialogUtils.createDialog("现在认证", "以后再说", "温馨提示", message, null);
		dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {

			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				UIUtils.openActivity(ProxyInfoActivity.this,
						CertificationActivity.class);
			}
		});
	}

	@Override
	public void onProxyUserInfo(ProxyInfo info) {
		// Stored even when null, so a failed refresh disables the click handler again while the
		// amounts shown earlier and the old areaId stay in place.
		this.mProxyInfo = info;
		if ( info != null ) {
			areaId = info.getAreaId();
			mHistoryCount.setText(info.getHistoryFee().toString());
			mLockCount.setText(info.getLockFee().toString());
			mCanCashCount.setText(info.getCurrentFee().toString());
			mStoreFee.setText(info.getStoreTotalFee().toString());
			mStoreCount.setText(String.valueOf(info.getStoreCount()));
		}else {
			ShowInfo("暂无代理商信息");
		}
	}

}
