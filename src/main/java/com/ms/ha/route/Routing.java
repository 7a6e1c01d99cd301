/*
 * Asks the directions web service for the route between two points, then draws the route's points
 * on the map as a line and writes its distance into the given TextView. A missing point, a failed
 * request or an answer without a route draws nothing and leaves the text as it was.
 */
package com.ms.ha.route;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import timber.log.Timber;

public class Routing extends AsyncTask<LatLng, Void, JSONObject> {

	private static final String DIRECTIONS_URL = "http://maps.googleapis.com/maps/api/directions/json";

	private final GoogleMap map;
	private final TextView distanceView;

	/**
	 * The Activity is not needed to ask for or draw the route; both callers pass getParent(), which
	 * may be null.
	 */
	public Routing(Activity activity, GoogleMap map, TextView distanceView) {
		this.map = map;
		this.distanceView = distanceView;
	}

	@Override
	protected JSONObject doInBackground(LatLng... points) {
		if (points.length < 2 || points[0] == null || points[1] == null) {
			return null;
		}
		String url = DIRECTIONS_URL + "?origin=" + points[0].latitude + "," + points[0].longitude
				+ "&destination=" + points[1].latitude + "," + points[1].longitude + "&sensor=false&mode=driving";
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int read; (read = in.read(buffer)) != -1; ) {
				body.write(buffer, 0, read);
			}
			in.close();
			JSONArray routes = new JSONObject(body.toString("UTF-8")).optJSONArray("routes");
			return routes == null || routes.length() == 0 ? null : routes.getJSONObject(0);
		} catch (IOException | JSONException e) {
			Timber.e(e, "No route from %s", url);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	@Override
	protected void onPostExecute(JSONObject route) {
		if (route == null) {
			return;
		}
		try {
			JSONObject leg = route.getJSONArray("legs").getJSONObject(0);
			String distance = leg.getJSONObject("distance").getString("text");
			JSONArray steps = leg.getJSONArray("steps");
			PolylineOptions line = new PolylineOptions();
			for (int i = 0; i < steps.length(); i++) {
				JSONObject step = steps.getJSONObject(i);
				if (i == 0) {
					line.add(toLatLng(step.getJSONObject("start_location")));
				}
				line.add(toLatLng(step.getJSONObject("end_location")));
			}
			map.addPolyline(line);
			distanceView.setText(distance);
		} catch (JSONException e) {
			Timber.e(e, "Unreadable route");
		}
	}

	private static LatLng toLatLng(JSONObject location) throws JSONException {
		return new LatLng(location.getDouble("lat"), location.getDouble("lng"));
	}
}
