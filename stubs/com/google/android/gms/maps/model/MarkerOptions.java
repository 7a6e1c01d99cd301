/*
 * Stand-in for Google Maps' marker options: where the marker goes. A marker can't go nowhere.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("A marker needs a position");
        }
        this.position = position;
        return this;
    }
}
