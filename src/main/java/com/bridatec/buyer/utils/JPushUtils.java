package com.bridatec.buyer.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.HashSet;
import java.util.Set;

public class JPushUtils {
	//普通用户标签前缀
	public static final String ANGLE_PREFIX = "angel";
	//vip用户标签前缀
	public static final String VIP_PREFIX = "angelVip";
	//jpush 注册ID
	public static String registrationID;
	//jpush 设置标签
	private static Set<String> tags=new HashSet<String>();

	private static final int RETRY_TAG_LIMIT = 10;

	private static int retryCount=0;

	private static String failTag;
	/**
	 * 初始化jpush
	 * @param context
	 */
	public static void initJpushSDK(Context context) {
		JPushInterface.setDebugMode(false);
		JPushInterface.init(context);
		String regId=JPushInterface.getRegistrationID(context);
		// Keeps the first non-empty registration ID. Later calls never overwrite it, and an empty
		// ID from the SDK leaves the field unset.
		if (!TextUtils.isEmpty(regId)&&TextUtils.isEmpty(registrationID)) {
			registrationID=regId;
		}
	}

	private static void retryAppendTag() {
		if (retryCount<RETRY_TAG_LIMIT) {
			retryCount++;
			appendTag(failTag);
		}
	}

	/**
	 * 设置tag
	 */
	public static void appendTag(String jpushTag) {
		if (jpushTag!=null) {
			// Remembers the latest tag so retryAppendTag can resend it.
			failTag=jpushTag;
			// Duplicates collapse in the set. The whole set is sent each time, so earlier tags (since
			// the last removeAllTags) are kept alongside the new one.
			tags.add(jpushTag);
			JPushInterface.setAliasAndTags(UIUtils.getContext(), null, tags, tagAliasCallback);
		}
	}

	/**
	 * 移除所有的Tag
	 */
	public static void removeAllTags() {
		// Sends an empty set, which clears every tag for this device.
		tags.clear();
		JPushInterface.setAliasAndTags(UIUtils.getContext(), null, new HashSet<String>(), tagAliasCallback);
	}

	/**
	 * 回调
	 */
	private static TagAliasCallback tagAliasCallback=new TagAliasCallback() {

		@Override
		public void gotResult(int responseCode, String alias, Set<String> tags) {

		}
	};

}
