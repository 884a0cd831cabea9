/*
 * Keeps the device token and secret in static fields and uses them to sign outgoing parameter maps
 * and check signed replies. InitDevice fills secretKey during init and fills tid once the server's
 * token verifies. Until then both are empty strings, and signatures are computed with those empty
 * values. A signature is the MD5 hex of the string form of a key-sorted map that includes the
 * secret.
 */
package com.bridatec.buyer.security;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * @Description: 安全类参数初始化
 */
@SuppressWarnings("unchecked")
public class SignVerify {
	private static String tid="";
	private static String secretKey="";
	/**
	 * Set as soon as InitDevice.init returns, which is before the device request completes, so it
	 * means init started, not that it succeeded.
	 */
	private static boolean hasInit=false;
	private SignVerify(Context mContext, InitDevice.OnInitDeviceListener onInitDeviceListener){
		init(mContext,onInitDeviceListener);
	}
	
	public static String getSecretKey() {
		return secretKey;
	}

	public static void setSecretKey(String secretKey) {
		SignVerify.secretKey = secretKey;
	}

	public static void setTid(String tid) {
		SignVerify.tid = tid;
	}
		
	public static String getTid() {
		return tid;
	}

	public static boolean isHasInit() {
		return hasInit;
	}

	public static void setHasInit(boolean hasInit) {
		SignVerify.hasInit = hasInit;
	}

	/**
	 * @Title: commonSignVerify 签名方法
	 */
	public static Map<String, Object> commonSignVerify(Map<String, Object> srcMap) {
		// Changes the caller's map in place and returns that same map.
		return SignVerify.returnSignMap(srcMap);
	}
	
	public static void init(Context mContext, InitDevice.OnInitDeviceListener onInitDeviceListener){
		InitDevice.init(mContext,onInitDeviceListener);
		hasInit=true;
	}
	
	/**
	 * 添加tid和secretKey参数并排序
	 */
	private static Map<String,Object> putTidWithSecretKeyAndSortMap(Map<String,Object> srcMap){
		srcMap.put(SecurityParam.TOKEN_NAME, tid);
		srcMap.put(SecurityParam.TOKEN_SERCRET_KEY_NAME,secretKey);
		// The TreeMap sorts the keys, so the signed text does not depend on the order of the
		// caller's map.
		Map<String,Object> map=new TreeMap<String, Object>();
		map.putAll(srcMap);
		return map;
	}
	
	private static String sign(Map<String,Object> srcMap){
		// Signs the output of Map.toString, such as {a=1, secretKey=s, tid=t}, so both the key
		// order and the "{k=v, ...}" format are part of the signature.
		return sign(srcMap.toString());
	}
	
	public static String sign(String text){
		return EncryptionTools.md5Sign(text);
	}

	/**
	 * 加签名返回
	 */
	private static Map<String, Object> returnSignMap(Map<String, Object> srcMap) {
		// For {name=x}, the MD5 covers {name=x, secretKey=S, tid=T}. The returned map holds name,
		// tid and sign, and secretKey has been removed.
		String sign = SignVerify.sign(SignVerify.putTidWithSecretKeyAndSortMap(srcMap));
		srcMap.put(SecurityParam.TOKEN_SIGN, sign);
		srcMap.remove(SecurityParam.TOKEN_SERCRET_KEY_NAME);
		return srcMap;
	}
	
	public static Map<String,String> objectMapToStringTreeMap(Map<String, Object> srcMap){
		Map<String,String> strMap=new TreeMap<String,String>();
		Set<Map.Entry<String, Object>> entrySet = srcMap.entrySet();
		for(Map.Entry<String, Object> entry:entrySet){
			// Null values become the string "null", and the keys come out sorted.
			strMap.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		return strMap;
	}
	
	public static <T>T execVerify(String json, Class<?> voClass){
		try {
			Gson gson = new Gson();
			Object b = gson.fromJson(json, voClass);
			Log.i(SecurityParam.LOG_TAG, " b = "+b);
			Map<String, Object> map = ObjectReflectTools.toSortMap(b);
			// A missing sign becomes the string "null" and is removed before the signature is
			// recomputed.
			String oldSign=String.valueOf(map.get(SecurityParam.TOKEN_SIGN));
			map.remove(SecurityParam.TOKEN_SIGN);
			// Only the secret is added here, not tid, and the order of the map from toSortMap
			// shapes the signed text.
			map.put(SecurityParam.TOKEN_SERCRET_KEY_NAME, secretKey);
			String newSign= SignVerify.sign(map);
			if(oldSign.equals(newSign)){
				return (T)b;
			}
		} catch (Exception e) {
			// Any parse or reflection failure returns null, the same result as a signature
			// mismatch.
			Log.i(SecurityParam.LOG_TAG, "服务器签名验证失败,转换失败vo->"+voClass.getName());
			return null;
		}
		Log.i(SecurityParam.LOG_TAG, "服务器签名验证失败,失败vo->"+voClass.getName());
		return null;
	}
}
