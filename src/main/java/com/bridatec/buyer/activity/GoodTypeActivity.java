/*
 * Shows one product from the intent extras and lets the user pick a quantity before buying it or
 * adding it to the cart. initData reads the status extra and sets the button label, then fills
 * name, price and image. onClick later compares that same label with the string resources to
 * choose between opening BuyNowActivity and sending an add-to-cart request. The quantity lives
 * only in the text of mTvNumber. The cart reply returns through onAddGoodsToCartResult because
 * this activity is passed to the presenter as its view.
 */
package com.bridatec.buyer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.cart.AddGoodsToCartPresenter;
import com.bridatec.buyer.cart.IAddGoodsToCartView;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.login.LoginActivity;
import com.bridatec.buyer.order.create.BuyNowActivity;
import com.bridatec.buyer.search.SellerGoods;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.ShowToast;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.view.ScrollListView;

import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * 商品类型activity
 * 
 * */
public class GoodTypeActivity extends BaseActivity implements View.OnClickListener, IAddGoodsToCartView {

	@ViewInject(R.id.rl_goodtype_root)
	private RelativeLayout mRlRoot;
	@ViewInject(value = R.id.lv_goodtype_type)
	private ScrollListView mLvType;
	@ViewInject(value = R.id.iv_goodtype_img)
	private ImageView mIvPic;
	@ViewInject(value = R.id.iv_goodtype_sub)
	private ImageView mIvSub;
	@ViewInject(value = R.id.iv_goodtype_add)
	private ImageView mIvAdd;
	@ViewInject(value = R.id.tv_goodtype_des)
	private TextView mTvDes;
	@ViewInject(value = R.id.tv_goodtype_number)
	private TextView mTvNumber;
	@ViewInject(value = R.id.tv_goodtype_price)
	private TextView mTvPrice;
	@ViewInject(value = R.id.tv_goodtype_button)
	private TextView mTvButton;

	/**
	 * Read from the buy_good_status extra, and -1 when the extra is absent.
	 */
	private int goodStatus;//商品操作状态
	
	private SellerGoods goods;
	private SellerStore store;
	
	@Override
	public int successViewLayoutId() {
		return R.layout.activity_goodtype;
	}

	@Override
	public void initSuccessView() {

		initData();

		initEvent();

	}

	/**
	 * 初始化数据
	 * */
	private void initData() {

		mTitle.setText("商品类型");
		goodStatus = getIntent().getIntExtra("buy_good_status", -1);
		// Only STATUS_PUT_CART gets the cart label; any other value, including the -1 default,
		// gets the buy label.
		mTvButton.setText(goodStatus == Constants.STATUS_PUT_CART ? getString(R.string.gooddetail_put_cart) : getString(R.string.gooddetail_buy_str));
		setGoodData();

	}
	/**
	 * 设置商品详情数据
	 * 
	 * */
	private void setGoodData() {
		// When the good_bean extra is missing, the name, price and image views keep their layout
		// contents.
		goods = (SellerGoods) getIntent().getSerializableExtra("good_bean");
		store = (SellerStore) getIntent().getSerializableExtra("store");
		if(null != goods){
			mTvDes.setText(goods.getName());
			mTvPrice.setText(UIUtils.getString(R.string.price_money, StringFomatUtils.formatNumber(goods.getPrice())));
			ImageOptionsConfig.setImageSource(mIvPic, goods.getImagePath()+goods.getImageName());
		}
	}

	/**
	 * 添加监听
	 * */
	private void initEvent() {

		mTvButton.setOnClickListener(this);
		mIvAdd.setOnClickListener(this);
		mIvSub.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.rl_goodtype_root:
			finish();
			break;
		case R.id.iv_goodtype_sub:
			subAction();
			break;
		case R.id.iv_goodtype_add:
			addAction();
			break;
		case R.id.tv_goodtype_button:
			
			// The label set in initData is the only state that picks the action here, so it must
			// match one of the two string resources.
			String str = mTvButton.getText().toString();
			if(TextUtils.equals(str, getString(R.string.gooddetail_buy_str))){
				Bundle bundle = new Bundle();
				
				// The quantity goes to BuyNowActivity as a string, while the cart request parses
				// it to an int.
				String num = mTvNumber.getText().toString();
				bundle.putString("buy_good_num", num);
				bundle.putInt("buy_good_status", Constants.STATUS_BUY);
				bundle.putSerializable("good_bean", goods);
				bundle.putSerializable("store", store);
				UIUtils.openActivity(this, BuyNowActivity.class, bundle);
			}else if(TextUtils.equals(str, getString(R.string.gooddetail_put_cart))){
				//加入购物车
				addGoodsToCart();
			}
			// The screen closes after either branch; the cart result still comes back to this
			// activity's callback.
			finish();
			break;
		default:
			ShowToast.show(this, "功能暂未开放");
			break;
		}
	}

	/**
	 * 把商品添加到购物车
	 * */
	private void addGoodsToCart() {

		// A user who is not logged in is sent to the login screen and no cart request is made for
		// this press.
		boolean loginStatus = SPUtils.getBoolean(this, "login_status");
		//如果未登录跳转到登录页面
		if(!loginStatus){
			UIUtils.openActivity(this, LoginActivity.class);
		}else{
			// The request carries fields from both goods and store, so both extras must have been
			// supplied; the image URL is the path and the file name joined.
			Map<String, Object> requestMap = HttpRequest.getRequestMap();
			long userId = SPUtils.getLong(this, "user_id");
			requestMap.put("userId", userId);
			requestMap.put("storeGoodsId", goods.getId());
			requestMap.put("goodsPrice", goods.getPrice());
			requestMap.put("goodsCount", Integer.parseInt(mTvNumber.getText().toString()));
			requestMap.put("goodsName", goods.getName());
			requestMap.put("goodsRate", goods.getRate());
			requestMap.put("storeId", store.getId());
			requestMap.put("storeName", store.getName());
			requestMap.put("imageUrl", goods.getImagePath()+goods.getImageName());
			
			AddGoodsToCartPresenter presenter = new AddGoodsToCartPresenter(this);
			presenter.load(requestMap, null, true);
		}
	}

	/**
	 * Lowers the count by one but never below 1, so 3 becomes 2 while 1 stays 1; the text must
	 * hold an integer.
	 */
	private void subAction() {
		String num = mTvNumber.getText().toString();
		int count = Integer.parseInt(num);
		if(count > 1){
			count--;
			mTvNumber.setText(String.valueOf(count));
		}
	}

	/**
	 * Raises the count with no upper limit in this code, so 5 becomes 6.
	 */
	private void addAction() {
		String num = mTvNumber.getText().toString();
		int count = Integer.parseInt(num);
		count++;
		mTvNumber.setText(String.valueOf(count));
	}
	
	@Override
	public void onAddGoodsToCartResult(boolean rs) {
		if(rs){
			// The LENGTH_LONG given here is overridden by setDuration(LENGTH_SHORT) before show.
			final Toast toast = Toast.makeText(this, "已加入购物车!", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// 得到 toast 的布局，强制转化为 LinearLayout 。
			LinearLayout toastView = (LinearLayout)toast.getView();
			ImageView iv = new ImageView(UIUtils.getContext());
			iv.setImageResource(R.drawable.cart_img_addsuccess);
			// Index 0 puts the success image ahead of the message text inside the toast's layout.
			toastView.addView(iv, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.show();
		}else{
			ShowInfo("加入购物车失败");
		}
	}

}
