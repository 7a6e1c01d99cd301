/*
 * Lists dua models, showing each title next to its row number counted from one. A row is inflated
 * only when the list passes no recycled view, and its two text views are cached in a holder stored
 * as the view's tag.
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
import com.ms.ha.model.duaModel;

import java.util.List;

public class DuaAdapter extends BaseAdapter {
	private List<duaModel> list;
	private LayoutInflater inflater;

	public DuaAdapter(Context mycontext, List<duaModel> list) {
		inflater = (LayoutInflater) mycontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public duaModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_dua_details, null);
			holder.tv_Dua_detail = (TextView) convertView
					.findViewById(R.id.textView);
			// This view holds the row number, and the other text view holds the title.
			holder.tv_no = (TextView) convertView.findViewById(R.id.textView2);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		duaModel dua_model = list.get(position);

		holder.tv_Dua_detail.setText(dua_model.getTitle());
		// The number shown is the position plus one, so position 0 shows "1" and position 4 shows
		// "5".
		int pos = position + 1;
		// String.valueOf is needed here, because setText with an int would be read as a string
		// resource id.
		holder.tv_no.setText(String.valueOf(pos));

		return convertView;
	}

	private static class ViewHolder {
		public TextView tv_Dua_detail;
		public TextView tv_no;

	}
}
