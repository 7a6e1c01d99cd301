/*
 * Shows a map with a route from the device's cached network location to a destination whose
 * latitude and longitude arrive as string extras. onCreate reads the location and the destination
 * and sets the start and end fields. The map fragment calls onMapReady once the map has loaded; it
 * needs both fields, then starts a Routing task, centres the camera on the end and marks it there.
 * The map and the location can become ready in either order, so onResume tries again to fill start
 * and end and replays onMapReady with the stored map. onActivityResult calls onResume when a
 * started activity returns and GPS reports on.
 */
package com.ms.ha.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.ContextThemeWrapper;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.ms.ha.R;
import com.ms.ha.route.Routing;
import com.ms.ha.route.Utils;

public class HotelMap2 extends FragmentActivity implements LocationListener,
OnMapReadyCallback  {
    /**
     * Stays null until onMapReady runs; onResume replays the route only with a non-null map.
     */
    private GoogleMap mMap = null;
    /**
     * Route endpoints: onMapReady draws nothing until both are set.
     */
    LatLng start ;
    LatLng end;
    TextView txtDistance;
    double startLatitude;
    double startLongitude;
    GoogleApiClient mGoogleApiClient;

    /**
     * Registered for updates in onCreate and unregistered in onDestroy.
     */
    LocationManager lm;
    Location location;

    String strLatitude2;
    String strLongitude2;
    /**
     * Boxed so that null can show that no destination has been parsed yet.
     */
    Double dLat2;
    Double dLon2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_map2);
        //Passing Google map fragment


        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map loads asynchronously, so onMapReady may run before or after the code below sets
        // start and end.
        mapFragment.getMapAsync(this);

        //requesting Location manager to locate the user
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // The method stops here only when fine and coarse permission are both missing. That leaves
        // dLat2, start and end null, so onResume and onMapReady do nothing.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        // A minimum time and distance of zero request updates as often as the provider gives them.
        // The listener stays registered until onDestroy.
        lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, this);
        // Reads only the cached network fix, which is null when the provider has none yet; a null
        // fix leads to the dialog below.
        location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        //Destination coordinates passed in with the intent
        strLatitude2 = getIntent().getStringExtra("Latitude2");
        System.out.println("Latitude" + strLatitude2);
        strLongitude2 = getIntent().getStringExtra("Longitude2");
        // Double.valueOf parses the strings, e.g. "21.5" gives 21.5, and the result is boxed back
        // into the Double fields.
        dLat2 = Double.valueOf(strLatitude2).doubleValue();
        dLon2 = Double.valueOf(strLongitude2).doubleValue();

        txtDistance = (TextView) findViewById(R.id.txtSpeed);

        //without a known location the user is asked to turn on location services
        if (!Utils.isConnected(getApplicationContext()) && location==null)  {
            Toast.makeText(getApplicationContext(), "Internet not available. Cross check your internet connectivity and try again",
                    Toast.LENGTH_LONG).show();
            // Offline and without a fix, both warnings appear: the toast and the location dialog.
            showGPSDialog();
        } else {
            if (location == null) {

                showGPSDialog();
            } else if (!Utils.isConnected(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "Internet not available. Cross check your internet connectivity and try again",
                        Toast.LENGTH_LONG).show();
            } else if (Utils.isConnected(getApplicationContext()) && location != null) {
                // Start and end are set only when a fix exists and the connection check passes.
                startLatitude = location.getLatitude();
                startLongitude = location.getLongitude();
                start = new LatLng(startLatitude, startLongitude);
                end = new LatLng(dLat2, dLon2);
            } else {
                startLatitude = location.getLatitude();
                startLongitude = location.getLongitude();
                start = new LatLng(startLatitude, startLongitude);
                end = new LatLng(dLat2, dLon2);
            }
        }


        }


    @Override
    public void onLocationChanged(Location location) {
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

    @Override
    protected void onResume() {
        super.onResume();
        //without a route yet the location is read again, e.g. after location was turned on in the
        //settings; dLat2 is set only when the location permission is granted
        if (start == null && dLat2 != null && Utils.isConnected(getApplicationContext())) {
            location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                start = new LatLng(location.getLatitude(), location.getLongitude());
                end = new LatLng(dLat2, dLon2);
                // If the map has not loaded yet, onMapReady reads start and end itself when it
                // runs.
                if (mMap != null) {
                    onMapReady(mMap);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the updates requested in onCreate, so the manager no longer holds this activity as
        // its listener.
        lm.removeUpdates(this);
        super.onDestroy();
    }

    private void showGPSDialog(){//Turn On GPS Service
        // The dialog cannot be cancelled, so the user must choose yes or no. The theme wrapper
        // gives it the app's style.
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppBaseTheme))
                .setTitle(R.string.gps_lable_gps)
                .setMessage(R.string.gps_lable_warning_message)
                .setInverseBackgroundForced(false)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Uses request code 0; the return arrives through onActivityResult.
                        startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 0);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setIcon(android.R.drawable.ic_dialog_alert).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any returning activity leads here, and the route is retried only when GPS reports on.
        if(Utils.isGPSTurnOn(getApplicationContext())){
            onResume();
        }
    }

    //Route Estimation between two locations
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        //without a location there is no route, marker or camera target yet
        if (start == null || end == null) {
            return;
        }

        // Routing runs on the shared thread pool with the start and end pair and is handed
        // txtDistance.
        new Routing(HotelMap2.this.getParent(), mMap,txtDistance).executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR, new LatLng[]{start, end});

        MarkerOptions markerOptions = new MarkerOptions();
        //setting position of the marker
        markerOptions.position(end);
        // Clearing first removes any marker from an earlier call, e.g. when onResume replays this
        // method, so one marker remains.
        mMap.clear();
        mMap.animateCamera(CameraUpdateFactory.newLatLng(end));
        mMap.addMarker(markerOptions);

    }
}
