package com.ralredex.ebike.mvvm.ui.payanyonedraw;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.facebook.internal.FacebookInitProvider;
import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity;
import com.ralredex.ebike.mvp.order.CashierJobsTest;
import com.ralredex.ebike.mvp.order.OrderPayActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvp.parkstatus.ParkingStatusActivity;
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity;
import com.ralredex.ebike.mvp.wallet.MyWalletActivity;
import com.ralredex.ebike.mvvm.ui.card.history.BuyHistoryActivity;
import com.ralredex.ebike.mvvm.ui.dragon.DragonDrawActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity;
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.After;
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
import app.config.AppConfigStore;
import app.storage2.PrefsStore;
import app.store.IntStore;
import config2.UserInfoCache;

/** The pay-and-draw lucky draw after a payment. */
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

    @After
    public void payAnyOneOff() {
        GatewayServer.setPayAnyOne(false);
    }

    /**
     * A top-up paid in the bank's PayAnyOne app (offered among the cashier's banks by this test's own call): the bank's
     * app, paid, returns by the app's link to the open cashier, whose result page opens the draw; the prize opens its
     * page, and the order has no second draw.
     */
    @Test
    public void aPaidOrderDrawsOncePrizeOpensItsPage() throws Exception {
        SignedIn.phone("81004301");
        GatewayServer.setPayAnyOne(true);
        // As at the app's start on a device: the Facebook SDK's init provider (Robolectric creates none), which the result page logs with.
        Robolectric.setupContentProvider(FacebookInitProvider.class);
        HostActivity home = Screens.home("anywheel", null);
        waitFor(() -> AppConfigStore.getInstance().isPayNowEnable2());
        CityConfig.getInstance().setRegion("anywheel");
        MyWalletActivity wallet = Screens.wallet(home);
        waitFor(() -> UserInfoCache.getInstance().getRechargeRule() != null);
        Touch.tap(wallet.getBindingX().btnBalancePay);
        BalanceChargeActivity topUp = next(wallet, BalanceChargeActivity.class);
        topUp.getBindingX().etMoney.setText("20");
        Touch.tap(topUp.getBindingX().btnPay);
        ActivityController<OrderPayActivity> cashier = Robolectric.buildActivity(OrderPayActivity.class,
                Rides.started(topUp, OrderPayActivity.class)).setup();
        CashierJobsTest.choose(cashier.get(), cashier.get().getString(R.string.common_text_paynw));
        Touch.tap(cashier.get().binding.confirmButton);
        // The banks' sheet: PayAnyOne first, already chosen; the bank settles what its app pays (this test's own call).
        Dialog banks = Rides.dialogWith(R.id.recycle_payways);
        GatewayServer.setPaymentsSucceed(true);
        Intent bankApp;
        try {
            Touch.tap(banks.findViewById(R.id.btn_pay));
            bankApp = waitFor(() -> shadowOf(cashier.get()).getNextStartedActivity());
        } finally {
            GatewayServer.setPaymentsSucceed(false);
        }
        assertEquals(Intent.ACTION_VIEW, bankApp.getAction());
        // The bank's app returns by the app's link with its payment's id; the system hands it to the open cashier.
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("bikeappocbc://payanyone?statusCode=1000&statusMessage=Paid"
                + "&transactionID=" + bankApp.getData().getLastPathSegment())).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(OrderPayActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0).activityInfo.name);
        cashier.pause().stop().newIntent(back).restart().resume();
        ChargeResultActivity result = next(cashier.get(), ChargeResultActivity.class);
        Intent toDraw = Rides.started(result, PayAnyOneDrawActivity.class);
        PayAnyOneDrawActivity draw = Robolectric.buildActivity(PayAnyOneDrawActivity.class, toDraw).setup().get();
        Touch.tap(draw.findViewById(R.id.btn_start));
        View prize = draw.findViewById(R.id.btn_prize);
        waitFor(() -> prize.getVisibility() == View.VISIBLE);

        Touch.tap(prize);
        String next = shadowOf(draw).getNextStartedActivity().getComponent().getClassName();
        assertTrue(next, List.of(BuyHistoryActivity.class.getName(), RedeemCodeActivity.class.getName()).contains(next));
        assertTrue(draw.isFinishing());

        // The same order has no second draw (its page opened again): the start button comes back, no prize.
        PayAnyOneDrawActivity again = Robolectric.buildActivity(PayAnyOneDrawActivity.class, toDraw).setup().get();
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
        Rides.settle(1100); // a ride of at least a second (the trip page divides by its duration)
        Intent toParking = Rides.parkingFrom(map);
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
