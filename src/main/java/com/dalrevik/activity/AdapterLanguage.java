/*
 * Lists five language names in a fixed order and ties each position to one bit of
 * MainApp.charger.languageenableflg. Bit N set shows row N in black, and bit N clear shows it in
 * gray. The check image follows the selected field on its own, whatever that bit says. Rows are
 * recycled through a Holder stored in the view tag.
 */
package com.dalrevik.activity;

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

public class AdapterLanguage extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<String> list;
	
	public AdapterLanguage(Context context) {
		list = new ArrayList<String>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The order of these entries fixes which flag bit each one uses: English is bit 0 and the
		// fifth entry is bit 4.
		list.add("English");
		list.add("简体中文");
		list.add("繁体中文");
		list.add("Deutsch");
		list.add("日语");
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
		// Lookups run only when a new row is inflated. Recycled rows reuse the Holder kept in
		// their tag.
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
		holder.textleft.setVisibility(View.GONE);
		holder.textright.setVisibility(View.GONE);
		holder.text.setGravity(Gravity.LEFT);
		holder.text.setText(getItem(position).toString());
		
		// One bit per language: set means the charger supports it
		if((MainApp.charger.languageenableflg & (0x0001 << position)) != 0){
			// Both colours are assigned explicitly so that a recycled row does not inherit the
			// previous row's colour. For example, a flag of 0x0005 gives black at positions 0 and
			// 2 and gray at positions 1, 3 and 4.
			holder.text.setTextColor(Color.BLACK);
		}else{
			holder.text.setTextColor(Color.GRAY);
		}
		
		return convertView;
	}


	class Holder {
		ImageView imageleft,imageright;
		TextView textleft,text,textright;
		LinearLayout bg;
	}

	/**
	 * Checked row position, defaulting to 0. Gray rows can still be the selected one.
	 */
	int selected;

}
