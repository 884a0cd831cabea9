/*
 * Confirms a mall exchange order, either for one goods item bought directly (status 2) or for the
 * items checked in the shopping cart (status 1). initSuccessView chooses the path from the launch
 * extras and fills in the goods summary, the total and the goodsName text. The user must pick an
 * address through AddressActivity before commit goes ahead. Commit opens a confirm dialog, and
 * confirming sends the order through AddMallOrderPresenter. On success, onAddMallOrderResult
 * passes the returned order ids to AddMallPayOrderPresenter to pay with payType integral, and
 * onMallPayResult shows the message and closes the screen.
 */
package com.bridatec.buyer.integral;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.fragment.ShopCartFragment;
import com.bridatec.buyer.integral.cart.MallCartDetail;
import com.bridatec.buyer.integral.cart.MallGoodImageListAdapter;
import com.bridatec.buyer.integral.order.AddMallOrderPresenter;
import com.bridatec.buyer.integral.order.AddMallPayOrderPresenter;
import com.bridatec.buyer.integral.order.IAddMallOrderView;
import com.bridatec.buyer.setting.address.AddressActivity;
import com.bridatec.buyer.setting.address.UserAddress;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 商品兑换订单确定界面
 * 
 */
public class MallBuyNowActivity extends BaseActivity implements IAddMallOrderView, IMallPayView{

	@ViewInject(R.id.ll_buynow_listview)
	private LinearLayout mListViewRoot;
	@ViewInject(R.id.mall_ll_buynow_goodinfo)
	private LinearLayout mGoodInfoRoot;
	@ViewInject(R.id.buynow_goodpic)
	private ImageView mIvGoodPic;
	@ViewInject(R.id.buynow_goodname)
	private TextView mTvGoodName;
	@ViewInject(R.id.buynow_goodprice)
	private TextView mTvGoodPrice;
	@ViewInject(R.id.buynow_goodnumber)
	private TextView mTvGoodNumber;
	@ViewInject(R.id.mall_buynow_listview)
	private HorizontalListView mListView;
	@ViewInject(R.id.address_info_truename)
	private TextView mTvTrueName;
	@ViewInject(R.id.address_info_phone)
	private TextView mTvPhone;
	@ViewInject(R.id.address_info_address)
	private TextView mTvAddress;
    //商品总数
	@ViewInject(R.id.mall_buynow_goodsum)
	private TextView mTvGoodSum;
	//订单合计
	@ViewInject(R.id.mall_buynow_sumprice)
	private TextView mTvSumPrice;
	@ViewInject(R.id.mall_buynow_message)
	private EditText mEtMessage;
	//提交订单
	@ViewInject(R.id.mall_buynow_commit)
	private Button commit;
	@ViewInject(R.id.mall_buynow_new_address)
	private TextView mNewAddress;
	@ViewInject(R.id.item_address_root)
	private LinearLayout addressRoot;
	@ViewInject(R.id.ll_address_info_edit)
	private LinearLayout addressEditRoot;
	@ViewInject(R.id.line)
	private View line;
	
	private MallGoods goods;
	/**
	 * 2 means a single direct purchase and 1 means cart checkout; -1, or any other value, runs
	 * neither setup path, and commit then does nothing.
	 */
	private int goodStatus;
	/**
	 * Quantity kept as text; setGoodData and createSingleOrder parse it with Integer.parseInt,
	 * which throws on null or non-numeric text.
	 */
	private String goodsNum;
	private String totalPrice;
	private MallGoodImageListAdapter mAdapter;
	/**
	 * In cart mode this is the very list held in ShopCartFragment.mMallCheckedDatas, so changes
	 * made to its entries here also reach the cart.
	 */
	private List<MallCartDetail> mDatas;
	/**
	 * Collects the goods names sent with the payment request; onAddMallOrderResult cuts it to 255
	 * characters.
	 */
	private StringBuilder goodsName = new StringBuilder();
	/**
	 * Stays null until an address comes back from AddressActivity; onCommit refuses to submit
	 * while it is null.
	 */
	private UserAddress userAddress;
	
	@Override
	public int successViewLayoutId() {
		return R.layout.activity_mall_buy_now;
	}

	
	@Override
	public void initSuccessView() {
		mTitle.setText("立即兑换");
		line.setVisibility(View.GONE);
		addressEditRoot.setVisibility(View.GONE);
		mTvGoodSum.setVisibility(View.GONE);
		Bundle bundle = getIntent().getExtras();
		goodStatus = bundle.getInt("buy_good_status", -1);
		if(goodStatus == 2){
			mGoodInfoRoot.setVisibility(View.VISIBLE);
			initBuyNowData(bundle);
		}else if(goodStatus == 1){
			initGoodListData(bundle);
		}
	}
	private void initBuyNowData(Bundle bundle){
		mListViewRoot.setVisibility(View.GONE);
		goods = (MallGoods) bundle.getSerializable("good_bean");
		goodsNum = bundle.getString("buy_good_num");
		// When the bean is missing, only a message is shown and the goods fields stay empty.
		if(goods == null){
			ShowInfo("商品信息获取失败");
		}else{
			setGoodData();
		}
	}

	private void initGoodListData(Bundle bundle) {
		// Sets the count text even though mTvGoodSum was hidden in initSuccessView and is not made
		// visible here.
		mTvGoodSum.setText(getString(R.string.buynow_goodsum, ShopCartFragment.mCheckedDatas.size()));
		mGoodInfoRoot.setVisibility(View.GONE);
		mListViewRoot.setVisibility(View.VISIBLE);
		mDatas = ShopCartFragment.mMallCheckedDatas;
		mAdapter = new MallGoodImageListAdapter(this, mDatas);
		mListView.setAdapter(mAdapter);
		// At most the first three names are joined with commas: for five items A to E the text is
		// "A,B,C", for two items it is "A,B", and an empty list leaves it empty.
		if(mDatas.size() > 3){
			for(int i = 0; i < 3; i++){
				if(i != 2){
					goodsName.append(mDatas.get(i).getGoodsName()).append(",");
				}else{
					goodsName.append(mDatas.get(i).getGoodsName());
				}
			}
		}else{
			for(int i = 0; i < mDatas.size(); i++){
				if(i != mDatas.size() - 1){
					goodsName.append(mDatas.get(i).getGoodsName()).append(",");
				}else{
					goodsName.append(mDatas.get(i).getGoodsName());
				}
			}
		}
		// The cart total is taken as the text passed in under shopcart_sum and is not recalculated
		// from mDatas.
		totalPrice = bundle.getString("shopcart_sum");
		mTvSumPrice.setText(getString(R.string.price_integral, totalPrice));
	}


	private void setGoodData() {
		mTvGoodName.setText(goods.getName());
		mTvGoodPrice.setText(getString(R.string.price_integral, StringFomatUtils.formatNumber(goods.getPrice())));
		mTvGoodNumber.setText("x" + goodsNum);
		ImageOptionsConfig.setImageSource(mIvGoodPic, 
				new StringBuilder(String.valueOf(goods.getImagePath())).append(goods.getImageName()).toString());
		// Total is unit price times quantity; for example, price 12.5 and goodsNum "3" give 37.5,
		// which formatNumber then formats.
		double sum = goods.getPrice().doubleValue() * Integer.parseInt(goodsNum);
		goodsName.append(goods.getName());
		totalPrice = StringFomatUtils.formatNumber(sum);
		mTvSumPrice.setText(getString(R.string.price_integral, totalPrice));
	}
	@Event({R.id.item_address_root, R.id.mall_buynow_new_address})
	private void onClick(View v){
		switch (v.getId()) {
		case R.id.mall_buynow_new_address:
		case R.id.item_address_root:
			Bundle bundle = new Bundle();
			bundle.putBoolean("boolean_key", true);
			UIUtils.openActivityForResult(this, AddressActivity.class, bundle, Constants.REPLACE_ADDRESS_REQUEST_CODE);
			break;
		}
	}
	
	@Event(R.id.mall_buynow_commit)
	private void onCommit(View v){
		if(userAddress == null){
			ShowInfo("请添加收货地址");
		}else{
			if(goodStatus == 2){
				createSingleOrder();
			}else if(goodStatus == 1){
				createStoreCartOrder();
			}
		}
		
	}


	private void createSingleOrder() {
		// Wraps the single item in a one-entry MallCartDetail list so both paths submit the same
		// shape; the user id is read from SPUtils under user_id.
		MallCartDetail cartDetail = new MallCartDetail();
		cartDetail.setGoodsId(goods.getId());
		cartDetail.setGoodsCount(Integer.parseInt(goodsNum));
		cartDetail.setGoodsName(goods.getName());
		cartDetail.setGoodsPrice(goods.getPrice());
		cartDetail.setImageUrl(new StringBuilder(String.valueOf(goods.getImagePath()))
				.append(goods.getImageName()).toString());
		cartDetail.setUserId(SPUtils.getLong(this, "user_id"));
		List<MallCartDetail> list = new ArrayList<MallCartDetail>();
		list.add(cartDetail);
		createDialog(list);
	}


	private void createStoreCartOrder() {
		// Clears isCheck on each entry before it is sent; these are the cart's own objects, so the
		// cart sees the change too.
		for(MallCartDetail detail : mDatas){
			detail.setIsCheck(null);
		}
		createDialog(mDatas);
	}

	private void createIntegralOrder(List<MallCartDetail> data){
		// userAddress is non-null here because onCommit checks it before the dialog is created.
		Map<String, Object> map = HttpRequest.getRequestMap();
		map.put("addressInfo", userAddress.getAddressInfo());
		map.put("moblie", userAddress.getPhone());
		map.put("name", userAddress.getCallName());
		map.put("mallCartDetails", data);
		new AddMallOrderPresenter(this).load(map, null, true);
	}
	private void createDialog(final List<MallCartDetail> data){
		DialogUtils dialogUtils = new DialogUtils(this);
		dialogUtils.createDialog("确认支付", "确认支付?");
		// The order request is sent only from the confirm listener, so closing the dialog any
		// other way submits nothing.
		dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				createIntegralOrder(data);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK replies change the address, so backing out of the picker keeps the
		// previous choice.
		if (resultCode == RESULT_OK) {
			if(requestCode == Constants.REPLACE_ADDRESS_REQUEST_CODE){
				mNewAddress.setVisibility(View.GONE);
				addressRoot.setVisibility(View.VISIBLE);
				if(data != null){
					userAddress = (UserAddress) data.getSerializableExtra("replace_address");
					setAddressData(userAddress);
				}else{
					userAddress = null;
					mNewAddress.setVisibility(View.VISIBLE);
					addressRoot.setVisibility(View.GONE);
				}
				
			}
		}
	}
	
	/**
	 * 填写收货信息
	 */
	private void setAddressData(UserAddress address){
		mTvTrueName.setText(getString(R.string.payorder_address_name, address.getCallName()));
		mTvPhone.setText(address.getPhone());
		mTvAddress.setText(getString(R.string.payorder_address_address, address.getAddressInfo()));
	}


	@Override
	public void onAddMallOrderResult(boolean rs, String[] orderId) {
		// On failure only this message is shown; no payment request is made.
		String msg = "下单失败";
		if(rs){
			msg = "下单成功";
			Map<String, Object> map = HttpRequest.getRequestMap();
			List<Long> ordersIds = new ArrayList<Long>();
			for(int i = 0; i < orderId.length; i++){
				// Blank ids are skipped; any other entry must be numeric, or Long.parseLong
				// throws.
				if(!TextUtils.isEmpty(orderId[i]))
				ordersIds.add(Long.parseLong(orderId[i]));
			}
			map.put("orderIds", ordersIds);
			map.put("msgType", "mallGoods");
			map.put("payType", "integral");
			String nameDes = goodsName.toString();
			// Limits the name text to its first 255 characters, for example turning a
			// 300-character list into characters 0 to 254.
			if(goodsName.length() > 255){
				nameDes = goodsName.substring(0, 255);
			}
			map.put("goodsName", nameDes);
			new AddMallPayOrderPresenter(this).load(map, null, true);
		}
		// The message is shown right away; the payment result arrives later in onMallPayResult.
		ShowInfo(msg);
	}


	@Override
	public void onMallPayResult(boolean rs, String msg) {
		ShowInfo(msg);
		// The screen closes whether or not the payment succeeded.
		finish();
	}
}
