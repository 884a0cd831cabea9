/*
 * Requests the points-mall goods list from the "mall/v1/mall_goods_list" endpoint through
 * SimpleMode and hands the raw response string, unparsed, to the IMallGoodsListView given at
 * construction.
 */
package com.bridatec.buyer.integral;

import com.bridatec.buyer.base.mvp.BaseModel;
import com.bridatec.buyer.base.mvp.BasePresenter;
import com.bridatec.buyer.base.mvp.SimpleMode;

public class MallGoodsListPresenter extends BasePresenter{
	
	private IMallGoodsListView iMallGoodsListView;
	
	public MallGoodsListPresenter(IMallGoodsListView iMallGoodsListView) {
		super(iMallGoodsListView);
		this.iMallGoodsListView = iMallGoodsListView;
	}

	@Override
	public BaseModel bindModel() {
		return new SimpleMode("mall/v1/mall_goods_list", this); 
	}

	@Override
	public void onSuccess(String resposeResult) {
		iMallGoodsListView.showMallGoodsListView(resposeResult);
	}
}
