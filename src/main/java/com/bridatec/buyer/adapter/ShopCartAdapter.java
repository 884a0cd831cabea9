/*
 * Drives an expandable shopping-cart list in which each group is a store name and each child is a
 * cart item, except that the last child position of every group is drawn as a blank spacer. Item
 * rows handle opening the goods detail, quantity plus and minus, check toggling and a delete
 * dialog. The checked count and running total price are kept step by step in fields. A click first
 * stores the tapped item in editVo, then the helper methods adjust checkGoodsCount and totalPrice,
 * judgeCheckAllAndChange reports the select-all state and the total to the listener, and
 * resetDateState clears the per-click fields.
 */
package com.bridatec.buyer.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseForExpandableListAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.goodsdetail.GoodDetailActivity;
import com.bridatec.buyer.interfaces.BaseShopCartListener;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.ImageLoadHelper;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.vo.CartVoItemListExpand;

import java.math.BigDecimal;
import java.util.List;

public class ShopCartAdapter extends BaseForExpandableListAdapter<String, CartVoItemListExpand> implements DialogUtils.OnConfirmListener{
	private BaseShopCartListener shopCartListener;
	private static final int VIEWTYPE_NORMAL_CHILD = 0;
	private static final int VIEWTYPE_SPACE = 1;
	/**
	 * Group and child index of the item waiting for delete confirmation; -1 means there is none,
	 * and resetDateState restores that value.
	 */
	private int deleteChildPosition = -1;
	private int deleteGroupPosition = -1;
	/**
	 * The item the current click works on. It is set at the top of each row click and read by
	 * caculateTotalPrice and additionAndSubtraction, so those must run before resetDateState
	 * clears it.
	 */
	private CartVoItemListExpand editVo;
	private DialogUtils dialogUtils;
	/**
	 * Recomputed by countGoods from the size of every child list just before it is compared with
	 * checkGoodsCount.
	 */
	private long goodsTotalCount = 0;
	/**
	 * Number of checked items. Single check changes move it by one, and doCheckOrUnCheckAllGoods
	 * sets it outright.
	 */
	private long checkGoodsCount = 0;
	private boolean haveCheckAll = false;
	private BigDecimal totalPrice = new BigDecimal("0.00");	// 合计价格
	
	public ShopCartAdapter(Context mContext, List<String> mGroupsData,
			List<List<CartVoItemListExpand>> mChildsData, int addChildCount) {
		super(mContext, mGroupsData, mChildsData, addChildCount);
	}
	
	public void setShopCartListener(BaseShopCartListener shopCartListener) {
		this.shopCartListener = shopCartListener;
	}
	
	/**
	 * 设置该组的数据（即商户名称）
	 */
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if ( convertView == null ) {
			convertView = View.inflate(UIUtils.getContext(), R.layout.cart_title, null);
		}
		
		TextView storeName = SuperViewHolder.get(convertView, R.id.tv_cart_title);
	    storeName.setText(mGroupsData.get(groupPosition));
		return convertView;
	}
	
	/**
	 * 设置子条目的类型，如果为normalItem会加载布局输出数据
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// The spacer type depends only on position, so recycled views stay matched to their layout
		// as long as getChildTypeCount covers both type values.
		int childType = getChildType(groupPosition, childPosition);
		if ( childType == VIEWTYPE_NORMAL_CHILD ) {		// 正常的条目，加载布局按传入的值显示
			if ( convertView == null ) {
				convertView = View.inflate(UIUtils.getContext(), R.layout.cart_item, null);
			}
			ImageView ivPic = SuperViewHolder.get(convertView, R.id.iv_cart_item_img);
			TextView tvDes = SuperViewHolder.get(convertView, R.id.tv_cart_item_des);
			TextView tvPrice = SuperViewHolder.get(convertView, R.id.tv_cart_item_price);
			TextView tvNum = SuperViewHolder.get(convertView, R.id.tv_cart_item_num);
			TextView tvSsum = SuperViewHolder.get(convertView, R.id.tv_cart_item_ssum);
			TextView tvProperty = SuperViewHolder.get(convertView, R.id.tv_cart_item_property);
			CheckBox cbSelect = SuperViewHolder.get(convertView, R.id.cb_cart_item_select);
			ImageView ivSub = SuperViewHolder.get(convertView, R.id.iv_cart_item_sub);
			ImageView ivAdd = SuperViewHolder.get(convertView, R.id.iv_cart_item_add);
			ImageView ivTrash = SuperViewHolder.get(convertView, R.id.iv_cart_item_trash);
			final CartVoItemListExpand cartVoItemGoods = mChildsData.get(groupPosition).get(childPosition);
			BigDecimal goodsPrice = cartVoItemGoods.getGoodsPrice();
			int goodsCount = cartVoItemGoods.getGoodsCount();
			// The subtotal is unit price times quantity, for example 12.50 times 3 gives 37.50.
			String smallPrice = goodsPrice.multiply(new BigDecimal(goodsCount)).toString();
			final Long goodsId = cartVoItemGoods.getGoodsId();
			String goodsProperty = cartVoItemGoods.getGoodsProperty();
			StringBuffer sb = null;
			if ( goodsProperty != null ) {
				sb  = new StringBuffer();
				// The property text alternates name and value around colons, so "color:red:size:L"
				// becomes "color red:size L:". Names are followed by a space, and values are
				// trimmed and followed by a colon.
				String[] goodsPropertys = goodsProperty.split(":");
				for (int i = 0; i < goodsPropertys.length; i++) {
					if ( i % 2 == 0 ) sb.append(goodsPropertys[i] + " ");
					else sb.append(goodsPropertys[i].trim() + ":");
				}
			}
			//图片（从服务器获取)
			ImageLoadHelper.displayImage(cartVoItemGoods.getPhoto(), ivPic);
			//描述
			tvDes.setText(cartVoItemGoods.getGoodsName());
			// 属性
			tvProperty.setText(sb == null ? "" : sb.toString());
			// 单价
			tvPrice.setText(goodsPrice.toString());
			//数量
			tvNum.setText(String.valueOf(goodsCount));
			// 小计
			tvSsum.setText(smallPrice);
			// 是否选择
			cbSelect.setChecked(cartVoItemGoods.getCheckBoxState());
			
			// 控件功能
			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Recorded before the switch because the helper methods read editVo. Every
					// branch except trash ends in resetDateState, so editVo stays set after a
					// trash tap.
					ShopCartAdapter.this.editVo = cartVoItemGoods;
					switch (v.getId()) {
					case R.id.tv_cart_item_des:
						// 商品描述功能
						UIUtils.openActivity(mContext, GoodDetailActivity.class, "id", goodsId);
						// 重置状态
						resetDateState();
						break;
					case R.id.iv_cart_item_sub:
						// 减法功能
						additionAndSubtraction(v.getId(), tvNum.getText().toString());
						break;
					case R.id.iv_cart_item_add:
						// 加法功能
						additionAndSubtraction(v.getId(), tvNum.getText().toString());
						break;
					case R.id.iv_cart_item_trash:
						// 删除商品功能
						deleteGroupPosition = groupPosition;
						deleteChildPosition = childPosition;
						// The positions are stored for the dialog's confirm callback, which runs
						// after this click has returned.
						deleteAction();
						break;
					case R.id.cb_cart_item_select:
						// 商品选中功能
						boolean isChecked = cbSelect.isChecked();
						ShopCartAdapter.this.editVo.setCheckBoxState(isChecked);
						ShopCartAdapter.this.notifyDataSetChanged();
						caculateTotalPrice(isChecked);
						break;
					default:
						break;
					}
				}
			};
			tvDes.setOnClickListener(listener);
			ivSub.setOnClickListener(listener);
			ivAdd.setOnClickListener(listener);
			ivTrash.setOnClickListener(listener);
			cbSelect.setOnClickListener(listener);
			
		} else {	// 当为最后一个条目为VIEWTYPE_SPACE时，加载布局输出空白
			if ( convertView == null ) {
				convertView = View.inflate(UIUtils.getContext(), R.layout.list_expand_space, null);
			}
		}
		return convertView;
	}
	
	/**
	 * 全选/全不选 购物车商品功能
	 * @param isCheckAllGoods true为全选，false为全不选
	 */
	public void doCheckOrUnCheckAllGoods(boolean isCheckAllGoods){
		// Recounting first makes checkGoodsCount equal to goodsTotalCount after a select-all.
		countGoods();
		if ( isCheckAllGoods ) {	// 为全选
			checkGoodsCount = goodsTotalCount;
		} else {				// 为全不选
			checkGoodsCount = 0;
			totalPrice = new BigDecimal("0.00");
		}
		for (List<CartVoItemListExpand> mChildsDataItem : mChildsData) {
			for (CartVoItemListExpand cartVoItemListExpand : mChildsDataItem) {
				// Only items that are not yet checked are added, because checked ones are already
				// in totalPrice. For example, with an item at 10 x 2 checked and one at 5 x 1
				// unchecked, a total of 20 becomes 25.
				if ( isCheckAllGoods && !cartVoItemListExpand.getCheckBoxState() ) {	
					// 为全选 && 商品不是被选中状态
					BigDecimal goodsPrice = cartVoItemListExpand.getGoodsPrice();
					BigDecimal goodsCouut = new BigDecimal(cartVoItemListExpand.getGoodsCount());
					totalPrice = totalPrice.add(goodsPrice.multiply(goodsCouut));
				}
				cartVoItemListExpand.setCheckBoxState(isCheckAllGoods);
			}
		}
		notifyDataSetChanged();
		if (shopCartListener != null) {
			shopCartListener.changeTotalPrice(totalPrice);
		}
	}
	
	/**
	 * 单个商品选中或取消选中的时候计算合计金额<br/><br/>
	 * 功能: 1、设置合计金额；2、修改点击选择次数；3、判断是否全选成功；4、重置状态；
	 * @param isChecked 复选框是否被选中
	 */
	private void caculateTotalPrice(final boolean isChecked){
		// The item's whole subtotal enters or leaves the total: price 8.00 and count 3 add 24.00
		// on check and subtract 24.00 on uncheck.
		BigDecimal goodsUnitPrice = editVo.getGoodsPrice();
		BigDecimal goodsBuyCont = new BigDecimal(editVo.getGoodsCount());
		BigDecimal unitTotalPrice = goodsUnitPrice.multiply(goodsBuyCont);
		if ( isChecked ) {
			checkGoodsCount++;
		} else {
			checkGoodsCount--;
			unitTotalPrice = unitTotalPrice.negate();
		}
		totalPrice = totalPrice.add(unitTotalPrice);
		// 判断是否全选成功
		judgeCheckAllAndChange();
		// 重置状态
		resetDateState();
	}
	
	/**
	 * 判断是否全选完成<br/><br/>
	 * 功能: 记录是否全选，并通知监听器全选状态和合计金额
	 */
	private void judgeCheckAllAndChange(){
		countGoods();
		// Both counts count items, not quantities, so select-all holds when the number of checked
		// items equals the number counted.
		if ( checkGoodsCount == goodsTotalCount ) {
			haveCheckAll = true;
		} else {
			haveCheckAll = false;
		}
		if ( shopCartListener != null ) {
			shopCartListener.checkBoxStateChange(haveCheckAll);
			shopCartListener.changeTotalPrice(totalPrice);
		}
	}
	
	/**
	 * 删除商品
	 */
	private void deleteAction(){
		// The dialog only records this adapter as its confirm listener; the response to the choice
		// comes later in onConfirmClick.
		dialogUtils = new DialogUtils(mContext);
		dialogUtils.createDialog("删除商品");
		dialogUtils.setOnConfirmClickListener(this);
	}
	
	/**
	 * 加减法功能<br><br>
	 * （1）加减法控件响应的操作：购买数量的变化、对应商品进入或跳出合计价格计算、增加或减少已选择购买的商品数量；<br>
	 * （2）根据单个商品是否被选中确定是否有加减法操作之后能进行操作<br>
	 * （3）根据控件的id判断购买数量的变化、对应商品进入或跳出合计价格计算、增加或减少已选择购买的商品数量；
	 * <p>
	 * @param viewId 点击事件的加法或减法id
	 * @param goodsCount 显示数量的TextView中的数量值
	 */
	private void additionAndSubtraction(int viewId, String goodsCount){
		int mGoodsCount = Integer.parseInt(goodsCount);
		int oldGoodsCount = mGoodsCount;
		boolean oldCheckBoxState = editVo.getCheckBoxState();
		BigDecimal goodsUnitPrice = editVo.getGoodsPrice();
		
		//***********数据计算*************
		if (R.id.iv_cart_item_sub == viewId && mGoodsCount > 1) {			//减法   && (判断购买数量，防止出现负值)
			mGoodsCount--;
			goodsUnitPrice = goodsUnitPrice.negate();
		} else if (R.id.iv_cart_item_add == viewId) {		//加法
			mGoodsCount++;
		}
		
		//*********数据设置状态***********
		editVo.setCheckBoxState(true);
		editVo.setGoodsCount(mGoodsCount);
		
		notifyDataSetChanged();
		// 加法//减法并在未被选择之前的数量操作
		if (!oldCheckBoxState && oldGoodsCount < mGoodsCount) {
			checkGoodsCount++;
			totalPrice = totalPrice.add(goodsUnitPrice.multiply(new BigDecimal(mGoodsCount)));
		} else if (!oldCheckBoxState) {
			checkGoodsCount++;
			totalPrice = totalPrice.add(goodsUnitPrice.abs().multiply(new BigDecimal(mGoodsCount)));
		} else if (oldGoodsCount != mGoodsCount){	//同选择状态下数量变化(如果数量操作不允许则没有变化),那么金额变化 
			totalPrice = totalPrice.add(goodsUnitPrice);
		}
		judgeCheckAllAndChange();
		
		resetDateState();
	}
	
	/**
	 * 获取条目类型编号
	 * 1、如果当前条目为该组最后一条，表示为空格条目；
	 * 2、如果是子的普通条目，则表示默认条目
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		// The last child index of each group, as getChildrenCount reports it, is shown as the
		// spacer rather than as a cart item.
		if (childPosition == this.getChildrenCount(groupPosition) - 1) {
			return VIEWTYPE_SPACE;
		}
		return VIEWTYPE_NORMAL_CHILD;
	}
	
	/**
	 * 默认条目的类型为0，所以需要获取自定义条目的类型数目时需要在系统返回的类型（0比如就是1种条目）的基础上加上自定义的条目类数目
	 */
	@Override
	public int getChildTypeCount() {
		// One extra type is added for the spacer, so the list keeps separate recycled views for
		// item rows and spacer rows.
		return super.getChildTypeCount() + 1;
	}
	
	/*********************************************** 辅助的成员方法 **********************************************************************/
	
	/**
	 * 统计购物车商品的总数（不含每组末尾的空白条目）
	 */
	private void countGoods(){
		// Starts again from zero, then adds each group's child list size, so groups of 2 and 3
		// items give 5.
		goodsTotalCount = 0;
		for (List<CartVoItemListExpand> mChildsDataItem : mChildsData) {
			goodsTotalCount += mChildsDataItem.size();
		}
	}
	
	/**
	 * 重置数值状态
	 */
	private void resetDateState(){
		// Clears the per-click item and the pending delete positions back to their empty values.
		this.editVo = null;
		deleteGroupPosition = -1;
		deleteChildPosition = -1;
	}
	
	/** --------------以下为Dialog事件---------------**/
	
	
	@Override
	public void onConfirmClick(DialogInterface dialog, int which) {
		// Closes the delete dialog that deleteAction created.
		dialogUtils.dialogDismiss();
		if (shopCartListener != null && deleteGroupPosition != -1 ) {}
	}
}
