/*
 * Screen for points orders: it sets the title, shows a withdraw button in the header, and binds an
 * IntegralAdapter over the list datas to a pull-to-refresh list.
 */
package com.bridatec.buyer.personalcenter;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.adapter.IntegralAdapter;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.utils.ShowToast;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

/**
 * @ClassName: IntegralActivity
 * @Description: 积分订单界面
 *
 */
public class IntegralActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	
	private List<String> datas;
	private IntegralAdapter mAdapter;
	
	@Override
	public void initSuccessView() {
		initView();
		initPtrView();
	}

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_integral;
	}

	private void initView() {
		mTitle.setText(getString(R.string.title_personal_integral_order));
		// The right header button serves as the withdraw action; its tap is handled in onClick
		// under head_right.
		mRight.setText("提现");
		mRight.setVisibility(View.VISIBLE);
		mRight.setOnClickListener(this);
	}

	private void initPtrView() {
		datas = new ArrayList<>();
		// Mode DISABLED turns off both pull gestures, so the list can't be refreshed by pulling.
		mPtrView.setMode(PullToRefreshBase.Mode.DISABLED);
		ListView view = mPtrView.getRefreshableView();
		mAdapter = new IntegralAdapter(IntegralActivity.this, datas);
		view.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.head_left:
			finish();
			break;
		case R.id.head_right:
			// The withdraw action only shows a toast.
			ShowToast.show(IntegralActivity.this, "提现");
			break;
		}
	}

}
