/*
 * A grid that measures to the height of all its rows and reports when a scroll comes to rest with
 * the last item in view. Registering a bottom listener also makes the grid its own scroll
 * listener. On each idle state it checks the last visible position and calls the listener if one
 * is set.
 */
package com.bridatec.buyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.GridView;

public class GridInScrollView extends GridView implements AbsListView.OnScrollListener{

	public GridInScrollView(Context context) {
		super(context);
	}
	
	public GridInScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public GridInScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The top two bits of a MeasureSpec hold the mode, so the size is shifted right by two.
		// AT_MOST with this huge bound lets the grid take its full content height.
		int heightSpec=MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, heightSpec);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState){
		case OnScrollListener.SCROLL_STATE_FLING:
			Log.v("onScrollStateChanged","开始滚动：SCROLL_STATE_FLING");
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			Log.v("onScrollStateChanged","已经停止：SCROLL_STATE_IDLE");
			// Example: with 20 items, a stop that leaves position 19 visible fires the callback.
			if(view.getLastVisiblePosition()==view.getCount()-1){
				Log.v("onScrollStateChanged","到底部啦。可以请求刷新咯~~~~~~");
				if(listener!=null)listener.onScrollBottom();
			}
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			Log.v("onScrollStateChanged","正在滚动：SCROLL_STATE_TOUCH_SCROLL");
			break;
		}
	}

	private OnScrollBottomListener listener;

	//滚动到底部监听器
	public interface OnScrollBottomListener{
		void onScrollBottom();
	}
	public void setOnScrollBottomListener(OnScrollBottomListener listener){
		this.setOnScrollListener(this);	//主动 注册 (添加) 滚动监听
		this.listener=listener;
	}
	
	public void removeOnScrollBottomListener(){
		listener=null;
	}
}
