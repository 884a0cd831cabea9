/*
 * Base for screens made of a shared header and a content layout supplied by the subclass. onCreate
 * sets the common layout, injects the header fields and wires the back button to finish. Then
 * refreshUiByState inflates the subclass layout, injects its fields, adds it to the container and
 * calls initSuccessView, all before onCreate returns. Load callbacks from presenters re-run the
 * same state check, and the ShowInfo helpers show toast messages.
 */
package com.bridatec.buyer.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.mvp.BaseView;
import com.bridatec.buyer.utils.ResUtils;
import com.bridatec.buyer.utils.ShowToast;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * activity base
 */
public abstract class BaseActivity extends FragmentActivity implements BaseView {
    @ViewInject(R.id.head_root)
    protected RelativeLayout mHeadRoot;
    @ViewInject(R.id.head_left)
    protected TextView mBack;
    @ViewInject(R.id.head_title)
    protected TextView mTitle;
    @ViewInject(R.id.head_right_iv)
    protected ImageView mRightIv;
    @ViewInject(R.id.head_right)
    protected TextView mRight;

    @ViewInject(R.id.common_container)
    private FrameLayout mCommonContainer; /*加载状态布局容器*/

    private static final int STATE_SUCCESS = 3; /*成功状态*/
    /**
     * mCurrentState is only ever set to STATE_SUCCESS, so the content view is inflated once and
     * stays visible.
     */
    private int mCurrentState = STATE_SUCCESS;

    private View mSuccessView; /*请求成功状态的布局*/

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // This injection fills only the header fields from activity_common; subclass fields are
        // injected later from the content view.
        x.view().inject(this);
        initCommonView();
    }

    private void initCommonView() {
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 刷新状态布局
        refreshUiByState();
    }

    /**
     * 根据当前状态更新ui布局
     */
    protected void refreshUiByState() {
        // 成功状态, 且mSuccessView未初始化
        if (mSuccessView == null && mCurrentState == STATE_SUCCESS) {
            // The mSuccessView null check makes this block run once, so initSuccessView is not
            // repeated on later load callbacks.
            mSuccessView = View.inflate(this, successViewLayoutId(), null);
            // Injecting against mSuccessView fills subclass fields such as the list view, which
            // are not part of activity_common.
            x.view().inject(this, mSuccessView);
            mCommonContainer.addView(mSuccessView);
            initSuccessView();
        }
        if (mSuccessView != null) {
            mSuccessView.setVisibility(mCurrentState == STATE_SUCCESS ? View.VISIBLE : View.GONE);
        }

        // TODO: 加载失败ui显示
    }

    @Override
    public void onLoadStart(boolean show) {
        refreshUiByState();
        System.out.println("BaseActivity : 开始请求,显示dialog");
    }

    @Override
    public void onLoadSuccess() {
        mCurrentState = STATE_SUCCESS;
        refreshUiByState(); // 显示返回的数据
        System.out.println("BaseActivity : 请求成功,隐藏dialog");
    }

    @Override
    public void onLoadFail(Throwable ex, boolean isOnCallback) {
        System.out.println("BaseActivity : 请求失败,隐藏dialog");
    }


    protected void ShowInfo(String info) {
        // Null or empty text shows nothing.
        if (!TextUtils.isEmpty(info)) {
            ShowToast.show(this, info);
        }
    }

    protected void ShowInfo(int infoId) {
        // No empty check here, unlike the text overload.
        ShowToast.show(this, ResUtils.string(infoId));
    }

    /**
     * A recreated screen gets its old pages back from the manager while its page fields are null;
     * removing them lets each tab add its page once.
     */
    protected void removeRestoredFragments() {
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            restored.remove(fragment);
        }
        // commitNow removes the pages before this method returns, so pages added right after do
        // not meet the restored ones.
        restored.commitNow();
    }

    /**
     * 初始化主布局ui
     */
    public abstract void initSuccessView();

    /**
     * 返回主布局ui
     */
    public abstract int successViewLayoutId();
}
