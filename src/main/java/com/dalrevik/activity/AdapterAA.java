/*
 * Supplies list rows for current values stored as floats. The values start as a fixed 0.1-to-15
 * range, and generalList can replace them with any min, max and step. getView reuses row views
 * through a cached Holder and marks the row whose position equals selected with the checked image.
 * The caller sets selected directly.
 */
package com.dalrevik.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

public class AdapterAA extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<Float> list;
	
	public AdapterAA(Context context) {
		list = new ArrayList<Float>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The float counter grows by repeated addition, so each entry carries accumulated rounding
		// error. The loop ends as soon as the running sum passes 15.
		for(float i = 0.1f;i <= 15;i += 0.1){
			list.add(i);
		}
	}
	
	/**
	 * Rebuilds the list in place. If min is greater than max, the list ends up empty. step must be
	 * positive or the loop never ends. No observers are notified, so the caller has to refresh the
	 * attached view.
	 */
	public void generalList(float min,float max,float step){
		list.clear();
		for(float i = min;i <= max;i+=step){
			list.add(i);
		}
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

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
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

		// Every image and visibility is set again on each call, because a recycled row still shows
		// what its previous position set.
		holder.imageleft.setVisibility(View.INVISIBLE);
		holder.imageright.setVisibility(View.VISIBLE);
		if (position == selected) {
			holder.imageright.setImageResource(R.drawable.checked);
		} else {
			holder.imageright.setImageResource(R.drawable.uncheck);
		}
		holder.textleft.setVisibility(View.GONE);
		holder.textright.setVisibility(View.GONE);
		// The stored Float goes through toString and parseFloat before MainApp.df0 formats it, and
		// "A" is appended to the result.
		holder.text.setText(MainApp.df0.format(Float.parseFloat(getItem(position).toString())) + "A");
		holder.text.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		holder.text.setTextColor(Color.WHITE);
		return convertView;
	}


	class Holder {
		ImageView imageleft,imageright;
		TextView textleft,text,textright;
		LinearLayout bg;
	}

	/**
	 * The position shown as checked. As an int field it starts at 0, so the first row appears
	 * checked until the caller changes it.
	 */
	int selected;

}
