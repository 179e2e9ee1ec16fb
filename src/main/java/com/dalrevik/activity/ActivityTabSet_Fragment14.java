package com.dalrevik.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.dalrevik.MainApp;
import com.dalrevik.R;

/**
 * Confirmation page. imageView2 runs write39 and then has the poll loop run read34. imageView3
 * and back close the page without doing either.
 */
public class ActivityTabSet_Fragment14 extends Fragment implements View.OnClickListener{
	ImageView back;
	Button imageView2,imageView3;
	BgTask bgTask;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_tab_set_fragment14, container, false);
		back = (ImageView)rootView.findViewById(R.id.back);
		back.setOnClickListener(this);
		imageView2 = (Button)rootView.findViewById(R.id.imageView2);
		imageView2.setOnClickListener(this);
		imageView3 = (Button)rootView.findViewById(R.id.imageView3);
		imageView3.setOnClickListener(this);
		return rootView;
	}

	@SuppressLint("NewApi") @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageView2:
			if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED)
				bgTask.cancel(true);
			bgTask = new BgTask();
			bgTask.execute();
			break;
		case R.id.imageView3:
			getActivity().finish();
			break;
		case R.id.back:
			getActivity().finish();
			break;
		}
	}
	class BgTask extends AsyncTask<Void, Void, Integer> {
		ProgressDialog progressDialog;

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// The result of write39 is ignored and the task always returns 0.
			MainApp.charger.write39();
			// The poll loop reads 34 again: a read from here would take the loop's replies.
			MainApp.cmdok34 = false;
			return 0;
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Integer result) {
			// Closes the page once both calls have returned, whatever their outcome, unless the
			// user has already left it.
			if (getActivity() != null)
				getActivity().finish();
		}
	}
}
