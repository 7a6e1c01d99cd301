/*
 * Static checks, each given a Context, used before asking for a route: whether there is a
 * connected network, and whether the GPS provider is enabled.
 */
package com.ms.ha.route;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utils {

	public static boolean isConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// With no active network the system returns null, which counts as not connected.
		return activeNetwork != null && activeNetwork.isConnected();
	}

	public static boolean isGPSTurnOn(Context context) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		// Only the GPS provider is checked, so network-based location alone reads as off.
		return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}
}
