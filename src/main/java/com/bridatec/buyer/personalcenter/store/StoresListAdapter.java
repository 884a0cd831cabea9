/*
 * Draws one row per store using the item_fans_list layout. It shows the store name, the phone
 * passed through formatMobileStr, and the add timestamp passed through formatHMS. Rows come from
 * the base adapter's mDatas by position.
 */
package com.bridatec.buyer.personalcenter.store;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.utils.StringFomatUtils;

import java.util.List;

public class StoresListAdapter extends BaseBaseAdapter<SellerStore>{


    public StoresListAdapter(Context mContext, List<SellerStore> mDatas) {
        super(mContext, mDatas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused as it is; only a new row is inflated. The three text fields are
        // set on every call, so no old store's values stay on a reused row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_fans_list, null);
        }
        TextView fansName = SuperViewHolder.get(convertView, R.id.item_fans_name);
        TextView fansPhone = SuperViewHolder.get(convertView, R.id.item_fans_phone);
        TextView fansTime = SuperViewHolder.get(convertView, R.id.item_fans_time);
        SellerStore sellerStore = mDatas.get(position);
        fansName.setText(sellerStore.getName());
        fansPhone.setText(StringFomatUtils.formatMobileStr(sellerStore.getPhone()));
        fansTime.setText(StringFomatUtils.formatHMS(sellerStore.getAddTimeStamp()));
        return convertView;
    }
}
