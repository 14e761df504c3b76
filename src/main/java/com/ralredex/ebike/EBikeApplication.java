/*
 * Application entry point: it wraps the base context in a locale-adjusted one and installs
 * MultiDex, then in onCreate syncs the default locale and starts app-wide initialization and the
 * map event logger.
 */
package com.ralredex.ebike;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import app.common.AppInitializer;

import analytics.MapEventLogger;

import app.util5.Logger;
import app.util5.LocaleUtil;

/**
 * app初始化
 */
public class EBikeApplication extends Application {

    @Override
    public void attachBaseContext(Context base) {
        // The locale-wrapped context goes to super so resources resolve with the chosen locale.
        super.attachBaseContext(LocaleUtil.attachLocaleContext(base));
        // MultiDex must be installed here, before classes from secondary dex files are loaded.
        MultiDex.install(this);
        Logger.logTagged("request_app","EBikeApplication --------------------> attachBaseContext()");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logTagged("request_app","EBikeApplication --------------------> onCreate()");

        LocaleUtil.syncDefaultLocale(this);
        AppInitializer.getInstance().init(this);
        MapEventLogger.INSTANCE.getInstance().init(this,"YOUR_APP_KEY", R.mipmap.small_logo, R.mipmap.logo);
    }
}
