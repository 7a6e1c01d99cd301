/*
 * Robolectric tests of the settings screen's content update, with a local StandInServer serving a
 * temporary folder through the proxy that Screens.serve sets up. Each test first opens the
 * settings screen, and stopServer then stops the server and clears the proxy again. A test fills a
 * hajjap folder with the files to fetch and presses the download button. It then follows
 * progress-dialog messages and toasts until the downloaded database file is deleted. Last, it
 * checks the installed files, the announcements list and an FAQ page.
 */
package com.ms.ha;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.Menu;
import android.widget.ListView;

import com.ms.ha.activity.ArticlesActivity;
import com.ms.ha.activity.DatabaseHelper;
import com.ms.ha.activity.MainActivity;
import com.ms.ha.fragment.ArticlesURLFragment;
import com.ms.ha.fragment.SettingFragment;
import com.ms.ha.utils.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.StandInServer;

import static com.ms.ha.Screens.idleUntil;
import static com.ms.ha.Screens.next;
import static com.ms.ha.Screens.open;
import static com.ms.ha.Screens.row;
import static com.ms.ha.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsUpdateTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StandInServer server;
    private MainActivity settings;
    /**
     * The downloaded database under the SD card path; the update's final clean-up step deletes it,
     * so its absence marks the end of a run.
     */
    private final File downloaded = new File(AppConstants.SD_CARD_PATH, AppConstants.DATABASE_NAME);

    @Before
    public void openSettings() throws Exception {
        // The folder is still empty at this point, so each test decides what the server offers by
        // adding files under its root before it presses the button.
        server = Screens.serve(folder.getRoot());
        // The content hosts are reached over HTTPS alone.
        System.clearProperty("http.proxyHost");
        settings = open(0);
        // Fails early if the first menu item is not Settings, so later failures can't come from
        // being on the wrong screen.
        assertEquals("Settings", Screens.selectMenuItem(settings, Menu.FIRST).getTitle().toString());
    }

    @After
    public void stopServer() {
        server.stop();
        Screens.noProxy();
    }

    /**
     * Reads the message of the newest dialog; the cast throws ClassCastException if that dialog is
     * not a ProgressDialog.
     */
    private static String progress() {
        return shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** Starts the update and waits until its last step, the clean-up, has run. */
    private void update() throws Exception {
        assertTrue(shown(settings) instanceof SettingFragment);
        settings.findViewById(R.id.btn_startdownload).performClick();
        // Checked straight after the click, before anything is idled, so the first step's message
        // must already be set by the click itself.
        assertEquals("Updating content 1 of 2 ..", progress());
        idleUntil(() -> ShadowToast.showedToast("Update Complete"));
        // By the time Update Complete is seen, Download Complete must also have been shown, which
        // pins the download ahead of the install.
        assertTrue(ShadowToast.showedToast("Download Complete"));
        // The same dialog has moved on to the second step by the time the install has finished.
        assertEquals("Updating content 2 of 2 ..", progress());
        idleUntil(() -> !downloaded.exists());
    }

    @Test
    public void updateInstallsTheNewDatabaseThenThePagesAndAudioThenCleansUp() throws Exception {
        File hajjap = folder.newFolder("hajjap");
        File database = new File(hajjap, "appdb.sqlite");
        // Creating and closing the helper makes the app's own database file exist at
        // getDatabasePath, so the next line can copy it as the base of the new content.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).close();
        Files.copy(RuntimeEnvironment.getApplication().getDatabasePath(AppConstants.DATABASE_NAME).toPath(), database.toPath());
        SQLiteDatabase newContent = SQLiteDatabase.openDatabase(database.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        ContentValues announcement = new ContentValues();
        announcement.put("TITLE", "Buses");
        announcement.put("DATE", "1 August 2019");
        // The installed content has 2 announcements (checked in the next test), so this one row
        // should bring the list to 2 + 1 = 3.
        newContent.insert("announcements", null, announcement);
        ContentValues faq = new ContentValues();
        faq.put("TITLE", "Is there wifi?");
        faq.put("DISPLAY_TYPE", "3");
        faq.put("CATEGORY", "FAQ");
        faq.put("HTML_FILENAME", "wifi.html");
        newContent.insert("article", null, faq);
        newContent.close();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(hajjap, "htmldb.zip")));
        // The third entry's path climbs above the extraction folder; the assertion on escaped.txt
        // below requires that it is not written outside the SD card folder.
        for (String name : new String[]{"articles/wifi.html", "Audio/Talbiyah.aac", "../escaped.txt"}) {
            zip.putNextEntry(new ZipEntry(name));
            // Each entry holds its own name as bytes, so only the location of an extracted file
            // matters, not its contents.
            zip.write(name.getBytes("UTF-8"));
        }
        zip.close();

        update();

        assertTrue(new File(AppConstants.SD_CARD_PATH, "Audio/Talbiyah.aac").isFile());
        assertFalse(new File(new File(AppConstants.SD_CARD_PATH).getParentFile(), "escaped.txt").exists());
        ListView announcements = (ListView) open(7).findViewById(R.id.lv_listActions);
        assertEquals(3, announcements.getCount());
        MainActivity main = open(6);
        ArticlesActivity faqs = next(main, ArticlesActivity.class);
        ListView list = (ListView) faqs.findViewById(R.id.lv_guidearticle);
        // Position 2, the third row, is expected to be the added wifi article.
        list.performItemClick(row(list, 2), 2, 2);
        ArticlesURLFragment page = next(faqs, ArticlesURLFragment.class);
        // The page loads the article's HTML_FILENAME from the articles folder that the zip's entry
        // was extracted into.
        assertEquals("file:///" + AppConstants.SD_CARD_PATH + "/articles/wifi.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.load_url)).getLastLoadedUrl());
    }

    @Test
    public void missingFilesOnTheServerSayTheUpdateFailedAndLeaveTheInstalledContent() throws Exception {
        // No hajjap folder exists yet, so the server answers 404 for every requested file.
        settings.findViewById(R.id.btn_startdownload).performClick();
        idleUntil(() -> ShadowToast.showedToast("Download Failed"));
        assertFalse(ShadowToast.showedToast("Download Complete"));
        // The installed content is unchanged: the list and the database both still hold 2
        // announcements.
        assertEquals(2, ((ListView) open(7).findViewById(R.id.lv_listActions)).getCount());
        assertEquals(2, new DatabaseHelper(RuntimeEnvironment.getApplication()).getReadableDatabase()
                .rawQuery("SELECT * FROM announcements", null).getCount());

        // Second attempt: only the database copy is served and there is no htmldb.zip.
        new DatabaseHelper(RuntimeEnvironment.getApplication()).close();
        Files.copy(RuntimeEnvironment.getApplication().getDatabasePath(AppConstants.DATABASE_NAME).toPath(),
                new File(folder.newFolder("hajjap"), "appdb.sqlite").toPath());
        settings.findViewById(R.id.btn_startdownload).performClick();
        idleUntil(() -> ShadowToast.showedToast("Update Failed"));
        // This Download Complete can only come from the second attempt, because the assertion
        // after the first attempt showed there had been none until then.
        assertTrue(ShadowToast.showedToast("Download Complete"));
        assertFalse(ShadowToast.showedToast("Update Complete"));
        // The downloaded file is cleaned up even when the update fails.
        idleUntil(() -> !downloaded.exists());
    }

    @Test
    public void theMakersLinkOpensInTheBrowser() {
        settings.findViewById(R.id.link_outside).performClick();

        // The click must start an ACTION_VIEW intent for the maker's site, which Android hands to
        // a browser.
        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://www.appmaker.example"), view.getData());
    }
}
