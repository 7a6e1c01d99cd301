/*
 * Shows ArticleModel entries as rows of title and description. Rows are inflated only when no
 * recycled view is offered, and the ViewHolder kept in each row's tag lets reuse skip the
 * findViewById lookups.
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
import com.ms.ha.model.ArticleModel;

import java.util.List;

public class HujjRitesAdapter extends BaseAdapter {

	private List<ArticleModel> list;
    private final LayoutInflater inflater;

	String where;

	public static class ViewHolder {
		public TextView tv_article3, tv_article3description;

	}

	public HujjRitesAdapter(Context c, List<ArticleModel> mList, String where) {
		list = mList;

		inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.where = where;
	}

	// get count
	@Override
	public int getCount() {
		return list.size();
	}

	// get item
	@Override
	public ArticleModel getItem(int position) {
		return list.get(position);
	}

	// get itemId
	@Override
	public long getItemId(int position) {
		// Row ids come from the model's hashCode, so equal models or hash collisions share an id.
		return list.get(position).hashCode();
	}

	// get view
	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder holder;
		View v = convertView;

		// reuse views

		if (convertView == null) {
			holder = new ViewHolder();

			// Inflated with a null parent, so no parent layout params are applied to the row's
			// root; the lint warning this raises is suppressed on the method.
			v = inflater.inflate(R.layout.hujj_rights_design, null);

			holder.tv_article3 = (TextView) v.findViewById(R.id.tv_aticle3);
			holder.tv_article3description = (TextView) v.findViewById(R.id.tv_aticle3description);

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Reads the list directly rather than through getItem; both give the same element.
		ArticleModel hujjRites = list.get(position);

		holder.tv_article3.setText(hujjRites.getTitle());
		holder.tv_article3description.setText(hujjRites.getDescription());

		return v;

	}

}
