/*
 * Shows one points-mall item passed in through the intent as a serialized MallGoods. The name,
 * price, sales count and main picture fill the header, and two MemberItemView tabs switch the
 * lower container between an HTML page of detail images and an empty evaluation area.
 * initSuccessView fills the header from mGoods before the detail tab is selected, and each use of
 * mGoods in the detail page and the buy actions checks it for null first. The buy and add-to-cart
 * buttons forward the item and the chosen mode to MallGoodsTypeActivity when the saved login flag
 * is set, and otherwise open the login screen.
 */
package com.bridatec.buyer.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.ImageLoadHelper;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.view.MemberItemView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MallGoodsDetailsActivity extends BaseActivity{

	@ViewInject(R.id.nngooddetail_guarantee_root)
	private LinearLayout mGuaranteeRoot;
	@ViewInject(R.id.nngooddetail_shopname_root)
	private RelativeLayout mShopnameRoot;
	@ViewInject(R.id.nngooddetail_goodname)
	private TextView mTvGoodName;
	@ViewInject(R.id.nngooddetail_shopprofit_root)
	private RelativeLayout mShopProfitRoot;
	@ViewInject(R.id.nngooddetail_shop)
	private TextView shop;
	@ViewInject(R.id.nngooddetail_mainpic)
	private ImageView mIvMainPic;
	@ViewInject(R.id.nngooddetail_goodfright)
	private TextView mTvFright;
	@ViewInject(R.id.nngooddetail_goodsurplus)
	private TextView mTvSurplus;
	@ViewInject(R.id.nngooddetail_goodprice)
	private TextView mTvGoodPrice;
	@ViewInject(R.id.nngooddetail_collection)
	private CheckBox collection;
	@ViewInject(R.id.nngooddetail_goodinfo)
	private MemberItemView goodDetail;
	@ViewInject(R.id.nngooddetail_goodevaluate)
	private MemberItemView goodEvaluate;
	@ViewInject(R.id.nngooddetail_goodsales)
	private TextView mTvGoodSales;
	@ViewInject(R.id.nngooddetail_container)
	private LinearLayout container;
	@ViewInject(R.id.nngooddetail_putcart)
	private Button putCart;
	@ViewInject(R.id.nngooddetail_buy)
	private Button buy;
	@ViewInject(R.id.webview)
	private WebView mWebView;
	
	/**
	 * Item read from the "good_bean" extra; it stays null when the extra is missing.
	 */
	private MallGoods mGoods;
	
	@Override
	public int successViewLayoutId() {
		return R.layout.activity_nngooddetail;
	}

	@Override
	public void initSuccessView() {
		// The shop, guarantee and profit rows are removed from the layout, while shop and
		// collection use INVISIBLE and so keep their space.
		mGuaranteeRoot.setVisibility(View.GONE);
		mShopnameRoot.setVisibility(View.GONE);
		mShopProfitRoot.setVisibility(View.GONE);
		shop.setVisibility(View.INVISIBLE);
		collection.setVisibility(View.INVISIBLE);
		// Must run before initMemberItemView, because goodDetailAction builds the detail page from
		// mGoods; swapped, the first tab would stay empty.
		initGoodsInfo();
		initMemberItemView();
	}
	
	 private void initMemberItemView(){
		 // One params object, set to 48dp height with no margins, is shared by both tabs so they
		 // match; goodDetailAction then makes the detail tab the initial selection.
		 android.widget.LinearLayout.LayoutParams rootViewParams = goodDetail.getDesViewParams();
		 rootViewParams.height = UIUtils.dp2Px(48);
		 rootViewParams.setMargins(0, 0, 0, 0);
		 goodDetail.setDesViewParam(rootViewParams);
		 goodEvaluate.setDesViewParam(rootViewParams);
		 goodDetailAction();
	}
	 
	private void initGoodsInfo(){
		mGoods = (MallGoods)getIntent().getSerializableExtra("good_bean");
		// On a missing extra the header keeps its layout defaults and only a message is shown.
		if(mGoods == null){
			ShowInfo("商品信息获取失败");
			return;
		}
		mTitle.setText(mGoods.getName());
		mTvGoodName.setText(mGoods.getName());
		mTvGoodPrice.setText(UIUtils.getString(R.string.price_integral, StringFomatUtils.formatNumber(mGoods.getPrice())));
		mTvGoodSales.setText(getString(R.string.gooddetail_goodsales, mGoods.getSaleCount()));
		// The full image URL is the path directly followed by the file name, with no separator
		// added here.
		ImageLoadHelper.displayImage(mGoods.getImagePath()+mGoods.getImageName(), mIvMainPic);  
	}
	
	@Event(value = {R.id.nngooddetail_buy,R.id.nngooddetail_putcart,
			R.id.nngooddetail_goodinfo,R.id.nngooddetail_goodevaluate})
	private void click(View v){
		switch (v.getId()) {
		case R.id.nngooddetail_goodinfo:
			goodDetailAction();
			break;
		case R.id.nngooddetail_goodevaluate:
			goodEvaluateAction();
			break;	
		case R.id.nngooddetail_putcart:
			chooseType(Constants.STATUS_PUT_CART);
			break;	
		case R.id.nngooddetail_buy:
			chooseType(Constants.STATUS_BUY);
			break;	
		default:
			ShowInfo("功能暂未开放");
			break;
		}
	}
	
	private void chooseType(int state){
		// Without the saved login flag the user is sent to login and the tap is not kept, so they
		// must tap again after signing in; the extra keys below are the ones MallGoodsTypeActivity
		// reads.
		if(!SPUtils.getBoolean(this, "login_status")){
			UIUtils.openActivity(this, LoginActivity.class);
		}else{
			if(mGoods == null){
				ShowInfo("商品信息获取失败");
				return;
			}
			Bundle goodsBundle = new Bundle();
			goodsBundle.putInt("buy_good_status", state);
			goodsBundle.putSerializable("good_bean", mGoods);
			UIUtils.openActivity(this, MallGoodsTypeActivity.class,goodsBundle);
		}
	}

	private void goodDetailAction() {
		goodDetail.setRootViewIsSelected();
		goodEvaluate.setRootViewNoSelected();
		goodDetail.setNameTextColor(UIUtils.getResources().getColor(R.color.orange_color));
		goodEvaluate.setNameTextColor(UIUtils.getResources().getColor(R.color.text_normal_color_other));
		// The old WebView is destroyed once it is detached, so setGoodDetail always builds on a
		// fresh one.
		container.removeAllViews();
		destroyWebView();
		setGoodDetail();
	}

	private void setGoodDetail(){
		if(mGoods != null){
			View view =  View.inflate(MallGoodsDetailsActivity.this, R.layout.activity_webview, null);
			// Running injection again against the newly inflated layout binds mWebView to its
			// WebView, which destroyWebView has just set to null.
			x.view().inject(this, view);
			container.addView(view);
			StringBuilder sb = new StringBuilder();
			// Each non-empty comma-separated name becomes an img tag on IMAGE_URL; for
			// "a.jpg,,b.jpg" the empty middle entry is skipped and two images are emitted, each
			// followed by two line breaks.
			String[] imgs = mGoods.getDetailImageUrls().split(",");
			for(int i = 0; i < imgs.length; i++){
				if(!TextUtils.isEmpty(imgs[i])){
					sb.append("<img src='"+HttpRequest.IMAGE_URL+ imgs[i]+"'/>"+"<br>"+"<br>");
				}
			}
			// The body has no padding or margin, a CSS rule stretches each image to the screen
			// width, and the viewport allows zooming from 1x to 2x.
			String data="<html><head><meta charset='utf-8'>"
	                +"<meta name='viewport' "
	                +"content='width=device-width, initial-scale=1.0, user-scalable=yes,"
	                +" minimum-scale=1, maximum-scale=2.0'>"
	                +"<meta content='telephone=no' name='format-detection' />"
	                +"<meta content='email=no' name='format-detection' />"
	                +"</head>"
	                +"<style type='text/css'>img{width: 100%;}</style>"	
	                +"<body style='padding:0;margin:0;'> "+sb.toString()+"</body>"
	                +"</html> "  ;
			mWebView.loadDataWithBaseURL("", data, "text/html", "UTF-8", "");
		}
	}
	
	private void goodEvaluateAction() {
		goodDetail.setRootViewNoSelected();
		goodEvaluate.setRootViewIsSelected();
		goodDetail.setNameTextColor(UIUtils.getResources().getColor(R.color.text_normal_color_other));
		goodEvaluate.setNameTextColor(UIUtils.getResources().getColor(R.color.orange_color));
		// Switching tabs destroys the detail WebView, so going back to the detail tab inflates and
		// loads the page again.
		container.removeAllViews();
		destroyWebView();
	}

	/**
	 * 销毁已移出的详情WebView
	 */
	private void destroyWebView() {
		// The null check makes repeated calls harmless, such as a tab switch followed by
		// onDestroy.
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
	}

	@Override
	protected void onDestroy() {
		destroyWebView();
		super.onDestroy();
	}
}
