/*
 * Signs a rider in, opens home and sets the rider's region, then builds the web screen from the
 * intent that a delivered and tapped push yields. It then drives the page's "android" JavaScript
 * interface directly, as the page's script would. The test checks the loaded URL and the page's
 * place in the window. It also checks that the headers string carries the rider's token, that
 * jumpTo starts the named screen and that close finishes the web screen. The region config is
 * cleared after each test.
 */
package com.ralredex.ebike.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import app.common.CityConfig;
import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.bean.data.UserToken;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.strategy.AppTypeTag;
import com.ralredex.ebike.stub.GatewayServer;
import com.ralredex.lib_fcm.PushJobsTest;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A campaign page opened by a push calls the "android" bridge as its script would: headers, jumpTo, close. */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @After
    public void leaveRegion() {
        // Dropping the config keeps the region chosen inside the test from carrying into later
        // tests run in the same process.
        CityConfig.getInstance().config = null;
    }

    @Test
    public void pageReadsTheHeadersJumpsToAScreenAndCloses() throws Exception {
        UserToken token = SignedIn.phone("81000056");
        AppOpened.home(null);
        CityConfig.getInstance().setRegion(AppTypeTag.AnywheelApp.getAuthName()); // the rider's region, as the region choice sets it
        String url = "https://bikeshare.example/pub/campaign.html";
        JSWebViewActivity web = Robolectric.buildActivity(JSWebViewActivity.class, PushJobsTest.deliverAndTap("url", url)).setup().get();
        // Runs what setup posted to the main thread before the loaded URL and the layout are read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        // The page takes the room under its title (Robolectric's web view measures no content): it starts in the window's upper half.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        assertTrue("the page starts at y " + at[1], view.isShown() && at[1] < view.getRootView().getHeight() / 2);
        // The cast fails if the object registered under "android" is of another type.
        JSWebViewActivity.JsBridge bridge = (JSWebViewActivity.JsBridge) shadowOf(view).getJavascriptInterface("android");
        assertNotNull("no bridge named android", bridge);

        String headers = bridge.getAppHeaders();
        // The headers string is also the failure message, so a miss shows exactly what the page
        // would have received.
        assertTrue(headers, headers.contains(token.getToken()));

        // jumpTo takes a JSON object whose "activity" field holds a fully qualified class name.
        bridge.jumpTo("{\"activity\":\"" + MyWalletActivity.class.getName() + "\"}");
        // Lets any work the jump posted to the main thread run before the next started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MyWalletActivity.class.getName(), next.getComponent().getClassName());

        bridge.close();
        assertTrue(web.isFinishing());
    }
}
