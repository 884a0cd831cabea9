/*
 * Shows a store's goods split by class: a class list on the left and a paged goods list on the
 * right. QueryGoodsClassPresenter fetches the classes, the first class is selected, and
 * ClassIdGoodsListPresenter then loads its goods a page at a time. Pulling down reloads from index
 * 0, reaching the last item appends the next page, and tapping another class clears the list and
 * starts over. The fields currentClassId, isRefresh, isLoading and requestCount tie these requests
 * to the replies that show them.
 */
package com.bridatec.buyer.store.fragment.goods;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.search.SellerGoods;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.utils.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class GoodsOfStoreFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, IQueryGoodsClassView, IClassIdGoodsListView, ClassifyAdapter.OnClassifyItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    @ViewInject(R.id.store_detail_lv_classify)
    private ListView mLvClassify;
    @ViewInject(R.id.store_detail_ptr_goodlist)
    private PullToRefreshListView mPtrView;
    private ClassifyAdapter mClassifyAdapter;
    private List<SellerGoodsClass> mClassifyDatas;
    private SellerStore sellerStore;
    private List<SellerGoods> mDatas;
    private GoodsListAdapter mAdapter;
    /**
     * The class whose goods are shown. It is set from the first loaded class and then from taps in
     * the class list.
     */
    private long currentClassId;
    /**
     * When true, the next request starts at index 0 and its reply replaces the list. Only a
     * non-empty reply clears it, so an empty reply leaves it set.
     */
    private boolean isRefresh = false;
    /** True from a page request until its reply, so the last item asks for one page at a time. */
    private boolean isLoading = false;
    /** Counts the page requests; only the reply to the latest one is shown. */
    private int requestCount = 0;

    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.fragment_store_detail_goods;
    }

    @Override
    public void initSuccessView() {
        // The store must be passed under "store_bean", because its id is the storeId used for the
        // class query.
        sellerStore = (SellerStore) getArguments().getSerializable("store_bean");
        initPullToRefreshListView();
        initClassifyData();
    }

    /**
     * 初始化下拉刷新ListView
     */
    private void initPullToRefreshListView() {
        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START_END_AUTO);
        mPtrView.setOnRefreshListener(this);
        mPtrView.setOnLastItemVisibleListener(this);
        ListView refreshableView = mPtrView.getRefreshableView();
        // This list is the adapter's data. Each change to it below is followed by
        // notifyDataSetChanged.
        mDatas = new ArrayList<>();
        mAdapter = new GoodsListAdapter(getActivity(), mDatas);
        refreshableView.setAdapter(mAdapter);
    }

    /**
     * 初始化在左侧表示分类的listview
     */
    private void initClassifyData() {
        mClassifyDatas = new ArrayList<>();
        mClassifyAdapter = new ClassifyAdapter(getActivity(), mClassifyDatas);
        mLvClassify.setAdapter(mClassifyAdapter);
        //1.添加分类列表的点击事件
        mClassifyAdapter.setClassifyItemClickListener(this);
        //2.查询商铺的商品分类
        Map<String, Object> map = HttpRequest.getRequestMap();
        map.put("storeId", sellerStore.getId());
        QueryGoodsClassPresenter queryGoodsClassPresenter = new QueryGoodsClassPresenter(this);
        queryGoodsClassPresenter.load(map, null, true);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Unlike onLastItemVisible, a pull-down does not check isLoading.
        isRefresh = true;
        requestInitIdGoodsListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onLastItemVisible() {
        if (!isLoading) {
            requestInitIdGoodsListData();
        }
    }

    // 通过presenter请求查询的结果
    @Override
    public void showQueryGoodsClassResult(String result) {
        // Gson turns the JSON array into a list; null or blank input gives null, which is caught
        // by the check below.
        List<SellerGoodsClass> list = new Gson().fromJson(result, new TypeToken<List<SellerGoodsClass>>() {
        }.getType());
        if (list == null || list.size() == 0) {
            ShowInfo("没有更多分类数据");
            return;
        }
        // The classes are appended to the adapter's list.
        mClassifyDatas.addAll(list);
        mClassifyAdapter.notifyDataSetChanged();
        // Selecting the first class matches ClassifyAdapter's highlight, which starts at row 0, so
        // the marked class and the loaded goods agree.
        currentClassId = list.get(0).getId();
        requestInitIdGoodsListData();
    }

    // 请求当前分类下的商品列表（分页）
    private void requestInitIdGoodsListData() {
        Map<String, Object> map = HttpRequest.getRequestMap();
        map.put("classId", currentClassId);
        map.put("isDisplay", true);
        // The offset is the number of goods already shown. With 20 goods shown and isRefresh
        // false, this asks for PAGE_SIZE goods starting at index 20.
        map.put("pageStartIndex", isRefresh ? 0 : mDatas.size());
        map.put("pageCounts", Constants.PAGE_SIZE);
        isLoading = true;
        // A late reply, e.g. for a class left since, is dropped.
        final int request = ++requestCount;
        // An anonymous subclass passes a reply on only when no later request has started. For
        // example, class A is asked as request 3 and class B as request 4; A's reply then fails 3
        // == 4 and is ignored, and isLoading stays true until B's reply arrives.
        ClassIdGoodsListPresenter classIdGoodsListPresenter = new ClassIdGoodsListPresenter(this) {
            @Override
            public void onSuccess(String resposeResult) {
                if (request == requestCount) super.onSuccess(resposeResult);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (request == requestCount) super.onError(ex, isOnCallback);
            }
        };
        classIdGoodsListPresenter.load(map, null, true);
    }

    // 展示商品列表的结果
    @Override
    public void showClassIdGoodsListResult(String result) {
        // This runs before the empty check, so the indicator stops and isLoading clears whether or
        // not goods came back.
        mPtrView.onRefreshComplete();
        isLoading = false;
        List<SellerGoods> list = new Gson().fromJson(result, new TypeToken<List<SellerGoods>>() {
        }.getType());
        // This branch is also reached when the request fails, because the presenter then passes
        // "".
        if (list == null || list.size() == 0) {
            ShowInfo("没有更多商品数据");
            mPtrView.showNoMoreView();
            return;
        }
        // Old goods are cleared only once new ones have arrived, so a refresh that returns nothing
        // keeps the current list.
        if (isRefresh) {
            mDatas.clear();
            mPtrView.resetAutoLoadingView();
            isRefresh = false;
        }
        mDatas.addAll(list);
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 侧边栏条目点击事件
     *
     * @param classId
     */
    @Override
    public void onitemClick(long classId) {
        // Tapping the selected class again does nothing. Clearing mDatas makes the next
        // pageStartIndex 0, because the offset comes from the list size.
        if (classId != currentClassId) {
            currentClassId = classId;
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            mPtrView.resetAutoLoadingView();
            requestInitIdGoodsListData();
        }
    }
}
