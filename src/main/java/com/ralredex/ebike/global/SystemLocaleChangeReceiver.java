package com.ralredex.ebike.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util5.LocaleUtil;

/**
 * Registered by BroadcastControl for ACTION_LOCALE_CHANGED. A change of the system language puts
 * the language chosen in the app back on the application's resources.
 */
public class SystemLocaleChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            LocaleUtil.refreshAppLocale(context.getApplicationContext());
        }
    }
}
