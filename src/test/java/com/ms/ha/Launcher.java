package com.ms.ha;

import android.content.Intent;

import com.ms.ha.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.StandInServer;

/**
 * Starts the app in its host, Robolectric, as the phone's launcher does, with the server stand-in
 * answering the app's hosts, and prints what the home screen shows. Not part of the test run:
 * mvn -q test -Dtest=Launcher (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void start() throws Exception {
        StandInServer server = Screens.serve(new File(System.getProperty("content", "src/main/assets")));
        try {
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ms.ha");
            MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
            System.out.println(home.getTitle() + " (server stand-in on port " + server.port() + ")");
            int cell = 0;
            for (String label : Screens.homeLabels(home)) {
                System.out.println("  [" + ++cell + "] " + label.trim());
            }
        } finally {
            server.stop();
            Screens.noProxy();
        }
    }
}
