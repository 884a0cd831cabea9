package com.bridatec.buyer.areastore;

import com.bridatec.buyer.base.mvp.BaseView;

/**
 * 根据区域id 加载店铺数据 接口
 */
public interface IHomeAreaIdListView extends BaseView {
    /**
     * 加载完成的界面显示数据
     */
    void showHomeAreaIdListResult(String dataJson);
}
