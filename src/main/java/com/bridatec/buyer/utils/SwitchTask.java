/*
 * Advances a ViewPager by one page every DELAY milliseconds on the main-thread Handler from
 * UIUtils. run moves the page and posts itself again, so the loop continues until stop removes the
 * pending post.
 */
package com.bridatec.buyer.utils;

import android.support.v4.view.ViewPager;

/**
 * 轮播图自动切换任务
 */
public class SwitchTask implements Runnable {

    private static final long DELAY = 3000;

    private ViewPager mViewPager;

    public SwitchTask(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public void run() {
        mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        UIUtils.getMainThreadHandler().postDelayed(this, DELAY);
    }

    /** 开始轮播；重复调用只保留一个待执行的任务 */
    public void start() {
        stop();
        UIUtils.getMainThreadHandler().postDelayed(this, DELAY);
    }

    public void stop() {
        UIUtils.getMainThreadHandler().removeCallbacks(this);
    }
}
