/*
 * Checks that a deployment request sent from DeployActivity reaches the gateway. The test signs in
 * and keeps the token for reading the inbox afterwards. It allows the camera, picks an option,
 * takes a photo answered by the Camera helper and types the text. After submitting, it waits for
 * the screen to start home. The gateway's first inbox message must then echo the typed text.
 */
package com.ralredex.ebike.mvvm.ui.deploy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.ralredex.ebike.Camera;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.CityConfig;
import app.store.IntStore;

/** Ask for vehicles at a spot, with a photo uploaded to the pre-signed URL; the gateway acknowledges it in the inbox. */
@RunWith(RobolectricTestRunner.class)
public class DeployJobsTest {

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

    @Test
    @SuppressWarnings("unchecked")
    public void deploymentRequestWithPhotoReachesTheGateway() throws Exception {
        // The token is kept for reading the user's messages from the gateway once the screen is
        // done.
        String token = SignedIn.phone("81500021").getToken();
        // Allowed before the photo tap, so the screen can reach the camera when asked.
        Camera.allow();
        Activity screen = Robolectric.buildActivity(DeployActivity.class).setup().get();

        screen.findViewById(R.id.rb_right).performClick();
        screen.findViewById(R.id.iv_take_photo).performClick();
        // Runs the work the photo tap posted to the main thread, so there is a camera request for
        // Camera.answer to reply to.
        shadowOf(Looper.getMainLooper()).idle();
        Camera.answer(screen);
        ((EditText) screen.findViewById(R.id.et_content)).setText("More bikes at the station");
        // Checked before the click, so an incomplete form fails here rather than as a missing next
        // screen.
        assertTrue(screen.findViewById(R.id.btn_commit).isEnabled());
        screen.findViewById(R.id.btn_commit).performClick();

        // Submitting involves the upload and a gateway call, so this waits for the activity the
        // screen starts when done.
        Intent next = Rides.waitFor(() -> shadowOf(screen).getNextStartedActivity());
        assertEquals(HostActivity.class.getName(), next.getComponent().getClassName());
        // The first entry on page 1 is expected to be the acknowledgement for this report.
        List<Map<String, Object>> msgs = (List<Map<String, Object>>) Rides.call("GET", "user/pageUserMsg?pageNum=1", token, null);
        assertEquals("We received your report: More bikes at the station", msgs.get(0).get("content"));
    }
}
