/*
 * Binds task records to list rows. Each row shows an operation name looked up by task type, two
 * labelled values from the TaskDataSheet tables, values suffixed mA and mV, a serial, a date and a
 * QR code built from the record. Tapping the QR code opens a full-screen dialog that repeats these
 * fields and has two buttons. The first saves the QR bitmap under a name built partly from English
 * strings and shows a notice that closes itself after two seconds; the second only closes the
 * dialog. genQR serializes a ScanCode with Gson and renders it with ZXing, returning null if
 * anything throws.
 */
package com.dalrevik.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.dalrevik.MainApp;
import com.dalrevik.R;
import com.dalrevik.database.DBtaskrec;
import com.dalrevik.loger.Logger;
import com.dalrevik.util.ScanCode;
import com.dalrevik.util.ScanStruct;
import com.dalrevik.util.TaskDataSheet;
import com.dalrevik.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AdapterTask extends BaseAdapter {

	private static Logger log = Logger.getLogger(AdapterTask.class);
	
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Starts empty and is replaced as a whole by setTaskRecList.
	 */
	private List<DBtaskrec> list = new ArrayList<DBtaskrec>();

	public AdapterTask(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setTaskRecList(List<DBtaskrec> dbtaskrecs) {
		// Keeps the caller's list object itself, so later changes the caller makes to that list
		// are seen by getCount and getView.
		this.list = dbtaskrecs;
	}
	
	public void removeTaskRec(DBtaskrec dbtaskrec) {
		// Removes the first element equal to the argument, following List.remove(Object), and does
		// nothing if there is none; neither this nor AddTaskRec calls notifyDataSetChanged, so the
		// caller must do that for the change to show.
		list.remove(dbtaskrec);
	}
	
	public void AddTaskRec(DBtaskrec dbtaskrec) {
		list.add(dbtaskrec);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById calls.
	 */
	class Holder {

		TextView textView1;
		TextView textView2;
		TextView textView3;
		TextView textView4;
		TextView textView5;
		TextView textView6;
		TextView textView7;
		TextView textView8;
		ImageView imageView1;

	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = inflater.inflate(R.layout.activity_item_task, null);
			holder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			holder.textView1 = (TextView) convertView.findViewById(R.id.textView1);
			holder.textView2 = (TextView) convertView.findViewById(R.id.textView2);
			holder.textView3 = (TextView) convertView.findViewById(R.id.textView3);
			holder.textView4 = (TextView) convertView.findViewById(R.id.textView4);
			holder.textView5 = (TextView) convertView.findViewById(R.id.textView5);
			holder.textView6 = (TextView) convertView.findViewById(R.id.textView6);
			holder.textView7 = (TextView) convertView.findViewById(R.id.textView7);
			holder.textView8 = (TextView) convertView.findViewById(R.id.textView8);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		DBtaskrec rec=(DBtaskrec)getItem(position);
		// The string resource name is built at run time, so a task type of 2 looks up the string
		// named op_2 in the app package; getIdentifier returns 0 when no such string exists.
		int resid=MainApp.getResource().getIdentifier("op_"+rec.getTasktype(), "string", MainApp.getContext().getPackageName());
		holder.textView1.setText(resid);
		// dc maps the task type to a map keyed by dctype. dcjs is keyed by the task type and the
		// dctype joined with a hyphen, so type 1 with dctype 3 gives the key "1-3", and that map
		// is then indexed by dcjs.
		holder.textView2.setText(MainApp.getResource().getString(R.string.lx)+TaskDataSheet.dc.get(rec.getTasktype()).get(rec.getDctype()));
		holder.textView3.setText(MainApp.getResource().getString(R.string.js)+TaskDataSheet.dcjs.get(rec.getTasktype()+"-"+rec.getDctype()).get(rec.getDcjs()));
		holder.textView4.setText(MainApp.getResource().getString(R.string.dl)+rec.getMa()+"mA");
		holder.textView5.setText(MainApp.getResource().getString(R.string.dy)+rec.getMv()+"mV");
		holder.textView7.setText(rec.getDcserial());
		// Only the first ten characters of the stored date are shown; a string shorter than ten
		// characters throws StringIndexOutOfBoundsException.
		holder.textView8.setText(rec.getDate().substring(0, 10));
		// The QR bitmap is regenerated on every bind. If genQR returns null, the image view shows
		// nothing.
		final Bitmap bitmap = genQR(rec);
		holder.imageView1.setImageBitmap(bitmap);
		// The record is kept as the image's tag, so the click handler reads whichever record is
		// bound to this recycled view at click time.
		holder.imageView1.setTag(rec);
		holder.imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
		        final AlertDialog alert = new AlertDialog.Builder(v.getContext()).create();  
		        // Attributes and content are set after show(), once the window exists. MATCH_PARENT
		        // width and height give a full-screen dialog with a transparent background.
		        alert.show();
		        Window window = alert.getWindow();
		        WindowManager.LayoutParams lp = window.getAttributes() ;
		        window.getDecorView().setPadding(0, 0, 0, 0) ;
		        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 		        
		        lp.alpha = 1.0f ;
		        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		        window.setAttributes(lp);
		        window.setContentView(R.layout.activity_item_task_alert);  
		        // Reads the record from the clicked view's tag and repeats the row's lookups
		        // against the dialog layout, which uses the same view ids.
		        final DBtaskrec rec=(DBtaskrec)v.getTag();
				int resid=MainApp.getResource().getIdentifier("op_"+rec.getTasktype(), "string", MainApp.getContext().getPackageName());
				((TextView)window.findViewById(R.id.textView1)).setText(resid);
				((TextView)window.findViewById(R.id.textView2)).setText(MainApp.getResource().getString(R.string.lx)+TaskDataSheet.dc.get(rec.getTasktype()).get(rec.getDctype()));
				((TextView)window.findViewById(R.id.textView3)).setText(MainApp.getResource().getString(R.string.js)+TaskDataSheet.dcjs.get(rec.getTasktype()+"-"+rec.getDctype()).get(rec.getDcjs()));
				((TextView)window.findViewById(R.id.textView4)).setText(MainApp.getResource().getString(R.string.dl)+rec.getMa()+"mA");
				((TextView)window.findViewById(R.id.textView5)).setText(MainApp.getResource().getString(R.string.dy)+rec.getMv()+"mV");
				((TextView)window.findViewById(R.id.textView7)).setText(rec.getDcserial());
				((TextView)window.findViewById(R.id.textView8)).setText(rec.getDate().substring(0, 10));
				// A fresh bitmap is generated for the dialog, and this is the one the first button
				// saves.
				final Bitmap bitmap = genQR(rec);
				ImageView imageView1 = (ImageView) window.findViewById(R.id.imageView1); 
				imageView1.setImageBitmap(bitmap);
				Button button1 = (Button) window.findViewById(R.id.button1);
				Button button2 = (Button) window.findViewById(R.id.button2);
				// Closes the detail dialog first, then builds the file name, writes the bitmap and
				// shows the confirmation notice.
				button1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alert.dismiss();
						Resources res = MainApp.getResource();
						Configuration conf = res.getConfiguration();
						// Switches the app resources to US English so the task name in the file
						// name is the English string whatever the device language is, then back.
						Locale locale = conf.locale;
						conf.locale = new Locale("en","US");
						res.updateConfiguration(conf,null);
						int resid=MainApp.getResource().getIdentifier("op_"+rec.getTasktype(), "string", MainApp.getContext().getPackageName());
						// The file name has the form dc-dcjs-operation-serial: values A and B,
						// English operation name C and serial D give "A-B-C-D". A and B come from
						// TaskDataSheet maps and are not affected by the locale switch.
						String file =TaskDataSheet.dc.get(rec.getTasktype()).get(rec.getDctype());
						file +="-"+TaskDataSheet.dcjs.get(rec.getTasktype()+"-"+rec.getDctype()).get(rec.getDcjs());
						file +="-"+res.getString(resid);
						// The device locale is restored as soon as the English string has been
						// read, so later strings such as saveok use the device language.
						conf.locale = locale;
						res.updateConfiguration(conf,null);
						file +="-"+rec.getDcserial();
						// The name is passed without an extension; how and where the file is
						// written is left to Util.saveBitmap.
						Util.saveBitmap(v.getContext(), file, bitmap);
				        // Shows a grey notice at 0.8 alpha that fills the screen. It reuses the
				        // activity_item row layout with everything but the centre text hidden.
				        final AlertDialog alert = new AlertDialog.Builder(v.getContext()).create();  
				        alert.show();
				        Window window = alert.getWindow();
				        WindowManager.LayoutParams lp = window.getAttributes() ;
				        window.getDecorView().setPadding(0, 0, 0, 0) ;
				        window.setBackgroundDrawable(new ColorDrawable(Color.GRAY)); 		        
				        lp.alpha = 0.8f ;
				        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
				        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
				        window.setAttributes(lp);
				        window.setContentView(R.layout.activity_item);  
				        ImageView imageleft = (ImageView) window.findViewById(R.id.imageleft); 
				        imageleft.setVisibility(View.INVISIBLE);
				        TextView textleft = (TextView) window.findViewById(R.id.textleft);
				        textleft.setVisibility(View.INVISIBLE);
				        TextView text = (TextView) window.findViewById(R.id.text);
				        text.setText(MainApp.getResource().getString(R.string.saveok));
				        TextView textright = (TextView) window.findViewById(R.id.textright);
				        textright.setVisibility(View.INVISIBLE);
				        ImageView imageright = (ImageView) window.findViewById(R.id.imageright); 
				        imageright.setVisibility(View.INVISIBLE);
				        text.setTextSize(20);
				        // The first run comes after 2000 ms; it cancels the timer, so the 2000 ms
				        // repeat never fires, and then dismisses the notice.
				        final Timer timertask = new Timer();
				        timertask.schedule(new TimerTask() {
							@Override
							public void run() {
								timertask.cancel();
								alert.dismiss();
							}
			        	}, 2000, 2000);
					}
				});
				// Closes the dialog without saving anything.
				button2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						alert.dismiss();
					}
				});
			}
		});
		return convertView;
	}

	/**
	 * Builds the QR payload from the record. It parses the record's date with MainApp.YMDHMS,
	 * encodes a battery id from dctype, dcjs and that date, and encodes a task-data string from
	 * dctype, tasktype, dcjs, ma and mv through ScanStruct. Both go into a ScanCode, which Gson
	 * turns into the JSON that is drawn.
	 */
	@SuppressLint("NewApi")
	Bitmap genQR(DBtaskrec rec){
		try{
		SimpleDateFormat sdf=MainApp.YMDHMS;
		Date date=sdf.parse(rec.getDate());
		String BatteryId=ScanStruct.EncodeBatteryIdString(rec.getDctype(),rec.getDcjs(),date);
		String BatteryTask=ScanStruct.EncodeBatteryTaskDataString(rec.getDctype(),rec.getTasktype(),rec.getDcjs(),rec.getMa(),rec.getMv());
		
		ScanCode sc = new ScanCode();
		sc.setBt_sn(BatteryId);
		sc.setBt_data(BatteryTask);
		
		Gson gson=new Gson();  
		String json=gson.toJson(sc, ScanCode.class);
		@SuppressWarnings("rawtypes")
		Map hints = new HashMap();  
	    // UTF-8 text, error correction level M and a quiet zone two modules wide, requested at 300
	    // by 300.
	    hints.put(EncodeHintType.CHARACTER_SET, "utf-8");  
	    hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);  
	    hints.put(EncodeHintType.MARGIN, 2);
	    BitMatrix bitMatrix = new MultiFormatWriter().encode(json,BarcodeFormat.QR_CODE, 300, 300, hints);
	        int width = bitMatrix.getWidth();  
	        int height = bitMatrix.getHeight();  
	        // Copies the matrix row by row into ARGB pixels, with set modules black and the rest
	        // white. The index is y * width + x, so in a 300-wide matrix the module at x 5, y 2
	        // goes to index 605.
	        int[] pixels = new int[width*height];  
	        for(int y=0;y<height;y++){  
	            int offset = y * width;
	            for(int x=0;x<width;x++){  
	                pixels[offset+x] = bitMatrix.get(x, y)?Color.BLACK:Color.WHITE; 
	            }  
	        }  
	        Bitmap bitmap=Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
	        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
	        return bitmap;
		}catch (Exception e) {
			return null;
		}
	}
	
}
