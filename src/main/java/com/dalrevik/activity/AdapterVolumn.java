/*
 * Offers four fixed choices as rows, read at construction from the R.string entries close, low,
 * mid and hig. The row at the caller-set selected position shows the checked icon, and every other
 * row shows the unchecked one. Rows are inflated once and recycled through a Holder kept as the
 * view's tag.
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

public class AdapterVolumn extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private List<String> list = new ArrayList<String>();
	int selected;
	
	public AdapterVolumn(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		// The strings are read once here, so a later locale change shows only in a newly built
		// adapter. Position 0 holds close and position 3 holds hig.
		list.add(MainApp.getResource().getString(R.string.close));
		list.add(MainApp.getResource().getString(R.string.low));
		list.add(MainApp.getResource().getString(R.string.mid));
		list.add(MainApp.getResource().getString(R.string.hig));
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
		
		// Hides the left icon on every bind but keeps its space, because the shared row layout
		// always contains it.
		holder.imageleft.setVisibility(View.INVISIBLE);
		
		// selected is package-visible and starts at 0, so the first row is checked until the
		// caller sets another index; an index outside 0 to 3 leaves every row unchecked.
		if(position==selected){
			holder.imageright.setImageResource(R.drawable.checked);
		}else{
			holder.imageright.setImageResource(R.drawable.uncheck);
		}
		holder.textleft.setVisibility(View.GONE);
		holder.textright.setVisibility(View.GONE);
		holder.text.setGravity(Gravity.LEFT);
		holder.text.setText(getItem(position).toString());
		
		return convertView;
	}

}
