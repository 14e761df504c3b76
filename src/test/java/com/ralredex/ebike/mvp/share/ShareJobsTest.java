/*
 * Drives trip sharing on Robolectric against the stub gateway. A trip is started and ended through
 * Rides, the share screen is built with the trip's figures in its bundle, and its title's right
 * text yields the intent that the complete screen is then built from. Activity results are fed
 * back by hand with receiveResult: the share sheet's result goes to the complete screen, and the
 * complete screen's own result goes to the share screen, whose finishing is the last check.
 */
package com.ralredex.ebike.mvp.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ralredex.ebike.Camera;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.stub.GatewayServer;

import java.io.File;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.common.CityConfig;
import app.store.IntStore;

/**
 * Share a ridden trip. The share screen renders the trip card to an image, the complete
 * screen hands it to the share sheet, on return reports the share to the gateway, and finishing closes both.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {

    @BeforeClass
    public static void startGateway() {
        // Started once for the class, before any test; the test then signs in its own number on
        // this one gateway.
        GatewayServer.start();
    }

    /** As after the app's start: launched normally (WelcomeActivity), a region's config loaded (HostActivity). */
    @Before
    public void startedNormally() {
        // Runs before each test, so the stored value and the region are set in code rather than by
        // going through the start screens.
        IntStore.getInstance().setValue(2);
        CityConfig.getInstance().setRegion("malaysia");
    }

    @Test
    public void sharedTripImageGoesToTheShareSheetAndTheShareIsReported() throws Exception {
        // The trip is started and ended on the gateway first, so tripId names a finished trip that
        // the share can later be reported for.
        String token = SignedIn.phone("81500016").getToken();
        long tripId = Rides.start(token);
        Rides.end(token, tripId);
        Camera.allow();
        Bundle extras = new Bundle();
        // These keys must be the ones the share screen reads from the action_bundle_data bundle; a
        // misspelled key would leave that figure unset on the trip card.
        extras.putInt("share_ride_distance", 1200);
        extras.putInt("share_ride_time", 600);
        extras.putDouble("share_ride_carbon", 180.0);
        extras.putDouble("share_ride_calories", 40.0);
        extras.putLong("share_ride_trip_id", tripId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareTripActivity.class).putExtra("action_bundle_data", extras);
        Activity share = Robolectric.buildActivity(ShareTripActivity.class, intent).setup().get();

        Touch.tap(((TitleView) share.findViewById(R.id.title)).rightText);
        // Lets work queued on the main looper by the tap run, so the started intent is recorded
        // before it is read below.
        shadowOf(Looper.getMainLooper()).idle();
        Intent completeIntent = shadowOf(share).getNextStartedActivity();
        assertNotNull("the share image was not made", completeIntent);
        assertEquals(ShareCompleteActivity.class.getName(), completeIntent.getComponent().getClassName());
        String image = completeIntent.getBundleExtra("action_bundle_data").getString("share_ride_file_path");
        // File.length is 0 for a missing file, so this checks that the image was written and holds
        // data.
        assertTrue(new File(image).length() > 0);

        Activity complete = Robolectric.buildActivity(ShareCompleteActivity.class, completeIntent).setup().get();
        Touch.tap(complete.findViewById(R.id.tv_more));
        Intent sheet = shadowOf(complete).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        // Delivers the share sheet's return as RESULT_OK with no data; the report dialog must be
        // showing right after, and waitFor then blocks until the report's reply dismisses it.
        shadowOf(complete).receiveResult(sheet, Activity.RESULT_OK, null);
        Dialog reporting = ShadowDialog.getLatestDialog();
        assertTrue("the share was not reported", reporting != null && reporting.isShowing());
        Rides.waitFor(() -> !reporting.isShowing());

        Touch.tap(complete.findViewById(R.id.ll_finish));
        assertTrue(complete.isFinishing());
        // The complete screen's result intent goes back to the share screen under the intent it
        // was started with, and only then can the share screen finish.
        shadowOf(share).receiveResult(completeIntent, Activity.RESULT_OK, shadowOf(complete).getResultIntent());
        assertTrue("the share screen stays open", share.isFinishing());
    }
}
