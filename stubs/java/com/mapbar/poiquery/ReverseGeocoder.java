// Stand-in for the map SDK's reverse geocoder (SDK and its POI data not served): runs no query, so it has no result.
package com.mapbar.poiquery;

public class ReverseGeocoder {

    public interface EventHandler {
        /**
         * @param event 0 none, 1 started, 2 succeeded (result ready), 3 failed
         */
        void onReverseGeoRequest(ReverseGeocoder reverseGeocoder, int event, int error, Object object);
    }

    public ReverseGeocoderDetail getResult() {
        return null;
    }
}
