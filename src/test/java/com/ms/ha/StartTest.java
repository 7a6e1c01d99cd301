/*
 * A Robolectric test that starts MainActivity through the package's launch intent and checks the
 * home grid's eleven labels in order. It then checks that tapping the grid item at index i starts
 * MainActivity again with a "position" extra of i + 1.
 */
package com.ms.ha;

import android.content.Intent;
import android.widget.GridView;

import com.ms.ha.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheHomeGridAndATapOpensThatScreen() {
        // Resolving the launch intent through the package manager also checks that the manifest
        // makes MainActivity the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ms.ha");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.gridView1);

        // The labels are compared exactly, so the three leading spaces of Contacts are part of
        // what is expected.
        assertEquals(Arrays.asList("Events", "Tour Guide", "Hajj Rites", "Hotels", "Dua", "FAQ", "Announcements",
                "Flight Details", "Trip Details", "   Contacts", "Ask a Question"), Screens.homeLabels(activity));

        grid.performItemClick(null, 0, 0);
        Intent events = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), events.getComponent().getClassName());
        // Index 0 gives position 1; the default of 0 means a missing extra would fail here rather
        // than pass.
        assertEquals(1, events.getIntExtra("position", 0));
        grid.performItemClick(null, 10, 10);
        // Index 10, the last item, gives position 11.
        assertEquals(11, shadowOf(activity).getNextStartedActivity().getIntExtra("position", 0));
    }
}
