/*
 * Holds the network part of the header as five fields with plain getters and setters; all but
 * wifi_ind are strings, including the coordinates.
 */
package cn.zalrabex.statistics.model.header;

/**
 * Network part of the header. Coordinates stay null until a location is known.
 */
public class NetworkInfo {

    private String ip_addr;
    /**
     * As the only primitive field, wifi_ind reads false rather than null until setWifi_ind runs,
     * and its getter is named with get rather than is.
     */
    private boolean wifi_ind;
    private String carrier;
    private String latitude;
    private String longitude;

    public String getIp_addr() {
        return ip_addr;
    }

    public void setIp_addr(String ip_addr) {
        this.ip_addr = ip_addr;
    }

    public boolean getWifi_ind() {
        return wifi_ind;
    }

    public void setWifi_ind(boolean wifi_ind) {
        this.wifi_ind = wifi_ind;
    }

    public String getCarrier() {
        return carrier;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
