/*
 * Thin debug-level logger: the static d and the instance log both end in Log.d. The static log
 * that takes a mask and a marker serves Kotlin-style default arguments.
 */
package com.vellafen.api.base.log;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Writes to android.util.Log at debug level. The single INSTANCE is shared by all callers.
 */
public final class Logger {

    public static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    /**
     * Passes no throwable, so only the message is logged.
     */
    public static void d(@NotNull String tag, @NotNull String msg) {
        INSTANCE.log(tag, msg, null);
    }

    public final void log(@NotNull String tag, @NotNull String msg, @Nullable Throwable t) {
        Log.d(tag, msg, t);
    }

    /**
     * Default-argument helper. If bit 4 is set in mask, t is replaced by null. A non-null marker is
     * always rejected.
     */
    public static void log(final Logger logger, final String tag, final String msg, final Throwable t, final int mask, final Object marker) {
        if (marker != null) throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: log");
        // For example, mask 6 has bit 4 set, so t is dropped; mask 2 keeps t.
        logger.log(tag, msg, (mask & 4) != 0 ? null : t);
    }
}
