/*
 * Lists the articles in the Places category from the app's SQLite database and opens the chosen
 * one in TourGuideLoadURLFragment. onCreateView updates the database through DatabaseHelper and
 * prepares the list view and the backing list. onStart then reads the rows into ArticleModel
 * objects and sets a fresh adapter, so the list is rebuilt each time the fragment starts. onPause
 * stores the first visible row, and onResume, which runs after onStart, scrolls back to it.
 */
package com.ms.ha.fragment;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.ms.ha.R;
import com.ms.ha.activity.DatabaseHelper;
import com.ms.ha.adapter.ArticleGuideAdapter;
import com.ms.ha.model.ArticleModel;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TourGuideFirstFragment extends BaseFragment implements
		OnItemClickListener {
	private static final String SLASH = "/";
	private static final String ARTICLES = "articles";

	private ArticleGuideAdapter adapter;

	private ListView lv_guide_article;

	private Context mContext;

	private List<ArticleModel> arrayList;

	DatabaseHelper mDBHelper;
	private SQLiteDatabase mDb;

	/**
	 * First visible row, saved in onPause; it starts at 0, so the first resume shows the top.
	 */
	int index = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tour_guide, container,
				false);

		mDBHelper = new DatabaseHelper(getActivity());
		try {
			// Runs before onStart's query, so the query sees the updated database.
			mDBHelper.updateDataBase();
		} catch (IOException mIOException) {
			// Rethrown as an unchecked Error because onCreateView cannot throw IOException.
			throw new Error("UnableToUpdateDatabase");
		}

		initLayout(view);

		setHasOptionsMenu(true);

		return view;
	}

	private void initLayout(View view) {
		mContext = getActivity();

		lv_guide_article = (ListView) view.findViewById(R.id.lv_guidearticle);
		lv_guide_article.setOnItemClickListener(this);

		// Created once here, then cleared and refilled by initDatabase on every start.
		arrayList = new ArrayList<ArticleModel>();

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		getActivity().getMenuInflater().inflate(R.menu.share, menu);
	}

	@Override
	public void onPause() {
		// Saved here because the next onStart sets a new adapter, and that resets the scroll
		// position.
		index = lv_guide_article.getFirstVisiblePosition();
		super.onPause();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onResume() {
		super.onResume();
		if (lv_guide_article != null) {
			// Restores only a row that still exists; e.g. index 5 with 3 rows falls back to row 0.
			if (lv_guide_article.getCount() > index) {
				lv_guide_article.setSelectionFromTop(index, 0);
			} else {
				lv_guide_article.setSelectionFromTop(0, 0);
			}
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.search:	
			Intent intent = new Intent(Intent.ACTION_SEND);
		      intent.setType("text/plain");

		      String Url = "https://play.google.com/store/apps/details?id=com.ms.ha&hl=en";
		      
		      String myshareText = "<p><b>As-salamualaikum waRahmatullaahi waBarakatuh</b></p>" + "<small><p>Recently I came across new app on Hajj Guide. " + "\n"+ "Alhamdulilah,it is one of the best app I have used\n It has list of Hajj Activities, Travel Guide, Duas and I really recommend you to download and benefit from it." + "\n"+"</p></small>" + "<a href=\"" + Url +"\">" + Url + "</a>" + "<p><b>jazakumAllahu khair \n</b></p>";
				String shareText = Html.fromHtml(myshareText).toString();
				
			     
			      intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Share_Subject));
			      intent.putExtra(Intent.EXTRA_TEXT,shareText );
			      startActivity(Intent.createChooser(intent, "Share via"));
		          break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;

	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart follows onCreateView, so arrayList, mDBHelper and the list view are already set.
		initDatabase();
	}

	private void initDatabase() {
		// Clearing keeps rows from a previous start from being listed twice.
		arrayList.clear();
		try {
			mDb = mDBHelper.getReadableDatabase();
			Cursor cursor = mDb
					.rawQuery("SELECT * FROM article where CATEGORY = ?",
							new String[] { "Places" });
			// An empty result skips moveToFirst and the loop, which leaves an empty list behind
			// the adapter.
			if (cursor.getCount() != 0) {

				// Looked up once, outside the loop, because the indexes are the same for every
				// row.
				int idColumnIndex = cursor.getColumnIndex("ID");
				int titleColumnIndex = cursor.getColumnIndex("TITLE");
				int displayColumnIndex = cursor.getColumnIndex("DISPLAY_TYPE");
				int desColumnIndex = cursor
						.getColumnIndex("SHORT_DESCRIPTION");
				int categoryColumnIndex = cursor.getColumnIndex("CATEGORY");
				int imageColumnIndex = cursor.getColumnIndex("IMAGE");
				int htmlColumnIndex = cursor.getColumnIndex("HTML_FILENAME");

				Bitmap bm = null;

				cursor.moveToFirst();
				// A do/while fits here because moveToFirst has already placed the cursor on a row;
				// moveToNext returns false after the last one.
				do {
					int articleId = cursor.getInt(idColumnIndex);
					String articleTitle = cursor.getString(titleColumnIndex);
					String articleDisplay = cursor
							.getString(displayColumnIndex);
					String articleDes = cursor.getString(desColumnIndex);
					String articleCategory = cursor
							.getString(categoryColumnIndex);
					byte[] imageStringBuffer = cursor
							.getBlob(imageColumnIndex);
					// A null blob resets bm to null, so a row without an image does not reuse the
					// previous row's bitmap.
					if (imageStringBuffer != null) {
						@SuppressWarnings("deprecation")
						ByteArrayInputStream imageStream = new ByteArrayInputStream(
								imageStringBuffer);
						// decodeStream returns null when the bytes cannot be decoded as an image.
						bm = BitmapFactory.decodeStream(imageStream);
					} else {
						bm = null;
					}
					String articleHtml = cursor.getString(htmlColumnIndex);
					arrayList.add(new ArticleModel(articleId, articleTitle,
							articleDisplay, articleDes, articleCategory, bm,
							articleHtml));

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException mSQLException) {
			// Query errors propagate to the caller unchanged.
			throw mSQLException;
		}

		// A new adapter is set on every start, built from the refilled list.
		adapter = new ArticleGuideAdapter(mContext, arrayList, "Tour");
		lv_guide_article.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked item gives the HTML file name; e.g. a.html becomes articles/a.html.
		String fileName = adapter.getItem(position).getFileName();

		Intent i = new Intent(getActivity(), TourGuideLoadURLFragment.class);
		i.putExtra("url_key", ARTICLES + SLASH + fileName);
		// upper_text becomes the label of the back control on the article screen.
		i.putExtra("upper_text", "Tour Guide");
		startActivity(i);
		// Called after startActivity so the slide animation applies to this transition.
		getActivity().overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}
}
