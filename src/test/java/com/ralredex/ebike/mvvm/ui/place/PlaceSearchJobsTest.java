package com.ralredex.ebike.mvvm.ui.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.stub.GatewayServer;
import com.ralredex.lib_base.evenbus.EvenBusHelp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A place typed in the home search lists the places found; picking one goes back to the ride map. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Test
    public void typedPlaceIsListedAndPickingItOpensTheRideMap() throws Exception {
        SignedIn.phone("81000901");
        // Home's search gives way to its explore entry (the operator's explore is on): the ride map's search box,
        // from home's map button, opens the search.
        MainActivity map = Rides.mapFrom(Rides.homeStarted()).get();
        // A touch on the map drops its selection and puts the search box up (the map SDK never hands the app a map
        // here: the test sends the map's message, as MapController.resetMapSelection sends it).
        EvenBusHelp.sendResetTopTipAndUnlockViewMsg(1001);
        Touch.tap(Rides.waitFor(() -> {
            View box = map.findViewById(R.id.ll_search_location);
            return box != null && box.isShown() ? box : null;
        }));
        SearchLocationActivity search = Screens.next(map, SearchLocationActivity.class);

        ((EditText) search.findViewById(R.id.et_search)).setText("sing");
        RecyclerView list = search.findViewById(R.id.recycle_location);
        assertTrue("places found", Rides.await(() -> list.getChildCount() > 0
                && Rides.text(search, R.id.tv_first_name).equals("Singapore")));
        View row = list.getChildAt(0).findViewById(R.id.root);
        Touch.tap(row);

        assertTrue(Rides.await(() -> shadowOf(search).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }
}
