/*
 * Shows a store's detail screen with three tabs, goods, evaluations and store info, switched by a
 * RadioGroup. The SellerStore passed in the intent extras under "store_bean" fills the header and
 * is handed to each tab fragment through its arguments. Each tab fragment is created the first
 * time its tab is selected and added to the container once. After that it is only hidden and
 * shown, so it keeps its state while another tab is visible.
 */
package com.bridatec.buyer.store;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.store.fragment.evaluate.EvaluateOfStoreFragment;
import com.bridatec.buyer.store.fragment.goods.GoodsOfStoreFragment;
import com.bridatec.buyer.store.fragment.info.InfoOfStoreFragment;

import org.xutils.view.annotation.ViewInject;

public class StoreDetailActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.store_detail_back)
    private ImageView mIvBack;
    @ViewInject(R.id.store_detail_store_img)
    private ImageView mIvStoreImg;
    @ViewInject(R.id.store_detail_store_name)
    private TextView mTvStoreName;
    @ViewInject(R.id.store_detail_rg)
    private RadioGroup mStoreType;
    /**
     * Each stays null until its tab is first selected, and currentFragment points at whichever one
     * is now shown.
     */
    private GoodsOfStoreFragment goodsOfStoreFragment;
    private EvaluateOfStoreFragment evaluateOfStoreFragment;
    private InfoOfStoreFragment infoOfStoreFragment;
    private Fragment currentFragment;
    private SellerStore sellerStore;

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_store_detail;
    }

    @Override
    public void initSuccessView() {
        mHeadRoot.setVisibility(View.GONE);
        // This fails if the extras or the store are missing, so callers must always pass a
        // SellerStore under store_bean.
        sellerStore = (SellerStore) getIntent().getExtras().getSerializable("store_bean");
        ImageOptionsConfig.setCircleImage(mIvStoreImg, sellerStore.getImageUrl());
        mTvStoreName.setText(sellerStore.getName());
        // The listener is set before check() so that this check fires onCheckedChanged and opens
        // the goods tab first.
        mStoreType.setOnCheckedChangeListener(this);
        mStoreType.check(R.id.store_detail_rb_goods);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fm.beginTransaction();
        // currentFragment is null only on the first switch; after that the visible fragment is
        // hidden in the same transaction that shows the new one.
        if (currentFragment != null) {
            beginTransaction.hide(currentFragment);
        }
        // A new Bundle is built on every switch, but it is only attached when a fragment is first
        // created.
        Bundle bundle = new Bundle();
        bundle.putSerializable("store_bean", sellerStore);
        switch (checkedId) {

            case R.id.store_detail_rb_goods:
                if (goodsOfStoreFragment == null) {
                    goodsOfStoreFragment = new GoodsOfStoreFragment();
                    goodsOfStoreFragment.setArguments(bundle);
                    // The fragment is tagged with its class's simple name, so the fragment manager
                    // can find it by that tag.
                    beginTransaction.add(R.id.store_detail_container, goodsOfStoreFragment, GoodsOfStoreFragment.class.getSimpleName());
                }
                currentFragment = goodsOfStoreFragment;
                break;
            case R.id.store_detail_rb_evaluate:

                if (evaluateOfStoreFragment == null) {
                    evaluateOfStoreFragment = new EvaluateOfStoreFragment();
                    evaluateOfStoreFragment.setArguments(bundle);
                    beginTransaction.add(R.id.store_detail_container, evaluateOfStoreFragment, EvaluateOfStoreFragment.class.getSimpleName());
                }
                currentFragment = evaluateOfStoreFragment;

                break;
            case R.id.store_detail_rb_store:
                if (infoOfStoreFragment == null) {
                    infoOfStoreFragment = new InfoOfStoreFragment();
                    infoOfStoreFragment.setArguments(bundle);
                    beginTransaction.add(R.id.store_detail_container, infoOfStoreFragment, InfoOfStoreFragment.class.getSimpleName());
                }
                currentFragment = infoOfStoreFragment;
                break;
        }
        // The hide and show commit together, so the old tab disappears and the new one appears in
        // one step.
        beginTransaction.show(currentFragment);
        beginTransaction.commit();
    }

    /**
     * Closes the screen by finishing the activity; its View parameter lets it serve as a click
     * handler.
     */
    public void back(View view) {
        finish();
    }
}
