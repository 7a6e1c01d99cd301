/*
 * Stand-in for Google Maps' callback (Google Maps draws through Google Play services, which can't
 * run here).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
