/*
 * Lists duas from the dua table of the bundled database and opens one when tapped; the options
 * menu carries the same share action as the other screens. onCreateView refreshes the database and
 * wires the ListView with this fragment as its click listener. onStart then reads every row into
 * duaModel objects and sets a new DuaAdapter, so the list is rebuilt each time the fragment
 * starts. onPause records the first visible row and onResume scrolls back to it. A tap sends the
 * row's number and title to DuainnerPage, except number "14", which sends a path under articles to
 * TourGuideLoadURLFragment.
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

import com.activeandroid.query.Select;
import com.ms.ha.R;
import com.ms.ha.activity.DatabaseHelper;
import com.ms.ha.activity.DuainnerPage;
import com.ms.ha.adapter.DuaAdapter;
import com.ms.ha.model.duaModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DuaFragment  extends Fragment implements AdapterView.OnItemClickListener{

	/**
	 * Joined as ARTICLES + SLASH + filename to build the path for the "14" row; for example, a
	 * filename x.html gives articles/x.html.
	 */
	private static final String ARTICLES = "articles";
	
	private List<duaModel> arrayList;

	DatabaseHelper mDBHelper;
	private SQLiteDatabase mDb;
	private DuaAdapter adapter;

	private ListView lv_guide_article;
	private Context mContext;

	private static final String SLASH = "/";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_tour_guide,container, false);
		mDBHelper = new DatabaseHelper(getActivity());
		try {
			// Must succeed before onStart queries the dua table. An IOException becomes an Error
			// that ends the app.
			mDBHelper.updateDataBase();
		} catch (IOException mIOException) {
			throw new Error("UnableToUpdateDatabase");
		}
		initLayout(view);
		setHasOptionsMenu(true);
		return view;
	}

	/**
	 * initLayout - called when layout initialize
	 */

	private void initLayout(View view) {
		// This context is the one DuaAdapter is built with in initDatabase.
		mContext = getActivity();
		lv_guide_article = (ListView) view.findViewById(R.id.lv_guidearticle);
		// Taps on rows are delivered to onItemClick below.
		lv_guide_article.setOnItemClickListener(this);
		// Starts empty so the field is not null before onStart replaces it with the loaded rows.
		arrayList = new ArrayList<duaModel>();

	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		getActivity().getMenuInflater().inflate(R.menu.share, menu);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case R.id.search:
			StringBuilder builder = new StringBuilder();
			builder.append("<p><b>As-salamualaikum waRahmatullaahi waBarakatuh</b></p>");
			builder.append("<small><p>Recently I came across new app on Hajj Guide. \nAlhamdulilah"
					+ ",it is one of the best app I have used\n"
					+ " It has list of Hajj Activities, Travel Guide,"
					+ " Duas and I really recommend you to download and benefit from it.\n</p></small>");
			builder.append("<a href=\"https://play.google.com/store/apps/details?id=com.ms.ha&hl=en\">https://play.google.com/store/apps/details?id=com.ms.ha&hl=en</a>");
			builder.append("<p><b>jazakumAllahu khair \n</b></p>");
			String sharebody = Html.fromHtml(builder.toString()).toString();
			
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Share_Subject));
			sharingIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Loading here rather than in onCreateView re-reads the table and replaces the adapter
		// every time the fragment starts again.
		initDatabase();
	}

	/**
	 * Initialise Database and set Values to Listview
	 * 
	 * 
	 */
	private void initDatabase() {
		new Select();
		arrayList = new ArrayList<duaModel>();
		
		try {
			mDb = mDBHelper.getReadableDatabase();
			Cursor cursor = mDb.rawQuery("SELECT * FROM dua",null);
			// An empty table skips the loop, so the adapter gets an empty list.
			if (cursor.getCount() != 0) {

				int ID = cursor.getColumnIndex("ID");
				int Number = cursor.getColumnIndex("Number");
				int Filename = cursor.getColumnIndex("Filename");
				int Title = cursor.getColumnIndex("Title");

				cursor.moveToFirst();

				do {

					int id = cursor.getInt(ID);
					String number = cursor.getString(Number);
					String filename = cursor.getString(Filename);
					String title = cursor.getString(Title);

					arrayList.add(new duaModel(id, number, filename,title));

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException mSQLException) {

			throw mSQLException;
		}
		// A new adapter replaces any earlier one and the list returns to the top. onResume, which
		// runs after onStart, restores the saved position.
		adapter = new DuaAdapter(mContext, arrayList);
		lv_guide_article.setAdapter(adapter);
	}
	
	 /**
	  * First visible row, saved in onPause; it stays 0 until the first pause.
	  */
	 int index=0;
	 @Override
	 public void onPause() {
		 // Captured before super.onPause while the list still holds its current scroll state.
		 index = lv_guide_article.getFirstVisiblePosition();
	    super.onPause();
	 }
	    
	 @Override
	 public void onResume() {
	  super.onResume();
	  if(lv_guide_article != null){
		  // If the reloaded list is shorter than the saved position (for example index 12 with 10
		  // rows), it scrolls to the top instead. An offset of 0 places the row flush with the top
		  // of the list.
		  if(lv_guide_article.getCount()>index)
			  lv_guide_article.setSelectionFromTop(index, 0);
		  else
			  lv_guide_article.setSelectionFromTop(0, 0);
	  }
	 }
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Looks up the model through the adapter by the tapped position.
		duaModel dua = adapter.getItem(position);
		String number = dua.getnumber();
		
		// The row number is compared as a string. Only "14" takes the file branch; every other row
		// passes its number itself as url_key.
		if (number.equals("14")) {
			String filename = dua.getFilename();
			String val = ARTICLES + SLASH + filename;
			Intent intent = new Intent(getActivity(),
					TourGuideLoadURLFragment.class);
			intent.putExtra("url_key", val);
			intent.putExtra("upper_text", dua.getTitle());
			startActivity(intent);
			// Sets the slide-in-from-right transition for the screen being opened.
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}else{
			Intent intent = new Intent(getActivity(),DuainnerPage.class);
			intent.putExtra("url_key", number);
			intent.putExtra("upper_text", dua.getTitle());
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
		}
	}
}
