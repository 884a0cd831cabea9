/*
 * Registers the device with the server and obtains a token. init gathers app and device details
 * into a DeviceInfoVo and derives a secret from the MAC address. It stores that secret in
 * SignVerify and in shared preferences, encrypts the details with completeEncrypt, and posts them
 * to "device_init.do". The reply's token is accepted only if its RSA signature verifies, and then
 * it is saved and handed to SignVerify. The listener and the retry counter are static, so a new
 * call replaces both for any init still running.
 */
package com.bridatec.buyer.security;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.bridatec.buyer.utils.DeviceInfoUtils;
import com.bridatec.buyer.utils.HttpRequest;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.UIUtils;

import java.util.Map;

import org.xutils.common.Callback;

/**
 * @Description: 设备初始化工具类
 */
public class InitDevice {
	private static OnInitDeviceListener initDeviceListener;
	
	private InitDevice() {
	}

	public static void init(final Context mContext,
			OnInitDeviceListener initDeviceListener) {
		
		InitDevice.initDeviceListener = initDeviceListener;
		// Restarting the count gives each init its full allowance of retries.
		currentRepitCount = 0;
		
		DeviceInfoVo infoVo = new DeviceInfoVo();
		String apk_version = DeviceInfoUtils.getAPKVersion();
		String apk_md5 = DeviceInfoUtils.getAPKMD5();
		infoVo.setAppVersion(apk_version);
		infoVo.setVersionMD5(apk_md5);

		String deviceInfo = DeviceInfoUtils.getDeviceInfo();
		String brand = DeviceInfoUtils.getDeviceBrand();
		String deviceMac = DeviceInfoUtils.getDeviceMac();
		String systemVersion = DeviceInfoUtils.getSystemVersion();
		infoVo.setDeviceBrand(brand);
		infoVo.setDeviceInfo(deviceInfo);
		infoVo.setDeviceMac(deviceMac);
		infoVo.setDeviceSystemVersion(systemVersion);
		infoVo.setDeviceType(SecurityParam.ANDROID);

		// The secret is derived from the MAC address and also serves as the AES key for this
		// request.
		String secret = DeviceInfoUtils
				.getSecretKey(deviceMac);

		infoVo.setSecret(secret);

		// Set before the request is sent, so SignVerify already holds the secret while the token
		// is still pending.
		SignVerify.setSecretKey(secret);

		SPUtils.setString(UIUtils.getContext(), SecurityParam.SECRET, secret);
		Map<String, Object> map = EncryptionTools.completeEncrypt(
				ObjectReflectTools.toSortMap(infoVo), secret);
		// completeEncrypt always returns a map, which is empty if encoding failed, so the request
		// is always posted.
		if (map != null) {
			InitDevice.requestInit(map);
		}
	}

	private static void requestInit(final Map<String, Object> map) {
		HttpRequest.Post("device_init.do", map, new Callback.CommonCallback<String>() {
			
			@Override
			public void onSuccess(String result) {
				Gson gson = new Gson();
				DeviceInfoVo deviceInfoVo;
				// A reply that is not valid JSON for DeviceInfoVo is reported as a failure at
				// once, without a retry.
				try {
					deviceInfoVo = gson.fromJson(result,
							DeviceInfoVo.class);
				} catch (Exception e) {
					InitDevice.initDeviceListener.onInitResult(false);
					return;
				}
				if (deviceInfoVo == null) {
					InitDevice.initDeviceListener.onInitResult(false);
					return;
				}
				String tid = deviceInfoVo.getToken();
				String sign = deviceInfoVo.getSign();
				// A missing token or sign and a signature that fails to verify both count as
				// failed attempts and retry with the same encrypted map.
				if (TextUtils.isEmpty(tid) || TextUtils.isEmpty(sign)) {
					InitDevice.repitInit(map);
				} else if (EncryptionTools.signVerify(tid, sign)) {
					// 验证通过
					DeviceInfoUtils.saveTokenToDevice(tid);
					SignVerify.setTid(tid);
					InitDevice.initDeviceListener.onInitResult(true);
				} else {
					// 签名错误
					InitDevice.repitInit(map);
				}
			
			}
			
			@Override
			public void onFinished() {
				
			}
			
			@Override
			public void onError(Throwable t, boolean isOnCallback) {
				Log.i("init device", "init device httpException : "+t.getMessage());
				// repitInit tells the listener once the retries are spent.
				InitDevice.repitInit(map);
			}
			
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				// Cancellation reports failure directly and does not retry.
				initDeviceListener.onInitResult(false);
			}
		});
	}

	/**
	 * Counts retries since the last init, which resets it.
	 */
	private static int currentRepitCount = 0;

	private static final int repitCount = 5;

	// 当初始化失败时调用
	private static void repitInit(Map<String, Object> map) {
		currentRepitCount++;
		// With repitCount 5, at most six requests go out: the first plus five retries. The sixth
		// failure makes the count 6 and reports false.
		if (currentRepitCount <= repitCount) {
			requestInit(map);
		} else {
			initDeviceListener.onInitResult(false);
		}
	}

	public interface OnInitDeviceListener {
		/**
		 * @param isSuccess true 初始化成功，false 初始化失败
		 */
		void onInitResult(boolean isSuccess);
	}
}
