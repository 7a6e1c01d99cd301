/*
 * Robolectric tests of the dua page. openDua registers media info for the dua's audio file under
 * the SD card Audio folder, then opens DuainnerPage with the dua number, and each test drives the
 * page through its buttons and lifecycle. The tests check the list rows, the ShadowMediaPlayer's
 * state, and the play button's icon. They also check that the audio name stored in dua_details is
 * turned into the expected file path, and that sharing stops playback.
 */
package com.ms.ha.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.Screens;
import com.ms.ha.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DuainnerPageTest {

    /** Registers the audio file as a device would have it, and opens the dua's page. */
    private static ActivityController<DuainnerPage> openDua(String number, String audioName) {
        // ShadowMediaPlayer needs media info for a data source before it can prepare it; this
        // gives a 60000 ms duration and no preparation delay, and only this exact path is
        // registered.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AppConstants.SD_CARD_PATH + "/Audio/" + audioName + ".aac"),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // url_key carries the dua number the page looks up; upper_text is the title shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DuainnerPage.class)
                .putExtra("url_key", number).putExtra("upper_text", "Dua " + number);
        ActivityController<DuainnerPage> controller = Robolectric.buildActivity(DuainnerPage.class, intent).setup();
        // A device's player answers a start before any file is set with an error callback, not a crash.
        shadowOf(controller.get().player).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The controller is returned, not just the activity, so a test can drive lifecycle steps
        // such as pause.
        return controller;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The resource id the play button's drawable was made from, which tells the play icon from the
     * pause icon.
     */
    private static int icon(DuainnerPage page) {
        return shadowOf(((ImageButton) page.findViewById(R.id.imagebuttonPLay)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aDuaShowsItsLinesAndPlaysPausesAndStopsItsAudio() {
        ActivityController<DuainnerPage> controller = openDua("1", "Talbiyah");
        DuainnerPage page = controller.get();
        ListView lines = (ListView) page.findViewById(R.id.listView);

        // Dua 1 has two rows; the second is expected to show the fixed labels in place of content.
        assertEquals(2, lines.getCount());
        View first = Screens.row(lines, 0);
        assertEquals("لَبَّيْكَ اللَّهُمَّ لَبَّيْكَ", text(first, R.id.arab));
        // The Arabic text must have a typeface set on it.
        assertNotNull(((TextView) first.findViewById(R.id.arab)).getTypeface());
        assertEquals("Here I am, O Allah, here I am", text(first, R.id.trans));
        assertEquals("Labbayk Allahumma labbayk", text(first, R.id.transliteration));
        View empty = Screens.row(lines, 1);
        assertEquals("Arab word", text(empty, R.id.arab));
        assertEquals("Translation", text(empty, R.id.trans));
        assertEquals("English Transliteration", text(empty, R.id.transliteration));

        page.findViewById(R.id.imagebuttonPLay).performClick();
        assertTrue(page.player.isPlaying());
        assertEquals(R.drawable.ic_action_pause, icon(page));
        page.findViewById(R.id.imagebuttonPLay).performClick();
        assertFalse(page.player.isPlaying());
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(page.player).getState());
        assertEquals(R.drawable.ic_action_play, icon(page));
        page.findViewById(R.id.imagebuttonPLay).performClick();
        assertTrue(page.player.isPlaying());
        page.findViewById(R.id.imagebuttonStop).performClick();
        // IDLE rather than STOPPED: in MediaPlayer's states only reset() reaches IDLE, so the stop
        // button must reset the player as well as stop it.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(page.player).getState());
        assertEquals(R.drawable.ic_action_play, icon(page));

        page.findViewById(R.id.imagebuttonPLay).performClick();
        assertTrue(page.player.isPlaying());
        controller.pause();
        // Pausing the activity likewise resets the player and clears isplayed, so a return to the
        // page starts from the play state.
        assertEquals(ShadowMediaPlayer.State.IDLE, shadowOf(page.player).getState());
        assertFalse(page.isplayed);
    }

    @Test
    public void playCleansTheAudioNameOfSlashesNewlinesAndRespondBrackets() {
        // Only TravelDua.aac is registered, so playback succeeds only if dua 2's stored audio name
        // resolves to that file.
        DuainnerPage travel = openDua("2", "TravelDua").get();
        travel.findViewById(R.id.imagebuttonPLay).performClick();
        assertTrue(travel.player.isPlaying());

        ContentValues respond = new ContentValues();
        respond.put("Dua_id", "9");
        // The stored name with a bracket part and a trailing newline must become "Respond now":
        // the bracket text, one of the spaces around it and the newline are all dropped.
        respond.put("Arabic_audio", "Respond (to the call) now\n");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("dua_details", null, respond);
        DuainnerPage page = openDua("9", "Respond now").get();
        page.findViewById(R.id.imagebuttonPLay).performClick();
        assertTrue(page.player.isPlaying());
        // The data source is compared exactly, so any leftover space or newline in the file name
        // fails this check.
        assertEquals(DataSource.toDataSource(AppConstants.SD_CARD_PATH + "/Audio/Respond now.aac"),
                shadowOf(page.player).getDataSource());
    }

    @Test
    public void theShareImageStopsTheAudioAndShares() {
        DuainnerPage page = openDua("1", "Talbiyah").get();
        page.findViewById(R.id.imagebuttonPLay).performClick();

        // The share image must stop playback before sharing; Screens.assertShared then checks the
        // share.
        page.findViewById(R.id.imageButton).performClick();

        assertFalse(page.player.isPlaying());
        Screens.assertShared(page);
    }
}
