/*
 * Binds TripDetailsModel entries to rows showing a schedule, a day and two date strings, one
 * Gregorian and one Hijri. Views are recycled through a ViewHolder kept in each row's tag, so only
 * the first showing of a row does the inflation and findViewById work.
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
import com.ms.ha.model.TripDetailsModel;

import java.util.List;

public class TripDetailAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<TripDetailsModel> list;

	public TripDetailAdapter(Context context, List<TripDetailsModel> tripDetails) {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		list = tripDetails;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	// get item
	@Override
	public String getItem(int position) {
		// Returns the model's toString text, not the model itself, so callers of getItem get a
		// String.
		return list.get(position).toString();
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0 whatever its position.
		return 0;
	}

	/**
	 * Caches the four TextViews of one row so a recycled row needs no findViewById calls.
	 */
	private static class ViewHolder {
		public TextView tv_schedule, tv_day, tv_dategregorian, tv_dateHijri;
	}

	// get view
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View v = convertView;

		// reuse views

		if (convertView == null) {
			holder = new ViewHolder();

			// Inflated with a null parent, so the row's root gets no layout params from the list;
			// the lint warning is suppressed on the method.
			v = inflater.inflate(R.layout.custom_tripdetails, null);

			holder.tv_schedule = (TextView) v.findViewById(R.id.tv_schedule);
			holder.tv_day = (TextView) v.findViewById(R.id.tv_day);
			holder.tv_dategregorian = (TextView) v.findViewById(R.id.tv_dategregorian);
			holder.tv_dateHijri = (TextView) v.findViewById(R.id.tv_dateHijri);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();

		}

		// Each of the four setText calls fetches list.get(position) again; all read the same
		// element.
		holder.tv_schedule.setText(list.get(position).getSchedule());
		holder.tv_day.setText(list.get(position).getDay());
		holder.tv_dategregorian.setText(list.get(position).getData());
		holder.tv_dateHijri.setText(list.get(position).getDataHijri());

		return v;

	}
}
