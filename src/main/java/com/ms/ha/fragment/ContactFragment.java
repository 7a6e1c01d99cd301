/*
 * Shows a list of contacts read from the contact table of the app's bundled SQLite database, and
 * offers a share action in the options menu. When the fragment attaches, the host activity is cast
 * to ArticleSelectedListener. When the view is built, the database is refreshed through
 * DatabaseHelper, the ListView is found, the rows are loaded into ContactModel objects and bound
 * through ContactAdapter, and READ_CONTACTS is requested if it is not yet granted. initLayout must
 * run before initDatabase, because initDatabase sets its adapter on lv_contacts.
 */
package com.ms.ha.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ms.ha.R;
import com.ms.ha.activity.DatabaseHelper;
import com.ms.ha.adapter.ContactAdapter;
import com.ms.ha.callback.ArticleSelectedListener;
import com.ms.ha.model.ContactModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ContactFragment extends Fragment{

	private Context mContext;
	private ListView lv_contacts;
	private ContactAdapter adapter;
	DatabaseHelper mDBHelper;
	private SQLiteDatabase mDb;
	private List<ContactModel> mArrayList;
	private ArticleSelectedListener mCallback;
	
	@Override
	public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept from attach time; initDatabase later builds ContactAdapter with this context.
        mContext = activity;
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // A host that does not implement the listener fails here, at attach time. The caught
            // exception is replaced by a new one whose message names the required listener.
            mCallback = (ArticleSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.acitivity_contacts, container, false);
		mDBHelper = new DatabaseHelper(getActivity());
	     
	     try {
	    	 
	    	 // Runs before any query so the tables read below are in place. An IOException is
	    	 // turned into an Error, which ends the app instead of leaving an empty list.
	    	 mDBHelper.updateDataBase();
	 	}catch (IOException mIOException) {
	 		throw new Error("UnableToUpdateDatabase");
	 	}
	     
	     initLayout(view);
	     initDatabase();
	     // Without this call, onCreateOptionsMenu and onOptionsItemSelected are never invoked for
	     // this fragment.
	     setHasOptionsMenu(true);
	     
	     // The list above is already filled from the app database, so it does not wait for this
	     // permission.
	     checkPermission();
	     
		return view;
	}
	
	/**
	 * Returns true only when READ_CONTACTS is already granted. Otherwise it asks the user with
	 * request code 123 and returns false at once, because the user's answer arrives later through
	 * the permission-result callback.
	 */
	private boolean checkPermission(){
		
		boolean permissionStatus = true;
		
		if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            
			permissionStatus = false;
			
                requestPermissions(
                        new String[]{Manifest.permission.READ_CONTACTS}
                        , 123);
        }
		
		return permissionStatus;
	}
	
	private void initLayout(View view){
		lv_contacts = (ListView)view.findViewById(R.id.lv_contacts);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// Uses the activity's inflater rather than the one passed in; both fill the same menu.
		getActivity().getMenuInflater().inflate(R.menu.share, menu);
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the item with id search is handled, and it launches a share. Any other id goes to
		// the superclass, and its result is returned.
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
			// fromHtml turns the markup into styled text and toString drops the styling. The
			// shared text is therefore plain: the tags vanish and the anchor leaves only its
			// visible text.
			String sharebody = Html.fromHtml(builder.toString()).toString();
			
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Share_Subject));
			sharingIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
			// The chooser lets the user pick any app that accepts a text/plain ACTION_SEND.
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
	
	/**
	 * initialise data from sqlite database
	 */
	
	public void initDatabase() {
		// A fresh list on each call, so a second load replaces rows instead of appending
		// duplicates.
		mArrayList = new ArrayList<ContactModel>();
		try {
			mDb = mDBHelper.getReadableDatabase();
			Cursor cursor = mDb.rawQuery("SELECT * FROM contact", null);
			// An empty table skips the loop, leaving an empty list and an empty adapter. Column
			// indexes are looked up once, before the loop.
			if (cursor.getCount() != 0) {

				int ID = cursor.getColumnIndex("ID");
				int NAME = cursor.getColumnIndex("NAME");
				int PHOTO = cursor.getColumnIndex("PHOTO");
				int TITLE = cursor.getColumnIndex("TITLE");
				int PHONE = cursor.getColumnIndex("PHONE");
				int EMAIL = cursor.getColumnIndex("EMAIL");
				int MEMO = cursor.getColumnIndex("MEMO");
				int LANGUAGE = cursor.getColumnIndex("LANGUAGE");

				cursor.moveToFirst();

				do {

					int id = cursor.getInt(ID);
					String name = cursor.getString(NAME);
					String photo = cursor.getString(PHOTO);
					String title = cursor.getString(TITLE);
					String phone = cursor.getString(PHONE);
					String email = cursor.getString(EMAIL);
					String memo = cursor.getString(MEMO);
					String language = cursor.getString(LANGUAGE);

					// Rows are appended in cursor order, which is the order the adapter shows
					// them.
					mArrayList.add(new ContactModel(id, name, photo, title,
							phone, email,memo,language));

				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException mSQLException) {

			// Rethrown unchanged, so a query failure reaches the caller of onCreateView.
			throw mSQLException;
		}
		
		if(mArrayList != null){
			adapter = new ContactAdapter(mContext, mArrayList);		
			lv_contacts.setAdapter(adapter);
		}
	}

}
