/*
 * Shows the points-mall screen by setting its title and placing the fragment created with the
 * activity into exchange_list_container through one replace transaction.
 */
package com.bridatec.buyer.activity;

import android.support.v4.app.FragmentTransaction;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.exchangestore.MallOfClassifyFragment;

public class IntegralMallActivity extends BaseActivity{

	MallOfClassifyFragment mallOfClassifyFragment = new MallOfClassifyFragment();
	
	@Override
	public int successViewLayoutId() {
		return R.layout.activity_integral_mall_new;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText("积分商城");
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();  
		ft.replace(R.id.exchange_list_container, mallOfClassifyFragment).commit();
	}

}
