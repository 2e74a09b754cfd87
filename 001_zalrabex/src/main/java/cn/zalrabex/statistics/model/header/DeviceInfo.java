/*
 * Holds the device part of the header as plain string fields, each with a getter and a setter and
 * nothing else; no code here fills, checks or formats a value, so every field reads null until its
 * setter runs and then holds exactly the string it was given.
 */
package cn.zalrabex.statistics.model.header;

/**
 * Device part of the header. The underscore names are kept so the JSON keys match them.
 */
public class DeviceInfo {

    /**
     * Several identifier fields sit side by side here, device_id, android_id, openudid and sn
     * among them; each is set on its own and none is derived from another.
     */
    private String device_id;
    private String imei;
    private String sim;
    private String android_id;
    private String mac;
    private String os;
    private String os_version;
    private String openudid;
    /**
     * resolution and density are kept as strings rather than numbers, so their format is whatever
     * the caller passed in; nothing parses or validates them.
     */
    private String resolution;
    private String density;
    private String language;
    private String country;
    private String phone_model;
    private String sn;

    /**
     * The accessors keep the underscore, so a property name taken from getDevice_id by lowering
     * its first letter still reads device_id.
     */
    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getSim() {
        return sim;
    }

    public void setSim(String sim) {
        this.sim = sim;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOs_version() {
        return os_version;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public String getOpenudid() {
        return openudid;
    }

    public void setOpenudid(String openudid) {
        this.openudid = openudid;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public String getDensity() {
        return density;
    }

    public void setDensity(String density) {
        this.density = density;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getPhone_model() {
        return phone_model;
    }

    public void setPhone_model(String phone_model) {
        this.phone_model = phone_model;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
