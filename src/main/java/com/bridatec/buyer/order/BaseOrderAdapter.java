/*
 * Feeds an expandable order list in which each group is an order header and its children are that
 * order's items. Group rows inflate the header layout and look up the store name, state and number
 * views. getChildType sorts the children into three row types. A cancel dialog records the chosen
 * reason in strReason, and requestCancelOrDelete closes that dialog. Callers can park the order
 * and the item being edited in the adapter through the editVo accessors.
 */
package com.bridatec.buyer.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseForExpandableListAdapter;
import com.bridatec.buyer.base.SuperViewHolder;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.vo.UserOrderVo;
import com.bridatec.buyer.vo.UserOrderVo.UserOrderVoItemList;
import com.bridatec.buyer.vo.UserOrderVo.UserOrderVoList;

import java.util.List;

public class BaseOrderAdapter extends
		BaseForExpandableListAdapter<UserOrderVo.UserOrderVoList, UserOrderVo.UserOrderVoItemList> {

    /**
     * Set by the radio listener built in cancelOrderAction; its default branch resets it to an
     * empty string.
     */
    private String strReason;
	/**
	 * Created in cancelOrderAction. requestCancelOrDelete dismisses it, so that method needs
	 * cancelOrderAction to have run first.
	 */
	private DialogUtils dialogUtils;
	private String orderStatus;

    public BaseOrderAdapter(Context mContext, List<UserOrderVo.UserOrderVoList> mGroupsData, List<List<UserOrderVo.UserOrderVoItemList>> mChildsData, int addChildCount, String orderStatus) {
        super(mContext, mGroupsData, mChildsData, addChildCount);
        this.orderStatus = orderStatus;
    }

	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated against the parent without attaching, so the row gets the parent's layout
			// params while the list adds the row itself.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_head, parent, false);
		}
		TextView tvStoreName = SuperViewHolder.get(convertView, R.id.item_order_store_name);
		TextView tvState = SuperViewHolder.get(convertView, R.id.item_order_state);
		TextView tvNumber = SuperViewHolder.get(convertView, R.id.item_order_number);

		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

		return convertView;
	}

	private void rightBtnAction(UserOrderVoList userOrderVoList) {

	}

	private void leftBtnAction(UserOrderVoList userOrderVoList) {

	}

	private void toPayAction(String totalprice, String orderId) {

	}

	/**
	 * Returning true lets child rows receive click events.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private static final int VIEWTYPE_LAST_CHILD = 0;
	private static final int VIEWTYPE_NORMAL_CHILD = 1;
	private static final int VIEWTYPE_SPACE = 2;

	/**
	 * Counts back from the end of the group. With 5 children, child 3 is LAST_CHILD, child 4 is
	 * SPACE and children 0 to 2 are NORMAL. With one child, child 0 is SPACE.
	 */
	@Override
	public int getChildType(int groupPosition, int childPosition) {
		if (childPosition == getChildrenCount(groupPosition) - 2){
			return VIEWTYPE_LAST_CHILD;
		}else {
			if (childPosition == getChildrenCount(groupPosition) - 1){
				return VIEWTYPE_SPACE;
			}else {
				return VIEWTYPE_NORMAL_CHILD;
			}
		}
	}

	/**
	 * Must cover the type values 0 to 2 that getChildType returns, since the list uses them to
	 * pick recycled views.
	 */
	@Override
	public int getChildTypeCount() {
		return 3;
	}

	public void checkOrderDetails(Long id) {
		
	}
	private void deleteOrderAction() {
		
	}
	private void cancelOrderAction() {
		View view = View.inflate(mContext, R.layout.reason_dialog, null);
		TextView tvCommit = (TextView) view.findViewById(R.id.reason_commit);
		RadioGroup rg = (RadioGroup) view.findViewById(R.id.reason_rg);
		dialogUtils = new DialogUtils(mContext);
		dialogUtils.createCustomViewDialog(view);

		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.reason_rb1:
						strReason = "改买其他商品";
						break;
					case R.id.reason_rb2:
						strReason = "从其他店铺购买";
						break;
					case R.id.reason_rb3:
						strReason = "其他原因";
						break;
					default:
						strReason = "";
						break;
				}
			}
		});
		
	}
	
	protected void requestCancelOrDelete(String api, String strReason) {
		dialogUtils.dialogDismiss();
	}

	/**
	 * Storage for callers only; nothing else in the adapter reads these two fields.
	 */
	private UserOrderVoList editVo;
	private UserOrderVoItemList evaluateEditVo;

	public void setEditVo(UserOrderVoList vo) {
		editVo = vo;
	}

	public UserOrderVoList getEditVo() {
		return editVo;
	}

	public UserOrderVoItemList getEvaluateEditVo() {
		return evaluateEditVo;
	}

	public void setEvaluateEditVo(UserOrderVoItemList evaluateEditVo) {
		this.evaluateEditVo = evaluateEditVo;
	}
}
