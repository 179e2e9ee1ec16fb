/*
 * Shows the live values of one charger channel and sends two writes for it. The selected channel
 * is kept in MainApp.runTask and its values in MainApp.charger's c1 or c2. refresh reads them on
 * resume and on each refresh broadcast. The channel tabs, the swipe and the write buttons all go
 * through onClick. Writes run in AsyncTasks whose onPostExecute passes the returned code to
 * showResult. The fragment is a touch listener of its host for its whole view life, and a
 * broadcast receiver only while resumed.
 */
package com.dalrevik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevik.MainApp;
import com.dalrevik.R;
import com.dalrevik.util.Channel;

/**
 * Main page: the live values of the selected channel, shown again on each "com.dalrevik.ui.refresh"
 * broadcast of the poll loop. The channel is picked with textView1/textView2 or a horizontal swipe.
 * imageView1 opens the task choice (fragment 2), imageView2 stops the channel's task (write33) and
 * imageView3 adjusts its current (write38).
 */
public class ActivityTabMain_Fragment1 extends Fragment implements View.OnClickListener, FragmentTouchListener {

	TextView textView1, textView2, textView3, textView4;
	TextView value1, value2, value3, value4, value5, value6, value7, value8, value9, value10, value11;
	Button imageView1, imageView2, imageView3;
	BgTask bgTask;
	BgTaskDl bgTaskDl;

	/**
	 * x of the last ACTION_DOWN and ACTION_UP; a swipe is judged on their difference only, so
	 * vertical movement plays no part.
	 */
	float x1 = 0, x2 = 0;

	/**
	 * Registered with registerReceiver and no handler, so onReceive runs on the main thread and
	 * may touch the views directly; the host must be an ActivityTabMain for the cast below.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			refresh();
			// Settings stay locked while either channel is busy.
			((ActivityTabMain) getActivity()).setSetingEnabled(MainApp.charger.c1.sysstate == 0
					&& MainApp.charger.c2.sysstate == 0);
		}
	};

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_tab_main_fragment1, container, false);

		textView1 = (TextView) rootView.findViewById(R.id.textView1);
		textView1.setOnClickListener(this);
		textView2 = (TextView) rootView.findViewById(R.id.textView2);
		textView2.setOnClickListener(this);
		// The tab colours start from the channel kept in MainApp.runTask, so a page created later
		// still highlights the channel it shows.
		if (MainApp.runTask.getChannel() == 0) {
			textView1.setBackgroundColor(Color.rgb(0x5f, 0x19, 0x84));
			textView2.setBackgroundColor(Color.rgb(0x71, 0x70, 0x71));
		} else {
			textView2.setBackgroundColor(Color.rgb(0x5f, 0x19, 0x84));
			textView1.setBackgroundColor(Color.rgb(0x71, 0x70, 0x71));
		}
		textView3 = (TextView) rootView.findViewById(R.id.textView3);
		textView4 = (TextView) rootView.findViewById(R.id.textView4);

		value1 = (TextView) rootView.findViewById(R.id.value1);
		value2 = (TextView) rootView.findViewById(R.id.value2);
		value3 = (TextView) rootView.findViewById(R.id.value3);
		value4 = (TextView) rootView.findViewById(R.id.value4);
		value5 = (TextView) rootView.findViewById(R.id.value5);
		value6 = (TextView) rootView.findViewById(R.id.value6);
		value7 = (TextView) rootView.findViewById(R.id.value7);
		value8 = (TextView) rootView.findViewById(R.id.value8);
		value9 = (TextView) rootView.findViewById(R.id.value9);
		value10 = (TextView) rootView.findViewById(R.id.value10);
		value11 = (TextView) rootView.findViewById(R.id.value11);

		imageView1 = (Button) rootView.findViewById(R.id.imageView1);
		imageView1.setOnClickListener(this);
		imageView2 = (Button) rootView.findViewById(R.id.imageView2);
		imageView2.setOnClickListener(this);
		imageView3 = (Button) rootView.findViewById(R.id.imageView3);
		imageView3.setOnClickListener(this);

		// A page opened right after a task start is told so by the "sysstate" extra, before the
		// poll loop has read the new state; each refresh broadcast sets the lock from then on.
		if (getActivity().getIntent().getIntExtra("sysstate", 0) != 0) {
			((ActivityTabMain) getActivity()).setSetingEnabled(false);
		}

		((ActivityTabMain) getActivity()).registerFragmentTouchListener(this);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and unregistered in onPause; the pair must stay balanced, since
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered.
		getActivity().registerReceiver(receiver, new IntentFilter("com.dalrevik.ui.refresh"));
		// Shows the values at once instead of waiting for the next broadcast.
		refresh();
	}

	@Override
	public void onPause() {
		super.onPause();
		getActivity().unregisterReceiver(receiver);
	}

	@Override
	public void onDestroy() {
		// The touch listener registered in onCreateView is removed here; without it the host would
		// keep calling this fragment's views on every touch after it is gone.
		super.onDestroy();
		((ActivityTabMain) getActivity()).unRegisterFragmentTouchListener(this);
	}

	/**
	 * Shows the selected channel's values as the last read31 left them.
	 */
	void refresh() {
		Channel c;
		if (MainApp.runTask.getChannel() == 0) c = MainApp.charger.c1; else c = MainApp.charger.c2;

		// getIdentifier returns 0 when no string resource has that name, e.g. state 7 with no
		// "sysstate7" string shows just "7".
		int resid = MainApp.getResource().getIdentifier("sysstate" + c.sysstate, "string",
				MainApp.getContext().getPackageName());
		if (resid == 0) {
			textView3.setText(String.valueOf(c.sysstate));
		} else {
			textView3.setText(resid);
		}
		// The error text is looked up by name, e.g. code 410 gives "Err410"; an unknown code shows
		// the number with the Err418 text.
		if (c.errorcode != 0) {
			resid = MainApp.getResource().getIdentifier("Err" + c.errorcode, "string",
					MainApp.getContext().getPackageName());
			if (resid == 0) {
				textView4.setText("Err:" + c.errorcode + " - " + MainApp.getResource().getString(R.string.Err418));
			} else {
				textView4.setText("Err:" + MainApp.getResource().getString(resid));
			}
			textView4.setVisibility(View.VISIBLE);
		} else {
			textView4.setText("");
			textView4.setVisibility(View.GONE);
		}

		// Millivolt and milliwatt-hour counts are scaled by 0.001 before formatting, e.g. 12600 mV
		// becomes 12.6 and is shown with df00's pattern plus "V".
		value1.setText(MainApp.df00.format(c.batteryvoltage_mv * 0.001) + "V");
		value2.setText(c.outputpower_w + "W");
		// %02d pads each part to two digits, so 1 h 5 min 9 s shows "01:05:09".
		value3.setText(String.format("%02d:%02d:%02d", c.hour, c.minute, c.second));
		value4.setText(MainApp.df00.format(c.inputvoltage_mv * 0.001) + "V");
		value5.setText(c.capacitypercent + "%");
		value6.setText(c.temperature + "℃");
		value7.setText(MainApp.df00.format(c.sumenergy_mwh * 0.001) + "Wh");
		value8.setText(String.valueOf(c.chargerbatcnt));
		value9.setText(c.chargecapacity_mah + "mAh");
		// The task current uses df0 rather than df00, e.g. 1500 mA is formatted from 1.5.
		value10.setText(MainApp.df0.format(c.taskcurrent_ma * 0.001) + "A");
		value11.setText(MainApp.df00.format(c.taskvoltage_mv * 0.001) + "V");
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down and up report true and every other action false; the host's dispatchTouchEvent
		// passes the event on to the views either way.
		boolean r = true;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			x2 = event.getX();
			// left to right selects channel 1, right to left channel 2
			if (x2 > x1 && x2 - x1 > 100) {
				// callOnClick goes through onClick, so a swipe highlights, stores and refreshes
				// exactly as a tap; e.g. down at x 50 and up at 200 is 150 > 100 and picks
				// textView1, channel index 0. Moves of 100 px or less do nothing.
				textView1.callOnClick();
			} else if (x1 > x2 && x1 - x2 > 100) {
				textView2.callOnClick();
			}
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
		default:
			r = false;
			break;
		}
		return r;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			textView1.setBackgroundColor(Color.rgb(0x5f, 0x19, 0x84));
			textView2.setBackgroundColor(Color.rgb(0x71, 0x70, 0x71));
			MainApp.runTask.setChannel(0);
			refresh();
			break;
		case R.id.textView2:
			textView2.setBackgroundColor(Color.rgb(0x5f, 0x19, 0x84));
			textView1.setBackgroundColor(Color.rgb(0x71, 0x70, 0x71));
			MainApp.runTask.setChannel(1);
			refresh();
			break;
		case R.id.imageView1:
			// Opens a new ActivityTabMain on page 2 rather than swapping this page's fragment.
			Intent intent = new Intent(getActivity(), ActivityTabMain.class);
			intent.putExtra("fragment", 2);
			startActivity(intent);
			break;
		case R.id.imageView2:
			// A write still pending is cancelled before a new one starts; a cancelled AsyncTask
			// gets onCancelled instead of onPostExecute, so only the newest write's result reaches
			// showResult.
			if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED)
				bgTask.cancel(true);
			bgTask = new BgTask();
			bgTask.execute();
			break;
		case R.id.imageView3: {
			Channel c;
			if (MainApp.runTask.getChannel() == 0) c = MainApp.charger.c1; else c = MainApp.charger.c2;
			final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
			alert.show();
			Window window = alert.getWindow();
			WindowManager.LayoutParams lp = window.getAttributes();
			// The dialog is the screen width less 100 px, e.g. 980 px on a 1080 px wide screen.
			lp.width = MainApp.screen.x - 100;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			// This layout replaces the AlertDialog's own content, so list1 is looked up on the
			// window, not on a view of this fragment.
			window.setContentView(R.layout.activity_tab_main_fragment4_alerta);
			final AdapterAA adapter = new AdapterAA(getActivity());
			// Rows are 0.1 A apart from 0.1 A, so 1500 mA is row 14.
			adapter.selected = Math.round(c.taskcurrent_ma / 100f) - 1;
			ListView list1 = (ListView) window.findViewById(R.id.list1);
			list1.setAdapter(adapter);
			// Scrolls the list so the row of the current task current is in view when the dialog
			// opens.
			list1.setSelection(adapter.selected);
			list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					adapter.selected = position;
					adapter.notifyDataSetChanged();
					alert.dismiss();
					// Same cancel-then-start rule as the stop write.
					if (bgTaskDl != null && bgTaskDl.getStatus() != AsyncTask.Status.FINISHED)
						bgTaskDl.cancel(true);
					bgTaskDl = new BgTaskDl();
					// The row's Float is turned back into whole tenths of an ampere before
					// scaling, so 1.5 gives 15 and then 1500 mA, and a float such as 1.4999 still
					// gives 1500.
					bgTaskDl.ma = Math.round((Float) adapter.getItem(position) * 10) * 100;
					bgTaskDl.execute();
				}
			});
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows a write result: 0 is done, any other code toasts its "Err<n>" text.
	 */
	void showResult(int n) {
		// Result 0 shows nothing; a code with no "Err<n>" string falls back to the number plus the
		// Err418 text, as refresh does.
		if (n != 0) {
			int resid = MainApp.getResource().getIdentifier("Err" + n, "string",
					MainApp.getContext().getPackageName());
			if (resid == 0) {
				Toast.makeText(getActivity(), "Err:" + n + " - " + MainApp.getResource().getString(R.string.Err418), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(getActivity(), "Err:" + MainApp.getResource().getString(resid), Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Stops the selected channel's task with write33 off the UI thread.
	 */
	class BgTask extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// The channel is read when the background step runs, not when the button was pressed;
			// write33's return is the code showResult reads.
			int n = MainApp.charger.write33(MainApp.runTask.getChannel());
			return n;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Integer result) {
			showResult(result);
		}
	}

	/**
	 * Sends the chosen task current (mA) for the selected channel with write38 off the UI thread.
	 */
	class BgTaskDl extends AsyncTask<Void, Void, Integer> {
		/**
		 * Set by the list click before execute; the background step reads it.
		 */
		int ma;

		@Override
		protected Integer doInBackground(Void... params) {
			int n = MainApp.charger.write38(MainApp.runTask.getChannel(), ma);
			return n;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Integer result) {
			showResult(result);
		}
	}
}
