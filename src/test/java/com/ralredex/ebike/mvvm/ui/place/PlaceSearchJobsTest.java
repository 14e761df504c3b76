package com.ralredex.ebike.mvvm.ui.place;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 9: a place typed in the home search lists the places found; picking one goes back to the ride map. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Test
    public void typedPlaceIsListedAndPickingItOpensTheRideMap() throws Exception {
        SignedIn.phone("81000901");
        Rides.appStarted();
        Rides.locateAt(Rides.LAT, Rides.LNG);
        Bundle extras = new Bundle();
        extras.putInt("search_location_type", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchLocationActivity.class)
                .putExtra("action_bundle_data", extras);
        SearchLocationActivity search = Robolectric.buildActivity(SearchLocationActivity.class, intent).setup().get();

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
