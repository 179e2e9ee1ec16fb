/*
 * Supplies list rows for picking a whole number from 3 to 2400, each row showing the value
 * followed by the R.string.min text. Rows are inflated once and then recycled through a Holder
 * kept as the view's tag. The package-visible selected field, set by the caller, picks the one row
 * that shows the checked icon; every other row shows the unchecked one.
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

public class AdapterSafetime extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private List<Integer> list = new ArrayList<Integer>();
	/**
	 * Position of the checked row, compared by position and not by value; it defaults to 0, so the
	 * row for 3 is checked until the caller changes it.
	 */
	int selected;
	
	public AdapterSafetime(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Fills 3 through 2400 inclusive, so getCount returns 2398 and position p holds the value
		// p + 3.
		for(int i=3;i<=2400;i++)
			list.add(i);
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		
		// A row view is inflated only when the list offers no recycled view, and its child lookups
		// are cached in the Holder.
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
		
		holder.imageleft.setVisibility(View.INVISIBLE);
		
		if(position==selected){
			holder.imageright.setImageResource(R.drawable.checked);
		}else{
			holder.imageright.setImageResource(R.drawable.uncheck);
		}
		holder.textleft.setVisibility(View.GONE);
		holder.textright.setVisibility(View.GONE);
		holder.text.setGravity(Gravity.LEFT);
		// For example, position 0 shows "3 " followed by the R.string.min text.
		holder.text.setText(getItem(position)+" "+MainApp.getResource().getString(R.string.min));
		
		return convertView;
	}

}
