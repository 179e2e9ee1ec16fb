/*
 * Lists saved task records in a grid and lets the user choose one of two charger channels, either
 * by tapping two tabs or by swiping sideways. Tapping a record opens a translucent dialog to
 * start, delete or edit it. Starting copies the selected channel onto the record and makes it
 * MainApp.runTask. Depending on the channel's connection type and the battery type, the user may
 * first have to confirm. The record is then written to the charger on a BgTask, and on success the
 * main screen opens. The selected channel lives in MainApp.createTask, which the tabs, the
 * new-task button and the edit path read or replace.
 */
package com.dalrevik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevik.MainApp;
import com.dalrevik.R;
import com.dalrevik.database.DBtaskrec;
import com.dalrevik.util.Channel;
import com.dalrevik.util.TaskDataSheet;

public class ActivityTabTask_Fragment1 extends Fragment implements View.OnClickListener, FragmentTouchListener,
		FragmentKeyListener {

	/**
	 * textView1 and textView2 are the tabs for channel 0 and channel 1, and imageView1 is the
	 * new-task button.
	 */
	TextView textView1, textView2;
	Button imageView1;
	/**
	 * Horizontal touch positions recorded on finger down and finger up, compared in onTouchEvent
	 * to detect a swipe.
	 */
	float x1, x2;

	GridView list;
	AdapterTask adapter;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.activity_tab_task_fragment1, container, false);

		textView1 = (TextView) rootView.findViewById(R.id.textView1);
		textView1.setOnClickListener(this);

		textView2 = (TextView) rootView.findViewById(R.id.textView2);
		textView2.setOnClickListener(this);

		// Seeds the selected channel from the running task, so the highlighted tab starts on the
		// channel last used to run a task.
		MainApp.createTask.setChannel(MainApp.runTask.getChannel());

		// Purple marks the selected tab and grey the other, the same colours onClick applies.
		if (MainApp.createTask.getChannel() == 0) {
			textView1.setBackgroundColor(Color.rgb(95, 25, 132));
			textView2.setBackgroundColor(Color.rgb(113, 112, 113));
		} else {
			textView2.setBackgroundColor(Color.rgb(95, 25, 132));
			textView1.setBackgroundColor(Color.rgb(113, 112, 113));
		}

		adapter = new AdapterTask(getActivity());
		// The list is loaded from the database once per view creation; a later delete updates both
		// the database and the adapter, so the grid stays in step without reloading.
		adapter.setTaskRecList(DBtaskrec.GetTaskrecList());
		adapter.notifyDataSetChanged();

		list = (GridView) rootView.findViewById(R.id.list);
		list.setAdapter(adapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				final DBtaskrec rec;

				// The dialog is shown before its window is customised, and its content is set on
				// the window directly, so the builder supplies no layout.
				final AlertDialog alert = new AlertDialog.Builder(view.getContext()).create();
				alert.show();
				Window window = alert.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				window.getDecorView().setPadding(0, 0, 0, 0);
				window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 显示透明背景设置
				params.alpha = 0.8f;// 指当前对话框的透明度
				params.width = WindowManager.LayoutParams.FILL_PARENT;
				params.height = WindowManager.LayoutParams.FILL_PARENT;
				window.setAttributes(params);
				window.setContentView(R.layout.activity_button_alert);

				// rec is final so all three button handlers below act on the same tapped record.
				rec = (DBtaskrec) adapter.getItem(position);

				final Button imageView1 = (Button) window.findViewById(R.id.imageView1);
				final Button imageView2 = (Button) window.findViewById(R.id.imageView2);
				final Button imageView3 = (Button) window.findViewById(R.id.imageView3);
				imageView1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The record runs on the currently selected tab's channel, not on any
						// channel stored with it.
						rec.setChannel(MainApp.createTask.getChannel());
						MainApp.runTask = rec;

						// Channel 0 maps to charger.c1 and any other value to c2; c is only
						// consulted for non-external-discharge tasks.
						Channel c = null;
						if (MainApp.runTask.getChannel() == 0) {
							c = MainApp.charger.c1;
						} else {
							c = MainApp.charger.c2;
						}

						// External discharge starts at once, with no prompt and no check of the
						// connection type.
						if (MainApp.runTask.getTasktype() == TaskDataSheet.外部放电) {// 在无电池连接的情况下就启动
							// An unfinished earlier write is cancelled first; a cancelled
							// AsyncTask does not reach onPostExecute, so only the newest write can
							// navigate or show an error.
							if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED) {
								bgTask.cancel(true);
							}
							bgTask = new BgTask();
							bgTask.execute();
						} else {
							// Connection type 0 with LiHv asks for confirmation, showing ask1 plus
							// a cell-count label looked up in dcjs under the key "tasktype-dctype"
							// (tasktype 2, dctype 3 gives "2-3") at index getDcjs().
							if (c.connectiontype == 0 && MainApp.runTask.getDctype() == TaskDataSheet.LiHv) {
								final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
								// Not cancelable, so only the two buttons can close the prompt.
								alert.setCancelable(false);
								alert.show();

								Window window = alert.getWindow();
								WindowManager.LayoutParams params = window.getAttributes();
								// Prompt width is the screen width minus 100 pixels; height
								// follows the content.
								params.width = MainApp.screen.x - 100;
								params.height = WindowManager.LayoutParams.WRAP_CONTENT;

								window.setAttributes(params);
								window.setContentView(R.layout.activity_start_alert);

								TextView textView1 = (TextView) window.findViewById(R.id.textView1);
								textView1.setText(MainApp.getResource().getString(R.string.ask1)
										+ TaskDataSheet.dcjs.get(MainApp.runTask.getTasktype() + "-"
												+ MainApp.runTask.getDctype()).get(MainApp.runTask.getDcjs()));

								// button1 dismisses and starts the write; button2 only dismisses,
								// leaving runTask already set to rec.
								Button button = (Button) window.findViewById(R.id.button1);
								button.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alert.dismiss();

										if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED) {
											bgTask.cancel(true);
										}
										bgTask = new BgTask();
										bgTask.execute();
									}
								});
								button = (Button) window.findViewById(R.id.button2);
								button.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alert.dismiss();
									}
								});
							} else if (c.connectiontype == 1 && (MainApp.runTask.getDctype() == TaskDataSheet.LiHv
									|| MainApp.runTask.getDctype() == TaskDataSheet.LiPo || MainApp.runTask.getDctype() == TaskDataSheet.Lilon
									|| MainApp.runTask.getDctype() == TaskDataSheet.LiFe || MainApp.runTask.getDctype() == TaskDataSheet.LiXX)) {

								// Connection type 1 with any of the five lithium types gets a
								// similar prompt, built as HTML: ask2, a line break, the battery
								// type name from dc, then the same cell-count label.
								final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
								alert.setCancelable(false);
								alert.show();

								Window window = alert.getWindow();
								WindowManager.LayoutParams params = window.getAttributes();
								params.width = MainApp.screen.x - 100;
								params.height = WindowManager.LayoutParams.WRAP_CONTENT;

								window.setAttributes(params);
								window.setContentView(R.layout.activity_start_alert);

								TextView textView1 = (TextView) window.findViewById(R.id.textView1);
								textView1.setText(
										Html.fromHtml(MainApp.getResource().getString(R.string.ask2) + "<br>"
												+ TaskDataSheet.dc.get(MainApp.runTask.getTasktype())
														.get(MainApp.runTask.getDctype())
												+ "-" + TaskDataSheet.dcjs
														.get(MainApp.runTask.getTasktype() + "-"
																+ MainApp.runTask.getDctype())
														.get(MainApp.runTask.getDcjs())));

								Button button = (Button) window.findViewById(R.id.button1);
								button.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alert.dismiss();

										if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED) {
											bgTask.cancel(true);
										}
										bgTask = new BgTask();
										bgTask.execute();
									}
								});
								button = (Button) window.findViewById(R.id.button2);
								button.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										alert.dismiss();
									}
								});
							} else {
								// Every other combination of connection type and battery type
								// starts without a prompt.
								if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED) {
									bgTask.cancel(true);
								}
								bgTask = new BgTask();
								bgTask.execute();
							}
						}
					}
				});
				imageView2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removes the record by its autoid from the database first, then from the
						// adapter, then redraws the grid.
						DBtaskrec.DeleteTaskrec(rec.getAutoid());
						adapter.removeTaskRec(rec);
						adapter.notifyDataSetChanged();
						alert.dismiss();
					}
				});
				imageView3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alert.dismiss();

						// Editing hands the record to the editor as createTask with the selected
						// channel, opening ActivityTabTask with the same fragment extra the
						// new-task button uses.
						rec.setChannel(MainApp.createTask.getChannel());
						MainApp.createTask = rec;
						Intent intent = new Intent(v.getContext(), ActivityTabTask.class);
						intent.putExtra("fragment", 2);
						startActivity(intent);
					}
				});
			}
		});

		// The casts below need the host to be ActivityTabTask, which then forwards touch and key
		// events here until onDestroy unregisters them.
		imageView1 = (Button) rootView.findViewById(R.id.imageView1);
		imageView1.setOnClickListener(this);

		((ActivityTabTask) getActivity()).registerFragmentTouchListener(this);
		((ActivityTabTask) getActivity()).registerFragmentKeyListener(this);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((ActivityTabTask) getActivity()).unRegisterFragmentTouchListener(this);
		((ActivityTabTask) getActivity()).unRegisterFragmentKeyListener(this);
	}

	/**
	 * Has no message cases; it is used only to post the delayed reset of backpressed onto the main
	 * thread.
	 */
	Handler handler = new Handler() {
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			}
		}
	};

	/**
	 * True during the 2000 ms after a first back press, when a second press is let through.
	 */
	boolean backpressed = false;

	@Override
	public boolean onKeyEvent(KeyEvent event) {
		boolean b = false;

		// The first BACK release shows ask5 and returns true to consume it; a second release
		// within 2000 ms returns false so the host handles it. Other keys and actions also return
		// false.
		if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (!backpressed) {
				backpressed = true;

				Toast toast = Toast.makeText(getActivity(), R.string.ask5, 2000);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();

				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						backpressed = false;
					}
				}, 2000);

				b = true;
			} else {
				b = false;
			}
		}

		return b;
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Down and up events are reported as handled; move, cancel and everything else return
		// false.
		boolean b = true;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x1 = event.getX();
			break;
		case MotionEvent.ACTION_UP:
			x2 = event.getX();
			// 从左向右滑动
			if ((x2 > x1) && ((x2 - x1) > 100)) {
				textView1.callOnClick();
			}
			// 从右向左滑动
			else if ((x1 > x2) && ((x1 - x2) > 100)) {
				textView2.callOnClick();
			}
			break;
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_CANCEL:
		default:
			b = false;
			break;
		}

		return b;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textView1:
			textView1.setBackgroundColor(Color.rgb(95, 25, 132));
			textView2.setBackgroundColor(Color.rgb(113, 112, 113));
			MainApp.createTask.setChannel(0);
			break;

		case R.id.textView2:
			textView2.setBackgroundColor(Color.rgb(95, 25, 132));
			textView1.setBackgroundColor(Color.rgb(113, 112, 113));
			MainApp.createTask.setChannel(1);
			break;

		case R.id.imageView1:
			// A new task keeps the selected channel and takes its defaults from per-channel
			// arrays, indexed by that channel.
			int channel = MainApp.createTask.getChannel();
			// Replacing createTask drops any record the edit path stored there, keeping only the
			// channel.
			MainApp.createTask = new DBtaskrec();
			MainApp.createTask.setChannel(channel);
			MainApp.createTask.setTasktype(MainApp.charger.bp.DefTaskType[MainApp.createTask.getChannel()]);
			MainApp.createTask.setDctype(MainApp.charger.bp.DefBatType[MainApp.createTask.getChannel()]);
			MainApp.createTask.setDcjs(MainApp.charger.bp.DefBatCellS[MainApp.createTask.getChannel()]);

			Intent intent = new Intent(getActivity(), ActivityTabTask.class);
			intent.putExtra("fragment", 2);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Holds the most recent write so a new start can cancel one still in progress.
	 */
	BgTask bgTask = null;

	class BgTask extends AsyncTask<Void, Void, Integer> {

		ProgressDialog progressDialog;

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs on a worker thread; write32's integer result goes to onPostExecute on the UI
			// thread.
			return MainApp.charger.write32(MainApp.runTask);
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Integer result) {
			// A result of 0 from write32 is success. The main screen opens with fragment 1 and
			// sysstate 1, and this activity closes, unless the user has already left it.
			if (result == 0) {
				if (ActivityTabTask_Fragment1.this.getActivity() == null) return;
				Intent intent = new Intent(ActivityTabTask_Fragment1.this.getActivity(), ActivityTabMain.class);
				intent.putExtra("fragment", 1);
				intent.putExtra("sysstate", 1);
				startActivity(intent);

				ActivityTabTask_Fragment1.this.getActivity().finish();
			} else {
				// A nonzero result is looked up as a string resource named "Err" plus the code, so
				// 5 looks for "Err5". getIdentifier returns 0 when no such resource exists, and
				// then the raw code is shown with the Err418 text. The application context lets
				// the toast show even after the fragment has left its activity.
				int resID = MainApp.getResource().getIdentifier("Err" + result, "string",
						MainApp.getContext().getPackageName());
				if (resID == 0) {
					Toast.makeText(MainApp.getContext(),
							"Err:" + result + " - " + MainApp.getResource().getString(R.string.Err418),
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(MainApp.getContext(),
							"Err:" + MainApp.getResource().getString(resID), Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
