/*
 * Lists the fans of another user, who is passed in as a serialized User under "user_bean"; the
 * title shows that user's name. It builds the same list and FansListAdapter as FansActivity and
 * sends FansPresenter that user's id as promoter. The reply is parsed as a JSON array of User and
 * appended. Pulls only end the refresh indicator.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 二级粉丝
 * 
 */
public class SecondFansActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>, IFansView {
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
		// The extra must be present, since both the title and the request read from this User.
		User user = (User) getIntent().getSerializableExtra("user_bean");
		mTitle.setText(user.getUserName());
		initPullToRefreshListView();
		Map<String, Object> map = HttpRequest.getRequestMap();
		// Unlike FansActivity, the promoter comes from the passed User's id, not from stored
		// preferences.
		map.put("promoter", user.getId());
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
		// Pulling makes no request; it only ends the indicator.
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
		// Appends to the existing rows rather than replacing them.
		mDatas.addAll(list);
		mAdapter.notifyDataSetChanged();
	}

}
