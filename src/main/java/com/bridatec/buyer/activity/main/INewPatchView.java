/*
 * Receives the raw response text of the new-version check.
 */
package com.bridatec.buyer.activity.main;

import com.bridatec.buyer.base.mvp.BaseView;

/**
 * 获取加载更新view
 */
public interface INewPatchView extends BaseView {
    void showNewPatchResult(String result);
}
