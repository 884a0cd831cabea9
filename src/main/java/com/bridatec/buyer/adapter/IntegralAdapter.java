/*
 * Supplies three-column table rows for a list of strings. Each row is inflated once, recycled
 * views are reused, and the row's first, second and third column text views are looked up on every
 * bind.
 */
package com.bridatec.buyer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;

import java.util.List;

public class IntegralAdapter extends BaseBaseAdapter<String> {
	public IntegralAdapter(Context context, List<String> datas) {
		super(context, datas);
	}

	@Override
	public View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating against the parent without attaching it gives the row layout parameters
			// from the list, while the list view itself adds the row.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.table_three_column_322, parent, false);

		}
		TextView tvFirst = SuperViewHolder.get(convertView, R.id.column_first);
		TextView tvSecond = SuperViewHolder.get(convertView, R.id.column_second);
		TextView tvThree = SuperViewHolder.get(convertView, R.id.column_third);
		
		return convertView;
	}

}
