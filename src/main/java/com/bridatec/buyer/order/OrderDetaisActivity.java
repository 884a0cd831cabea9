/*
 * Shows one order's details, taken from a serialized order in the launching intent under either
 * "order_data" (store order) or "integral_order_data" (points-mall order). initSuccessView reads
 * both extras and fills local display values from whichever is present; the store order wins if
 * both are there. It reveals optional rows such as address, shipping and times only when their
 * data exist. One shared block then writes the common fields; if neither extra is present, a
 * message is shown and no field is filled.
 */
package com.bridatec.buyer.order;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.integral.order.MallOrderform;
import com.bridatec.buyer.utils.ImageLoadHelper;
import com.bridatec.buyer.utils.ResUtils;
import com.bridatec.buyer.utils.StringFomatUtils;
import com.bridatec.buyer.vo.StoreOrderform;

import org.xutils.view.annotation.ViewInject;

public class OrderDetaisActivity extends BaseActivity {

	@ViewInject(R.id.order_details_goods_img)
	private ImageView mGoodsImg;// 商品图片

	@ViewInject(R.id.order_details_goods_name)
	private TextView mGoodsName;// 商品名称

	@ViewInject(R.id.order_details_goods_price)
	private TextView mGoodsPrice;// 商品单价

	@ViewInject(R.id.order_details_goods_counts)
	private TextView mGoodsCounts;// 商品数量

	@ViewInject(R.id.order_number)
	private TextView mOrderNumber;// 订单编号

	@ViewInject(R.id.order_consignee)
	private TextView mOrderConsignee;// 收货人

	@ViewInject(R.id.order_contact_phone)
	private TextView mOrderContactPhone;// 联系号码

	/**
	 * The address container is made visible only when an address is to be shown; the text itself
	 * goes into mOrderAddress.
	 */
	@ViewInject(R.id.order_address_root)
	private LinearLayout mOrderAddressRoot;// 配送地址

	@ViewInject(R.id.order_address)
	private TextView mOrderAddress;

	/**
	 * Each *_root container below is switched to VISIBLE only when its value exists, and its
	 * paired TextView holds that value.
	 */
	@ViewInject(R.id.order_receive_time_root)
	private LinearLayout mOrderReceiveTimeRoot;

	@ViewInject(R.id.order_receive_time)
	private TextView mOrderReceiveTime;
	@ViewInject(R.id.order_shipCode_root)
	private LinearLayout mOrderShipCodeRoot;//物流单号
	@ViewInject(R.id.order_shipCode)
	private TextView mOrderShipCode;//物流单号
	@ViewInject(R.id.order_shipSendTime_root)
	private LinearLayout mOrderShipSendTimeRoot;//发货时间
	@ViewInject(R.id.order_shipSendTime)
	private TextView mOrderShipSendTime;  
	@ViewInject(R.id.order_shipCompany_root)
	private LinearLayout mOrderShipCompanyRoot;//物流公司
	@ViewInject(R.id.order_shipCompany)
	private TextView mOrderShipCompany;//物流
	
	@ViewInject(R.id.order_add_time_root)
	private LinearLayout mOrderAddTimeRoot;//下单时间
	@ViewInject(R.id.order_add_time)
	private TextView mOrderAddTime; 

	/**
	 * One of these is expected per launch; if both are set, initSuccessView uses only mOrderData.
	 */
	private StoreOrderform mOrderData;// 门店订单数据
	private MallOrderform  mIntegralData;//积分订单数据

	@Override
	public int successViewLayoutId() {
		return R.layout.activity_order_details;
	}

	@Override
	public void initSuccessView() {
		mTitle.setText(ResUtils.string(R.string.des_order_details));
		// getSerializableExtra returns null when the key is absent, which is how the branches
		// below pick the order type.
		mOrderData = (StoreOrderform) getIntent().getSerializableExtra("order_data");
		mIntegralData= (MallOrderform) getIntent().getSerializableExtra("integral_order_data");
		// Defaults for the shared binding block; each branch overwrites them, but receiveTime is
		// set only by the store branch, so the receive-time row appears only for store orders.
		String imgUrl = "";
		String goodsName = "";
		String price = "";
		Integer count = 0;
		String orderNumber = "";
		String orderCons = "";
		String orderConPh = "";
		Long addTimeStamp = null;
		Long receiveTime = null;
		// Becomes false only when neither order arrived, which skips the shared field binding
		// below.
		boolean flag=true;
		if (mOrderData!=null) {
			imgUrl = mOrderData.getGoodsUrl();
			goodsName = mOrderData.getStoreGoodsName();
			// Store prices get a ￥ prefix, while points prices get a 积分 suffix instead, e.g. 120
			// becomes "120积分".
			price ="￥"+mOrderData.getGoodsPrice().toString() ;
			count = mOrderData.getCount();
			orderNumber = mOrderData.getOrderId();
			orderCons = mOrderData.getReciveUserName();
			orderConPh = mOrderData.getMobile();
			Boolean takeOut = mOrderData.getTakeOut();
			// Only take-out store orders show the delivery address row.
			if (takeOut) {
				mOrderAddressRoot.setVisibility(View.VISIBLE);
				mOrderAddress.setText(mOrderData.getAreaInfo());
			}
			addTimeStamp = mOrderData.getAddTimeStamp();
			// The seller's confirmation time is what the receive-time row displays.
			receiveTime = mOrderData.getSellerConfirmTime();
			
		}else if (mIntegralData!=null) {
			imgUrl =mIntegralData.getGoodsUrl();
			goodsName = mIntegralData.getGoodsName();
			price =mIntegralData.getGoodsPrice().toString()+"积分" ;
			count = mIntegralData.getCount();
			orderNumber = mIntegralData.getOrderId();
			orderCons = mIntegralData.getReciveUserName();
			orderConPh = mIntegralData.getMobile();
			// Points-mall orders always show the address row, unlike store orders.
			mOrderAddressRoot.setVisibility(View.VISIBLE);
			mOrderAddress.setText(mIntegralData.getAreaInfo());
			String shipCode = mIntegralData.getShipCode();
			Long shipSendTime = mIntegralData.getShipSendTime();
			String shipCompany = mIntegralData.getShipCompany();
			addTimeStamp = mIntegralData.getAddTimeStamp();
			// Shipping code, company and send date each show their row only if present; the send
			// date is formatted as year-month-day, while the add time uses formatYMDHM2.
			if (!TextUtils.isEmpty(shipCode)) {
				mOrderShipCodeRoot.setVisibility(View.VISIBLE);
				mOrderShipCode.setText(shipCode);
			}
			if (shipSendTime!=null) {
				mOrderShipSendTimeRoot.setVisibility(View.VISIBLE);
				mOrderShipSendTime.setText(StringFomatUtils.formatYMD(shipSendTime));
			}
			if (!TextUtils.isEmpty(shipCompany)) {
				mOrderShipCompanyRoot.setVisibility(View.VISIBLE);
				mOrderShipCompany.setText(shipCompany);
			}
			if (addTimeStamp!=null) {
				mOrderAddTimeRoot.setVisibility(View.VISIBLE);
				mOrderAddTime.setText(StringFomatUtils.formatYMDHM2(addTimeStamp));
			}
		}else {
			flag=false;
			ShowInfo("订单信息获取失败");
		}
		if (flag) {
			ImageLoadHelper.displayImage(imgUrl, mGoodsImg);
			mGoodsName.setText(goodsName);
			mGoodsPrice.setText(price);
			// The count gets an "x" prefix, e.g. 3 becomes "x3".
			mGoodsCounts.setText("x" + count);
			mOrderNumber.setText(orderNumber);
			mOrderConsignee.setText(orderCons);
			mOrderContactPhone.setText(orderConPh);
			if (addTimeStamp!=null) {
				mOrderAddTimeRoot.setVisibility(View.VISIBLE);
				mOrderAddTime.setText(StringFomatUtils.formatYMDHM2(addTimeStamp));
			}
			if (receiveTime != null) {
				mOrderReceiveTimeRoot.setVisibility(View.VISIBLE);
				mOrderReceiveTime.setText(StringFomatUtils.formatYMDHM2(receiveTime));
			}
		}
		
	}

}
