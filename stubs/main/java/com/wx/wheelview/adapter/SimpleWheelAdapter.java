// Stand-in for the wheel-view library (not served by any registry): the rows of a WheelView,
// written from the app's calls.
package com.wx.wheelview.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wx.wheelview.common.WheelData;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows each WheelData as a text row with its icon in front when its id is not 0. The wheel it
 * is shown in gives the style and the selected row.
 */
public class SimpleWheelAdapter extends BaseAdapter {
    private Context context;
    private List<WheelData> data = new ArrayList<WheelData>();

    public SimpleWheelAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WheelData> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WheelView wheel = (WheelView) parent;
        WheelView.WheelViewStyle style = wheel.getStyle();
        boolean selected = position == wheel.getSelection();
        WheelData item = data.get(position);

        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        if (row.getLayoutParams() == null) { // a reused row keeps the list's own params (forceAdd)
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wheel.getRowHeight()));
        }
        row.setGravity(Gravity.CENTER);
        row.setSingleLine(true);
        row.setText(item.getName());
        row.setTextColor(selected ? style.selectedTextColor : style.textColor);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? style.selectedTextSize : style.textSize);
        if (selected && wheel.getSkin() == WheelView.Skin.Holo) {
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(style.backgroundColor);
            frame.setStroke(2, style.holoBorderColor);
            row.setBackground(frame);
        } else {
            row.setBackgroundColor(style.backgroundColor);
        }
        Drawable icon = null;
        if (item.getId() != 0) {
            icon = context.getResources().getDrawable(item.getId(), null);
            int size = wheel.getRowHeight() / 2;
            icon.setBounds(0, 0, size, size);
        }
        row.setCompoundDrawables(icon, null, null, null);
        row.setCompoundDrawablePadding(8);
        return row;
    }
}
