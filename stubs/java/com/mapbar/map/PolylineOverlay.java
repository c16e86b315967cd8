// Stand-in for the map SDK's polyline overlay (SDK not served): keeps points and colour, draws nothing.
package com.mapbar.map;

import com.mapbar.mapdal.NdsPoint;

public class PolylineOverlay extends Overlay {
    private final NdsPoint[] points;
    private int color;

    public PolylineOverlay(NdsPoint[] points, boolean closed) {
        this.points = points;
    }

    public NdsPoint[] getPoints() {
        return points;
    }

    public void setStrokeStyle(int strokeStyle) {
    }

    public void setWidth(float width) {
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
