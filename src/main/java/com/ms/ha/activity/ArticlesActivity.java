/*
 * Shows one article fragment, chosen by an enum ordinal in the launch intent, under a custom
 * action bar title with an up button that finishes the screen. Callers build that intent with the
 * static getIntent overloads. The three-argument overload also stores text in the shared static
 * content field, which onCreate later passes to onArticleSelected. Fragments go into
 * fragment_container through replace transactions. Back either leaves the activity or pops the
 * back stack and removes the fragment left in the container.
 */
package com.ms.ha.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.callback.ArticleSelectedListener;
import com.ms.ha.fragment.DuaFragment;
import com.ms.ha.fragment.FaqFragment;
import com.ms.ha.fragment.HajjRightsFragment;

public class ArticlesActivity extends AppCompatActivity implements ArticleSelectedListener {
    public enum ARTICLE_TYPE {
        HAJJ_RIGHTS, DUA, FAQ
    }



    /**
     * Intent extra key whose int value is an ARTICLE_TYPE ordinal.
     */
    public static final String ARTICLE_KEY = "article_key";
    /**
     * Static, so it is shared by every instance and keeps the last text written by the
     * three-argument getIntent until it is written again.
     */
    public static String content = "";



    @Override protected void onCreate(final Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_articles);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        LayoutInflater inflator = LayoutInflater.from(this);
        View v = inflator.inflate(R.layout.titleview, null);

        TextView  titleTV = (TextView) v.findViewById(R.id.title);
        //assign the view to the actionbar
        this.getSupportActionBar().setCustomView(v);


        // Runs only on a fresh start, because after recreation the fragment manager restores the
        // existing fragment and adding one here would duplicate it.
        if (savedInstanceState == null && getIntent().hasExtra(ARTICLE_KEY)) {
            Fragment f;
            // the extra holds the ARTICLE_TYPE ordinal; unknown values are ignored
            switch (getIntent().getIntExtra(ARTICLE_KEY, -1)) {
                // Case numbers follow the ARTICLE_TYPE declaration order, so reordering the enum
                // changes which fragment each case opens.
                case 0: // HAJJ_RIGHTS
                    f = new HajjRightsFragment();
                    startFragment(f);
                    titleTV.setText(getString(R.string.hajj_rights));

                    onArticleSelected(0, content);
                    break;
                case 1: // DUA
                    f = new DuaFragment();
                    startFragment(f);
                    titleTV.setText(getString(R.string.dua));
                    onArticleSelected(0, content);

                    break;
                case 2: // FAQ
                    f = new FaqFragment();
                    startFragment(f);
                    titleTV.setText(getString(R.string.faq));


                    break;
            }
        }


    }

    /**
     * The up arrow finishes the activity rather than navigating to a parent, and other items fall
     * through to the default handling.
     */
    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override public void onArticleSelected(final int position, final String title) {


    }

    /**
     * Nothing is added to the back stack here, so back from a fragment shown this way leaves the
     * activity.
     */
    private void startFragment(Fragment f) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, f);
        transaction.commit();
    }

    /**
     * Text travels to onCreate through the static field, not through the intent extras.
     */
    public static Intent getIntent(final Context context, final ARTICLE_TYPE articleType, String content) {
        ArticlesActivity.content = content;
        Intent intent = new Intent(context, ArticlesActivity.class);
        intent.putExtra(ARTICLE_KEY, articleType.ordinal());
        return intent;
    }
    /**
     * Leaves content untouched, so onCreate sees whatever an earlier call stored, or the empty
     * string if none did.
     */
    public static Intent getIntent(final Context context, final ARTICLE_TYPE articleType) {

        Intent intent = new Intent(context, ArticlesActivity.class);
        intent.putExtra(ARTICLE_KEY, articleType.ordinal());
        return intent;
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        // With an empty back stack the default behavior finishes the activity. Otherwise the top
        // entry is popped and the fragment still in the container is removed.
        if (fm.getBackStackEntryCount() == 0) {
            super.onBackPressed();
        } else {
            fm.popBackStack();
            removeCurrentFragment();
        }
    }



    /**
     * The transaction is committed even when the container is empty, in which case it changes
     * nothing.
     */
    public void removeCurrentFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        if (fragment != null)
            transaction.remove(fragment);
        transaction.commit();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void removeAllFragment() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

}
