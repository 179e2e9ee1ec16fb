/*
 * Shows the first main tab: it highlights menu item 1, places the fragment chosen by the
 * "fragment" extra in R.id.framelayout, and enables settings only when sysstate of both
 * MainApp.charger.c1 and c2 is 0. Menu items 2 and 3 open ActivityTabTask or ActivityTabSet and
 * finish this screen, so only one tab screen stays on the stack.
 */
package com.dalrevik.activity;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.dalrevik.MainApp;
import com.dalrevik.R;

public class ActivityTabMain extends ActivityBase implements OnClickListener {

    Fragment f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The selected item gets rgb(95, 25, 132) behind its "on" icon; the other two get rgb(144,
        // 7, 129) with "off" icons.
        button1.setImageResource(R.drawable.menu1on);
        menu1.setBackgroundColor(Color.rgb(95, 25, 132));
        button2.setImageResource(R.drawable.menu2off);
        menu2.setBackgroundColor(Color.rgb(144, 7, 129));
        button3.setImageResource(R.drawable.menu3off);
        menu3.setBackgroundColor(Color.rgb(144, 7, 129));
        // Defaults to 1 when the extra is absent; ActivityIndex passes 1.
        int fragment = getIntent().getIntExtra("fragment", 1);
        switch (fragment) {
            case 1:
                f = new ActivityTabMain_Fragment1();
                break;
            case 2:
                f = new ActivityTabMain_Fragment2();
                break;
            case 3:
                f = new ActivityTabMain_Fragment3();
                break;
        }

        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.framelayout,f);
        ft.commit();
        if (MainApp.charger.c1.sysstate ==0 && MainApp.charger.c2.sysstate == 0)
        {
	        setSetingEnabled(true);
        } else setSetingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu2:
                Intent intent2 = new Intent(ActivityTabMain.this, ActivityTabTask.class);
                startActivity(intent2);
                // Finishing here keeps one tab screen open, since each tab switch starts a new
                // activity.
                finish();
                break;
            case R.id.menu3:
                Intent intent = new Intent(ActivityTabMain.this, ActivityTabSet.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
