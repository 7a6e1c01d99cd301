package com.ms.ha;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.ms.ha.activity.MainActivity;
import com.ms.ha.utils.AppConstants;
import com.ms.ha.utils.CopyUtils;
import com.ms.ha.utils.SQLUtils;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.net.ssl.HttpsURLConnection;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reaches the app's screens the way a user does, and runs the server stand-in for them. */
public final class Screens {

    private Screens() {
    }

    /**
     * MainActivity as a tap on the home grid starts it. Each test is a new process for the app, but
     * static fields outlive it: the app's singletons are made anew for it.
     */
    public static MainActivity open(int position) {
        for (Class<?> singleton : new Class<?>[]{CopyUtils.class, SQLUtils.class}) {
            try {
                java.lang.reflect.Field instance = singleton.getDeclaredField("INSTANCE");
                instance.setAccessible(true);
                instance.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        // AppConstants keeps the external storage of the first test that read it; the app's screens
        // read that one, as on a device, where there is only one.
        ShadowEnvironment.setExternalStorageDirectory(new File(AppConstants.SD_CARD_PATH).getParentFile().toPath());
        new File(AppConstants.SD_CARD_PATH).mkdirs();
        Intent intent = new Intent().setClassName("com.ms.ha", MainActivity.class.getName()).putExtra("position", position);
        return settle(Robolectric.buildActivity(MainActivity.class, intent)).get();
    }

    /** An activity built from the intent that the given activity started last. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return settle(Robolectric.buildActivity(type, intent)).get();
    }

    private static <T extends Activity> ActivityController<T> settle(ActivityController<T> controller) {
        controller.setup();
        View root = controller.get().getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
        ShadowLooper.idleMainLooper();
        return controller;
    }

    public static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Selects the options menu item with this id, as a tap in the action bar does, and returns it. */
    public static MenuItem selectMenuItem(Activity activity, int id) {
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        MenuItem item = menu.findItem(id);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        ShadowLooper.idleMainLooper();
        return item;
    }

    /** The labels of the home grid's cells, in order. */
    public static List<String> homeLabels(MainActivity home) {
        GridView grid = (GridView) home.findViewById(R.id.gridView1);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.grid_label)).getText().toString());
        }
        return labels;
    }

    /** Checks that the activity's last start is the app's share chooser. */
    public static void assertShared(Activity activity) {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.Share_Subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("https://play.google.com/store/apps/details?id=com.ms.ha&hl=en")
                && text.startsWith("As-salamualaikum") && !text.contains("<"));
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Starts the server stand-in on a free loopback port and points the JVM's proxies at it, and
     * has HTTPS trust its certificate.
     */
    public static StandInServer serve(File folder) throws Exception {
        StandInServer server = new StandInServer(folder, 0);
        server.start();
        proxyTo(server.port());
        System.setProperty("https.proxyHost", "localhost");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(server.sslContext().getSocketFactory());
        return server;
    }

    public static void proxyTo(int port) {
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public static void noProxy() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }
}
