/*
 * Builds PendingIntent flags: FLAG_UPDATE_CURRENT in every case, plus on Android 12 (S) and later
 * the mutable or immutable flag those versions require.
 */
package com.ralredex.ebike.utils;

import android.app.PendingIntent;
import android.os.Build;

/**
 *description： PendingIntent 适配单元
 */
public class PendingIntentUtil {
    public static int getPendingIntentFlag(boolean mutable){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return (mutable?PendingIntent.FLAG_MUTABLE:PendingIntent.FLAG_IMMUTABLE) | PendingIntent.FLAG_UPDATE_CURRENT;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }
}
