// Stands in for the pull-to-refresh fork's GridViewWithHeaderAndFooter, the grid that
// PullToRefreshGridView holds; the app calls only GridView's own methods on it.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class GridViewWithHeaderAndFooter extends GridView {

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
