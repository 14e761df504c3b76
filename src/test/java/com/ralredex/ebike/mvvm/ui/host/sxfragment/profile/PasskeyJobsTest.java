/*
 * Drives the passkey screens end to end in Robolectric, against a gateway server started once for
 * the class, and checks results both on screen and through the gateway. Before each test the app
 * is marked started, the platform credential service is switched off and the clock is moved past
 * the tap throttles. One test adds a passkey from the profile editor, sees it listed for this
 * device, and deletes it through a confirm dialog. The other adds one, signs out, signs back in
 * with it, and checks that both sessions belong to the same uid.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.internal.FacebookInitProvider;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.login.UnLoginNewActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import java.time.Duration;
import java.util.Map;

import app.common.UserSession;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Passkeys. This device has no platform credential service, so androidx.credentials takes the provider that
 * the manifest names (the stand-in authenticator).
 */
@RunWith(RobolectricTestRunner.class)
public class PasskeyJobsTest {

    @BeforeClass
    public static void startGateway() {
        // Started once for the class; every test's sign-ins and direct calls reach this server.
        GatewayServer.start();
    }

    @Before
    public void device() {
        Rides.appStarted();
        // Marked unavailable before any activity is built, so every passkey call made by the
        // screens below finds no platform service.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false);
        // A device's clock is far past the buttons' throttle windows; Robolectric's starts near 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // As at the app's start on a device: the Facebook SDK's init provider (Robolectric creates no providers) reads the manifest's Facebook app id.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
    }

    @Test
    public void passkeyIsAddedListedAndRemoved() throws Exception {
        SignedIn.phone("81007007");
        ProfileEditActivity edit = Robolectric.buildActivity(ProfileEditActivity.class).setup().get();
        Touch.tap(edit.findViewById(R.id.ll_passkey_enter));
        // In Robolectric the tap only records an intent, so the add page is built from that intent
        // by hand on the next lines.
        Intent next = shadowOf(edit).getNextStartedActivity();
        assertEquals(PassKeyAddActivity.class.getName(), next.getComponent().getClassName());
        PassKeyAddActivity passkeys = Robolectric.buildActivity(PassKeyAddActivity.class, next).setup().get();
        RecyclerView list = passkeys.findViewById(R.id.recycle_view);
        // A fresh account has no passkeys, so the list starts hidden; waiting for this also lets
        // the page's first load finish before the add tap.
        assertTrue(Rides.await(() -> list.getVisibility() == View.GONE));

        Touch.tap(passkeys.findViewById(R.id.tv_passkey_add));
        // One add gives exactly one row, and the list turns visible again.
        assertTrue(Rides.await(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1));
        View row = list.getChildAt(0);
        // The row was made on this device, so it carries the this-device mark.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_this_device).getVisibility());

        Touch.tap(row.findViewById(R.id.fl_delete));
        // The delete icon opens a confirm dialog, and its confirm view removes the passkey; the
        // list then hides again.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.iv_confrim));
        assertTrue(Rides.await(() -> list.getVisibility() == View.GONE));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addedPasskeySignsIn() throws Exception {
        // The phone sign-in's token is kept so that its account's uid can still be read after the
        // session changes.
        String token = SignedIn.phone("81007008").getToken();
        PassKeyAddActivity passkeys = Robolectric.buildActivity(PassKeyAddActivity.class).setup().get();
        RecyclerView list = passkeys.findViewById(R.id.recycle_view);
        assertTrue(Rides.await(() -> list.getVisibility() == View.GONE));
        Touch.tap(passkeys.findViewById(R.id.tv_passkey_add));
        assertTrue(Rides.await(() -> list.getChildCount() == 1));

        // Clears the session, so only the passkey can sign this account back in.
        SignedIn.none();
        // Frames come every 16 ms as time passes, as on a phone: with Robolectric's default (the next frame at once),
        // the sign-in screen's endless background fades would never let the looper's idle end.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        UnLoginNewActivity signIn = Robolectric.buildActivity(UnLoginNewActivity.class).setup().get();
        // Lets one 16 ms frame run, so the sign-in screen is laid out before its passkey button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        Touch.tap(signIn.findViewById(R.id.iv_passkey_login));
        assertTrue(Rides.await(() -> shadowOf(signIn).peekNextStartedActivity() != null));
        assertEquals(HostActivity.class.getName(), shadowOf(signIn).getNextStartedActivity().getComponent().getClassName());
        // Reads the uid behind the first token and compares it with the uid behind the token that
        // the passkey sign-in left in UserSession; equal uids mean the same account was signed in.
        String uid = String.valueOf(((Map<String, Object>) ((Map<String, Object>) Rides.call("GET", "user/detail", token, null)).get("info")).get("uid"));
        assertEquals(uid, String.valueOf(((Map<String, Object>) ((Map<String, Object>) Rides.call("GET", "user/detail",
                UserSession.getInstance().getToken(), null)).get("info")).get("uid")));
    }
}
