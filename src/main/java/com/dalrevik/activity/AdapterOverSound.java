/*
 * Presents two choices from string resources: the once text at position 0 and the rep text at
 * position 1. Rows use the shared activity_item layout with only the middle text shown. They are
 * recycled through a Holder kept in the view tag. The right image shows checked for the position
 * in selected and unchecked for the other row.
 */
package com.dalrevik.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalrevik.MainApp;
import com.dalrevik.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterOverSound extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<String> list;
	
	public AdapterOverSound(Context context) {
		list = new ArrayList<String>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Labels are resolved once at construction, so they keep the locale that was active when
		// the adapter was created.
		list.add(MainApp.getResource().getString(R.string.once));
		list.add(MainApp.getResource().getString(R.string.rep));
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated and its children cached only when nothing is recycled. Otherwise
		// the tag supplies the Holder.
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.activity_item, null);
			holder.bg = (LinearLayout) convertView.findViewById(R.id.bg);
			holder.imageleft = (ImageView) convertView.findViewById(R.id.imageleft);
			holder.imageright = (ImageView) convertView.findViewById(R.id.imageright);
			holder.textleft = (TextView) convertView.findViewById(R.id.textleft);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.textright = (TextView) convertView.findViewById(R.id.textright);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Each state is written on every call so that a reused row does not keep the other row's
		// check mark.
		holder.imageleft.setVisibility(View.INVISIBLE);
		if (position == selected) {
			holder.imageright.setImageResource(R.drawable.checked);
		} else {
			holder.imageright.setImageResource(R.drawable.uncheck);
		}
		holder.textleft.setVisibility(View.GONE);
		holder.textright.setVisibility(View.GONE);
		holder.text.setGravity(Gravity.LEFT);
		holder.text.setText(getItem(position).toString());
		return convertView;
	}


	class Holder {
		ImageView imageleft,imageright;
		TextView textleft,text,textright;
		LinearLayout bg;
	}

	/**
	 * Position of the checked row. It defaults to 0, the once entry, until the caller sets another
	 * value.
	 */
	int selected;

}
