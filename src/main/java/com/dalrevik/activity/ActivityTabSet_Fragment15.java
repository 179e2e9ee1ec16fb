package com.dalrevik.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalrevik.MainApp;
import com.dalrevik.R;

/**
 * System info: the charger's firmware version, hardware version and device type as read30 left
 * them, and the app's version. back closes the page.
 */
public class ActivityTabSet_Fragment15 extends Fragment implements View.OnClickListener {
	ImageView back;
	TextView textView1, textView2, textView3, textView4;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.activity_tab_set_fragment15, container, false);
		back = (ImageView) rootView.findViewById(R.id.back);
		back.setOnClickListener(this);
		textView1 = (TextView) rootView.findViewById(R.id.textView1);
		textView2 = (TextView) rootView.findViewById(R.id.textView2);
		textView3 = (TextView) rootView.findViewById(R.id.textView3);
		textView4 = (TextView) rootView.findViewById(R.id.textView4);
		// Rows follow the labels set4_1 to set4_4: firmware version, hardware version, device type
		// and the app's own version.
		textView1.setText(String.valueOf(MainApp.charger.appversion));
		textView2.setText(String.valueOf(MainApp.charger.hwversion));
		textView3.setText(String.valueOf(MainApp.charger.devicetype));
		textView4.setText(MainApp.getInstance().getVersion());
		return rootView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			getActivity().finish();
			break;
		}
	}
}
