/*
 * Search entry screen. The user picks goods or shops from a popup, types text and searches, which
 * opens SearchListActivity with the type label and text and records the text in a local history
 * cache. The cache keeps entries oldest first; getHistoryData reverses them so historys and the
 * list show newest first, and every change to historys is mirrored to the cache file. Tapping a
 * history row fills the search box, and deleting one rewrites the whole file from the remaining
 * list.
 */
package com.bridatec.buyer.search;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.utils.CacheUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.view.ScrollListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, HistoryAdapter.OnDeleteListener {


    @ViewInject(R.id.tv_search_clear)
    private TextView mTvClear;

    @ViewInject(R.id.slv_search_history)
    private ScrollListView mHistoryList;

    @ViewInject(R.id.ll_search_history)
    private LinearLayout mLlSearchHistory;

    @ViewInject(R.id.et_search_search)
    private EditText mEtSearch;

    @ViewInject(R.id.iv_search_back)
    private ImageView mIvBack;

    @ViewInject(R.id.tv_search_search_type)
    private TextView mTvSearchType;

    @ViewInject(R.id.tv_search_search)
    private TextView mTvsearch;

    /**
     * Type-picker popup built by initPopupWindow; its two options are bound from the popup layout,
     * not the activity layout.
     */
    private PopupWindow mPw;

    @ViewInject(R.id.search_pop_type_goods)
    private TextView mPopTypeGoods;

    @ViewInject(R.id.search_pop_type_shops)
    private TextView mPopTypeShops;


    /**
     * Newest-first copy of the cache, shared with mAdapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<String> historys;
    private HistoryAdapter mAdapter;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initSuccessView() {
        // 查询历史搜索记录
        getHistoryData();

        // This screen draws its own search bar, so the base header is hidden.
        mHeadRoot.setVisibility(View.GONE);
        mTvClear.setOnClickListener(this);
        mTvsearch.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvSearchType.setOnClickListener(this);

        initPopupWindow();
    }

    /**
     * 查询历史搜索记录
     */
    private void getHistoryData() {
        historys =CacheUtils.getStringDataFromLocal("history", "history");

        // A null list means nothing is cached yet; the empty list keeps later add, clear and
        // delete calls working, and the section stays hidden.
        if (historys == null) {
            historys = new ArrayList<>();
            mLlSearchHistory.setVisibility(View.GONE);
        } else {// 反转数组 将最新添加的搜索记录放到第一条
            Collections.reverse(historys);
            mLlSearchHistory.setVisibility(View.VISIBLE);
        }
        mHistoryList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mAdapter = new HistoryAdapter(this, historys);
        mHistoryList.setAdapter(mAdapter);

        mHistoryList.setOnItemClickListener(this);
        mAdapter.setOnDeleteListener(this);
    }

    /**
     * @desc 初始化弹窗
     */
    private void initPopupWindow() {
        View view = View.inflate(this, R.layout.search_popup, null);
        // Binds the popup's own views to the fields, so their listeners can only be set after this
        // call.
        x.view().inject(this, view);

        mPopTypeGoods.setOnClickListener(this);
        mPopTypeShops.setOnClickListener(this);

        mPw = new PopupWindow(view,LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background together with setOutsideTouchable lets a tap outside the popup close it.
        mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPw.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_clear:// 清除历史记录
                clearHistory();
                break;
            case R.id.iv_search_back:// 返回
                finish();
                break;
            case R.id.tv_search_search_type:// 搜索类型
                showPopupWindow();
                break;
            case R.id.tv_search_search:// 搜索
                // The label's current text is the type passed on; SearchListActivity compares it
                // to the goods string and treats anything else as shops.
                String goodtype = mTvSearchType.getText().toString();
                String searchStr = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    ShowInfo(getString(R.string.search_content_empty));
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("search_type_key", goodtype);
                bundle.putString("search_content_key", searchStr);
                UIUtils.openActivity(SearchActivity.this, SearchListActivity.class, bundle);
                // Saved after the next screen is launched; the row appears at the top only if the
                // text was new.
                saveSearchHistoryData(searchStr, true);
                break;
            case R.id.search_pop_type_goods:// 商品
                // The popup is open when an option is tapped, so this call closes it.
                showPopupWindow();
                mTvSearchType.setText(getString(R.string.search_type_goods));
                break;
            case R.id.search_pop_type_shops:// 店铺
                showPopupWindow();
                mTvSearchType.setText(getString(R.string.search_type_shops));
                break;
        }
    }

    /**
     * 保存搜索记录到文件
     */
    private void saveSearchHistoryData(String json, boolean updateList) {
        // The duplicate check reads the file, not historys, so a text already stored is neither
        // saved again nor moved to the top.
        List<String> stringDataFromLocal = CacheUtils.getStringDataFromLocal("history", "history");
        boolean saveSuccess = false;
        if (stringDataFromLocal == null) {
            // 用户是否是第一次保存
            saveSuccess = CacheUtils.saveStringDataToLocal("history", "history", json);
        } else if (!stringDataFromLocal.contains(json)) {
            saveSuccess = CacheUtils.saveStringDataToLocal("history", "history", json);
        }
        // 更新列表
        if (saveSuccess && updateList) {
            historys.add(0, json);
            mAdapter.notifyDataSetChanged();
        }
        if (mLlSearchHistory.getVisibility() == View.GONE && historys.size() > 0) {
            mLlSearchHistory.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 清除搜索历史
     */
    private void clearHistory() {
        // 隐藏历史记录并删除所有的搜索记录
        mLlSearchHistory.setVisibility(View.GONE);
        File cacheFile = CacheUtils.getCacheFile("history", "history");
        // The section is hidden before the file and list are emptied, and it stays hidden until a
        // save adds an entry.
        cacheFile.delete();

        historys.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * @desc 展示搜索弹窗
     */
    private void showPopupWindow() {
        if (mPw.isShowing()) {
            mPw.dismiss();
        } else {
            mPw.showAsDropDown(mTvSearchType);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Fills the search box only; the user still has to tap search.
        mEtSearch.setText(historys.get(position));
    }

    @Override
    public void ondelete(int position) {
        // 从历史列表中删除
        historys.remove(historys.get(position));
        mAdapter.notifyDataSetChanged();
        if (historys.size() == 0) {
            mLlSearchHistory.setVisibility(View.GONE);
        }

        // 从文件中删除
        File cacheFile = CacheUtils.getCacheFile("history", "history");
        // The file is rebuilt from historys walked from its end: with rows [c, b, a] and b
        // deleted, it saves a and then c, restoring oldest-first order.
        cacheFile.delete();
        for (int i = historys.size() - 1; i >= 0; i--) {// 文件按从旧到新保存
            saveSearchHistoryData(historys.get(i), false);
        }
    }
}
