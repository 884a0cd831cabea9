// Stands in for the JPush push SDK's JPushInterface. There is no push service here: the device
// gets no registration id, and alias and tags are only kept on the device.
package cn.jpush.android.api;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class JPushInterface {
	private static String alias;
	private static Set<String> tags = new HashSet<String>();

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Empty here, while JPush's init starts its push service and the device's registration.
	 */
	public static void init(Context context) {
	}

	/** Empty: this device is registered with no push service. */
	public static String getRegistrationID(Context context) {
		return "";
	}

	/** The tags last set for this device. */
	public static Set<String> getTags() {
		return tags;
	}

	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = new HashSet<String>(tags);
		// The callback runs at once on the caller's thread with code 0; JPush answers later, once
		// its server has replied.
		if (callback != null) {
			callback.gotResult(0, JPushInterface.alias, JPushInterface.tags);
		}
	}
}
