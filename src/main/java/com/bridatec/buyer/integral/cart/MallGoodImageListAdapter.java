/*
 * Shows only the images of a list of MallCartDetail items, one ImageView per row, loaded through
 * ImageOptionsConfig from each item's image URL.
 */
package com.bridatec.buyer.integral.cart;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.config.ImageOptionsConfig;

import java.util.List;

public class MallGoodImageListAdapter extends BaseBaseAdapter<MallCartDetail>{

	public MallGoodImageListAdapter(Context context, List<MallCartDetail> datas) {
		super(context, datas);
	}

	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only its image source is rebound for the new
		// position.
		if (convertView == null)
			convertView = View.inflate(mContext, R.layout.item_image, null);

		ImageView iv = SuperViewHolder.get(convertView, R.id.item_image);
		ImageOptionsConfig.setImageSource(iv, mDatas.get(position).getImageUrl());

		return convertView;
	}

}
