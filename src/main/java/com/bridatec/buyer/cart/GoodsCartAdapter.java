/*
 * List adapter for cart rows that also tracks the current selection as a checked-item list, a
 * count and a running BigDecimal total. Checkbox clicks adjust these by one item's price times
 * quantity, while select-all rebuilds them from scratch. After each change, judgeCheckAllAndChange
 * pushes the select-all flag, total and checked list to the NormalShopCartListener. Deletion takes
 * two steps: a delete click confirms in a dialog and calls ICartOperate, and the owner then calls
 * deleteRefresh to drop the row and its share of the total.
 */
package com.bridatec.buyer.cart;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseBaseAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.fragment.ShopCartFragment;
import com.bridatec.buyer.interfaces.NormalShopCartListener;
import com.bridatec.buyer.utils.DialogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class GoodsCartAdapter extends BaseBaseAdapter<StoreCartDetail> implements View.OnClickListener {

    /**
     * Implemented by the owner to carry out a confirmed deletion for the given row index;
     * deleteRefresh relies on editPosition still holding that same index.
     */
    public interface ICartOperate{
        void onDeleteAction(int position);
    }

    private List<StoreCartDetail> checkedDatas;
    /**
     * Number of checked rows, kept by plus-or-minus-one updates rather than recounted, and
     * compared with mDatas.size() to decide select-all.
     */
    private int checkCount = 0;
    /**
     * Running sum of price times quantity over checked rows; built from a string so it starts at
     * scale 2, e.g. rows 12.50 x 2 and 3.00 x 1 give 28.00.
     */
    private BigDecimal totalPrice = new BigDecimal("0.00");
    private boolean haveCheckAll = false;
    private ICartOperate cartOperate;
    /**
     * Row index of the last delete click, read later by the dialog callback and deleteRefresh;
     * reset to -1 after a refresh.
     */
    private int editPosition;
    private NormalShopCartListener shopCartListener;

    public GoodsCartAdapter(Context context,
                            List<StoreCartDetail> datas,
                            ICartOperate cartOperate,
                            NormalShopCartListener shopCartListener) {
        super(context, datas);
        this.cartOperate = cartOperate;
        this.shopCartListener = shopCartListener;
        checkedDatas = new ArrayList<>();
    }

    @Override
    protected View initConvertView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shop_cart, parent, false);
        }
        TextView mStoreName = SuperViewHolder.get(convertView, R.id.item_cart_storeName);
        ImageView mGoodsImg = SuperViewHolder.get(convertView, R.id.item_cart_goodsImg);
        TextView mGoodsName = SuperViewHolder.get(convertView, R.id.item_cart_goodsName);
        TextView mGoodsPrice = SuperViewHolder.get(convertView, R.id.item_cart_goodsPrice);
        TextView mGoodsCount = SuperViewHolder.get(convertView, R.id.item_cart_goodsCount);
        TextView mDelete = SuperViewHolder.get(convertView, R.id.item_cart_delete);
        final CheckBox mCb = SuperViewHolder.get(convertView, R.id.item_cart_check);

        // Captured as final so this bind's checkbox listener updates this row's item; each bind
        // installs a new listener on a recycled view.
        final StoreCartDetail data = mDatas.get(position);
        ImageOptionsConfig.setImageSource(mGoodsImg, data.getImageUrl());
        mStoreName.setText(data.getStoreName());
        mGoodsName.setText(data.getGoodsName());
        // Uses BigDecimal.toString, so the price keeps the scale it arrived with, e.g. 12.50.
        mGoodsPrice.setText("￥" + data.getGoodsPrice().toString());
        mGoodsCount.setText("x" +data.getGoodsCount());
        mCb.setChecked(data.isCheck());

        // The row index is stored as a tag so the one shared onClick knows which row was tapped.
        mDelete.setTag(position);
        mDelete.setOnClickListener(this);

        mCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles before its click listener runs, so isChecked here is the new
                // state.
                caculatePrice(data, mCb.isChecked());
            }
        });

        return convertView;
    }

    /**
     * 计算总价格
     */
    private void caculatePrice(StoreCartDetail data, boolean isChecked) {
        // Storing the flag on the item lets the next bind restore the checkbox.
        data.setCheck(isChecked);
        //刷新界面
        notifyDataSetChanged();

        BigDecimal goodsPrice = data.getGoodsPrice();
        // The count goes through a String, giving scale 0, so the product keeps the price's scale,
        // e.g. 12.50 x 3 = 37.50.
        BigDecimal goodsCount = new BigDecimal(String.valueOf(data.getGoodsCount()));
        BigDecimal unitTotalPrice = goodsPrice.multiply(goodsCount);
        if (isChecked) {
            if (!checkedDatas.contains(data)) {
                checkedDatas.add(data);
            }
            checkCount ++;
        }else {
            if (checkedDatas.contains(data)) {
                checkedDatas.remove(data);
            }
            checkCount --;
            // Unchecking subtracts the same product, e.g. a total of 40.50 minus 37.50 leaves
            // 3.00.
            unitTotalPrice = unitTotalPrice.negate();
        }
        totalPrice = totalPrice.add(unitTotalPrice);
        //是否点击全选
        judgeCheckAllAndChange();

    }

    /**
     * 判断全选并修改
     */
    private void judgeCheckAllAndChange() {
        //判断是否全选
        if (checkCount != 0 && checkCount == mDatas.size()) {
            // The non-zero test keeps an empty cart (0 == 0) from reporting select-all.
            haveCheckAll = true;
        }else {
            haveCheckAll = false;
        }
        // The listener is optional; when it is null the totals are still kept, but nobody is told.
        if (shopCartListener != null) {
            shopCartListener.checkBoxStateChange(haveCheckAll);
            shopCartListener.changeTotalPrice(totalPrice);
            // The same list instance is passed every time and is changed in place by this adapter
            // afterwards.
            shopCartListener.showNormalCheckedGoodsList(checkedDatas);
        }
    }

    /**
     * 删除点击
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_cart_delete:
                // The tag set at bind time gives the row, kept in editPosition because the dialog
                // callback and deleteRefresh run later.
                editPosition = ((int) v.getTag());
                //从购物车删除
                deleteFormCart();
                break;
        }
    }

    /**
     * 从购物车删除
     */
    private void deleteFormCart() {
        // Nothing changes locally here; confirming only forwards editPosition to ICartOperate.
        DialogUtils utils = new DialogUtils(mContext);
        utils.createDialog("删除商品", "确认删除？");
        utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                //真正的删除购物操作
                cartOperate.onDeleteAction(editPosition);
            }
        });
    }

    /**
     * 删除刷新界面
     */
    public void deleteRefresh() {
        // Requires editPosition to still hold the clicked row; it is reset to -1 at the end, so
        // call this once per confirmed delete.
        StoreCartDetail edit = mDatas.get(editPosition);
        // Also removes the item from the fragment's static checked list, which is a different list
        // from this adapter's checkedDatas.
        ShopCartFragment.mCheckedDatas.remove(edit);

        //如果是索要删除的是被选中的
        if (edit.isCheck()) {
            // Only a checked row counts toward the count and total, so only then are they reduced,
            // e.g. 28.00 minus 25.00 for a checked 12.50 x 2 row.
            BigDecimal goodsPrice = edit.getGoodsPrice();
            BigDecimal goodsCount = new BigDecimal(String.valueOf(edit.getGoodsCount()));
            BigDecimal unitTotalPrice = goodsPrice.multiply(goodsCount);
            checkCount --;
            totalPrice = totalPrice.add(unitTotalPrice.negate());
        }

        // Removed after its price was read above, so the select-all check then compares the
        // reduced count with the smaller list.
        mDatas.remove(editPosition);
        notifyDataSetChanged();
        judgeCheckAllAndChange();
        //恢复默认编辑位置
        editPosition = -1;
    }

    /**
     * 全选操作
     * @param isCheckAll
     */
    public void onSelectAll(boolean isCheckAll) {
        // Select-all rebuilds state instead of adding deltas: the count becomes the list size and
        // the total is summed fresh below, so earlier partial selections are not counted twice.
        if (isCheckAll) {
            totalPrice = new BigDecimal("0.00");
            checkCount = mDatas.size();
            //将全部添加到被选择商品
            checkedDatas.clear();
            checkedDatas.addAll(mDatas);
        }else {
            // Deselect clears the count, total, flag and checked list; the loop then only clears
            // each row's flag.
            resetState();
        }

        for (int i = 0; i < mDatas.size(); i++) {
            StoreCartDetail temp = mDatas.get(i);
            temp.setCheck(isCheckAll);
            if (isCheckAll) {
                BigDecimal goodsPrice = temp.getGoodsPrice();
                // e.g. rows 12.50 x 2 and 3.00 x 1 add up to 28.00 from the 0.00 start.
                totalPrice = totalPrice.add(goodsPrice.multiply(new BigDecimal(String.valueOf(temp.getGoodsCount()))));
            }
        }
        notifyDataSetChanged();
        judgeCheckAllAndChange();
    }

    /**
     * 重置状态
     */
    public void resetState() {
        // Clears only the adapter's counters and list; each row's isCheck flag is left as it is.
        checkCount = 0;
        totalPrice = new BigDecimal("0.00");
        haveCheckAll = false;
        checkedDatas.clear();
    }



}
