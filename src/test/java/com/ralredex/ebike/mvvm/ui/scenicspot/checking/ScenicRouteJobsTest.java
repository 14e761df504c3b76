package com.ralredex.ebike.mvvm.ui.scenicspot.checking;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.scenicspot.routeinfo.RouteDetailActivity;
import com.ralredex.ebike.stub.GatewayServer;

import app.common.CityConfig;
import app.storage2.PrefsStore;
import app.store.IntStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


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

    /** From home: with the explore check-in on, home's explore entry (in place of the search bar) opens the routes. */
    @Test
    public void homesExploreEntryOpensTheRoutes() throws Exception {
        SignedIn.phone("81004102");
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "malaysia");
        HostActivity host = AppOpened.home(null).get();
        assertTrue("explore entry shown", Rides.await(() -> host.findViewById(R.id.ll_routes_explore) != null
                && host.findViewById(R.id.ll_routes_explore).isShown()));
        host.findViewById(R.id.ll_routes_explore).performClick();
        waitFor(() -> AppOpened.started(host, RoutesExploreActivity.class));
    }
}
