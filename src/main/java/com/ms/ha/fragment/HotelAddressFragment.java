/*
 * Lists every row of the hotel table and, on a tap, opens a detail screen. That screen gets the
 * hotel's HTML page path and its coordinates as extras. onAttach keeps the host as context and
 * requires it to implement ArticleSelectedListener. The rows are loaded once in onCreateView, so
 * the list is rebuilt only when the view is recreated, not on every start. index carries the first
 * visible row from onPause to onResume, and the share menu works as in the other list screens.
 */
package com.ms.ha.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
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
import com.ms.ha.adapter.HotelGuideAdapter;
import com.ms.ha.callback.ArticleSelectedListener;
import com.ms.ha.model.HotelModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HotelAddressFragment extends BaseFragment  implements AdapterView.OnItemClickListener {

	private static final String ARTICLES = "articles";
	private static final String SLASH = "/";

	private ListView lv_hotels;
	private HotelGuideAdapter adapter;

	private Context mContext;
	private ArticleSelectedListener mCallback;

	private SQLiteDatabase mDb;
	private List<HotelModel> mArrayList;

	int   index = 0;      //Scroll position
	DatabaseHelper mDBHelper;

	/**
	 * mContext is set here, before onCreateView runs. initDatabase relies on it when it builds the
	 * adapter.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
		try {
			// A host that does not implement ArticleSelectedListener fails at attach time. The
			// failure is a ClassCastException whose message includes the activity's toString.
			mCallback = (ArticleSelectedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.hotel_address, container, false);
		
		mDBHelper = new DatabaseHelper(getActivity());
		try {
			// The database must be up to date before initDatabase queries it. An IOException
			// becomes an Error, which ends the app.
			mDBHelper.updateDataBase();
		} catch (IOException mIOException) {
			throw new Error("UnableToUpdateDatabase");
		}


		initLayout(view);
		// Runs after initLayout, because it sets the adapter on lv_hotels, which initLayout
		// creates.
		initDatabase();
        
		setHasOptionsMenu(true);
		return view;
	}

	private void initLayout(View view) {

		lv_hotels = (ListView) view.findViewById(R.id.lv_contact);

		lv_hotels.setOnItemClickListener(this);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		super.onCreateOptionsMenu(menu, inflater);
		// Inflate the menu items for use in the action bar
		MenuInflater mi = getActivity().getMenuInflater();
		// The share menu is inflated through the activity's inflater into this screen's menu.
		mi.inflate(R.menu.share, menu);
	}


	@Override
	public void onPause() {

		// Captured before the view can be destroyed, so that onResume can restore the position.
		index = lv_hotels.getFirstVisiblePosition(); //Get top index
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(lv_hotels != null){
			// With 8 hotels and index 3, row 3 is placed at the top. With index 8 or more, no such
			// row exists, so the list goes to row 0.
			if(lv_hotels.getCount() > index){  // Check if the saved position still exists
				lv_hotels.setSelectionFromTop(index, 0);// set position 
			}else{
				lv_hotels.setSelectionFromTop(0, 0);// set position 
			}
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the share entry is handled here. Other ids go to the base class.
		if (id == R.id.search) {
		
			String emailText = "<p><b>As-salamualaikum waRahmatullaahi waBarakatuh</b></p>"+
								"<small><p>Recently I came across new app on Hajj Guide. "
								+"\nAlhamdulilah,it is one of the best app I have used"
								+"\n It has list of Hajj Activities, Travel Guide, Duas and I really recommend you" +
								" to download and benefit from it.\n</p></small>"+
								"<a href=\"https://play.google.com/store/apps/details?id=com.ms.ha&hl=en\">https://play.google.com/store/apps/details?id=com.ms.ha&hl=en</a>"+
								"<p><b>jazakumAllahu khair \n</b></p>";
			// The HTML is reduced to plain text to match the text/plain type set below.
			final String message = Html.fromHtml(emailText).toString();
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.Share_Subject));
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);	     
			startActivity(Intent.createChooser(sharingIntent,"Share via"));
			
		}else{
			return super.onOptionsItemSelected(item);
		}
		return true;
	}




	public void initDatabase() {

		// A new list is created on each call, so calling this again replaces the rows instead of
		// appending to them.
		mArrayList = new ArrayList<HotelModel>();

		Cursor cursor;

		try {
			mDb = mDBHelper.getReadableDatabase();

			// There is no WHERE or ORDER BY clause, so every hotel row comes back in whatever
			// order SQLite returns it.
			cursor = mDb.rawQuery("SELECT * FROM hotel",null);

			
			// With zero rows the loop is skipped and the adapter gets an empty list. Otherwise
			// moveToFirst is sure to land on a row.
			if (cursor.getCount() != 0) {
				int idColumnIndex = cursor.getColumnIndex("ID");
				int nameColumnIndex = cursor.getColumnIndex("Name");
				int addressColumnIndex = cursor.getColumnIndex("Address");
				int descriptionColumnIndex = cursor.getColumnIndex("Description");
				int latitudeColumnIndex = cursor.getColumnIndex("Latitude");
				int longitudeColumnIndex = cursor.getColumnIndex("Longitude");
				int detailsColumnIndex = cursor.getColumnIndex("Details");

				cursor.moveToFirst();
				do {
					int id = cursor.getInt(idColumnIndex);
					String name = cursor.getString(nameColumnIndex);
					String address = cursor.getString(addressColumnIndex);
					String description = cursor.getString(descriptionColumnIndex);
					String latitude = cursor.getString(latitudeColumnIndex);
					String longitude = cursor.getString(longitudeColumnIndex);
					String htmlFilename = cursor.getString(detailsColumnIndex);

					
					// Arguments go in this order: id, Name, Address, Description, Latitude,
					// Longitude, and Details as the file name.
					mArrayList.add(new HotelModel(id, name, address, description, latitude, longitude, htmlFilename));
				} while (cursor.moveToNext());
			}
			cursor.close();
		}catch (SQLException mSQLException) {
			throw mSQLException;
		}

		if (mArrayList != null) {

			adapter = new HotelGuideAdapter(mContext, mArrayList);
			lv_hotels.setAdapter(adapter);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View selectedView,
			int position, long id) {

		// position indexes the adapter's items, which are mArrayList in cursor order.
		HotelModel hotel = adapter.getItem(position);
		final String fileName = hotel.getFileName();
		
		final String strLatitude1 = hotel.getLatitude();
		final String strLongitude1 = hotel.getLongitude();
		
		// Lat2 and Lon2 come from the same getters as Lat1 and Lon1, so both pairs hold identical
		// values.
		final String strLatitude2 = hotel.getLatitude();
		System.out.println("Latget"+hotel.getLatitude());
		final String strLongitude2 = hotel.getLongitude();
		
		Intent intent = new Intent(getActivity(),TourGuideLoadURLFragment.class);
		// The page path is built the same way as for articles: "articles/" plus the hotel's
		// Details value.
		intent.putExtra("url_key", ARTICLES + SLASH + fileName);
		intent.putExtra("upper_text", "Hotel");
		intent.putExtra("Lat1",strLatitude1);
		intent.putExtra("Lon1", strLongitude1);
		intent.putExtra("Lat2",strLatitude2);
		intent.putExtra("Lon2", strLongitude2);

		
		startActivity(intent);
		getActivity().overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}
	
  
	
}
