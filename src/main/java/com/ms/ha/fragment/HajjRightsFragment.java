/*
 * Lists the articles in the "Hajj Rites" category from the app's SQLite database, opens the tapped
 * article's HTML page in another screen, and offers a share action in the options menu.
 * onCreateView brings the database up to date and wires the list. onStart reloads the rows into
 * arrayList and sets a new adapter each time the fragment becomes visible. onPause saves the top
 * visible row in index, and onResume scrolls back to that row if the list still has that many
 * rows.
 */
package com.ms.ha.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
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
import com.ms.ha.adapter.HujjRitesAdapter;
import com.ms.ha.model.ArticleModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HajjRightsFragment extends Fragment implements AdapterView.OnItemClickListener {



	/**
	 * ARTICLES and SLASH are joined with an article's file name to build a relative path such as
	 * "articles/name.html", which is sent as url_key.
	 */
	private static final String ARTICLES = "articles";
	private static final String SLASH = "/";

	private ListView lv_guide_article;
	private HujjRitesAdapter adapter;

	private Context mContext;

	private SQLiteDatabase mDb;
	private List<ArticleModel> arrayList;


	/**
	 * Starts at 0, so the first onResume scrolls to the top. After that it holds the row captured
	 * in onPause.
	 */
	int   index = 0;      //Scroll position
 	
	DatabaseHelper mDBHelper;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tour_guide, container,
				false);
		mDBHelper = new DatabaseHelper(getActivity());
		try {
			// The database is updated before any query runs. An IOException becomes an Error,
			// which stops the app instead of showing an empty list.
			mDBHelper.updateDataBase();
		} catch (IOException mIOException) {
			throw new Error("UnableToUpdateDatabase");
		}

		// Must run before onStart, because initDatabase clears arrayList and sets the adapter on
		// lv_guide_article, and both are created here.
		initLayout(view);

		// Without this call the host never calls onCreateOptionsMenu or onOptionsItemSelected on
		// this fragment.
		setHasOptionsMenu(true);
		return view;
	}

	private void initLayout(View view) {

		mContext = getActivity();

		lv_guide_article = (ListView) view.findViewById(R.id.lv_guidearticle);
		lv_guide_article.setOnItemClickListener(this);

		arrayList = new ArrayList<ArticleModel>();

	}


	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
		MenuInflater mi = getActivity().getMenuInflater();
		// Inflates through the activity's inflater into the menu passed in; the inflater parameter
		// is not used.
		mi.inflate(R.menu.share, menu);
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		// The share entry in the share menu has the id search. Any other id goes to the base
		// class, which returns false by default.
		if (id == R.id.search) {
		
			String emailText = "<p><b>As-salamualaikum waRahmatullaahi waBarakatuh</b></p>"+
								"<small><p>Recently I came across new app on Hajj Guide. "
								+"\nAlhamdulilah,it is one of the best app I have used"
								+"\n It has list of Hajj Activities, Travel Guide, Duas and I really recommend you" +
								" to download and benefit from it.\n</p></small>"+
								"<a href=\"https://play.google.com/store/apps/details?id=com.ms.ha&hl=en\">https://play.google.com/store/apps/details?id=com.ms.ha&hl=en</a>"+
								"<p><b>jazakumAllahu khair \n</b></p>";
			// fromHtml parses the markup and toString drops the styling. This leaves plain text
			// that keeps the link's visible text, which matches the text/plain type set below.
			final String message = Html.fromHtml(emailText).toString();
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.Share_Subject));
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message );	     
			// createChooser makes the system show an app picker titled "Share via" on every share,
			// instead of using a default app.
			startActivity(Intent.createChooser(sharingIntent,"Share via"));
			
		}else{
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		initDatabase();
	}

	private void initDatabase() {

		// onStart runs each time the fragment returns to view. Without clearing, the same rows
		// would be appended again and appear twice.
		arrayList.clear();
		
		final String CATEGORY = "Hajj Rites";

		Cursor cursor;

		try {
			mDb = mDBHelper.getReadableDatabase();

			// The category is bound as a parameter, so only rows whose CATEGORY is exactly "Hajj
			// Rites" are returned.
			cursor = mDb.rawQuery("SELECT * FROM article where CATEGORY = ?", new String[] {CATEGORY});

			
			// An empty result skips the loop, so the do-while below always starts on a real first
			// row. An empty list still gets an adapter.
			if (cursor.getCount() != 0) {
				// Column indices are looked up once by name, so the table's column order doesn't
				// matter.
				int articleId = cursor.getColumnIndex("ID");
				int articleTitle = cursor.getColumnIndex("TITLE");
				int articleType = cursor.getColumnIndex("DISPLAY_TYPE");
				int articleDescription = cursor.getColumnIndex("SHORT_DESCRIPTION");
				int articleCategory = cursor.getColumnIndex("CATEGORY");
				int articleImage = cursor.getColumnIndex("IMAGE");
				int articleHtmlFileName = cursor.getColumnIndex("HTML_FILENAME");

				cursor.moveToFirst();
				do {
					int id = cursor.getInt(articleId);
					String title = cursor.getString(articleTitle);
					String type = cursor.getString(articleType);
					String description = cursor.getString(articleDescription);
					String category = cursor.getString(articleCategory);
					cursor.getBlob(articleImage);
					String htmlFilename = cursor.getString(articleHtmlFileName);

					arrayList.add(new ArticleModel(id, title, type, description,
							category, htmlFilename));
				} while (cursor.moveToNext());
			}
			cursor.close();
			
		}catch (SQLException mSQLException) {
			throw mSQLException;
		}

		// A new adapter is built on every load, and the list's scroll state is then restored by
		// onResume.
		adapter = new HujjRitesAdapter(mContext, arrayList,"hajj");
		lv_guide_article.setAdapter(adapter);
	
	}




	@Override
	public void onPause() {

		// Saved here so that onResume can return to this row after onStart rebuilds the adapter.
		index = lv_guide_article.getFirstVisiblePosition(); //Get top index
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(lv_guide_article != null){
			// If the list has 12 rows and index is 5, row 5 is placed at the top edge (offset 0).
			// If index is 15, that row no longer exists, so the list goes to row 0.
			if(lv_guide_article.getCount() > index){  // Check if the saved position still exists
				lv_guide_article.setSelectionFromTop(index, 0);// set position 
			}else{
				lv_guide_article.setSelectionFromTop(0, 0);// set position 
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View selectedView,
			int position, long id) {

		// position indexes the adapter's items, which are arrayList's rows in cursor order.
		ArticleModel article = adapter.getItem(position);
		final String fileName = article.getFileName();
		Intent intent = new Intent(getActivity(),TourGuideLoadURLFragment.class);
		// If HTML_FILENAME is "ihram.html", url_key becomes "articles/ihram.html".
		intent.putExtra("url_key", ARTICLES + SLASH + fileName);
		intent.putExtra("upper_text", "Hajj Rites");
		
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	
}
