/*
 * Binds event models to list rows. The first text view shows the event's time and name joined by "
 * - ", and a second view shows the description. A row is inflated only when the list passes no
 * recycled view. Its views are cached in a holder kept as the view's tag.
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

public class EventsAdapter extends BaseAdapter {
	private ArrayList<EventListModel> mlist;
	private Context context;

	public EventsAdapter(Context context, ArrayList<EventListModel> mlist) {
		this.context = context;
		this.mlist = mlist;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public String getItem(int position) {
		// Returns the model's string form rather than the model.
		return mlist.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;

		// The model is read before the recycle check; both the new and the recycled path use it
		// below.
		EventListModel event = mlist.get(position);

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_events_list, null);
			holder.tv_event_time = (TextView) convertView.findViewById(R.id.tv_eventDate);
			holder.tv_eventName = (TextView) convertView.findViewById(R.id.tv_eventName);
			holder.tv_eventDescrption = (TextView) convertView.findViewById(R.id.tv_eventDescrption);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For a time of "10:00" and a name of "Talk", this shows "10:00 - Talk".
		holder.tv_event_time.setText(event.getTime() + " - " +event.getName());
		 // Rewritten on every bind, so a recycled row drops the description of the row it held
		 // before.
		 holder.tv_eventDescrption.setText(event.getDescription());

		return convertView;
	}

	public static class ViewHolder {
		public TextView tv_eventName;
		public TextView tv_event_time;
		public TextView tv_eventDescrption;
	}
}
