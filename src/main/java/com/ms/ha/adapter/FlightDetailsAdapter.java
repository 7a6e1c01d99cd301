package com.ms.ha.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.model.TripDetailsModel;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Flight schedule rows; tapping the flight number toggles the time and notes sections.
 */
public class FlightDetailsAdapter extends BaseAdapter {
	private List<TripDetailsModel> tripDetails;
	private LayoutInflater inflater;
	boolean value = true;
	/** Positions of the rows whose time and notes sections are shown. */
	private final Set<Integer> expanded = new HashSet<Integer>();
	

	public FlightDetailsAdapter(Context context, List<TripDetailsModel> list) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tripDetails = list;
	}

	@Override
	public int getCount() {
		return tripDetails.size();
	}

	@Override
	public TripDetailsModel getItem(int position) {
		return tripDetails.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the model's hashCode, so equal hashes give equal ids.
		return tripDetails.get(position).hashCode();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_flight_details, null);
			viewHolder.tv_schedule = (TextView) convertView.findViewById(R.id.tv_schedule);
			viewHolder.tv_day = (TextView) convertView.findViewById(R.id.tv_day);
			viewHolder.tv_date_gregorian = (TextView) convertView.findViewById(R.id.tv_dategregorian);
			viewHolder.tv_date_hijri = (TextView) convertView.findViewById(R.id.tv_dateHijri);
			viewHolder.flight_number = (TextView) convertView.findViewById(R.id.flight_number);
			viewHolder.timelayout = (LinearLayout) convertView.findViewById(R.id.time_layout);
		    viewHolder.noteslayout = (LinearLayout) convertView.findViewById(R.id.layout_notes); 
		    viewHolder.NotesList =(TextView)convertView.findViewById(R.id.notestext);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		TripDetailsModel model = getItem(position);
		viewHolder.tv_schedule.setText(model.getSchedule());
		// Notes text is fixed by position: only rows 0 and 1 get text, and other rows show none.
		if(position==0)
			viewHolder.NotesList.setText(Html.fromHtml("<html><font color=#797979></font> Class : Economy <br> Baggage : 30kgs Checked in Plus 7kg Carry on <br> Meals Included : Dinner and Breakfast <br> Instruction : Please arrive at airport at 5:30 pm we will pray maghrib and isha at the airport before we leave</html>"));
	    if(position == 1)
	        viewHolder.NotesList.setText(Html.fromHtml("<html><font color=#797979></font> Class : Business <br> Baggage : 50kgs Checked in Plus 10kg Carry on <br> Meals Included : Dinner and Breakfast and Lunch <br> Instruction : Please arrive at airport at 2 hrs Earlier . we will pray maghrib and isha at the airport before we leave</html>"));
	    if (position > 1)
	        viewHolder.NotesList.setText("");
		// The date shown is the day, a comma, then getData, e.g. "Mon,12 May".
		viewHolder.tv_day.setText(model.getDay() +","+ model.getData());
	
		int visibility = expanded.contains(position) ? View.VISIBLE : View.GONE;
		viewHolder.timelayout.setVisibility(visibility);
		viewHolder.noteslayout.setVisibility(visibility);
		// A new listener is attached on every bind and replaces the old one. It captures this
		// row's holder, so the toggle acts on the view as it is now bound, and keeps the row's
		// state by position, so a recycled view shows the state of the row it now holds.
		viewHolder.flight_number.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
                if (viewHolder.timelayout.getVisibility() == View.GONE) {

					viewHolder.timelayout.setVisibility(View.VISIBLE);
					viewHolder.noteslayout.setVisibility(View.VISIBLE);
					expanded.add(position);
					// Asks the list to lay the rows out again after the height change; this
					// rebinds the rows, which show the state kept for them.
					notifyDataSetChanged();
					
                 
                } else {
                	viewHolder.timelayout.setVisibility(View.GONE);
				    viewHolder.noteslayout.setVisibility(View.GONE);
				    expanded.remove(position);
                	notifyDataSetChanged();
                }
			}
		});

		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_schedule;
		public TextView tv_day;
		public TextView tv_date_gregorian;
		public TextView tv_date_hijri;
		public LinearLayout timelayout;
		public LinearLayout noteslayout;
		public TextView flight_number;
		public TextView NotesList;
		
	}

}
