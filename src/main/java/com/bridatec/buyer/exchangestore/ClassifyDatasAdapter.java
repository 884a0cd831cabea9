/*
 * Turns the category list into a single-selection column of text rows. The row at mCurrentPosition
 * gets the hover background and red text, and every other row gets the normal style. A tap moves
 * the selection, redraws the whole list so the old highlight is cleared, and then passes the
 * position to the registered listener.
 */
package com.bridatec.buyer.exchangestore;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.utils.UIUtils;

import java.util.List;

public class ClassifyDatasAdapter extends BaseBaseAdapter<ClassifyDatas> {
    /**
     * Starts at 0, so the first category shows as selected before any tap.
     */
    private int mCurrentPosition=0;
    private OnClassifyItemClickListener classifyItemClickListener;

    public void setClassifyItemClickListener(OnClassifyItemClickListener classifyItemClickListener) {
        this.classifyItemClickListener = classifyItemClickListener;
    }

    public ClassifyDatasAdapter(Context context, List<ClassifyDatas> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if(null==convertView){
            convertView=View.inflate(mContext, R.layout.textview,null);
        }
        TextView classifyName= SuperViewHolder.get(convertView,R.id.textview);
        classifyName.setText(mDatas.get(position).getName());
        // Both branches set the background and the color because rows are recycled; a reused row
        // would otherwise keep a stale highlight.
        if(mCurrentPosition==position){
            classifyName.setBackgroundResource(R.drawable.class_btn_bg_hover);
            classifyName.setTextColor(Color.rgb(234,80,82));
        }else{
            classifyName.setBackgroundResource(R.drawable.class_btn_bg_normal);
            classifyName.setTextColor(UIUtils.getColor(R.color.text_normal_color));
        }
        // Copied into a final local so the click listener built for this bind reports this row's
        // position.
        final  int mPosition=position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPosition=mPosition;
                notifyDataSetChanged();
                classifyItemClickListener.onitemClick(mPosition);
            }
        });
        return convertView;
    }
    public interface OnClassifyItemClickListener{
         void onitemClick(int position);
    }
}
