/*
 * Hosts the task pages: it marks the second menu tab as active, loads one of three task fragments
 * chosen by the intent extra "fragment" (default 1), and enables the settings entry only while
 * both charger channels report sysstate 0. Tapping menu1 or menu3 starts the main or settings
 * activity and finishes this one.
 */
package com.dalrevik.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.dalrevik.MainApp;
import com.dalrevik.R;

public class ActivityTabTask extends ActivityBase implements View.OnClickListener {

	Fragment f;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The second tab gets its "on" image and the darker colour, while the first and third stay
		// "off".
		button1.setImageResource(R.drawable.menu1off);
		menu1.setBackgroundColor(Color.rgb(144, 7, 129));
		button2.setImageResource(R.drawable.menu2on);
		menu2.setBackgroundColor(Color.rgb(95, 25, 132));
		button3.setImageResource(R.drawable.menu3off);
		menu3.setBackgroundColor(Color.rgb(144, 7, 129));
		int selectIndex = getIntent().getIntExtra("fragment", 1);

		switch (selectIndex) {
		case 1:
			f = new ActivityTabTask_Fragment1();
			break;
		case 2:
			f = new ActivityTabTask_Fragment2();
			break;
		case 3:
			f = new ActivityTabTask_Fragment3();
			break;
		default:
			break;
		}
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// replace puts the chosen fragment into R.id.framelayout in place of whatever that
		// container held.
		fragmentTransaction.replace(R.id.framelayout, f);
		fragmentTransaction.commit();

		// settings are only available while both channels are idle
		if (MainApp.charger.c1.sysstate == 0
				&& MainApp.charger.c2.sysstate == 0) {
			setSetingEnabled(true);
		} else {
			setSetingEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.menu1:
			Intent intent = new Intent(this, ActivityTabMain.class);
			startActivity(intent);
			// Finishing right after the start keeps this tab out of the back stack, so Back does
			// not return to it.
			finish();
			break;

		case R.id.menu3:
			intent = new Intent(this, ActivityTabSet.class);
			startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}
}
