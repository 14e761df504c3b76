package com.ralredex.ebike;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;

import com.ralredex.ebike.mvp.welcome.WelcomeActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;

import app.dialog.VersionUpdateDialog;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

/** Test set-up: the app started as the launcher starts it (WelcomeActivity with this intent), its splash going on to home by itself. */
public final class AppOpened {

    private AppOpened() {
    }

    public static ActivityController<HostActivity> home(Intent launch) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationOn();
        if (launch == null) launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup();
        ActivityController<HostActivity> home = Robolectric.buildActivity(HostActivity.class, goesOn(splash.get())).setup();
        // The finished splash is destroyed as the system does: its own start steps (config call, then goHome) end
        // with it, instead of starting home a second time later.
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /**
     * The splash left to go on by itself: its clock runs (a first start's config call comes 5 s after the stored one
     * finds no region; the ad counts down 5 s) while the answers come in, until it starts home; gives that start.
     */
    public static Intent goesOn(WelcomeActivity splash) {
        for (int i = 0; i < 1200; i++) {
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null && HostActivity.class.getName().equals(next.getComponent().getClassName())) return next;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the splash did not open home");
    }

    /** The phone's location on (GPS and network), as a rider has it: else home puts its tip to turn it on over the screen. */
    public static void locationOn() {
        ShadowLocationManager location = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        location.setLocationEnabled(true);
        location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /**
     * Home's offer of the app's newer version (the gateway's newest is newer than the build), shown once a version:
     * once this home's own version check has answered (its VersionInfoControl has its callback), closed as the user
     * closes it where this home shows it (a later home, or a later call on this one, finds none).
     */
    public static void closeUpdatePrompt(HostActivity home) throws InterruptedException {
        Object control = ReflectionHelpers.getField(home, "versionInfoControl");
        Rides.waitFor(() -> ReflectionHelpers.getField(control, "callback") != null);
        Dialog offer = VersionUpdateDialog.dialog;
        if (offer != null && offer.isShowing() && offer.getWindow().getAttributes().token == home.getWindow().getAttributes().token) {
            Touch.tap(offer.findViewById(R.id.btn_cancle_prompt));
        }
    }

    /** The next screen of that class that this one started; others started meanwhile (first-use guides ...) are passed over. */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) return next;
        }
        return null;
    }
}
