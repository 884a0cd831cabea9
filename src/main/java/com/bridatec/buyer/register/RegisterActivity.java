/*
 * Registration screen. Tapping get-code with a valid phone number first asks for the allowed
 * resend interval, and that reply starts a countdown on the button and then requests an SMS code.
 * The register button starts listening only after the SMS reply arrives. A register click checks
 * the password, code and agreement, sends the register request and shows a loading dialog. The
 * register reply closes that dialog and, on code 1, the screen; the phone number kept from the
 * last get-code tap is the one sent as user name.
 */
package com.bridatec.buyer.register;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.register.sms.ISmsCodeView;
import com.bridatec.buyer.register.sms.ISmsIntervalView;
import com.bridatec.buyer.register.sms.SmsCodePresenter;
import com.bridatec.buyer.register.sms.SmsIntervalPresenter;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.utils.VerificationWithTips;
import com.bridatec.buyer.view.TimeCount;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * @desc 注册界面
 */
public class RegisterActivity extends BaseActivity implements IRegisterView,View.OnClickListener ,ISmsCodeView, ISmsIntervalView {
    @ViewInject(R.id.et_register_phone)
    private EditText mEtPhone;
    @ViewInject(R.id.tv_register_getcode)
    private TextView mTvGetCode;
    @ViewInject(R.id.et_register_code)
    private EditText mEtCode;
    @ViewInject(R.id.cb_register_agreement)
    private CheckBox mCbAgreement;
    @ViewInject(R.id.tv_register_register)
    private TextView mTvRegister;
    @ViewInject(R.id.tv_register_agreement)
    private TextView mTvAgreement;
    @ViewInject(R.id.et_register_pass1)
    private EditText mEtPass1;

    // 电话号码
    private String phone;
    /**
     * Created once in initSuccessView; the register reply comes back through showResult.
     */
    private RegisterPresenter mRegisterPresenter;
    /**
     * Created only when a register request is sent; showResult dismisses it.
     */
    private DialogUtils dialogUtils;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText(getString(R.string.title_rigster));
        mTvAgreement.setText(Html.fromHtml("<u>《示例商城注册协议》</u>"));
        mRegisterPresenter = new RegisterPresenter(this);
        // 添加监听
        mTvAgreement.setOnClickListener(this);
        mTvGetCode.setFocusable(true);
        mTvGetCode.setOnClickListener(this);
    }

    @Override
    public void showResult(String result) {
        // Gson yields null for a null response, which is how a failed request arrives here.
        BaseBean baseVo = new Gson().fromJson(result, BaseBean.class);
        dialogUtils.dialogDismiss();
        // Only code 1 closes the screen; a refusal or a failed request (null) keeps the input.
        ShowInfo(baseVo == null ? "注册失败" : baseVo.getResult());
        if (baseVo != null && baseVo.getCode() == 1) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_register_getcode:
                // Saved here and reused by doRegister and the SMS request, so the number
                // registered is the one checked at the last get-code tap, not whatever the field
                // holds later.
                phone = mEtPhone.getText().toString().trim();
                if(VerificationWithTips.isMobile(this, phone)) {
                    // The interval query sends no parameters; its reply arrives in
                    // getSmsIntervalResult.
                    Map<String, Object> mapInterval = new HashMap<>();
                    // 查询短信发送间隔
                    new SmsIntervalPresenter(this).load(mapInterval, null, true);
                } else {
                    ShowInfo("发送失败，请输入正确的手机号码");
                }
                break;
            case R.id.tv_register_agreement:
                UIUtils.openActivity(this, RegisterProtocolActivity.class);
                break;
            case R.id.tv_register_register:
                doRegister();
                break;
        }
    }

    private void doRegister() {

        String pwd = mEtPass1.getText().toString().trim();
        String code = mEtCode.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ShowInfo(getString(R.string.register_pwd_empty));
            return;
        } else if (pwd.length() < 6) {
            ShowInfo(getString(R.string.register_pwd_little));
            return;
        } else if (TextUtils.isEmpty(code)) {
            ShowInfo(getString(R.string.register_code_empty));
            return;
        } else if (!mCbAgreement.isChecked()) {
            ShowInfo("请先阅读《示例商城注册协议》");
        } else {
            // 注册的http请求
            Map<String, Object> map = new HashMap<>();
            map.put("userName", phone);
            map.put("password", pwd);
            map.put("userType", 1);
            map.put("smsCode", code);
            // The request goes first, then the dialog; showResult dismisses it whether the reply
            // is a refusal or a null failure.
            mRegisterPresenter.load(map, null, true);
            dialogUtils = new DialogUtils(this);
            dialogUtils.createLoadingDialog();
        }
    }

    /**
     * Runs for both success and failure (null), so the register button is enabled once any SMS
     * reply comes back; the result text is not read.
     */
    @Override
    public void showSmsCodeResult(String result) {
        // 验证码发送后才允许点击注册
        mTvRegister.setOnClickListener(this);
    }

    @Override
    public void getSmsIntervalResult(String result) {
        // 解析json
        BaseBean baseVo = new Gson().fromJson(result, BaseBean.class);
        if (baseVo == null) {
            return;
        }
        // The code is compared as text: "0" shows the server's message, "1" means the result holds
        // the wait in seconds, and any other code does nothing.
        if(TextUtils.equals(baseVo.getCode().toString(), "0")){
            ShowToast.show(UIUtils.getContext(), baseVo.getResult());
        } else if(TextUtils.equals(baseVo.getCode().toString(), "1")){
            // 返回时间间隔 启动计时器
            TimeCount countDown = new TimeCount(Long.parseLong(baseVo.getResult()) * 1000, 1000, mTvGetCode);
            // The result counts seconds: "60" becomes 60000 ms, counted down in 1000 ms steps on
            // the get-code button; a result that is not a number makes Long.parseLong throw.
            countDown.start();
            // 发送短信验证码
            Map<String, Object> map = new HashMap<>();
            map.put("userName", phone);
            // The SMS reply reaches showSmsCodeResult, which enables the register button.
            new SmsCodePresenter(this).load(map, null, true);
        }
    }
}
