/*
 * Serializable bean for a store order, holding receiver address, phone and name, the integral and
 * take-out flags, and the cart detail lines, exposed through plain getters and setters.
 */
package com.bridatec.buyer.order;

import com.bridatec.buyer.base.BaseBean;
import com.bridatec.buyer.cart.StoreCartDetail;

import java.io.Serializable;
import java.util.List;

public class StoreOrder extends BaseBean implements Serializable {

	/**
	 * A fixed id keeps serialized instances readable as long as the class shape matches.
	 */
	private static final long serialVersionUID = 3142875179211012293L;

	private String addressInfo;

	private String moblie;

	private String name;

	/**
	 * Boxed Boolean, so these flags can be null as well as true or false.
	 */
	private Boolean isEnableIntegral;
	
	private Boolean takeOut;

	public Boolean getIsEnableIntegral() {
		return isEnableIntegral;
	}

	public void setIsEnableIntegral(Boolean isEnableIntegral) {
		this.isEnableIntegral = isEnableIntegral;
	}

	public Boolean getTakeOut() {
		return takeOut;
	}

	public void setTakeOut(Boolean takeOut) {
		this.takeOut = takeOut;
	}

	private List<StoreCartDetail> storeCartDetails;

	public List<StoreCartDetail> getStoreCartDetails() {
		return storeCartDetails;
	}

	public void setStoreCartDetails(List<StoreCartDetail> storeCartDetails) {
		this.storeCartDetails = storeCartDetails;
	}

	public String getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(String addressInfo) {
		this.addressInfo = addressInfo;
	}

	public String getMoblie() {
		return moblie;
	}

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
