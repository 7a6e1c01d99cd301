/*
 * Stand-in for Google Maps' map (Google Maps draws through Google Play services, which can't run
 * here). It draws nothing: it keeps the markers and lines put on it and where the camera is.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    private final List<Object> shapes = new ArrayList<>();
    private LatLng cameraTarget;

    GoogleMap() {
    }

    public void clear() {
        shapes.clear();
    }

    public void animateCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    public void addMarker(MarkerOptions options) {
        shapes.add(options);
    }

    public void addPolyline(PolylineOptions options) {
        shapes.add(options);
    }
}
