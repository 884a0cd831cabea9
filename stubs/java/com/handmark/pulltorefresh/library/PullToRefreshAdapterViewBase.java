// Stands in for the pull-to-refresh fork's base of its list and grid views (see PullToRefreshBase).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Watches the scrolling of the list or grid that the subclass makes, for the end of its items. */
	protected T watchEnd(T view) {
		view.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				checkEnd();
			}
		});
		return view;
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
