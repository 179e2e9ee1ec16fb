// Stand-in for the wheel-view library (not served by any registry): a small wheel list written
// from the app's calls.
package com.wx.wheelview.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wx.wheelview.adapter.SimpleWheelAdapter;
import com.wx.wheelview.common.WheelData;

import java.util.List;

/**
 * A list about wheelSize rows tall with one selected row. A tap selects a row and reports it;
 * setSelection moves the selection and, like a wheel settling on a row, reports the selected row
 * once afterwards (posted, so a listener set right after it still hears it). setWheelData replaces
 * the rows and reports nothing.
 */
public class WheelView extends ListView {

    public enum Skin {
        Holo
    }

    /** Colours (ARGB) and text sizes (sp) of the rows. */
    public static class WheelViewStyle {
        public int backgroundColor = Color.BLACK;
        public int holoBorderColor = Color.WHITE;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.WHITE;
        public int textSize = 16;
        public int selectedTextSize = 18;
    }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object data);
    }

    private SimpleWheelAdapter adapter;
    private WheelViewStyle style = new WheelViewStyle();
    private Skin skin = Skin.Holo;
    private int wheelSize = 5;
    private int selection = 0;
    private int rowHeight;
    private OnWheelItemSelectedListener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowHeight = (int) (40 * context.getResources().getDisplayMetrics().density);
        setDivider(null);
        setVerticalScrollBarEnabled(false);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selection = position;
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemSelected(position, adapter.getItem(position));
                }
            }
        });
    }

    public void setWheelAdapter(SimpleWheelAdapter adapter) {
        this.adapter = adapter;
        setAdapter(adapter);
    }

    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        requestLayout();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public Skin getSkin() {
        return skin;
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        setCacheColorHint(style.backgroundColor);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public WheelViewStyle getStyle() {
        return style;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    /** Replaces the rows; the selection stays when still in range, else it goes to 0. */
    public void setWheelData(List<WheelData> data) {
        if (selection >= data.size()) {
            selection = 0;
        }
        adapter.setData(data);
        scrollToSelection();
    }

    @Override
    public void setSelection(int position) {
        selection = position >= 0 && position < getWheelCount() ? position : 0;
        adapter.notifyDataSetChanged();
        scrollToSelection();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null && selection < getWheelCount()) {
                    listener.onItemSelected(selection, adapter.getItem(selection));
                }
            }
        });
    }

    public int getSelection() {
        return selection;
    }

    public int getWheelCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Puts the selected row in the middle row when it can, once the list is laid out. */
    private void scrollToSelection() {
        post(new Runnable() {
            @Override
            public void run() {
                WheelView.super.setSelection(Math.max(0, selection - wheelSize / 2));
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(rowHeight * wheelSize, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
