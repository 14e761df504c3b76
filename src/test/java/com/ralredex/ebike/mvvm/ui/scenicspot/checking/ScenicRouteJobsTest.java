package com.ralredex.ebike.mvvm.ui.scenicspot.checking;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.scenicspot.routeinfo.RouteDetailActivity;
import com.ralredex.ebike.stub.GatewayServer;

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


/** Job 41: exploring scenic routes. */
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
    }

    @Test
    public void aRouteOfTheListOpensWithItsSpots() throws Exception {
        SignedIn.phone("81004101");
        RoutesExploreActivity explore = Robolectric.buildActivity(RoutesExploreActivity.class).setup().get();
        RecyclerView routes = waitFor(() -> {
            RecyclerView list = explore.findViewById(R.id.recycle_view);
            return list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
        routes.measure(1080, 1920);
        routes.layout(0, 0, 1080, 1920);
        routes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(explore).getNextStartedActivity();
        assertEquals(RouteDetailActivity.class.getName(), next.getComponent().getClassName());

        RouteDetailActivity detail = Robolectric.buildActivity(RouteDetailActivity.class, next).setup().get();
        TextView name = detail.findViewById(R.id.tv_route_name);
        waitFor(() -> "River walk".equals(name.getText().toString()));
    }

    /**
     * From home (the explore entry in place of the search bar), a route's "Ride now" opens the scanner for that route,
     * and the vehicle unlocked rides it: the trip is bound to the route. (The trip page checks in the spots that the
     * map found on the way; the map SDK never hands the app a map here, so no spot is found.)
     */
    @Test
    @SuppressWarnings("unchecked")
    public void aRideForARouteIsBoundToIt() throws Exception {
        String token = SignedIn.phone("81004102").getToken();
        Rides.topUp(token, 10);
        String tno = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 2)[1];
        HostActivity host = Rides.home();
        host.findViewById(R.id.ll_routes_explore).performClick();
        RoutesExploreActivity explore = next(host, RoutesExploreActivity.class);
        firstRow(explore).performClick();
        RouteDetailActivity detail = next(explore, RouteDetailActivity.class);
        waitFor(() -> "River walk".equals(Rides.text(detail, R.id.tv_route_name)));
        detail.findViewById(R.id.tv_ride_now).performClick();
        Rides.typeVehicleNumber(shadowOf(detail).getNextStartedActivity(), tno);
        assertTrue("no trip", Rides.await(() -> PrefsStore.getInstance().getTripId(host) > 0));

        long trip = PrefsStore.getInstance().getTripId(host);
        Object route = ((Map<String, Object>) Rides.call("GET", "lock/tripWithLock?tripId=" + trip, token, null)).get("routeId");
        assertEquals("River walk, the first route", 1, ((Number) route).intValue());
    }

    /** The first route of the list, once it is there. */
    private static View firstRow(RoutesExploreActivity explore) throws InterruptedException {
        RecyclerView routes = explore.findViewById(R.id.recycle_view);
        return waitFor(() -> {
            Rides.layOut(routes);
            RecyclerView.ViewHolder row = routes.findViewHolderForAdapterPosition(0);
            return row == null ? null : row.itemView;
        });
    }
}
