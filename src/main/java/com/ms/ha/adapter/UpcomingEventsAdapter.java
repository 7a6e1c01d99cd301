/*
 * Lists upcoming events, each row showing a shortened date, the name, the description and a
 * separate Islamic-date string from EventListModel. The Context is kept so that a LayoutInflater
 * can be looked up on every getView call; rows are then inflated or recycled through a ViewHolder
 * stored in the row's tag.
 */
package com.ms.ha.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.model.EventListModel;

import java.util.ArrayList;

public class UpcomingEventsAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<EventListModel> mlist;

	public UpcomingEventsAdapter(Context c, ArrayList<EventListModel> mlist) {
		this.context = c;
		this.mlist = mlist;
	}

	// get count
	@Override
	public int getCount() {

		return mlist.size();
	}

	// get item
	@Override
	public String getItem(int position) {
		// Returns the event's toString text, not the model.
		return mlist.get(position).toString();
	}

	// item id
	@Override
	public long getItemId(int position) {

		return 0;
	}

	public static class ViewHolder {
		public TextView tv_eventDateupcoming, tv_eventNameupcoming, tv_eventDescrptionupcoming, tv_eventDateislamic;
	}

	// get view
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertview, ViewGroup arg2) {
		ViewHolder holder = null;
		View v = convertview;
		// Looked up on each call, even when a recycled row means nothing is inflated.
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// reuse views
		if (convertview == null) {
			holder = new ViewHolder();

			// Inflated with a null parent, so the row's root gets no layout params from the list.
			v = layoutInflater.inflate(R.layout.custom_upcoming_events_list, null);

			holder.tv_eventDateupcoming = (TextView) v.findViewById(R.id.tv_eventDateupcoming);
			holder.tv_eventNameupcoming = (TextView) v.findViewById(R.id.tv_eventNameupcoming);
			holder.tv_eventDescrptionupcoming = (TextView) v.findViewById(R.id.tv_eventDescrptionupcoming);
			holder.tv_eventDateislamic = (TextView) v.findViewById(R.id.tv_eventDateupislamic);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// show the date without its last "-" part
		int lastIndexOf = mlist.get(position).getDate().lastIndexOf("-");
		// Keeps everything before the last hyphen: for "AA-BB-CC" lastIndexOf gives 5 and the row
		// shows "AA-BB". A date with no hyphen gives -1, and substring(0, -1) throws
		// StringIndexOutOfBoundsException, so each date must contain one.
		String date = mlist.get(position).getDate().substring(0, lastIndexOf);
		holder.tv_eventDateupcoming.setText(date);
		holder.tv_eventNameupcoming.setText(mlist.get(position).getName());
		holder.tv_eventDescrptionupcoming.setText(mlist.get(position).getDescription());
		holder.tv_eventDateislamic.setText(mlist.get(position).getDateislamic());

		return v;
	}
}
