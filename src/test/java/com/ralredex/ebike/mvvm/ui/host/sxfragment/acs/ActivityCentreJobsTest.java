package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs;

import static com.ralredex.ebike.mvvm.ui.setting.SettingJobsTest.call;
import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.CityConfig;
import app.config.AppConfigStore;
import app.store.IntStore;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

/** The activity centre tab lists the account's rides, walks, rewards and invoices. */
@RunWith(RobolectricTestRunner.class)
// The clocks of the tabs' refresh and of the buttons' throttle are Robolectric's.
@Config(instrumentedPackages = {"com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.child", "app.clicks"})
public class ActivityCentreJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Before
    public void startedFromLauncher() {
        // As after the app's start: launched normally (splash), a region's config loaded (home).
        IntStore.getInstance().setValue(2);
        CityConfig.getInstance().setRegion("anywheel");
        // A device's clock is far past the buttons' throttle windows; Robolectric's starts near 0.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
    }

    @Test
    public void activityTabListsRidesAndWalks() throws Exception {
        String token = SignedIn.phone("81140052").getToken();
        walked(token, 1450); // 1014.99... m at 0.7 m a step: listed all the same

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Touch.tap(host.findViewById(R.id.rb_ac));
        // Rides first: none yet.
        waitFor(() -> shown(host.findViewById(R.id.ll_empty_trip)));

        Touch.tap(host.findViewById(R.id.rb_walk));
        waitFor(() -> {
            View walks = host.acFragment().getWalkFragment().getView();
            RecyclerView list = walks == null ? null : walks.findViewById(R.id.list_view_history);
            return shown(list) && list.getAdapter() != null && list.getAdapter().getItemCount() == 1;
        });
        RecyclerView list = host.acFragment().getWalkFragment().requireView().findViewById(R.id.list_view_history);
        Rides.layOut(list);
        TextView steps = list.getChildAt(0).findViewById(R.id.tv_calor);
        assertEquals("1450 " + host.getString(R.string.common_text_step), steps.getText().toString());
    }

    @Test
    public void activityTabListsRewardsTakenWithPointsAndPaidOrders() throws Exception {
        String token = SignedIn.phone("81140152").getToken();
        GatewayServer.awardPoints("81140152", 100);
        call("event/challenges/points/redeem", token, "{\"reward\":7}");
        Rides.topUp(token, 20);
        paidOrder(token);

        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        Touch.tap(host.findViewById(R.id.rb_ac));
        waitFor(() -> shown(host.findViewById(R.id.rb_reward)));
        Touch.tap(host.findViewById(R.id.rb_reward));
        waitFor(() -> rows(host.acFragment().getRewardFragment().getView()) == 1);
        Touch.tap(host.findViewById(R.id.rb_voice));
        waitFor(() -> rows(host.acFragment().getInvoiceFragment().getView()) == 1);

        // Points redeemed while another tab shows: the rewards tab chosen again (past its 5 s debounce) lists them too.
        call("event/challenges/points/redeem", token, "{\"reward\":7}");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        Touch.tap(host.findViewById(R.id.rb_reward));
        waitFor(() -> rows(host.acFragment().getRewardFragment().getView()) == 2);
    }

    /** Rides, walks, invoices and power banks: each tab, chosen again (past its 5 s debounce), lists what came since it showed. */
    @Test
    public void eachTabChosenAgainListsWhatCameSince() throws Exception {
        String token = SignedIn.phone("81140252").getToken();
        Rides.topUp(token, 100);
        call("cdb/payDepositByBalance", token, "{}");
        // A ride ended, a walk ended, a shop order paid, a power bank rented and returned.
        List<Runnable> newItem = List.of(() -> Rides.end(token, Rides.start(token)), () -> walked(token, 2000),
                () -> paidOrder(token), () -> powerBankReturned("81140252", token));
        newItem.forEach(Runnable::run);

        HostActivity host = AppOpened.home(null).get();
        waitFor(() -> AppConfigStore.getInstance().isCdbFeature()); // the region's config (walks, power banks) loaded
        Touch.tap(host.findViewById(R.id.rb_ac));
        AcHostFragment ac = host.acFragment();
        int[] tabs = {R.id.rb_trip, R.id.rb_walk, R.id.rb_voice, R.id.rb_pb};
        List<Supplier<View>> views = List.of(() -> ac.getRideFragment().getView(), () -> ac.getWalkFragment().getView(),
                () -> ac.getInvoiceFragment().getView(), () -> ac.getPBankFragment().getView());
        for (int round = 1; round <= 2; round++) {
            for (int i = 0; i < tabs.length; i++) {
                if (round == 2) {
                    newItem.get(i).run();
                    ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
                }
                int button = tabs[i];
                waitFor(() -> shown(host.findViewById(button)));
                Touch.tap(host.findViewById(button));
                Supplier<View> tab = views.get(i);
                int listed = round;
                waitFor(() -> rows(tab.get()) == listed);
            }
        }
    }

    private static void walked(String token, int steps) {
        call("walk/startTrip", token, "{}");
        call("walk/pauseTrip", token, "{\"stepNum\":" + steps + "}"); // the walk page reports its steps as it pauses
        call("walk/endTrip", token, "{}");
    }

    @SuppressWarnings("unchecked")
    private static void powerBankReturned(String phone, String token) {
        List<Map<String, Object>> stations = (List<Map<String, Object>>)
                Rides.call("GET", "cdb/getShopList?lat=" + Rides.LAT + "&lng=" + Rides.LNG, token, null);
        call("cdb/rent", token, "{\"shopId\":\"" + ((Number) stations.get(0).get("id")).longValue() + "\"}");
        GatewayServer.returnPowerBank(phone);
    }

    @SuppressWarnings("unchecked")
    private static void paidOrder(String token) {
        call("shop/cart/addProduct", token, "{\"productId\":2,\"num\":1}");
        Object order = ((Map<String, Object>) Rides.call("POST", "shop/order/submit", token, "{\"shipping\":0,\"addressId\":1}")).get("orderNo");
        call("shop/order/pay", token, "{\"orderNo\":\"" + order + "\"}");
    }

    /** The rows that the tab's list holds once it shows. */
    private static int rows(View tab) {
        RecyclerView list = tab == null ? null : tab.findViewById(R.id.list_view_history);
        return shown(list) && list.getAdapter() != null ? list.getAdapter().getItemCount() : -1;
    }

    private static boolean shown(View v) {
        return v != null && v.isShown();
    }
}
