/*
 * Builds a list of upcoming events from the event_list table, grouped by date. initDatabase reads
 * every row into EventListModel objects. getEventList then collects the distinct dates in
 * first-seen order and maps each date to its events. loadListLayout inflates one events_list block
 * per date, each with its own ListView bound to EventsAdapter, and appends it to ll_event_list.
 * Each inner ListView is sized to its full content, so all of its rows show inside the outer
 * layout. The options menu carries the same share action as the other screens.
 */
package com.ms.ha.fragment;

import android.annotation.SuppressLint;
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.activity.DatabaseHelper;
import com.ms.ha.adapter.EventsAdapter;
import com.ms.ha.model.EventListModel;
import com.ms.ha.utils.ClassGetterSetter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EventsFirstScreen extends BaseFragment {

	private Context mContext;
	private LinearLayout ll_event_list;
	DatabaseHelper mDBHelper;
	private SQLiteDatabase mDb;
	private List<EventListModel> upcomingEventList;
	/**
	 * Distinct event dates in the order they first appear in the table; each one is also a key of
	 * listDataChild.
	 */
	private List<String> listDataHeader;
	/**
	 * Maps each date string to the events whose date matches it, ignoring case.
	 */
	private HashMap<String, ArrayList<EventListModel>> listDataChild;

	@SuppressLint("InlinedApi")
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			// pre-condition
			return;
		}

		int totalHeight = 20;
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.UNSPECIFIED);
		View listItem = null;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// Passing the previous row back as convertView lets the adapter reuse one view for
			// measuring.
			listItem = listAdapter.getView(i, listItem, listView);
			if (i == 0) {
				listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			// An UNSPECIFIED height spec lets each row report its full natural height.
			listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// count rows have count - 1 dividers between them. An adapter with zero rows gives -1,
		// which subtracts one divider height from the 20.
		params.height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event_list, container,
				false);
		mDBHelper = new DatabaseHelper(getActivity());

		try {
			mDBHelper.updateDataBase();
		} catch (IOException mIOException) {
			throw new Error("UnableToUpdateDatabase");
		}

		initLayout(view);
		// initLayout must come first, because initDatabase ends in loadListLayout, which adds
		// views to ll_event_list.
		initDatabase();
		setHasOptionsMenu(true);

		return view;
	}

	private void initLayout(View view) {
		mContext = getActivity();
		ll_event_list = (LinearLayout) view.findViewById(R.id.ll_event_list);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		getActivity().getMenuInflater().inflate(R.menu.share, menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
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
			sharingIntent.putExtra(Intent.EXTRA_SUBJECT,
					getString(R.string.Share_Subject));
			sharingIntent.putExtra(Intent.EXTRA_TEXT, sharebody);
			startActivity(Intent.createChooser(sharingIntent, "Share via"));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	public void initDatabase() {
		upcomingEventList = new ArrayList<EventListModel>();

		try {
			mDb = mDBHelper.getReadableDatabase();
			Cursor mCursor = mDb
					.rawQuery("SELECT * FROM event_list", null);

			int ID = mCursor.getColumnIndex("ID");
			int EVENT_DATE = mCursor.getColumnIndex("EVENT_DATE");
			int ISLAMIC_DATE = mCursor.getColumnIndex("ISLAMIC_DATE");
			int EVENT_TIME = mCursor.getColumnIndex("EVENT_TIME");
			int EVENT_NAME = mCursor.getColumnIndex("EVENT_NAME");
			int SHORT_DESCRIPTION = mCursor.getColumnIndex("SHORT_DESCRIPTION");

			// An empty table skips the loop and leaves the list empty.
			if (mCursor.moveToFirst()) {
				do {
					int id = mCursor.getInt(ID);
					String date = mCursor.getString(EVENT_DATE);
					String dateislamic = mCursor.getString(ISLAMIC_DATE);
					String time = mCursor.getString(EVENT_TIME);
					String name = mCursor.getString(EVENT_NAME);
					String shortDescription = mCursor.getString(SHORT_DESCRIPTION);
					
					upcomingEventList.add(new EventListModel(id, date, dateislamic,
							time, name, shortDescription));

				} while (mCursor.moveToNext());
			}
			mCursor.close();
		} catch (SQLException err) {

			throw err;
		}
		// Hands the full list to the grouping step, which also builds the layout.
		getEventList(upcomingEventList);
	}

	private void getEventList(List<EventListModel> upcomingEventList) {

		listDataHeader = new ArrayList<String>();
		listDataChild = new HashMap<String, ArrayList<EventListModel>>();

		// Collects one date per event, duplicates included; the next loop removes the repeats.
		for (int i = 0; i < upcomingEventList.size(); i++) {
			String date = upcomingEventList.get(i).getDate();

			listDataHeader.add(date);
		}

		// Iterates a snapshot, and each duplicate occurrence removes the last remaining copy.
		// Example: [A, A, B, A] becomes [A, A, B], then [A, B]; the rest find no repeat. The
		// result keeps first-seen order.
		for (Object value : listDataHeader.toArray()) {
			if (listDataHeader.indexOf(value) != listDataHeader
					.lastIndexOf(value)) {
				listDataHeader.remove(listDataHeader.lastIndexOf(value));
			}
		}

		for (int i = 0; i < listDataHeader.size(); i++) {

			ArrayList<EventListModel> al = new ArrayList<EventListModel>();

			// Scans every event for every date, so the work grows as dates × events. Events keep
			// their table order within a group.
			for (int j = 0; j < upcomingEventList.size(); j++) {
				EventListModel model = upcomingEventList.get(j);

				if (listDataHeader.get(i).equalsIgnoreCase(model.getDate())) {
					al.add(model);
				}
			}

			listDataChild.put(listDataHeader.get(i), al);
		}

		loadListLayout(listDataHeader);
	}

	@SuppressLint("InflateParams")
	private void loadListLayout(List<String> listDataHeader) {

		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int i = 0; i < listDataHeader.size(); i++) {

			// Inflated without a parent because addView below attaches it to ll_event_list.
			View v = inflater.inflate(R.layout.events_list, null);

			TextView tv_date = (TextView) v
					.findViewById(R.id.tv_date);
			TextView tv_date_islamic = (TextView) v
					.findViewById(R.id.tv_date_islamic);

			ListView lv_events = (ListView) v
					.findViewById(R.id.lv_events);

			// The label is the text before the last "-": a header "a-b-c" shows "a-b". A header
			// with no "-" makes substring throw StringIndexOutOfBoundsException.
			int pos = listDataHeader.get(i).lastIndexOf("-");
			tv_date.setText(listDataHeader.get(i).substring(0, pos));

			// Looked up through the field, which holds the same list that was passed in.
			final ArrayList<EventListModel> contentEventList = listDataChild.get(
					this.listDataHeader.get(i));

			if (contentEventList.size() > 0) {
				// The first event's Islamic date labels the whole group.
				tv_date_islamic.setText(contentEventList.get(0).getDateislamic());
			}

			lv_events.setAdapter(new EventsAdapter(mContext, contentEventList));
			lv_events.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					ClassGetterSetter.setUpcomingEventsData(contentEventList.get(position));
					getFragmentManager().beginTransaction().replace(R.id.fragment_container, new EventsDetailPage())
							.addToBackStack(null).commit();
				}
			});

			// Called after setAdapter because it measures the adapter's rows.
			setListViewHeightBasedOnChildren(lv_events);

			// Blocks are appended in header order, so dates appear in the order they first occur
			// in the table.
			ll_event_list.addView(v);

		}

	}
}
