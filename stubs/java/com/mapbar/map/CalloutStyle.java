// Stand-in for the map SDK's callout (bubble) style (SDK not served): only the anchor, as a fraction of the icon size.
package com.mapbar.map;

import android.graphics.PointF;

public class CalloutStyle {
    public PointF anchor = new PointF(0.5f, 0f);
}
