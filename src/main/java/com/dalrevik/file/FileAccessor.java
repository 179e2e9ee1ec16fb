package com.dalrevik.file;

import com.dalrevik.MainApp;

import java.io.File;

/**
 * The app's folders under MainApp.path.
 */
public class FileAccessor {
    public static String Image_Root_Dir = MainApp.path + "image";

    /** Creates MainApp.path and the image folder when they are missing. */
    public static void initFileAccess() {
        new File(MainApp.path).mkdirs();
        new File(Image_Root_Dir).mkdirs();
    }
}
