/*
 * Shows dua detail rows, each with Arabic text, a translation and a transliteration. A null field
 * is replaced by a fixed label. The typeface is loaded from the app's assets once, in the
 * constructor, and is applied to the Arabic view only when a row is inflated. Recycled rows keep
 * the typeface set on them earlier, while the three texts are rewritten on every bind.
 */
package com.ms.ha.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.model.dua_detailsModel;

import java.util.List;

public class DuainnerAdapter extends BaseAdapter {
	private List<dua_detailsModel> list;
	private LayoutInflater inflater;
	Typeface tf;

	public DuainnerAdapter(Context mycontext, List<dua_detailsModel> list) {
		inflater = (LayoutInflater) mycontext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list = list;
		// Created once here rather than in getView, so that binding a row does not reload the font
		// asset.
		tf = Typeface.createFromAsset(mycontext.getAssets(),
				"UthmanicHafs.ttf");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public dua_detailsModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_dua_inner_details,
					null);
			holder.tv_arab = (TextView) convertView.findViewById(R.id.arab);

			holder.tv_translation = (TextView) convertView
					.findViewById(R.id.trans);
			holder.tv_transliteration = (TextView) convertView
					.findViewById(R.id.transliteration);

			// Set only at inflation, since a recycled row keeps this typeface.
			holder.tv_arab.setTypeface(tf);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		dua_detailsModel dua_model = list.get(position);

		// Only null gets the label; an empty string is shown as an empty line.
		if (dua_model.getArabword() == null) {

			holder.tv_arab.setText("Arab word");
		} else
			holder.tv_arab.setText(dua_model.getArabword());

		if (dua_model.getTranslation() == null) {
			// For example, a model with no translation shows "Translation" in that view.
			holder.tv_translation.setText("Translation");
		} else
			holder.tv_translation.setText(dua_model.getTranslation());

		
		if (dua_model.getTransliteration() == null) {
			// All three fields are set on every bind, so a recycled row shows no text from the row
			// it held before.
			holder.tv_transliteration.setText("English Transliteration");
		} else
			holder.tv_transliteration.setText(dua_model.getTransliteration());

		return convertView;
	}

	private static class ViewHolder {
		public TextView tv_arab;
		public TextView tv_translation;
		public TextView tv_transliteration;

	}
}
