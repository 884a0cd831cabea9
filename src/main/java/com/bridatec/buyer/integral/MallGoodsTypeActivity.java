/*
 * Lets the user pick a quantity for one points-mall item and then either buy it or add it to the
 * cart. The item and the mode arrive as the "good_bean" and "buy_good_status" extras; the mode
 * only sets the button label, and the click handler picks the action from that label. Buying
 * forwards item, quantity and mode to MallBuyNowActivity, while adding to the cart sends a request
 * through AddMallGoodsToCartPresenter and reports the result in onBaseViewResult.
 */
package com.bridatec.buyer.integral;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.base.mvp.IBaseView;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.integral.cart.AddMallGoodsToCartPresenter;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.view.ScrollListView;

import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MallGoodsTypeActivity extends BaseActivity implements IBaseView{

	@ViewInject(R.id.iv_goodtype_img)
	private ImageView mIvPic;// 商品图片
	@ViewInject(R.id.tv_goodtype_price)
	private TextView mTvPrice;// 价格
	/**
	 * The quantity lives only as this view's text; both the buy bundle and the cart request read
	 * it back from here.
	 */
	@ViewInject(R.id.tv_goodtype_number)
	private TextView mTvNumber;// 数量
	@ViewInject(R.id.tv_goodtype_des)
	private TextView mTvDes;// 描述
	@ViewInject(R.id.lv_goodtype_type)
	private ScrollListView mLvType;// 类型
	@ViewInject(R.id.tv_goodtype_button)
	private TextView mTvButton;
	@ViewInject(R.id.iv_goodtype_sub)
	private ImageView mIvSub;
	@ViewInject(R.id.iv_goodtype_add)
	private ImageView mIvAdd;
	private MallGoods mGoods;
	private int goodStatus; // 1加入购物车 2立即购买
	
	@Override
	public int successViewLayoutId() {
		return R.layout.activity_goodtype;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText("商品类型");
		// The value is -1 when the extra is missing, and any value other than STATUS_PUT_CART
		// shows the buy label.
		goodStatus = getIntent().getIntExtra("buy_good_status", -1);
		mTvButton.setText(goodStatus==Constants.STATUS_PUT_CART?getString(R.string.gooddetail_put_cart):getString(R.string.gooddetail_buy_str));
		setGoodData();
	}
	
	private void setGoodData(){
		mGoods = (MallGoods)getIntent().getSerializableExtra("good_bean");
		if(mGoods != null){
			mTvDes.setText(mGoods.getName());
			mTvPrice.setText(UIUtils.getString(R.string.price_integral, StringFomatUtils.formatNumber(mGoods.getPrice())));
			ImageOptionsConfig.setImageSource(mIvPic, mGoods.getImagePath()+mGoods.getImageName());
		}
	}
	
	@Event(value={R.id.iv_goodtype_sub,R.id.iv_goodtype_add,R.id.tv_goodtype_button})
	private void onClick(View v){
		switch(v.getId()){
		case R.id.iv_goodtype_sub://减
			subAction();
			break;
		case R.id.iv_goodtype_add://加
			addAction();
			break;
		case R.id.tv_goodtype_button://加入购物车/立即购买
			String buttonText = mTvButton.getText().toString();
			// The action is chosen by comparing the label text, so it must equal one of these two
			// string resources exactly or the tap does nothing.
			if(TextUtils.equals(buttonText, getString(R.string.gooddetail_buy_str))){
				Bundle bundle = new Bundle();
				bundle.putString("buy_good_num", mTvNumber.getText().toString());
				bundle.putInt("buy_good_status", Constants.STATUS_BUY);
				bundle.putSerializable("good_bean", mGoods);
				// The quantity is passed as the text string, not a number, and this screen then
				// closes, so going back returns to the details page.
				UIUtils.openActivity(this, MallBuyNowActivity.class,bundle);
				finish();
			}else if(TextUtils.equals(buttonText, getString(R.string.gooddetail_put_cart))){
				addGoodsToCart();
			}
			break;
		}
	}
	
	private void addGoodsToCart(){
		if(mGoods == null){
			ShowInfo("商品信息获取失败");
			return;
		}
		if(!SPUtils.getBoolean(this, "login_status")){
			UIUtils.openActivity(this, LoginActivity.class);
		}else{
			Map<String, Object> requestMap = HttpRequest.getRequestMap();
			requestMap.put("userId", SPUtils.getLong(this, "user_id"));
			requestMap.put("goodsId", mGoods.getId());
			requestMap.put("goodsPrice", mGoods.getPrice());
			// Integer.parseInt throws if the quantity text is not a plain integer.
			requestMap.put("goodsCount", Integer.parseInt(mTvNumber.getText().toString()));
			requestMap.put("goodsName", mGoods.getName());
			requestMap.put("imageUrl", mGoods.getImagePath()+mGoods.getImageName());
			new AddMallGoodsToCartPresenter(this).load(requestMap, null, true);
		}
	}
	
	private void subAction(){
		int subNum = Integer.parseInt(mTvNumber.getText().toString());
		// The quantity never goes below 1: "3" becomes "2", while "1" stays "1".
		if(subNum>1){
			subNum--;
			mTvNumber.setText(String.valueOf(subNum));
		}
	}
	
	private void addAction(){
		int addNum = Integer.parseInt(mTvNumber.getText().toString());
		// No upper limit is applied here.
		addNum++;
		mTvNumber.setText(String.valueOf(addNum));
	}

	@Override
	public void onBaseViewResult(String tag, boolean rs) {
		if(rs){
			Toast toast = Toast.makeText(this, "已加入购物车!",Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);  
		    // The success image is inserted at index 0 of the toast's own layout, so it shows
		    // above the text; the screen then closes.
		    LinearLayout linearLayout = (LinearLayout) toast.getView();  
		    ImageView iv = new ImageView(UIUtils.getContext());
		    iv.setImageResource(R.drawable.cart_img_addsuccess);  
		    linearLayout.addView(iv, 0);  
		    toast.setDuration(500);  
		    toast.show();
		    finish();
		}else{
			ShowInfo("加入购物车失败");
		}
	}
}
