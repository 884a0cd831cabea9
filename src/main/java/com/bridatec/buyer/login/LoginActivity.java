/*
 * Logs a buyer in through a chain of requests, each started from the previous one's callback:
 * login, then user info, then the avatar when the user has an image id, then the verification
 * status. Only user type 1 is accepted, and its account name and profile are stored through
 * SPUtils before the later requests read user_id back. The username field and the loading dialog
 * opened in doLogin are shared along the chain. The screen closes with result 2000 once onVerified
 * runs.
 */
package com.bridatec.buyer.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.login.avatar.Accessory;
import com.bridatec.buyer.login.avatar.IImageDetailPresenter;
import com.bridatec.buyer.login.avatar.IImageDetailView;
import com.bridatec.buyer.password.ForgetPassActivity;
import com.bridatec.buyer.register.RegisterActivity;
import com.bridatec.buyer.security.EncryptionTools;
import com.bridatec.buyer.setting.certification.GetVerifiedPresenter;
import com.bridatec.buyer.setting.certification.IVerifiedView;
import com.bridatec.buyer.setting.certification.UserVerified;
import com.bridatec.buyer.utils.CacheUtils;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.utils.UIUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class LoginActivity extends BaseActivity implements View.OnClickListener, ILoginView, IUserInfoView,
        IImageDetailView, IVerifiedView {

    @ViewInject(R.id.tv_login_login)
    private TextView mTvLogin;
    @ViewInject(R.id.tv_login_forget)
    private TextView mTvForget;
    @ViewInject(R.id.et_login_phonenum)
    private EditText mEtPhone;
    @ViewInject(R.id.view_line)
    private View view_line;
    @ViewInject(R.id.et_login_password)
    private EditText mEtPassword;
    @ViewInject(R.id.head_left)
    private ImageView mIvBack;
    @ViewInject(R.id.head_title)
    private TextView mTvTitle;
    @ViewInject(R.id.tv_login_register)
    private TextView mRegister;

    /**
     * Filled from the "account" cache when the screen sets up its listeners; saving a new account
     * later does not update it.
     */
    public static List<String> userNums;
    private LoginPresenter mLoginPresenter;
    /**
     * The trimmed phone entry from doLogin, reused by the user-info request, the account cache and
     * the "username" preference.
     */
    private String username;
    private String password;
    /**
     * Created in doLogin; the failure branches and onVerified dismiss it.
     */
    private DialogUtils dialogUtils;

    @Override
    public void initSuccessView() {
        mTitle.setText("登录");
        mLoginPresenter = new LoginPresenter(this);
        initEvent();
    }

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_login;
    }

    private void initEvent() {
        userNums = CacheUtils.getStringDataFromLocal("account", "account");

        mRegister.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mTvForget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_login:
                doLogin();
                break;

            case R.id.tv_login_register:
                UIUtils.openActivity(this, RegisterActivity.class);
                break;
            case R.id.tv_login_forget:
                UIUtils.openActivity(this, ForgetPassActivity.class);
                break;
            case R.id.head_left:
                onBackPressed();
                break;
            default:
                ShowInfo("功能暂未开放");
                break;

        }
    }

    /**
     * 进行登录
     */
    private void doLogin() {
        username = mEtPhone.getText().toString().trim();
        // The password is trimmed too, so leading and trailing spaces never reach the hash.
        password = mEtPassword.getText().toString().trim();

        // If either field is empty after trimming, the method stops here with a toast and sends no
        // request.
        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
            ShowToast.show(UIUtils.getContext(), "手机号或密码不能为空");
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("userName", username);
            // The request carries the password only as the value sha2Sign returns for it.
            map.put("password", EncryptionTools.sha2Sign(password));

            //请求数据
            mLoginPresenter.load(map, null, true);
            // The loading dialog opens only when a request was sent.
            dialogUtils = new DialogUtils(this);
            dialogUtils.createLoadingDialog();
        }

    }

    /**
     * Stores the name when the cached list is null, empty, or lacks it; a name already in the list
     * is not stored again.
     */
    private void saveAccountData(String username) {
        List<String> hasSaved = CacheUtils.getStringDataFromLocal("account", "account");

        if (hasSaved == null || hasSaved.size() == 0) {
            CacheUtils.saveStringDataToLocal("account", "account", username);
        } else {
            if (!hasSaved.contains(username)) {//没保存过，保存
                CacheUtils.saveStringDataToLocal("account", "account", username);
            }
        }
    }


    @Override
    public void showResult(String result) {
        //解析登录结果
        Gson gson = new Gson();
        BaseBean baseVo = gson.fromJson(result, BaseBean.class);
        // Null (the request failed) and code 0 are failures and code 1 starts the user-info
        // request. Any other code leaves the loading dialog showing.
        if (baseVo == null) {
            dialogUtils.dialogDismiss();
            ShowInfo("登录失败");
        } else if (TextUtils.equals(baseVo.getCode().toString(), "0")) {//登录失败
            dialogUtils.dialogDismiss();
            ShowToast.show(UIUtils.getContext(), baseVo.getResult());
        } else if (TextUtils.equals(baseVo.getCode().toString(), "1")) {//登录成功

            //请求用户信息
            UserInfoPresenter userInfoPresenter = new UserInfoPresenter(this);
            // User info is requested with the same username that doLogin stored.
            userInfoPresenter.load(null, username, true);
        }
    }

    @Override
    public void handleUserDataResult(String result) {
        Gson gson = new Gson();
        User user = gson.fromJson(result, User.class);
        // Only user type 1 may use this app. Other accounts are turned away before anything is
        // saved, and so is a failed request (null).
        if (user == null) {
            ShowInfo("登录失败");
            dialogUtils.dialogDismiss();
        } else if (user.getUserType() != 1) {
            ShowInfo("该账号是商家账号,请登录商家版app");
            dialogUtils.dialogDismiss();
        } else {
            //存入账号
            saveAccountData(username);

            //存入sp
            saveUserInfo(user);

            //如果用户没有头像,头像就为空
            if (user.getImageId() != null) {
                //获取头像
                IImageDetailPresenter iImageDetailPresenter = new IImageDetailPresenter(this);
                // The image id is sent as its decimal string, and the answer arrives in
                // showImageDetailResult.
                iImageDetailPresenter.load(null, String.valueOf(user.getImageId()), true);
            } else {
                //不存头像的时候,获取认证信息,跳转
                if (SPUtils.getBoolean(this, "login_status")) {
                    // user_id was just written by saveUserInfo from user.getId().
                    Long userId = SPUtils.getLong(this, "user_id");
                    // GetVerifiedPresenter reports back through onVerified.
                    GetVerifiedPresenter verifiedPresenter = new GetVerifiedPresenter(this);
                    verifiedPresenter.load(null, String.valueOf(userId), true);
                }
            }
        }
    }

    /**
     * The "username" key gets the typed login name, not a field of User; the other keys copy User
     * fields as returned.
     */
    private void saveUserInfo(User user) {
        SPUtils.setLong(this, "user_id", user.getId());
        SPUtils.setBoolean(this, "isverify", user.getIsVerify());
        SPUtils.setBoolean(this, "isdisable", user.getIsDisable());
        SPUtils.setInt(this, "user_type", user.getUserType());
        // login_status gates the verification request in the callbacks that follow.
        SPUtils.setBoolean(this, "login_status", true);
        SPUtils.setString(this, "username", username);
        SPUtils.setString(this, "real_name", user.getRealName());
        SPUtils.setString(this, "bankAddress", user.getBankAddress());
        SPUtils.setString(this, "bankId", user.getBankId());
    }

    /**
     * 头像的url
     *
     * @param result
     */
    @Override
    public void showImageDetailResult(String result) {
        Gson gson = new Gson();
        Accessory accessory = gson.fromJson(result, Accessory.class);
        // A failed lookup (null) saves no avatar and goes on to the verification status.
        if (accessory != null) {
            // Path and name are joined with nothing between them: "img/" and "a.jpg" give
            // "img/a.jpg".
            String avatarUrl = accessory.getPath() + accessory.getName();

            //存入SharePreference
            SPUtils.setString(this, "avatar_url", avatarUrl);
        }
        // Both avatar outcomes go on to the verification request, the same step the no-avatar
        // branch takes.
        if (SPUtils.getBoolean(this, "login_status")) {
            Long userId = SPUtils.getLong(this, "user_id");
            GetVerifiedPresenter verifiedPresenter = new GetVerifiedPresenter(this);
            verifiedPresenter.load(null, String.valueOf(userId), true);
        }
    }

    @Override
    public void onVerified(UserVerified data) {
        //存入当前认证状态
        Integer verifyStatus = data != null ? data.getVerifyStatus() : null;
        // A missing status, or a failed lookup (null), leaves any previously stored value in place.
        if (verifyStatus != null) {
            SPUtils.setInt(this, "verify_status", verifyStatus);
        }

        // This runs for a null verification result too, so the loading dialog is closed in that
        // case as well.
        dialogUtils.dialogDismiss();

        //返回首页
        setResult(2000);
        // Result code 2000 is set only here; every failure branch leaves the screen open.
        finish();
    }
}
