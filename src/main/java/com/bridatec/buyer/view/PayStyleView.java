/*
 * A payment-method row built from the item_paystyle layout, with an icon, a name, a description
 * and a check box. The name and description come from custom XML attributes. The check box is made
 * non-clickable, so its state changes only through setChecked.
 */
package com.bridatec.buyer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatec.buyer.R;

public class PayStyleView extends LinearLayout {

	private ImageView mIvPic;

	private TextView mTvName, mTvDes;
	private CheckBox mCbStatus;

	private View rootView;

	public PayStyleView(Context context) {
		this(context, null);
	}

	public PayStyleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initData(context, attrs);
	}

	/**
	 * 初始化数据
	 * 
	 * @param context
	 * @param attrs
	 */
	private void initData(Context context, AttributeSet attrs) {
		String payname = attrs == null ? null : attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/com.bridatec.buyer", "payname");
		String des = attrs == null ? null : attrs.getAttributeValue(
				"http://schemas.android.com/apk/res/com.bridatec.buyer", "des");
		// A missing payname or des (or no attributes at all) gives null, which TextView shows as empty text.
		mTvName.setText(payname);
		mTvDes.setText(des);

	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		// 将布局填充到当前传入的父容器 , 并挂载此view
		rootView = View.inflate(getContext(), R.layout.item_paystyle, this);

		mIvPic = (ImageView) rootView.findViewById(R.id.iv_item_paystyle_pic);
		mTvName = (TextView) rootView.findViewById(R.id.tv_item_paystyle_stylename);
		mTvDes = (TextView) rootView.findViewById(R.id.tv_item_paystyle_styledes);
		mCbStatus = (CheckBox) rootView.findViewById(R.id.cb_item_paystyle_paystyle);
		// 初始化checkbox
		mCbStatus.setChecked(false);
		// Without this the box would toggle itself on a tap and could disagree with the state the
		// caller sets through setChecked.
		mCbStatus.setClickable(false);
	}
	public void setImageRource(int resId){
		mIvPic.setImageResource(resId);
	}
	/**
	 * rootView is this view itself, because the layout was inflated with this as the parent, so
	 * both calls set the listener on the same view.
	 */
	public void setRootViewOnClickListener(OnClickListener listener){
		rootView.setOnClickListener(listener);
		this.setOnClickListener(listener);
	}
	/**
	 * 返回是否选中checkbox
	 * 
	 * @return
	 */
	public boolean isChecked() {
		// Reports the box's state, which starts false and changes only through setChecked.
		return mCbStatus.isChecked();
	}

	public void setChecked(boolean isChecked) {
		mCbStatus.setChecked(isChecked);
	}

	public void setTvDes(String desText){
		mTvDes.setText(desText);
	}
}
