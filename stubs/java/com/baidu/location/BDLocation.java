// Stands in for the Baidu location SDK's BDLocation (see LocationClient).
package com.baidu.location;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String district;

	BDLocation(double latitude, double longitude, String district) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.district = district;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The district from Android's Geocoder, or null when it has none. */
	public String getDistrict() {
		return district;
	}
}
