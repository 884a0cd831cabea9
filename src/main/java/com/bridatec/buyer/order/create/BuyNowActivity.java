/*
 * Builds an order confirmation screen, either for the cart selection (buy_good_status 1, read from
 * ShopCartFragment.mCheckedDatas) or for one item passed in the extras (status 2), and shows the
 * total and a choice between postal delivery and pickup. Starting the screen loads the user's
 * addresses; that callback requests profit data, and the profit callback requests wallet data, so
 * the profit and advance-payment checkboxes get listeners only as those responses arrive. The
 * checkbox handlers rewrite the shared totalPrice string from goodsTotalPrice, the undiscounted
 * total. Commit checks the address, the pickup name, the stored verification status and a 4800
 * cap, then sends one create-order request; on success it opens OrderPayActivity with the order
 * ids, goods name, total and isProfitCode.
 */
package com.bridatec.buyer.order.create;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bridatec.buyer.R;
import com.bridatec.buyer.activity.ShopCartOrderListActivity;
import com.bridatec.buyer.adapter.GoodImageListAdapter;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.cart.StoreCartDetail;
import com.bridatec.buyer.conf.Constants;
import com.bridatec.buyer.config.ImageOptionsConfig;
import com.bridatec.buyer.fragment.ShopCartFragment;
import com.bridatec.buyer.order.pay.OrderPayActivity;
import com.bridatec.buyer.personalcenter.wallet.IWallerProfitView;
import com.bridatec.buyer.personalcenter.wallet.IWalletView;
import com.bridatec.buyer.personalcenter.wallet.WalletPresenter;
import com.bridatec.buyer.personalcenter.wallet.WalletProfitPresenter;
import com.bridatec.buyer.personalcenter.wallet.WalletUser;
import com.bridatec.buyer.personalcenter.wallet.WelletProfit;
import com.bridatec.buyer.search.SellerGoods;
import com.bridatec.buyer.search.SellerStore;
import com.bridatec.buyer.setting.address.AddressActivity;
import com.bridatec.buyer.setting.address.AddressListPresenter;
import com.bridatec.buyer.setting.address.IAddressListView;
import com.bridatec.buyer.setting.address.UserAddress;
import com.bridatec.buyer.setting.certification.CertificationActivity;
import com.bridatec.buyer.utils.DialogUtils;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.utils.UIUtils;
import com.bridatec.buyer.view.HorizontalListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ViewInject;

public class BuyNowActivity extends BaseActivity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener, IAddressListView, ICreateOrderView,
		IWalletView, CompoundButton.OnCheckedChangeListener, IWallerProfitView {
	/**
	 * Taken from the extra buy_good_status and -1 when it is absent; with -1 neither data branch
	 * runs and createOrderRequest sends nothing.
	 */
	private int goodStatus;
	private SellerGoods good;
	private SellerStore store;
	/**
	 * True only for a cart order; it picks between the per-item profit sum and the single-item
	 * formula, and decides whether the cart selection is cleared after a successful order.
	 */
	private boolean is_GouWuChe;
	/**
	 * Kept as a string and parsed with Integer.parseInt at each use, so a non-numeric count throws
	 * at that point.
	 */
	private String goodNum;
	@ViewInject(R.id.buynow_commit)
	private Button commit;
	@ViewInject(R.id.buynow_rg)
	private RadioGroup mRadioGroup;
	// 邮寄收货根布局
	@ViewInject(R.id.item_address_root)
	private LinearLayout addressRoot;
	// 上门自取根布局
	@ViewInject(R.id.buynow_doorbuster_root)
	private LinearLayout doorbusterRoot;
	@ViewInject(R.id.buynow_new_address)
	private TextView mNewAddress;
	@ViewInject(R.id.buynow_listview)
	private HorizontalListView mListView;
	@ViewInject(R.id.ll_buynow_listview)
	private LinearLayout mListViewRoot;
	/**
	 * Assigned the very list held by ShopCartFragment.mCheckedDatas, not a copy, so clearing that
	 * list after an order also empties this one.
	 */
	private List<StoreCartDetail> mDatas;
	// 用于设置时间
	@ViewInject(R.id.ll_buynow_doorbuster_time)
	private LinearLayout mDoorbusterTimeRoot;
	@ViewInject(R.id.buynow_doorbuster_time)
	private TextView mDoorbusterTime;
	// 门店地址，从门店得到
	@ViewInject(R.id.ll_buynow_doorbuster_address)
	private LinearLayout mDoorbusterAddressRoot;
	@ViewInject(R.id.buynow_doorbuster_address)
	private TextView mDoorbusterAddress;
	// 自取留下联系方式
	@ViewInject(R.id.buynow_doorbuster_phonenum)
	private EditText mDoorbusterNum;
	// 自取留下提货人
	@ViewInject(R.id.buynow_doorbuster_user)
	private EditText mDoorbusterUser;

	@ViewInject(R.id.line)
	private View line;

	@ViewInject(R.id.address_info_truename)
	private TextView mTvTrueName;
	@ViewInject(R.id.address_info_phone)
	private TextView mTvPhone;
	@ViewInject(R.id.address_info_address)
	private TextView mTvAddress;
	@ViewInject(R.id.address_info_raw)
	private ImageView mIvRightRaw;

	@ViewInject(R.id.buynow_shopname)
	private TextView mTvShopName;
	@ViewInject(R.id.buynow_goodprice)
	private TextView mTvGoodPrice;
	@ViewInject(R.id.buynow_goodnumber)
	private TextView mTvGoodNumber;
	@ViewInject(R.id.buynow_goodpic)
	private ImageView mIvGoodPic;
	@ViewInject(R.id.buynow_goodname)
	private TextView mTvGoodName;
	@ViewInject(R.id.buynow_goodsum)
	private TextView mTvGoodSum;
	@ViewInject(R.id.buynow_sumprice)
	private TextView mTvSumPrice;
	@ViewInject(R.id.ll_address_info_edit)
	private LinearLayout addressEditRoot;
	@ViewInject(R.id.ll_buynow_goodinfo)
	private LinearLayout mGoodInfoRoot;
	private GoodImageListAdapter mAdapter;

	/**
	 * Amount shown in mTvSumPrice, parsed for the 4800 check and passed to the pay screen; the
	 * checkbox handlers replace it with the reduced total.
	 */
	private String totalPrice;
	/**
	 * Undiscounted total, parsed back from the formatted string so it equals the displayed figure;
	 * it is the base for the 30 percent advance and for restoring the total when a box is
	 * unchecked.
	 */
	private double goodsTotalPrice;
	/**
	 * Set only by a successful result from AddressActivity; pay reads it whenever the postal
	 * address panel is visible.
	 */
	private UserAddress userAddress;

	// 预付金选项
	@ViewInject(R.id.tv_buynow_subsidy)
	private TextView mAdvanceMoney;

	@ViewInject(R.id.cb_buynow_subsidy)
	private CheckBox mCbAdvance;

	@ViewInject(R.id.rl_payorder_subsidy)
	private RelativeLayout mAdvanceRoot;

	private String mEnjoyLessMoney;

	@ViewInject(R.id.cb_profit_consume)
	private CheckBox mCbProfit;

	@ViewInject(R.id.rl_profit_consume)
	private RelativeLayout mProfitRoot;

	@ViewInject(R.id.tv_profit_consume)
	private TextView mProfitMoney;

	private WelletProfit welletProfit;
	@ViewInject(R.id.buynow_message)
	private EditText mEtMessage;


	private Bundle bundle;
	/**
	 * Holds at most the first three names joined by commas for a cart order, or the single item's
	 * name; cut to 255 characters before it is passed on.
	 */
	private StringBuilder goodsName = new StringBuilder();
	/**
	 * Set to 0 when the advance payment is chosen and 1 when profit consumption is chosen.
	 * Unchecking profit consumption sets it back to 0 or -1, as the advance payment is checked or
	 * not. It stays -1 if neither was ever checked. It is passed on as isprofit_code.
	 */
	private int isProfitCode = -1;

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_buynow;
	}

	@Override
	public void initSuccessView() {
		/**
		 * 
		 * goodStatus：1：购物车下单 2：单个立即支付
		 * 
		 */

		// 请求默认收货地址信息
		requestAddressData();

		bundle = getIntent().getExtras();
		goodStatus = bundle.getInt("buy_good_status", -1);
		if (goodStatus == 2) {
			is_GouWuChe = false;
			mGoodInfoRoot.setVisibility(View.VISIBLE);
			initBuyNowData(bundle);
		} else if (goodStatus == 1) {
			is_GouWuChe = true;
			initGoodListData(bundle);
		}

		// 默认邮寄
		mRadioGroup.check(R.id.buynow_rb_express);
		mTitle.setText(getString(R.string.gooddetail_buy_str));
		mIvRightRaw.setVisibility(View.VISIBLE);
		line.setVisibility(View.GONE);
		addressEditRoot.setVisibility(View.GONE);
		commit.setOnClickListener(this);
		mRadioGroup.setOnCheckedChangeListener(this);
		mDoorbusterTimeRoot.setOnClickListener(this);
		addressRoot.setOnClickListener(this);
		mNewAddress.setOnClickListener(this);

		/** 当输入中文时，不让他输入其它的 */
		mDoorbusterUser.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable editable) {

				if (editable.length() > 0) {
					for (int i = 0; i < editable.length(); i++) {
						char charAt = editable.charAt(i);
						// 只保留 0x4E00~0x9FFF 范围内的汉字
						if (charAt < 0x4e00 || charAt > 0x9fff) {
							editable.delete(i, i + 1);
						}
						// Runs on every pass of the loop, so typing a single accepted character
						// leaves length 1 and the message is shown.
						if(editable.length() <2)
						{
							ShowInfo("请输出正确的姓名");
						}

					}

				}

			}
		});

	}

	// 初始化列表的数据
	private void initGoodListData(Bundle bundle) {
		// The count shown is the size of the cart selection, not the sum of item quantities.
		mTvGoodSum.setText(getString(R.string.buynow_goodsum,
				ShopCartFragment.mCheckedDatas.size()));
		mGoodInfoRoot.setVisibility(View.GONE);
		mListViewRoot.setVisibility(View.VISIBLE);
		mListViewRoot.setOnClickListener(this);

		mDatas = ShopCartFragment.mCheckedDatas;
		mAdapter = new GoodImageListAdapter(this, mDatas);
		mListView.setAdapter(mAdapter);
		// 拼接商品名称，最多取前三个

		if (mDatas.size() > 3) {
			for (int i = 0; i < 3; i++) {
				if (i != 2) {
					goodsName.append(mDatas.get(i).getGoodsName()).append(",");
				} else {
					goodsName.append(mDatas.get(i).getGoodsName());
				}
			}
		} else {
			for (int i = 0; i < mDatas.size(); i++) {
				if (i != mDatas.size() - 1) {
					goodsName.append(mDatas.get(i).getGoodsName()).append(",");
				} else {
					goodsName.append(mDatas.get(i).getGoodsName());
				}
			}
		}
		// The cart total arrives as a string; a null or non-numeric value makes Double.valueOf
		// throw here.
		totalPrice = bundle.getString("shopcart_sum");
		goodsTotalPrice = Double.valueOf(totalPrice);
		mTvSumPrice.setText(getString(R.string.price_money, totalPrice));
	}

	// 初始化前一个页面传递过来的Good数据
	private void initBuyNowData(Bundle bundle) {
		mListViewRoot.setVisibility(View.GONE);
		good = (SellerGoods) bundle.getSerializable("good_bean");
		store = (SellerStore) bundle.getSerializable("store");
		goodNum = bundle.getString("buy_good_num");
		// 门店地址
		mDoorbusterAddress.setText(store.getAddress());
		// 商品数据
		setGoodData();
	}

	private void setGoodData() {
		mTvShopName.setText(store.getName());
		mTvGoodName.setText(good.getName());
		mTvGoodPrice.setText(getString(R.string.price_money, StringFomatUtils
				.formatNumber(good.getPrice())));
		mTvGoodNumber.setText("x" + goodNum);
		ImageOptionsConfig.setImageSource(mIvGoodPic, good.getImagePath()
				+ good.getImageName());
		System.out.println("1 = " +good.getImagePath()+good.getImageName());
		// Price 12.50 with goodNum "3" gives 37.5, which is formatted into totalPrice and then
		// parsed again into goodsTotalPrice.
		double sum = good.getPrice().doubleValue() * Integer.parseInt(goodNum);
		goodsName.append(good.getName());
		totalPrice = StringFomatUtils.formatNumber(sum);
		goodsTotalPrice = Double.valueOf(totalPrice);
		mTvSumPrice.setText(getString(R.string.price_money, totalPrice));
	}

	// 访问网络得到默认的收货地址数据
	private void requestAddressData() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", SPUtils.getLong(this, "user_id"));
		// The response comes back through showAddressListResult.
		new AddressListPresenter(this).load(map, null, true);
	}

	/** 设置收货地址信息 */
	private void setAddressData(UserAddress address) {
		mTvTrueName.setText(getString(R.string.payorder_address_name,
				address.getCallName()));
		mTvPhone.setText(address.getPhone());
		mTvAddress.setText(getString(R.string.payorder_address_address,
						address.getAddressInfo()));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both the add prompt and the address panel open AddressActivity for a result, handled in
		// onActivityResult under REPLACE_ADDRESS_REQUEST_CODE.
		case R.id.buynow_new_address:
		case R.id.item_address_root:
			Bundle bundle = new Bundle();
			bundle.putBoolean("boolean_key", true);
			UIUtils.openActivityForResult(this, AddressActivity.class, bundle,
					Constants.REPLACE_ADDRESS_REQUEST_CODE);
			break;
		case R.id.ll_buynow_listview:
			UIUtils.openActivity(this, ShopCartOrderListActivity.class);
			break;
		case R.id.buynow_commit:

			// A visible prompt means no address has been chosen; it is shown by the express
			// option, by showAddressListResult and by a result without data.
			if (mNewAddress.getVisibility() == View.VISIBLE) {
				ShowInfo("请添加收货地址");
				return;
			}

			// 上门自取模式下必须填写提货人姓名

			if (doorbusterRoot.getVisibility() == View.VISIBLE &&(TextUtils.isEmpty(mDoorbusterUser.getText().toString()))) {
				ShowInfo("请填写提货人姓名");
				return;
				
			}
			// A missing value reads as 100 and leads to the certification dialog; status 1, or any
			// value not listed, reaches the default branch and may create the order.
			int verifyStatus = SPUtils.getInt(this, "verify_status", 100);
			/**
			 * verifyStatus：0提交，1通过，2不通过，3：提交未审核,100未认证
			 */
			switch (verifyStatus) {
			case 100:
				// 未实名验证
				createCertificationDialog("还未实名认证，是否现在认证?");
				break;
			case 3:
				ShowInfo("实名认证正在审核");
				break;
			case 0:
				ShowInfo("实名认证正在审核");
				break;
			case 2:
				// 实名认证不通过
				createCertificationDialog("审核失败,是否重新认证");
				break;
			default:
				BigDecimal bg = new BigDecimal(totalPrice);
				// compareTo returns 1 only when the total is greater, so exactly 4800 passes and
				// 4800.01 is refused; the total checked is the one after any advance or profit
				// choice.
				if(bg.compareTo(new BigDecimal("4800"))==1){
					ShowInfo("单笔订单不能超过4800元");
					return;
				}
				createOrderRequest();
				break;
			}
			break;
		default:
			break;
		}
	}

	private void createOrderRequest() {
		if (goodStatus == 2) {
			createSingleOrder();
		} else if (goodStatus == 1) {
			createStoreCartOrder();
		}
	}

	/**
	 * Only the confirm button gets a listener, which opens CertificationActivity.
	 */
	private void createCertificationDialog(String message) {
		DialogUtils dialogUtils = new DialogUtils(this);
		dialogUtils.createDialog("现在认证", "以后再说", "温馨提示", message, null);
		dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {

			@Override
			public void onConfirmClick(DialogInterface dialog, int which) {
				UIUtils.openActivity(BuyNowActivity.this,
						CertificationActivity.class);

			}
		});
	}

	/**
	 * Holds the loading dialog opened in pay; showCreateOrderResult dismisses it, so it must be
	 * set before that callback arrives.
	 */
	private DialogUtils dialogUtils;

	private void createStoreCartOrder() {
		// Mutates the shared cart entries themselves before they are sent.
		for (StoreCartDetail detail : mDatas) {
			detail.setCheck(null);
		}

		pay(mDatas);

	}

	/**
	 * Builds one cart-style entry from the item and store extras, with the count from goodNum and
	 * the user id from preferences, so both order kinds go through pay in the same shape.
	 */
	private void createSingleOrder() {
		StoreCartDetail cartDetail = new StoreCartDetail();

		cartDetail.setStoreGoodsId(good.getId());
		cartDetail.setAddTime(good.getAddTime());
		cartDetail.setGoodsCount(Integer.parseInt(goodNum));
		cartDetail.setGoodsName(good.getName());
		cartDetail.setGoodsPrice(good.getPrice());
		cartDetail.setGoodsRate(good.getRate());
		cartDetail.setImageUrl(good.getImagePath() + good.getImageName());
		cartDetail.setUserId(SPUtils.getLong(this, "user_id"));
		cartDetail.setStoreName(store.getName());
		cartDetail.setStoreId(store.getId());

		List<StoreCartDetail> list = new ArrayList<StoreCartDetail>();
		list.add(cartDetail);
		pay(list);

	}

	private void pay(List<StoreCartDetail> list) {
		Map<String, Object> map = HttpRequest.getRequestMap();
		
		// The delivery mode is read from the panel's visibility: postal needs userAddress to be
		// set, while pickup sends the phone and name typed on the screen.
		if (addressRoot.getVisibility() == View.VISIBLE) {
			map.put("addressInfo", userAddress.getAddressInfo());
			map.put("takeOut", true);
			map.put("moblie", userAddress.getPhone());
			map.put("name", userAddress.getCallName());

		} else {
			map.put("takeOut", false);
			map.put("moblie", mDoorbusterNum.getText().toString());
			map.put("name", mDoorbusterUser.getText().toString());
		}

		map.put("storeCartDetails", list);
		// The two flags come from the advance and profit checkboxes.
		map.put("isEnableIntegral", isEnableIntegral);
		map.put("isProfit", isProfit);

		new CreateOrderPresenter(this).load(map, null, true);
		// The loading dialog is created after the request is started and closed in
		// showCreateOrderResult.
		dialogUtils = new DialogUtils(this);
		dialogUtils.createLoadingDialog();

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		// Choosing express shows the add prompt even if an address was picked before and leaves
		// addressRoot unchanged, so commit stays blocked until an address is picked again.
		case R.id.buynow_rb_express:
			mNewAddress.setVisibility(View.VISIBLE);
			doorbusterRoot.setVisibility(View.GONE);
			break;
		case R.id.buynow_rb_doorbuster:
			mNewAddress.setVisibility(View.GONE);
			addressRoot.setVisibility(View.GONE);
			doorbusterRoot.setVisibility(View.VISIBLE);

			break;
		}

	}

	/**
	 * 修改收货地址
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// 修改收货地址
		if (resultCode == RESULT_OK && requestCode == Constants.REPLACE_ADDRESS_REQUEST_CODE) {
			mNewAddress.setVisibility(View.GONE);
			addressRoot.setVisibility(View.VISIBLE);
			if (data != null) {
				userAddress = (UserAddress) data
						.getSerializableExtra("replace_address");
				System.out.println(userAddress.getAddressInfo());
				setAddressData(userAddress);
			} else {
				mNewAddress.setVisibility(View.VISIBLE);
				addressRoot.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void showAddressListResult(String result) {
		Gson gson = new Gson();
		List<UserAddress> addresses = gson.fromJson(result,
				new TypeToken<List<UserAddress>>() {
				}.getType());

		// The parsed list does not fill the address views; the prompt is shown and the panel
		// hidden, so an address must be picked through AddressActivity.
		mNewAddress.setVisibility(View.VISIBLE);
		addressRoot.setVisibility(View.GONE);

		// Starts the profit request with isProfit 0; its callback continues the chain to the
		// wallet request.
		Map<String, Object> profitMap = HttpRequest.getRequestMap();
		profitMap.put("userId", SPUtils.getLong(this, "user_id"));
		profitMap.put("isProfit", 0);
		new WalletProfitPresenter(this).load(profitMap, null, false);

	}

	@Override
	public void onWalletData(WalletUser data) {
		if (data != null) {
			Log.e("DATA11111111111111", data + "");
			BigDecimal advanceFee = data.getAdvanceFee();
			// 如果此余额没有，说明此人没开预付金，此时不能让他使用预付金，默认不然选择
			if (advanceFee != null) {
				// The advance is 30 percent of the total: a total of 100 needs an advance balance
				// of at least 30, else the option is hidden and its checkbox gets no listener.
				if ((goodsTotalPrice / 10 * 3) > advanceFee.doubleValue()) {
					mAdvanceRoot.setVisibility(View.GONE);
				} else {
					mAdvanceMoney.setText(getString(R.string.price_money,
							StringFomatUtils
									.formatNumber(Double.valueOf(goodsTotalPrice / 10 * 3))));
					mCbAdvance.setOnCheckedChangeListener(this);
				}
			} else {
				mAdvanceRoot.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Code 0 shows the returned text as a message, code 1 carries the order ids, and any other
	 * code only closes the loading dialog.
	 */
	@Override
	public void showCreateOrderResult(String result) {
		dialogUtils.dialogDismiss();
		BaseBean baseBean = new Gson().fromJson(result, BaseBean.class);
		if (baseBean.getCode() == 0) {
			ShowInfo(baseBean.getResult());
		} else if (baseBean.getCode() == 1) {

			// Cleared only for a cart order: the list is the cart screen's selection, which a single
			// buy-now order leaves as it was.
			if (is_GouWuChe) {
				ShopCartFragment.mCheckedDatas.clear();
			}
			// orderIds
			String[] orderIds = baseBean.getResult().split(",");
			Bundle bundle = new Bundle();
			String goodsNameStr = goodsName.toString();
			if (goodsNameStr.length() > 255) {
				goodsNameStr = goodsNameStr.substring(0, 255);
			}
			bundle.putString("goods_name", goodsNameStr);
			bundle.putStringArray("orderids", orderIds);
			bundle.putString("total_order", totalPrice);
			Log.e("isProfitCode", isProfitCode + "");
			bundle.putInt("isprofit_code", isProfitCode);

			UIUtils.openActivity(this, OrderPayActivity.class, bundle);
			// Finishing keeps Back from returning to an order that has already been created.
			finish();
		}
	}

	/**
	 * Sent as isEnableIntegral; true while the advance payment is checked.
	 */
	private boolean isEnableIntegral = false;
	private boolean isProfit = false;

	// 预付金和盈利消费的选择监听
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.cb_buynow_subsidy:

			if (isChecked) {
				isProfitCode = 0;
				mCbProfit.setChecked(false);
				isEnableIntegral = true;

				// The buyer pays the other 70 percent now: a total of 100 shows 70.
				totalPrice = StringFomatUtils
						.formatNumber(goodsTotalPrice / 10 * 7);
				mTvSumPrice.setText(getString(R.string.price_money, totalPrice));

			} else {
				isEnableIntegral = false;
				totalPrice = StringFomatUtils.formatNumber(goodsTotalPrice);
				mTvSumPrice.setText(getString(R.string.price_money, totalPrice));
			}

			break;

		case R.id.cb_profit_consume:
			if (isChecked) {
				isProfitCode = 1;
				mCbAdvance.setChecked(false);
				isProfit = true;
				Log.e("is_GouWuChe", is_GouWuChe + "");
				// 计算使用盈利消费后需要改变的金额
				if (is_GouWuChe) {
					Log.e("mDatas", mDatas.toString());

					double zongPrice = 0;
					for (int i = 0; i < mDatas.size(); i++) {

						StoreCartDetail storeCartDetail = mDatas.get(i);
						BigDecimal price = storeCartDetail.getGoodsPrice();
						int num = storeCartDetail.getGoodsCount();
						BigDecimal rate = storeCartDetail.getGoodsRate();
						double pp = num
								* Double.parseDouble(StringFomatUtils
										.formatNumber(price))
								* Double.parseDouble(StringFomatUtils
										.formatNumber(rate)) / 100;
						Log.e("pp", pp + "");
						zongPrice += pp;
						// Rewritten on each pass so the last one holds the full sum; an empty list
						// leaves totalPrice as it was.
						totalPrice = StringFomatUtils.formatNumber(zongPrice);
					}

					Log.e("zongPrice", zongPrice + "");
					mTvSumPrice.setText(getString(R.string.price_money,
							totalPrice));
				} else {
					// Same formula for the single item, using goodNum as the count.
					totalPrice = StringFomatUtils
							.formatNumber(Integer.parseInt(goodNum)
									* Double.parseDouble(StringFomatUtils
											.formatNumber(good.getPrice()))
									* Double.parseDouble(StringFomatUtils
											.formatNumber(good.getRate())) / 100);
					Log.e("TAG", Integer.parseInt(goodNum) + "");
					Log.e("TAG", Double.parseDouble(StringFomatUtils
							.formatNumber(good.getPrice()))
							+ "");
					Log.e("TAG", Double.parseDouble(StringFomatUtils
							.formatNumber(good.getRate()))
							+ "");

					mTvSumPrice.setText(getString(R.string.price_money,
							totalPrice));
				}
			} else {
				isProfit = false;
				// Falls back to the advance code if that box is still checked, otherwise to -1.
				isProfitCode = mCbAdvance.isChecked() ? 0 : -1;
				totalPrice = StringFomatUtils.formatNumber(goodsTotalPrice);
				mTvSumPrice.setText(getString(R.string.price_money, totalPrice));
			}
			break;
		}

	}

	/**
	 * A limit above zero attaches the profit listener and shows the limit; otherwise a message is
	 * shown and the box is unchecked. The wallet request at the end runs in every case, including
	 * after a JSONException.
	 */
	@Override
	public void onWalletProfitData(String result) {
		Log.e("TAG", result);
		try {
			// The response must contain "obj" with buyerProfitDayLimit. Without a limit above zero,
			// or on a JSONException, the profit option stays without a listener and the wallet
			// request below still runs.
			JSONObject obj = new JSONObject(result).getJSONObject("obj");
			welletProfit = new WelletProfit();
			welletProfit.setBuyerProfitDayLimit(new BigDecimal(obj
					.getString("buyerProfitDayLimit")));
			if (welletProfit != null) {
				Log.e("DATA2222222222222222222222", welletProfit + "");
				BigDecimal buyerProfitDayLimit = welletProfit
						.getBuyerProfitDayLimit();
				if (Double
						.parseDouble(StringFomatUtils
								.formatNumber(buyerProfitDayLimit)) > 0) {
					mCbProfit.setOnCheckedChangeListener(this);
					mProfitMoney.setText(getString(R.string.price_money,
							welletProfit.getBuyerProfitDayLimit()));
				} else {
					// 超出了当日参与盈利消费总额
					ShowInfo("超出当日参与盈利消费总额，不能使用！");
					mCbProfit.setChecked(false);

				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		new WalletPresenter(this).load(null,
				String.valueOf(SPUtils.getLong(this, "user_id")), true);
	}
}
