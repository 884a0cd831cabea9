/*
 * Computes the full content height of a ListView or GridView. It builds items through the adapter,
 * measures each without size limits, and adds the gaps between rows. The ListView height measures
 * every item; the GridView height measures only the first item of each row. Both return 0 when
 * there is no adapter.
 */
package com.handmark.pulltorefresh.library.internal;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ptr工具类
 */
public class PtrUtils {

	/**
	 * 获取listview的高度
	 * 
	 * @param mListView
	 *            {@link ListView}
	 * @return listview的高度
	 */
	public static int getListViewMeasureHeight(ListView mListView) {
		// 得到ListView Adapter
		int totalHeight = 0;
		ListAdapter listAdapter = mListView.getAdapter();

		if (null != listAdapter) {
			// 计算所有ListItem的高度和
			int len = listAdapter.getCount();
			for (int i = 0; i < len; i++) {
				// A null convertView makes the adapter build a fresh view for each position.
				View listItem = listAdapter.getView(i, null, mListView);
				// 需要先调用measure，否则child的Height等于NULL
				if (null != listItem) {
					// measure(0, 0) passes unspecified specs, so each item reports its natural
					// height.
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}

			}
			// 加上所有分割线的高度:divideHeight * (Adapter.count - 1)
			return totalHeight
					+ (mListView.getDividerHeight() * Math.max(listAdapter.getCount() - 1, 0));

		}
		return totalHeight;
	}

	/**
	 * 获取GridView的高度
	 * 
	 * @param mGridView
	 *            {@link GridView}
	 * @return GridView的高度
	 */
	@SuppressLint("NewApi")
	public static int getGridViewMeasureHeight(GridView mGridView)

	{
		int totalHeight = 0;
		// 得到GridView Adapter
		ListAdapter listAdapter = mGridView.getAdapter();
		if (null != listAdapter) {
			// 获取纵向分隔线宽度
			int verticalSpace = mGridView.getVerticalSpacing();
			// 获取一行的item数量
			int numColumns = mGridView.getNumColumns();
			// 计算每行第一个item的高度和
			int len = listAdapter.getCount();
			// Stepping by numColumns measures items 0, 3 and 6 of 7 items in 3 columns, one per
			// row.
			for (int i = 0; i < len; i = i + numColumns) {
				View listItem = listAdapter.getView(i, null, mGridView);
				if (null != listItem) {
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight(); // 统计高度
				}
			}
			// The row count rounds up, so 7 items in 3 columns make 3 rows and add 2 vertical
			// spacings.
			int rowCount = len / numColumns;
			if (len % numColumns != 0) {
				rowCount++;
			}
			return totalHeight + (verticalSpace * Math.max(rowCount - 1, 0));
		}
		return totalHeight;
	}
}
