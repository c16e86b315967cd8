// Stand-in for the map SDK's reverse-geocoding result (SDK and its POI data not served): carries no address.
package com.mapbar.poiquery;

public class ReverseGeocoderDetail {
}
