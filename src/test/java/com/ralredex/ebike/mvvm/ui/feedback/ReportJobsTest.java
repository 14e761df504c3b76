/*
 * Sends two reports through the app's screens and checks each at the gateway. One is a bike fault
 * whose bike is picked on the report scanner; the other is a private-lock report. Each test signs
 * in, allows the camera, opens the ride map's report sheet and reaches its report screen. There it
 * takes a photo, types text and submits. Both then go through the same shared helpers: the
 * screen's next started activity must be home, and the newest inbox message must echo the text.
 * The fault test also checks the parts the gateway recorded for the bike.
 */
package com.ralredex.ebike.mvvm.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.lifecycle.ViewModelStore;

import com.ralredex.ebike.Camera;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.customview.BikeDeviceReportView;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A fault report (its vehicle picked on the report scanner) and a private-lock report, each with a
 * photo from the camera, uploaded to the pre-signed URL and sent to the gateway with the faulty parts; the screen then
 * returns home and the gateway's acknowledgement reaches the inbox.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    /**
     * Runs once for the class, so both tests share the same gateway and its stored messages.
     */
    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** Each test's home starts with a fresh shared view-model store, as a new process has. */
    @Before
    public void freshStore() {
        // Swaps in an empty view-model store so the home screens of earlier tests don't share
        // state with this test's screens.
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
    }

    private static Intent openedAfterSubmit(Activity screen) throws InterruptedException {
        // Polls until the screen has started an activity and returns that intent.
        return Rides.waitFor(() -> shadowOf(screen).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static String latestMessage(String token) {
        List<Map<String, Object>> msgs = (List<Map<String, Object>>) Rides.call("GET", "user/pageUserMsg?pageNum=1", token, null);
        // An empty inbox gives "" so the assertion reports a plain mismatch instead of throwing. A
        // message without content becomes "null".
        return msgs.isEmpty() ? "" : String.valueOf(msgs.get(0).get("content"));
    }

    /** The ride map's report sheet, as a user opens it: home's map button, the unlock panel's report entry. */
    private static Dialog reportSheet(MainActivity map) throws InterruptedException {
        // The report button shows up only once the map's panel is laid out, so it is awaited
        // before the tap.
        Touch.tap(Rides.waitFor(() -> map.findViewById(R.id.tv_lock_report)));
        // Finds the shown dialog that holds the report row, which is the sheet the tap just
        // opened.
        return Rides.dialogWith(R.id.ll_report);
    }

    @Test
    public void bikeFaultReportWithPhotoReachesTheGateway() throws Exception {
        String token = SignedIn.phone("81500018").getToken();
        Camera.allow();
        // The bike's number serves both as the scanned code and as the key for its faults at the
        // gateway.
        String tno = (String) Rides.bike(token).get("tno");
        MainActivity map = Rides.mapFrom(Rides.homeStarted()).get();
        // The sheet's report opens the report scanner; the bike's code (its ten-digit number), scanned, opens its report.
        Touch.tap(reportSheet(map).findViewById(R.id.ll_report));
        Intent scanner = Rides.started(map, CaptureActivity.class);
        assertEquals(6, scanner.getBundleExtra("action_bundle_data").getInt("scan_qr_type"));
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scanner).setup().get();
        // Hands the number to the scanner's view as a scan result, which makes the scanner open
        // the report screen.
        Camera.scan(capture.remoteView, tno);
        Intent report = openedAfterSubmit(capture);
        assertEquals(BicycleReportActivity.class.getName(), report.getComponent().getClassName());
        // The report screen receives the scanned number under "the_fault_qr" and reports against
        // that bike.
        assertEquals(tno, report.getBundleExtra("action_bundle_data").getString("the_fault_qr"));
        Activity screen = Robolectric.buildActivity(BicycleReportActivity.class, report).setup().get();

        // Each part is selected through its view's background layout, which is the part's touch
        // target.
        Touch.tap(((BikeDeviceReportView) screen.findViewById(R.id.report_brakes)).backgroundLayout);
        Touch.tap(((BikeDeviceReportView) screen.findViewById(R.id.report_chain)).backgroundLayout);
        Touch.tap(screen.findViewById(R.id.iv_take_photo));
        // Lets the photo request posted by the tap run before the camera's answer is given.
        shadowOf(Looper.getMainLooper()).idle();
        Camera.answer(screen);
        ((EditText) screen.findViewById(R.id.et_content)).setText("Brakes squeal");
        assertTrue(screen.findViewById(R.id.btn_commit).isEnabled());
        Touch.tap(screen.findViewById(R.id.btn_commit));

        Intent next = openedAfterSubmit(screen);
        // Fails with a message rather than a NullPointerException on getComponent below.
        org.junit.Assert.assertNotNull("the screen did not return home", next);
        assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("We received your report: Brakes squeal", latestMessage(token));
        // Compared as an ordered list, so the gateway must report brakes first, then chain.
        assertEquals(Arrays.asList("brakes", "chain"), GatewayServer.faults(tno));
    }

    @Test
    public void privateLockReportWithPhotoReachesTheGateway() throws Exception {
        String token = SignedIn.phone("81500019").getToken();
        Camera.allow();
        MainActivity map = Rides.mapFrom(Rides.homeStarted()).get();
        Touch.tap(reportSheet(map).findViewById(R.id.ll_private_lock));
        // The private-lock screen is built from the intent the map was asserted to start.
        Activity screen = Robolectric.buildActivity(PrivateLockActivity.class, Rides.started(map, PrivateLockActivity.class)).setup().get();

        Touch.tap(screen.findViewById(R.id.rb_right));
        Touch.tap(screen.findViewById(R.id.iv_take_photo));
        shadowOf(Looper.getMainLooper()).idle();
        Camera.answer(screen);
        ((EditText) screen.findViewById(R.id.et_content)).setText("Chain lock on the wheel");
        assertTrue(screen.findViewById(R.id.btn_commit).isEnabled());
        Touch.tap(screen.findViewById(R.id.btn_commit));

        Intent next = openedAfterSubmit(screen);
        org.junit.Assert.assertNotNull("the screen did not return home", next);
        assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
        // No part check here: this test taps no part views.
        assertEquals("We received your report: Chain lock on the wheel", latestMessage(token));
    }
}
