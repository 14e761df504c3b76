package com.ralredex.ebike.mvvm.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.EditText;

import com.ralredex.ebike.Camera;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.customview.BikeDeviceReportView;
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
import org.robolectric.RuntimeEnvironment;

import app.common.CityConfig;
import app.store.IntStore;

/**
 * Jobs 18 and 19: a fault report (its vehicle picked on the report scanner) and a private-lock report, each with a
 * photo from the camera, uploaded to the pre-signed URL and sent to the gateway with the faulty parts; the screen then
 * returns home and the gateway's acknowledgement reaches the inbox.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** As after the app's start: launched normally (WelcomeActivity), a region's config loaded (HostActivity). */
    @Before
    public void startedNormally() {
        IntStore.getInstance().setValue(2);
        CityConfig.getInstance().setRegion("malaysia");
    }

    private static Intent openedAfterSubmit(Activity screen) throws InterruptedException {
        return Rides.waitFor(() -> shadowOf(screen).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    static String latestMessage(String token) {
        List<Map<String, Object>> msgs = (List<Map<String, Object>>) Rides.call("GET", "user/pageUserMsg?pageNum=1", token, null);
        return msgs.isEmpty() ? "" : String.valueOf(msgs.get(0).get("content"));
    }

    /** The report scanner (the unlock panel's "report an issue"), as it opens for the bike of this number. */
    private static Intent reportScanner() {
        Bundle scan = new Bundle();
        scan.putInt("scan_qr_type", 6);
        return new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("action_bundle_data", scan);
    }

    @Test
    public void bikeFaultReportWithPhotoReachesTheGateway() throws Exception {
        String token = SignedIn.phone("81500018").getToken();
        Camera.allow();
        String tno = (String) Rides.bike(token).get("tno");
        // The bike's code (its ten-digit number), scanned on the report scanner, opens the bike's report.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, reportScanner()).setup().get();
        Camera.scan(capture.remoteView, tno);
        Intent report = openedAfterSubmit(capture);
        assertEquals(BicycleReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(tno, report.getBundleExtra("action_bundle_data").getString("the_fault_qr"));
        Activity screen = Robolectric.buildActivity(BicycleReportActivity.class, report).setup().get();

        Touch.tap(((BikeDeviceReportView) screen.findViewById(R.id.report_brakes)).backgroundLayout);
        Touch.tap(((BikeDeviceReportView) screen.findViewById(R.id.report_chain)).backgroundLayout);
        Touch.tap(screen.findViewById(R.id.iv_take_photo));
        shadowOf(Looper.getMainLooper()).idle();
        Camera.answer(screen);
        ((EditText) screen.findViewById(R.id.et_content)).setText("Brakes squeal");
        assertTrue(screen.findViewById(R.id.btn_commit).isEnabled());
        Touch.tap(screen.findViewById(R.id.btn_commit));

        Intent next = openedAfterSubmit(screen);
        org.junit.Assert.assertNotNull("the screen did not return home", next);
        assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("We received your report: Brakes squeal", latestMessage(token));
        assertEquals(Arrays.asList("brakes", "chain"), GatewayServer.faults(tno));
    }

    @Test
    public void privateLockReportWithPhotoReachesTheGateway() throws Exception {
        String token = SignedIn.phone("81500019").getToken();
        Camera.allow();
        Activity screen = Robolectric.buildActivity(PrivateLockActivity.class).setup().get();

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
        assertEquals("We received your report: Chain lock on the wheel", latestMessage(token));
    }
}
