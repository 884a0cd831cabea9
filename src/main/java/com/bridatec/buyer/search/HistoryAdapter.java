/*
 * List adapter that shows each search-history string with a delete icon and reports delete taps,
 * by position, to a listener the screen registers.
 */
package com.bridatec.buyer.search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;

import java.util.List;

public class HistoryAdapter extends BaseBaseAdapter<String> {

    public HistoryAdapter(Context context, List<String> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(final int position, View convertView, ViewGroup parent) {

        // Rows are recycled, so the text and click listener below are set again on every bind.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_history, null);
        }
        // 名字
        final TextView tvName = SuperViewHolder.get(convertView, R.id.tv_item_history_name);
        // 删除
        ImageView ivDelete = SuperViewHolder.get(convertView, R.id.iv_item_history_delete);
        tvName.setText(mDatas.get(position));
        // 删除点击
        final int mPosition = position;
        // The position is captured on each bind, so a reused row reports the position it now
        // shows.
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setOnDeleteListener must be called before any
                // delete icon can be tapped.
                onDeleteListener.ondelete(mPosition);
            }
        });
        return convertView;
    }

    // 定义删除的接口
    public interface OnDeleteListener{
        void ondelete(int position);
    }
    // 变量
    private OnDeleteListener onDeleteListener;
    // 设置点击删除的监听器
    public void setOnDeleteListener(OnDeleteListener listener){
        this.onDeleteListener = listener ;
    }


}
