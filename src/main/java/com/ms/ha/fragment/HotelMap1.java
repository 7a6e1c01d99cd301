/*
 * Shows a map and draws a route from the device's network location to a target point. The target
 * is read from the Latitude1 and Longitude1 intent extras. onCreate requests the map
 * asynchronously and computes start and end. onMapReady then runs Routing on a thread pool with
 * those points, moves the camera to the end and marks it. If there is no connection or no last
 * known location, the user sees a toast, or a dialog that leads to the location settings, and
 * onResume draws the route once both are there. The LocationListener callbacks are empty, so later
 * location updates do not change the route; the updates end when the screen is destroyed.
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

public class HotelMap1 extends FragmentActivity implements LocationListener, OnMapReadyCallback {

	double startLatitude,startLongitude;
	LocationManager lm;
	Location location;
	String strLatitude1,strLongitude1;
	Double dLat1,dLon1;
	private GoogleMap mMap =null;
	TextView txtDistance;
	GoogleApiClient mGoogleApiClient;
	
	/**
	 * start is the device position and end is the target from the extras. Both are set only on the
	 * path where a location exists and the device is online.
	 */
	LatLng start,end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_map1);
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // getMapAsync returns at once. onMapReady runs later, after onCreate has returned, and
        // reads start and end as onCreate and onResume left them.
        mapFragment.getMapAsync(this);

		lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		txtDistance = (TextView) findViewById(R.id.txtSpeed);
		// If neither fine nor coarse location permission is granted, onCreate returns here. It
		// then requests no updates and reads no extras; this class never asks for the permission
		// itself.
		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
	        return;
	    }
		// A minimum time of 0 ms and distance of 0 m asks for every update from the network
		// provider, delivered to the empty onLocationChanged.
		lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, this);
		
		// This may be null, for example when the provider has no fix yet. A null value selects the
		// dialog branches below.
		location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		strLatitude1 = getIntent().getStringExtra("Latitude1");
		System.out.println("Latitude"+strLatitude1);
		strLongitude1 = getIntent().getStringExtra("Longitude1");
		// Both extras must be present and numeric. Double.valueOf throws NullPointerException for
		// a missing extra and NumberFormatException for text such as "abc".
		dLat1 = Double.valueOf(strLatitude1);
		dLon1 = Double.valueOf(strLongitude1);
		
		// Four cases follow. Offline with no location shows a toast and the dialog. A location
		// while offline shows only the toast. Online with a location sets start and end. Online
		// with no location shows only the dialog.
		if (!Utils.isConnected(getApplicationContext()) && location == null) {
			Toast.makeText(
					getApplicationContext(),
					"Internet not available. Cross check your internet connectivity and try again",
					Toast.LENGTH_LONG).show();
			showGPSDialog();
				
		} else {
			if (location != null) {
				if (!Utils.isConnected(getApplicationContext())) {
					Toast.makeText(
							getApplicationContext(),
							"Internet not available. Cross check your internet connectivity and try again",
							Toast.LENGTH_LONG).show();
				} else {
					// Both branches assign the same values. This else is reached only when
					// connected, so the first branch is the one taken.
					if (Utils.isConnected(getApplicationContext())) {
						startLatitude = location.getLatitude();
						startLongitude = location.getLongitude();
						start = new LatLng(startLatitude, startLongitude);
						end = new LatLng(dLat1, dLon1);
				    }else{
				    	
				    	startLatitude = location.getLatitude();
						startLongitude = location.getLongitude();
						start = new LatLng(startLatitude, startLongitude);
						end = new LatLng(dLat1, dLon1);
				    }
			}

		}else {
			showGPSDialog();
		}
		}
		
		
	
	}
	
	
	@Override
	protected void onResume() {
		
		super.onResume();
		// Without a route yet, the location is read again, e.g. after the user turned it on in
		// the settings. dLat1 is set only when the location permission is granted.
		if (start == null && dLat1 != null && Utils.isConnected(getApplicationContext())) {
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if (location != null) {
				start = new LatLng(location.getLatitude(), location.getLongitude());
				end = new LatLng(dLat1, dLon1);
				if (mMap != null) {
					onMapReady(mMap);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		lm.removeUpdates(this);
		super.onDestroy();
	}
	
	private void showGPSDialog()  {
		
		// setCancelable(false) blocks dismissal by back or by touching outside. Yes opens the
		// system location settings with request code 0, and No just closes the dialog.
		new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AppBaseTheme)).setTitle(R.string.gps_lable_gps).setMessage(R.string.gps_lable_warning_message).setInverseBackgroundForced(false).setCancelable(false)
			.setPositiveButton(R.string.yes, new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				Intent turnOnGPS = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				startActivityForResult(turnOnGPS,0);
			}
			
		}).setNegativeButton(R.string.no, new android.content.DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
				dialog.dismiss();
			}
		}).setIcon(android.R.drawable.ic_dialog_alert).show();
		
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		// After returning from the settings screen, onResume is called again only if GPS now
		// reports as on. Any request code is treated the same way.
		if (Utils.isGPSTurnOn(getApplicationContext())) {
			
			onResume();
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
	public void onMapReady(GoogleMap googleMap) {
		mMap= googleMap;
		// Without a location there is no route, marker or camera target yet.
		if (start == null || end == null) {
			return;
		}
		if (mMap != null) {
			// Routing receives the map and the distance text view and is given start and end as
			// its two parameters. THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks
			// instead of queuing behind them.
			new Routing(getParent(), mMap, txtDistance).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, start, end);
			
			
		}
        MarkerOptions options = new MarkerOptions();
        options.position(end);
        // clear removes everything already drawn on the map at this moment. The new marker is then
        // added at end, and the camera moves there with animation.
        mMap.clear();    
        mMap.animateCamera(CameraUpdateFactory.newLatLng(end));
        mMap.addMarker(options);
	}


	
}
