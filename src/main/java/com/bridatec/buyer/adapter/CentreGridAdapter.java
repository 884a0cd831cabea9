/*
 * Backs a grid of menu cells in which cell i shows icon mIcons[i] beside label mLabels[i]. The
 * label array alone sets the cell count, so the icon array must be at least as long. getView
 * inflates centre_grid_item only when no recycled cell is offered, then finds its image and text
 * children through SuperViewHolder, which caches them on the cell's tag.
 */
package com.bridatec.buyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.SuperViewHolder;

/**
 * 个人中心菜单：图标和文字按下标配对
 */
public class CentreGridAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Drawable resource ids, read by the same index as mLabels.
	 */
	private int[] mIcons;
	private String[] mLabels;

	public CentreGridAdapter(Context context, int[] icons, String[] labels) {
		mContext = context;
		mIcons = icons;
		mLabels = labels;
	}

	@Override
	public int getCount() {
		// With a shorter icon array, getView throws ArrayIndexOutOfBoundsException for the extra
		// labels.
		return mLabels.length;
	}

	@Override
	public Object getItem(int position) {
		return mLabels[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.centre_grid_item, null);
		}
		ImageView ivIcon = SuperViewHolder.get(convertView, R.id.grid_img);
		TextView tvLabel = SuperViewHolder.get(convertView, R.id.grid_text);
		ivIcon.setImageResource(mIcons[position]);
		tvLabel.setText(mLabels[position]);
		return convertView;
	}
}
