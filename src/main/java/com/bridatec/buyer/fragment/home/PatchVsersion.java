/*
 * Describes the newest app release. isCompulsory is a primitive, so it reads false when nothing
 * sets it.
 */
package com.bridatec.buyer.fragment.home;

/**
 * 最新版本信息
 */
public class PatchVsersion {

	private String url;
	private String version;
	private String name;
	private boolean isCompulsory;

	public String getUrl() {
		return url;
	}

	public String getVersion() {
		return version;
	}

	public String getName() {
		return name;
	}

	public boolean getIsCompulsory() {
		return isCompulsory;
	}
}
