/*
 * Lists a store's goods classes as tappable rows, with one row highlighted as selected. A tap
 * moves the highlight to that row and reports the class id to the listener.
 */
package com.bridatec.buyer.store.fragment.goods;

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

public class ClassifyAdapter extends BaseBaseAdapter<SellerGoodsClass> {
    /**
     * The highlighted row starts at 0, which matches the fragment, because it loads the goods of
     * the first class first.
     */
    private int mCurrentPosition = 0;

    public void setClassifyItemClickListener(OnClassifyItemClickListener classifyItemClickListener) {
        this.classifyItemClickListener = classifyItemClickListener;
    }

    private OnClassifyItemClickListener classifyItemClickListener;
    public ClassifyAdapter(Context context, List<SellerGoodsClass> datas) {
        super(context, datas);
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView = View.inflate(mContext, R.layout.textview, null);
        }
        // The row layout is expected to contain a TextView with id textview; that view shows the
        // class name.
        TextView classifyName = SuperViewHolder.get(convertView, R.id.textview);
        classifyName.setText(mDatas.get(position).getName());
        // Every bind sets both the background and the text colour, so a recycled row that was
        // highlighted before gets the normal look again.
        if (mCurrentPosition==position){
            classifyName.setBackgroundResource(R.drawable.class_btn_bg_hover);
            classifyName.setTextColor(Color.rgb(234, 80, 82));
        }else {
            classifyName.setBackgroundResource(R.drawable.class_btn_bg_normal);
            classifyName.setTextColor(UIUtils.getColor(R.color.text_normal_color));
        }
        // The anonymous listener needs a final copy of the position, and it is bound again on each
        // call because convertView can be reused for another row.
        final int mPosition = position;
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPosition = mPosition;
                // Redrawing all rows moves the highlight. For example, tapping row 2 while row 0
                // is selected draws row 0 normal and row 2 highlighted.
                notifyDataSetChanged();
                classifyItemClickListener.onitemClick(mDatas.get(mPosition).getId());
            }
        });
        return convertView;
    }

    /**
     * 分类列表中的条目点击事件
     */
    public interface  OnClassifyItemClickListener{
        public void onitemClick(long classId);
    }
}
