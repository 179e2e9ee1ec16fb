/*
 * Turns the settings menu rows into page launches: one click handler maps the tapped row's id to a
 * page number and starts ActivityTabSet with that number in the "fragment" extra.
 */
package com.dalrevik.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrevik.R;

/**
 * Settings menu. Each row opens ActivityTabSet with its page in the "fragment" extra: task
 * parameters 2 to 5, system parameters 6 to 13, factory reset 14, system info 15, password 16.
 */
public class ActivityTabSet_Fragment1 extends Fragment implements View.OnClickListener {

	/**
	 * Each id here gets this fragment as its click listener and needs its own case in onClick; an
	 * id left out here is never clickable, and one without a case does nothing.
	 */
	static final int[] rows = { R.id.textView3, R.id.textView4, R.id.textView5, R.id.textView6,
			R.id.textView8, R.id.textView9, R.id.textView10, R.id.textView11, R.id.textView12,
			R.id.textView13, R.id.textView14, R.id.textView15, R.id.textView16, R.id.textView17,
			R.id.textView18 };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_tab_set_fragment1, container, false);
		for (int id : rows) {
			rootView.findViewById(id).setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		int n = 0;
		switch (v.getId()) {
		case R.id.textView3: n = 2; break;
		case R.id.textView4: n = 3; break;
		case R.id.textView5: n = 4; break;
		case R.id.textView6: n = 5; break;
		case R.id.textView8: n = 6; break;
		case R.id.textView9: n = 7; break;
		case R.id.textView10: n = 8; break;
		case R.id.textView11: n = 9; break;
		case R.id.textView12: n = 10; break;
		case R.id.textView13: n = 11; break;
		case R.id.textView14: n = 12; break;
		case R.id.textView15: n = 13; break;
		case R.id.textView16: n = 14; break;
		case R.id.textView17: n = 15; break;
		case R.id.textView18: n = 16; break;
		// Any other id returns before an Intent is built, so ActivityTabSet is never started with
		// the initial 0.
		default: return;
		}
		Intent intent = new Intent(getActivity(), ActivityTabSet.class);
		intent.putExtra("fragment", n);
		startActivity(intent);
	}
}
