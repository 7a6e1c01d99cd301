/*
 * Supplies the home grid's cells by position. Cell i shows the label at index i above the drawable
 * resource at index i of the icons list. The count comes from the labels alone, so the icons list
 * needs at least as many entries. Cell views are reused through a holder stored in each view's
 * tag.
 */
package com.ms.ha.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.ha.R;

import java.util.ArrayList;

/**
 * Home grid cells: entry i of the labels is shown under the drawable at entry i of the ids.
 */
public class GridviewAdapter extends BaseAdapter {
	private ArrayList<String> listLabels;
	/**
	 * Drawable resource ids, passed as they are to setImageResource.
	 */
	private ArrayList<Integer> listIcons;
	/**
	 * Used only for its layout inflater.
	 */
	private Activity activity;

	public GridviewAdapter(Activity activity, ArrayList<String> listLabels, ArrayList<Integer> listIcons) {
		this.activity = activity;
		this.listLabels = listLabels;
		this.listIcons = listIcons;
	}

	@Override
	public int getCount() {
		return listLabels.size();
	}

	@Override
	public String getItem(int position) {
		return listLabels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is simply the position.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no cell is available for reuse, so one is inflated and its two
		// child views are looked up once and cached in the tag. A recycled cell takes them back
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(R.layout.grid_cell, null);
			holder.imgViewIcon = (ImageView) convertView.findViewById(R.id.grid_image);
			holder.txtViewTitle = (TextView) convertView.findViewById(R.id.grid_label);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Both views are set on every call, because a recycled cell still shows the image and
		// label of the position it last held.
		holder.imgViewIcon.setImageResource(listIcons.get(position));
		holder.txtViewTitle.setText(listLabels.get(position));

		return convertView;
	}

	public static class ViewHolder {
		public ImageView imgViewIcon;
		public TextView txtViewTitle;
	}
}
