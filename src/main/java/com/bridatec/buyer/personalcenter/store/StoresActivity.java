/*
 * Shows the signed-in user's stores in a pull-to-refresh list. initSuccessView builds the list and
 * its adapter, then asks a StoresPresenter for the stores, sending the stored user id under "id".
 * The presenter hands back the raw reply through showStoresListResult, which parses it with Gson.
 * The parsed stores are appended to the list the adapter was built with, and the adapter is then
 * told to redraw. A null reply, which the presenter sends on failure, shows an error message
 * instead.
 */
package com.bridatec.buyer.personalcenter.store;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

public class StoresActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,IStoresView{
    @ViewInject(R.id.global_ptr_listview)
    private PullToRefreshListView mPtrView;
    private StoresListAdapter mAdapter;
    private List<SellerStore> mDatas;

    @Override
    public int successViewLayoutId() {
        return R.layout.global_ptr_listview;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText(getString(R.string.title_personal_mystore));
        initPullToRefreshListView();
        // The list and adapter must exist before this request starts, because showStoresListResult
        // appends to mDatas and notifies mAdapter.
        Map<String,Object> map = HttpRequest.getRequestMap();
        map.put("id",SPUtils.getLong(this, "user_id"));
        StoresPresenter storesPresenter = new StoresPresenter(this);
        storesPresenter.load(map,null,true);
    }
    private void initPullToRefreshListView() {
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        ListView refreshableView = mPtrView.getRefreshableView();
        // This same list object is handed to the adapter, so rows appear by adding to it here
        // rather than by giving the adapter a new list.
        mDatas = new ArrayList<SellerStore>();
        mAdapter = new StoresListAdapter(this, mDatas);
        refreshableView.setAdapter(mAdapter);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPtrView.onRefreshComplete();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        mPtrView.onRefreshComplete();
    }

    @Override
    public void showStoresListResult(String result) {
        // Gson returns null for a null or empty body, so a failed request falls into the branch
        // below rather than reaching addAll.
        List <SellerStore> stores = new Gson().fromJson(result, new TypeToken<List<SellerStore>>() {}.getType());
        if (stores == null) {
            ShowInfo("店铺信息获取失败");
            return;
        }
        // Stores are appended, not swapped in, so each successful reply adds to the rows already
        // shown.
        mDatas.addAll(stores);

        mAdapter.notifyDataSetChanged();
    }
}
