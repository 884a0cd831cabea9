/*
 * Shows mall goods for one category at a time, with a category list at the side and a
 * pull-to-refresh grid of goods. At startup the grid is set up and then the categories are loaded;
 * the first category becomes current and its first page is requested. Tapping another category
 * clears the grid and reloads from offset 0, reaching the last item fetches the next page, and
 * pulling down reloads the current category. Answers come back through showClassifyDatasResult and
 * showMallGoodsListView, which share mDatas, currentClassId and the isRefresh and isRef flags.
 */
package com.bridatec.buyer.exchangestore;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.integral.IMallGoodsListView;
import com.bridatec.buyer.integral.MallGoods;
import com.bridatec.buyer.integral.MallGoodsAdapter;
import com.bridatec.buyer.integral.MallGoodsListPresenter;
import com.bridatec.buyer.utils.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class MallOfClassifyFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<GridViewWithHeaderAndFooter>, IMallGoodsListView, IclassifyDatasView, ClassifyDatasAdapter.OnClassifyItemClickListener, PullToRefreshBase.OnLastItemVisibleListener {
    private MallGoodsAdapter mAdapter;
    private List<MallGoods> mDatas;
    @ViewInject(R.id.store_exchange_ptr_goodlist)
    private PullToRefreshGridView mPtrView;
    @ViewInject(R.id.store_exchange_lv_classify)
    private ListView mLvClassify;
    private long currentClassId;
    /**
     * Set by a pull down and cleared only when a non-empty page arrives; while it is set, requests
     * start at offset 0 and the next page replaces the grid instead of being appended.
     */
    private boolean isRefresh = false;
    /**
     * Set by any pull and cleared by a category tap; when it is set, an empty answer leaves the
     * grid visible instead of switching to the empty view.
     */
    private boolean isRef = false;
    private ClassifyDatasAdapter mclassifyDatasAdapter;
    private List<ClassifyDatas> mClassifyDatas;
    @ViewInject(R.id.iv_icon)
    private RelativeLayout emptyView;
    /**
     * Counts the goods requests; only the answer to the latest one is shown, so a late page of an
     * earlier category or offset is dropped.
     */
    private int goodsRequest;

    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.fragment_mall_exchange_goods;
    }

    @Override
    public void initSuccessView() {
        initPullToRefreshListView();
        initClassifyData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        isRefresh = true;
        isRef = true;
        requestInitIdGoodsListData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridViewWithHeaderAndFooter> refreshView) {
        isRef = true;
    }

    private void initClassifyData() {
        mClassifyDatas = new ArrayList<ClassifyDatas>();
        mclassifyDatasAdapter = new ClassifyDatasAdapter(getActivity(), mClassifyDatas);
        mLvClassify.setAdapter(mclassifyDatasAdapter);
        mclassifyDatasAdapter.setClassifyItemClickListener(this);
        Map<String, Object> map = HttpRequest.getRequestMap();
        map.put("isMall", true);
        new ClassifyDatasListPresenter(this).load(map, null, false);
    }

    @Override
    public void onLastItemVisible() {
        requestInitIdGoodsListData();
    }

    private void initPullToRefreshListView() {
        mPtrView.setMode(PullToRefreshBase.Mode.PULL_FROM_START_END_AUTO);
        mPtrView.setOnRefreshListener(this);
        mPtrView.setOnLastItemVisibleListener(this);
        GridViewWithHeaderAndFooter gridView = mPtrView.getRefreshableView();
        mDatas = new ArrayList<MallGoods>();
        mAdapter = new MallGoodsAdapter(getActivity(), mDatas);
        gridView.setAdapter(mAdapter);
    }


    @Override
    public void showMallGoodsListView(String result) {
        // Stopped first so the pull indicator ends whether or not the page has goods.
        mPtrView.onRefreshComplete();
        List<MallGoods> list = new Gson().fromJson(result, new TypeToken<List<MallGoods>>() {
        }.getType());
        if (list != null && list.size() != 0) {
            emptyView.setVisibility(View.GONE);
            mPtrView.setVisibility(View.VISIBLE);
            if (isRefresh) {
                mDatas.clear();
                mPtrView.resetAutoLoadingView();
                isRefresh = false;
            }
            mDatas.addAll(list);
            mAdapter.notifyDataSetChanged();
        } else {
            // While isRef is false (at startup or after a category tap), an empty answer swaps the
            // grid for the empty view; after a pull the grid stays and only the no-more message
            // and footer are shown.
            if (!isRef) {
                emptyView.setVisibility(View.VISIBLE);
                mPtrView.setVisibility(View.GONE);
            }
            ShowInfo("没有更多商品数据");
            mPtrView.showNoMoreView();
        }
    }

    private void requestInitIdGoodsListData() {

        Map<String, Object> map = HttpRequest.getRequestMap();
        map.put("classId", currentClassId);
        map.put("isDisplay", true);
        // The offset is the number of goods already shown unless a refresh is pending: with 20
        // goods loaded the next page starts at 20, and after a pull down it starts at 0.
        map.put("pageStartIndex", isRefresh ? 0 : mDatas.size());
        map.put("pageCounts", Constants.PAGE_SIZE);
        // For example, if category A's request is number 3 and a tap sends number 4, a late answer
        // to number 3 fails the check and is ignored; only onSuccess is filtered.
        final int request = ++goodsRequest;
        new MallGoodsListPresenter(this) {
            @Override
            public void onSuccess(String resposeResult) {
                if (request == goodsRequest) {
                    super.onSuccess(resposeResult);
                }
            }
        }.load(map, null, true);

    }

    @Override
    public void showClassifyDatasResult(String result) {
        List<ClassifyDatas> list = new Gson().fromJson(result, new TypeToken<List<ClassifyDatas>>() {
        }.getType());
        if (list != null && list.size() != 0) {
            mClassifyDatas.addAll(list);
            mclassifyDatasAdapter.notifyDataSetChanged();
            //设置第一个分类为默认分类
            currentClassId = list.get(0).getId();
            // Loads the first page for the first category, which is also the row the adapter
            // highlights by default.
            requestInitIdGoodsListData();

        } else {
            ShowInfo("没有更多分类数据");
        }

    }

    @Override
    public void onitemClick(int position) {
        long classId = mClassifyDatas.get(position).getId();
        // A tap resets isRef even on the current category, but only a different category clears
        // the grid; with mDatas empty and isRefresh false, the request then starts at offset 0.
        isRef = false;
        if (classId != currentClassId) {
            currentClassId = classId;
            mDatas.clear();
            mAdapter.notifyDataSetChanged();
            mPtrView.resetAutoLoadingView();
            requestInitIdGoodsListData();
        }

    }

}
