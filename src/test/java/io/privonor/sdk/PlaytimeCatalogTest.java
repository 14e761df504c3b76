/*
 * Tests PlaytimeManager against a local HTTP server that each test starts on a free port and hands
 * to the SDK through the privonor.backend system property. The server records the path and query
 * of each call under /v1/sdk/ and answers with a campaigns flag and a catalog URL on the same
 * server. init calls the manager and pumps the main looper until its callback reports. The tests
 * then check that result and whether showCatalog starts PrivonorActivity. After each test the
 * server stops, the property is cleared and Playtime is torn down.
 */
package io.privonor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import app.common.PlaytimeManager;
import app.common.ValidationCallback;
import io.privonor.sdk.internal.PrivonorActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The rewards entry of ChallengeRewardActivity: PlaytimeManager initialises the SDK against its
 * backend and opens the catalog screen only when the backend reports campaigns.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaytimeCatalogTest {
    private HttpServer backend;
    /**
     * volatile because the test thread writes this and the server's handler thread reads it.
     */
    private volatile boolean campaignsAvailable = true;
    /**
     * Written on the server's handler thread and read by the test thread.
     */
    private volatile String initQuery;
    private String catalogUrl;

    @Before
    public void startBackend() throws Exception {
        // Port 0 lets the system pick a free port, so tests do not clash over a fixed one.
        backend = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Built only after binding, so it carries the real port.
        catalogUrl = "http://127.0.0.1:" + backend.getAddress().getPort() + "/catalog/index.html";
        // A prefix context: any path below it, such as /v1/sdk/hash-1/init, reaches this handler.
        backend.createContext("/v1/sdk/", ex -> {
            // Keeps the raw query, so user_id is checked exactly as sent.
            initQuery = ex.getRequestURI().getPath() + "?" + ex.getRequestURI().getRawQuery();
            byte[] body = ("{\"campaignsAvailable\":" + campaignsAvailable + ",\"catalogUrl\":\"" + catalogUrl + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        backend.start();
        // Set after the server starts, so the SDK is pointed at a port that is already listening.
        System.setProperty("privonor.backend", "http://127.0.0.1:" + backend.getAddress().getPort() + "/");
    }

    @After
    public void stopBackend() {
        backend.stop(0);
        System.clearProperty("privonor.backend");
        // Clears the SDK's state so the next test initialises from scratch.
        Playtime.teardown(null);
    }

    /**
     * Returns the callback's Boolean, or null if none arrives within 250 rounds of about 20 ms
     * each (roughly 5 s).
     */
    private Boolean init(PlaytimeManager manager, FragmentActivity activity) throws InterruptedException {
        AtomicReference<Boolean> result = new AtomicReference<>();
        ValidationCallback callback = result::set;
        manager.initPrivoNorSdk(activity, "rider-7", "hash-1", callback);
        for (int i = 0; i < 250 && result.get() == null; i++) {
            // The looper is idled each round so a callback posted to the main thread can run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return result.get();
    }

    @Test
    public void campaignsOpenTheCatalogForTheRider() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlaytimeManager manager = new PlaytimeManager();

        // TRUE because campaignsAvailable keeps its default of true.
        assertEquals(Boolean.TRUE, init(manager, activity));
        // The third argument lands in the path and the rider id lands in the query.
        assertTrue(initQuery, initQuery.startsWith("/v1/sdk/hash-1/init?"));
        assertTrue(initQuery, initQuery.contains("user_id=rider-7"));

        manager.showCatalog();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivonorActivity.class.getName(), started.getComponent().getClassName());
        // The catalog page comes from the server's catalogUrl, with user_id and placement added to
        // its query.
        Uri page = Uri.parse(started.getStringExtra("webview_url"));
        assertEquals("/catalog/index.html", page.getPath());
        assertEquals("rider-7", page.getQueryParameter("user_id"));
        assertEquals("Rewards Screen", page.getQueryParameter("placement"));
    }

    @Test
    public void noCampaignsHidesTheEntryAndOpensNothing() throws Exception {
        // Set before init so the server answers that no campaigns are available.
        campaignsAvailable = false;
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PlaytimeManager manager = new PlaytimeManager();

        assertEquals(Boolean.FALSE, init(manager, activity));
        manager.showCatalog();
        // null means showCatalog started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unreachableBackendLeavesTheSdkUninitialised() throws Exception {
        // Stopped before init, so the SDK's call cannot connect.
        backend.stop(0);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        assertEquals(Boolean.FALSE, init(new PlaytimeManager(), activity));
        assertFalse(Playtime.getStatus().isInitialized());
    }
}
