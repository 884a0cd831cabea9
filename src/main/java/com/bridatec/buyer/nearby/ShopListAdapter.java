/*
 * Binds each nearby store row to its picture, name, formatted distance, evaluation count and star
 * rating, and opens StoreDetailActivity when the row is tapped. Distances come from a separate
 * list read at the same position as the store, so the two lists must stay aligned.
 */
package com.bridatec.buyer.nearby;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.store.StoreDetailActivity;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;

import java.util.List;

public class ShopListAdapter extends BaseBaseAdapter<SellerStore> {

	/**
	 * Parallel to mDatas: entry i is the distance of store i. It must hold at least as many
	 * entries as mDatas, or binding that row throws.
	 */
	private List<Integer> distances;

	public ShopListAdapter(Context mContext, List<SellerStore> mDatas, List<Integer> distances) {
		super(mContext, mDatas);
		this.distances = distances;
	}

	@Override
	protected View initConvertView(int position, View convertView, ViewGroup parent) {
		// Only a new row is inflated; a recycled row is rebound in place with this position's
		// store.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_shoplist, null);
		}

		ImageView ivStorePic = SuperViewHolder.get(convertView, R.id.item_nearby_goodpic);
		TextView tvStoreName = SuperViewHolder.get(convertView, R.id.item_nearby_goodname);
		TextView tvStoreDistance = SuperViewHolder.get(convertView, R.id.item_nearby_gooddistance);
		TextView tvStoreEvaluate = SuperViewHolder.get(convertView, R.id.item_nearby_evaluate);
		RatingBar ratingBar = SuperViewHolder.get(convertView, R.id.item_nearby_star);

		final SellerStore sellerStore = mDatas.get(position);
		ImageOptionsConfig.setImageSource(ivStorePic, sellerStore.getImageUrl());
		tvStoreName.setText(sellerStore.getName());
		tvStoreDistance.setText(StringFomatUtils.formatDistance(distances.get(position)));
		tvStoreEvaluate.setText(UIUtils.getString(R.string.evaluate_num, sellerStore.getCountEvaluate()));
		// The level is unboxed with floatValue, so a null level fails here.
		ratingBar.setRating((sellerStore.getLevelEvaluate().floatValue()));

		// The listener is replaced on every bind. A recycled row therefore opens the store it now
		// shows, which is captured in the final sellerStore.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putLong("store_id", sellerStore.getId());
				bundle.putString("store_name", sellerStore.getName());
				bundle.putSerializable("store_bean", sellerStore);
				
				UIUtils.openActivity(mContext, StoreDetailActivity.class, bundle);
			}
		});
		return convertView;
	}
}
