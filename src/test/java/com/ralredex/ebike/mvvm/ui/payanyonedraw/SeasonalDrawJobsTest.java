package com.ralredex.ebike.mvvm.ui.payanyonedraw;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralredex.ebike.R;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.mvp.order.PayRepository;
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity;
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import app.common.CityConfig;
import app.common.DeviceInfo;
import app.store.IntStore;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Job 43: the pay-and-draw lucky draw after a payment. */
@RunWith(RobolectricTestRunner.class)
public class SeasonalDrawJobsTest {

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

    /** A top-up paid by a bank QR (the cashier's PayNow call), settled by the bank. */
    private static String paidOrder(String token) {
        // The cashier is a screen of the app: its device headers are known.
        DeviceInfo.getInstance().loadDeviceInfo(Robolectric.buildActivity(Activity.class).get());
        GatewayServer.setPaymentsSucceed(true);
        try {
            RequestBody body = RequestBody.create("{\"type\":2,\"amount\":10}", MediaType.get("application/json"));
            return new PayRepository().payNowPay(token, body).blockingFirst().getData().getOrderId();
        } finally {
            GatewayServer.setPaymentsSucceed(false);
        }
    }

    private static PayAnyOneDrawActivity openDraw(String orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("order_id", orderId);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayAnyOneDrawActivity.class)
                .putExtra("action_bundle_data", bundle);
        return Robolectric.buildActivity(PayAnyOneDrawActivity.class, intent).setup().get();
    }

    @Test
    public void aPaidOrderDrawsOncePrizeOpensItsPage() throws Exception {
        String orderId = paidOrder(SignedIn.phone("81004301").getToken());
        PayAnyOneDrawActivity draw = openDraw(orderId);
        draw.findViewById(R.id.btn_start).performClick();
        View prize = draw.findViewById(R.id.btn_prize);
        waitFor(() -> prize.getVisibility() == View.VISIBLE);

        prize.performClick();
        String next = shadowOf(draw).getNextStartedActivity().getComponent().getClassName();
        assertTrue(next, List.of(BuyHistoryActivity.class.getName(), RedeemCodeActivity.class.getName()).contains(next));
        assertTrue(draw.isFinishing());

        // The same order has no second draw: the start button comes back, no prize.
        PayAnyOneDrawActivity again = openDraw(orderId);
        View start = again.findViewById(R.id.btn_start);
        start.performClick();
        assertFalse(start.isEnabled());
        waitFor(start::isEnabled);
        assertEquals(View.GONE, again.findViewById(R.id.btn_prize).getVisibility());
    }
}
