package com.ralredex.ebike.mvvm.ui.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.facebook.internal.FacebookInitProvider;
import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.GuidePagerActivity;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;
import com.ralredex.ebike.mvvm.ui.host.HomeJobsTest;
import com.ralredex.ebike.mvvm.ui.host.sxfragment.profile.ProfileEditActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import app.common.UserSession;
import app.common.CityConfig;
import app.storage2.PrefsStore;
import app.store.IntStore;

/** Signing in from the sign-in screen with a phone code, an e-mail code, or Google or Facebook then a bound phone. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Before
    public void startedFromLauncher() {
        // As after the app's start: launched normally (splash), a region's config loaded (home).
        com.ralredex.ebike.SignedIn.none();
        IntStore.getInstance().setValue(2);
        CityConfig.getInstance().setRegion("anywheel");
        // As at the app's start on a device: the Facebook SDK's init provider (Robolectric creates no providers) reads the manifest's Facebook app id.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    @Test
    public void phoneCodeSignsInAndOpensHome() throws Exception {
        Activity ways = next(signInScreen(), R.id.btn_login, OtherLoginWaysActivity.class);
        type(ways, R.id.et_phone_number, "81000004");
        String cc = ((TextView) ways.findViewById(R.id.tv_select_domain)).getText().toString();
        Activity sms = next(ways, R.id.btn_login, SmsLoginActivity.class);
        assertTrue(((TextView) sms.findViewById(R.id.tv_phone)).getText().toString().contains(cc + " 81000004"));

        type(sms, R.id.et_ver_code, GatewayServer.lastCode("81000004"));
        assertEquals(HostActivity.class.getName(), awaitStarted(sms).getComponent().getClassName());
        assertTrue(UserSession.getInstance().getToken().length() > 0);
    }

    /** A new user who signs up from the home screen's sign-up bar gets the riding guide back home, signed in, and steps through it (the start's screen). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void newUserSignedInFromHomeGetsTheGuide() throws Exception {
        // The app used before in this region (a start's first region comes from the position).
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        ActivityController<HostActivity> home = AppOpened.home(null);
        HostActivity host = home.get();
        AppOpened.closeUpdatePrompt(host);
        // The code screen goes back to the running home (signed in, not to the sign-in screen) and the home shows it.
        Intent back = signUpFromHome(home, "81000403");
        assertEquals(HostActivity.class.getName(), back.getComponent().getClassName());
        home.newIntent(back).restart().resume();
        assertTrue(UserSession.getInstance().getToken().length() > 0);
        assertEquals(android.view.View.GONE, host.findViewById(R.id.ll_sign_up_in_root).getVisibility());
        HomeJobsTest.stepsThroughToTheEnd(Rides.started(home.get(), GuidePagerActivity.class));
        // A screen opened next (the profile editor) stays open: the start's back-to-home flag, raised signed out, is spent.
        Touch.tap(host.findViewById(R.id.rb_profile));
        Touch.tap(Rides.waitFor(() -> host.findViewById(R.id.sl_edit)));
        ActivityController<ProfileEditActivity> edit = Robolectric.buildActivity(ProfileEditActivity.class, Rides.started(host, ProfileEditActivity.class)).setup();
        assertFalse("the profile editor closed as it opened", edit.get().isFinishing());
        edit.pause().stop().destroy();
    }

    /** A returning rider signed in from home's sign-up bar, back home: the phone's push token goes to the gateway for the account. */
    @Test
    public void signInFromHomeSendsThePushToken() throws Exception {
        GatewayServer.signIn("65", "81000404");
        Application app = RuntimeEnvironment.getApplication();
        // The phone's Firebase Messaging holds its token (here no Play services issue one): the cache getToken answers from.
        long version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*",
                new JSONObject().put("token", "fcm-token-404").put("appVersion", String.valueOf(version))
                        .put("timestamp", System.currentTimeMillis()).toString()).commit();
        PrefsStore.getInstance().setLatestAuthName(app, "anywheel");
        ActivityController<HostActivity> home = AppOpened.home(null);
        AppOpened.closeUpdatePrompt(home.get());
        int sent = GatewayServer.asked("push/token");
        Intent back = signUpFromHome(home, "81000404");
        home.newIntent(back).restart().resume();
        assertTrue("the push token sent", Rides.await(() -> GatewayServer.asked("push/token") > sent));
        // Closed, so that this home takes none of the next test's sign-in events.
        home.pause().stop().destroy();
    }

    @Test
    public void nextIsEnabledOnlyForANumberOfTheCountrysLength() throws Exception {
        Activity ways = next(signInScreen(), R.id.btn_login, OtherLoginWaysActivity.class);
        ((TextView) ways.findViewById(R.id.tv_select_domain)).setText("+65");
        type(ways, R.id.et_phone_number, "8100000");
        assertFalse(ways.findViewById(R.id.btn_login).isEnabled());
        type(ways, R.id.et_phone_number, "81000005");
        assertTrue(ways.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void newEmailBindsAPhoneThenSignsInByEmailAlone() throws Exception {
        String email = "rider5@mail.example";
        Activity ways = next(signInScreen(), R.id.btn_login, OtherLoginWaysActivity.class);
        Touch.tap(ways.findViewById(R.id.rb_email));
        type(ways, R.id.et_email, email);
        Activity sms = next(ways, R.id.btn_login, SmsLoginActivity.class);
        assertTrue(((TextView) sms.findViewById(R.id.tv_phone)).getText().toString().contains(email));

        type(sms, R.id.et_ver_code, GatewayServer.lastCode(email));
        Intent bind = awaitStarted(sms);
        assertEquals(BindPhoneGetSmsActivity.class.getName(), bind.getComponent().getClassName());
        Activity bindCode = bindPhone(start(BindPhoneGetSmsActivity.class, bind), "81000006");
        assertEquals(HostActivity.class.getName(), awaitStarted(bindCode).getComponent().getClassName());

        // The e-mail now belongs to the phone's account: its next code signs in at once (on the sign-in screen again,
        // still signed in: a direct build).
        ways = start(OtherLoginWaysActivity.class, null);
        Touch.tap(ways.findViewById(R.id.rb_email));
        type(ways, R.id.et_email, email);
        sms = next(ways, R.id.btn_login, SmsLoginActivity.class);
        type(sms, R.id.et_ver_code, GatewayServer.lastCode(email));
        assertEquals(HostActivity.class.getName(), awaitStarted(sms).getComponent().getClassName());
    }

    @Test
    public void googleSignInBindsAPhoneOnceThenSignsInDirectly() throws Exception {
        Activity signIn = googleSignIn(signInScreen(), "google-id-token-6");
        Intent bind = awaitStarted(signIn);
        assertEquals(BindPhoneGetSmsActivity.class.getName(), bind.getComponent().getClassName());
        Activity bindCode = bindPhone(start(BindPhoneGetSmsActivity.class, bind), "81000007");
        assertEquals(HostActivity.class.getName(), awaitStarted(bindCode).getComponent().getClassName());

        // Again on the sign-in screen, still signed in: a direct build.
        signIn = googleSignIn(start(UnLoginNewActivity.class, null), "google-id-token-6");
        assertEquals(HostActivity.class.getName(), awaitStarted(signIn).getComponent().getClassName());
    }

    /** On this sign-in screen, the Google button, then the account chooser's answer as the sign-in SDK returns it. */
    private static Activity googleSignIn(Activity signIn, String idToken) throws Exception {
        tap(signIn.findViewById(R.id.btn_google_login));
        ShadowActivity.IntentForResult chooser = shadowOf(signIn).getNextStartedActivityForResult();
        assertEquals(2000, chooser.requestCode);
        shadowOf(signIn).getNextStartedActivity();
        shadowOf(signIn).receiveResult(chooser.intent, Activity.RESULT_OK, googleChosen(idToken));
        return signIn;
    }

    /** The Google account chooser's answer, as the sign-in SDK returns it, for an account with this ID token. */
    public static Intent googleChosen(String idToken) throws Exception {
        GoogleSignInAccount account = GoogleSignInAccount.zab("{\"id\":\"g6\",\"tokenId\":\"" + idToken
                + "\",\"email\":\"g6@mail.example\",\"expirationTime\":" + (System.currentTimeMillis() / 1000 + 3600)
                + ",\"obfuscatedIdentifier\":\"g6\",\"grantedScopes\":[]}");
        return new Intent().putExtra("googleSignInAccount", account);
    }

    @Test
    public void facebookSignInBindsAPhoneOnceThenSignsInWithTheKeptToken() throws Exception {
        Activity signIn = signInScreen();
        tap(signIn.findViewById(R.id.btn_facebook_login));
        facebookLoggedIn(signIn, "fb-user-6");
        Intent bind = awaitStarted(signIn);
        assertEquals(BindPhoneGetSmsActivity.class.getName(), bind.getComponent().getClassName());
        Activity bindCode = bindPhone(start(BindPhoneGetSmsActivity.class, bind), "81000009");
        assertEquals(HostActivity.class.getName(), awaitStarted(bindCode).getComponent().getClassName());

        // The SDK keeps the token: the next tap signs in with it, without its login screen (on the sign-in screen
        // again, still signed in: a direct build).
        signIn = start(UnLoginNewActivity.class, null);
        tap(signIn.findViewById(R.id.btn_facebook_login));
        assertEquals(HostActivity.class.getName(), awaitStarted(signIn).getComponent().getClassName());
    }

    /** Answers the login screen that the Facebook SDK started from this screen as that screen does: a token that Facebook issued to its test user, with the permissions asked for. */
    public static void facebookLoggedIn(Activity from, String userId) {
        ShadowActivity.IntentForResult login = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), login.intent.getComponent().getClassName());
        shadowOf(from).getNextStartedActivity();
        LoginClient.Request request = login.intent.getBundleExtra(LoginFragment.REQUEST_KEY).getParcelable(LoginFragment.EXTRA_REQUEST);
        AccessToken token = new AccessToken(GatewayServer.issueFacebookToken(userId), request.getApplicationId(), userId,
                request.getPermissions(), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, null, null, null);
        Bundle result = new Bundle();
        result.putParcelable(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token));
        shadowOf(from).receiveResult(login.intent, Activity.RESULT_OK, new Intent().putExtras(result));
    }

    /** Enters the phone on the bind screen and the code sent to it on the next screen; gives that screen. */
    private static Activity bindPhone(Activity getSms, String mobile) throws Exception {
        ((TextView) getSms.findViewById(R.id.tv_select_domain)).setText("+65");
        type(getSms, R.id.et_phone_number, mobile);
        Activity code = next(getSms, R.id.btn_login, BindPhoneLoginActivity.class);
        type(code, R.id.et_ver_code, GatewayServer.lastCode(mobile));
        return code;
    }

    /**
     * From the running home: its sign-up bar, a Singapore number and the code sent to it (the home stops behind the
     * sign-in screens); gives the intent with which the code screen goes back.
     */
    public static Intent signUpFromHome(ActivityController<HostActivity> home, String mobile) throws Exception {
        return signIn(signUpBar(home), mobile);
    }

    /** Home's sign-up bar, tapped once it shows (signed out); gives the sign-up screen's intent (home stops behind it). */
    static Intent signUpBar(ActivityController<HostActivity> home) throws Exception {
        android.view.View bar = home.get().findViewById(R.id.ll_sign_up_in_root);
        assertTrue("signed out: the sign-up bar", Rides.await(bar::isShown));
        Touch.tap(bar);
        Intent signUp = Rides.started(home.get(), OtherLoginWaysActivity.class);
        home.pause().stop();
        return signUp;
    }

    /**
     * The sign-in screen as a signed-out user opens it from the app's start (a returning user's home, its offer of the
     * newer version closed): home's sign-up bar, then its "have an account" link.
     */
    static Activity signInScreen() throws Exception {
        ActivityController<HostActivity> home = com.ralredex.ebike.mvp.order.Screens.homeStarted("anywheel", null);
        AppOpened.closeUpdatePrompt(home.get());
        return next(start(OtherLoginWaysActivity.class, signUpBar(home)), R.id.tv_have_account, UnLoginNewActivity.class);
    }

    /** On the sign-in screen that this intent opens: a Singapore number and the code sent to it; gives the intent with which the code screen goes on. */
    public static Intent signIn(Intent signUp, String mobile) throws Exception {
        Activity ways = start(OtherLoginWaysActivity.class, signUp);
        ((TextView) ways.findViewById(R.id.tv_select_domain)).setText("+65");
        type(ways, R.id.et_phone_number, mobile);
        Activity sms = next(ways, R.id.btn_login, SmsLoginActivity.class);
        type(sms, R.id.et_ver_code, GatewayServer.lastCode(mobile));
        return awaitStarted(sms);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        frame();
    }

    /**
     * Opens the screen as it shows, and lets a frame pass (it is laid out). On the sign-in screen, frames come every
     * 16 ms as time passes, as a phone's display gives them: Robolectric's default draws the next frame at once,
     * 1 ms on, so that screen's background fades, which start one another for ever, would never let the looper's
     * idle end. Later steps let frames pass as time does (tap, awaitStarted).
     */
    static Activity start(Class<? extends Activity> screen, Intent intent) {
        if (screen == UnLoginNewActivity.class) {
            ShadowChoreographer.setPostFrameCallbackDelay(16);
        }
        Intent i = intent != null ? intent : new Intent(RuntimeEnvironment.getApplication(), screen);
        Activity shown = Robolectric.buildActivity(screen, i).create().start().postCreate(null).resume().visible().get();
        frame();
        return shown;
    }

    /** Taps the view as a user does, then a frame passes (the click runs once the touch's pressed state is drawn). */
    static void tap(View view) {
        Touch.tap(view);
        frame();
    }

    static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Taps the view, waits for the screen it starts and opens that screen with the same Intent. */
    static Activity next(Activity from, int viewId, Class<? extends Activity> expected) throws Exception {
        tap(from.findViewById(viewId));
        Intent started = awaitStarted(from);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return start(expected, started);
    }

    static Intent awaitStarted(Activity from) throws Exception {
        return Rides.waitFor(() -> {
            frame();
            return shadowOf(from).getNextStartedActivity();
        });
    }

    /** A Vietnam number's code screen offers WhatsApp and Zalo; once the countdown ends, WhatsApp sends a code, which signs in. */
    @Test
    public void vietnamNumberCanTakeItsCodeByWhatsApp() throws Exception {
        Activity ways = next(signInScreen(), R.id.btn_login, OtherLoginWaysActivity.class);
        ((TextView) ways.findViewById(R.id.tv_select_domain)).setText("+84");
        type(ways, R.id.et_phone_number, "912000004");
        Activity sms = next(ways, R.id.btn_login, SmsLoginActivity.class);
        assertTrue(sms.findViewById(R.id.sl_switch_one).isShown() && sms.findViewById(R.id.sl_switch_two).isShown());
        String bySms = GatewayServer.lastCode("912000004");

        // The minute goes by a second at a time, as on a phone: with the frames that come as time passes (the sign-in
        // screen's frame clock, set where it opened), one jump of the clock runs one of the countdown's ticks only.
        for (int second = 0; second < 61; second++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        }
        TextView whatsApp = sms.findViewById(R.id.tv_bottom_switch);
        assertEquals(sms.getString(R.string.common_text_switchreceive), whatsApp.getText().toString());
        Touch.tap(whatsApp);
        String viaWhatsApp = sms.getString(R.string.common_enterdigitwh, "").trim();
        assertTrue(Rides.await(() -> ((TextView) sms.findViewById(R.id.tv_phone)).getText().toString().startsWith(viaWhatsApp)));
        assertFalse(bySms.equals(GatewayServer.lastCode("912000004")));
        type(sms, R.id.et_ver_code, GatewayServer.lastCode("912000004"));
        assertEquals(HostActivity.class.getName(), awaitStarted(sms).getComponent().getClassName());
    }
}
