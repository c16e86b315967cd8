// Stand-in for the map SDK's icon overlay (SDK not served): keeps position, angle, title and callout state, draws nothing.
package com.mapbar.map;

import android.graphics.Bitmap;

import com.mapbar.mapdal.NdsPoint;

public class IconOverlay extends Overlay {
    private CalloutStyle calloutStyle = new CalloutStyle();
    private float orientAngle;
    private String title;
    private NdsPoint position;
    private boolean calloutShown;

    public IconOverlay(Bitmap icon, boolean orientable) {
    }

    public CalloutStyle getCalloutStyle() {
        return calloutStyle;
    }

    public void setCalloutStyle(CalloutStyle calloutStyle) {
        this.calloutStyle = calloutStyle;
    }

    public float getOrientAngle() {
        return orientAngle;
    }

    public void setOrientAngle(float orientAngle) {
        this.orientAngle = orientAngle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public NdsPoint getPosition() {
        return position;
    }

    public void setPositionNds(NdsPoint position) {
        this.position = position;
    }

    public boolean isCalloutShown() {
        return calloutShown;
    }

    public void showCallout(boolean show) {
        this.calloutShown = show;
    }
}
