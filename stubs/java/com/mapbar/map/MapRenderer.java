// Stand-in for the map SDK's renderer (not served): keeps what it is given, draws nothing.
package com.mapbar.map;

import android.graphics.Point;
import android.graphics.Rect;

import com.mapbar.mapdal.NdsPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Centre and world area are in 1/100000 degree (x = longitude, y = latitude). Changes apply at
 * once; beginAnimations/commitAnimations only bracket them.
 */
public class MapRenderer {
    private final List<CustomAnnotation> annotations = new ArrayList<CustomAnnotation>();
    private final List<Overlay> overlays = new ArrayList<Overlay>();
    private Point worldCenter = new Point();
    private Rect worldArea;
    private float zoomLevel = 10f;

    public void setWorldCenter(Point center) {
        worldCenter = new Point(center);
    }

    public void setWorldCenterNds(NdsPoint center) {
        worldCenter = center.toPoint();
    }

    public Point getWorldCenter() {
        return worldCenter;
    }

    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
    }

    public float getZoomLevel() {
        return zoomLevel;
    }

    public void addAnnotation(CustomAnnotation annotation) {
        annotations.add(annotation);
    }

    public void removeAllAnnotations() {
        annotations.clear();
    }

    public List<CustomAnnotation> getAnnotations() {
        return annotations;
    }

    public void addOverlay(Overlay overlay) {
        overlays.add(overlay);
    }

    public List<Overlay> getOverlays() {
        return overlays;
    }

    /**
     * Shows the given area: it is kept and the centre moves to its middle.
     */
    public void fitWorldArea(Rect area) {
        worldArea = new Rect(area);
        worldCenter = new Point(area.centerX(), area.centerY());
    }

    public Rect getWorldArea() {
        return worldArea;
    }

    public void beginAnimations() {
    }

    public void commitAnimations(int duration, int flags) {
    }
}
