/*
 * Builds a banner of image pages with one indicator dot per page, and can page through them
 * automatically. The constructor inflates the banner layout, injects the pager and the dot
 * container, and sets up the pager; a null or empty list becomes a single placeholder image. With
 * more than one page it listens for page changes to move the highlighted dot. With auto-scroll on
 * it also starts a SwitchTask, which a touch on the pager pauses and an idle pager resumes.
 * getRootView returns the view to place on screen.
 */
package com.bridatec.buyer.base.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridatec.buyer.R;
import com.bridatec.buyer.utils.SwitchTask;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.view.FocusViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BannerController implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    @ViewInject(R.id.ll_banner_points)
    private LinearLayout mPointContainer; /*轮播图的点容器*/
    @ViewInject(R.id.vp_banner)
    private FocusViewPager mViewPager;

    private BannerAdapter bannerAdapter;
    private SwitchTask mSwitchTask;

    protected View mRootView; /*根布局*/
    protected Context mContext;
    /**
     * Shared with the caller, so the placeholder added for an empty list also appears in the
     * caller's list.
     */
    protected List<ImageView> mDatas;
    protected boolean mNeedScroll = true; //是否 需要自动轮播

    public BannerController(Context context, List<ImageView> mDatas, boolean mNeedScroll) {
        mContext = context;
        this.mDatas = mDatas;
        this.mNeedScroll = mNeedScroll;

        // initView assigns mRootView itself as well; this keeps the same view.
        mRootView = initView(context);
    }

    /**
     * Returns null when auto-scroll did not start.
     */
    public SwitchTask getmSwitchTask() {
        return mSwitchTask;
    }

    protected View initView(Context context) {
        mRootView = View.inflate(mContext, R.layout.banner_content, null);
        x.view().inject(this, mRootView);

        initViewPager();

        return mRootView;
    }

    private void initViewPager() {
        // The pager needs at least one page, so a placeholder is used when there are no images.
        if (mDatas == null || mDatas.isEmpty()) {
            if (mDatas == null) {
                mDatas = new ArrayList<>();
            }
            final ImageView defaultIv = new ImageView(mContext);
            defaultIv.setImageResource(R.drawable.default_icon);
            defaultIv.setScaleType(ImageView.ScaleType.FIT_XY);

            mDatas.add(defaultIv);
        }

        //创建adapter
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(mDatas);
        }
        mViewPager.setAdapter(bannerAdapter);
        //创建点
        createPoint();
        //开启自动轮播
        if (mDatas.size() > 1) { /*大于1个, 才注册监听*/
            mViewPager.setOnPageChangeListener(this);
        }

        if (mNeedScroll && mDatas.size() > 1) { /*需要自动轮播, 且 大于 1个*/
            // mSwitchTask stays null unless auto-scroll is on and there is more than one page;
            // setBannerStop and setBannerStart then do nothing.
            if (mSwitchTask == null) {
                mSwitchTask = new SwitchTask(mViewPager);
            }
            mSwitchTask.start();
            // Touch handling is registered only here, so onTouch always has a SwitchTask.
            mViewPager.setOnTouchListener(this);
        }
    }

    /**
     * 动态创建页面对应的indicator
     */
    private void createPoint() {
        final int size = mDatas.size();
        mPointContainer.removeAllViews();
        for (int i = 0; i < size; i++) {
            final View point = new View(mContext);
            point.setBackgroundResource(R.drawable.index_img_point);

            // Each dot is 8dp square, and every dot after the first gets a 10dp gap on its left;
            // the first dot starts highlighted.
            final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(UIUtils.dp2Px(8), UIUtils.dp2Px(8));
            if (i != 0) {
                params.leftMargin = UIUtils.dp2Px(10);
            } else {
                point.setBackgroundResource(R.drawable.index_img_point_cur);
            }

            mPointContainer.addView(point, params);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mNeedScroll) {
            // This listener only exists with more than one page, so mSwitchTask is set whenever
            // mNeedScroll is true.
            if (state == ViewPager.SCROLL_STATE_IDLE) { //空闲时开启自动轮播,  其它的包括手触摸,超出页面后停止自动轮播
                mSwitchTask.start();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Folds the pager position into the page range; for example, with 3 pages, position 7
        // gives 1.
        position = position % mDatas.size();

        // Java's remainder keeps the sign, so -1 % 3 is -1, which this shifts to 2.
        position = position < 0 ? position + mDatas.size() : position; //大于0 值不变

        //更新轮播图点
        int count = mPointContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            final View point = mPointContainer.getChildAt(i);
            point.setBackgroundResource(i == position ? R.drawable.index_img_point_cur : R.drawable.index_img_point);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //手触摸屏幕, 关闭自动轮播
                mSwitchTask.stop();
                break;

            case MotionEvent.ACTION_UP: //手移走, 开启自动轮播
                mSwitchTask.start();
                break;

            default:
                break;
        }
        // Returning false lets the pager still handle the swipe itself.
        return false;
    }

    public View getRootView() {
        return mRootView;
    }

    public void setBannerStop() {
        if (mSwitchTask != null) {
            mSwitchTask.stop();
        }
    }

    public void setBannerStart() {
        if (mSwitchTask != null) {
            mSwitchTask.start();
        }
    }
}
