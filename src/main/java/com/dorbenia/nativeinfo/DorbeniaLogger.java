package com.dorbenia.nativeinfo;

import android.content.Context;
import android.util.Log;

public class DorbeniaLogger {

    private static final String TAG = "DorbeniaLogger";

    private static Thread.UncaughtExceptionHandler crashHandler;

    /**
     * Logs each uncaught exception, then hands it on to the handler that was set before. Calling it
     * again while its handler is in place changes nothing.
     */
    public static void configureCrashReporting(Context context) {
        // Captures the name, not the Context.
        final String packageName = context.getPackageName();
        Log.i(TAG, "Crash reporting set for " + packageName);
        final Thread.UncaughtExceptionHandler previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Repeats return early only while our handler is still the default; otherwise a new one
        // wraps the current.
        if (crashHandler != null && crashHandler == previousHandler) {
            return;
        }
        crashHandler = (thread, throwable) -> {
            Log.e(TAG, "Crash in " + packageName + " on thread " + thread.getName(), throwable);
            // The earlier handler still runs after the log line.
            if (previousHandler != null) {
                previousHandler.uncaughtException(thread, throwable);
            }
        };
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
    }
}
