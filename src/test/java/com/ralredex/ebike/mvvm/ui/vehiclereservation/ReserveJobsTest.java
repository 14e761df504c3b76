/*
 * Runs the app under Robolectric against a stub gateway that starts once for the class, and each
 * test signs in its own phone number. The first test has the gateway reserve a nearby vehicle. It
 * then follows that reservation from the ride map's unlock panel to its page, cancels it through
 * the reason dialog, and returns home to check the history list. The second test waits for the
 * account's reserveFlag and only checks that the activity tab's reservations entry opens the
 * history screen.
 */
package com.ralredex.ebike.mvvm.ui.vehiclereservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import app.storage2.PrefsStore;
import config2.UserInfoCache;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A vehicle held for the user (no call of the app books one; the operator does) shows on the
 * ride map's unlock panel with its time left; the entry opens the reservation, whose cancel (with a
 * reason) ends it and takes it off the panel; the reservations list then shows it cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class ReserveJobsTest {

    /**
     * Both tests share the one gateway's state, so they rely on separate phone numbers to keep
     * their reservations apart.
     */
    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /**
     * A null view counts as not shown, so a check made before the panel exists gives false instead
     * of throwing; INVISIBLE and GONE are both treated as hidden.
     */
    private static boolean shown(View v) {
        return v != null && v.getVisibility() == View.VISIBLE;
    }

    @Test
    public void heldVehicleShowsOnTheMapAndIsCancelled() throws Exception {
        String token = SignedIn.phone("81001101").getToken();
        Rides.appStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Rides.locateAt(Rides.LAT, Rides.LNG);
        // Reserves, through the gateway, the vehicle at index 1 of what Rides.vehicleNear returns
        // around the test's location.
        GatewayServer.reserve("81001101", Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 2)[1]);
        // The parking code comes from the gateway's reservation order, so the later tv_parking
        // check compares against the server's value.
        @SuppressWarnings("unchecked")
        String parkingCode = (String) ((Map<String, Object>) Rides.call("GET", "user/reserve/order", token, null)).get("parkingCode");
        // Home's map button opens the ride map.
        ActivityController<HostActivity> home = Rides.homeStarted();
        ActivityController<MainActivity> visit = Rides.mapFrom(home);
        MainActivity map = visit.get();

        // The remaining-time text must begin with "14:", so any other leading figure fails this
        // wait.
        assertTrue("reservation on the unlock panel with its time left", Rides.await(() ->
                shown(map.findViewById(R.id.ll_reserve)) && Rides.text(map, R.id.tv_reserve_time).startsWith("14:")));
        Touch.tap(map.findViewById(R.id.ll_reserve));
        // Robolectric only records the intent, so the reservation screen is built by hand from
        // that same intent.
        Intent opened = shadowOf(map).getNextStartedActivity();
        assertEquals(VehicleReserveActivity.class.getName(), opened.getComponent().getClassName());
        VehicleReserveActivity reserve = Robolectric.buildActivity(VehicleReserveActivity.class, opened).setup().get();
        assertTrue("reservation shown", Rides.await(() -> Rides.text(reserve, R.id.tv_parking).endsWith(parkingCode)));

        Touch.tap(reserve.findViewById(R.id.tv_cancel));
        Dialog reasons = ShadowDialog.getLatestDialog();
        // Confirm stays disabled until a reason row such as ll_select_one is tapped.
        assertFalse("confirm without a reason", reasons.findViewById(R.id.btn_confirm).isEnabled());
        Touch.tap(reasons.findViewById(R.id.ll_select_one));
        Touch.tap(reasons.findViewById(R.id.btn_confirm));
        assertTrue("reservation page closed", Rides.await(reserve::isFinishing));
        assertTrue("entry taken off the panel", Rides.await(() -> !shown(map.findViewById(R.id.ll_reserve))));

        // Back from the map (the phone's back gesture: the test's own call) to home, whose activity tab's reservations
        // entry opens the list, which shows it cancelled.
        map.getOnBackPressedDispatcher().onBackPressed();
        // The map pauses before home restarts and resumes, and is stopped and destroyed only
        // afterwards, which follows the order of a real back navigation.
        visit.pause();
        HostActivity host = home.restart().resume().get();
        visit.stop().destroy();
        Rides.settle(1100);
        Touch.tap(host.findViewById(R.id.rb_ac));
        // The supplier returns null until tv_reserve is visible, so the tap always gets a shown
        // view.
        Touch.tap(Rides.waitFor(() -> shown(host.findViewById(R.id.tv_reserve)) ? host.findViewById(R.id.tv_reserve) : null));
        VehicleReserveHistoryActivity history = Screens.next(host, VehicleReserveHistoryActivity.class);
        RecyclerView list = history.findViewById(R.id.list_view_history);
        assertTrue("reservations listed", Rides.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // The row's view holder may not be laid out when the adapter first reports one item, so
        // this waits for it before reading it.
        Rides.waitFor(() -> list.findViewHolderForAdapterPosition(0));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // Only a cancelled reservation's row is expected to show tv_cancel.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cancel).getVisibility());
    }

    /** From home: the activity tab's rides page offers the reservations (the account's reserveFlag) and opens their list. */
    @Test
    public void activityTabOffersTheReservationsList() throws Exception {
        SignedIn.phone("81001102");
        Rides.appStarted();
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        HostActivity host = AppOpened.home(null).get();
        assertTrue("the account's details loaded", Rides.await(() -> UserInfoCache.getInstance().isReserveFlag()));
        AppOpened.closeUpdatePrompt(host);
        Touch.tap(host.findViewById(R.id.rb_ac));
        assertTrue("reservations entry shown", Rides.await(() -> shown(host.findViewById(R.id.tv_reserve))));
        Touch.tap(host.findViewById(R.id.tv_reserve));
        Rides.started(host, VehicleReserveHistoryActivity.class);
    }
}
