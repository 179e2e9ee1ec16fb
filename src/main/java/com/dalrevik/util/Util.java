/*
 * Static helpers for sound and images. play loads a raw resource into one shared MediaPlayer,
 * which is reset and reused on every call. saveBitmap writes a JPEG into the image root directory
 * and returns its absolute path, or null when storage is unmounted or writing fails.
 */
package com.dalrevik.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;

import com.dalrevik.MainApp;
import com.dalrevik.file.FileAccessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Util {

    /**
     * Created lazily on the first play call and never released here.
     */
    private static MediaPlayer mediaPlayer;
    
    public static void play(int resid) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Rewinds after each playback, so the loaded clip sits at its beginning again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
				@Override
				public void onCompletion(MediaPlayer mp) {
                    mp.seekTo(0);
				}
				
			});
        } else {
            // a new data source can only be set on an idle player
            mediaPlayer.reset();
        }
        try {
            
        	// Any failure while loading or preparing is caught here without being logged, and
        	// nothing is played.
        	AssetFileDescriptor des = MainApp.getResource().openRawResourceFd(resid);
        	// A raw resource lies inside the app package, so the offset and length pick out its
        	// bytes within the shared descriptor.
        	mediaPlayer.setDataSource(des.getFileDescriptor(), des.getStartOffset(), des.getLength());
        	des.close();
            
            mediaPlayer.setVolume(0.2f, 0.2f);
            mediaPlayer.prepare();
        } catch (Exception e) {
            return;
        }
        // Reached only after loading and prepare succeeded.
        mediaPlayer.start();
    }
    
	public static String saveBitmap(Context context, String name, Bitmap mBitmap) {
	    String savePath = null;
	    File filePic;
	    // If external storage is not mounted, saving is skipped and null is returned.
	    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
	        savePath = FileAccessor.Image_Root_Dir + "/";
	        try {
	            filePic = new File(savePath + name + ".jpg");
	            if (!filePic.exists()) {
	            	filePic.getParentFile().mkdirs();
	            	filePic.createNewFile();
	            }
	            // Opens in overwrite mode, so an existing file with the same name is replaced;
	            // JPEG quality is set to 100.
	            FileOutputStream fos = new FileOutputStream(filePic);
	            try {
	                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
	                fos.flush();
	            } finally {
	                fos.close();
	            }
	        } catch (IOException e) {
	            e.printStackTrace();
	            // Callers get null for both an I/O failure and unmounted storage.
	            return null;
	        }
	        return  filePic.getAbsolutePath();
	    }
	    return null;
	}
}
