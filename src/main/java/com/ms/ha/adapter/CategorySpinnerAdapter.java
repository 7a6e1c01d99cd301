/*
 * Shows an array of strings in a spinner, using the spinner_row layout for both the closed view
 * and the drop-down rows. Both paths go through getCustomView. That method inflates a fresh row on
 * each call, ignores convertView, and reads the text straight from the array it was given, so the
 * position must lie within that array.
 */
package com.ms.ha.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ms.ha.R;

public class CategorySpinnerAdapter extends ArrayAdapter<String> {
	private LayoutInflater inflater;
	private String[] mStrings;

	public CategorySpinnerAdapter(Context context, int textViewResourceId,
			String[] objects) {
		super(context, textViewResourceId, objects);
		mStrings = objects;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent) {
		// Passing the parent with attachToRoot false gives the row its layout parameters without
		// adding it to the parent.
		View row = inflater.inflate(R.layout.spinner_row, parent, false);
		TextView tv = (TextView) row.findViewById(R.id.tv_value);
		tv.setText(mStrings[position]);
		return row;
	}
}
