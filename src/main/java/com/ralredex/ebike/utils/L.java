package com.ralredex.ebike.utils;

import android.util.Log;

/**
 * The app's short logger: writes to logcat at error level under the given tag.
 */
public final class L {
    private static final String TAG = "ebike";

    private L() {
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, Object msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
