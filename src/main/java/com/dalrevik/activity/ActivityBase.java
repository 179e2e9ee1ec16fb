package com.dalrevik.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalrevik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the three tab screens: the tab bar menu1..menu3 with its images button1..button3 and the
 * fragment container framelayout. A tab click goes to the subclass, which is the click listener.
 * Touch and key events are handed to the fragments that registered for them; a key event a
 * listener consumes goes no further.
 */
public class ActivityBase extends Activity {

	LinearLayout menu1, menu2, menu3;
	ImageView button1, button2, button3;

	List<FragmentTouchListener> touchListeners = new ArrayList<FragmentTouchListener>();
	List<FragmentKeyListener> keyListeners = new ArrayList<FragmentKeyListener>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);

		menu1 = (LinearLayout) findViewById(R.id.menu1);
		menu2 = (LinearLayout) findViewById(R.id.menu2);
		menu3 = (LinearLayout) findViewById(R.id.menu3);
		button1 = (ImageView) findViewById(R.id.button1);
		button2 = (ImageView) findViewById(R.id.button2);
		button3 = (ImageView) findViewById(R.id.button3);

		// Every tab screen implements View.OnClickListener and handles the tabs in its onClick.
		menu1.setOnClickListener((View.OnClickListener) this);
		menu2.setOnClickListener((View.OnClickListener) this);
		menu3.setOnClickListener((View.OnClickListener) this);
	}

	/**
	 * Enables or disables the settings tab; a disabled tab is dimmed.
	 */
	public void setSetingEnabled(boolean enabled) {
		menu3.setEnabled(enabled);
		menu3.setAlpha(enabled ? 1.0f : 0.4f);
	}

	public void registerFragmentTouchListener(FragmentTouchListener listener) {
		touchListeners.add(listener);
	}

	public void unRegisterFragmentTouchListener(FragmentTouchListener listener) {
		touchListeners.remove(listener);
	}

	public void registerFragmentKeyListener(FragmentKeyListener listener) {
		keyListeners.add(listener);
	}

	public void unRegisterFragmentKeyListener(FragmentKeyListener listener) {
		keyListeners.remove(listener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The fragments see every touch; the views below still get it.
		for (FragmentTouchListener listener : new ArrayList<FragmentTouchListener>(touchListeners)) {
			listener.onTouchEvent(ev);
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		for (FragmentKeyListener listener : new ArrayList<FragmentKeyListener>(keyListeners)) {
			if (listener.onKeyEvent(event)) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
}
