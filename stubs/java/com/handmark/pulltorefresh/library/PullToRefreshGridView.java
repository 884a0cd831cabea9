// Stands in for the pull-to-refresh fork's PullToRefreshGridView (see PullToRefreshBase).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.bridatec.buyer.R;
import com.handmark.pulltorefresh.library.internal.GridViewWithHeaderAndFooter;

public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridViewWithHeaderAndFooter> {

	public PullToRefreshGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected GridViewWithHeaderAndFooter createRefreshableView(Context context, AttributeSet attrs) {
		GridViewWithHeaderAndFooter gridView = new GridViewWithHeaderAndFooter(context, attrs);
		gridView.setId(R.id.ptr_gridview);
		return watchEnd(gridView);
	}
}
