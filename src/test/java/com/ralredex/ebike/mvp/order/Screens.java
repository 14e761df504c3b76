package com.ralredex.ebike.mvp.order;

import static com.ralredex.ebike.Rides.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralredex.ebike.Rides;

import app.common.CityConfig;
import app.store.IntStore;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test help for the pay, pass and wallet jobs: a screen opened as startActivityIfExists opens it; a bounded wait. */
public final class Screens {

    private Screens() {
    }

    /** Opens a screen of the started app: launched normally (WelcomeActivity), Singapore's config loaded (HostActivity). */
    public static <T extends Activity> T open(Class<T> screen, Bundle extras) {
        IntStore.getInstance().setValue(2);
        CityConfig.getInstance().setRegion("anywheel");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        if (extras != null) {
            intent.putExtra("action_bundle_data", extras);
        }
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The screen of that kind that the app started next from this one (its bundle under "action_bundle_data"); others
     * started meanwhile, such as home's guide, are passed over; fails the test after ~30 s.
     */
    public static <T extends Activity> T next(Activity from, Class<T> expected) throws InterruptedException {
        Intent intent = Rides.started(from, expected);
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

}
