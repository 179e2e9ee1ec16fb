package com.dalrevik.activity;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalrevik.MainApp;
import com.dalrevik.R;
import com.dalrevik.loger.Logger;

/**
 * Page for editing the charger's device name, held as bytes in MainApp.charger.devname.
 */
public class ActivityTabSet_Fragment13 extends Fragment implements
		View.OnClickListener {
	private static Logger log = Logger.getLogger(ActivityTabSet_Fragment13.class);
	ImageView back;
	EditText editText1;
	BgTask bgTask;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_tab_set_fragment13,
				container, false);

		back = (ImageView) rootView.findViewById(R.id.back);
		back.setOnClickListener(this);
		editText1=(EditText)rootView.findViewById(R.id.editText1);
		editText1.setText(byteTOstring(MainApp.charger.devname));
		editText1.setSelectAllOnFocus(true);
		return rootView;
	}

	/**
	 * Returns the text before the first zero byte. A buffer with no zero byte gives all of it.
	 */
	private String byteTOstring(byte[] buff){
		for(int i=0;i<buff.length;i++){
			if(buff[i]=='\0'||buff[i]==0){
				byte[] bt=new byte[i];
				System.arraycopy(buff, 0, bt, 0, bt.length);
				return new String(bt);
			}
		}
		return new String(buff);
	}
	
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Pressing back with an empty or unchanged name closes the page without writing
			// anything.
			if(editText1.getText().toString().length()<1||editText1.getText().toString().equals(byteTOstring(MainApp.charger.devname))){
				getActivity().finish();
			}else{
				// The new name's bytes, in the platform default charset, overwrite the start of
				// devname, cut to its length. Bytes after it up to index 8 are zeroed so no tail of
				// the old name remains.
				byte[] bt=editText1.getText().toString().getBytes();
				System.arraycopy(bt, 0, MainApp.charger.devname, 0, Math.min(bt.length, MainApp.charger.devname.length));
				for(int i=bt.length;i<9;i++)MainApp.charger.devname[i]=0;
				if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED)
					bgTask.cancel(true);
				bgTask = new BgTask();
				bgTask.execute();
			}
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
			return MainApp.charger.write35();
		}

		@SuppressLint("NewApi")
		@Override
		protected void onPostExecute(Integer result) {
			// The page closes whatever write35 returned, unless the user has already left it.
			if (getActivity() != null)
				getActivity().finish();
		}
	}

}
