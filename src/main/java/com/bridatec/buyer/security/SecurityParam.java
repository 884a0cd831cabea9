/*
 * Holds shared string constants for device init and request signing: the charset and OS names, a
 * log tag, the parameter keys for token, signature and secret, and verify result codes.
 */
package com.bridatec.buyer.security;

/**
 * <p>Description: 加解密参数类</p>
 */
public class SecurityParam {
	//charset
	public static final String CHARSET_UTF8 = "UTF-8";
	//os_type
	public static final String ANDROID = "android";
	//log tag
	public final static String LOG_TAG = "securityLog";
	public static final String TOKEN = "token";
	/**
	 * Key under which SignVerify adds the device token to every signed request.
	 */
	public static final String TOKEN_NAME = "tid";
	public static final String TOKEN_SIGN = "sign";
	//verify_return_data
	public static final String VERIFY_SUCCESS_RESULT="success";
	public static final String VERIFY_FAIL_RESULT="fail";
	public static final String VERIFY_SUCCESS_CODE="1";
	public static final String VERIFY_FAIL_CODE="0";
	
	/**
	 * Added only while a signature is computed; returnSignMap removes it before the map leaves.
	 */
	public static final String TOKEN_SERCRET_KEY_NAME="secretKey";//secretKey
	public static final String SECRET="secret";
	public static final String USER_ID="userId";//用户id
	public static final String KEY_DEVICE_INIT_RESULT="deviceInitResult";
	public static String ACTION_DEVICE_INIT="com.amall.seller"+".deviceInit";
}
