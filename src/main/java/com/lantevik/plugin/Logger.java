/*
 * Thin wrapper over Android's Log under one tag: debug lines are built with String.format, and
 * errors are logged together with their throwable.
 */
package com.lantevik.plugin;

import android.util.Log;

class Logger {
    private static final String TAG = "PluginCenter";

    static void log(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    static void logError(Throwable throwable, String message) {
        Log.e(TAG, message, throwable);
    }
}
