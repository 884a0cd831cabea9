/*
 * Fills the order tab with a login prompt while no user is logged in; its button opens
 * LoginActivity.
 */
package com.bridatec.buyer.fragment;

import android.view.View;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.utils.UIUtils;

import org.xutils.view.annotation.Event;

/**
 * 未登录时订单tab显示的登录提示
 */
public class LoginFragment extends BaseFragment {

    @Override
    public void initSuccessView() {
    }

    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.fragment_login;
    }

    /**
     * 由activity发起请求，MainUI才能收到10000的登录结果
     */
    @Event(R.id.tv_login_login)
    private void login(View view) {
        UIUtils.openActivityForResult(getActivity(), LoginActivity.class, null, 10000);
    }
}
