/*
 * Offers voltages as list rows: each stored integer is multiplied by 0.1 for display and given a "
 * V" suffix. The stored values, 65 through 270 in steps of 5, are built once in the constructor.
 * Rows are recycled through a Holder in the view tag. The right image is checked only for the
 * position held in selected.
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

import com.dalrevik.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterMinVol extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<Integer> list;
	
	public AdapterMinVol(Context context) {
		list = new ArrayList<Integer>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		// Values are in tenths of a volt
		for(int i = 65;i <= 270;i += 5){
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Child lookups run only when a new row is inflated. Otherwise the Holder is read from the
		// recycled view's tag.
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

		// Every image and visibility is set on each call, because recycled rows keep their old
		// state otherwise.
		holder.imageleft.setVisibility(View.INVISIBLE);
		if (position == selected) {
			holder.imageright.setImageResource(R.drawable.checked);
		} else {
			holder.imageright.setImageResource(R.drawable.uncheck);
		}
		holder.textleft.setVisibility(View.GONE);
		holder.textright.setVisibility(View.GONE);
		holder.text.setGravity(Gravity.LEFT);
		// The Integer goes through toString and parseInt, is multiplied by 0.1 as a double, and is
		// printed in Double's default form. For example, 65 becomes "6.5 V" and 270 becomes "27.0
		// V".
		holder.text.setText(Integer.parseInt(getItem(position).toString())*0.1 + " V");
		return convertView;
	}


	class Holder {
		ImageView imageleft,imageright;
		TextView textleft,text,textright;
		LinearLayout bg;
	}

	/**
	 * Checked position, 0 by default, set by the caller.
	 */
	int selected;

}
