/*
 * Checks MainActivity's list screens by grid position, the share action on every screen, and
 * DatabaseHelper's copy and upgrade rules. Tests change the app database through a fresh
 * DatabaseHelper before opening a screen, so the screen reads the changed rows. Rows are built
 * directly through each list adapter's getView, not read from the laid-out ListView. The events
 * test shows how dates are grouped, the flights test how a row expands and collapses, and the
 * contacts test how a recycled row falls back to the placeholder image.
 */
package com.ms.ha;

import android.Manifest;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ms.ha.activity.ArticlesActivity;
import com.ms.ha.activity.DatabaseHelper;
import com.ms.ha.activity.MainActivity;
import com.ms.ha.fragment.AnnouncementFragment;
import com.ms.ha.fragment.EventsDetailPage;
import com.ms.ha.fragment.FlightDetailsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static com.ms.ha.Screens.assertShared;
import static com.ms.ha.Screens.open;
import static com.ms.ha.Screens.row;
import static com.ms.ha.Screens.selectMenuItem;
import static com.ms.ha.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

    /**
     * Throws ClassCastException if the view with this id is not a TextView, and
     * NullPointerException if there is none.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Each call opens the app's database anew; changes made through it are seen by screens opened
     * later in the same test.
     */
    private static SQLiteDatabase installedDatabase() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
    }

    @Test
    public void eventsAreGroupedByDateInFirstSeenOrder() {
        // This row shares its date part with the existing 28 July events, so it joins that block
        // as a third event instead of making a new block.
        ContentValues later = new ContentValues();
        later.put("EVENT_DATE", "28 July 2019-Sunday");
        later.put("ISLAMIC_DATE", "later");
        later.put("EVENT_TIME", "23:00");
        later.put("EVENT_NAME", "Sleep on the plane");
        installedDatabase().insert("event_list", null, later);

        // The screen is opened after the insert, so it builds its blocks from the updated table.
        ViewGroup blocks = (ViewGroup) open(1).findViewById(R.id.ll_event_list);

        assertEquals(2, blocks.getChildCount());
        View first = blocks.getChildAt(0);
        assertEquals("28 July 2019", text(first, R.id.tv_date));
        // The block keeps the Islamic date of the first row seen for its date: the inserted row's
        // "later" does not replace "25 Dhul Qadah 1440".
        assertEquals("25 Dhul Qadah 1440", text(first, R.id.tv_date_islamic));
        ListView events = (ListView) first.findViewById(R.id.lv_events);
        assertEquals(3, events.getCount());
        // An event line joins time and name, so "17:30" and "Meet at Sydney airport" give "17:30 -
        // Meet at Sydney airport", with the description in its own view.
        assertEquals("17:30 - Meet at Sydney airport", text(row(events, 0), R.id.tv_eventDate));
        assertEquals("Pray Maghrib and Isha at the airport", text(row(events, 0), R.id.tv_eventDescrption));
        assertEquals("23:00 - Sleep on the plane", text(row(events, 2), R.id.tv_eventDate));
        assertEquals("9 August 2019", text(blocks.getChildAt(1), R.id.tv_date));

        // An empty table must give no blocks at all, rather than an error or an empty block.
        installedDatabase().delete("event_list", null, null);
        assertEquals(0, ((ViewGroup) open(1).findViewById(R.id.ll_event_list)).getChildCount());
    }

    @Test
    public void tappingAnEventShowsItsDetails() {
        MainActivity activity = open(1);
        ViewGroup blocks = (ViewGroup) activity.findViewById(R.id.ll_event_list);
        // Child 1 is the 9 August block.
        ListView events = (ListView) blocks.getChildAt(1).findViewById(R.id.lv_events);

        events.performItemClick(row(events, 0), 0, 0);
        // Idling commits the fragment transaction started by the click, so shown() returns the
        // details page.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();

        Fragment details = shown(activity);
        assertTrue(details instanceof EventsDetailPage);
        View page = details.getView();
        // The details page shows the full stored date, weekday suffix included, while the block
        // header drops it.
        assertEquals("9 August 2019-Friday", text(page, R.id.tv_eventDatedetails));
        assertEquals("08:00", text(page, R.id.tv_eventtime));
        assertEquals("Leave for Mina", text(page, R.id.event_name));
    }

    @Test
    public void announcementsListEveryRowUnderTheirTitle() {
        MainActivity activity = open(7);

        assertTrue(shown(activity) instanceof AnnouncementFragment);
        assertEquals("Announcements", activity.getSupportActionBar().getTitle());
        ListView list = (ListView) activity.findViewById(R.id.lv_listActions);
        assertEquals(2, list.getCount());
        View second = row(list, 1);
        assertEquals("Meeting", text(second, R.id.tv_annoucement_title));
        assertEquals("30 July 2019", text(second, R.id.tv_anoucementDate));
        assertEquals("Group meeting in the hotel lobby after Isha.", text(second, R.id.tv_annoucement_description));
    }

    @Test
    public void flightAndTripDetailsShowBothSectionsAndToggleARowsTimes() {
        assertTrue(shown(open(9)) instanceof FlightDetailsFragment);
        MainActivity activity = open(8);
        // The screen at position 8 has its ListView as the first child of the fragment's root
        // view.
        ListView list = (ListView) ((ViewGroup) shown(activity).getView()).getChildAt(0);

        String[] rows = new String[list.getCount()];
        for (int i = 0; i < rows.length; i++) {
            View view = row(list, i);
            // Section headers are plain TextViews and flight rows are layouts holding tv_schedule,
            // so this flattening gives the section and flight order checked below.
            rows[i] = view instanceof TextView ? ((TextView) view).getText().toString() : text(view, R.id.tv_schedule);
        }
        assertEquals(Arrays.asList("Departure", "Sydney to Dubai", "Dubai to Jeddah", "Return", "Madinah to Dubai",
                "Dubai to Sydney"), Arrays.asList(rows));

        View flight = row(list, 1);
        LinearLayout times = (LinearLayout) flight.findViewById(R.id.time_layout);
        // Times and notes start collapsed; each click on top_parent toggles both together.
        assertEquals(View.GONE, times.getVisibility());
        assertEquals("Flight Number EK413", text(flight, R.id.flight_number));
        flight.findViewById(R.id.top_parent).performClick();
        assertEquals(View.VISIBLE, times.getVisibility());
        assertEquals(View.VISIBLE, flight.findViewById(R.id.layout_notes).getVisibility());
        flight.findViewById(R.id.top_parent).performClick();
        assertEquals(View.GONE, times.getVisibility());
        assertEquals(View.GONE, flight.findViewById(R.id.layout_notes).getVisibility());
    }

    @Test
    public void contactsShowTheirPhotoOrThePersonPlaceholder() {
        // This contact names a photo file that doesn't exist, so its row must show the person
        // placeholder.
        ContentValues missingPhoto = new ContentValues();
        missingPhoto.put("NAME", "No Photo");
        missingPhoto.put("PHOTO", "nobody.png");
        installedDatabase().insert("contact", null, missingPhoto);

        MainActivity activity = open(10);
        ListView list = (ListView) activity.findViewById(R.id.lv_contacts);

        assertEquals(3, list.getCount());
        View ahmed = row(list, 0);
        assertEquals("Ahmed Khan", text(ahmed, R.id.contact_name));
        assertEquals("Group leader", text(ahmed, R.id.contact_title));
        assertEquals("+61 400 000 001", text(ahmed, R.id.contact_phone));
        assertEquals("ahmed@example.com", text(ahmed, R.id.contact_email));
        assertEquals("Call any time", text(ahmed, R.id.contact_memo));
        assertEquals("English, Urdu", text(ahmed, R.id.contact_lang));
        assertNotNull(((ImageView) ahmed.findViewById(R.id.contact_image)).getDrawable());
        for (int i = 1; i < 3; i++) {
            // Passing row 0, which has a photo, as the convertView checks that a recycled view
            // loses its drawable and gets the placeholder background.
            ImageView photo = (ImageView) list.getAdapter().getView(i, row(list, 0), list).findViewById(R.id.contact_image);
            assertNull(photo.getDrawable());
            assertEquals(R.drawable.person, shadowOf(photo.getBackground()).getCreatedFromResId());
        }
        // Opening the contacts screen requests READ_CONTACTS.
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void everyScreenSharesTheAppAsPlainText() {
        // Every grid position listed here must share the app from the search menu item.
        for (int position : new int[]{0, 1, 2, 4, 7, 8, 10, 11}) {
            MainActivity activity = open(position);
            selectMenuItem(activity, R.id.search);
            assertShared(activity);
        }
        for (ArticlesActivity.ARTICLE_TYPE type : ArticlesActivity.ARTICLE_TYPE.values()) {
            ArticlesActivity activity = org.robolectric.Robolectric.buildActivity(ArticlesActivity.class,
                    ArticlesActivity.getIntent(RuntimeEnvironment.getApplication(), type)).setup().get();
            selectMenuItem(activity, R.id.search);
            assertShared(activity);
        }
        MainActivity settings = open(0);
        // Menu.FIRST opens SettingFragment, and sharing must still work after the fragment swap.
        selectMenuItem(settings, android.view.Menu.FIRST);
        assertTrue(shown(settings) instanceof com.ms.ha.fragment.SettingFragment);
        selectMenuItem(settings, R.id.search);
        assertShared(settings);
        // Sharing must also work from the event details page that replaces the list.
        MainActivity events = open(1);
        ListView list = (ListView) ((ViewGroup) events.findViewById(R.id.ll_event_list)).getChildAt(0).findViewById(R.id.lv_events);
        list.performItemClick(row(list, 0), 0, 0);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        selectMenuItem(events, R.id.search);
        assertShared(events);
    }

    @Test
    public void databaseHelperInstallsOnceAndRecopiesOnlyAfterAnUpgrade() throws Exception {
        DatabaseHelper first = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // On a fresh install, the inserted quiz row makes Quiz_Details hold one row, which a
        // second helper then reads after openDataBase.
        assertTrue(first.insertData("quiz"));
        DatabaseHelper second = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertTrue(second.openDataBase());
        assertEquals(1, count(second.getReadableDatabase(), "Quiz_Details"));

        // Without an upgrade, updateDataBase keeps the existing file, so the inserted row
        // survives.
        second.updateDataBase();
        assertEquals(1, count(second.getReadableDatabase(), "Quiz_Details"));

        // After onUpgrade, updateDataBase copies the database again: the inserted row is gone and
        // a new helper counts 0.
        second.onUpgrade(second.getWritableDatabase(), 1, 2);
        second.close();
        second.updateDataBase();
        assertEquals(0, count(new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase(), "Quiz_Details"));
    }

    private static int count(SQLiteDatabase db, String table) {
        // The table name is joined into the SQL, so only the fixed names above are passed in.
        android.database.Cursor cursor = db.rawQuery("SELECT * FROM " + table, null);
        try {
            // The cursor is closed in finally, even if getCount throws.
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
