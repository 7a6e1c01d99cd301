/*
 * Follows the hotel flow from list to article page to the two map activities, and also checks the
 * connectivity and GPS checks in Utils and Routing's handling of missing points and empty routes.
 * Location and connectivity come from Robolectric shadows: a simulated network fix near Jeddah,
 * and a null active network for offline. Requests go through the JVM proxy to a local
 * StandInServer, or in the routing test to a throwaway HttpServer or a closed port. The distance
 * text is what the tests observe. Each test starts the server and grants fine location, and
 * afterwards the server is stopped and the proxies are cleared.
 */
package com.ms.ha;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.ms.ha.activity.MainActivity;
import com.ms.ha.fragment.HotelMap1;
import com.ms.ha.fragment.HotelMap2;
import com.ms.ha.fragment.TourGuideLoadURLFragment;
import com.ms.ha.route.Routing;
import com.ms.ha.route.Utils;
import com.ms.ha.utils.AppConstants;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import server.StandInServer;

import static com.ms.ha.Screens.idleUntil;
import static com.ms.ha.Screens.next;
import static com.ms.ha.Screens.open;
import static com.ms.ha.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HotelRouteTest {

    /**
     * Both map activities must behave the same, so each flow step runs once for each class in this
     * list.
     */
    private static final java.util.List<Class<? extends FragmentActivity>> MAPS =
            java.util.Arrays.asList(HotelMap1.class, HotelMap2.class);
    /**
     * The toast both map screens must show when there is no active network.
     */
    private static final String NO_INTERNET = "Internet not available. Cross check your internet connectivity and try again";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    /**
     * JUnit makes a new instance for each test, so these fields read the application Robolectric
     * built for that test.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    @Before
    public void startServer() throws Exception {
        server = Screens.serve(folder.getRoot());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void stopServer() {
        server.stop();
        Screens.noProxy();
    }

    /** The device's last known network location: Jeddah. */
    private void deviceInJeddah() {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(21.5433);
        here.setLongitude(39.1728);
        here.setTime(System.currentTimeMillis());
        // The shadow stores this as the network provider's last known location and hands it to any
        // listener already registered.
        shadowOf(locations).simulateLocation(here);
    }

    private void offline() {
        // A null active network is how the shadow reports no connection; Utils.isConnected then
        // returns false, as the last test checks.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private static TextView distance(Activity map) {
        return (TextView) map.findViewById(R.id.txtSpeed);
    }

    @Test
    public void aHotelPageLeadsToTheRouteFromTheDeviceWithItsDistance() throws Exception {
        deviceInJeddah();
        open(0);
        MainActivity hotels = open(4);
        ListView list = (ListView) hotels.findViewById(R.id.lv_contact);
        assertEquals(2, list.getCount());
        assertEquals("Makkah hotel", ((TextView) row(list, 0).findViewById(R.id.contact_name)).getText().toString());
        assertEquals("Five minutes on foot from the Haram",
                ((TextView) row(list, 0).findViewById(R.id.contact_title)).getText().toString());

        // next fails unless this click started TourGuideLoadURLFragment, then builds that screen
        // from the started intent.
        list.performItemClick(row(list, 0), 0, 0);
        TourGuideLoadURLFragment page = next(hotels, TourGuideLoadURLFragment.class);
        assertEquals("Hotel", ((TextView) page.findViewById(R.id.back_navigation)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.load_url);
        assertEquals("file:///" + AppConstants.SD_CARD_PATH + "/articles/hotel_makkah.html", shadowOf(web).getLastLoadedUrl());
        // The test calls the JavaScript bridge registered as "Android" directly, as the page's
        // script would, to start each map screen.
        TourGuideLoadURLFragment.WebAppInterface android =
                (TourGuideLoadURLFragment.WebAppInterface) shadowOf(web).getJavascriptInterface("Android");

        android.moveToNextScreen();
        HotelMap1 first = next(page, HotelMap1.class);
        // The distance is set only after the route request returns in the background, so the test
        // polls the main looper until the text is not empty.
        idleUntil(() -> distance(first).getText().length() > 0);
        assertEquals("68.9 km", distance(first).getText().toString());

        android.moveToNextScreen1();
        HotelMap2 second = next(page, HotelMap2.class);
        idleUntil(() -> distance(second).getText().length() > 0);
        assertEquals("68.9 km", distance(second).getText().toString());
    }

    /** A map screen for the Madinah hotel, as the hotel page's link starts it. */
    private ActivityController<? extends FragmentActivity> map(Class<? extends FragmentActivity> type) {
        // Each map class reads its own extras: HotelMap1 reads Latitude1/Longitude1, HotelMap2
        // reads Latitude2/Longitude2, both as strings.
        String n = type == HotelMap1.class ? "1" : "2";
        Intent intent = new Intent(app, type).putExtra("Latitude" + n, "24.4686").putExtra("Longitude" + n, "39.6142");
        ActivityController<? extends FragmentActivity> screen = Robolectric.buildActivity(type, intent).setup();
        // Idling runs what setup posted, so the dialogs and toasts exist before the caller asserts
        // on them.
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void withoutALocationOrAConnectionTheMapScreensSaySoAndRouteOnceTheLocationIsOn() throws Exception {
        // Phase one runs online with no fix. The screen shows the location dialog and no toast,
        // and sends the user to location settings for a result.
        for (Class<? extends FragmentActivity> type : MAPS) {
            ActivityController<? extends FragmentActivity> screen = map(type);
            FragmentActivity noLocation = screen.get();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(app.getString(R.string.gps_lable_gps), shadowOf(dialog).getTitle().toString());
            assertNull(ShadowToast.getLatestToast());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(noLocation).getNextStartedActivityForResult().intent.getAction());
            // With GPS on but still no fix, coming back from settings leaves the distance empty.
            // Once deviceInJeddah supplies a fix, a second return routes and shows 328.4 km.
            shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
            Intent settings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            shadowOf(noLocation).receiveResult(settings, Activity.RESULT_CANCELED, null);
            assertEquals(0, distance(noLocation).getText().length());
            deviceInJeddah();
            shadowOf(noLocation).receiveResult(settings, Activity.RESULT_CANCELED, null);
            idleUntil(() -> distance(noLocation).getText().length() > 0);
            assertEquals("328.4 km", distance(noLocation).getText().toString());

            // The screen registers itself as a location listener and must unregister on destroy,
            // or it would keep getting updates after it is gone.
            assertTrue(shadowOf(locations).getLocationUpdateListeners().contains(noLocation));
            screen.pause().stop().destroy();
            assertFalse(shadowOf(locations).getLocationUpdateListeners().contains(noLocation));
            // Clearing the fix makes the next class in the loop start with no location again.
            shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, null);
        }
        // Phase two is offline with no fix: the no-internet toast and the location dialog both
        // appear, and the negative button dismisses the dialog.
        offline();
        for (Class<? extends FragmentActivity> type : MAPS) {
            // Resetting shadows means the assertions see only this iteration's dialog and toast.
            ShadowAlertDialog.reset();
            ShadowToast.reset();
            map(type);
            assertEquals(NO_INTERNET, ShadowToast.getTextOfLatestToast());
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertFalse(dialog.isShowing());
        }
        // Phase three is offline with a fix: only the toast appears, with no dialog, and the
        // distance stays empty because no route is drawn without a connection.
        deviceInJeddah();
        for (Class<? extends FragmentActivity> type : MAPS) {
            ShadowAlertDialog.reset();
            ShadowToast.reset();
            FragmentActivity offline = map(type).get();
            assertEquals(NO_INTERNET, ShadowToast.getTextOfLatestToast());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertEquals(0, distance(offline).getText().length());
        }
    }

    @Test
    public void utilsFollowTheNetworkAndTheGpsProvider() {
        // The default shadow network counts as connected, so only GPS needs turning on here.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        assertTrue(Utils.isConnected(app));
        assertTrue(Utils.isGPSTurnOn(app));
        offline();
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        assertFalse(Utils.isConnected(app));
        assertFalse(Utils.isGPSTurnOn(app));
    }

    private static GoogleMap aMap() {
        // A one-element array lets the anonymous callback hand the map out, since captured locals
        // must be effectively final.
        final GoogleMap[] map = new GoogleMap[1];
        new SupportMapFragment().getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        // Idling runs the posted onMapReady, so map[0] is set before it is returned.
        ShadowLooper.idleMainLooper();
        return map[0];
    }

    /** Runs Routing to the end, with a null Activity as both map screens hand it. */
    private String route(LatLng start, LatLng end) throws Exception {
        // The preset text shows whether Routing overwrote the view or left it alone.
        TextView text = new TextView(app);
        text.setText("as it was");
        Routing routing = new Routing(null, aMap(), text);
        // get() waits for doInBackground, but onPostExecute is posted to the main looper, so the
        // idle below is what applies the result to the view.
        routing.execute(start, end).get();
        ShadowLooper.idleMainLooper();
        return text.getText().toString();
    }

    @Test
    public void routingAsksNothingForAMissingPointAndKeepsTheTextWhenThereIsNoRoute() throws Exception {
        LatLng jeddah = new LatLng(21.5433, 39.1728);
        LatLng makkah = new LatLng(21.4225, 39.8262);
        // With both points and the default server, the text becomes the route distance, the same
        // 328.4 km the map screens show from Jeddah.
        assertEquals("328.4 km", route(jeddah, new LatLng(24.4686, 39.6142)));

        // Port 0 picks a free port; this server counts requests and answers every one with
        // ZERO_RESULTS and no routes.
        HttpServer noRoute = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        final AtomicInteger asked = new AtomicInteger();
        noRoute.createContext("/", exchange -> {
            asked.incrementAndGet();
            byte[] body = "{\"status\":\"ZERO_RESULTS\",\"routes\":[]}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        noRoute.start();
        try {
            Screens.proxyTo(noRoute.getAddress().getPort());
            // A null start or end must leave the text alone and send no request, so the counter
            // stays at 0.
            assertEquals("as it was", route(null, makkah));
            assertEquals("as it was", route(jeddah, null));
            assertEquals(0, asked.get());
            // With both points, exactly one request goes out, and the empty route leaves the text
            // unchanged.
            assertEquals("as it was", route(jeddah, makkah));
            assertEquals(1, asked.get());
        } finally {
            // The stop sits in finally, so a failed assertion can't leave the port bound; a delay
            // of 0 stops it at once.
            noRoute.stop(0);
        }

        ServerSocket closed = new ServerSocket(0);
        closed.close();
        Screens.proxyTo(closed.getLocalPort());
        // A connection failure must neither change the text nor come out of get() as an exception.
        assertEquals("as it was", route(jeddah, makkah));
    }
}
