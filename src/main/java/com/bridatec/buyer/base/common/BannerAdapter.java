/*
 * Pages a fixed list of ImageViews for a carousel. With two or more images it reports
 * Integer.MAX_VALUE pages and maps each page to image position % size, so swiping never reaches an
 * end. instantiateItem returns the ImageView itself, which isViewFromObject compares by identity.
 */
package com.bridatec.buyer.base.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import java.util.List;

/**
 * 轮播图的无限循环adapter：多于一张时页数很大，位置对图片数取模
 */
public class BannerAdapter extends PagerAdapter {
    private List<ImageView> mDatas;

    public BannerAdapter(List<ImageView> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // With 3 images, page 7 shows image 7 % 3 = 1. One image gives a single page, and an empty
        // list gives none.
        return mDatas.size() > 1 ? Integer.MAX_VALUE : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = mDatas.get(position % mDatas.size());
        // With few images the same view can still sit on a neighbouring page.
        ViewParent parent = iv.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(iv);
        }
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Left attached: the same view may already show another position, and instantiateItem
        // moves it when it is needed again.
    }
}
