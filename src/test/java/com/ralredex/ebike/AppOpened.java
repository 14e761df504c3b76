package com.ralredex.ebike;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.ralredex.ebike.mvp.welcome.WelcomeActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Test set-up: the app started as the launcher starts it (WelcomeActivity with this intent, then home). */
public final class AppOpened {

    private AppOpened() {
    }

    public static ActivityController<HostActivity> home(Intent launch) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        if (launch == null) launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        WelcomeActivity welcome = splash.get();
        shadowOf(Looper.getMainLooper()).idle();
        welcome.goHome();
        ActivityController<HostActivity> home = Robolectric.buildActivity(HostActivity.class,
                shadowOf(welcome).getNextStartedActivity()).setup();
        // The finished splash is destroyed as the system does: its own start steps (config call, then goHome) end
        // with it, instead of starting home a second time later.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }
}
