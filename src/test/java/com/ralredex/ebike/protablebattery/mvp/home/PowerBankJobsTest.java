package com.ralredex.ebike.protablebattery.mvp.home;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStore;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.Camera;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.mvp.order.OrderPayActivity;
import com.ralredex.ebike.mvp.order.PayRepository;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvvm.ui.cdb.scan.EnterCdbIdActivity;
import com.ralredex.ebike.mvvm.ui.cdb.order.CdbReportIssueActivity;
import com.ralredex.ebike.mvvm.ui.cdb.search.SearchCdbShopActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.protablebattery.activity.ProtableBatteryIntroduceActivity;
import com.ralredex.ebike.protablebattery.mvp.over.OverOrderActivity;
import com.ralredex.ebike.protablebattery.mvp.scan.CdbCaptureActivity;
import com.ralredex.lib_base.bean.cdb.CdbJg;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.CityConfig;
import app.config.AppConfigStore;
import app.storage2.PrefsStore;
import app.store.IntStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;

import app.cdb.home.ShopApi;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Renting a power bank (deposit, order open and closed, fee). */
@RunWith(RobolectricTestRunner.class)
public class PowerBankJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** As after the app's start: launched normally (WelcomeActivity), a region's config loaded (HostActivity). */
    @Before
    public void startedNormally() {
        IntStore.getInstance().setValue(2);
        CityConfig.getInstance().setRegion("malaysia");
        // As a fresh start: no shared view model still observed by an earlier test's screens.
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
    }

    /** The deposit paid at the cashier by card (type 6), settled by the card processor. */
    private static void depositPaid(String token) {
        GatewayServer.setPaymentsSucceed(true);
        try {
            RequestBody body = RequestBody.create("{\"type\":6,\"amount\":20}", MediaType.get("application/json"));
            new PayRepository().payNowPay(token, body).blockingFirst();
        } finally {
            GatewayServer.setPaymentsSucceed(false);
        }
    }

    /** The stations the map shows around a place (its nearby call). */
    private static List<CdbJg> stationsAround(double lat, double lng) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("lat", lat);
        params.put("lng", lng);
        params.put("radius", 10000);
        return new ShopApi().getNearbyJg(new HashMap<>(), params).blockingFirst().getData();
    }

    /** The power bank's page: its scan card opens the scanner, whose number entry takes the station's number. */
    private static Activity enterStation(ProtableBatteryHomeActivity home, String id) throws Exception {
        Camera.allow();
        Touch.tap(waitFor(() -> home.findViewById(R.id.ll_scan)));
        CdbCaptureActivity scan = Screens.next(home, CdbCaptureActivity.class);
        Touch.tap(scan.findViewById(R.id.ll_input_number));
        Activity enter = Screens.next(scan, EnterCdbIdActivity.class);
        ((EditText) enter.findViewById(R.id.et_number)).setText(id);
        Touch.tap(enter.findViewById(R.id.btn_confirm));
        return enter;
    }

    /** Home's activity centre: its power-bank tab's start opens the power bank's page. */
    private static ActivityController<ProtableBatteryHomeActivity> fromActivityCentre(HostActivity host) throws Exception {
        waitFor(() -> AppConfigStore.getInstance().isCdbFeature());
        AppOpened.closeUpdatePrompt(host);
        Touch.tap(host.findViewById(R.id.rb_ac));
        Touch.tap(host.findViewById(R.id.rb_pb));
        Touch.tap(waitFor(() -> host.findViewById(R.id.bt_start_pbank)));
        return Robolectric.buildActivity(ProtableBatteryHomeActivity.class, Rides.started(host, ProtableBatteryHomeActivity.class)).setup();
    }

    @Test
    public void aRentedPowerBankShowsAsTheOrderUntilReturnedThenItsFee() throws Exception {
        String token = SignedIn.phone("81003902").getToken();
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        ActivityController<HostActivity> host = AppOpened.home(null);
        depositPaid(token);
        CdbJg station = stationsAround(1.3521, 103.8198).get(0);
        ActivityController<ProtableBatteryHomeActivity> shop = fromActivityCentre(host.get());
        enterStation(shop.get(), String.valueOf(station.getId()));
        // A rent that went through asks the home to load the order (ShareEventHelper.onOrderExists).
        waitFor(() -> host.get().getHostShareVM().getOrderDetail().getValue());

        // The page that rented is left (a page of its kind at a time: each registers the same share observer), and
        // home's tab opens it again.
        shop.pause().stop().destroy();
        // Its start takes a second tap only ~1 s (wall clock) after the first.
        Rides.settle(1500);
        ActivityController<ProtableBatteryHomeActivity> again = fromActivityCentre(host.get());
        host.pause().stop();
        ProtableBatteryHomeActivity home = again.get();
        TextView stationShown = waitFor(() -> home.findViewById(R.id.tv_jg_id));
        waitFor(() -> stationShown.getText().length() > 0 ? true : null);
        assertEquals(String.valueOf(station.getId()), stationShown.getText().toString());
        String orderId = home.orderId;

        // Returned while the screen stays open: the order's polling hears of it, the screen goes back to its scan
        // card and the order's page opens, showing its fee.
        GatewayServer.returnPowerBank("81003902");
        Intent over = waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Intent next = shadowOf(home).getNextStartedActivity();
            return next != null && OverOrderActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        assertTrue(home.orderId.isEmpty() && home.findViewById(R.id.tv_jg_id) == null);
        assertEquals(orderId, over.getBundleExtra("action_bundle_data").getString("cdb_order_id"));
        OverOrderActivity bill = Robolectric.buildActivity(OverOrderActivity.class, over).setup().get();
        TextView cost = bill.findViewById(R.id.tv_cost);
        waitFor(() -> cost.getText().toString().contains("1.00") ? true : null);
        // The order's page offers reporting an issue with it; the report page opens on that order.
        Touch.tap(bill.findViewById(R.id.ll_report_issue));
        Intent report = Rides.started(bill, CdbReportIssueActivity.class);
        assertEquals(orderId, report.getBundleExtra("action_bundle_data").getString("history_cdb_orderid"));
        CdbReportIssueActivity issue = Robolectric.buildActivity(CdbReportIssueActivity.class, report).setup().get();
        assertFalse(issue.isFinishing());
        // Nothing picked yet: the report can't be sent.
        assertFalse(issue.findViewById(R.id.btn_confirm).isEnabled());
    }

    @Test
    public void rentingWithoutDepositOpensTheDepositPageWhoseCashierAsksTheDeposit() throws Exception {
        SignedIn.phone("81003901");
        // A returning user: home loads the config of the region that the last run detected.
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        HostActivity host = AppOpened.home(null).get();
        ProtableBatteryHomeActivity home = fromActivityCentre(host).get();
        // The title's right button lists the stations.
        Touch.tap(home.findViewById(R.id.fl_right));
        Rides.started(home, SearchCdbShopActivity.class);
        Activity enter = enterStation(home, "P1");

        Intent next = waitFor(() -> shadowOf(enter).getNextStartedActivity());
        assertEquals(ProtableBatteryIntroduceActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBundleExtra("action_bundle_data").getBoolean("cdb_back_map"));
        ProtableBatteryIntroduceActivity deposit = Robolectric.buildActivity(ProtableBatteryIntroduceActivity.class, next).setup().get();
        assertFalse(deposit.isFinishing());

        // The cashier asks what the gateway takes for the deposit: the deposit alone.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        Touch.tap(deposit.findViewById(R.id.ll_deposit));
        OrderPayActivity cashier = Screens.next(deposit, OrderPayActivity.class);
        assertTrue(cashier.binding.payAmountText.getText().toString().contains("20.00"));
    }
}
