/*
 * Lists the keys of MainApp.btDevice as selectable rows, one row per key, with the key's text in
 * the left-aligned text view. getCount and getItem both read the shared map on each call, so rows
 * follow changes to it once the view refreshes. Row order is whatever order the map's keySet
 * yields.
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

public class AdapterBluetooth extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;
	
	public AdapterBluetooth(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return MainApp.btDevice.size();
	}

	@Override
	public Object getItem(int position) {
		// Copies the whole key set into a new array on every call and then indexes it. Positions
		// are only valid while the map keeps the same size and iteration order.
		return MainApp.btDevice.keySet().toArray()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A fresh row is inflated only when there is no view to recycle. Its child views are
		// looked up once and stored in the tag for later reuse.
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

		holder.imageleft.setVisibility(View.INVISIBLE);
		if (position == selected) {
			holder.imageright.setImageResource(R.drawable.checked);
		} else {
			holder.imageright.setImageResource(R.drawable.uncheck);
		}
		// This adapter shows text in textleft, so the centre and right text views are hidden.
		holder.text.setVisibility(View.GONE);
		holder.textright.setVisibility(View.GONE);
		holder.textleft.setGravity(Gravity.LEFT);
		// Show the device name without its type prefix
		holder.textleft.setText(getItem(position).toString().replace("Charger-","").replace("Device-",""));
		
		return convertView;
	}


	class Holder {
		ImageView imageleft,imageright;
		TextView textleft,text,textright;
		LinearLayout bg;
	}

	/**
	 * Row position that gets the checked image. It defaults to 0 and is set by the caller.
	 */
	int selected;

}
