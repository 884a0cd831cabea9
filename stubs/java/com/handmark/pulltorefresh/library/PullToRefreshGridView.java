// Stands in for the pull-to-refresh fork's PullToRefreshGridView (see PullToRefreshBase).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.bridatec.buyer.R;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;

public class PullToRefreshGridView extends PullToRefreshBase<GridViewWithHeaderAndFooter> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
		GridViewWithHeaderAndFooter gridView = new GridViewWithHeaderAndFooter(context, attrs);
		gridView.setId(R.id.ptr_gridview);
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				checkEnd();
			}
		});
		return gridView;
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
