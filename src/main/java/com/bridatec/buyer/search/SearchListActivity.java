/*
 * Search results screen. It reads the type label and text from its start extras and shows a goods
 * or shops list fragment in search_container, with the goods sort bar visible only for goods. Its
 * search bar and type popup work as on the entry screen. A new search swaps the fragment in place
 * instead of opening another screen, and it is not written to history.
 */
package com.bridatec.buyer.search;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.search.good.GoodsListFragment;
import com.bridatec.buyer.search.shop.ShopsListFragment;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SearchListActivity extends BaseActivity implements View.OnClickListener{

    @ViewInject(R.id.iv_search_back)
    private ImageView mIvBack;
    @ViewInject(R.id.tv_search_search_type)
    private TextView mTvSearchType;
    @ViewInject(R.id.tv_search_search)
    private TextView mTvsearch;
    @ViewInject(R.id.et_search_search)
    private EditText mEtSearch;

    @ViewInject(R.id.search_container)
    private FrameLayout mListContainer;

    // 商品
    @ViewInject(R.id.search_pop_type_goods)
    private TextView mPopTypeGoods;
    // 店铺
    @ViewInject(R.id.search_pop_type_shops)
    private TextView mPopTypeShops;

    // 商品排序的RadioGroup
    @ViewInject(R.id.goodslist_sort_root)
    private RadioGroup mRgGoodsListSort;

    /**
     * Built once in initSuccessView; showPopupWindow toggles it.
     */
    private PopupWindow mPw;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_searchlist;
    }

    @Override
    public void initSuccessView() {
        mHeadRoot.setVisibility(View.GONE);
        mTvsearch.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mTvSearchType.setOnClickListener(this);

        // 商品排序默认全部
        mRgGoodsListSort.check(R.id.goodslist_sort_rb1);
        initPopupWindow();

        // 添加Fragment
        Bundle bundle = getIntent().getExtras();
        // Requires extras from the starting intent; SearchActivity supplies both search_type_key
        // and search_content_key, and the whole bundle becomes the fragment's arguments.
        String searchType = bundle.getString("search_type_key");
        getSearchFragment(bundle, searchType);
    }

    /**
     * @desc 切换不同的Fragment
     */
    private void getSearchFragment(Bundle bundle, String searchType) {
        // Any label other than the goods string, including null, selects the shops list.
        if(TextUtils.equals(searchType, getString(R.string.search_type_goods))){
            mRgGoodsListSort.setVisibility(View.VISIBLE);
            GoodsListFragment goodsListFragment = new GoodsListFragment();
            goodsListFragment.setArguments(bundle);
            // replace removes the previous fragment in the container; the tag is the fragment
            // class's simple name.
            getSupportFragmentManager().beginTransaction().replace(R.id.search_container, goodsListFragment, GoodsListFragment.class.getSimpleName()).commit();
        } else {
            // Hiding the sort bar keeps its checked button, which is set to the first option only
            // once, at startup.
            mRgGoodsListSort.setVisibility(View.GONE);
            ShopsListFragment shopsListFragment = new ShopsListFragment();
            shopsListFragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction().replace(R.id.search_container, shopsListFragment, ShopsListFragment.class.getSimpleName()).commit();
        }
    }

    /**
     * @desc 初始化弹窗
     */
    private void initPopupWindow() {
        View view = View.inflate(this, R.layout.search_popup, null);
        // Binds the popup's option views to the fields before their listeners are set.
        x.view().inject(this, view);

        mPopTypeGoods.setOnClickListener(this);
        mPopTypeShops.setOnClickListener(this);

        mPw = new PopupWindow(view,LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mPw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent background together with outside touch lets a tap outside dismiss the
        // popup.
        mPw.setOutsideTouchable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_back:// 返回
                finish();
                break;
            case R.id.tv_search_search_type:// 搜索类别
                showPopupWindow();
                break;
            case R.id.tv_search_search:// 搜索
                String searchType = mTvSearchType.getText().toString();
                String searchStr = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(searchStr)) {
                    ShowInfo(getString(R.string.search_content_empty));
                    return;
                }
                // 删除之前的页面
                mListContainer.removeAllViews();
                // The new bundle carries only the search text; the type is passed separately to
                // pick the fragment, so a fragment built here gets no search_type_key.
                Bundle bundle = new Bundle();
                bundle.putString("search_content_key", searchStr);
                getSearchFragment(bundle, searchType);
                break;
            case R.id.search_pop_type_goods:// 商品
                showPopupWindow();
                // The open popup is closed first; the new type takes effect on the next search
                // tap, not immediately.
                mTvSearchType.setText(getString(R.string.search_type_goods));
                break;
            case R.id.search_pop_type_shops:// 店铺
                showPopupWindow();
                mTvSearchType.setText(getString(R.string.search_type_shops));
                break;
        }
    }

    /**
     * @desc 展示搜索弹窗
     */
    private void showPopupWindow() {
        // Toggles the popup: the type label opens it, and picking an option closes it through the
        // same call.
        if (mPw.isShowing()) {
            mPw.dismiss();
        } else {
            mPw.showAsDropDown(mTvSearchType);
        }
    }
}
