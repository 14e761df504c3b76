/*
 * Signs a phone number in through SignedIn, then drives the settings screen in Robolectric against
 * the stub gateway. Most tests reach settings through settings(), which goes home, ride map, side
 * menu, settings. Each then taps through feedback, log out, language or communications and checks
 * which activity is started next. The feedback and log-out tests also check the gateway's own
 * answers through call(), which posts as another client would with the signed-in token. The
 * contact link test instead opens a link on a running home. Before each test the stored int, the
 * region and the clock are set; these singletons are shared by every test.
 */
package com.ralredex.ebike.mvvm.ui.setting;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;


import app.common.CityConfig;
import app.store.IntStore;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvvm.ui.communications.CommunicationsActivity;
import com.ralredex.ebike.mvvm.ui.feedback.NewFeedbackActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.language.LanguageSwitchActivity;
import com.ralredex.ebike.mvvm.ui.sxscheme.LinkJobsTest;
import com.ralredex.ebike.stub.GatewayServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Locale;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Feedback, log out, language, communications, all from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    /**
     * The gateway runs for the whole class; call() reaches it again through start().baseUrl().
     */
    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Before
    public void startedFromLauncher() {
        // As after the app's start: launched normally (splash), a region's config loaded (home).
        IntStore.getInstance().setValue(2);
        // The same region name that settings() passes when it starts home.
        CityConfig.getInstance().setRegion("anywheel");
        // A device's clock is far past the buttons' throttle windows; Robolectric's starts near 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    @Test
    public void feedbackFromSettingsReachesTheInbox() throws Exception {
        // The token is kept so the test can ask the gateway afterwards, as another client of the
        // account would.
        String token = SignedIn.phone("81120020").getToken();
        SettingActivity setting = settings();
        Touch.tap(setting.findViewById(R.id.ll_feedback_setting));
        // "Not satisfied" is the dialog's left (cancel-styled) button; it opens the feedback form.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel));
        // The form opens from the dialog's tap.
        NewFeedbackActivity feedback = next(setting, NewFeedbackActivity.class);

        // An untouched form can't be sent; "Others" is not enough without text.
        assertFalse(feedback.findViewById(R.id.btn_commit).isEnabled());
        // With a reason ticked but no text, the send button must still stay disabled.
        Touch.tap(feedback.findViewById(R.id.ll_other));
        assertFalse(feedback.findViewById(R.id.btn_commit).isEnabled());
        ((EditText) feedback.findViewById(R.id.et_content)).setText("The map is slow");
        assertTrue(feedback.findViewById(R.id.btn_commit).isEnabled());
        // "The map is slow" has 15 characters, so the counter shows 15 of the 80 allowed.
        assertEquals("15/80", ((TextView) feedback.findViewById(R.id.tv_remain_count)).getText().toString());

        Touch.tap(feedback.findViewById(R.id.btn_commit));
        waitFor(feedback::isFinishing);
        assertEquals(HostActivity.class.getName(), shadowOf(feedback).getNextStartedActivity().getComponent().getClassName());
        // The inbox is posted an empty JSON body and its raw answer text is searched for the
        // report's text.
        assertTrue(call("user/pageUserMsg", token, "{}").contains("We received your report: The map is slow"));
    }

    @Test
    public void logOutEndsTheSession() throws Exception {
        String token = SignedIn.phone("81120048").getToken();
        SettingActivity setting = settings();
        Touch.tap(setting.findViewById(R.id.btn_log_out));
        confirmLatestDialog();
        waitFor(setting::isFinishing);
        assertEquals(UnLoginNewActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        // Polled rather than checked once: the gateway is asked until user/detail answers with the
        // invalid-token code for the old token.
        waitFor(() -> call("user/detail", token, "{}").contains("\"code\":" + GatewayServer.TOKEN_INVALID));
    }

    @Test
    public void languageSwitchRestartsHomeInThai() throws Exception {
        SignedIn.phone("81120049");
        SettingActivity setting = settings();
        Touch.tap(setting.findViewById(R.id.ll_language));
        LanguageSwitchActivity language = next(setting, LanguageSwitchActivity.class);
        Touch.tap(language.findViewById(R.id.ll_th));
        Touch.tap(language.findViewById(R.id.btn_confirm));
        // Runs the main looper's tasks due within the next 1.6 seconds, so a start of home posted
        // with a delay has happened before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        Intent next = shadowOf(language).getNextStartedActivity();
        assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
        // Screens made from now on use the new locale: the home that the app restarts.
        Activity reopened = Robolectric.buildActivity(HostActivity.class, next).setup().get();
        assertEquals(new Locale("th", "TH"), reopened.getResources().getConfiguration().getLocales().get(0));
    }

    @Test
    public void marketingEmailsOptInFromSettings() throws Exception {
        SignedIn.phone("81120050");
        SettingActivity setting = settings();
        Touch.tap(setting.findViewById(R.id.ll_notify));
        CommunicationsActivity communications = next(setting, CommunicationsActivity.class);
        // Before any change, the push row reads the app's "on" text.
        assertEquals(communications.getString(R.string.common_text_onn),
                ((TextView) communications.findViewById(R.id.tv_push_right)).getText().toString());

        Touch.tap(communications.findViewById(R.id.ll_email));
        // The email subscribe option in the dialog that the email row opened.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sub_email));
        waitFor(communications::isFinishing);
        assertEquals(HostActivity.class.getName(), shadowOf(communications).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Confirms the newest dialog, then idles the main looper so work the click posted has run
     * before the caller checks anything.
     */
    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Touch.tap(dialog.findViewById(R.id.btn_confirm));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The settings as a user opens them from the app's start (a returning user's home, its offer of the newer version
     * closed): home's map button, the ride map's side menu, its settings.
     */
    private static SettingActivity settings() throws InterruptedException {
        ActivityController<HostActivity> home = Screens.homeStarted("anywheel", null);
        Screens.readyForTaps(home.get());
        Rides.locateAt(Rides.LAT, Rides.LNG);
        MainActivity map = Rides.sideMenuFrom(home);
        Touch.tap(map.findViewById(R.id.tv_menu_setting));
        // Returns the settings activity that the menu's tap started.
        return next(map, SettingActivity.class);
    }

    /** A "contact us" link from outside opens the contact dialog on the running home screen. */
    @Test
    public void contactUsLinkOpensTheContactDialog() throws Exception {
        SignedIn.phone("81121050");
        // Opens the contact link on a home that is already running, not on a fresh start.
        LinkJobsTest.openOnTheRunningApp(AppOpened.home(null), "anywheel://contactUs");
        assertTrue(Rides.dialogWith(R.id.ll_email).isShowing());
    }

    /** The gateway's plain answer to a call that another client of the account makes. */
    public static String call(String path, String token, String json) {
        // Sends a POST to the gateway's base URL plus "/" plus the path. For example,
        // call("user/detail", token, "{}") posts "{}" to base/user/detail with the token in the
        // X-Atayun-Token header.
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(GatewayServer.start().baseUrl() + "/" + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            c.setRequestProperty("X-Atayun-Token", token);
            // The body is written and its stream closed before the answer is read.
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                // The whole answer is returned as UTF-8 text, so callers can match on substrings
                // such as a code field.
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            // Any failure, including an HTTP error status that makes getInputStream throw, reaches
            // the test as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
