/*
 * Hosts the settings tab. It marks the third menu item as active, creates the fragment chosen by
 * the "fragment" extra and puts it into framelayout. It then enables settings only when both
 * charger channels are idle. The menu1 and menu2 items open the main and task tabs and finish this
 * activity.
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

public class ActivityTabSet extends ActivityBase implements View.OnClickListener {
	Fragment f;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The third menu item gets its "on" image and the darker purple; the other two show "off"
		// with the lighter purple.
		button1.setImageResource(R.drawable.menu1off);
		menu1.setBackgroundColor(Color.rgb(144, 7, 129));
		button2.setImageResource(R.drawable.menu2off);
		menu2.setBackgroundColor(Color.rgb(144, 7, 129));
		button3.setImageResource(R.drawable.menu3on);
		menu3.setBackgroundColor(Color.rgb(95, 25, 132));

		Intent intent=getIntent();
		// Without the extra, the page opens on 1. Values 2 to 12 all open
		// ActivityTabSet_Fragment2, while 13 to 16 each open their own fragment.
		int n=intent.getIntExtra("fragment", 1);
		switch(n){
		case 1:
			f=new ActivityTabSet_Fragment1();
			break;
		case 2:
			f=new ActivityTabSet_Fragment2();
			break;
		case 3:
			f=new ActivityTabSet_Fragment2();
			break;
		case 4:
			f=new ActivityTabSet_Fragment2();
			break;
		case 5:
			f=new ActivityTabSet_Fragment2();
			break;
		case 6:
			f=new ActivityTabSet_Fragment2();
			break;
		case 7:
			f=new ActivityTabSet_Fragment2();
			break;
		case 8:
			f=new ActivityTabSet_Fragment2();
			break;
		case 9:
			f=new ActivityTabSet_Fragment2();
			break;
		case 10:
			f=new ActivityTabSet_Fragment2();
			break;
		case 11:
			f=new ActivityTabSet_Fragment2();
			break;
		case 12:
			f=new ActivityTabSet_Fragment2();
			break;
		case 13:
			f=new ActivityTabSet_Fragment13();
			break;
		case 14:
			f=new ActivityTabSet_Fragment14();
			break;
		case 15:
			f=new ActivityTabSet_Fragment15();
			break;
		case 16:
			f=new ActivityTabSet_Fragment16();
			break;
		}
        // Insert the fragment by replacing any existing fragment
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.framelayout, f);
        fragmentTransaction.commit();
		// Settings are enabled only when both channels have sysstate 0; for example, c1 at 0 and
		// c2 at 1 disables them.
		if(MainApp.charger.c1.sysstate==0&&MainApp.charger.c2.sysstate==0){
		setSetingEnabled(true);
		}else{
			setSetingEnabled(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each menu item starts the other tab and finishes this one, so the settings tab does not
		// stay under it.
		case R.id.menu1:
			Intent intent1 = new Intent(ActivityTabSet.this,
					ActivityTabMain.class);
			startActivity(intent1);
			finish();
			break;
		case R.id.menu2:
			Intent intent2 = new Intent(ActivityTabSet.this,
					ActivityTabTask.class);
			startActivity(intent2);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

}
