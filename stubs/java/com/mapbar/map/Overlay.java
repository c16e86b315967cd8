// Stand-in for the map SDK's overlay base class (SDK not served): common type of what MapRenderer.addOverlay keeps.
package com.mapbar.map;

public abstract class Overlay {
}
