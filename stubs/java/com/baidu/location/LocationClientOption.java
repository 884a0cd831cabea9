// Stands in for the Baidu location SDK's LocationClientOption (see LocationClient).
package com.baidu.location;

public class LocationClientOption {
	boolean openGps;
	boolean needAddress;
	String coorType;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Kept only: positions come from Android as they are (WGS-84), whatever is asked for. */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
