/*
 * Feeds a list of HotelModel objects to a list widget, one row per hotel showing its name and
 * description. A row is inflated only when no recycled view is offered; a ViewHolder stored in the
 * row's tag lets later getView calls just rebind the two texts.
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
import com.ms.ha.model.HotelModel;

import java.util.List;

public class HotelGuideAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, and read directly by getCount, getItem and getItemId, so a
	 * null list fails on the first getCount.
	 */
	private List<HotelModel> list;
	private LayoutInflater inflater;
	Context mcontext;

	// class ViewHolder
	public static class ViewHolder {
		public TextView contact_title, contact_name;

	}

	public HotelGuideAdapter(Context c, List<HotelModel> mList) {
		list = mList;
		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mcontext = c;

	}

	// get count
	@Override
	public int getCount() {
		return list.size();
	}

	// get item
	@Override
	public HotelModel getItem(int position) {
		return list.get(position);

	}

	// get itemId
	@Override
	public long getItemId(int position) {
		// Uses the model's own ID as the row id, not the position.
		return list.get(position).getID();
	}

	// get view
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		View v = convertView;

		// reuse views

		if (convertView == null) {
			holder = new ViewHolder();

			// Passing the parent with attachToRoot false applies the parent's layout params to the
			// row without adding it; the list adds the returned view itself.
			v = inflater.inflate(R.layout.custom_hotel_list1, arg2, false);

			holder.contact_name = (TextView) v.findViewById(R.id.contact_name);
			holder.contact_title = (TextView) v.findViewById(R.id.contact_title);

			v.setTag(holder);
		} else {
			// A recycled row was built by the branch above, so its tag holds the ViewHolder stored
			// there.
			holder = (ViewHolder) v.getTag();
		}

		HotelModel hotelModel = getItem(position);
		holder.contact_name.setText(hotelModel.getName());
		holder.contact_title.setText(hotelModel.getDescription());

		return v;
	}
}
