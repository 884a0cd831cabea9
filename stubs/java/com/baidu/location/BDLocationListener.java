// Stands in for the Baidu location SDK's BDLocationListener (see LocationClient).
package com.baidu.location;

public interface BDLocationListener {
	/** Called on the main thread; null when no position is known. */
	void onReceiveLocation(BDLocation location);
}
