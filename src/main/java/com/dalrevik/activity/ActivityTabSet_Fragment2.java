/*
 * Shows one charger setting as a selectable list and writes the settings to the charger when the
 * user leaves. The intent extra "fragment" picks the setting, from 2 to 12. Each case sets the two
 * headings, installs the matching adapter and converts between list rows and the value stored in
 * MainApp.charger: a tap turns the row into a value, and the adapter's highlighted row is computed
 * back from that value. Each accepted tap also sets changed. The back icon then runs BgTask, which
 * calls write35 and closes the activity; if nothing changed, the activity simply closes.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrevik.MainApp;
import com.dalrevik.R;

public class ActivityTabSet_Fragment2 extends Fragment implements
		View.OnClickListener {
	BaseAdapter adapter;
	ListView list;
	/**
	 * Set by every accepted list tap and read by the back handler to decide whether a write is
	 * needed.
	 */
	boolean changed = false;
	ImageView back;

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.activity_tab_set_fragment2,
				container, false);
		back = (ImageView) rootView.findViewById(R.id.back);
		back.setOnClickListener(this);
		list = (ListView) rootView.findViewById(R.id.list);
		// Without the extra, the page shows case 2; a value outside 2 to 12 leaves the list
		// without an adapter.
		int selectIndex = getActivity().getIntent().getIntExtra("fragment", 2);

		switch (selectIndex) {
		case 2: {
			((TextView) rootView.findViewById(R.id.text1)).setText(MainApp
					.getResource().getString(R.string.set1));
			((TextView) rootView.findViewById(R.id.text2)).setText(MainApp
					.getResource().getString(R.string.set1_1));

			adapter = new AdapterSafetime(getActivity());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Row 0 stores 3, so row 7 stores 10; subtracting 3 gives back the row to
					// highlight.
					MainApp.charger.safetimeminute = position + 3;
					((AdapterSafetime) adapter).selected = MainApp.charger.safetimeminute - 3;
					adapter.notifyDataSetChanged();
					changed = true;
				}
			});
			((AdapterSafetime) adapter).selected = MainApp.charger.safetimeminute - 3;
			// Highlights the row for the value already in MainApp.charger before the user taps
			// anything.
			adapter.notifyDataSetChanged();
		}
			break;
		case 3: {
			((TextView) rootView.findViewById(R.id.text1)).setText(MainApp
					.getResource().getString(R.string.set1));
			((TextView) rootView.findViewById(R.id.text2)).setText(MainApp
					.getResource().getString(R.string.set1_2));

			adapter = new AdapterMaxmah(getActivity());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The value is 100 per row starting at 100 (row 0 is 100, row 24 is 2500),
					// except that the row that would give 1000000 stores 999999.
					if (position * 100 + 100 == 1000000) {

						MainApp.charger.maxcapacity_mah = 999999;

					} else {
						MainApp.charger.maxcapacity_mah = position * 100 + 100;
					}

					// Maps the value back to its row: 999999 becomes (999999 + 1 - 100) / 100 =
					// 9999, the same row that produced it, and 2500 becomes (2500 - 100) / 100 =
					// 24.
					if (MainApp.charger.maxcapacity_mah == 999999) {
						((AdapterMaxmah) adapter).selected = (MainApp.charger.maxcapacity_mah + 1 - 100) / 100;
					} else {
						((AdapterMaxmah) adapter).selected = (MainApp.charger.maxcapacity_mah - 100) / 100;
					}
					adapter.notifyDataSetChanged();
					changed = true;
				}
			});

			// Uses the same mapping as the tap handler, so a stored 999999 opens with its row
			// highlighted.
			if (MainApp.charger.maxcapacity_mah == 999999) {
				((AdapterMaxmah) adapter).selected = (MainApp.charger.maxcapacity_mah + 1 - 100) / 100;
			} else {
				((AdapterMaxmah) adapter).selected = (MainApp.charger.maxcapacity_mah - 100) / 100;
			}
			adapter.notifyDataSetChanged();
		}
			break;
		case 4: {
			((TextView) rootView.findViewById(R.id.text1)).setText(MainApp
					.getResource().getString(R.string.set1));
			((TextView) rootView.findViewById(R.id.text2)).setText(MainApp
					.getResource().getString(R.string.set1_3));

			adapter = new AdapterEndA(getActivity());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Row 0 stores 5, so the value is the row plus 5.
					MainApp.charger.endpercent = position + 5;
					((AdapterEndA) adapter).selected = MainApp.charger.endpercent - 5;
					adapter.notifyDataSetChanged();
					changed = true;
				}
			});
			((AdapterEndA) adapter).selected = MainApp.charger.endpercent - 5;
			adapter.notifyDataSetChanged();
		}
			break;
		case 5: {
			((TextView) rootView.findViewById(R.id.text1)).setText(MainApp
					.getResource().getString(R.string.set1));
			((TextView) rootView.findViewById(R.id.text2)).setText(MainApp
					.getResource().getString(R.string.set1_4));

			adapter = new AdapterFillA(getActivity());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The row index is stored as the value itself, so row 0 stores 0.
					MainApp.charger.btricklecharge = position;
					((AdapterFillA) adapter).selected = MainApp.charger.btricklecharge;
					adapter.notifyDataSetChanged();
					changed = true;
				}
			});
			((AdapterFillA) adapter).selected = MainApp.charger.btricklecharge;
			adapter.notifyDataSetChanged();
		}
			break;
		case 6: {
			((TextView) rootView.findViewById(R.id.text1)).setText(MainApp
					.getResource().getString(R.string.set2));
			((TextView) rootView.findViewById(R.id.text2)).setText(MainApp
					.getResource().getString(R.string.set2_1));

			adapter = new AdapterLanguage(getActivity());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// only languages enabled on the charger can be selected
					if ((MainApp.charger.languageenableflg & (1 << position)) != 0) {
						// Reached only when the row's bit is set; for example, languageenableflg
						// 0b101 accepts rows 0 and 2. A tap on any other row changes nothing and
						// leaves changed untouched.
						MainApp.charger.laguageindex = position;
						((AdapterLanguage) adapter).selected = MainApp.charger.laguageindex;
						adapter.notifyDataSetChanged();
						changed = true;
					}
				}
			});
			((AdapterLanguage) adapter).selected = MainApp.charger.laguageindex;
			adapter.notifyDataSetChanged();
		}
			break;
		case 7: {
			((TextView) rootView.findViewById(R.id.text1)).setText(MainApp
					.getResource().getString(R.string.set2));
			((TextView) rootView.findViewById(R.id.text2)).setText(MainApp
					.getResource().getString(R.string.set2_2));

			adapter = new AdapterMaxpower(getActivity());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 50 plus 10 per row: row 3 stores 80, and (80 - 50) / 10 gives row 3 back.
					MainApp.charger.inpowerlimitwatt = position * 10 + 50;
					((AdapterMaxpower) adapter).selected = (MainApp.charger.inpowerlimitwatt - 50) / 10;
					adapter.notifyDataSetChanged();
					changed = true;
				}
			});
			((AdapterMaxpower) adapter).selected = (MainApp.charger.inpowerlimitwatt - 50) / 10;
			adapter.notifyDataSetChanged();

		}
			break;
		case 8: {
			((TextView) rootView.findViewById(R.id.text1)).setText(MainApp
					.getResource().getString(R.string.set2));
			((TextView) rootView.findViewById(R.id.text2)).setText(MainApp
					.getResource().getString(R.string.set2_3));

			adapter = new AdapterMinVol(getActivity());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// 65 plus 5 per row: row 2 stores 75, and (75 - 65) / 5 gives row 2 back.
					MainApp.charger.involtagelow = position * 5 + 65;
					((AdapterMinVol) adapter).selected = (MainApp.charger.involtagelow - 65) / 5;
					adapter.notifyDataSetChanged();
					changed = true;
				}
			});
			((AdapterMinVol) adapter).selected = (MainApp.charger.involtagelow - 65) / 5;
			adapter.notifyDataSetChanged();

		}
			break;
		case 9: {
			((TextView) rootView.findViewById(R.id.text1)).setText(MainApp
					.getResource().getString(R.string.set2));
			((TextView) rootView.findViewById(R.id.text2)).setText(MainApp
					.getResource().getString(R.string.set2_4));

			adapter = new AdapterLight(getActivity());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Row 0 stores 1, so subtracting 1 gives the row to highlight.
					MainApp.charger.bklight = position + 1;
					((AdapterLight) adapter).selected = MainApp.charger.bklight - 1;
					adapter.notifyDataSetChanged();
					changed = true;
				}
			});
			((AdapterLight) adapter).selected = MainApp.charger.bklight - 1;
			adapter.notifyDataSetChanged();
		}
			break;
		case 10: {
			((TextView) rootView.findViewById(R.id.text1)).setText(MainApp
					.getResource().getString(R.string.set2));
			((TextView) rootView.findViewById(R.id.text2)).setText(MainApp
					.getResource().getString(R.string.set2_5));

			adapter = new AdapterWireFill(getActivity());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The row index is stored directly as the value, as with trickle charge.
					MainApp.charger.bwirelesscharge = position;
					((AdapterWireFill) adapter).selected = MainApp.charger.bwirelesscharge;
					adapter.notifyDataSetChanged();
					changed = true;
				}
			});
			((AdapterWireFill) adapter).selected = MainApp.charger.bwirelesscharge;
			adapter.notifyDataSetChanged();
		}
			break;
		case 11: {
			((TextView) rootView.findViewById(R.id.text1)).setText(MainApp
					.getResource().getString(R.string.set2));
			((TextView) rootView.findViewById(R.id.text2)).setText(MainApp
					.getResource().getString(R.string.set2_6));

			adapter = new AdapterVolumn(getActivity());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The row index is stored directly as the value.
					MainApp.charger.volume = position;
					((AdapterVolumn) adapter).selected = MainApp.charger.volume;
					adapter.notifyDataSetChanged();
					changed = true;
				}
			});
			((AdapterVolumn) adapter).selected = MainApp.charger.volume;
			adapter.notifyDataSetChanged();
		}
			break;
		case 12: {
			((TextView) rootView.findViewById(R.id.text1)).setText(MainApp
					.getResource().getString(R.string.set2));
			((TextView) rootView.findViewById(R.id.text2)).setText(MainApp
					.getResource().getString(R.string.set2_7));

			adapter = new AdapterOverSound(getActivity());
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The row index is stored directly as the value.
					MainApp.charger.btaskendsoundrepeat = position;
					((AdapterOverSound) adapter).selected = MainApp.charger.btaskendsoundrepeat;
					adapter.notifyDataSetChanged();
					changed = true;
				}
			});
			((AdapterOverSound) adapter).selected = MainApp.charger.btaskendsoundrepeat;
			adapter.notifyDataSetChanged();
		}
			break;
		}
		return rootView;
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// write the settings to the charger before leaving if anything changed
			if (changed) {
				// An unfinished earlier write is cancelled before a new one starts. A cancelled
				// AsyncTask does not run onPostExecute, so only the newest task closes the
				// activity.
				if (bgTask != null && bgTask.getStatus() != AsyncTask.Status.FINISHED) {
					bgTask.cancel(true);
				}
				bgTask = new BgTask();
				bgTask.execute();
			} else {
				getActivity().finish();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the running write so a second back tap can cancel it.
	 */
	BgTask bgTask;

	class BgTask extends AsyncTask<Void, Void, Integer> {
		ProgressDialog progressDialog;

		@SuppressLint("NewApi")
		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs off the main thread, and the returned code goes to onPostExecute, which does
			// not look at it.
			return MainApp.charger.write35();
		}

		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(Integer result) {
			// The activity closes whatever the write returned, unless the user has already left
			// it; edited values stay in MainApp.charger either way.
			if (getActivity() != null)
				getActivity().finish();
		}
	}
}
