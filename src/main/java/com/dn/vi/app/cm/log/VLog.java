/*
 * Hands out loggers bound to one tag; a ScopedLogger sends info and error lines to
 * android.util.Log under that tag.
 */
package com.dn.vi.app.cm.log;

import android.util.Log;

/**
 * Logging under a fixed tag.
 */
public final class VLog {

    private VLog() {
    }

    public static ScopedLogger scoped(String tag) {
        // Makes a new logger on every call; nothing is cached per tag.
        return new ScopedLogger(tag);
    }

    public static final class ScopedLogger {
        private final String tag;

        ScopedLogger(String tag) {
            this.tag = tag;
        }

        public void info(String msg) {
            Log.i(tag, msg);
        }

        public void error(String msg) {
            Log.e(tag, msg);
        }
    }
}
