/*
 * Lists the current user's direct fans. The list and adapter are built first; then FansPresenter
 * asks for users whose promoter is the id stored under "user_id". The reply arrives in
 * showFansListResult, which parses it as a JSON array of User and appends it to the adapter's
 * list. Pulling in either direction only ends the refresh indicator and does not reload.
 */
package com.bridatec.buyer.personalcenter.fans;

import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.login.User;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 粉丝列表
 * 
 */
public class FansActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, IFansView {
	@ViewInject(R.id.global_ptr_listview)
	private PullToRefreshListView mPtrView;
	private FansListAdapter mAdapter;
	private List<User> mDatas;

	@Override
	public int successViewLayoutId() {
		return R.layout.global_ptr_listview;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText(getString(R.string.title_personal_myfans));
		// The list and adapter must exist before the request, since showFansListResult appends to
		// mDatas and notifies mAdapter.
		initPullToRefreshListView();
		Map<String, Object> map = HttpRequest.getRequestMap();
		// The promoter id is the logged-in user's id, read from SPUtils under "user_id".
		map.put("promoter", SPUtils.getLong(FansActivity.this, "user_id"));
		new FansPresenter(this).load(map, null, true);
	}

	private void initPullToRefreshListView() {
		mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
		mPtrView.setOnRefreshListener(this);
		ListView view = mPtrView.getRefreshableView();
		mDatas = new ArrayList<>();
		mAdapter = new FansListAdapter(this, mDatas);
		view.setAdapter(mAdapter);

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// No request is made, so the data stays as first loaded.
		mPtrView.onRefreshComplete();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		mPtrView.onRefreshComplete();
	}

	@Override
	public void showFansListResult(String result) {
		List<User> list = new Gson().fromJson(result, new TypeToken<List<User>>() {
		}.getType());
		// Results are appended rather than replacing earlier rows, so a second reply would add to
		// the existing list.
		mDatas.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

}
