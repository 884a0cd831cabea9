/*
 * A settings row built from the item_setting layout, with a title, an info text, a picture and a
 * trailing arrow image. The title is read once from a Text resource attribute, and the setters
 * change the other parts afterwards.
 */
package com.bridatec.buyer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatec.buyer.R;

public class SettingCenterItem extends LinearLayout {

	private TextView mTvTitle, mTvInfo;

	private ImageView mIvPic, mIvGo;

	private View rl_itemView;

	public SettingCenterItem(Context context) {
		this(context, null);
	}

	public SettingCenterItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initData(context, attrs);
	}

	private void initData(Context context, AttributeSet attributeset) {
		// Built in code (no attributes) the title stays empty.
		if (attributeset == null) {
			return;
		}
		// Text is read with no namespace and must be a string resource reference; if it is absent
		// the id is 0 and getText throws.
		int textId = attributeset.getAttributeResourceValue(null, "Text", 0);
		mTvTitle.setText(context.getResources().getText(textId).toString());
	}

	public ImageView getImgView() {
		return mIvPic;
	}

	public void setInfo(String str) {
		mTvInfo.setText(str);
	}
	
	public void setImgInvisible(){
		mIvGo.setVisibility(INVISIBLE);
	}
	public void setImage(Bitmap bitmap){
		mIvPic.setImageBitmap(bitmap);
	}
	
	public void setImgResource(int resId){
		mIvPic.setImageResource(resId);
	}
	
	public void setTextSizeForSci(float size){
		mTvInfo.setTextSize(size);
	}

	/**
	 * The inflated row is a child of this view, so the listener goes on both the row and this
	 * container.
	 */
	public void setOnClickListenerForRLRoot(OnClickListener listener){
		rl_itemView.setOnClickListener(listener);
		this.setOnClickListener(listener);
	}
	
	public void setImageVisible(){
		mIvPic.setVisibility(View.VISIBLE);
	}
	
	public void setImageGone(){
		mIvPic.setVisibility(View.GONE);
	}
	
	public void setImageScaleType(){
		mIvPic.setScaleType(ImageView.ScaleType.FIT_XY);
	}
	
	private void initView() {
		// Inflated without a parent and then added as the only child, so the layout params from
		// the row's own root attributes are not applied, and addView uses LinearLayout's defaults.
		rl_itemView = View.inflate(getContext(), R.layout.item_setting, null);
		addView(rl_itemView);
		mTvTitle = (TextView) rl_itemView.findViewById(R.id.tv_setting_title);
		mTvInfo = (TextView) rl_itemView.findViewById(R.id.tv_setting_info);
		mIvPic = (ImageView) rl_itemView.findViewById(R.id.iv_setting_head);
		mIvGo = (ImageView) rl_itemView.findViewById(R.id.iv_setting_go);
	}
}
