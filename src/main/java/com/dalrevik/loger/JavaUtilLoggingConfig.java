package com.dalrevik.loger;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.SimpleFormatter;

/**
 * Sets up java.util.logging for the app: the "com.dalrevik" logger logs from INFO up, to the
 * usual handlers and to log.txt in the app's files folder. A handler left by an earlier call is
 * closed and replaced, so there is one log file at a time.
 */
public class JavaUtilLoggingConfig {

    public JavaUtilLoggingConfig(Context context) throws IOException {
        java.util.logging.Logger root = java.util.logging.Logger.getLogger("com.dalrevik");
        root.setLevel(Level.INFO);
        for (Handler h : root.getHandlers()) {
            if (h instanceof FileHandler) {
                root.removeHandler(h);
                h.close();
            }
        }
        FileHandler file = new FileHandler(new File(context.getFilesDir(), "log.txt").getPath(), true);
        file.setFormatter(new SimpleFormatter());
        root.addHandler(file);
    }
}
