package com.dalrevik.loger;

import java.util.logging.Level;

/**
 * The app's logger: a thin wrapper over a java.util.logging.Logger named after the class. Each
 * record names that class as its source.
 */
public class Logger {
    private java.util.logging.Logger logger;

    private Logger(java.util.logging.Logger logger) {
        this.logger = logger;
    }

    public static Logger getLogger(Class<?> cls) {
        return new Logger(java.util.logging.Logger.getLogger(cls.getName()));
    }

    public void info(String msg) {
        logger.logp(Level.INFO, logger.getName(), null, msg);
    }

    public void error(String msg) {
        logger.logp(Level.SEVERE, logger.getName(), null, msg);
    }

    /** Logs an uncaught exception together with the thread it ended. */
    public void info(Thread thread, Throwable ex) {
        logger.logp(Level.INFO, logger.getName(), null, "Thread " + thread.getName(), ex);
    }
}
