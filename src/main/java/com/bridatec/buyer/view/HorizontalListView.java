/*
 * Rebuilds all child views from the adapter whenever the data observer has flagged a change. It
 * then measures each child at its natural width, places the children in one row with mDividerWidth
 * gaps and records the row's total width in mContentWidth. A GestureDetector handles dragging by
 * scrolling the view itself with scrollTo, clamped between 0 and mContentWidth minus the view
 * width, and dispatchDraw paints the dividers after the children.
 */
package com.bridatec.buyer.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.bridatec.buyer.R;

/**
 * Shows every item of its adapter in one row that is dragged sideways. A tap on an item goes to
 * the OnItemClickListener, or, when there is none, to the clickable view around this one.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Set by the observer and cleared by fillViews, so children are rebuilt only after a data
	 * change and not on every measure or layout.
	 */
	private boolean mDataChanged;
	private Drawable mDivider;
	private int mDividerWidth;
	/**
	 * The row width including both paddings, computed in onLayout and used to clamp scrolling and
	 * as the scroll range.
	 */
	private int mContentWidth;

	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mDataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	private final GestureDetector mGesture;

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalListView);
		mDivider = a.getDrawable(R.styleable.HorizontalListView_android_divider);
		// When no dividerWidth attribute is set, the divider's intrinsic width is used; a drawable
		// without a size reports -1, which the max turns into 0.
		mDividerWidth = a.getDimensionPixelSize(R.styleable.HorizontalListView_dividerWidth,
				mDivider == null ? 0 : Math.max(0, mDivider.getIntrinsicWidth()));
		a.recycle();
		setWillNotDraw(false);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true makes onTouchEvent claim the down event; without that the view
				// would receive none of the later moves.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (Math.abs(dx) > Math.abs(dy)) {
					// A mostly sideways drag stops the parent from intercepting, so a vertical
					// scroller around this view does not take over the gesture.
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				// dx is the distance since the last scroll event, positive when the finger moves
				// left. With content 1000 wide and a view 400 wide, scrollX stays within 0 to 600;
				// content narrower than the view stays at 0.
				scrollTo(Math.max(0, Math.min(getScrollX() + (int) dx, mContentWidth - getWidth())), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Converts the tap into content coordinates; child index i equals the adapter
				// position, because fillViews adds one child per item in order.
				int x = (int) e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (getOnItemClickListener() != null && x >= child.getLeft() && x < child.getRight()) {
						return performItemClick(child, i, mAdapter.getItemId(i));
					}
				}
				// With no listener, or a tap that misses every child, the click is passed to a
				// clickable parent; otherwise the method returns false.
				return getParent() instanceof View && ((View) getParent()).isClickable()
						&& ((View) getParent()).performClick();
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			// Unregistering stops the old adapter from triggering layouts of this view.
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		scrollTo(0, 0);
		// Calling onChanged directly forces a rebuild for the new adapter, even though no
		// data-change notification has arrived.
		mObserver.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	private void fillViews() {
		if (!mDataChanged) {
			return;
		}
		mDataChanged = false;
		// Every view is requested again with a null convertView, so no views are recycled between
		// rebuilds.
		removeAllViewsInLayout();
		for (int i = 0; mAdapter != null && i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				// Children without params are as wide as their content and as tall as the row.
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			}
			// addViewInLayout adds the child without requesting another layout pass while measure
			// or layout is running.
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fillViews();
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int padding = getPaddingTop() + getPaddingBottom();
		// Children may be at most the parent's height minus padding, or have no limit when the
		// parent gives none; their width is always unspecified, so each takes its natural width.
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - padding), MeasureSpec.AT_MOST);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// The width comes from the parent's spec alone, and the height is the tallest child plus
		// padding.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(maxHeight + padding, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// Does nothing unless a change was flagged after the last measure.
		fillViews();
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x = child.getRight() + mDividerWidth;
		}
		// Removes the divider after the last child: with no padding, three children 100 wide and a
		// divider of 10, x ends at 330 and the content width is 320.
		mContentWidth = x - (getChildCount() > 0 ? mDividerWidth : 0) + getPaddingRight();
		// Clamps the scroll again so that a row that became shorter is not left scrolled past its
		// end.
		scrollTo(Math.max(0, Math.min(getScrollX(), mContentWidth - getWidth())), 0);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// Draws a divider in the gap to the right of every child except the last, over that
		// child's height.
		for (int i = 0; mDivider != null && i < getChildCount() - 1; i++) {
			View child = getChildAt(i);
			mDivider.setBounds(child.getRight(), child.getTop(), child.getRight() + mDividerWidth, child.getBottom());
			mDivider.draw(canvas);
		}
	}

	@Override
	protected int computeHorizontalScrollRange() {
		return mContentWidth;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGesture.onTouchEvent(event);
	}
}
