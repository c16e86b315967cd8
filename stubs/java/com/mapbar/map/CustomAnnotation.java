// Stand-in for the map SDK's custom annotation (marker, SDK not served): keeps what it is given, draws nothing.
package com.mapbar.map;

import android.graphics.Bitmap;

import com.mapbar.mapdal.NdsPoint;

public class CustomAnnotation {
    private final NdsPoint position;
    private final int id;

    public CustomAnnotation(int style, NdsPoint position, int id, Vector2DF pivot, Bitmap icon) {
        this.position = position;
        this.id = id;
    }

    public NdsPoint getPosition() {
        return position;
    }

    public int getId() {
        return id;
    }
}
