/*
 * Password change screen with three password fields and a commit button. Setup sets the title and
 * wires the button to this activity, and a click calls ShowInfo with a fixed text.
 */
package com.bridatec.buyer.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;

import org.xutils.view.annotation.ViewInject;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener{
    /**
     * The three fields are bound by xUtils' ViewInject from the layout that successViewLayoutId
     * returns.
     */
    @ViewInject(R.id.et_reset_originpass)
    private EditText mEtOrigin;
    @ViewInject(R.id.et_reset_newpass)
    private EditText mEtNewPass;
    @ViewInject(R.id.et_reset_rewritenewpass)
    private EditText mEtReNewPass;
    @ViewInject(R.id.tv_reset_commit)
    private TextView mTvCommit;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_resetpassword;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText("修改密码");
        mTvCommit.setOnClickListener(this);
    }

    /**
     * mTvCommit is the only view given this listener here. The EditText values are not read in
     * this class.
     */
    @Override
    public void onClick(View v) {
        ShowInfo("修改密码");
    }
}
