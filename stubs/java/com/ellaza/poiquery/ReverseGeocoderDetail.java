// Stand-in for the map SDK's reverse-geocoding result (SDK and its POI data not served): carries no address.
package com.ellaza.poiquery;

public class ReverseGeocoderDetail {
}
