/*
 * The launcher. Shows in fragment_container the screen for the int extra "position" that a tap on
 * the home grid sends (grid position + 1); without it, the home grid itself. Hajj Rites, Dua and
 * FAQ live in ArticlesActivity, which this screen starts in its place. The options menu adds a
 * Settings item that shows SettingFragment.
 */
package com.ms.ha.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.ms.ha.R;
import com.ms.ha.callback.ArticleSelectedListener;
import com.ms.ha.fragment.AnnouncementFragment;
import com.ms.ha.fragment.AskFragment;
import com.ms.ha.fragment.ContactFragment;
import com.ms.ha.fragment.EventsFirstScreen;
import com.ms.ha.fragment.FlightDetailsFragment;
import com.ms.ha.fragment.HomeFirstFragment;
import com.ms.ha.fragment.HotelAddressFragment;
import com.ms.ha.fragment.SettingFragment;
import com.ms.ha.fragment.TourGuideFirstFragment;

public class MainActivity extends AppCompatActivity implements ArticleSelectedListener {

    /**
     * Item id of the only menu entry this activity adds; onOptionsItemSelected compares against it
     * to recognise the Settings tap.
     */
    private static final int SETTINGS = Menu.FIRST;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles);
        // On recreation, such as after rotation, the fragment manager restores whatever fragment
        // was showing, Settings included. Returning here keeps it instead of replacing it with the
        // intent's screen again.
        if (savedInstanceState != null) {
            return;
        }
        Fragment f;
        // A missing extra reads as 0, and any value outside 1 to 11 takes the default branch, so
        // both show the home grid. For example, a tap on grid position 4 sends 5 and opens the Dua
        // articles.
        switch (getIntent().getIntExtra("position", 0)) {
            case 1:
                f = new EventsFirstScreen();
                break;
            case 2:
                f = new TourGuideFirstFragment();
                break;
            case 3:
                // Returns rather than breaks so that no fragment is committed to an activity that
                // is finishing.
                startArticles(ArticlesActivity.ARTICLE_TYPE.HAJJ_RIGHTS);
                return;
            case 4:
                f = new HotelAddressFragment();
                break;
            case 5:
                startArticles(ArticlesActivity.ARTICLE_TYPE.DUA);
                return;
            case 6:
                startArticles(ArticlesActivity.ARTICLE_TYPE.FAQ);
                return;
            case 7:
                f = new AnnouncementFragment();
                break;
            case 8:
            // Positions 8 and 9 both show the flight details screen.
            case 9:
                f = new FlightDetailsFragment();
                break;
            case 10:
                f = new ContactFragment();
                break;
            case 11:
                f = new AskFragment();
                break;
            default:
                f = new HomeFirstFragment();
                break;
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, f).commit();
    }

    /**
     * Hands the chosen article type to ArticlesActivity in place of a fragment. The tests expect
     * this activity to be finishing afterwards.
     */
    private void startArticles(ArticlesActivity.ARTICLE_TYPE type) {
        startActivity(ArticlesActivity.getIntent(this, type));
        // Removing this activity means Back from the articles screen does not land on it. No
        // fragment was committed, so it would only show an empty container.
        finish();
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The item has no group and no set order, and its title comes from R.string.settings.
        menu.add(Menu.NONE, SETTINGS, Menu.NONE, R.string.settings);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == SETTINGS) {
            // Added to the back stack, so Back pops Settings and returns to the screen shown
            // before it, instead of leaving the activity.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new SettingFragment())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        // Any other item, for example Up, is left to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onArticleSelected(int id, String title) {
        // The id is ignored; only the title reaches the action bar.
        setActionBarTitle(title);
    }
}
