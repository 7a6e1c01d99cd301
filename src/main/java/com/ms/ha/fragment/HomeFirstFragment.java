/*
 * Builds the home screen: a grid of eleven labelled icons, plus a share action in the options
 * menu. Tapping a cell opens MainActivity with that cell's 1-based number. prepareList fills two
 * parallel lists, labels and drawable ids, which GridviewAdapter pairs by index. For that reason
 * it must run before the adapter is created. onCreateView also opens the "Database" shared
 * preferences and keeps an editor for them.
 */
package com.ms.ha.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.activity.MainActivity;
import com.ms.ha.adapter.AnnouncementAdapter;
import com.ms.ha.adapter.GridviewAdapter;
import com.ms.ha.adapter.UpcomingEventsAdapter;
import com.ms.ha.model.EventListModel;
import com.ms.ha.utils.CopyUtils;

import java.util.ArrayList;

public class HomeFirstFragment extends BaseFragment {
	
	private ListView lv_announcements;
	private AnnouncementAdapter annoucementAdapter;
	private ListView lv_upcomingevents;
	private UpcomingEventsAdapter upcomingAdapter;
	private ArrayList<EventListModel> upcomingEventList;
	private Context mContext;
	private GridviewAdapter mAdapter;
	private GridView gridView;
	private ArrayList<String> listLabels;
	private ArrayList<Integer> listIcons;
	private ProgressDialog mProgressDialog;
	private String path = Environment.getExternalStorageDirectory().getAbsolutePath()+"/HajjAp";
	private TextView tv_moreevents;
	private TextView tv_moreannouncements;
	private TextView tv_noAnnouncements;
	SharedPreferences prefdatabase;
	SharedPreferences.Editor editor ;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragmetn_home, container, false);

		// Only this app can read the "Database" preferences. editor is an editor for the same
		// file, and changes take effect only when it is applied or committed.
		prefdatabase= getActivity().getSharedPreferences("Database",Context.MODE_PRIVATE);
		editor = prefdatabase.edit();  
		// The bundled article pages are copied to the SD folder, where the article screens read
		// them, on the first start only.
		if (!prefdatabase.getBoolean("articlesCopied", false)) {
			CopyUtils.with(getActivity()).copyDir("articles", path);
			editor.putBoolean("articlesCopied", true).commit();
		}


		setHasOptionsMenu(true);
		// Must come before the GridviewAdapter is built, since the adapter receives listLabels
		// and listIcons as they are at that moment.
		prepareList();
		mAdapter = new GridviewAdapter(getActivity(), listLabels, listIcons);
		gridView = (GridView) view.findViewById(R.id.gridView1);
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				Intent intent = new Intent(getActivity(), MainActivity.class);
				// Grid positions start at 0, so 1 is added. Tapping "Events" at position 0 sends
				// 1, and tapping "Ask a Question" at position 10 sends 11. MainActivity therefore
				// gets a number tied to the order in prepareList.
				intent.putExtra("position", position+1);
				startActivity(intent);

			}
		});

		return view;
	}
	
	/**
	 * The lists are parallel: entry i of listLabels labels the drawable at entry i of listIcons.
	 * Both must keep the same length (11) and order. Adding, removing or moving a cell means
	 * changing both lists at the same index, and it also shifts the position number sent to
	 * MainActivity.
	 */
	public void prepareList() {
		listLabels = new ArrayList<String>();
		listLabels.add("Events");
		listLabels.add("Tour Guide");
		listLabels.add("Hajj Rites");
		listLabels.add("Hotels");
		listLabels.add("Dua");
		listLabels.add("FAQ");
		listLabels.add("Announcements");
		listLabels.add("Flight Details");
		listLabels.add("Trip Details");
		// The leading spaces are part of the label exactly as the adapter will receive it.
		listLabels.add("   Contacts");
		listLabels.add("Ask a Question");

		listIcons = new ArrayList<Integer>();
		listIcons.add(R.drawable.text_events);
		listIcons.add(R.drawable.text_guide);
		listIcons.add(R.drawable.text_rites);
		listIcons.add(R.drawable.hotel);
		listIcons.add(R.drawable.text_dua);
		listIcons.add(R.drawable.text_faq);
		listIcons.add(R.drawable.text_announce);
		listIcons.add(R.drawable.text_flight);
		listIcons.add(R.drawable.text_trip);
		listIcons.add(R.drawable.text_contact);
		listIcons.add(R.drawable.text_question);
		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		MenuInflater mi = getActivity().getMenuInflater();
		// The share menu comes from the activity's inflater, as in the other list screens, so each
		// screen shows the same share entry.
		mi.inflate(R.menu.share, menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only the share entry is handled here. Every other item falls through to the base class,
		// whose return value is passed back.
		if (id == R.id.search) {

			String emailText = "<p><b>As-salamualaikum waRahmatullaahi waBarakatuh</b></p>"
					+ "<small><p>Recently I came across new app on Hajj Guide. "
					+ "\nAlhamdulilah,it is one of the best app I have used"
					+ "\n It has list of Hajj Activities, Travel Guide, Duas and I really recommend you"
					+ " to download and benefit from it.\n</p></small>"
					+ "<a href=\"https://play.google.com/store/apps/details?id=com.ms.ha&hl=en\">https://play.google.com/store/apps/details?id=com.ms.ha&hl=en</a>"
					+ "<p><b>jazakumAllahu khair \n</b></p>";
			// The HTML is flattened to plain text so that it fits the text/plain type. The anchor
			// keeps only its visible text.
			final String message = Html.fromHtml(emailText).toString();
			Intent sharingIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getString(R.string.Share_Subject));
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
			// A chooser is shown on every share, so the user picks the target app each time.
			startActivity(Intent.createChooser(sharingIntent, "Share via"));

		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
