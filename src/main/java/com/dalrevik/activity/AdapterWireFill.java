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

/**
 * Single-choice list with two rows: position 0 shows the close string and position 1 the open
 * string.
 */
public class AdapterWireFill extends BaseAdapter{

	private LayoutInflater inflater;
	private Context context;
	private List<String> list = new ArrayList<String>();
	/**
	 * Holds the row position of the checked row, default 0. Any value other than 0 or 1 leaves
	 * both rows unchecked.
	 */
	int selected;
	
	public AdapterWireFill(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		list.add(MainApp.getResource().getString(R.string.close));
		// Labels are fixed at construction, so a later language change only shows in a new
		// adapter.
		list.add(MainApp.getResource().getString(R.string.open));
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
		Holder holer = null;
		
		if(convertView==null){
			holer = new Holder();
			convertView=inflater.inflate(R.layout.activity_item, null);
			holer.bg           = (LinearLayout)convertView.findViewById(R.id.bg);
			holer.imageleft    = (ImageView)convertView.findViewById(R.id.imageleft);
			holer.imageright   = (ImageView)convertView.findViewById(R.id.imageright);
			holer.textleft     = (TextView)convertView.findViewById(R.id.textleft);
			holer.text         = (TextView)convertView.findViewById(R.id.text);
			holer.textright    = (TextView)convertView.findViewById(R.id.textright);
			convertView.setTag(holer);
		}else{
			holer = (Holder ) convertView.getTag();
		}
		
		// Reset on every bind because rows are recycled and keep the previous binding's state.
		holer.imageleft.setVisibility(View.INVISIBLE);
		
		if(position==selected){
			holer.imageright.setImageResource(R.drawable.checked);
		}else{
			holer.imageright.setImageResource(R.drawable.uncheck);
		}
		holer.textleft.setVisibility(View.GONE);
		holer.textright.setVisibility(View.GONE);
		holer.text.setGravity(Gravity.LEFT);
		holer.text.setText(getItem(position).toString());
		
		return convertView;
	}

}
