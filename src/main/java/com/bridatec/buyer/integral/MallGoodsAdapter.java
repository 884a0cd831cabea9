/*
 * Binds each MallGoods to a grid cell showing its picture, name in bold and price formatted with
 * price_integral, and opens MallGoodsDetailsActivity with that item when the cell is tapped. A
 * layout is inflated only when no recycled view is given, and child views are fetched through
 * SuperViewHolder on every bind.
 */
package com.bridatec.buyer.integral;

import android.content.Context;
import android.text.TextPaint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.utils.ImageLoadHelper;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;

import java.util.List;

public class MallGoodsAdapter extends BaseBaseAdapter<MallGoods>{

	public MallGoodsAdapter(Context context, List<MallGoods> datas) {
		super(context, datas);
	}

	@Override
	protected View initConvertView(int position, View convertView,
			ViewGroup parent) {
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.item_mall_goods, null);
		}
		ImageView ivGoodPic = SuperViewHolder.get(convertView, R.id.item_mall_goodpic);
		TextView tvGoodName = SuperViewHolder.get(convertView, R.id.item_mall_goodname);
		TextView tvGoodPrice = SuperViewHolder.get(convertView, R.id.item_mall_goodprice);
		
		final MallGoods mallGoods = mDatas.get(position);
		String uri = new StringBuilder(String.valueOf(mallGoods.getImagePath()))
				.append(mallGoods.getImageName()).toString();
		ImageLoadHelper.displayImage(uri, ivGoodPic);
		tvGoodName.setText(mallGoods.getName());
		// Fake bold is set on the name's paint on every bind; a recycled cell keeps it, so setting
		// it again changes nothing.
		TextPaint tPaint = tvGoodName.getPaint();
		tPaint.setFakeBoldText(true);
		tvGoodPrice.setText(UIUtils.getString(R.string.price_integral, StringFomatUtils.formatNumber(mallGoods.getPrice())));
		// A new listener is set per bind and captures this position's item, so a recycled cell
		// opens the goods it currently shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UIUtils.openActivity(mContext, MallGoodsDetailsActivity.class, "good_bean", mallGoods);
			}
		});
		return convertView;
	}

}
