// Stand-in for the map SDK's 2D float vector (SDK not served): holds x and y.
package com.mapbar.map;

public class Vector2DF {
    public float x;
    public float y;

    public Vector2DF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
