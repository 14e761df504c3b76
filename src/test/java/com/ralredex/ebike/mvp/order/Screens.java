package com.ralredex.ebike.mvp.order;

import static com.ralredex.ebike.Rides.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;

import app.common.CityConfig;
import app.storage2.PrefsStore;
import app.store.IntStore;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

/** Test help for the pay, pass and wallet jobs: the app's start and the wallet as a user reaches them; a screen opened as startActivityIfExists opens it. */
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

    /** The app started by a returning user, from the launcher or (where given) from a link with the app's scheme: home loads the config of the region that the last run detected. */
    public static HostActivity home(String region, String link) {
        return homeStarted(region, link).get();
    }

    /** As {@link #home}, its controller kept to stop home under a screen opened over it (as a phone does). */
    public static ActivityController<HostActivity> homeStarted(String region, String link) {
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), region);
        return AppOpened.home(link == null ? null
                : new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE));
    }

    /**
     * Home as a user's taps find it: its region loaded (its entries take a touch then), seconds on, past the entries'
     * throttle windows, on Robolectric's clock (which starts near 0) and on the wall clock (ThrottledClickListener's),
     * its offer of the newer version closed.
     */
    public static void readyForTaps(HostActivity home) throws InterruptedException {
        waitFor(home::isAppReady);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Rides.settle(1100);
        AppOpened.closeUpdatePrompt(home);
    }

    /** The wallet as a user opens it on home: the profile tab (its tabs take a touch once home has loaded its region), its wallet row. */
    public static MyWalletActivity wallet(HostActivity home) throws InterruptedException {
        readyForTaps(home);
        Touch.tap(home.findViewById(R.id.rb_profile));
        Touch.tap(waitFor(() -> home.findViewById(R.id.ll_wallet)));
        return next(home, MyWalletActivity.class);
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
