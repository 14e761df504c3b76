package com.ralredex.ebike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.os.Looper;

import com.ralredex.ebike.Camera;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.forceendtrip.RecorderVideoActivity;
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity;
import com.ralredex.ebike.mvp.forceendtrip.UnableEndTripHardwareActivity;
import com.ralredex.ebike.mvp.forceendtrip.UnableEndTripSoftwareActivity;
import com.ralredex.ebike.stub.GatewayServer;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.storage2.PrefsStore;
import location.LocationProvider;

import app.common.CityConfig;
import app.store.IntStore;

/**
 * A rider who cannot end the trip picks the reason, records a video as proof; the video is
 * uploaded to the pre-signed URL and the trip is force-ended, with the force-end fee; the trip's detail opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ForceEndJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** As after the app's start: launched normally (WelcomeActivity), a region's config loaded (HostActivity); located. */
    @Before
    public void startedNormally() {
        IntStore.getInstance().setValue(2);
        CityConfig.getInstance().setRegion("malaysia");
        Location here = new Location("gps");
        here.setLatitude(Rides.LAT);
        here.setLongitude(Rides.LNG);
        LocationProvider.getInstance().updateLocation(here);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void lockFaultWithVideoProofForceEndsTheTrip() throws Exception {
        String token = SignedIn.phone("81500014").getToken();
        long tripId = Rides.start(token);
        Application app = RuntimeEnvironment.getApplication();
        PrefsStore.getInstance().setTripId(app, tripId);
        Camera.allow();

        // No way of the app opens the reasons for a bicycle (a scooter's: RideMapJobsTest): the map's can't-end confirm
        // only records it (UserControl.onUnableToEndTripConfirmed, group 2), and the lock-status checks that start this
        // screen, with no extras as here (RideMainController.handleLockStatus, LDObRide.checkLockStatusTimeOut ...), have no caller.
        Activity reasons = Robolectric.buildActivity(UnableToEndTripActivity.class).setup().get();
        Touch.tap(reasons.findViewById(R.id.ll_hardware_problem));
        Touch.tap(reasons.findViewById(R.id.btn_confirm));
        Intent hardwareIntent = shadowOf(reasons).getNextStartedActivity();
        assertNotNull("no proof screen opened", hardwareIntent);
        assertEquals(UnableEndTripHardwareActivity.class.getName(), hardwareIntent.getComponent().getClassName());
        assertEquals(3, hardwareIntent.getBundleExtra("action_bundle_data").getInt("force_end_type"));

        Activity proof = Robolectric.buildActivity(UnableEndTripHardwareActivity.class, hardwareIntent).setup().get();
        Touch.tap(proof.findViewById(R.id.iv_take_photo));
        shadowOf(Looper.getMainLooper()).idle();
        Intent recorder = shadowOf(proof).getNextStartedActivity();
        assertEquals(RecorderVideoActivity.class.getName(), recorder.getComponent().getClassName());
        File video = File.createTempFile("proof", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        File frame = File.createTempFile("proof", ".jpg");
        Files.write(frame.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        shadowOf(proof).receiveResult(recorder, Activity.RESULT_OK,
                new Intent().putExtra("bitmapUrl", frame.getPath()).putExtra("videoUrl", video.getPath()));
        assertTrue(proof.findViewById(R.id.btn_confirm).isEnabled());
        Touch.tap(proof.findViewById(R.id.btn_confirm));

        closesOnTheTripsDetail(proof, tripId);
        Map<String, Object> trip = (Map<String, Object>) Rides.call("GET", "lock/tripWithLock?tripId=" + tripId, token, null);
        assertEquals("the trip was not ended", 10, ((Number) trip.get("status")).intValue());
        assertEquals(3, ((Number) trip.get("finishType")).intValue());
    }

    /** A lock that won't end the trip after locking: photo proof on the software screen force-ends it. */
    @Test
    @SuppressWarnings("unchecked")
    public void lockedButNotEndedWithPhotoProofForceEndsTheTrip() throws Exception {
        String token = SignedIn.phone("81500114").getToken();
        long tripId = Rides.start(token);
        PrefsStore.getInstance().setTripId(RuntimeEnvironment.getApplication(), tripId);
        Camera.allow();

        Activity reasons = Robolectric.buildActivity(UnableToEndTripActivity.class).setup().get();
        Touch.tap(reasons.findViewById(R.id.ll_software_problem));
        // The reason asks first to make sure the bike is locked; its sheet's button goes on.
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.next_ok));
        Intent softwareIntent = shadowOf(reasons).getNextStartedActivity();
        assertEquals(UnableEndTripSoftwareActivity.class.getName(), softwareIntent.getComponent().getClassName());

        Activity proof = Robolectric.buildActivity(UnableEndTripSoftwareActivity.class, softwareIntent).setup().get();
        Touch.tap(proof.findViewById(R.id.iv_take_photo));
        shadowOf(Looper.getMainLooper()).idle();
        Camera.answer(proof);
        assertTrue(proof.findViewById(R.id.btn_confirm).isEnabled());
        Touch.tap(proof.findViewById(R.id.btn_confirm));

        closesOnTheTripsDetail(proof, tripId);
        Map<String, Object> trip = (Map<String, Object>) Rides.call("GET", "lock/tripWithLock?tripId=" + tripId, token, null);
        assertEquals("the trip was not force-ended", 3, ((Number) trip.get("finishType")).intValue());
    }

    /** Once force-ended, the proof screen's loading closes and the screen gives way to the trip's detail. */
    private static void closesOnTheTripsDetail(Activity proof, long tripId) throws InterruptedException {
        Intent detail = Rides.waitFor(() -> shadowOf(proof).getNextStartedActivity());
        assertEquals(GoogleTripDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(tripId, detail.getBundleExtra("action_bundle_data").getLong("detail_trip_id"));
        assertFalse("loading still shown", ShadowDialog.getLatestDialog().isShowing());
        assertTrue(proof.isFinishing());
    }
}
