/*
 * Binds each SellerGoods in the list to a grid cell showing its picture, name, description and
 * price, and opens GoodDetailActivity with that item when the cell is tapped. A cell layout is
 * inflated only when no recycled view is passed in, and its child views are fetched through
 * SuperViewHolder on every bind.
 */
package com.bridatec.buyer.goodsdetail.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.goodsdetail.GoodDetailActivity;
import com.bridatec.buyer.search.SellerGoods;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;

import java.util.List;

public class GoodsListAdapter extends BaseBaseAdapter<SellerGoods>{

	public GoodsListAdapter(Context context, List<SellerGoods> datas) {
		super(context, datas);
	}

	@Override
	protected View initConvertView(final int position, View convertView,
			ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_integral_goods, null);
		}
		ImageView ivGoodPic = SuperViewHolder.get(convertView, R.id.item_integral_goodpic);
		TextView tvGoodName = SuperViewHolder.get(convertView, R.id.item_integral_goodname);
		TextView tvGoodDes = SuperViewHolder.get(convertView, R.id.item_integral_gooddes);
		TextView tvGoodPrice = SuperViewHolder.get(convertView, R.id.item_integral_goodprice);
		
		final SellerGoods sellerGoods = mDatas.get(position);
		// The image address is the path followed by the file name; String.valueOf turns a null
		// path into the text "null" instead of throwing.
		String uri = new StringBuilder(String.valueOf(sellerGoods.getImagePath()))
				.append(sellerGoods.getImageName()).toString();
		ImageOptionsConfig.setImageSource(ivGoodPic, uri);
		tvGoodName.setText(sellerGoods.getName());
		tvGoodDes.setText(sellerGoods.getDescription());
		tvGoodPrice.setText(UIUtils.getString(R.string.price_money, StringFomatUtils.formatNumber(sellerGoods.getPrice())));
		// A new listener is set on every bind and captures this position's item, so a recycled
		// cell opens the goods it currently shows, not the one it showed before.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIUtils.openActivity(mContext, GoodDetailActivity.class, "good_bean", sellerGoods);
			}
		});
		return convertView;
	}

}
