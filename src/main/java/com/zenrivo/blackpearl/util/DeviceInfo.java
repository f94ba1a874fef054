/*
 * Collects device and app identifiers and serialises them with Moshi as a DeviceInfoBean JSON
 * string. Each getter caches its value in a static field after the first non-empty read, so later
 * calls skip the system services; a failed read leaves the field null and is retried on the next
 * call. The telephony reads need the application singleton to exist, and any exception they throw
 * is swallowed.
 */
package com.zenrivo.blackpearl.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.squareup.moshi.Moshi;
import com.zenrivo.blackpearl.MyApplication;
import com.zenrivo.novel.server.api.query.DeviceInfoBean;

// 设备信息
public class DeviceInfo {
    private static String imei;
    private static String imsi;
    private static String deviceModel;
    private static String simSerialNumber;
    /**
     * Starts non-empty, so getChannelId returns this value at its first check.
     */
    private static String channelId = "Google";
    private static String appVersionName;
    private static int versionCode;

    public static String toJson() {
        DeviceInfoBean device = new DeviceInfoBean();
        // The Android version is sent as the SDK level number in text, e.g. "28".
        device.setAndroidVersion(String.valueOf(android.os.Build.VERSION.SDK_INT));
        device.setAppVersion(getAppVersionName());
        device.setChannelId(getChannelId());
        device.setDeviceName(getDeviceModel());
        device.setIccId(getSimSerialNumber());
        device.setImei(getImei());
        device.setImsi(getImsi());
        device.setVersionCode(getVersionCode());
        // A fixed OS type code is sent with every report.
        device.setOsType(0);
        return (new Moshi.Builder().build().adapter(DeviceInfoBean.class)).toJson(device);
    }

    public static String getImei() {
        // TextUtils.isEmpty treats both null and "" as empty, so an empty identifier from the
        // system is fetched again on each call.
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        TelephonyManager tm = (TelephonyManager) MyApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Any exception, such as a SecurityException when the phone-state permission is not
            // granted, is swallowed and imei stays null.
            imei = tm.getDeviceId();
        } catch (Exception e) {
        }
        return imei;
    }

    public static String getImsi() {
        if (!TextUtils.isEmpty(imsi)) {
            return imsi;
        }
        TelephonyManager tm = (TelephonyManager) MyApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            imsi = tm.getSubscriberId();
        } catch (Exception e) {
        }
        return imsi;
    }

    public static String getDeviceModel() {
        if (!TextUtils.isEmpty(deviceModel)) {
            return deviceModel;
        }
        deviceModel = Build.MODEL;
        return deviceModel;
    }

    public static String getSimSerialNumber() {
        if (!TextUtils.isEmpty(simSerialNumber)) {
            return simSerialNumber;
        }
        TelephonyManager tm = (TelephonyManager) MyApplication.instance.getSystemService(Context.TELEPHONY_SERVICE);
        // Unlike the IMEI and IMSI getters, this one returns "" when the telephony service is
        // missing, and it does not cache that value.
        if (tm == null) {
            return "";
        }
        try {
            simSerialNumber = tm.getSimSerialNumber();
        } catch (Exception e) {
        }
        return simSerialNumber;
    }

    public static String getChannelId() {
        if (!TextUtils.isEmpty(channelId)) {
            return channelId;
        }
        String channel = "default";
        try {
            ApplicationInfo info =
                    MyApplication.instance.getPackageManager().getApplicationInfo(MyApplication.instance.getPackageName(), PackageManager.GET_META_DATA);
            // Reads the channel from manifest meta-data; any failure, including absent meta-data,
            // keeps "default". The result is not stored in channelId.
            channel = info.metaData.getString("UMENG_CHANNEL");
        } catch (Exception e) {
        }
        return channel;
    }

    public static String getAppVersionName() {
        if (!TextUtils.isEmpty(appVersionName)) {
            return appVersionName;
        }
        final PackageManager packageManager = MyApplication.instance.
                getPackageManager();
        PackageInfo packageInfo = null;

        try {
            packageInfo = packageManager.getPackageInfo(MyApplication.instance.getPackageName(), 0);
        } catch (Exception e) {
        }
        appVersionName = packageInfo.versionName;
        return appVersionName;
    }

    public static int getVersionCode() {
        // Zero means not yet read, so a failed lookup is retried on the next call.
        if (versionCode > 0) {
            return versionCode;
        }
        PackageManager packageManager = MyApplication.instance.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(MyApplication.instance.getPackageName(), 0);
        } catch (Exception e) {
            versionCode = 0;
        }
        if (packageInfo != null) {
            versionCode = packageInfo.versionCode;
        }
        return versionCode;
    }
}
