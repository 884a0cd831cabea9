/*
 * Base for list adapters over a List<T>: the count, item and id come from the list. Each subclass
 * only builds the row in initConvertView, which getView calls unchanged.
 */
package com.bridatec.buyer.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    // The caller's own list: the owner changes it and then calls notifyDataSetChanged.
    protected List<T> mDatas;

    public BaseBaseAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list reads as zero rows, so an adapter can be created before its data arrives.
        return mDatas != null ? mDatas.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Not null-guarded; the list view only asks for positions below getCount.
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return initConvertView(position, convertView, parent);
    }

    protected abstract View initConvertView(int position, View convertView, ViewGroup parent);
}
