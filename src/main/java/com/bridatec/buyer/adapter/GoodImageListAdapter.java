/*
 * Fills a list of image-only rows, one for each cart detail entry, by loading that entry's image
 * URL into the row's image view through ImageOptionsConfig.
 */
package com.bridatec.buyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.cart.StoreCartDetail;
import com.bridatec.buyer.config.ImageOptionsConfig;

import java.util.List;

public class GoodImageListAdapter extends BaseBaseAdapter<StoreCartDetail> {

	public GoodImageListAdapter(Context context, List<StoreCartDetail> datas) {
		super(context, datas);
	}

	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, and only its image source is set again for the new
		// position, so inflation happens once per row view.
		if ( convertView == null ) {
			convertView = View.inflate(mContext,R.layout.item_image, null);
		
		}
		ImageView iv = SuperViewHolder.get(convertView, R.id.item_image);
		ImageOptionsConfig.setImageSource(iv, mDatas.get(position).getImageUrl());
		return convertView;
	}

}
