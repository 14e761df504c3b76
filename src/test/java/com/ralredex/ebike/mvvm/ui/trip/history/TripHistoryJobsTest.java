package com.ralredex.ebike.mvvm.ui.trip.history;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity;
import com.ralredex.ebike.stub.GatewayServer;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util5.PriceFormatter;

import app.common.CityConfig;
import app.store.IntStore;

/** Job 15: trip history, the trip's detail and its ride bill, for a trip ridden on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TripHistoryJobsTest {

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

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void historyListsTheRideAndOpensItsDetailAndBill() throws Exception {
        String token = SignedIn.phone("81500015").getToken();
        long tripId = Rides.start(token);
        double fare = Rides.end(token, tripId);

        Activity history = Robolectric.buildActivity(HistoricalJourneyActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.list_view_history);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Rides.layOut(list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root_trip).performClick();

        Intent detailIntent = shadowOf(history).getNextStartedActivity();
        assertNotNull(detailIntent);
        assertEquals(GoogleTripDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(GoogleTripDetailActivity.class, detailIntent).setup().get();
        String fareText = PriceFormatter.formatMoneyPlain(fare);
        waitFor(() -> fareText.equals(text(detail, R.id.tv_charge)));

        detail.findViewById(R.id.ll_pass_discount).performClick();
        Intent billIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(RideBillActivity.class.getName(), billIntent.getComponent().getClassName());
        Activity bill = Robolectric.buildActivity(RideBillActivity.class, billIntent).setup().get();
        waitFor(() -> PriceFormatter.formatMoneyDefault(fare).equals(text(bill, R.id.tv_final_amount)));
    }
}
