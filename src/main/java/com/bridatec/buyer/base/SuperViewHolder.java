/*
 * Looks up child views of a list cell and stores them in a SparseArray kept as the cell's tag, so
 * later getView calls on a recycled cell skip findViewById.
 */
package com.bridatec.buyer.base;

import android.util.SparseArray;
import android.view.View;

/**
 * 通用的ViewHolder，子View缓存在convertView的tag中
 */
public class SuperViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        // The cell's tag must hold nothing else, because any other tag object makes the cast above
        // throw ClassCastException.
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        // A missing id stores null, so it is searched again on every call.
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
