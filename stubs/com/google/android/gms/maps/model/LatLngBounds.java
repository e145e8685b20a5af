package com.google.android.gms.maps.model;

/**
 * Stand-in for Play Services Maps' com.google.android.gms.maps.model.LatLngBounds.
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * Maps rejects a northeast below the southwest, but there is no check here.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
