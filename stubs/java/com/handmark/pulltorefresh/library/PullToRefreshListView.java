// Stands in for the pull-to-refresh fork's PullToRefreshListView (see PullToRefreshBase).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView listView = new ListView(context, attrs);
		listView.setId(android.R.id.list);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				checkEnd();
			}
		});
		return listView;
	}

	@Override
	protected boolean isLastItemVisible() {
		ListAdapter adapter = getRefreshableView().getAdapter();
		return adapter != null && adapter.getCount() > 0
				&& getRefreshableView().getLastVisiblePosition() >= adapter.getCount() - 1;
	}

	@Override
	protected int contentSize() {
		ListAdapter adapter = getRefreshableView().getAdapter();
		return adapter == null ? 0 : adapter.getCount();
	}
}
