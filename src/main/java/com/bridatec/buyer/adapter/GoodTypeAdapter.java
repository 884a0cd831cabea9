/*
 * Builds one goods-type row for each string entry: it inflates the row layout when no recycled
 * view is given, then looks up the row's label view and flow-layout view. The row is inflated from
 * the context that UIUtils.getContext() returns, not from the adapter's own context.
 */
package com.bridatec.buyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.view.FlowLayout;

import java.util.List;

public class GoodTypeAdapter extends BaseBaseAdapter<String> {

	public GoodTypeAdapter(Context context,List<String> datas) {
		super(context, datas);
	}
	
	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(UIUtils.getContext(), R.layout.item_goodtype_lv, null);
		}
		TextView tvType = SuperViewHolder.get(convertView, R.id.tv_goodtype_item_type);//项目标签
		FlowLayout layout = SuperViewHolder.get(convertView, R.id.fl_item_goodtype);
		return convertView;
	}

}
