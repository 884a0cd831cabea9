/*
 * Static helpers that gather device and package details (model, brand, OS release, app version
 * name, an installation id) and store the login token through SPUtils. Every Context comes from
 * UIUtils.getContext, so the application context must be available before these are called. The
 * Build getters also echo their value to standard output.
 */
package com.bridatec.buyer.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * @描述 设备信息工具类
 */
public class DeviceInfoUtils {

    private DeviceInfoUtils() {
    }

    /** 获取设备唯一标识 */
    public static String getDeviceMac() {
        // Delegates to Installation.id with the application context; no hardware address is read
        // here.
        return Installation.id(UIUtils.getContext());
    }

    /** 获取当前的APK安装包版本号 */
    public static String getAPKVersion() {

        PackageManager packageManager = UIUtils.getContext().getPackageManager();
        // Stays "" when the package lookup fails.
        String versionName = "";
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(UIUtils.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /** 获取APK安装包MD5（固定值） */
    public static String getAPKMD5() {
        return "acaqqxsaqqd44";
    }

    /** 获取设备信息 ：如 ：小米4 */
    public static String getDeviceInfo() {
        String deviceInfo = android.os.Build.MODEL;
        System.out.println("手机型号:" + deviceInfo);
        return deviceInfo;
    }

    /** 获取设备品牌 ：XIAOMI */
    public static String getDeviceBrand() {
        String deviceBrand = android.os.Build.BRAND;
        System.out.println("手机品牌:" + deviceBrand);
        return deviceBrand;
    }

    /** 系统的版本号###Android 5.1 */
    public static String getSystemVersion() {
        String systemVersion = android.os.Build.VERSION.RELEASE;
        System.out.println("系统的版本号:" + systemVersion);
        return systemVersion;
    }

    /** 保存token到本地 */
    public static void saveTokenToDevice(String token) {
        // Stored under the key "token"; code reading it back must use the same key.
        SPUtils.setString(UIUtils.getContext(), "token", token);
    }

    /** 自己截取并生成密码 */
    public static String getSecretKey(String password) {
        // Inputs longer than 16 keep their first 16 characters; "abc" gets a 13-character request
        // to RandomGenerator appended, and a 16-character password is returned unchanged because
        // randomLength is 0. A null password throws on length().
        if (password.length() > 16) {
            password = password.substring(0, 16);
        } else {
            // 密码本身小于16位，长度分配，用户密码加固定长度的随机数
            int randomLength = 16 - password.length();
            if (randomLength > 0) {
                // 获取随机数
                String randomString = RandomGenerator.getRandomStringByLength(randomLength);
                password += randomString;
            }
        }
        return password;
    }



}
