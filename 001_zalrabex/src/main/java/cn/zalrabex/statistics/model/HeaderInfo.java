/*
 * Groups device and network details with channel identifiers and two country strings into one
 * mutable bean, where the constructor fills only the device and network parts and any field can
 * later be replaced through its setter.
 */
package cn.zalrabex.statistics.model;

import cn.zalrabex.statistics.model.header.DeviceInfo;
import cn.zalrabex.statistics.model.header.NetworkInfo;

public class HeaderInfo {

    private DeviceInfo deviceinfo;
    private NetworkInfo networkinfo;
    private String channelid;
    private String channelnum;
    private String country_code_from_ip;
    private String country_from_ip;

    /**
     * Stores the two given objects as passed, without null checks; channelid, channelnum and both
     * country strings stay null until their setters run.
     */
    public HeaderInfo(DeviceInfo deviceInfo, NetworkInfo networkInfo) {
        this.networkinfo = networkInfo;
        this.deviceinfo = deviceInfo;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getChannelnum() {
        return channelnum;
    }

    public void setChannelnum(String channelnum) {
        this.channelnum = channelnum;
    }

    public String getCountry_code_from_ip() {
        return country_code_from_ip;
    }

    public void setCountry_code_from_ip(String country_code_from_ip) {
        this.country_code_from_ip = country_code_from_ip;
    }

    public String getCountry_from_ip() {
        return country_from_ip;
    }

    public void setCountry_from_ip(String country_from_ip) {
        this.country_from_ip = country_from_ip;
    }


    public NetworkInfo getNetworkinfo() {
        return networkinfo;
    }

    public void setNetworkinfo(NetworkInfo networkinfo) {
        this.networkinfo = networkinfo;
    }

    public DeviceInfo getDeviceinfo() {
        return deviceinfo;
    }

    /**
     * Setters assign the reference directly, so the bean and its caller share the same DeviceInfo
     * or NetworkInfo object.
     */
    public void setDeviceinfo(DeviceInfo deviceinfo) {
        this.deviceinfo = deviceinfo;
    }
}
