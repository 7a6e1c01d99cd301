/*
 * Renders article models in one row layout that holds three alternative sections, and shows
 * exactly one of them per row. The model's type string chooses the section: "1" shows a title with
 * an image, "2" shows a title with a description, and any other value shows the third
 * title-and-description section. When the where value equals "Dua", ignoring case, the third
 * section's description is hidden for every row. Views are found once per inflated row and cached
 * in a holder kept as the row's tag.
 */
package com.ms.ha.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.model.ArticleModel;

import java.util.List;

public class ArticleGuideAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<ArticleModel> list;
	/**
	 * Chooses how the third section is shown; it must not be null, since equalsIgnoreCase is
	 * called on it in every bind.
	 */
	String where;

	public ArticleGuideAdapter(Context context, List<ArticleModel> list,
			String where) {
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.where = where;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ArticleModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id comes from the model's hashCode, so two models with equal hash codes report the
		// same id.
		return list.get(position).hashCode();

	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.custom_article_list1,
					null);

			viewHolder.ll_type1 = (LinearLayout) convertView
					.findViewById(R.id.ll_type1);
			viewHolder.tv_article1 = (TextView) convertView
					.findViewById(R.id.tv_aticle1);
			viewHolder.im_article1 = (ImageView) convertView
					.findViewById(R.id.im_article1);

			viewHolder.ll_type2 = (LinearLayout) convertView
					.findViewById(R.id.ll_type2);
			viewHolder.tv_article2 = (TextView) convertView
					.findViewById(R.id.tv_aticle2);
			viewHolder.tv_article2description = (TextView) convertView
					.findViewById(R.id.tv_aticle2description);

			viewHolder.ll_type3 = (RelativeLayout) convertView
					.findViewById(R.id.ll_type3);
			viewHolder.tv_article3 = (TextView) convertView
					.findViewById(R.id.tv_aticle3);
			viewHolder.tv_article3description = (TextView) convertView
					.findViewById(R.id.tv_aticle3description);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Visibility is set in both branches because a recycled row may carry the state left by an
		// earlier bind.
		if(where.equalsIgnoreCase("Dua")){
			viewHolder.tv_article3description.setVisibility(View.GONE);
		}else
			viewHolder.tv_article3description.setVisibility(View.VISIBLE);
		
		
		ArticleModel model = list.get(position);

		// Type must be non-null; "1" and "2" match ignoring case, and anything else, such as "3"
		// or "", falls to the third section.
		if (model.getType().equalsIgnoreCase("1")) {
			// Each branch sets all three sections, since a recycled row may still show the section
			// of the row it held before.
			viewHolder.ll_type1.setVisibility(View.VISIBLE);
			viewHolder.ll_type2.setVisibility(View.GONE);
			viewHolder.ll_type3.setVisibility(View.GONE);

			viewHolder.tv_article1.setText(model.getTitle());

			if (model.getBitmap() != null) {
				viewHolder.im_article1.setImageBitmap(model.getBitmap());
			} else {
				// Clears any bitmap left from a recycled row so that the placeholder background
				// shows instead.
				viewHolder.im_article1.setImageDrawable(null);
				viewHolder.im_article1.setBackgroundResource(R.drawable.image);
			}

		} else if (model.getType().equalsIgnoreCase("2")) {
			viewHolder.ll_type1.setVisibility(View.GONE);
			viewHolder.ll_type2.setVisibility(View.VISIBLE);
			viewHolder.ll_type3.setVisibility(View.GONE);

			// Only this section's views are updated; the hidden sections keep their old text,
			// which is not visible.
			viewHolder.tv_article2.setText(model.getTitle());
			viewHolder.tv_article2description.setText(model.getDescription());
		} else {
			viewHolder.ll_type1.setVisibility(View.GONE);
			viewHolder.ll_type2.setVisibility(View.GONE);
			viewHolder.ll_type3.setVisibility(View.VISIBLE);

			viewHolder.tv_article3.setText(model.getTitle());
			viewHolder.tv_article3description.setText(model.getDescription());
		}

		return convertView;
	}

	public static class ViewHolder {
		public ImageView im_article1;
		public TextView tv_article1;

		public TextView tv_article2;

		public TextView tv_article3;
		public TextView tv_article2description;

		public TextView tv_article3description;

		public LinearLayout ll_type1;

		public LinearLayout ll_type2;

		public RelativeLayout ll_type3;

	}

}
