// Stand-in for the map SDK's location client (SDK not served): fed by Android's LocationManager (GPS and network providers).
package com.mapbar.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * start() asks LocationManager for updates from each of the GPS and network providers the device
 * has, at the option's scan spans, and hands every Location to the listeners; stop() ends them.
 */
public class LocationClient {
    private final LocationManager locationManager;
    private final Looper looper;
    private LocationClientOption option;
    private final List<LocationListener> listeners = new CopyOnWriteArrayList<LocationListener>();

    private final LocationListener dispatcher = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            for (LocationListener listener : listeners) {
                listener.onLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * @param key    licence key of the SDK, not checked here
     * @param looper looper the listeners are called on; null for the main looper
     */
    public LocationClient(Context context, LocationClientOption option, String key, Looper looper) {
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        this.option = option;
        this.looper = looper != null ? looper : Looper.getMainLooper();
    }

    public void setOption(LocationClientOption option) {
        this.option = option;
    }

    public void addListener(LocationListener listener) {
        listeners.add(listener);
    }

    public void removeAllListener() {
        listeners.clear();
    }

    /**
     * Needs the location permissions (SecurityException otherwise).
     */
    public void start() {
        List<String> providers = locationManager.getAllProviders();
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, option.getScanSpanGPS(), 0, dispatcher, looper);
        }
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, option.getScanSpanNetWork(), 0, dispatcher, looper);
        }
    }

    public void stop() {
        locationManager.removeUpdates(dispatcher);
    }
}
