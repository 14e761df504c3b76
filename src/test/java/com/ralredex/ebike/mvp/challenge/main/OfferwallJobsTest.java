/*
 * Drives a signed-in user in a Robolectric app from the host screen's profile tab to the rewards
 * screen, and from there into the partner SDK's web catalogue. Robolectric does not launch started
 * activities, so each hop takes the next started intent, checks its target class and builds that
 * screen from it. The test then checks two things about the catalogue's URL: it carries the uid
 * that the gateway's user/detail reports, and the page it serves names the one campaign registered
 * up front.
 */
package com.ralredex.ebike.mvp.challenge.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvvm.ui.challenge.ApiKeyHolder;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;
import com.ralredex.ebike.stub.PrivonorRoutes;

import config2.UserInfoCache;

import io.privonor.sdk.Playtime;
import io.privonor.sdk.internal.PrivonorActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

/** Partner games (the offerwall) open from the rewards screen for the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class OfferwallJobsTest {

    @BeforeClass
    public static void startGateway() {
        // Runs once for the class, before any test, because the sign-in, campaign registration and
        // user/detail calls all go to this stub gateway.
        GatewayServer.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void rewardsOpenThePartnerGamesCatalogueForTheUser() throws Exception {
        String token = SignedIn.phone("81000057").getToken();
        Rides.appStarted();
        // The campaign is keyed by the region's API key, and its title is the text sought in the
        // served page at the end.
        PrivonorRoutes.addCampaign(ApiKeyHolder.Companion.getKeyForRegion(), "Tile Match: reach level 10");
        // A device's clock is far past the buttons' throttle windows; Robolectric's starts near 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        // A rider's phone: location allowed and on, else home's tip to turn it on stands over the tabs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        AppOpened.locationOn();
        HostActivity host = Robolectric.buildActivity(HostActivity.class, new Intent(RuntimeEnvironment.getApplication(), HostActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();

        // Profile tab, once its user/detail has filled the user's details, then its rewards card.
        Touch.tap(host.findViewById(R.id.rb_profile));
        // The rewards card is tapped only once the cached uid is non-empty, that is after the
        // user's details have arrived.
        assertTrue(Rides.await(() -> !UserInfoCache.getInstance().getUid().isEmpty()));
        Touch.tap(host.findViewById(R.id.ll_challenge));
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(ChallengeRewardActivity.class.getName(), next.getComponent().getClassName());
        ChallengeRewardActivity rewards = Robolectric.buildActivity(ChallengeRewardActivity.class, next).setup().get();
        // The play entry is checked only after the Playtime SDK reports itself initialized.
        assertTrue(Rides.await(() -> Playtime.getStatus().isInitialized()));
        View play = rewards.findViewById(R.id.ll_privonor_play);
        assertEquals(View.VISIBLE, play.getVisibility());

        Touch.tap(play);
        next = shadowOf(rewards).getNextStartedActivity();
        assertEquals(PrivonorActivity.class.getName(), next.getComponent().getClassName());
        PrivonorActivity games = Robolectric.buildActivity(PrivonorActivity.class, next).setup().get();
        // The catalogue's address is the URL that the SDK screen last loaded into its web view.
        String page = shadowOf(games.getWebView()).getLastLoadedUrl();
        // The uid comes straight from the gateway's user/detail answer (info.uid), not from the
        // app's cache; String.valueOf lets a numeric uid compare with the query parameter's text.
        String uid = String.valueOf(((Map<String, Object>) ((Map<String, Object>) Rides.call("GET", "user/detail", token, null)).get("info")).get("uid"));
        assertEquals(uid, Uri.parse(page).getQueryParameter("user_id"));
        // The same page is fetched directly with URL.openStream, outside the web view, and read as
        // UTF-8 text.
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("Tile Match: reach level 10"));
        }
    }
}
