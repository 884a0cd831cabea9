/*
 * A tab-like item built from the item_member layout, with an icon, a name, a count badge and an
 * underline. The name and count come from custom XML attributes at construction. After that, the
 * selected state is set from outside through the select and deselect methods, which keep the icon,
 * badge, underline and isChecked flag in step.
 */
package com.bridatec.buyer.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.utils.UIUtils;

public class MemberItemView extends LinearLayout {

	private ImageView mIvPic;

	private TextView mTvName, mTvNum;
	
	/**
	 * Changed only by the two selection methods; the constructor leaves it false.
	 */
	private boolean isChecked = false;
	
	private LinearLayout desView;

	private View rootView,bottomView;

	public MemberItemView(Context context) {
		this(context, null);
	}

	public MemberItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initData(context, attrs);
	}
	
	/**
	 * 初始化布局
	 */
	private void initView() {
		// Inflating with this as the parent attaches the layout to this view and returns this
		// view, so rootView is the item itself.
		rootView = View.inflate(getContext(), R.layout.item_member, this);

		if (rootView != null) {
			
			desView = (LinearLayout) rootView.findViewById(R.id.ll_item_member_des);
			mIvPic = (ImageView) rootView.findViewById(R.id.iv_item_member_pic);
			mTvName = (TextView) rootView.findViewById(R.id.tv_item_member_text);
			mTvNum = (TextView) rootView.findViewById(R.id.tv_item_member_num);
			bottomView=rootView.findViewById(R.id.bottom_color);
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData(Context context, AttributeSet attrs) {
		// Without attrs, as when built from code, both values are null, so the name is blank and
		// the badge is hidden.
		String memberName = attrs == null ? null : attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/com.bridatec.buyer", "membername");
		String memberNum = attrs == null ? null : attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/com.bridatec.buyer", "membernum");
		if (mTvName != null)
			mTvName.setText(memberName);
		if (mTvNum != null) {
			// An empty count hides the badge with GONE. setMemberNum does not show it again, so
			// setShopsNumVisibility must be called for that.
			if(TextUtils.isEmpty(memberNum)){
				mTvNum.setVisibility(View.GONE);
			}else{
				mTvNum.setText(memberNum);
			}
		}
	}
	public void setImageRource(int resId){
		mIvPic.setImageResource(resId);
	}
	public void setRootViewOnClickListener(OnClickListener listener){
		rootView.setOnClickListener(listener);
		this.setOnClickListener(listener);
	}

	/**
	 * 设置name文字颜色
	 * @param color
	 */
	public void setNameTextColor(int color) {
		mTvName.setTextColor(color);
	}
	
	/**
	 * 设置RootView的选中状态
	 */
	public void setRootViewIsSelected() {
		mIvPic.setSelected(true);
		mTvNum.setSelected(true);
		bottomView.setVisibility(View.VISIBLE);
		isChecked=true;
	}
	
	/**
	 * 设置RootView未选中状态
	 */
	public void setRootViewNoSelected() {
		mIvPic.setSelected(false);
		mTvNum.setSelected(false);
		// INVISIBLE, unlike GONE, keeps the underline's space, so the item's height does not
		// change on deselect.
		bottomView.setVisibility(View.INVISIBLE);
		isChecked=false;
	}
	
	/**
	 * 设置提示数量
	 * @param num
	 */
	public void setMemberNum(String num){
		mTvNum.setText(num);
	}
	
	/**
	 * 获取是否选中的状态
	 * @return
	 */
	public boolean isChecked(){
		return isChecked;
	}
	
	public void setShopsNumBackground(int resid){
		mTvNum.setBackgroundResource(resid);
	}
	
	public void setShopsNumTextColor(int color){
		// color is a color resource id resolved through UIUtils, not an ARGB value;
		// setNameTextColor, by contrast, takes the value itself.
		mTvNum.setTextColor(UIUtils.getResources().getColor(color));
	}

	public void setShopsNumInVisibility() {
		mTvNum.setVisibility(View.GONE);
	}

	public void setShopsNumVisibility() {
		mTvNum.setVisibility(View.VISIBLE);
		
	}
	
	public void setUnderLineColor(int red,int green,int blue){
		bottomView.setBackgroundColor(Color.rgb(red, green, blue));
	}
	
	public void setDesViewParam(LayoutParams params){
		desView.setLayoutParams(params);
	}
	
	public LayoutParams getDesViewParams(){
		return (LayoutParams) desView.getLayoutParams();
	}
	
	public void setUnderLineWidth(int width){
		ViewGroup.LayoutParams params=bottomView.getLayoutParams();
		// width is in pixels. The existing params object is changed and set back so the new width
		// is applied.
		params.width=width;
		bottomView.setLayoutParams(params);
	}
}
