// Stand-in for the map SDK's world (map data) manager (SDK not served): there is no map data to load.
package com.mapbar.mapdal;

public class WorldManager {
    private static final WorldManager sInstance = new WorldManager();

    public static WorldManager getInstance() {
        return sInstance;
    }

    public void init() {
    }
}
