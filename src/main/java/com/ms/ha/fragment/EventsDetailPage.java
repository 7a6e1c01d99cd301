/*
 * Shows the details of one event: its date, time and name come from the event held by
 * ClassGetterSetter, and three titled sections plus an image come from detailData. The options
 * menu carries the same share action as the other screens. onCreateView finds the views first and
 * fills them afterwards, so LayoutInit must run before InitializeDatabase. detailData is only read
 * in this class. Whenever it is null, the sections keep their layout text and a message is printed
 * instead.
 */
package com.ms.ha.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.model.EventDetailModel;
import com.ms.ha.model.EventListModel;
import com.ms.ha.utils.ClassGetterSetter;

public class EventsDetailPage extends BaseFragment{

	private Context mContext;
	/**
	 * The event whose date, time and name head the page, read from ClassGetterSetter.
	 */
	EventListModel eventsData;
	/**
	 * Source of the three section titles, their descriptions and the image; when it is null, those
	 * views keep their layout content.
	 */
	EventDetailModel detailData;
	private ImageView img_event;

	private TextView tv_eventDatedetails, tv_eventtime, event_name;
			
	private TextView section1title, section1description, section2title, section2description,
		section3title, section3description;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_event_details, container, false);
		LayoutInit(view);
		// Without this call, the share menu below is never created for this fragment.
		setHasOptionsMenu(true);
		InitializeDatabase();
		return view;
	}
	
	private void LayoutInit(View v){
		// Stored for parity with the other screens; the views below are found in the inflated
		// layout v, not in the activity.
		mContext = getActivity();
		
		tv_eventDatedetails = (TextView)v.findViewById(R.id.tv_eventDatedetails);
		tv_eventtime = (TextView)v.findViewById(R.id.tv_eventtime);
		event_name = (TextView)v.findViewById(R.id.event_name);
		
		section1title = (TextView)v.findViewById(R.id.section1title);
		section1description = (TextView)v.findViewById(R.id.section1description);
	
		section2title = (TextView)v.findViewById(R.id.section2title);
		section2description = (TextView)v.findViewById(R.id.section2description);
	
		section3title = (TextView)v.findViewById(R.id.section3title);
		section3description = (TextView)v.findViewById(R.id.section3description);
		
		img_event = (ImageView)v.findViewById(R.id.img_event);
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
	
	private void InitializeDatabase(){
		// Reads shared static state. The event must be stored in ClassGetterSetter before this
		// view is created, because a null result fails on the getDate call below.
		eventsData = ClassGetterSetter.getUpcomingEventsData();
		
		tv_eventDatedetails.setText(eventsData.getDate());
		tv_eventtime.setText(eventsData.getTime());
		event_name.setText(eventsData.getName());
		
		// Section titles, descriptions and the image are filled only when detailData is set.
		if(detailData != null){
								
			section1title.setText(detailData.getEvent1title());
			section2title.setText(detailData.getEvent2title());
			section3title.setText(detailData.getEvent3title());
			
			section1description.setText(detailData.getEvent1description());
			section2description.setText(detailData.getEvent2description());
			section3description.setText(detailData.getEvent3description());
			
		    // With no bitmap, the built-in gallery thumbnail is set as the background so the image
		    // area shows something.
		    if (detailData.getBitmap() != null) {
				img_event.setImageBitmap(detailData.getBitmap());
			} else {
				img_event.setBackgroundResource(android.R.drawable.gallery_thumb);
			}
		}else{
			// Goes only to standard output; the user sees no message and the section views keep
			// their defaults.
			System.out.println("Data Retrival Error");
		}
	}
}
