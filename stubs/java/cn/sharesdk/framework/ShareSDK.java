// Stands in for ShareSDK's entry point; sharing here goes through the OnekeyShare stand-in and
// sends nothing, so there is nothing to set up.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}
}
