/*
 * Lists points-cart items, each with a checkbox and a delete button, and keeps a running selection
 * made of the checked count, the total points of checked items and the list of checked items. A
 * checkbox click updates these step by step in caculatePrice, while onSelectAll recomputes them
 * from scratch. A delete first asks for confirmation and hands the position to IMallCartOperate;
 * the row only leaves the list when deleteRefresh is called. After every change,
 * judgeCheckAllAndChange pushes the all-checked flag, the total and the checked list to
 * MallCartListener. Rows render from the isCheck flag stored on each MallCartDetail.
 */
package com.bridatec.buyer.integral.cart;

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
import com.bridatec.buyer.interfaces.MallCartListener;
import com.bridatec.buyer.utils.DialogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class MallCartAdapter extends BaseBaseAdapter<MallCartDetail> implements View.OnClickListener {

	/**
	 * Moves by one on each checkbox click, is set to the list size on select-all, and is compared
	 * with the list size to decide the all-checked state.
	 */
	private int checkCount = 0;// 被选中的条目的数量
	/**
	 * Sum of price times count over the checked items. It is kept as a BigDecimal so that adding
	 * and then subtracting the same amount returns exactly to zero.
	 */
	private BigDecimal totalPrice = new BigDecimal("0.00");// 选中的商品的总金额
	private boolean haveCheckAll = false;// 是否已经全部是被选中的
	private IMallCartOperate cartOperate;// 删除购物车子项的监听器
	private MallCartListener shopCartListener;// 全选复选框的监听器
	/**
	 * Row of the pending delete. onClick sets it from the button's tag, and both the confirm
	 * callback and deleteRefresh read it; deleteRefresh sets it to -1 afterwards.
	 */
	private int editPosition;// 被编辑的条目的位置（用来记录删除的子条目的位置）
	/**
	 * Checked items without duplicates; the same list object is handed to the listener on every
	 * change.
	 */
	private List<MallCartDetail> checkedDatas;

	public MallCartAdapter(Context context, List<MallCartDetail> datas, IMallCartOperate cartOperate,
			MallCartListener shopCartListener) {
		super(context, datas);

		this.cartOperate = cartOperate;
		this.shopCartListener = shopCartListener;
		checkedDatas = new ArrayList<MallCartDetail>();
	}

	public interface IMallCartOperate {
		/**
		 * 删除购物车内商品监听器
		 * 
		 * @param position
		 */
		void onMallDeleteAction(int position);
	}

	/**
	 * Rows are recycled, so every view is rebound for the current position, including the checkbox
	 * state and the delete tag.
	 */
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

		final MallCartDetail data = mDatas.get(position);

		ImageOptionsConfig.setImageSource(mGoodsImg, data.getImageUrl());
		mStoreName.setVisibility(View.INVISIBLE);
		mGoodsName.setText(data.getGoodsName());
		mGoodsPrice.setText(data.getGoodsPrice().toString() + "积分");
		mGoodsCount.setText("x" + data.getGoodsCount());
		// setChecked does not fire the OnClickListener below, so rebinding a recycled row never
		// changes the totals; only user clicks do.
		mCb.setChecked(data.getIsCheck());

		// 删除
		mDelete.setTag(position);
		// One listener serves every row's delete button, so onClick reads the position back from
		// this tag.
		mDelete.setOnClickListener(this);

		mCb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// By the time this runs the checkbox has already toggled, so isChecked gives the
				// new state.
				caculatePrice(data, mCb.isChecked());
			}

		});

		return convertView;
	}

	/**
	 * 判断子项是否被选中并计算总金额
	 * 
	 * @param data
	 */
	private void caculatePrice(MallCartDetail data, boolean isChecked) {

		data.setIsCheck(isChecked);
		notifyDataSetChanged();

		BigDecimal goodsPrice = data.getGoodsPrice();
		// The count goes through its string form to become a BigDecimal. For example, price 25
		// with count 3 adds 75 points when checked and -75 when unchecked.
		BigDecimal goodsCount = new BigDecimal(String.valueOf(data.getGoodsCount()));// 当前商品的数量
		BigDecimal unitTotalPrice = goodsPrice.multiply(goodsCount);// 当前商品的总金额
		if (isChecked) {
			// The contains check keeps the checked list free of duplicates, while checkCount still
			// moves on every call.
			if (!checkedDatas.contains(data))
				checkedDatas.add(data);

			checkCount++;// 选中标志+1
		} else {
			if (checkedDatas.contains(data))
				checkedDatas.remove(data);

			checkCount--;// 选中的标志-1
			unitTotalPrice = unitTotalPrice.negate();// 取反
		}

		totalPrice = totalPrice.add(unitTotalPrice);// 计算总的金额

		judgeCheckAllAndChange();
	}

	/**
	 * 判断是否全部选中并回调接口
	 */
	private void judgeCheckAllAndChange() {

		// The non-zero test stops an empty cart from reporting all-checked when both the count and
		// the size are 0.
		if (checkCount != 0 && checkCount == mDatas.size()) {

			haveCheckAll = true;
		} else {

			haveCheckAll = false;
		}

		// 通过监听器传递数据
		if (shopCartListener != null) {

			shopCartListener.checkBoxStateChange(haveCheckAll);// 当子项全部选中时，全选复选框是否选中
			shopCartListener.changeTotalPrice(totalPrice);// 当子项发生改变时，重新计算总的的金额
			shopCartListener.showMallCheckedGoodsList(checkedDatas);
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.item_cart_delete:// 删除购物车

			// The tag was stored as an Integer in initConvertView, so this cast unboxes the row
			// index.
			editPosition = (Integer) v.getTag();// 获取到当前的被点击删除的条目的位置
			deleteFormCart();
			break;

		default:
			break;
		}
	}

	/**
	 * 从购物车中删除
	 */
	private void deleteFormCart() {
		// Nothing in the cart changes here. Confirming only passes editPosition to
		// IMallCartOperate, and the row is removed later by deleteRefresh.
		DialogUtils utils = new DialogUtils(mContext);
		utils.createDialog("删除商品", "确认删除？");
		// 监听对话框的确定按钮
		utils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				cartOperate.onMallDeleteAction(editPosition);
			}

		});
	}

	/**
	 * 删除成功后刷新数据
	 */
	public void deleteRefresh() {

		// Precondition: editPosition still holds the row from the last delete click. It is -1 when
		// this method ends, so a second call without a new click fails in get.
		MallCartDetail child = mDatas.get(editPosition);
		// This also drops the item from ShopCartFragment's static checked list of the points cart.
		ShopCartFragment.mMallCheckedDatas.remove(child);
		// Only a checked row is part of the total, so only then are its points and count taken
		// back. For example, a checked row of 10 points x 2 lowers totalPrice by 20 and checkCount
		// by 1.
		if (child.getIsCheck()) {// 删除的时候，子项是被选中的向
			// 计算此条目的总金额
			BigDecimal goodsPrice = child.getGoodsPrice();
			BigDecimal goodsCount = new BigDecimal(String.valueOf(child.getGoodsCount()));
			BigDecimal unitTotalPrice = goodsPrice.multiply(goodsCount);

			// 更新总的金额与总的条目
			checkCount--;
			totalPrice = totalPrice.add(unitTotalPrice.negate());
		}

		// 刷新子条目数量
		mDatas.remove(editPosition);
		// 更新界面
		notifyDataSetChanged();

		// 通过监听器传递数据
		judgeCheckAllAndChange();
		editPosition = -1;
	}

	/**
	 * 全选与反选
	 * 
	 * @param isCheckAll
	 */
	public void onSelectAll(boolean isCheckAll) {

		// 如果是全选的话
		if (isCheckAll) {
			// 清零总的金额与总的数量
			totalPrice = new BigDecimal("0.00");
			// 给总的选中数量赋值
			checkCount = mDatas.size();
			
			// Select-all rebuilds the checked list as every item, and the loop below adds each
			// item's price x count to a zeroed total. For example, rows of 10x1 and 20x3 give 70.
			checkedDatas.clear();
			checkedDatas.addAll(mDatas);
		} else {
			// 恢复数据
			resetState();
		}

		// Every item's flag is set to the chosen state, so each row redraws from isCheck after the
		// notify.
		for (int i = 0; i < mDatas.size(); i++) {
			// 设置子条目的数据
			MallCartDetail temp = mDatas.get(i);
			temp.setIsCheck(isCheckAll);
			// 重新计算总的金额与总的条目
			if (isCheckAll) {
				BigDecimal goodsPrice = temp.getGoodsPrice();
				totalPrice = totalPrice.add(goodsPrice.multiply(new BigDecimal(String.valueOf(temp.getGoodsCount()))));
			}

		}

		notifyDataSetChanged();

		judgeCheckAllAndChange();
	}

	/**
	 * 恢复初始状态
	 */
	public void resetState() {
		// Zeroes the counters and clears the checked list, but leaves each item's isCheck flag and
		// the view as they were; onSelectAll(false) relies on its own loop to reset those.
		checkCount = 0;
		totalPrice = new BigDecimal("0.00");
		haveCheckAll = false;
		
		checkedDatas.clear();
	}
}
