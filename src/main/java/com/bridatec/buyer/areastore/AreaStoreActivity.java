/*
 * Shows the stores of one area in a pull-to-refresh list, paging through them from the server. The
 * area comes from the launching intent. Each request sends the area id, a start index and the page
 * size, and the presenter hands the raw JSON back to showHomeAreaIdListResult. Pulling down sets
 * isRefresh, so the request starts at 0 and the reply replaces the list. Reaching the last row
 * asks for the next page from the current item count, and that reply is appended.
 */
package com.bridatec.buyer.areastore;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.search.shop.ShopsListAdapter;
import com.bridatec.buyer.setting.address.Area;
import com.bridatec.buyer.utils.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 区域店铺的 需要 areaId
 */
public class AreaStoreActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, IHomeAreaIdListView, PullToRefreshBase.OnLastItemVisibleListener {
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;

    private List<SellerStore> mDatas;
    private ShopsListAdapter mAdapter; // 店铺列表适配器
    private long areaId = 0;
    /**
     * True between a pull-down and its reply; it picks start index 0 and makes the reply replace
     * mDatas instead of extending it.
     */
    private boolean isRefresh = false;

    @Override
    public int successViewLayoutId() {
        return R.layout.global_ptr_listview;
    }

    @Override
    public void initSuccessView() {
        // 设置标题
        Area area = (Area) getIntent().getSerializableExtra("area");
        // The launching intent must carry a Serializable Area under "area"; without it area is
        // null here.
        areaId = area.getId();
        mTitle.setText(area.getAreaname());
        initPullToRefreshListView(); // 下拉刷新View, 数据适配器, 监听器
        // Must come after initPullToRefreshListView, because the request reads mDatas.size() while
        // isRefresh is still false.
        requestAreaStoreData(); // 请求数据
    }

    private void requestAreaStoreData() {
        Map<String, Object> requestMap = HttpRequest.getRequestMap();
        requestMap.put("areaId", areaId);
        // For example, with 20 stores shown a scroll request asks from index 20, while a pull-down
        // asks from 0.
        requestMap.put("pageStartIndex", isRefresh ? 0 : mDatas.size());
        requestMap.put("pageCounts", Constants.PAGE_SIZE);
        new HomeAreaIdListPresenter(this).load(requestMap, null, true);
    }

    /**
     * 初始化下拉刷新View
     */
    private void initPullToRefreshListView() {
        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START_END_AUTO);
        mPtrView.setOnRefreshListener(this);
        mPtrView.setOnLastItemVisibleListener(this);
        ListView refreshableView = mPtrView.getRefreshableView();

        // 初始化数据适配器
        mDatas = new ArrayList<>();
        mAdapter = new ShopsListAdapter(this, mDatas);
        refreshableView.setAdapter(mAdapter);
    }

    /**
     * 下拉刷新监听
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isRefresh = true;
        requestAreaStoreData();// 需要 areaId
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }

    @Override
    public void showHomeAreaIdListResult(String result) {
        mPtrView.onRefreshComplete();
        Gson gson = new Gson();
        // Gson returns null for a null string, which is what the presenter passes on an error, so
        // that case takes the else branch.
        List<SellerStore> list = gson.fromJson(result, new TypeToken<List<SellerStore>>() {
        }.getType());
        if (list != null && list.size() != 0) {
            if (isRefresh) { // 刷新状态
                isRefresh = false;
                mDatas.clear();
                mPtrView.resetAutoLoadingView();
            }
            mDatas.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else { // 没有更多店铺数据
            // The list stays, so the next request appends from mDatas.size() again.
            isRefresh = false;
            ShowInfo("没有更多店铺数据");
            mPtrView.showNoMoreView();
        }
    }

    @Override
    public void onLastItemVisible() { // 最后一条可见, 立即加载数据
        // Unless a pull-down is still pending, isRefresh is false here, so the reply is added
        // after the rows already shown.
        requestAreaStoreData();// 需要 areaId
    }
}
