package com.ralredex.ebike.mvvm.ui.scenicspot.checking;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity;
import com.ralredex.ebike.mvp.parkstatus.ParkingStatusActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.scenicspot.reward.RouteRewardDetailActivity;
import com.ralredex.ebike.mvvm.ui.scenicspot.routeinfo.RouteDetailActivity;
import com.ralredex.ebike.stub.GatewayServer;
import com.ralredex.lib_base.bean.data.ScenicSpotBean;
import com.ralredex.lib_base.evenbus.EvenBusHelp;

import app.common.CityConfig;
import app.storage2.PrefsStore;
import app.store.IntStore;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


/** Exploring scenic routes. */
@RunWith(RobolectricTestRunner.class)
public class ScenicRouteJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    /** As after the app's start: launched normally (WelcomeActivity), a region's config loaded (HostActivity). */
    @Before
    public void startedNormally() {
        IntStore.getInstance().setValue(2);
        CityConfig.getInstance().setRegion("malaysia");
        // As a fresh start: no shared view model still observed by an earlier test's home.
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
    }

    @Test
    public void aRouteOfTheListOpensWithItsSpots() throws Exception {
        SignedIn.phone("81004101");
        // A returning user: home loads the region's config, then shows its explore entry in place of the search.
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        Rides.locateAt(Rides.LAT, Rides.LNG);
        HostActivity host = AppOpened.home(null).get();
        waitFor(() -> host.findViewById(R.id.ll_routes_explore).isShown());
        AppOpened.closeUpdatePrompt(host);
        Touch.tap(host.findViewById(R.id.ll_routes_explore));
        RoutesExploreActivity explore = next(host, RoutesExploreActivity.class);
        Touch.tap(firstRow(explore));
        RouteDetailActivity detail = next(explore, RouteDetailActivity.class);
        TextView name = detail.findViewById(R.id.tv_route_name);
        waitFor(() -> "River walk".equals(name.getText().toString()));
        // The route's reward opens its reward page.
        Touch.tap(detail.findViewById(R.id.ll_reward));
        assertEquals(1, Rides.started(detail, RouteRewardDetailActivity.class).getBundleExtra("action_bundle_data").getInt("route_id"));
    }

    /**
     * From home (the explore entry in place of the search bar), a route's "Ride now" opens the scanner for that route,
     * and the vehicle unlocked rides it: the trip is bound to the route; the ride map asks for the route's spots, and the
     * trip's page shows them in its banner. (The map SDK never hands the app a map here: the test sends the map's
     * message and hands the trip's page the spots that the map keeps from the way.)
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aRideForARouteIsBoundToIt() throws Exception {
        String token = SignedIn.phone("81004102").getToken();
        Rides.topUp(token, 10);
        // An e-bike: its ride panel offers the service lock, the rider's way to the parking screen.
        String tno = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 4)[1];
        // A returning user (home loads the config of the region that the last run detected), here, with the camera allowed.
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Rides.locateAt(Rides.LAT, Rides.LNG);
        ActivityController<HostActivity> home = AppOpened.home(null);
        HostActivity host = home.get();
        // The explore entry shows in place of the search once home has the region's config.
        waitFor(() -> host.findViewById(R.id.ll_routes_explore).isShown());
        AppOpened.closeUpdatePrompt(host);
        Touch.tap(host.findViewById(R.id.ll_routes_explore));
        RoutesExploreActivity explore = next(host, RoutesExploreActivity.class);
        Touch.tap(firstRow(explore));
        RouteDetailActivity detail = next(explore, RouteDetailActivity.class);
        waitFor(() -> "River walk".equals(Rides.text(detail, R.id.tv_route_name)));
        Touch.tap(detail.findViewById(R.id.tv_ride_now));
        Rides.scanVehicle(shadowOf(detail).getNextStartedActivity(), tno);
        // An e-bike's scan asks first on home's unlock panel: its "open lock".
        Touch.tap(Rides.dialogWith(R.id.ll_open_lock).findViewById(R.id.ll_open_lock));
        assertTrue("no trip", Rides.await(() -> PrefsStore.getInstance().getTripId(host) > 0));

        long trip = PrefsStore.getInstance().getTripId(host);
        Object route = ((Map<String, Object>) Rides.call("GET", "lock/tripWithLock?tripId=" + trip, token, null)).get("routeId");
        assertEquals("River walk, the first route", 1, ((Number) route).intValue());

        // The ride map (home's map button) asks for the route's spots where the map's camera stops (no map here: the
        // test sends its message).
        // home's unlock sheet runs on and closes once the trip's state is back
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && d.findViewById(R.id.pb_unlock) != null));
        MainActivity map = Rides.mapFrom(home).get();
        EvenBusHelp.sendGetNearDevicesMsg(Rides.LAT, Rides.LNG);
        Rides.settle(1000);
        List<ScenicSpotBean> spots = waitFor(() -> {
            List<ScenicSpotBean> got = map.refreshNearVM.getRouteSpots().getValue();
            return got == null || got.isEmpty() ? null : got;
        });
        // The ride panel's service lock, confirmed, opens the parking screen, where the trip ends; the trip's page shows
        // the spots not checked in yet (those that the map keeps from the way) in its banner.
        Intent parkingIntent = Rides.parkingFrom(map);
        Rides.end(token, trip);
        ParkingStatusActivity parking = Robolectric.buildActivity(ParkingStatusActivity.class, parkingIntent).setup().get();
        GoogleTripDetailActivity tripPage = next(parking, GoogleTripDetailActivity.class);
        tripPage.scenicSpots.addAll(spots);
        tripPage.refreshScenicSpots();
        Rides.layOut(tripPage.getWindow().getDecorView());
        assertEquals(View.VISIBLE, tripPage.findViewById(R.id.ll_check_tip).getVisibility());
    }

    /** The first route of the list, once it is there. */
    private static View firstRow(RoutesExploreActivity explore) throws InterruptedException {
        RecyclerView routes = explore.findViewById(R.id.recycle_view);
        return waitFor(() -> {
            RecyclerView.ViewHolder row = routes.findViewHolderForAdapterPosition(0);
            return row == null ? null : row.itemView;
        });
    }
}
