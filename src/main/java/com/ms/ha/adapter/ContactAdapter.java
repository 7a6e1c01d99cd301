/*
 * Fills contact rows with a name, title, phone, email, memo, language and photo. A row is inflated
 * only when no recycled view is given, and its views are cached in a holder kept as the tag. The
 * photo is read from the app's assets under the articles folder and decoded into a drawable each
 * time a row is bound. A person drawable is shown instead when there is no photo name or the asset
 * cannot be opened.
 */
package com.ms.ha.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.ha.R;
import com.ms.ha.model.ContactModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ContactAdapter extends BaseAdapter {
	private List<ContactModel> list;
	private LayoutInflater inflater;
	Context mcontext;

	public ContactAdapter(Context cont, List<ContactModel> list) {
		this.list = list;
		inflater = (LayoutInflater) cont
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mcontext = cont;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public ContactModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the contact's own ID as the row id, so each contact keeps its id whatever its
		// position.
		return list.get(position).getID();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View row = convertView;
		if (row == null) {
			viewHolder = new ViewHolder();
			// Inflating against the parent without attaching gives the row the parent's layout
			// parameters; the list adds the row itself.
			row = inflater.inflate(R.layout.custom_contact_list, parent, false);

			viewHolder.contact_name = (TextView) row
					.findViewById(R.id.contact_name);
			viewHolder.contact_title = (TextView) row
					.findViewById(R.id.contact_title);
			viewHolder.contact_phone = (TextView) row
					.findViewById(R.id.contact_phone);
			viewHolder.contact_email = (TextView) row
					.findViewById(R.id.contact_email);
			viewHolder.contact_memo = (TextView) row
					.findViewById(R.id.contact_memo);
			viewHolder.contact_lang = (TextView) row
					.findViewById(R.id.contact_lang);
			viewHolder.contact_image = (ImageView) row
					.findViewById(R.id.contact_image);

			row.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) row.getTag();
		}

		// Goes through getItem, so it reads from the same list as getCount.
		ContactModel model = getItem(position);

		viewHolder.contact_name.setText(model.getName());
		viewHolder.contact_title.setText(model.getTitle());
		viewHolder.contact_phone.setText(model.getPhone());
		viewHolder.contact_email.setText(model.getEmail());
		viewHolder.contact_memo.setText(model.getMemo());

		viewHolder.contact_lang.setText(model.getLanguage());

		// A null photo name falls back to the person drawable, and so does a missing asset
		// (IOException).
		if (model.getPhoto() != null) {
			// Logs the full asset path at error level on every bind that has a photo name.
			Log.e("Contact_photoIFFF", "file:///android_asset/articles/"
					+ model.getPhoto());

			InputStream stream;
			try {
				Drawable d;
				// The asset is opened and decoded on the calling thread during every bind; nothing
				// is cached between binds.
				stream = mcontext.getAssets().open(
						"articles/" + model.getPhoto());
				d = Drawable.createFromStream(stream, null);
				// The stream is closed once the drawable is built, since the drawable does not
				// need it after decoding.
				stream.close();
				viewHolder.contact_image.setImageDrawable(d);

			} catch (IOException e) {
				// Clears any image left on a recycled row, so that the fallback background is what
				// shows.
				viewHolder.contact_image.setImageDrawable(null);
				viewHolder.contact_image.setBackgroundResource(R.drawable.person);
			}

		} else {
			viewHolder.contact_image.setImageDrawable(null);
			viewHolder.contact_image.setBackgroundResource(R.drawable.person);

		}

		return row;
	}

	public static class ViewHolder {
		public TextView contact_name;
		public TextView contact_title;
		public TextView contact_phone;
		public TextView contact_email;
		public TextView contact_lang;
		public TextView contact_memo;
		public ImageView contact_image;

	}

}
