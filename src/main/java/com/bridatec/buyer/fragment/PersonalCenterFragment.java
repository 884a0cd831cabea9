/*
 * Builds the personal-center tab: it shows the login-dependent account name and avatar, a grid
 * menu, order-status shortcuts and, for proxy users, an underlined account-type link.
 * initSuccessView registers with EventBus, wires the views and then calls proxyInfo, which asks
 * ProxyUserInfoPresenter for proxy data at most once per login; the answer comes back through
 * onProxyUserInfo. Login state, username, avatar URL and user id are all read from SPUtils, so
 * every branch follows the stored "login_status" flag. Avatar changes arrive as AvatarEvent, and a
 * logout reported by the settings screen resets the header in onActivityResult.
 */
package com.bridatec.buyer.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.adapter.CentreGridAdapter;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.fragment.personalcenter.AvatarEvent;
import com.bridatec.buyer.integral.order.IntegralOrderActivity;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.order.OrderActivity;
import com.bridatec.buyer.order.OrderStates;
import com.bridatec.buyer.personalcenter.fans.FansActivity;
import com.bridatec.buyer.personalcenter.store.StoresActivity;
import com.bridatec.buyer.personalcenter.wallet.WalletActivity;
import com.bridatec.buyer.proxy.IProxyUserInfoView;
import com.bridatec.buyer.proxy.ProxyInfo;
import com.bridatec.buyer.proxy.ProxyInfoActivity;
import com.bridatec.buyer.proxy.ProxyUserInfoPresenter;
import com.bridatec.buyer.setting.SettingActivity;
import com.bridatec.buyer.share.ShareUtils;
import com.bridatec.buyer.utils.ResUtils;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.xutils.view.annotation.ViewInject;

public class PersonalCenterFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, IProxyUserInfoView {
    @ViewInject(R.id.head_left)
    private TextView mHeadBack;
    @ViewInject(R.id.head_title)
    private TextView mHeadTitle;
    @ViewInject(R.id.centreGrid)
    private GridView mCentreGrid;
    @ViewInject(R.id.centre_to_be_paid)
    private TextView mToPaid;
    @ViewInject(R.id.centre_to_be_pending)
    private TextView mToPending;
    @ViewInject(R.id.centre_to_be_confirm)
    private TextView mToConfirm;
    @ViewInject(R.id.centre_completed)
    private TextView mCompleted;
    @ViewInject(R.id.centre_cancle)
    private TextView mCancle;
    @ViewInject(R.id.accountName)
    private TextView mAccountName;
    @ViewInject(R.id.accountType)
    private TextView mAccountType;
    @ViewInject(R.id.iv_center_avatar)
    private ImageView mAvatar;
    /**
     * Filled from resource arrays by initGridMenuResource before the adapter is built; the grid
     * position handled in onItemClick selects the matching icon and label.
     */
    private int[] gridImg;
    private String[] gridText;
    /**
     * Becomes true once onProxyUserInfo has run, whether or not the user is a proxy, so proxyInfo
     * does not ask again; only the logged-out branch of proxyInfo sets it back to false.
     */
    private boolean proxyInit;
    private ProxyInfo mProxyInfo;

    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.tab_personal_center;
    }

    @Override
    public void initSuccessView() {
        // Registration must happen before an AvatarEvent can be delivered; it is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        initEvent();
        proxyInfo();
    }

    private void initEvent() {
        refreshInfo();
        mHeadBack.setVisibility(View.GONE);
        mHeadTitle.setText("个人中心");
        // Keeps the grid from taking focus.
        mCentreGrid.setFocusable(false);
        // Must run before the adapter is created, because the adapter is given gridImg and
        // gridText.
        initGridMenuResource();
        CentreGridAdapter gridAdapter = new CentreGridAdapter(getActivity(), gridImg, gridText);
        mCentreGrid.setAdapter(gridAdapter);
        mCentreGrid.setOnItemClickListener(this);

        mToPaid.setOnClickListener(this);
        mToPending.setOnClickListener(this);
        mAvatar.setOnClickListener(this);
        mToConfirm.setOnClickListener(this);
        mCompleted.setOnClickListener(this);
        mCancle.setOnClickListener(this);
    }

    /**
     * Public and guarded by null checks on the views, so it can be called even when the injected
     * views are not set.
     */
    public void refreshInfo() {
        //登录状态
        if (SPUtils.getBoolean(UIUtils.getContext(), "login_status")) {
            if (mAccountName != null) {
                mAccountName.setText(StringFomatUtils.formatMobileStr(SPUtils.getString(getActivity(), "username")));
            }
            setUserAvatar();
        } else {
            if (mAccountName != null) {
                mAccountName.setText(ResUtils.string(R.string.persioncenter_account_name));
            }
            if (mAvatar != null) {
                mAvatar.setImageResource(R.drawable.buyerindex_usericon);
            }
        }
    }

    /**
     * 个人中心菜单
     */
    private void initGridMenuResource() {
        // Each entry's drawable id is read from the typed array, and an entry with no resource
        // gives 0; the array is recycled once the ids are copied.
        TypedArray typedArray = getActivity().getResources().obtainTypedArray(R.array.personal_menu_icon);
        gridImg = new int[typedArray.length()];
        for (int i = 0; i < typedArray.length(); i++) {
            gridImg[i] = typedArray.getResourceId(i, 0);
        }
        typedArray.recycle();
        gridText = getActivity().getResources().getStringArray(R.array.personal_menu);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every grid item requires login; when logged out, the login screen is opened for a result
        // with LOGIN_REQUEST_CODE and no menu action runs.
        if (!SPUtils.getBoolean(getActivity(), "login_status")) {
            UIUtils.openActivityForResult(getActivity(), LoginActivity.class, null, Constants.LOGIN_REQUEST_CODE);
            return;
        }
        // Positions 2 and 6, and any position above 7, fall through to the "not yet open" toast;
        // for example, tapping the third cell (position 2) only shows that message.
        switch (position) {
            case 0:
                //钱包
                UIUtils.openActivity(getActivity(), WalletActivity.class);
                break;
            case 1:
                //积分订单
                UIUtils.openActivity(getActivity(), IntegralOrderActivity.class);
                break;
            case 3:
                //分享
                new ShareUtils().showShare(getActivity(), true);
                break;
            case 4:
                //粉丝关注
                UIUtils.openActivity(getActivity(), FansActivity.class);
                break;
            case 5:
                //我的店铺
                UIUtils.openActivity(getActivity(), StoresActivity.class);
                break;
            case 7:
                //设置
                UIUtils.openActivityForResult(getActivity(), SettingActivity.class, null, Constants.EXIT_LOGIN_REQUEST_CODE);
                break;
            default:
                ShowToast.show(getActivity(), "功能暂未开放");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each order shortcut opens OrderActivity with the "orderKey" extra set to the matching
        // OrderStates value; unlike the grid, these shortcuts do not check login first.
        switch (v.getId()) {
            case R.id.centre_to_be_paid:
                UIUtils.openActivity(getActivity(), OrderActivity.class, "orderKey", OrderStates.Wait_Paid);
                break;
            case R.id.centre_to_be_pending:
                UIUtils.openActivity(getActivity(), OrderActivity.class, "orderKey", OrderStates.Pay_Order_Success);
                break;
            case R.id.centre_to_be_confirm:
                UIUtils.openActivity(getActivity(), OrderActivity.class, "orderKey", OrderStates.Seller_Accept_Order);
                break;
            case R.id.centre_cancle:
                UIUtils.openActivity(getActivity(), OrderActivity.class, "orderKey", OrderStates.Cancel_Order);
                break;
            case R.id.centre_completed:
                UIUtils.openActivity(getActivity(), OrderActivity.class, "orderKey", OrderStates.Confirm_Receipt);
                break;
            case R.id.iv_center_avatar:
                //头像按钮
                if (SPUtils.getBoolean(getActivity(), "login_status")) {
                    UIUtils.openActivityForResult(getActivity(), SettingActivity.class, null, Constants.EXIT_LOGIN_REQUEST_CODE);
                } else {
                    UIUtils.openActivityForResult(getActivity(), LoginActivity.class, null, Constants.LOGIN_REQUEST_CODE);
                }
                break;
            // This click listener is attached only in onProxyUserInfo, after mProxyInfo has been
            // set to a non-null value.
            case R.id.accountType:
                UIUtils.openActivity(getActivity(), ProxyInfoActivity.class, "proxyInfo", mProxyInfo);
                break;
        }
    }

    /**
     * The subscriber uses EventBus's default thread mode, so it runs on the thread that posted the
     * event.
     */
    @Subscribe
    public void onEvent(AvatarEvent event) {
        //收到头像事件后，展示头像
        ImageOptionsConfig.setCircleImage(mAvatar, event.getAvatarUrl());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful logout result from settings is handled here; account type and proxy
        // state are cleared by proxyInfo when it sees login_status false.
        if (resultCode == Activity.RESULT_OK && requestCode == Constants.EXIT_LOGIN_REQUEST_CODE) {
            ShowInfo("退出登录");
            mAccountName.setText(getString(R.string.persioncenter_account_name));
            mAvatar.setImageResource(R.drawable.buyerindex_usericon);
        }
    }

    /**
     * 设置用户头像
     */
    private void setUserAvatar() {
        // A missing or empty URL shows default_user, which differs from the buyerindex_usericon
        // drawable used when logged out.
        String avatarUrl = SPUtils.getString(getActivity(), "avatar_url");
        if (mAvatar != null) {
            if (TextUtils.isEmpty(avatarUrl)) {
                mAvatar.setImageResource(R.drawable.default_user);
            } else {
                ImageOptionsConfig.setCircleImage(mAvatar, avatarUrl);
            }
        }
    }


    @Override
    public void onProxyUserInfo(ProxyInfo info) {
        // Only info with a non-null user id counts as a proxy account; otherwise the account-type
        // view keeps its current visibility.
        if (info != null && info.getUserId() != null) {
            //是代理用户, 加载代理账户类型
            mProxyInfo = info;
            mAccountType.setVisibility(View.VISIBLE);
            // Wraps the view's current text in underline tags and renders it with Html.fromHtml,
            // so it looks like a link.
            mAccountType.setText(Html.fromHtml("<u>" + mAccountType.getText() + "</u>"));
            mAccountType.setOnClickListener(this);
        }
        // Set even for non-proxy users, so a later proxyInfo call while still logged in does not
        // reload.
        proxyInit = true;

    }

    /**
     * Has three outcomes: logged in and not yet loaded starts a load; logged in and already loaded
     * does nothing; logged out clears the proxy data and hides the account type.
     */
    public void proxyInfo() {
        //登录状态且未初始化代理用户状态
        if (SPUtils.getBoolean(getActivity(), "login_status") && !proxyInit) {
            // The stored long user id is sent as a string, and this fragment acts as the view that
            // receives onProxyUserInfo.
            new ProxyUserInfoPresenter(this)
                    .load(null, String.valueOf(SPUtils.getLong(getActivity(), "user_id")), true);
        } else if (!SPUtils.getBoolean(getActivity(), "login_status")) {
            //未登录清空代理用户信息
            mProxyInfo = null;
            proxyInit = false;
            mAccountType.setVisibility(View.GONE);
        }
    }
}
