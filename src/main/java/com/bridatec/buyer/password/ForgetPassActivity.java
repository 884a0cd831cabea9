/*
 * First step of a password reset. Tapping get-code checks the number and asks SmsIntervalPresenter
 * for the resend interval. On success, getSmsIntervalResult starts the countdown and asks
 * ForgetPasswordPresenter to send the code. showSmsCodeResult then records the number and only
 * then wires up the next button. Next opens FindPassActivity for a result, and a RESULT_OK from it
 * closes this screen as well.
 */
package com.bridatec.buyer.password;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.register.sms.ISmsCodeView;
import com.bridatec.buyer.register.sms.ISmsIntervalView;
import com.bridatec.buyer.register.sms.SmsIntervalPresenter;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.utils.VerificationWithTips;
import com.bridatec.buyer.view.TimeCount;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 
 * 修改密码页面
 */

public class ForgetPassActivity extends BaseActivity implements View.OnClickListener, ISmsIntervalView, ISmsCodeView {

	@ViewInject(R.id.et_forget_phonenum)
	EditText mEtPhone;
	@ViewInject(R.id.et_forget_recode)
	EditText mEtCode;
	@ViewInject(R.id.tv_forget_next)
	TextView mTvNext;
	@ViewInject(R.id.tv_forget_getcode)
	TextView mTvGetCode;
	@ViewInject(R.id.tv_forgetpass_ps)
	TextView mTvPs;

	@Override
	public void initSuccessView() {
		initEvent();
	}

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_forgetpass;
	}
	/**
	 * Only the get-code button is wired here; mTvNext gets its listener in showSmsCodeResult, so
	 * next does nothing until a code has been sent.
	 */
	private void initEvent() {
		mTitle.setText("修改密码");
		mTvGetCode.setFocusable(true);
		mTvGetCode.setOnClickListener(this);
	}

	/**
	 * This is the number the last code was sent to. "next" compares against it, so the code cannot
	 * be paired with a different number.
	 */
	private String phone;
	/**
	 * The number captured when a code was requested; it becomes phone once that code is sent.
	 */
	private String sendingPhone;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.tv_forget_getcode:
				//倒计时控件请求
				sendingPhone = mEtPhone.getText().toString().trim();
				if(!VerificationWithTips.isMobile(this, sendingPhone)){
					ShowInfo("发送失败，请输入正确的手机号码");
					return;
				}
				//获取间隔时间
				Map<String, Object> mapInterval = new HashMap<String, Object>();
				new SmsIntervalPresenter(this).load(mapInterval, null, true);
				break;
			case R.id.tv_forget_next:
				//进入重置密码界面，传递userName
				String phoneStr = mEtPhone.getText().toString().trim();
				String code = mEtCode.getText().toString().trim();
				// Only emptiness is checked here; the code's value is passed on to
				// FindPassActivity as typed.
				if(TextUtils.isEmpty(code)){
					ShowInfo(getString(R.string.register_code_empty));
					return;
				}
				if (!TextUtils.equals(phoneStr, phone)) {
					ShowInfo(getString(R.string.register_phone_error));
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("username", phoneStr);
				bundle.putString("smsCode", code);
				// Started for a result with Constants.PWD_REQUEST_CODE, so onActivityResult can
				// close this screen once the reset succeeds.
				UIUtils.openActivityForResult(this, FindPassActivity.class,bundle,Constants.PWD_REQUEST_CODE);
				break;
		}
		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked; FindPassActivity is the only screen started for a result in
		// this class.
		if (resultCode==RESULT_OK) {
			//修改成功，修改密码界面关闭
			finish();
		}
	}

	
	
	@Override
	public void getSmsIntervalResult(String result) {
		BaseBean baseVo = new Gson().fromJson(result, BaseBean.class);
		if (baseVo==null) {
			ShowInfo("发送失败");
			return;
		}
		// Code "0" shows the server message and stops, so no code is sent and no countdown starts.
		if (TextUtils.equals(baseVo.getCode().toString(), "0")) {
			ShowToast.show(UIUtils.getContext(), baseVo.getResult());
			return;
		}
		// The result holds the interval in seconds: "60" gives TimeCount a 60000 ms total and a
		// 1000 ms step on mTvGetCode. The send request then goes out for sendingPhone.
		if (TextUtils.equals(baseVo.getCode().toString(), "1")) {
			//发送验证码
			new TimeCount(Long.parseLong(baseVo.getResult())*1000, 1000, mTvGetCode)
			.start();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("userName", sendingPhone);
			new ForgetPasswordPresenter(this).load(map, null, true);
			return;
		}
		
	}
		//重置密码的短信接口回调
	@Override
	public void showSmsCodeResult(String result) {
		BaseBean baseVo = new Gson().fromJson(result, BaseBean.class);
		// A null reply from the presenter's error path lands in the outer else branch.
		if (baseVo!=null) {
			// Only code 1 promotes sendingPhone to phone and enables next; any other code shows
			// the server's message.
			if (baseVo.getCode()==1) {
				phone = sendingPhone;
				mTvNext.setOnClickListener(this);
			}else {
				ShowInfo(baseVo.getResult());
			}
			
		}else {
			ShowInfo("发送失败");
		}
	}
	
	
	

}
