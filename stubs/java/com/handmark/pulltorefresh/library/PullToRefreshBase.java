// Stands in for the customised fork of the pull-to-refresh library (com.handmark.pulltorefresh)
// that the app was built with: a small working replacement holding only what the app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatec.buyer.R;

/**
 * A vertical wrapper around a refreshable view: a label above it for pulling down from the top, a
 * label below it for pulling up at the end, auto-loading and "no more".
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode {
		DISABLED, BOTH, PULL_FROM_START_END_AUTO, END_AUTO_ONLY;

		boolean pullsFromStart() {
			return this == BOTH || this == PULL_FROM_START_END_AUTO;
		}

		boolean loadsAtEnd() {
			return this == PULL_FROM_START_END_AUTO || this == END_AUTO_ONLY;
		}
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnLastItemVisibleListener {
		void onLastItemVisible();
	}

	private static final String NO_MORE = "没有更多了";

	private final T mRefreshableView;
	private final TextView mHeader;
	private final TextView mFooter;
	private final int mTouchSlop;
	private final int mThreshold;

	/**
	 * Starts as DISABLED, so nothing pulls until setMode is called and no mode is read from the
	 * layout; the library defaults to pulling from the start.
	 */
	private Mode mMode = Mode.DISABLED;
	private OnRefreshListener2<T> mRefreshListener;
	private OnLastItemVisibleListener mLastItemListener;
	private boolean mScrollingWhileRefreshing;
	private boolean mAutoFooter;
	private boolean mRefreshing;
	private boolean mAutoLoading;
	private boolean mNoMore;
	private boolean mEndSeen;
	private int mEndSize = -1;
	private float mDownY;
	/** 1 while pulling down from the top, -1 while pulling up at the end, 0 otherwise. */
	private int mPulling;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		float density = context.getResources().getDisplayMetrics().density;
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// A fixed 60 dp separates "pull" from "release"; the library measures the pull against the
		// height of its header instead.
		mThreshold = (int) (60 * density);
		mHeader = createLabel(context, density);
		mRefreshableView = createRefreshableView(context, attrs);
		// It was built from this view's attributes; the id and visibility stay with the wrapper.
		mRefreshableView.setVisibility(VISIBLE);
		mFooter = createLabel(context, density);
		super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(mFooter, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView createLabel(Context context, float density) {
		TextView label = new TextView(context);
		label.setGravity(Gravity.CENTER);
		label.setTextColor(Color.DKGRAY);
		int pad = (int) (12 * density);
		label.setPadding(pad, pad, pad, pad);
		label.setVisibility(GONE);
		return label;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the end of the content is on screen. */
	protected abstract boolean isLastItemVisible();

	/** A measure of the content that grows as more is loaded. */
	protected abstract int contentSize();

	/** Children declared inside this view in a layout go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (child == mHeader || child == mRefreshableView || child == mFooter) {
			super.addView(child, index, params);
		} else {
			((ViewGroup) mRefreshableView).addView(child, index, params);
		}
	}

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public final void setMode(Mode mode) {
		mMode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mRefreshListener = listener;
	}

	public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
		mLastItemListener = listener;
	}

	public final void setScrollingWhileRefreshingEnabled(boolean enabled) {
		mScrollingWhileRefreshing = enabled;
	}

	/** Reaching the end loads more by itself, as in the AUTO modes, instead of a pull up. */
	public final void showFooterAutoLayout() {
		mAutoFooter = true;
	}

	/** Shows that nothing more is to come; reaching the end loads nothing until reset. */
	public final void showNoMoreView() {
		mNoMore = true;
		mAutoLoading = false;
		showFooter(NO_MORE);
	}

	public final void resetAutoLoadingView() {
		mNoMore = false;
		mAutoLoading = false;
		mEndSeen = false;
		if (!mRefreshing) {
			showLabels();
		}
	}

	public final void onRefreshComplete() {
		mRefreshing = false;
		mAutoLoading = false;
		showLabels();
	}

	/** Puts the labels back to what the state shows when nobody is pulling or refreshing. */
	private void showLabels() {
		mHeader.setVisibility(GONE);
		if (mNoMore) {
			showFooter(NO_MORE);
		} else if (mAutoLoading) {
			showFooter(getContext().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
		} else {
			mFooter.setVisibility(GONE);
		}
	}

	private boolean autoAtEnd() {
		return mMode.loadsAtEnd() || mAutoFooter;
	}

	private boolean pullsFromEnd() {
		return mMode == Mode.BOTH && !mAutoFooter;
	}

	private void showFooter(CharSequence text) {
		mFooter.setText(text);
		mFooter.setVisibility(VISIBLE);
	}

	/** Subclasses call this when their view scrolls or lays out its content. */
	protected final void checkEnd() {
		if (mRefreshableView == null) {
			return; // still being built
		}
		int size = contentSize();
		if (mAutoLoading && size != mEndSize) {
			// what was being loaded has arrived
			mAutoLoading = false;
			if (!mRefreshing) {
				showLabels();
			}
		}
		if (!isLastItemVisible()) {
			mEndSeen = false;
			return;
		}
		if (mNoMore || mAutoLoading || (mEndSeen && size == mEndSize)) {
			return;
		}
		mEndSeen = true;
		mEndSize = size;
		if (autoAtEnd()) {
			mAutoLoading = true;
			if (!mRefreshing) {
				showLabels();
			}
			if (mRefreshListener != null) {
				mRefreshListener.onPullUpToRefresh(this);
			}
		}
		if (mLastItemListener != null) {
			mLastItemListener.onLastItemVisible();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mRefreshing) {
				return !mScrollingWhileRefreshing;
			}
			return startPull(ev.getY() - mDownY);
		}
		return false;
	}

	private boolean startPull(float dy) {
		if (mPulling == 0 && !mRefreshing) {
			if (dy > mTouchSlop && mMode.pullsFromStart() && !mRefreshableView.canScrollVertically(-1)) {
				mPulling = 1;
			} else if (dy < -mTouchSlop && pullsFromEnd() && !mRefreshableView.canScrollVertically(1)) {
				mPulling = -1;
			}
		}
		return mPulling != 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - mDownY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			mPulling = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			// A pull only changes the label text and nothing moves, unlike the library, which
			// drags the header and the content with the finger.
			if (startPull(dy)) {
				boolean far = Math.abs(dy) >= mThreshold;
				if (mPulling > 0) {
					mHeader.setText(far ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
					mHeader.setVisibility(VISIBLE);
				} else {
					showFooter(getContext().getString(far ? R.string.pull_to_refresh_from_bottom_release_label
							: R.string.pull_to_refresh_from_bottom_pull_label));
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int pulling = mPulling;
			mPulling = 0;
			if (pulling != 0 && ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) >= mThreshold) {
				refresh(pulling > 0);
			} else if (!mRefreshing) {
				showLabels();
			}
			return true;
		}
		return true;
	}

	private void refresh(boolean fromStart) {
		mRefreshing = true;
		if (fromStart) {
			mHeader.setText(R.string.pull_to_refresh_refreshing_label);
			mHeader.setVisibility(VISIBLE);
		} else {
			showFooter(getContext().getString(R.string.pull_to_refresh_from_bottom_refreshing_label));
		}
		if (mRefreshListener != null) {
			if (fromStart) {
				mRefreshListener.onPullDownToRefresh(this);
			} else {
				mRefreshListener.onPullUpToRefresh(this);
			}
		}
	}
}
