package com.ralredex.ebike.mvvm.ui.sxscheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import com.moengage.pushbase.MoEPushHelper;
import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.mvp.passcard.JustScootPassActivity;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity;
import com.ralredex.ebike.mvp.welcome.WelcomeActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.sms.SignInJobsTest;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.common.CityConfig;
import app.storage2.PrefsStore;

/** A link with the app's scheme opens its page, from outside (the launcher screen) and inside the app. */
@RunWith(RobolectricTestRunner.class)
public class LinkJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** A returning user: home loads the config of the region that the last run detected, and then the user's details. */
    @Before
    public void returningUser() {
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        // As a fresh start: no shared view model still observed by the earlier test's screens.
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
    }

    /** The link from outside: it starts the launcher screen, which hands it to the running home screen (singleTask). */
    public static void openOnTheRunningApp(ActivityController<HostActivity> home, String link) {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, view).setup().get();
        Intent toHome = AppOpened.goesOn(welcome);
        assertEquals(HostActivity.class.getName(), toHome.getComponent().getClassName());
        home.newIntent(toHome);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void outsideLinkOpensThePageThroughWelcomeAndHome() throws Exception {
        SignedIn.phone("81000054");
        ActivityController<HostActivity> home = AppOpened.home(null);
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("anywheel://wallet")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = app.getPackageManager().resolveActivity(link, 0);
        assertNotNull("no activity takes the app's links", handler);
        assertEquals(WelcomeActivity.class.getName(), handler.activityInfo.name);

        openOnTheRunningApp(home, "anywheel://wallet");
        Intent page = shadowOf(home.get()).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(MyWalletActivity.class.getName(), page.getComponent().getClassName());

        // The profile link brings home to its profile tab.
        openOnTheRunningApp(home, "anywheel://profile");
        assertTrue("profile tab shown", Rides.await(() -> tabShown(home.get(), "profile")));
    }

    /** Whether home shows the page of this tab. */
    private static boolean tabShown(HostActivity home, String tab) {
        Fragment page = home.getSupportFragmentManager().findFragmentByTag(tab);
        return page != null && page.isVisible();
    }

    /**
     * The profile link from cold, and inside the app (a tapped push opens it with InnerSchemeActivity), shows home's
     * profile tab; a home started afterwards from the launcher opens on its home tab.
     */
    @Test
    public void profileLinkFromColdAndInsideTheAppShowsTheProfileTab() throws Exception {
        SignedIn.phone("81005054");
        ActivityController<HostActivity> home = AppOpened.home(new Intent(Intent.ACTION_VIEW, Uri.parse("anywheel://profile"))
                .addCategory(Intent.CATEGORY_BROWSABLE));
        assertTrue("profile tab shown from cold", Rides.await(() -> tabShown(home.get(), "profile")));
        AppOpened.closeUpdatePrompt(home.get());

        Touch.tap(home.get().findViewById(R.id.rb_home));
        Bundle push = new Bundle();
        push.putString("gcm_webUrl", "anywheel://profile");
        MoEPushHelper.getInstance().getMessageListener().onNotificationClick(home.get(), push);
        Robolectric.buildActivity(InnerSchemeActivity.class, Rides.started(home.get(), InnerSchemeActivity.class)).setup();
        assertTrue("profile tab shown from inside the app", Rides.await(() -> tabShown(home.get(), "profile")));

        home.pause().stop().destroy();
        HostActivity later = AppOpened.home(null).get();
        assertTrue("a later home on its home tab", tabShown(later, "home"));
        assertFalse("a later home not on its profile tab", tabShown(later, "profile"));
    }

    /** The pass links on the running app: the pass page, and the https link to the pass purchases opens those, not the pass page. */
    @Test
    public void passLinksOpenTheirPagesOnTheRunningApp() throws Exception {
        SignedIn.phone("81003054");
        ActivityController<HostActivity> home = AppOpened.home(null);
        openOnTheRunningApp(home, "anywheel://pass");
        Rides.started(home.get(), JustScootPassActivity.class);
        openOnTheRunningApp(home, "https://ride.example/pub/anywheel/passHistory");
        Rides.started(home.get(), BuyHistoryActivity.class);
    }

    /** From cold, the https link to the pass purchases opens those, not the pass page. */
    @Test
    public void passHistoryLinkStartsTheAppAndOpensThePurchases() throws Exception {
        SignedIn.phone("81004054");
        HostActivity host = AppOpened.home(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ride.example/pub/anywheel/passHistory"))
                .addCategory(Intent.CATEGORY_BROWSABLE)).get();
        Rides.started(host, BuyHistoryActivity.class);
    }

    /** A tapped push with the https link to the pass purchases (inside the app, InnerSchemeActivity) opens those, not the pass page. */
    @Test
    public void passHistoryPushOpensThePurchases() throws Exception {
        SignedIn.phone("81006054");
        ActivityController<HostActivity> home = AppOpened.home(null);
        AppOpened.closeUpdatePrompt(home.get());
        Bundle push = new Bundle();
        push.putString("gcm_webUrl", "https://ride.example/pub/anywheel/passHistory");
        MoEPushHelper.getInstance().getMessageListener().onNotificationClick(home.get(), push);
        InnerSchemeActivity inner = Robolectric.buildActivity(InnerSchemeActivity.class, Rides.started(home.get(), InnerSchemeActivity.class)).setup().get();
        Rides.started(inner, BuyHistoryActivity.class);
    }

    /** An https link whose path names a page starts the app from cold: the splash hands it to home, which opens the page. */
    @Test
    public void httpsLinkStartsTheAppAndOpensItsPage() throws Exception {
        SignedIn.phone("81001054");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://ride.example/pub/anywheel/wallet"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertNotNull("no activity takes the app's https links", handler);
        assertEquals(WelcomeActivity.class.getName(), handler.activityInfo.name);

        HostActivity host = AppOpened.home(link).get();
        // The page is among the screens the start opens.
        Rides.started(host, MyWalletActivity.class);
    }

    /** A link that starts the app while no one is signed in opens its page once the user signs in from home. */
    @Test
    public void linkWhileSignedOutOpensItsPageOnceSignedIn() throws Exception {
        SignedIn.none();
        CityConfig.getInstance().setRegion("anywheel");
        ActivityController<HostActivity> home = AppOpened.home(new Intent(Intent.ACTION_VIEW, Uri.parse("anywheel://wallet"))
                .addCategory(Intent.CATEGORY_BROWSABLE));
        AppOpened.closeUpdatePrompt(home.get());
        home.newIntent(SignInJobsTest.signUpFromHome(home, "81002054")).restart().resume();
        Rides.started(home.get(), MyWalletActivity.class);
    }
}
