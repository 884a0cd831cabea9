/*
 * Screen for requesting a cash withdrawal of the type given by the "cashCode" intent extra. On
 * setup it fills the form from intent extras and saved preferences, then asks the server how much
 * may be withdrawn, and onCashAllowed stores the answer in cashAllowed. Tapping the code button
 * first asks for the resend interval, and only a code 1 reply starts the countdown and the SMS
 * request. Submitting runs local checks, including a minimum and a multiple rule for each type,
 * then sends the apply request; onBaseViewResult closes the loading dialog, shows the message and,
 * on success, saves the bank details and finishes.
 */
package com.bridatec.buyer.personalcenter.wallet;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.base.mvp.IBaseView;
import com.bridatec.buyer.cash.CashAllowedPresenter;
import com.bridatec.buyer.cash.CashApplyPresenter;
import com.bridatec.buyer.cash.CashCode;
import com.bridatec.buyer.cash.ICashAllowedView;
import com.bridatec.buyer.cash.WalletCash;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.register.sms.CashSmsPresenter;
import com.bridatec.buyer.register.sms.ISmsCodeView;
import com.bridatec.buyer.register.sms.ISmsIntervalView;
import com.bridatec.buyer.register.sms.SmsIntervalPresenter;
import com.bridatec.buyer.setting.address.SelectAddressActivity;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.FirstNotZeroWatcher;
import com.bridatec.buyer.utils.GsonUtils;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.view.PayStyleView;
import com.bridatec.buyer.view.TimeCount;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 提现页面
 *
 */
public class WithdrawalsActivity extends BaseActivity implements
        View.OnClickListener, ISmsIntervalView, ISmsCodeView,
        ICashAllowedView,IBaseView {
    /**
     * These view fields are filled by xUtils view injection from the layout ids, not by
     * findViewById.
     */
    @ViewInject(R.id.et_withdrawals_money)
    private EditText mEtMoney;// 提现金额
    @ViewInject(R.id.tv_withdrawals_availmoney)
    private TextView mTvAvailMoney;// 可提现金额

    @ViewInject(R.id.et_withdrawals_bankname)
    private EditText mEtBankName;// 开户行名称

    @ViewInject(R.id.et_withdrawals_card)
    private EditText mEtCard;// 银行卡号

    @ViewInject(R.id.et_withdrawals_name)
    private TextView mEtName;// 姓名

    @ViewInject(R.id.et_withdrawals_phone)
    private TextView mTvPhone;// 手机号

    @ViewInject(R.id.et_withdrawals_idCard)
    private TextView mIdCard;// 证件号码

    @ViewInject(R.id.et_withdrawals_messcode)
    private EditText mEtCode;// 短信验证码

    @ViewInject(R.id.tv_withdrawals_getcode)
    private TextView mTvGetCode;// 获取验证码

    @ViewInject(R.id.psv_withdrawals_unionpay)
    private PayStyleView mUnionpay;

    @ViewInject(R.id.bt_withdrawals_commit)
    private Button mBtCommit;

    /**
     * Null until onCashAllowed gets a non-null reply; commitVerification refuses to submit while
     * it is null.
     */
    private BigDecimal cashAllowed;

    private DialogUtils dialogUtils;
    /**
     * Taken from the "verifyName" extra; it is shown in the name field and sent as bankName, and
     * the field's text is never read back for the request.
     */
    private String verifyName;



	/**
	 * Captured from the form by commitVerification and read later by applyCash and
	 * onBaseViewResult, so they only hold current values after a submit attempt.
	 */
	private String cashMoney;//金额
	private String bankAddress;//银行开户行名称
	private String bankCardId;//银行卡号
	private String smsCode;//验证码
	/**
	 * Withdrawal type, -1 when the extra is missing; it selects the amount rules and the cashType
	 * label, and is sent with both the allowance query and the apply request.
	 */
	private int cashCode;
	@Override
	public int successViewLayoutId() {
		return R.layout.activity_withdrawals;
	}

	@Override
	public void initSuccessView() {
		dialogUtils = new DialogUtils(this);
		mTitle.setText(getString(R.string.title_withdrawals));
		mEtMoney.addTextChangedListener(new FirstNotZeroWatcher());
        initData();
        initEvent();
		// Must run after initData, or the query would carry the field's default 0 instead of the
		// real cashCode.
		queryCanCash();
		mEtBankName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(Editable s) {
				// 只保留汉字
				if(s.length()>0){
					for(int i = 0 ;i<s.length();i++){
						char c = s.charAt(i);
						// Keeps only characters in U+4E00 to U+9FFF, the CJK Unified Ideographs
						// block, so digits, letters and spaces are removed from the bank name.
						if(c>='\u4e00'&&c<='\u9fff'){
						}else{
							s.delete(i,i+1);
						}
					}
				}
			}
		});
	}

    private void initEvent() {
        mUnionpay.setRootViewOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mBtCommit.setOnClickListener(this);
    }

	private void initData() {
		// Falls back to -1 when the intent has no "cashCode" extra.
		cashCode = getIntent().getIntExtra("cashCode", -1);
		Log.e("====================",cashCode+"");
		verifyName = getIntent().getStringExtra("verifyName");
		String verifyNumber = getIntent().getStringExtra("verifyNumber");
		mIdCard.setText(verifyNumber);
		mUnionpay.setImageRource(R.drawable.onlinepay_img_06);
		mUnionpay.setChecked(true);
		// Prefills bank name and card number saved after the last successful withdrawal (see
		// onBaseViewResult); they are empty on first use.
		mEtBankName.setText(SPUtils.getString(this, "bankAddress", ""));
		mEtCard.setText(SPUtils.getString(this, "bankId", ""));
		mEtName.setText(verifyName);
		mTvPhone.setText(StringFomatUtils.formatMobileStr(SPUtils.getString(this, "username")));
    }

    private void queryCanCash() {
        Map<String, Object> map = HttpRequest.getRequestMap();
        map.put("userId", SPUtils.getLong(this, "user_id"));
		map.put("cashCode",cashCode);
        // The allowance is delivered to onCashAllowed; until then cashAllowed stays null.
        new CashAllowedPresenter(this).load(map, null, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_editaddress_city:
                UIUtils.openActivityForResult(this, SelectAddressActivity.class, null, Constants.AREA_REQUEST_CODE);
                break;
            case R.id.psv_withdrawals_unionpay:
                mUnionpay.setChecked(true);
                break;
            case R.id.tv_withdrawals_getcode:

                // This only asks for the resend interval; the SMS itself is sent from
                // getSmsIntervalResult once the server answers with code 1.
                Map<String, Object> map = HttpRequest.getRequestMap();
                new SmsIntervalPresenter(this).load(map, null, true);
                break;
            case R.id.bt_withdrawals_commit:
                commitVerification();
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in a fixed order and the first failure shows its message and returns, so
     * amount problems are reported before missing bank fields. Example: with cashAllowed 250 and
     * an input of 300, compareTo returns 1 and the over-limit message is shown.
     */
    private void commitVerification() {
        cashMoney = mEtMoney.getText().toString();// 提现金额
		bankAddress = mEtBankName.getText().toString();//银行开户行名称
		bankCardId = mEtCard.getText().toString();//银行卡号
		smsCode = mEtCode.getText().toString();//验证码
        if (TextUtils.isEmpty(cashMoney)) {
            ShowInfo("请输入提现金额");
            return;
        } else if (cashAllowed == null) {
            // The allowance has not arrived yet, or its query failed.
            ShowInfo("可提现金额获取失败");
            return;
        } else if (new BigDecimal(cashMoney)
                .compareTo(cashAllowed) == 1) {
            ShowInfo("输入金额超过可提现金额");
            return;
        } else if (TextUtils.isEmpty(bankAddress)) {
            ShowInfo("请输入开户行名称");
            return;
        } else if (TextUtils.isEmpty(bankCardId)) {
            ShowInfo("请输入银行卡号");
            return;
        }else if (TextUtils.isEmpty(mEtName.getText().toString().trim())) {
            ShowInfo("姓名获取失败");
            return;
        }else if (TextUtils.isEmpty(mIdCard.getText().toString().trim())) {
            ShowInfo("证件号码获取失败");
            return;
        }
        else if (TextUtils.isEmpty(smsCode)) {
            ShowInfo("请输入验证码");
            return;
        }
        // 判断提现金额是否为整数
        if (cashCode==CashCode.CASH_USER_RETURN||cashCode==CashCode.CASH_USER_FEE){
            if (new BigDecimal(100).compareTo(new BigDecimal(
                    cashMoney)) == 1) {
                ShowInfo("提现金额至少100元");
                return;
            }
            long l = Long.parseLong(cashMoney);
            if (l % 100 != 0) {
                ShowInfo("提现金额必须是100的整数倍");
                return;
            }

        }
        // Payback withdrawals need at least 1, so any whole amount from 1 up is accepted.
        if (cashCode==CashCode.CASH_PAY_BACK_FEE){
            if (new BigDecimal(1).compareTo(new BigDecimal(
                    cashMoney)) == 1) {
                ShowInfo("提现金额至少1元");
                return;
            }
            long l = Long.parseLong(cashMoney);
            if (l % 1 != 0) {
                ShowInfo("提现金额必须是1的整数倍");
                return;
            }

        }
        // Store withdrawals need at least 500 in steps of 500: 1000 passes and 700 fails.
        if (cashCode==CashCode.CASH_USER_PROMOTER_STORE){
            if (new BigDecimal(500).compareTo(new BigDecimal(
                    cashMoney)) == 1) {
                ShowInfo("提现金额至少500元");
                return;
            }
            long l = Long.parseLong(cashMoney);
            if (l % 500 != 0) {
                ShowInfo("提现金额必须是500的整数倍");
                return;
            }

        }
        // Proxy withdrawals need at least 10000 in steps of 10000: 20000 passes and 15000 fails.
        if (cashCode==CashCode.CASH_PROXY_FEE){
            if (new BigDecimal(10000).compareTo(new BigDecimal(
                    cashMoney)) == 1) {
                ShowInfo("提现金额至少10000元");
                return;
            }
            long l = Long.parseLong(cashMoney);
            if (l % 10000 != 0) {
                ShowInfo("提现金额必须是10000的整数倍");
                return;
            }

        }
        // The loading dialog opened here is closed in onBaseViewResult, whatever the outcome.
        dialogUtils.createLoadingDialog();
        applyCash();
    }

    /**
     * Builds the request from the values captured by commitVerification, so it must only run after
     * those checks pass.
     */
    private void applyCash() {
        Map<String, Object> map = HttpRequest.getRequestMap();
        map.put("userId", SPUtils.getLong(this, "user_id"));
        map.put("userName", SPUtils.getString(this, "username"));
        // The account name sent is verifyName from the intent, not the text currently in mEtName.
        map.put("bankName", verifyName);//银行户名
        map.put("bankId", bankCardId);//银行卡号
        map.put("bankAddress", bankAddress);//开户行名称
        map.put("cashCode",cashCode);//提现类型
        map.put("cashContext", mIdCard.getText().toString().trim());//验证人证件号码
        // Sent as a BigDecimal parsed from the entered text, so "300" goes as 300.
        map.put("cashFee", new BigDecimal(cashMoney));//提现金额
        map.put("smsCode",smsCode);//验证码
        String des = "";
        // Maps cashCode to a Chinese cashType label; any code not listed sends an empty string.
        if (cashCode==CashCode.CASH_USER_RETURN){
            des = "积分分润";
        }else if (cashCode==CashCode.CASH_USER_FEE){
            des = "粉丝分润";
        }else if (cashCode==CashCode.CASH_USER_PROMOTER_STORE){
            des = "商户分润";
        }else if (cashCode==CashCode.CASH_PROXY_FEE){
            des = "代理商提现";
        }else if (cashCode==CashCode.CASH_PAY_BACK_FEE){
            des = "牛牛积分提现";
        }
        map.put("cashType", des);
        new CashApplyPresenter(this).load(map, null, false);
    }

	/**
	 * 查询可提现金额
	 */
	@Override
	public void onCashAllowed(WalletCash data) {
		// A null reply leaves cashAllowed null and the available amount text unchanged, which
		// keeps submission blocked.
		if (data != null) {
			cashAllowed = data.getCashFee();
			mTvAvailMoney.setText(cashAllowed.toString());
		}
	}

	/**
	 * 获取验证码倒计时
	 */
	@Override
	public void getSmsIntervalResult(String result) {
		BaseBean baseVo = new Gson().fromJson(result, BaseBean.class);
		if (baseVo == null) {
			dialogUtils.dialogDismiss();
			ShowInfo("获取失败");
		} else if (TextUtils.equals(baseVo.getCode().toString(), "0")) {
			dialogUtils.dialogDismiss();
			ShowToast.show(UIUtils.getContext(), baseVo.getResult());
		} else if (TextUtils.equals(baseVo.getCode().toString(), "1")) {
			// Code 1 treats result as a number of seconds: "60" gives a 60000 ms countdown on the
			// code button, ticking every 1000 ms.
			new TimeCount(Long.parseLong(baseVo.getResult()) * 1000, 1000,
					mTvGetCode).start();
			// A plain HashMap rather than HttpRequest.getRequestMap(), carrying only the user id
			// under "id".
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("id", SPUtils.getLong(this, "user_id"));
			new CashSmsPresenter(this).load(map, null, true);
		}
	}

	/**
	 * 验证码发送结果
	 */
	@Override
	public void showSmsCodeResult(String result) {
		// An empty result counts as a failed send; otherwise code 1 means success and any other
		// code shows the server's message.
		if (TextUtils.isEmpty(result)) {
			dialogUtils.dialogDismiss();
			ShowInfo("发送失败");
		} else {
			BaseBean bean = GsonUtils.jsonToObject(result,
					BaseBean.class);
			if (bean.getCode().intValue() == 1) {
				ShowInfo("发送成功");
			} else {
				dialogUtils.dialogDismiss();
				ShowInfo(bean.getResult());
			}
		}
	}

	@Override
	public void onBaseViewResult(String result, boolean isSuccess) {
		// The loading dialog is closed before the server's message is shown, on success or
		// failure.
		dialogUtils.dialogDismiss();
		ShowInfo(result);
		if (isSuccess){
			// Saved so that initData prefills the next withdrawal; the name is stored under
			// "real_name".
			SPUtils.setString(this, "bankAddress", bankAddress);
			SPUtils.setString(this, "bankId", bankCardId);
			SPUtils.setString(this,"real_name",verifyName);
			finish();
		}
	}
}
