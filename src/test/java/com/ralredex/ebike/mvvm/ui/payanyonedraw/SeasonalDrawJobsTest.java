package com.ralredex.ebike.mvvm.ui.payanyonedraw;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity;
import com.ralredex.ebike.mvp.order.PayRepository;
import com.ralredex.ebike.mvp.parkstatus.ParkingStatusActivity;
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity;
import com.ralredex.ebike.mvvm.ui.dragon.DragonDrawActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.common.CityConfig;
import app.common.DeviceInfo;
import app.config.AppConfigStore;
import app.storage2.PrefsStore;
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
        Touch.tap(draw.findViewById(R.id.btn_start));
        View prize = draw.findViewById(R.id.btn_prize);
        waitFor(() -> prize.getVisibility() == View.VISIBLE);

        Touch.tap(prize);
        String next = shadowOf(draw).getNextStartedActivity().getComponent().getClassName();
        assertTrue(next, List.of(BuyHistoryActivity.class.getName(), RedeemCodeActivity.class.getName()).contains(next));
        assertTrue(draw.isFinishing());

        // The same order has no second draw: the start button comes back, no prize.
        PayAnyOneDrawActivity again = openDraw(orderId);
        View start = again.findViewById(R.id.btn_start);
        Touch.tap(start);
        waitFor(start::isEnabled);
        assertEquals(View.GONE, again.findViewById(R.id.btn_prize).getVisibility());
    }

    /**
     * The treasure hunt: a trip ended at a treasure-hunt area opens the card draw from the trip's page (the parking
     * screen that the ride map's service lock opened shows it); the card drawn shows once the draw's animations have
     * run, and the trip has no second draw.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aTripEndedAtATreasureAreaDrawsACard() throws Exception {
        String token = SignedIn.phone("81004302").getToken();
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        Map<String, Object> area = ((List<Map<String, Object>>) Rides.call("GET",
                "noAuth/parking/treasureHunting/nearby?lat=" + Rides.LAT + "&lng=" + Rides.LNG, token, null)).get(0);
        // An e-bike ridden (its panel on the ride map offers the service lock, which opens the parking screen).
        Rides.topUp(token, 50);
        long trip = Rides.ride(token, Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 4)[1]);
        ActivityController<HostActivity> home = AppOpened.home(null);
        waitFor(() -> AppConfigStore.getInstance().getTripEndEventEnableFeature());
        Rides.locateAt(Rides.LAT, Rides.LNG);
        MainActivity map = Rides.mapFrom(home).get();
        View serviceLock = waitFor(() -> map.findViewById(R.id.tv_service_lock));
        assertTrue("service lock offered", Rides.await(() -> serviceLock.isShown() && serviceLock.isEnabled()));
        Rides.settle(1100); // a ride of at least a second (the trip page divides by its duration)
        Touch.tap(serviceLock);
        Touch.tap(Rides.dialogWith(R.id.btn_confirm).findViewById(R.id.btn_confirm));
        Intent toParking = Rides.started(map, ParkingStatusActivity.class);
        Rides.call("POST", "lock/close", token, "{\"tripId\":" + trip + ",\"lat\":" + area.get("lat") + ",\"lng\":" + area.get("lng") + "}");

        ParkingStatusActivity parking = Robolectric.buildActivity(ParkingStatusActivity.class, toParking).setup().get();
        Rides.await(() -> shadowOf(parking).peekNextStartedActivity() != null);
        GoogleTripDetailActivity detail = next(parking, GoogleTripDetailActivity.class);
        Rides.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        DragonDrawActivity draw = next(detail, DragonDrawActivity.class);
        Touch.tap(draw.findViewById(R.id.tv_start));
        assertTrue("no card shown", Rides.await(() -> draw.findViewById(R.id.ll_draw_result).getVisibility() == View.VISIBLE));
        assertEquals(false, ((Map<String, Object>) Rides.call("GET",
                "event/activity/treasureHunting/hasDrawCardChance?tripId=" + trip, token, null)).get("hasDrawChance"));
    }
}
