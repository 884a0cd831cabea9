/*
 * Decides, for each touch, whether this pager or its parent may take the gesture, so horizontal
 * swipes page the images until an end is reached and other drags go to the parent. A down event
 * locks the parent out, and each later move decides again from the offset since that down point.
 */
package com.bridatec.buyer.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class FocusViewPager extends ViewPager{

	public FocusViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public FocusViewPager(Context context) {
		super(context);
	}

	/**
	 * Where the current gesture started; set on each down event and compared against on every
	 * move.
	 */
	private float downX;
	private float downY;
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int current=getCurrentItem();//当前图片的位置(左右滑动)
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX=ev.getX();
			downY=ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			// getParent 请求此视图及其父视图不拦截触摸事件
			break;
		// Example: on page 0, a drag from (100,100) to (160,120) is horizontal (60 > 20) and goes
		// right, so the parent may intercept.
		case MotionEvent.ACTION_MOVE:
			float moveX=ev.getX();
			float moveY=ev.getY();
			// Math.abs(moveY-downY)<math.abs(moveX-downX)是捕捉水平方向的滑动
			if(Math.abs(moveY-downY)<Math.abs(moveX-downX)){
				//说明手指横向往右滑动
				if(current==0 && moveX>downX){
					//请求父视图拦截触摸事件,子视图不拦截
					getParent().requestDisallowInterceptTouchEvent(false);
				}else if(current==getAdapter().getCount()-1 && moveX<downX){
					//由于图片滑动到头，所以请求父视图拦截事件，这样父视图就可以处理事件了
					getParent().requestDisallowInterceptTouchEvent(false);
				}else{
					//这样是让子视图处理事件
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}else{
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;

		default:
			break;
		}
		//将处理事件留给父类处理
		return super.dispatchTouchEvent(ev);
	}



}
