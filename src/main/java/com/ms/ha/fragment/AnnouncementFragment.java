/*
 * Shows the rows of the local announcements table in a list and offers a share action in the
 * options menu. On view creation it first has DatabaseHelper update the database, then reads every
 * row into AnnouncementsModel objects and hands them to an AnnouncementDetailsAdapter. The host
 * must be a MainActivity, for the title, and must implement ArticleSelectedListener, which
 * onAttach enforces by cast.
 */
package com.ms.ha.fragment;

import android.app.Activity;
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
import android.widget.ListView;

import com.ms.ha.R;
import com.ms.ha.activity.DatabaseHelper;
import com.ms.ha.activity.MainActivity;
import com.ms.ha.adapter.AnnouncementDetailsAdapter;
import com.ms.ha.callback.ArticleSelectedListener;
import com.ms.ha.model.AnnouncementsModel;

import java.io.IOException;
import java.util.ArrayList;

public class AnnouncementFragment extends Fragment {

	DatabaseHelper mDBHelper;
	private ArrayList<AnnouncementsModel> arrayListData;
	private ListView lv_listActions;
	private SQLiteDatabase mDb;
	private AnnouncementDetailsAdapter adapter;

	private ArticleSelectedListener mCallback;

	// The activity that creates an instance of this fragment must
	// implement this interface.
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mCallback = (ArticleSelectedListener) activity;
		} catch (ClassCastException e) {
			// The hosting activity does not implement the interface, so
			// throw an exception.
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	// Inflate the fragment view
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.activity_annoucement, container, false);

		// A new helper is made each time the view is built; updateDataBase runs before initLayout
		// so the query below reads the updated data.
		mDBHelper = new DatabaseHelper(getActivity());
		try {

			mDBHelper.updateDataBase();

		} catch (IOException mIOException) {
			// The IOException becomes an unchecked Error that propagates out of onCreateView
			// rather than leaving an empty list.
			throw new Error("UnableToUpdateDatabase");
		}

		initLayout(view);
		((MainActivity) getActivity()).setActionBarTitle("Announcements");
		// Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
		// called.
		setHasOptionsMenu(true);

		return view;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Inflates through the activity's inflater, not the one passed in; the share menu holds
		// the item handled below.
		getActivity().getMenuInflater().inflate(R.menu.share, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String st_hajjLink = "<a href=\"https://play.google.com/store/apps/details?id=com.ms.ha&hl=en\">"
				+ "https://play.google.com/store/apps/details?id=com.ms.ha&hl=en"
				+ "</a>";

		// Html.fromHtml turns the markup into styled text and toString drops the styling, leaving
		// plain text with the link's visible URL for the text/plain share.
		String shareBody = Html.fromHtml(
				"<p><b>As-salamualaikum waRahmatullaahi waBarakatuh</b></p>"
						+ "<small><p>Recently I came across new app on Hajj Guide. "
						+ "\nAlhamdulilah,it is one of the best app I have used\n"
						+ " It has list of Hajj Activities, Travel Guide, Duas and I really recommend you to download and benefit from it.\n</p></small>"
						+ st_hajjLink + "<p><b>jazakumAllahu khair \n</b></p>")
				.toString();
		switch (item.getItemId()) {
		// The item with id search opens the share chooser; any other id goes to the default
		// handling.
		case R.id.search:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Share_Subject));
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
			// createChooser makes the user pick a target app each time instead of using a
			// remembered default.
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}

	}

	private void initLayout(View view) {
		lv_listActions = (ListView) view.findViewById(R.id.lv_listActions);
		arrayListData = new ArrayList<AnnouncementsModel>();
		// Fetching Values from DB
		try {
			mDb = mDBHelper.getReadableDatabase();
			// Columns are looked up by name below, so the table's column order does not matter.
			Cursor mCur = mDb.rawQuery("SELECT * FROM announcements", null);
			// An empty table skips the loop, because the do-while would read a row before checking
			// moveToFirst's result.
			if (mCur.getCount() != 0) {

				final int ID = mCur.getColumnIndex("ID");
				final int TITLE = mCur.getColumnIndex("TITLE");
				final int MESSAGE = mCur.getColumnIndex("MESSAGE");
				final int DATE = mCur.getColumnIndex("DATE");

				mCur.moveToFirst();
				do {
					final int id = mCur.getInt(ID);
					final String title = mCur.getString(TITLE);
					final String msg = mCur.getString(MESSAGE);
					final String date = mCur.getString(DATE);
					final AnnouncementsModel model = new AnnouncementsModel(id, title, msg, date);
					arrayListData.add(model);
				}

				while (mCur.moveToNext());
			}
			mCur.close();
		} catch (SQLException mSQLException) {
			throw mSQLException;
		}

		// seting data to adapter
		if (arrayListData != null) {
			// An empty table still gets an adapter, which shows zero rows.
			adapter = new AnnouncementDetailsAdapter(getActivity(), arrayListData);
			lv_listActions.setAdapter(adapter);

		}
	}
}
