/*
 * Shows a list of FAQ articles read from the app's SQLite database, opens the chosen one in a
 * separate screen, and offers a share menu item. onCreateView builds the DatabaseHelper, runs its
 * update step and wires the ListView. onStart then queries the article table, turns each row into
 * an ArticleModel and installs a fresh ArticleGuideAdapter. A tap reads the row's HTML file name
 * from that adapter and sends an "articles/"-prefixed path to the next screen. The host activity
 * must implement ArticleSelectedListener, which onAttach checks.
 */
package com.ms.ha.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ms.ha.R;
import com.ms.ha.activity.DatabaseHelper;
import com.ms.ha.adapter.ArticleGuideAdapter;
import com.ms.ha.callback.ArticleSelectedListener;
import com.ms.ha.model.ArticleModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ArticleSelectedListener mCallback;
    private ListView lv_guide_article;
    private List<ArticleModel> arrayList;
    private ArticleGuideAdapter adapter;
    private Context mContext;
    /**
     * Created in onCreateView and read in initDatabase, so onStart depends on onCreateView having
     * already run.
     */
    DatabaseHelper mDBHelper;
    private SQLiteDatabase mDb;
    private static final String ARTICLES = "articles";
    private static final String SLASH = "/";


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast makes a host that lacks the interface fail with a ClassCastException as
            // soon as the fragment attaches.
            mCallback = (ArticleSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View layout = inflater.inflate(R.layout.fragment_tour_guide, container, false);
        mDBHelper = new DatabaseHelper(getActivity());
        try {
            // An IOException from the update step is rethrown as an unchecked Error, so the screen
            // is never built over a database whose update failed.
            mDBHelper.updateDataBase();
        } catch (IOException exception) {
            throw new Error("UnableToUpdateDatabase");
        }
        initLayout(layout);
        setHasOptionsMenu(true);
        return layout;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Uses the activity's inflater rather than the one passed in; setHasOptionsMenu(true) in
        // onCreateView is what makes this callback run at all.
        getActivity().getMenuInflater().inflate(R.menu.share, menu);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The share item reuses the R.id.search id
        int id = item.getItemId();
        if (id == R.id.search) {
            StringBuilder body = new StringBuilder();

            body.append("<p><b>As-salamualaikum waRahmatullaahi waBarakatuh</b></p>");
            body.append("<small><p>Recently I came across new app on Hajj Guide. \nAlhamdulilah,it is one of the best app I have used\n It has list of Hajj Activities, Travel Guide, Duas and I really recommend you to download and benefit from it.\n</p></small>");
            body.append("<a href=\"https://play.google.com/store/apps/details?id=com.ms.ha&hl=en\">https://play.google.com/store/apps/details?id=com.ms.ha&hl=en</a>");
            body.append("<p><b>jazakumAllahu khair \n</b></p>");
            String textMessage = body.toString();
            // Html.fromHtml parses the markup and toString drops the tags, so the extra is plain
            // text that matches the text/plain type; the anchor keeps only its visible link text.
            Spanned sp = Html.fromHtml(textMessage);
            String emailBody = sp.toString();

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Share_Subject));
            share.putExtra(Intent.EXTRA_TEXT, emailBody);

            // createChooser shows the app picker on every share instead of reusing a default
            // target.
            startActivity(Intent.createChooser(share, "Share via"));

            return true;
        }

        return super.onOptionsItemSelected(item);

    }


    private void initLayout(View layout) {
        mContext = getActivity();
        lv_guide_article = (ListView) layout.findViewById(R.id.lv_guidearticle);
        lv_guide_article.setOnItemClickListener(this);
        // The list starts empty and is filled in initDatabase, which needs this method to have set
        // both arrayList and lv_guide_article first.
        arrayList = new ArrayList<ArticleModel>();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so returning to this screen re-reads the table
        // and replaces the adapter.
        initDatabase();

    }

    private void initDatabase() {
        // Cleared first so that a repeated onStart does not append a second copy of every article.
        arrayList.clear();
        try {
            mDb = mDBHelper.getReadableDatabase();
            // The category is a bound argument, so only rows whose CATEGORY is exactly FAQ come
            // back.
            Cursor mCursor = mDb.rawQuery("SELECT * FROM article where CATEGORY = ?", new String[]{"FAQ"});
            // This guard is needed because the do-while reads the first row before it tests. With
            // zero rows the list stays empty, and an empty adapter is still set below.
            if (mCursor.getCount() != 0) {
                // Column positions are looked up once by name and reused for every row.
                int id = mCursor.getColumnIndex("ID");
                int title = mCursor.getColumnIndex("TITLE");
                int displayType = mCursor.getColumnIndex("DISPLAY_TYPE");
                int shortDescription = mCursor.getColumnIndex("SHORT_DESCRIPTION");
                int category = mCursor.getColumnIndex("CATEGORY");
                int image = mCursor.getColumnIndex("IMAGE");
                int htmlFileName = mCursor.getColumnIndex("HTML_FILENAME");

                mCursor.moveToFirst();
                Bitmap mArticleIcon;
                do {
                    int articeId = mCursor.getInt(id);
                    String articleTitle = mCursor.getString(title);
                    String articleDisplay = mCursor.getString(displayType);
                    String articleShortDesc = mCursor.getString(shortDescription);
                    String articleCategory = mCursor.getString(category);

                    byte[] articleImage = mCursor.getBlob(image);
                    // A null blob gives a null icon. decodeStream also returns null for bytes it
                    // cannot decode, so ArticleModel may hold a null image either way.
                    if (articleImage != null) {
                        mArticleIcon = BitmapFactory.decodeStream(new ByteArrayInputStream(articleImage));
                    } else {
                        mArticleIcon = null;
                    }
                    String articleFileName = mCursor.getString(htmlFileName);
                    arrayList.add(new ArticleModel(articeId, articleTitle, articleDisplay, articleShortDesc,
                            articleCategory, mArticleIcon, articleFileName));
                } while (mCursor.moveToNext());
            }
            mCursor.close();
        } catch (SQLException mSQLException) {
            throw mSQLException;
        }

        // A new adapter is built around the same list on each start; the "Faq" label is passed
        // through to it.
        adapter = new ArticleGuideAdapter(mContext, arrayList, "Faq");
        lv_guide_article.setAdapter(adapter);

    }


    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        // position indexes the adapter built in initDatabase, so this is the ArticleModel read for
        // that row.
        String result = adapter.getItem(position).getFileName();
        StringBuilder sb = new StringBuilder();
        // For a file name such as q1.html this builds articles/q1.html, the value sent under
        // url_key.
        sb.append(ARTICLES).append(SLASH).append(result);
        Intent articleWebIntent = new Intent(getActivity(), ArticlesURLFragment.class);
        articleWebIntent.putExtra("url_key", sb.toString());
        startActivity(articleWebIntent);
        // The transition is set right after startActivity, which is when it applies.
        getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);

    }

}
