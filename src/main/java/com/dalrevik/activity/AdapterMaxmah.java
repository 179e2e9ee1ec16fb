/*
 * Provides capacity choices in 100 mAH steps as list rows, each labelled with a " mAH" suffix. The
 * values are built once in the constructor and do not change. getView recycles rows through a
 * Holder stored in the view tag and marks the row at position selected with the checked image.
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

public class AdapterMaxmah extends BaseAdapter {

	private Context context;

	private LayoutInflater inflater;

	private List<Integer> list;
	
	public AdapterMaxmah(Context context) {
		list = new ArrayList<Integer>();
		this.context = context;
		inflater = LayoutInflater.from(context);
		
		// The last step is capped at 999999 to stay within six digits
		for(int i = 100;i <= 1000000;i += 100){
			if(i == 1000000){
				list.add(999999);
			}else{
				list.add(i);
			}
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
		// The row is inflated and its children are looked up only for a new view. Recycled views
		// return their Holder from the tag.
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

		// Every image and visibility is reset on each call, so recycled rows show only the current
		// position's state.
		holder.imageleft.setVisibility(View.INVISIBLE);
		if (position == selected) {
			holder.imageright.setImageResource(R.drawable.checked);
		} else {
			holder.imageright.setImageResource(R.drawable.uncheck);
		}
		holder.textleft.setVisibility(View.GONE);
		holder.textright.setVisibility(View.GONE);
		holder.text.setGravity(Gravity.LEFT);
		holder.text.setText(getItem(position) + " mAH");
		return convertView;
	}


	class Holder {
		ImageView imageleft,imageright;
		TextView textleft,text,textright;
		LinearLayout bg;
	}

	/**
	 * Index of the checked row. It defaults to 0, the 100 mAH entry.
	 */
	int selected;

}
