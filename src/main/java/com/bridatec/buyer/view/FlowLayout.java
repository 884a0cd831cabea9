/*
 * Measures and lays out with the same wrapping rule, so positions match the reported size. Each
 * visible child is placed after the previous one; when it would cross the right padding, it starts
 * a new line below the tallest child of the current line.
 */
package com.bridatec.buyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new line when the next one does not fit.
 */
public class FlowLayout extends ViewGroup {

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int maxRight = widthSize - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			// Wrapping requires x to be past the left padding, so a child wider than the line
			// still gets a line of its own, and with an UNSPECIFIED width nothing wraps. With a
			// width of 300 and three children of 120, the third would start at 240 and end at 360,
			// so it moves to the next line.
			if (!unbounded && x > getPaddingLeft() && x + child.getMeasuredWidth() > maxRight) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			x += child.getMeasuredWidth();
			usedWidth = Math.max(usedWidth, x);
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		int height = y + lineHeight + getPaddingBottom();
		// The width is the widest line plus the right padding, fitted to the parent's spec by
		// resolveSize.
		setMeasuredDimension(resolveSize(usedWidth + getPaddingRight(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the final width here rather than the measure spec.
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
