/*
 * Builds the page for changing the charger password and sends the change in the background. A tap
 * on imageView2 checks three fields: the old password must match MainApp.loginpwd, and the new
 * password and its confirmation must match and be 6 characters long. Only then does BgTask send
 * the stored and new passwords through MainApp.charger.write3D. A zero result replaces
 * MainApp.loginpwd; any other code is shown as an error text looked up by name. The back icon and
 * imageView3 both close the activity.
 */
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalrevik.MainApp;
import com.dalrevik.R;

import java.util.Arrays;

public class ActivityTabSet_Fragment16 extends Fragment implements View.OnClickListener {
	ImageView back;
	TextView textView5;
	EditText editText2, editText3, editText4;
	Button imageView2, imageView3;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.activity_tab_set_fragment16,
				container, false);
		back = (ImageView) rootView.findViewById(R.id.back);
		back.setOnClickListener(this);
		textView5 = (TextView) rootView.findViewById(R.id.textView5);
		editText2 = (EditText) rootView.findViewById(R.id.editText2);
		editText3 = (EditText) rootView.findViewById(R.id.editText3);
		editText4 = (EditText) rootView.findViewById(R.id.editText4);

		imageView2 = (Button) rootView.findViewById(R.id.imageView2);
		imageView2.setOnClickListener(this);
		imageView3 = (Button) rootView.findViewById(R.id.imageView3);
		imageView3.setOnClickListener(this);
		return rootView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
		case R.id.imageView3:
			getActivity().finish();
			break;
		case R.id.imageView2: {

			// Turns the old-password text into bytes with the platform default charset so it can
			// be compared byte for byte with the stored MainApp.loginpwd array.
			byte[] oldpwd = editText2.getText().toString().getBytes();

			// All three fields must be non-empty before any further check; otherwise the else
			// branch at the end shows set5_7.
			if (!editText2.getText().toString().isEmpty()
					&& !editText3.getText().toString().isEmpty()
					&& !editText4.getText().toString().isEmpty()) {
				if (!Arrays.equals(oldpwd, MainApp.loginpwd)) {
					if (editText2.getText().toString().isEmpty()) {
						textView5.setText(R.string.set5_7);
						Toast.makeText(getActivity(), R.string.set5_6,
								Toast.LENGTH_LONG).show();
					} else {
						textView5.setText(R.string.set5_5);
						Toast.makeText(getActivity(), R.string.set5_5,
								Toast.LENGTH_LONG).show();
					}
					// Leaves the switch, so a wrong old password stops before the new-password
					// checks.
					break;
				}
				if (!editText3.getText().toString()
						.equals(editText4.getText().toString())) {
					// The two new entries differ here, and the message depends on length: "1234"
					// vs "123456" gives set5_8, while "123456" vs "123457" gives set5_7.
					if ((editText3.getText().toString().length() != 6)
							|| (editText4.getText().toString().length() != 6)) {
						textView5.setText(R.string.set5_8);
						Toast.makeText(getActivity(), R.string.set5_8,
								Toast.LENGTH_LONG).show();
					} else {
						textView5.setText(R.string.set5_7);
						Toast.makeText(getActivity(), R.string.set5_7,
								Toast.LENGTH_LONG).show();
					}
					break;
				}
				// Both entries are equal at this point, so checking the length of editText3 alone
				// covers both.
				if (editText3.getText().toString().length() == 6) {
					textView5.setText("");
					// While an earlier request runs, the tap is ignored: that request reports, and
					// cancelling it would not stop its write reaching the charger.
					if (bgTask != null
							&& bgTask.getStatus() != AsyncTask.Status.FINISHED) {
						break;
					}
					bgTask = new BgTask();
					bgTask.execute();
				} else {
					if (editText3.getText().toString().isEmpty()) {
						textView5.setText(R.string.set5_7);
						Toast.makeText(getActivity(), R.string.set5_8,
								Toast.LENGTH_LONG).show();
					} else {
						textView5.setText(R.string.set5_8);
						Toast.makeText(getActivity(), R.string.set5_8,
								Toast.LENGTH_LONG).show();
					}
				}
			} else {
				textView5.setText(R.string.set5_7);
				Toast.makeText(getActivity(), R.string.set5_7, Toast.LENGTH_LONG)
						.show();
			}
		}
			break;
		default:
			break;
		}
	}

	/**
	 * Holds the last started task so the next tap can tell whether a request is still running.
	 */
	BgTask bgTask;

	class BgTask extends AsyncTask<Void, Void, Integer> {
		ProgressDialog progressDialog;
		byte[] newpwd;

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {
			// editText3 is read once, so the password stored below is the one sent.
			newpwd = editText3.getText().toString().getBytes();
		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Sends the current stored password with the new one.
			return MainApp.charger.write3D(MainApp.loginpwd, newpwd);
		}

		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Integer result) {
			// Zero means success, and only then is MainApp.loginpwd replaced, so a failed write
			// leaves the old password valid for the next try. The toasts use the application
			// context: the user may have left the page.
			if (result == 0) {
				MainApp.loginpwd = newpwd;
				textView5.setText(R.string.set5_9);
				Toast.makeText(MainApp.getContext(), R.string.set5_9, Toast.LENGTH_LONG)
						.show();
			} else {
				// Looks up a string resource named "Err" plus the code; for example, a result of 5
				// looks for "Err5", and 0 comes back when no such resource exists.
				int resId = MainApp
						.getResource()
						.getIdentifier("Err" + result, "string",
								MainApp.getContext().getPackageName());
				if (resId == 0) {
					// With no matching resource, the raw code is shown together with the Err418
					// text.
					textView5.setText("Err:" + result + " - "
							+ MainApp.getResource().getString(R.string.Err418));
					Toast.makeText(
							MainApp.getContext(),
							"Err:" + result + " - "
									+ MainApp.getResource().getString(R.string.Err418),
							Toast.LENGTH_LONG).show();

				} else {

					textView5.setText("Err:"
							+ MainApp.getResource().getString(resId));
					Toast.makeText(
							MainApp.getContext(),
							"Err:" + MainApp.getResource().getString(resId),
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
