/*
 * Binds SellerStore entries to rows of the shop search list and shows each store's logo, name and
 * address. Each row and its go-to-detail text open StoreDetailActivity with the store's id, its
 * name and the whole store object. Rows are inflated once and reused through convertView.
 */
package com.bridatec.buyer.search.shop;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.store.StoreDetailActivity;
import com.bridatec.buyer.utils.UIUtils;

import java.util.List;

public class ShopsListAdapter extends BaseBaseAdapter<SellerStore> {

	public ShopsListAdapter(Context context, List<SellerStore> datas) {
		super(context, datas);
	}

	@Override
	protected View initConvertView(int position, View convertView,
			ViewGroup parent) {
		// A row is inflated only when the list has no recycled row to reuse, and recycled rows
		// keep their child views.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_search_shopslist,
					null);
		}
		
		ImageView ivShopPic = SuperViewHolder.get(convertView, R.id.item_search_shopslist_shoppic);
		TextView tvShopName = SuperViewHolder.get(convertView, R.id.item_search_shopslist_name);
		TextView tvShopAddress = SuperViewHolder.get(convertView, R.id.item_search_shopslist_address);
		TextView tvShopDetail = SuperViewHolder.get(convertView, R.id.item_search_shopslist_go);

		final SellerStore sellerStore = mDatas.get(position);
		
		tvShopAddress.setText(sellerStore.getAddress());//店铺地址
		ImageOptionsConfig.setImageSource(ivShopPic, sellerStore.getImageUrl());//店铺logo
		tvShopName.setText(sellerStore.getName());//店铺名
		
		// The listener is built anew on every bind and set on the reused row. A recycled row
		// therefore opens the store now at this position, not the one it showed before.
		View.OnClickListener onClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bundle bundle = new Bundle();
				bundle.putLong("store_id", sellerStore.getId()); // 店铺ID
				bundle.putString("store_name", sellerStore.getName()); // 店铺名
				// The whole store object is passed as well, so SellerStore must stay Serializable.
				bundle.putSerializable("store_bean", sellerStore); // 店铺实体
				UIUtils.openActivity(mContext, StoreDetailActivity.class,
						bundle);
				
			}
		};
		convertView.setOnClickListener(onClickListener);
		// The row and the label share one listener, so tapping either one opens the same screen.
		tvShopDetail.setOnClickListener(onClickListener);
		
		return convertView;
	}

}
