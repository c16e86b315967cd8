// Stand-in for the map SDK's NDS coordinate (SDK not served): a longitude/latitude pair in degrees.
package com.mapbar.mapdal;

import android.graphics.Point;

public class NdsPoint {
    private final double lon;
    private final double lat;

    public NdsPoint(double lon, double lat) {
        this.lon = lon;
        this.lat = lat;
    }

    /**
     * @return the point in 1/100000 degree (x = longitude, y = latitude)
     */
    public Point toPoint() {
        return new Point((int) Math.round(lon * 100000), (int) Math.round(lat * 100000));
    }
}
