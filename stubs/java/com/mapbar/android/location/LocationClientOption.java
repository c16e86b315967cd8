// Stand-in for the map SDK's location options (SDK not served): the scan spans become the update intervals of Android's LocationManager.
package com.mapbar.android.location;

public class LocationClientOption {
    private int scanSpanGPS;
    private int scanSpanNetWork;

    /**
     * Android's LocationManager has no such setting: ignored.
     */
    public void setPriority(int priority) {
    }

    /**
     * @param scanSpanGPS minimum time in ms between GPS updates
     */
    public void setScanSpanGPS(int scanSpanGPS) {
        this.scanSpanGPS = scanSpanGPS;
    }

    int getScanSpanGPS() {
        return scanSpanGPS;
    }

    /**
     * @param scanSpanNetWork minimum time in ms between network updates
     */
    public void setScanSpanNetWork(int scanSpanNetWork) {
        this.scanSpanNetWork = scanSpanNetWork;
    }

    int getScanSpanNetWork() {
        return scanSpanNetWork;
    }

    /**
     * Android's LocationManager has no such setting: ignored.
     */
    public void setGpsExpire(int gpsExpire) {
    }
}
