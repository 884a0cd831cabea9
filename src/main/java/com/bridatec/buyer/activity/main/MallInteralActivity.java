/*
 * Opens the points mall screen: it sets the title and places one category fragment into the
 * layout's list container with a replace transaction once the base activity shows its success
 * view.
 */
package com.bridatec.buyer.activity.main;

import android.support.v4.app.FragmentTransaction;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.exchangestore.MallOfClassifyFragment;

/**
 * 积分商城
 */
public class MallInteralActivity extends BaseActivity {

    MallOfClassifyFragment mallOfClassifyFragment = new MallOfClassifyFragment();

    @Override
    public int successViewLayoutId() {
        return R.layout.activity_integral_mall_new;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText("积分商城");
        FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
        beginTransaction.replace(R.id.exchange_list_container, mallOfClassifyFragment).commit();
    }
}
