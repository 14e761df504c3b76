package com.ralredex.ebike.mvvm.ui.yuu;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.JSWebViewActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;
import com.ralredex.ebike.stub.GatewayServer;

import app.config.AppConfigStore;
import app.storage2.PrefsStore;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/** Link a loyalty account and convert its points to balance. */
@RunWith(RobolectricTestRunner.class)
public class YuuJobsTest {

    @BeforeClass
    public static void gateway() {
        GatewayServer.start();
    }

    /** The points screen as the top-up page opens it (from home's top-up entry), once it shows the account's state. */
    private static YuuPointsConvertActivity pointsScreen(HostActivity home) throws InterruptedException {
        // A user's taps come seconds apart: past the entries' throttle windows, on Robolectric's clock (which starts
        // near 0) and on the wall clock (ThrottledClickListener's).
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Rides.settle(1100);
        Touch.tap(home.findViewById(R.id.rb_home));
        Touch.tap(home.findViewById(R.id.ll_charge_enter));
        BalanceChargeActivity topUp = next(home, BalanceChargeActivity.class);
        Touch.tap(topUp.getBindingX().llYuuExchangeAmount);
        YuuPointsConvertActivity screen = next(topUp, YuuPointsConvertActivity.class);
        String loading = screen.getString(R.string.common_text_yuuid, "-");
        waitFor(() -> !loading.equals(screen.getBindingX().tvYuuId.getText().toString()));
        return screen;
    }

    @Test
    public void aLinkedAccountsPointsRaiseTheWalletBalance() throws Exception {
        String token = SignedIn.phone("81000025").getToken();
        // A returning user: home loads the config of the region that the last run detected.
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        HostActivity home = AppOpened.home(null).get();
        waitFor(() -> AppConfigStore.getInstance().isYuuPointsEnable());
        AppOpened.closeUpdatePrompt(home);

        // Not linked: the screen offers the link, which opens the programme's sign-in page.
        YuuPointsConvertActivity screen = pointsScreen(home);
        TextView id = screen.getBindingX().tvYuuId;
        Touch.tap(id, screen.getString(R.string.common_text_linknow));
        JSWebViewActivity page = next(screen, JSWebViewActivity.class);
        assertEquals(AppConfigStore.getInstance().getYuuLinkStatusUrl(), page.getIntent().getStringExtra("web_view_url"));

        // The programme's sign-in page hands its code back to the app's link; the home screen links the account.
        GatewayServer.authorizeYuu("YUU25", "Y-2500", 3000);
        page.webViewClient.shouldOverrideUrlLoading(page.webView, "anywheel://yuu?code=YUU25");
        waitFor(() -> ((Map<?, ?>) Rides.call("GET", "yuu/info", token, null)).get("status").equals(1.0));

        YuuPointsConvertActivity linked = pointsScreen(home);
        waitFor(() -> linked.getBindingX().tvYuuPts.getText().toString().equals("3000"));
        assertEquals(linked.getString(R.string.common_text_yuuid, "Y-2500"),
                linked.getBindingX().tvYuuId.getText().toString());
        // Fewer than 200 points, or more than the account holds, can't be converted.
        linked.getBindingX().etSearch.setText("150");
        assertFalse(linked.getBindingX().btnPay.isEnabled());
        linked.getBindingX().etSearch.setText("3500");
        assertEquals(linked.getString(R.string.common_text_insufficientpoints), linked.getBindingX().tvMinPtsTip.getText().toString());
        assertFalse(linked.getBindingX().btnPay.isEnabled());
        linked.getBindingX().etSearch.setText("1000");
        Touch.tap(linked.getBindingX().btnPay);
        waitFor(linked::isFinishing);
        ChargeResultActivity result = next(linked, ChargeResultActivity.class);
        assertEquals(1000, result.getIntent().getBundleExtra("action_bundle_data").getLong("charge_from_yuu_exchange_pts"));

        MyWalletActivity wallet = Screens.wallet(home);
        waitFor(() -> wallet.getBindingX().tvBalanceAmount.getText().toString().contains("5.00"));
        assertEquals("2000", pointsScreen(home).getBindingX().tvYuuPts.getText().toString());
    }
}
