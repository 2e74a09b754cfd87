/*
 * Builds and caches, in static fields, one HeaderInfo made of device facts and network facts,
 * shared by all callers. initHeader and getHeader both create it on first use. Later, getHeader
 * retries the network part while networkReady is false and the telephony part while telephonyReady
 * is false. buildDeviceInfo saves the TelephonyManager that buildNetworkInfo later reads for the
 * carrier name, so device info is built first.
 */
package cn.zalrabex.statistics.core;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.zalrabex.baseframe.util.DeviceInfo2;
import cn.zalrabex.statistics.b.DeviceUtil;
import cn.zalrabex.statistics.b.NetworkUtils;
import cn.zalrabex.statistics.model.HeaderInfo;
import cn.zalrabex.statistics.model.header.DeviceInfo;
import cn.zalrabex.statistics.model.header.NetworkInfo;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

public class HeaderBuilder {

    private static DeviceInfo deviceInfo;
    private static NetworkInfo networkInfo;
    private static HeaderInfo headerInfo;
    /**
     * Becomes true once headerInfo exists and is never reset to false.
     */
    private static boolean headerReady = false;
    /**
     * False when the last telephony read threw, e.g. a SecurityException from getDeviceId without
     * phone-state permission; getHeader then retries on each call.
     */
    private static boolean telephonyReady = false;
    /**
     * Set only by getLastLocation: true once the provider lookup got through, false when it threw.
     */
    private static boolean networkReady = false;
    private static TelephonyManager telephonyManager;

    /**
     * Unlike getHeader, this sets networkInfo to a fresh object before the first build, and on
     * later calls only reports the flag without refreshing anything.
     */
    protected static boolean initHeader(Context context) {
        if (headerInfo == null) {
            networkInfo = new NetworkInfo();
            // Arguments are evaluated left to right, so buildDeviceInfo stores telephonyManager
            // before buildNetworkInfo checks it for the carrier.
            headerInfo = new HeaderInfo(buildDeviceInfo(context), /*lat,lon,wifi_ind,执营商*/buildNetworkInfo(context));
            headerInfo.setChannelid(DeviceInfo2.getUmengAppKey());
            headerInfo.setChannelnum(DeviceInfo2.getUmengChannel());
            headerReady = true;
        }
        return headerReady;
    }

    public static boolean isHeaderReady() {
        return headerReady;
    }


    /**
     * Returns the shared header and creates it if needed. While networkReady is false it rebuilds
     * the network info; while telephonyReady is false it rereads device id, IMEI and SIM serial.
     * Once both flags are true, a call just returns the cached object.
     */
    public static HeaderInfo getHeader(Context context) {

        if (headerInfo == null) {
            /**
             * 设备信息
             */
            headerInfo = new HeaderInfo(buildDeviceInfo(context), /*lat,lon,wifi_ind,执营商*/buildNetworkInfo(context));
            headerInfo.setChannelid(DeviceInfo2.getUmengAppKey());
            headerInfo.setChannelnum(DeviceInfo2.getUmengChannel());
            headerReady = true;
        }
        if (!networkReady) {
            /**
             * 网络信息
             */
            headerInfo.setNetworkinfo(HeaderBuilder.buildNetworkInfo(context));
        }
        // Writes into the same static DeviceInfo that headerInfo holds, since buildDeviceInfo
        // always returns that object.
        if (!telephonyReady) {
            try {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    deviceInfo.setDevice_id(telephonyManager.getDeviceId());
                    deviceInfo.setImei(telephonyManager.getDeviceId());
                    deviceInfo.setSim(telephonyManager.getSimSerialNumber());
                }
                // Set true even when the service is null, so a missing TelephonyManager is not
                // retried.
                telephonyReady = true;
            } catch (Throwable e) {
                telephonyReady = false;
            }
        }
        return headerInfo;
    }


    /**
     * Fills the DeviceInfo only once; later calls return the cached object even if some reads
     * failed the first time.
     */
    private static DeviceInfo buildDeviceInfo(Context context) {
        if (deviceInfo != null) {
            return deviceInfo;
        }
        deviceInfo = new DeviceInfo();
        /** device_id, imei, sim */
        try {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                deviceInfo.setDevice_id(telephonyManager.getDeviceId());
                deviceInfo.setImei(telephonyManager.getDeviceId());
                deviceInfo.setSim(telephonyManager.getSimSerialNumber());
            }
            telephonyReady = true;
        } catch (Throwable e) {
            telephonyReady = false;
        }

        /** android_id */
        try {
            String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            deviceInfo.setAndroid_id(android_id);
            // IMEI falls back to ANDROID_ID when the telephony read left it empty or threw before
            // setting it.
            if (TextUtils.isEmpty(deviceInfo.getImei())) {
                deviceInfo.setImei(android_id);
            }
        } catch (Throwable ignore) {

        }

        /** mac */
        deviceInfo.setMac(DeviceUtil.getMacAddress(context));

        /** os, os_version */
        deviceInfo.setOs("Android");
        // The OS version is the release string, e.g. 9 or 11.
        deviceInfo.setOs_version(android.os.Build.VERSION.RELEASE);

        /** openudid */
        String openUdid = deviceInfo.getDevice_id();
        // openudid takes the first non-blank of device id, ANDROID_ID and MAC. For example, a null
        // device id and a blank ANDROID_ID give the MAC; if all three are blank, it keeps the MAC
        // as read.
        if (openUdid == null || openUdid.trim().length() == 0) {
            openUdid = deviceInfo.getAndroid_id();
        }
        if (openUdid == null || openUdid.trim().length() == 0) {
            openUdid = deviceInfo.getMac();
        }
        deviceInfo.setOpenudid(openUdid);

        // Stored as width*height, e.g. 1080*1920.
        deviceInfo.setResolution(DeviceUtil.getScreenWidth(context) + "*" + DeviceUtil.getScreenHeight(context));

        /** density */
        deviceInfo.setDensity(String.valueOf(DeviceUtil.getDensity(context)));

        /** language */
        deviceInfo.setLanguage(Locale.getDefault().getLanguage());

        /** country */
        deviceInfo.setCountry(Locale.getDefault().getCountry());

        /** phone_model */
        deviceInfo.setPhone_model(android.os.Build.MODEL);

        /** sn */
        try {
            // android.os.SystemProperties is reached by reflection; any failure, such as a missing
            // class or method, records unknown instead.
            final Class<?> sysPropCls = Class.forName("android.os.SystemProperties");
            final Method getMethod = sysPropCls.getMethod("get", String.class);
            String sn = (String) getMethod.invoke(null, "ro.boot.serialno");
            deviceInfo.setSn(sn);
        } catch (Throwable e) {
            deviceInfo.setSn("unknown");
        }
        return deviceInfo;
    }

    /**
     * Reuses one NetworkInfo and overwrites IP and Wi-Fi indicator on every call. Carrier and
     * coordinates are written only when available, so otherwise the earlier values stay.
     */
    protected static NetworkInfo buildNetworkInfo(Context context) {
        if (networkInfo == null) {
            networkInfo = new NetworkInfo();
        }
        networkInfo.setIp_addr(NetworkUtils.getIpAddress());
        networkInfo.setWifi_ind(NetworkUtils.getWifiInd(context));
        // The carrier needs the manager saved by buildDeviceInfo and a SIM in the ready state.
        if (telephonyManager != null && telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            networkInfo.setCarrier(telephonyManager.getSimOperatorName());
        }
        Location loc = HeaderBuilder.getLastLocation(context);
        if (loc != null) {
            networkInfo.setLatitude(String.valueOf(loc.getLatitude()));
            networkInfo.setLongitude(String.valueOf(loc.getLongitude()));
        }
        return networkInfo;
    }

    /**
     * Prefers GPS, then network, among enabled providers, and falls back to the GPS name when
     * neither is enabled. Any exception, such as missing location permission, returns null.
     */
    private static Location getLastLocation(Context context) {
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            String bestProvider = providers.contains(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER :
                    (providers.contains(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER);
            // Set before the location read; it turns false only when something in this block
            // throws.
            networkReady = true;
            location = locationManager.getLastKnownLocation(bestProvider);
        } catch (Throwable e) {
            networkReady = false;
        }
        return location;
    }

}
