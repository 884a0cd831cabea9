// Stands in for the Baidu location SDK's LocationClient, the phone's location device: it hands
// the registered listeners the last known position of Android's LocationManager and the district
// that Android's Geocoder gives for it, instead of Baidu's positioning service.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			BDLocation location = locate();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Hands the listeners one location on the main thread, unless stop() comes first. */
	public void start() {
		handler.removeCallbacks(locate);
		handler.post(locate);
	}

	public void stop() {
		handler.removeCallbacks(locate);
	}

	private BDLocation locate() {
		// Only a cached fix is read and no new one is asked for, so a device that has none gives
		// null; Baidu's client locates afresh.
		Location last = lastKnown();
		if (last == null) {
			return null;
		}
		String district = null;
		if (option.needAddress && Geocoder.isPresent()) {
			try {
				List<Address> addresses = new Geocoder(context, Locale.CHINA)
						.getFromLocation(last.getLatitude(), last.getLongitude(), 1);
				if (addresses != null && !addresses.isEmpty()) {
					district = addresses.get(0).getSubLocality();
				}
			} catch (IOException e) {
				// no address service: the position goes out without a district
			}
		}
		return new BDLocation(last.getLatitude(), last.getLongitude(), district);
	}

	/** The newest last known position over the providers the option allows. */
	private Location lastKnown() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		Location best = null;
		for (String provider : manager.getAllProviders()) {
			if (LocationManager.GPS_PROVIDER.equals(provider) && !option.openGps) {
				continue;
			}
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			} catch (SecurityException e) {
				// location permission not granted
			}
		}
		return best;
	}
}
