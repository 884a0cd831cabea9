/*
 * Device initialisation message. The client sets the app and device fields and the secret before
 * sending, and reads token and sign back from the server's reply. The class exposes only setters
 * for the first group and only getters for the second.
 */
package com.bridatec.buyer.security;

/**
 * <p>
 * Description: 设备初始化请求与返回的信息
 * </p>
 */
public class DeviceInfoVo {
	private String appVersion;
	private String versionMD5;
	private String deviceBrand;
	private String deviceInfo;
	private String deviceMac;
	private String deviceSystemVersion;
	private String deviceType;
	private String secret;
	private String token;
	private String sign;

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setVersionMD5(String versionMD5) {
		this.versionMD5 = versionMD5;
	}

	public void setDeviceBrand(String deviceBrand) {
		this.deviceBrand = deviceBrand;
	}

	public void setDeviceInfo(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public void setDeviceMac(String deviceMac) {
		this.deviceMac = deviceMac;
	}

	public void setDeviceSystemVersion(String deviceSystemVersion) {
		this.deviceSystemVersion = deviceSystemVersion;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getToken() {
		return token;
	}

	public String getSign() {
		return sign;
	}
}
