package com.ralredex.ebike.mvvm.ui.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.CapitalDetailActivity;
import com.ralredex.ebike.activity.GuidePagerActivity;
import com.ralredex.ebike.db.DbHelps;
import com.ralredex.ebike.db.RegionConfigSup;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.manager.RegionConfigManager;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity;
import com.ralredex.ebike.mvp.welcome.WelcomeActivity;
import com.ralredex.ebike.mvvm.ui.host.sxfragment.profile.ProfileHostFragment;
import com.ralredex.ebike.mvvm.ui.host.ui.fun.FunctionsActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.logoff.DeleteAccountActivity;
import com.ralredex.ebike.mvvm.ui.mothbill.MothsBillActivity;
import com.ralredex.ebike.mvvm.ui.sms.OtherLoginWaysActivity;
import com.ralredex.ebike.mvvm.ui.sms.OutAreaLoginSuccessActivity;
import com.ralredex.ebike.mvvm.ui.sms.SignInJobsTest;
import com.ralredex.ebike.strategy.AppTypeStrategy;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import app.common.CityConfig;
import app.storage2.PrefsStore;
import app.store.IntStore;

import config2.UserInfoCache;

import java.time.Duration;
import java.util.Collections;
import java.util.Map;

/** The splash's ad, the home screen's tabs, functions and update prompt, and the first-use riding guide. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /** A position far from every served region (Tokyo). */
    private static final double FAR_LAT = 35.6762;
    private static final double FAR_LNG = 139.6503;

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Before
    public void startedFromLauncher() {
        // As after the app's start: launched normally (splash), a region's config loaded (home).
        IntStore.getInstance().setValue(2);
        CityConfig.getInstance().setRegion("anywheel");
    }

    @Test
    public void tabsSwitchTheHomeScreensPages() {
        SignedIn.phone("81000008");
        Intent home = new Intent(RuntimeEnvironment.getApplication(), HostActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        HostActivity host = Robolectric.buildActivity(HostActivity.class, home).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager pages = host.getSupportFragmentManager();
        assertTrue(pages.findFragmentByTag("home").isVisible());

        Touch.tap(host.findViewById(R.id.rb_profile));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.findFragmentByTag("profile").isVisible());
        assertFalse(pages.findFragmentByTag("home").isVisible());

        Touch.tap(host.findViewById(R.id.rb_ac));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pages.findFragmentByTag("activity").isVisible());
        assertFalse(pages.findFragmentByTag("profile").isVisible());
    }

    @Test
    public void lastRegionsConfigIsAppliedAtStart() throws Exception {
        SignedIn.phone("81000002");
        CityConfig.getInstance().config = null;
        // The region the last run found (HostStartupHelper stores CityConfig's auth name), with location allowed.
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildActivity(HostActivity.class).setup();
        assertTrue(Rides.await(() -> "anywheel".equals(CityConfig.getInstance().getPhoneNumber())));
    }

    /** With no region stored, the start geocodes the position and switches to that country's region: config and strategy. */
    @Test
    public void startWithNoRegionStoredLoadsThePositionsRegion() throws Exception {
        startWithNoRegionStoredAt(Rides.LAT, Rides.LNG);
        assertTrue(Rides.await(() -> "anywheel".equals(CityConfig.getInstance().getPhoneNumber())
                && RegionConfigManager.getInstance().chargeForOthersFeature()));
    }

    /**
     * Far from every served region, the start finds no country (the gateway's geocoding, then the outside pages') and
     * shows the out-of-area notice, saying so. Its Switch offers the regions, each row with its word (Cancel closes
     * them); Singapore's goes on to the sign-in outside the service area.
     */
    @Test
    public void startFarFromEveryRegionShowsTheOutOfAreaNotice() throws Exception {
        HostActivity host = startWithNoRegionStoredAt(FAR_LAT, FAR_LNG);
        Dialog notice = Rides.dialogWith(R.id.tv_switch);
        assertEquals(host.getString(R.string.common_text_outofservicearea), shownWords(notice.findViewById(R.id.ll_root)));
        Touch.tap(notice.findViewById(R.id.tv_switch));
        Dialog regions = Rides.dialogWith(R.id.ll_sg_region);
        int[] rows = {R.id.fl_cancel, R.id.ll_sg_region, R.id.ll_th_region, R.id.ll_vn_region};
        int[] words = {R.string.common_btn_cancel, R.string.common_text_singapore, R.string.common_text_thailand, R.string.common_text_vietnam};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(host.getString(words[i]), shownWords(regions.findViewById(rows[i])));
        }
        Touch.tap(regions.findViewById(R.id.fl_cancel));
        assertFalse(regions.isShowing());
        assertTrue(notice.isShowing());

        Rides.settle(1100); // Switch takes one tap a second
        Touch.tap(notice.findViewById(R.id.tv_switch));
        Touch.tap(Rides.dialogWith(R.id.ll_sg_region).findViewById(R.id.ll_sg_region));
        Intent signIn = Rides.started(host, OtherLoginWaysActivity.class);
        assertTrue(signIn.getBundleExtra("action_bundle_data").getBoolean("out_area_flag"));

        // Signed in there: the account page outside the service area shows the rows of an account with no pass (the
        // bike pass's row says so once; no Xtra, scooter or auto-renewal rows), and its rows open their pages.
        Intent page = SignInJobsTest.signIn(signIn, "81000104");
        assertEquals(OutAreaLoginSuccessActivity.class.getName(), page.getComponent().getClassName());
        Activity account = Robolectric.buildActivity(OutAreaLoginSuccessActivity.class, page).setup().get();
        String noPass = host.getString(R.string.common_text_passtype) + host.getString(R.string.common_text_nopass);
        Rides.waitFor(() -> noPass.equals(shownWords(account.findViewById(R.id.ll_pass_bike))));
        for (int hidden : new int[] {R.id.ll_pass_xtra, R.id.ll_pass_scooter, R.id.ll_bike_auto_ing}) {
            assertEquals("", shownWords(account.findViewById(hidden)));
        }
        Touch.tap(account.findViewById(R.id.fl_copy));
        assertEquals(UserInfoCache.getInstance().getUid(), ((ClipboardManager) account.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        Map<Integer, Class<? extends Activity>> pages = Map.of(R.id.ll_capital, CapitalDetailActivity.class,
                R.id.ll_moth, MothsBillActivity.class, R.id.ll_delete_account, DeleteAccountActivity.class);
        for (Map.Entry<Integer, Class<? extends Activity>> row : pages.entrySet()) {
            Touch.tap(account.findViewById(row.getKey()));
            Rides.started(account, row.getValue());
        }
    }

    /** The words a view shows on the screen, its own or its children's; none while it has no size. */
    private static String shownWords(View v) {
        if (!v.isShown() || v.getWidth() == 0 || v.getHeight() == 0) return "";
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder words = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            words.append(shownWords(((ViewGroup) v).getChildAt(i)));
        }
        return words.toString();
    }

    /**
     * A geocode request that fails (the outside pages unreachable) dismisses the loading that home shows for it: the
     * loading shown for the position, then for the geocode request, is down again.
     */
    @Test
    public void failingGeocodeRequestDismissesTheLoading() throws Exception {
        // Home's flags are app-wide: earlier tests' homes, still up, would geocode this one's position too, and the
        // geocoder answers only its last caller (this home's loading then stays up).
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
        String outside = System.getProperty(GatewayServer.OUTSIDE_SETTING);
        System.setProperty(GatewayServer.OUTSIDE_SETTING, outside + "/unreachable");
        noRegionStoredAt(FAR_LAT, FAR_LNG);
        ActivityController<HostActivity> home = Robolectric.buildActivity(HostActivity.class).setup();
        try {
            HostActivity host = home.get();
            assertTrue(Rides.await(() -> host.loadingDialog != null
                    && Collections.frequency(ShadowDialog.getShownDialogs(), host.loadingDialog.dialog) >= 2
                    && !host.loadingDialog.dialog.isShowing()));
        } finally {
            // This home asks for the region again every 300 ms while it fails: left up, an answer that comes in during
            // the next test sets the app-wide flags that the next home reads (its turn-on-GPS tip over its tabs).
            home.pause().stop().destroy();
            System.setProperty(GatewayServer.OUTSIDE_SETTING, outside);
        }
    }

    /**
     * A first start inside Vietnam (Ho Chi Minh City), signed out, applies Vietnam's region config to home, as in
     * the other regions: it keeps Vietnam as the region found, shows its sign-up bar and checks the app's version.
     */
    @Test
    public void startInsideVietnamAppliesItsRegionsConfigToHome() throws Exception {
        noRegionStoredAt(10.7769, 106.7009);
        HostActivity host = AppOpened.home(null).get();
        assertTrue(Rides.await(() -> "vietnam".equals(PrefsStore.getInstance().getLatestAuthName(host))
                && host.findViewById(R.id.ll_sign_up_in_root).isShown()));
        AppOpened.closeUpdatePrompt(host);
        // Home's flags are app-wide, the region found here among them: they end with this run of the app.
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
    }

    /**
     * A region switch stores the new region's config whole: after AtaYun, which needs real-name authentication,
     * Thailand's stored config needs none. (No position leads to AtaYun, so the switch is the region manager's call.)
     */
    @Test
    public void switchingRegionStoresTheNewRegionsWholeConfig() {
        SignedIn.none();
        RegionConfigManager regions = RegionConfigManager.getInstance();
        AppTypeStrategy before = regions.strategy;
        try {
            regions.saveAppTypeTag("atayun");
            assertTrue(new DbHelps().queryRegionConfig().isNeedRealNameAuth());
            regions.saveAppTypeTag("thailand");
            RegionConfigSup stored = new DbHelps().queryRegionConfig();
            assertEquals("thailand", stored.getAuthName());
            assertFalse(stored.isNeedRealNameAuth());
        } finally {
            regions.strategy = before;
        }
    }

    /** A fresh start with no region stored and location allowed, the phone's last known position here. */
    private static HostActivity startWithNoRegionStoredAt(double lat, double lng) {
        noRegionStoredAt(lat, lng);
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    /** No one signed in, no region stored, location allowed and the phone's last known position here. */
    private static void noRegionStoredAt(double lat, double lng) {
        SignedIn.none();
        CityConfig.getInstance().config = null;
        RegionConfigManager.getInstance().strategy = null;
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setLocationEnabled(true);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        gps.simulateLocation(here);
    }

    @Test
    public void startReachesTheSignedInStateAndTheProfileTabNamesTheUser() throws Exception {
        Rides.call("POST", "user/update", SignedIn.phone("81000203").getToken(), "{\"nickname\":\"Mei Lin\"}");
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        AppOpened.closeUpdatePrompt(host);
        Touch.tap(host.findViewById(R.id.rb_profile));
        assertTrue(Rides.await(() -> "Mei Lin".equals(Rides.text(host, R.id.tv_user_name))));
        assertFalse("no savings: no savings text", host.findViewById(R.id.tv_pass_save_trip).isShown());
        assertFalse("signed in: no sign-up bar", host.findViewById(R.id.ll_sign_up_in_root).isShown());
    }

    /** The profile's refresh (what its pull-down runs) reloads the user's details, and with them the loyalty link made meanwhile. */
    @Test
    public void profileRefreshReloadsTheLoyaltyLinkWithTheUsersDetails() throws Exception {
        // Home's flags are app-wide: this home is the only screen that reads them (else it geocodes the position an
        // earlier test left there, and earlier tests' profile tabs reload the loyalty status with its refreshes).
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
        String token = SignedIn.phone("81000204").getToken();
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Rides.waitFor(host::isAppReady); // the tabs take a touch once home has loaded its region
        AppOpened.closeUpdatePrompt(host);
        Touch.tap(host.findViewById(R.id.rb_profile));
        ProfileHostFragment profile = host.profileFragment();
        // The row shows once the config (loaded by the splash, not started here) has switched the feature on: pulled until it does.
        assertTrue(Rides.await(() -> {
            profile.refreshProfile();
            return "--".equals(profile.getBinding().yuuBindStatusText.getText().toString());
        }));

        GatewayServer.authorizeYuu("YUU204", "Y-204", 100);
        Rides.call("POST", "yuu/link/YUU204", token, "{}");
        // A pull-down while the tab's own load still runs is dropped (one load at a time), so it is pulled until one runs.
        assertTrue(Rides.await(() -> {
            profile.refreshProfile();
            return host.getString(R.string.common_text_linked).equals(profile.getBinding().yuuBindStatusText.getText().toString());
        }));
    }

    @Test
    public void guideStepsThroughItsPagesAndClosesOnTheLast() {
        Bundle extras = new Bundle();
        extras.putInt("guide_device_type", 4);
        stepsThroughToTheEnd(new Intent(RuntimeEnvironment.getApplication(), GuidePagerActivity.class).putExtra("action_bundle_data", extras));
    }

    /** The guide opened by this intent, each page's next tapped in turn: the last one closes it. */
    public static void stepsThroughToTheEnd(Intent open) {
        GuidePagerActivity guide = Robolectric.buildActivity(GuidePagerActivity.class, open).setup().get();
        int[] next = {R.id.btn_next_zero, R.id.btn_next_one, R.id.btn_next_two, R.id.btn_next_three, R.id.btn_next_four,
                R.id.btn_next_five, R.id.btn_next_six};
        assertEquals(next.length, guide.banner.getItemCount());
        for (int page = 0; page < next.length; page++) {
            assertEquals(page, guide.banner.getCurrentItem());
            // The pager slides to the page in its computeScroll, which a phone's frames call as they draw it and
            // Robolectric, which draws none, doesn't: the test calls it frame by frame (the slide, no tap).
            for (int frame = 0; frame < 100; frame++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                guide.banner.getViewPager().computeScroll();
            }
            Touch.tap(guide.pages.get(page).findViewById(next[page]));
        }
        assertTrue(guide.isFinishing());
    }

    /** A first start's splash loads the config by itself and shows the ad counting down from 5 s; a tap opens the ad's page. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void splashShowsTheAdCountingDownAndATapOpensItsPage() throws Exception {
        SignedIn.none();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        assertTrue("the ad with its skip row", Rides.await(() -> splash.findViewById(R.id.ll_skip).isShown()));
        assertEquals("5", Rides.text(splash, R.id.tv_skip_time));

        Touch.tap(splash.findViewById(R.id.iv_intro));
        Intent page = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().endsWith("/objects/ads/welcome.html"));
    }

    /** The home functions grid; its "More" lists the other functions, each opening its page (the passes here). */
    @Test
    public void homeFunctionsOpenTheirPagesAndMoreListsTheOthers() throws Exception {
        SignedIn.phone("81000209");
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        HostActivity host = AppOpened.home(null).get();
        RecyclerView grid = host.findViewById(R.id.rv_fun);
        assertTrue("functions shown", Rides.await(() -> grid.isShown() && grid.getAdapter().getItemCount() == 4));
        AppOpened.closeUpdatePrompt(host);
        Touch.tap(Rides.waitFor(() -> grid.findViewHolderForAdapterPosition(3)).itemView.findViewById(R.id.fl_root_fun));
        Intent more = Rides.started(host, FunctionsActivity.class);

        FunctionsActivity functions = Robolectric.buildActivity(FunctionsActivity.class, more).setup().get();
        RecyclerView all = functions.findViewById(R.id.rv_fun);
        assertTrue("the other functions listed", Rides.await(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3));
        Touch.tap(Rides.waitFor(() -> all.findViewHolderForAdapterPosition(0)).itemView.findViewById(R.id.fl_root_fun));
        assertEquals(JustScootPassActivity.class.getName(), Rides.started(functions, JustScootPassActivity.class).getComponent().getClassName());
    }

    /**
     * Signed out, home's top entries show "--" for the account's values (not an empty row, nor the last
     * account's); the balance, tapped, opens the sign-in page.
     */
    @Test
    public void homeTopEntriesShowPlaceholdersWhenSignedOut() throws Exception {
        // Home's flags are app-wide: this home is the only screen that reads them (earlier tests' screens stay up).
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
        SignedIn.none();
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        HostActivity host = AppOpened.home(null).get();
        String name = host.getString(R.string.common_text_creditbalance);
        assertTrue(topEntries(host), Rides.await(() -> topEntries(host).contains(name + ": --;")));
        RecyclerView top = host.findViewById(R.id.rv_top_fix_enter);
        View row = Rides.waitFor(() -> {
            for (int i = 0; i < top.getChildCount(); i++) {
                if (name.contentEquals(((TextView) top.getChildAt(i).findViewById(R.id.tv_name_home)).getText())) return top.getChildAt(i);
            }
            return null;
        });
        assertNull("sign-in opened untapped", AppOpened.started(host, UnLoginNewActivity.class));
        AppOpened.closeUpdatePrompt(host);
        Touch.tap(row.findViewById(R.id.fl_home));
        Rides.started(host, UnLoginNewActivity.class);
    }

    /** "name: content; " of each entry in home's top row, as its adapter binds them, while the row is shown. */
    private static String topEntries(HostActivity host) {
        RecyclerView top = host.findViewById(R.id.rv_top_fix_enter);
        StringBuilder entries = new StringBuilder();
        for (int i = 0; top.isShown() && i < top.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = top.getAdapter().createViewHolder(top, top.getAdapter().getItemViewType(i));
            top.getAdapter().bindViewHolder(row, i);
            entries.append(((TextView) row.itemView.findViewById(R.id.tv_name_home)).getText()).append(": ")
                    .append(((TextView) row.itemView.findViewById(R.id.tv_content_home)).getText()).append("; ");
        }
        return entries.toString();
    }

    /** Home offers the newer version of the app once; its update button opens the app's page in the store. */
    @Test
    public void homeOffersTheNewerVersionAndUpdateOpensTheStore() throws Exception {
        SignedIn.phone("81000210");
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        HostActivity host = AppOpened.home(null).get();
        android.app.Dialog prompt = Rides.dialogWith(R.id.btn_update_prompt);
        Touch.tap(prompt.findViewById(R.id.btn_update_prompt));
        Intent store = Rides.waitFor(() -> {
            Intent next = shadowOf(host).getNextStartedActivity();
            return next == null || Intent.ACTION_VIEW.equals(next.getAction()) ? next : null;
        });
        assertTrue(store.getDataString(), store.getDataString().contains("id=" + host.getPackageName()));
        assertFalse(prompt.isShowing());
    }
}
