/*
 * Binds announcement models to detail rows that show a date, a title and a message. A row is
 * inflated only when the list passes no recycled view. Its three text views are cached in a holder
 * kept as the view's tag, so later binds reuse them without searching the layout.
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
import com.ms.ha.model.AnnouncementsModel;

import java.util.ArrayList;

public class AnnouncementDetailsAdapter extends BaseAdapter {
	private ArrayList<AnnouncementsModel>  mlist;
	private Context context;

	public AnnouncementDetailsAdapter(Context context,ArrayList<AnnouncementsModel>list) {
		this.context = context;
		this.mlist = list;
	}

	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public String getItem(int position) {
		// Hands back the model's toString result rather than the model.
		return mlist.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Fetched on each call, though only the inflate branch needs it.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_annoucement_detailslist, null);
			holder.tv_anoucementDate = (TextView) convertView.findViewById(R.id.tv_anoucementDate);
			holder.tv_annoucement_description = (TextView) convertView.findViewById(R.id.tv_annoucement_description);
			// A title view missing from the layout leaves this null, and its setText below then throws.
			holder.tv_annoucement_title = (TextView) convertView.findViewById(R.id.tv_annoucement_title);

			
			// Tagging the row with its holder lets the else branch recover the cached views.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// All three fields are written on every bind, new or recycled, so no text from an earlier
		// row is left behind.
		holder.tv_anoucementDate.setText(mlist.get(position).getDate());
		holder.tv_annoucement_title.setText(mlist.get(position).getTitle());
		holder.tv_annoucement_description.setText(mlist.get(position).getMessage());
		
		return convertView;
	}

	private static class ViewHolder {
		public TextView tv_anoucementDate;
		public TextView tv_annoucement_title;
		public TextView tv_annoucement_description;
	}
}
