/*
 * Single-method callback that is handed a GoogleMapWrapper through onMapReady.
 */
package app.maps;

public interface MapReadyCallback {
    void onMapReady(GoogleMapWrapper googleMap);
}
