/*
 * Lists the goods of an order being placed, one row per cart detail entry. Each row shows the
 * entry's image, name, formatted price and quantity, and a recycled row is reused when one is
 * given.
 */
package com.bridatec.buyer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.cart.StoreCartDetail;
import com.bridatec.buyer.config.ImageOptionsConfig;

import java.util.List;

public class ShopCartOrderListAdapter extends BaseBaseAdapter<StoreCartDetail>{
	
	public ShopCartOrderListAdapter(Context context, List<StoreCartDetail> datas) {
		super(context, datas);
	}

	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_goodinfo, null);
		}
		ImageView ivGoodPic = SuperViewHolder.get(convertView, R.id.buynow_goodpic);
		TextView tvGoodName = SuperViewHolder.get(convertView, R.id.buynow_goodname);
		TextView tvGoodPrice = SuperViewHolder.get(convertView, R.id.buynow_goodprice);
		TextView tvGoodNumber = SuperViewHolder.get(convertView, R.id.buynow_goodnumber);
		StoreCartDetail storeCartDetail = mDatas.get(position);
		ImageOptionsConfig.setImageSource(ivGoodPic, storeCartDetail.getImageUrl());
		tvGoodName.setText(storeCartDetail.getGoodsName());
		// The price is passed as a format argument to the payorder_money string resource, so that
		// resource decides how the amount is laid out.
		tvGoodPrice.setText(mContext.getString(R.string.payorder_money, storeCartDetail.getGoodsPrice()));
		// The quantity is shown with an x prefix, so a count of 3 displays as x3.
		tvGoodNumber.setText("x" + storeCartDetail.getGoodsCount());
		return convertView;
	}

}
