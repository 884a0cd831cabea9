// Stands in for the pull-to-refresh fork's PullToRefreshScrollView (see PullToRefreshBase).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.bridatec.buyer.R;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

	public PullToRefreshScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView scrollView = new ScrollView(context, attrs) {
			@Override
			protected void onScrollChanged(int l, int t, int oldl, int oldt) {
				super.onScrollChanged(l, t, oldl, oldt);
				// only a scroll counts: content that fits on screen does not load more by itself
				checkEnd();
			}
		};
		scrollView.setId(R.id.ptr_scrollview);
		return scrollView;
	}

	@Override
	protected boolean isLastItemVisible() {
		ScrollView scrollView = getRefreshableView();
		View content = scrollView.getChildAt(0);
		return content != null && scrollView.getScrollY() + scrollView.getHeight() - scrollView.getPaddingBottom() >= content.getBottom();
	}

	@Override
	protected int contentSize() {
		View content = getRefreshableView().getChildAt(0);
		return content == null ? 0 : content.getHeight();
	}
}
