/*
 * Base for fragments whose whole view is a subclass layout. onCreateView inflates it and injects
 * the annotated fields. onActivityCreated then calls initSuccessView, so subclass setup runs once
 * the view and the host both exist. The presenter load callbacks are final and empty here, and the
 * toast helpers use the attached activity.
 */
package com.bridatec.buyer.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.mvp.BaseView;
import com.bridatec.buyer.utils.ResUtils;
import com.bridatec.buyer.utils.ShowToast;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public abstract class BaseFragment extends Fragment implements BaseView {
    @ViewInject(R.id.common_container)
    private FrameLayout mCommonContainer;
    private Context mContext;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // ShowInfo depends on this context, so it cannot be used before attachment.
        mContext = activity;
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getSuccessViewLayoutId(), container, false);
        x.view().inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Called before super, so subclass setup runs ahead of the base class's own
        // activity-created handling.
        initSuccessView();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onLoadStart(boolean show) {
    }

    @Override
    public final void onLoadSuccess() {

    }

    @Override
    public final void onLoadFail(Throwable ex, boolean isOnCallback) {

    }


    protected void ShowInfo(String info) {
        ShowToast.show(mContext, info);
    }

    protected void ShowInfo(int infoId) {
        ShowToast.show(mContext, ResUtils.string(infoId));
    }

    /**
     * 初始化主布局ui
     */
    public abstract void initSuccessView();

    /**
     * 返回主布局ui
     */
    public abstract Integer getSuccessViewLayoutId();
}
