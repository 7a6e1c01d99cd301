/*
 * Robolectric tests that start MainActivity at a grid position and follow the app through the tour
 * guide, Hajj Rites, FAQ and dua screens. They check list rows, the page URL each tap loads, the
 * back-navigation label and the way each screen closes. Every expectation is the content the app
 * reads during the test run, such as the titles and page file names.
 */
package com.ms.ha;

import android.content.ContentValues;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ms.ha.activity.ArticlesActivity;
import com.ms.ha.activity.DatabaseHelper;
import com.ms.ha.activity.DuainnerPage;
import com.ms.ha.activity.MainActivity;
import com.ms.ha.fragment.ArticlesURLFragment;
import com.ms.ha.fragment.DuaFragment;
import com.ms.ha.fragment.TourGuideLoadURLFragment;
import com.ms.ha.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

import java.io.File;
import java.io.FileWriter;

import static com.ms.ha.Screens.assertShared;
import static com.ms.ha.Screens.next;
import static com.ms.ha.Screens.open;
import static com.ms.ha.Screens.row;
import static com.ms.ha.Screens.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleScreensTest {

    private static final String PAGES = "file:///" + AppConstants.SD_CARD_PATH + "/articles/";

    /**
     * Opens the home screen (position 0) before each test, so the app's first-start work has run.
     */
    @Before
    public void firstStart() {
        open(0);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String loaded(android.app.Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.load_url)).getLastLoadedUrl();
    }

    /**
     * Positions 3, 5 and 6 make MainActivity hand over to ArticlesActivity and finish. The helper
     * checks that it is finishing and returns the activity it started.
     */
    private static ArticlesActivity articles(int position) {
        MainActivity main = open(position);
        assertTrue(main.isFinishing());
        return next(main, ArticlesActivity.class);
    }

    @Test
    public void firstStartCopiesTheBundledPagesOnce() {
        // Clearing the "Database" preferences and deleting one page makes the next start behave as
        // a first start, which is expected to copy the bundled pages back.
        RuntimeEnvironment.getApplication().getSharedPreferences("Database", 0).edit().clear().commit();
        File page = new File(AppConstants.SD_CARD_PATH, "articles/madinah.html");
        page.delete();

        open(0);
        assertTrue(page.isFile());
        assertTrue(new File(AppConstants.SD_CARD_PATH, "articles/contact1.png").isFile());
        // Deleting the page again and starting once more checks that later starts do not copy it a
        // second time.
        assertTrue(page.delete());
        open(0);

        assertFalse(page.exists());
    }

    @Test
    public void tourGuideShowsEachDisplayTypeAndOpensThePage() {
        // An article row with no image column, display type 1. It becomes the fourth row of the
        // tour guide list.
        ContentValues noImage = new ContentValues();
        noImage.put("TITLE", "Arafat");
        noImage.put("DISPLAY_TYPE", "1");
        noImage.put("CATEGORY", "Places");
        new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase().insert("article", null, noImage);
        MainActivity activity = open(2);
        ListView list = (ListView) activity.findViewById(R.id.lv_guidearticle);

        // The list has four rows: three from the app's content plus the row inserted above.
        assertEquals(4, list.getCount());
        // Rows 0, 1 and 2 each show a different layout: an image with a title, a title with a
        // description, and a title only. The layouts they do not use are hidden.
        View image = row(list, 0);
        assertEquals(View.VISIBLE, image.findViewById(R.id.ll_type1).getVisibility());
        assertEquals(View.GONE, image.findViewById(R.id.ll_type2).getVisibility());
        assertEquals("Masjid al-Haram", text(image, R.id.tv_aticle1));
        assertTrue(((ImageView) image.findViewById(R.id.im_article1)).getDrawable() != null);
        View described = row(list, 1);
        assertEquals(View.VISIBLE, described.findViewById(R.id.ll_type2).getVisibility());
        assertEquals("The Mosque of the Prophet in Madinah", text(described, R.id.tv_aticle2description));
        View other = row(list, 2);
        assertEquals(View.VISIBLE, other.findViewById(R.id.ll_type3).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.ll_type1).getVisibility());
        assertEquals("Mina", text(other, R.id.tv_aticle3));
        // Row 0's view is passed in to be reused, so this checks that a row without an image
        // clears the image row 0 had and shows the placeholder background instead.
        ImageView placeholder = (ImageView) list.getAdapter().getView(3, row(list, 0), list).findViewById(R.id.im_article1);
        assertNull(placeholder.getDrawable());
        assertEquals(R.drawable.image, shadowOf(placeholder.getBackground()).getCreatedFromResId());

        // Tapping row 0 opens its page. The back label names the list the page was opened from.
        list.performItemClick(row(list, 0), 0, 0);
        TourGuideLoadURLFragment page = next(activity, TourGuideLoadURLFragment.class);

        assertEquals(PAGES + "makkah.html", loaded(page));
        assertEquals("Tour Guide", text(page.getWindow().getDecorView(), R.id.back_navigation));
        page.findViewById(R.id.imageView2).performClick();
        assertShared(page);
        page.findViewById(R.id.back_navigation).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPagePathThatLeavesTheFolderLoadsNothing() throws Exception {
        // The file is written beside the content folder, and the url_key climbs two levels out of
        // articles/. Neither page activity may load it.
        FileWriter outside = new FileWriter(new File(new File(AppConstants.SD_CARD_PATH).getParentFile(), "outside.html"));
        outside.write("<p>outside</p>");
        outside.close();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TourGuideLoadURLFragment.class)
                .putExtra("url_key", "articles/../../outside.html");
        assertNull(loaded(Robolectric.buildActivity(TourGuideLoadURLFragment.class, intent).setup().get()));
        intent.setClass(RuntimeEnvironment.getApplication(), ArticlesURLFragment.class);
        assertNull(loaded(Robolectric.buildActivity(ArticlesURLFragment.class, intent).setup().get()));
    }

    @Test
    public void hajjRitesListOpensItsPagesAndItsScreenLeavesByUpAndBack() {
        ArticlesActivity rites = articles(3);

        // The screen title sits in the custom view of the action bar.
        assertEquals("Hajj Rites", ((TextView) rites.getSupportActionBar().getCustomView().findViewById(R.id.title)).getText());
        ListView list = (ListView) rites.findViewById(R.id.lv_guidearticle);
        assertEquals(2, list.getCount());
        assertEquals("Tawaf", text(row(list, 1), R.id.tv_aticle3));
        assertEquals("Seven circuits around the Kaaba", text(row(list, 1), R.id.tv_aticle3description));
        list.performItemClick(row(list, 1), 1, 1);
        TourGuideLoadURLFragment page = next(rites, TourGuideLoadURLFragment.class);
        assertEquals(PAGES + "tawaf.html", loaded(page));
        assertEquals("Hajj Rites", text(page.getWindow().getDecorView(), R.id.back_navigation));

        // Putting a fragment on the back stack checks that the first Back only pops it, leaving
        // the activity open, and that the second Back closes the screen. Up (android.R.id.home)
        // must be handled and must close it too.
        rites.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new DuaFragment())
                .addToBackStack(null).commit();
        rites.getSupportFragmentManager().executePendingTransactions();
        rites.onBackPressed();
        rites.getSupportFragmentManager().executePendingTransactions();
        assertEquals(0, rites.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(rites.isFinishing());
        rites.onBackPressed();
        assertTrue(rites.isFinishing());
        ArticlesActivity again = articles(3);
        MenuItem up = new RoboMenuItem(android.R.id.home);
        assertTrue(again.onOptionsItemSelected(up));
        assertTrue(again.isFinishing());
    }

    @Test
    public void faqOpensItsPageInTheArticleScreen() {
        // FAQ pages open in ArticlesURLFragment, and the back label reads "Back" rather than the
        // list name.
        ArticlesActivity faq = articles(6);
        ListView list = (ListView) faq.findViewById(R.id.lv_guidearticle);

        assertEquals("Do I need a visa?", text(row(list, 0), R.id.tv_aticle3));
        list.performItemClick(row(list, 0), 0, 0);
        ArticlesURLFragment page = next(faq, ArticlesURLFragment.class);

        assertEquals(PAGES + "faq_visa.html", loaded(page));
        assertEquals("Back", text(page.getWindow().getDecorView(), R.id.back_navigation));
    }

    @Test
    public void duasAreNumberedAndOpenTheirLinesOrTheirPage() {
        ArticlesActivity duas = articles(5);
        assertTrue(shown(duas) instanceof DuaFragment);
        ListView list = (ListView) duas.findViewById(R.id.lv_guidearticle);

        assertEquals(3, list.getCount());
        // textView2 holds the dua's number and textView its title.
        assertEquals("1", text(row(list, 0), R.id.textView2));
        assertEquals("Talbiyah", text(row(list, 0), R.id.textView));
        assertEquals("3", text(row(list, 2), R.id.textView2));

        // Row 0 opens DuainnerPage, which lists its two lines, while row 2 opens a page instead.
        // In both cases the back label shows the dua's title.
        list.performItemClick(row(list, 0), 0, 0);
        DuainnerPage lines = next(duas, DuainnerPage.class);
        assertEquals("Talbiyah", text(lines.getWindow().getDecorView(), R.id.back_navigation));
        assertEquals(2, ((ListView) lines.findViewById(R.id.listView)).getCount());

        list.performItemClick(row(list, 2), 2, 2);
        TourGuideLoadURLFragment page = next(duas, TourGuideLoadURLFragment.class);
        assertEquals(PAGES + "dua_arafah.html", loaded(page));
        assertEquals("Dua on the day of Arafah", text(page.getWindow().getDecorView(), R.id.back_navigation));
    }
}
