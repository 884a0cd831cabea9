/*
 * Binds SellerGoods items to store goods rows, each with a picture, name, description, formatted
 * price and sales count. A tap on a row opens GoodDetailActivity for that item.
 */
package com.bridatec.buyer.store.fragment.goods;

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

public class GoodsListAdapter extends BaseBaseAdapter<SellerGoods> {
    public GoodsListAdapter(Context context, List<SellerGoods> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.item_store_detail_goods, null);
        }
        ImageView ivGoodPic  =  SuperViewHolder.get(convertView,R.id.item_integral_goodpic);
        TextView tvGoodName  =  SuperViewHolder.get(convertView,R.id.item_integral_goodname);
        TextView tvGoodDes   =  SuperViewHolder.get(convertView,R.id.item_integral_gooddes);
        TextView tvGoodPrice =  SuperViewHolder.get(convertView,R.id.item_integral_goodprice);
        TextView tvVolume    =  SuperViewHolder.get(convertView,R.id.item_sales_volume);
        // The item is final because the click listener below captures it. The listener is set on
        // each bind, so a reused row opens the goods it shows now.
        final SellerGoods sellerGoods = mDatas.get(position);
        // The image address is the image path followed directly by the image name, with no
        // separator added.
        String uri = sellerGoods.getImagePath()+sellerGoods.getImageName();
        ImageOptionsConfig.setImageSource(ivGoodPic, uri);
        tvGoodName.setText(sellerGoods.getName());
        tvGoodDes.setText(sellerGoods.getDescription());
        // The price goes through StringFomatUtils.formatNumber before it is put into the
        // price_money string resource.
        tvGoodPrice.setText(UIUtils.getString(R.string.price_money, StringFomatUtils.formatNumber(sellerGoods.getPrice())));
        tvVolume.setText(UIUtils.getString(R.string.gooddetail_goodsales,sellerGoods.getSaleCount()));
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole SellerGoods object is passed to the detail screen under the key
                // "good_bean".
                UIUtils.openActivity(mContext, GoodDetailActivity.class,"good_bean",sellerGoods);
            }
        });
        return convertView;
    }
}
