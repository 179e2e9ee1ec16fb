/*
 * Supplies list rows that show each integer as "<n>mV", with a checked or unchecked mark on the
 * row at index `selected` and an extra "good" icon on the row whose value equals `good`. The list
 * starts as 1 to 10, and generalList swaps in a new sequence. getView recycles row views through
 * the Holder tag.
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

import com.dalrevik.R;

import java.util.ArrayList;
import java.util.List;

public class AdaptermV extends BaseAdapter {
	private List<Integer> list = new ArrayList<Integer>();
	private LayoutInflater inflater;  
	private Context context;
	public AdaptermV(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
		// Default contents, 1 to 10, kept until generalList replaces them.
		for(int i = 1;i<=10;i++)
			list.add(i);
	}
	/**
	 * Builds an inclusive arithmetic sequence, so `to` appears only if a step lands on it: (100,
	 * 450, 100, 300) gives 100, 200, 300, 400, and the 300 row gets the good icon.
	 */
	public void generalList(int from,int to,int add,int good)
	{
		list.clear();
		this.good = good;
		for(int i=from;i<=to;i+=add)
		{
			list.add(i);
		}
	}
	class Holder{
		LinearLayout bg;
		ImageView imageleft;
		ImageView imageright;
		TextView textleft;
		TextView text;
		TextView textright;
		
	}
	/**
	 * Compared with item values, not positions.
	 */
	int good;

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
	/**
	 * Compared with the row position, not the value; the default 0 checks the first row.
	 */
	int selected;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView==null)
		{
			holder=new Holder();  
			convertView=inflater.inflate(R.layout.activity_item,null);
			holder.bg=(LinearLayout) convertView.findViewById(R.id.bg);
			holder.imageleft=(ImageView) convertView.findViewById(R.id.imageleft);
			holder.imageright=(ImageView) convertView.findViewById(R.id.imageright);
			holder.textleft=(TextView) convertView.findViewById(R.id.textleft);
			holder.text=(TextView) convertView.findViewById(R.id.text);
			holder.textright=(TextView) convertView.findViewById(R.id.textright);
			convertView.setTag(holder);
		}else
		{
			holder=(Holder)convertView.getTag(); 
		}
		 
		// Every visibility is set again on each call because a recycled convertView still carries
		// the state of whatever row it showed before, such as a stale good icon.
		holder.imageleft.setVisibility(View.INVISIBLE);
		
		holder.imageright.setVisibility(View.VISIBLE);
		
		if(position == selected)
			holder.imageright.setImageResource(R.drawable.checked);
		else
			holder.imageright.setImageResource(R.drawable.uncheck);
		
		holder.textleft.setVisibility(View.GONE);
		holder.textright.setVisibility(View.GONE);
		holder.text.setText(getItem(position).toString() + "mV");
		holder.text.setGravity(Gravity.CENTER);
		holder.text.setTextColor(Color.WHITE);
		
	 	// The item's value is parsed back from its string form to compare it with `good`.
	 	if( Integer.parseInt(getItem(position).toString()) == good)
		{
			holder.imageleft.setVisibility(View.VISIBLE);
			holder.imageleft.setImageResource(R.drawable.good);
		} 
	 	 
		return convertView;
	}
}
