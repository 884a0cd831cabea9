/*
 * Second step of a password reset: it reads the user name and SMS code from the launching Intent,
 * checks the two new-password fields, and submits them through UpdatePasswordPresenter. The reply
 * returns through updateUserInfoResult, and a success code sets RESULT_OK and closes this screen.
 */
package com.bridatec.buyer.password;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.security.EncryptionTools;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.utils.UIUtils;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class FindPassActivity extends BaseActivity implements View.OnClickListener,IUpdateUserInfoView{

	@ViewInject(R.id.et_findpass_pass1)
	private EditText mEtPass1;
	@ViewInject(R.id.et_findpass_pass2)
	private EditText mEtPass2;
	@ViewInject(R.id.tv_findpass_commit)
	private TextView mTvCommit;
	//userName
	private String userName;
	//验证码
	private String smsString;
	
	@Override
	public int successViewLayoutId() {
		return R.layout.activity_findpass;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText("重置密码");
		mTvCommit.setOnClickListener(this);
		// Both extras are read once here and sent back unchanged with every commit.
		userName = getIntent().getExtras().getString("username");
		smsString = getIntent().getExtras().getString("smsCode");
	}
	
	
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_findpass_commit:
			// Both entries are trimmed before the checks, so "abc " and "abc" count as equal and
			// an entry of only spaces counts as empty.
			String pass1 = mEtPass1.getText().toString().trim();
			String pass2 = mEtPass2.getText().toString().trim();
			if (TextUtils.isEmpty(pass1)||TextUtils.isEmpty(pass2)) {
				ShowInfo(getString(R.string.pwd_empty));
				return;
			}
			if (!TextUtils.equals(pass1, pass2)) {
				ShowInfo(getString(R.string.pwd_atypism));
				return;
			}
			Map<String,Object> map = new HashMap<>();
			map.put("userName", userName);
			// Only the result of EncryptionTools.sha2Sign goes into the request; the typed text
			// itself is not put in the map.
			map.put("password", EncryptionTools.sha2Sign(pass1));
			map.put("smsCode", smsString);
			new UpdatePasswordPresenter(this).load(map, null, true);
			break;
		default:
			break;
		}
	}

	@Override
	public void updateUserInfoResult(String result) {
		// The presenter's error path passes null, Gson then returns null, and the method returns
		// without a message.
		BaseBean baseVo = new Gson().fromJson(result, BaseBean.class);
		if (baseVo == null) {
			return;
		}
		// Code "0" shows the server message and keeps the screen open; codes other than "0" and
		// "1" are ignored.
		if (TextUtils.equals(baseVo.getCode().toString(), "0")) {
			ShowToast.show(UIUtils.getContext(), baseVo.getResult());
			return;
		}
		if (TextUtils.equals(baseVo.getCode().toString(), "1")) {
			ShowInfo(baseVo.getResult());
			//修改密码成功，传回标记值
			setResult(RESULT_OK);
			ShowInfo("修改成功");
			finish();
			return;
		}
		
	}
}
