/*
 * List adapter that shows each Area's name in a single-TextView row. It reuses the recycled row
 * when one is given, and SuperViewHolder.get finds the TextView inside the row.
 */
package com.bridatec.buyer.setting.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;

import java.util.List;

public class AreaAdapter extends BaseBaseAdapter<Area> {

    public AreaAdapter(Context mContext, List<Area> mDatas) {
        super(mContext, mDatas);
    }
    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when there is none to reuse. The parent is passed with
            // attachToRoot false, so its layout params apply without adding the view to it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.only_tv, parent, false);
        }
        TextView mAreaName = SuperViewHolder.get(convertView, R.id.only_tv);
        // mContext and mDatas come from BaseBaseAdapter, filled by the constructor above.
        mAreaName.setText(mDatas.get(position).getAreaname());

        return convertView;
    }
}
