/*
 * Lists voltage values formatted by MainApp.df00 with a "V" suffix. The caller marks one position
 * as selected and one value as good. The constructor fills a default range, and generalList
 * replaces it with any arithmetic range and sets the good value. getView shows the checked or
 * unchecked icon by position, and shows the good icon on the row whose formatted value equals the
 * formatted good value.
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

public class AdapterV extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private List<Float> list = new ArrayList<Float>();
	int selected;
	/**
	 * Value that earns the good icon; it is 0 until generalList sets it.
	 */
	float good;
	
	public AdapterV(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Starts at 4.0 and adds 0.01 while the value is at most 4.5; each stored value carries
		// float rounding, which the df00 formatting in getView hides.
		for(float i=4.0f;i<=4.5f;i+=0.01)
			list.add(i);
	}
	
	/**
	 * Replaces the list with start, start + step, and so on while the value is at most end, so
	 * 3.0, 3.5 and 0.25 give 3.0, 3.25 and 3.5. step must be positive or the loop never ends. The
	 * method does not notify the view.
	 */
	public void generalList(float start,float end,float step,float good){
		list.clear();
		this.good = good;
		float i=start;
		while(i<=end){
			list.add(i);
			i+=step;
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

	
	class Holder{
		LinearLayout bg;
		ImageView imageleft;
		ImageView imageright;
		TextView textleft;
		TextView text;
		TextView textright;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		
		if(convertView==null){
			holder = new Holder();
			convertView=inflater.inflate(R.layout.activity_item, null);
			holder.bg           = (LinearLayout)convertView.findViewById(R.id.bg);
			holder.imageleft    = (ImageView)convertView.findViewById(R.id.imageleft);
			holder.imageright   = (ImageView)convertView.findViewById(R.id.imageright);
			holder.textleft     = (TextView)convertView.findViewById(R.id.textleft);
			holder.text         = (TextView)convertView.findViewById(R.id.text);
			holder.textright    = (TextView)convertView.findViewById(R.id.textright);
			convertView.setTag(holder);
		}else{
			holder = (Holder ) convertView.getTag();
		}
		
		// The left icon is hidden on every bind because a recycled row may still show the marker
		// from an earlier item; the right one shows checked or unchecked on every row.
		holder.imageleft.setVisibility(View.INVISIBLE);
		holder.imageright.setVisibility(View.VISIBLE);
		
		if(position==selected){
			holder.imageright.setImageResource(R.drawable.checked);
		}else{
			holder.imageright.setImageResource(R.drawable.uncheck);
		}
		holder.textleft.setVisibility(View.GONE);
		holder.textright.setVisibility(View.GONE);
		// The stored Float goes through toString and parseFloat, then is formatted with df00.
		holder.text.setText(MainApp.df00.format(Float.parseFloat(getItem(position).toString()))+"V");
		holder.text.setGravity(Gravity.CENTER);
		holder.text.setTextColor(Color.WHITE);
		
		// Both sides are formatted the same way before comparing, so float rounding in the list
		// values does not prevent a match.
		String val = MainApp.df00.format(Float.parseFloat(getItem(position).toString()));
		if(MainApp.df00.format(good).equals(val)){
			holder.imageleft.setVisibility(View.VISIBLE);
			holder.imageleft.setImageResource(R.drawable.good);
		}
		
		return convertView;
	}

}
