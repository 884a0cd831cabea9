/*
 * Lists the cart entries checked in ShopCartFragment through a ShopCartOrderListAdapter; the
 * pull-to-refresh list only loads at its end, and this screen makes no data request of its own.
 */
package com.bridatec.buyer.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.adapter.ShopCartOrderListAdapter;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.cart.StoreCartDetail;
import com.bridatec.buyer.fragment.ShopCartFragment;
import com.bridatec.buyer.utils.UIUtils;

import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class ShopCartOrderListActivity extends BaseActivity {

	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	private List<StoreCartDetail> mDatas;
	private ShopCartOrderListAdapter mAdapter;

	
	@Override
	public int successViewLayoutId() {
		return R.layout.global_ptr_listview;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText(getString(R.string.title_gooddetail));
		initPtrView();

	}


	/**
	 * 初始化下拉刷新
	 * 
	 * */
	private void initPtrView() {
		mPtrView.setMode(PullToRefreshBase.Mode.END_AUTO_ONLY);
		mPtrView.setBackgroundColor(UIUtils.getColor(R.color.white));

		ListView listView = mPtrView.getRefreshableView();
		
		// This assigns the fragment's static list itself, not a copy, so ShopCartFragment must
		// have filled it before this screen opens, and both screens see the same entries.
		mDatas = ShopCartFragment.mCheckedDatas;
		mAdapter = new ShopCartOrderListAdapter(this, mDatas);
		listView.setAdapter(mAdapter);

	}
}
