/*
 * Stand-in for Google Maps' point (Google Maps draws through Google Play services, which can't run
 * here).
 */
package com.google.android.gms.maps.model;

public final class LatLng {

    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
