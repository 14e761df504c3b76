package com.ralredex.ebike.mvvm.ui.trip.history;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvp.parkstatus.ParkingStatusActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.mvvm.ui.sxscheme.LinkJobsTest;
import com.ralredex.ebike.stub.GatewayServer;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.util5.PriceFormatter;

import app.common.CityConfig;
import app.store.IntStore;

/** Trip history, the trip's detail and its ride bill, for a trip ridden on the stand-in. */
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

        Activity history = historyFromALink();
        RecyclerView list = history.findViewById(R.id.list_view_history);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Rides.waitFor(() -> list.findViewHolderForAdapterPosition(0));
        Touch.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root_trip));

        Intent detailIntent = shadowOf(history).getNextStartedActivity();
        assertNotNull(detailIntent);
        assertEquals(GoogleTripDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(GoogleTripDetailActivity.class, detailIntent).setup().get();
        String fareText = PriceFormatter.formatMoneyPlain(fare);
        waitFor(() -> fareText.equals(text(detail, R.id.tv_charge)));

        Touch.tap(detail.findViewById(R.id.ll_pass_discount));
        Intent billIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(RideBillActivity.class.getName(), billIntent.getComponent().getClassName());
        Activity bill = Robolectric.buildActivity(RideBillActivity.class, billIntent).setup().get();
        waitFor(() -> PriceFormatter.formatMoneyDefault(fare).equals(text(bill, R.id.tv_final_amount)));
    }

    /**
     * At the trip's end its detail takes the rating (a detail opened from the history shows it, read-only): three
     * stars are sent (lock/trip/addScore) and open the feedback form, whose issue and words are sent (user/feedback)
     * once; the trip opened later from the history shows its three stars.
     */
    @Test
    public void tripEndDetailSendsTheRatingAndItsFeedbackOnce() throws Exception {
        // As a fresh start: no shared view model still observed by the screens of an earlier test.
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
        String token = SignedIn.phone("81500026").getToken();
        Rides.locateAt(Rides.LAT, Rides.LNG);
        Rides.topUp(token, 50);
        // An e-bike (its ride panel offers the service lock, the rider's way to the parking screen), kept as the trip.
        long tripId = Rides.ride(token, Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 4)[1]);
        Rides.settle(1100); // a ride of at least a second (the detail divides by its duration)

        // Home's map, its ride panel's service lock, confirmed, opens the parking screen, where the trip ends.
        MainActivity map = Rides.mapFrom(Rides.homeStarted()).get();
        Intent parkingIntent = Rides.parkingFrom(map);
        String fareText = PriceFormatter.formatMoneyPlain(Rides.end(token, tripId));

        Activity parking = Robolectric.buildActivity(ParkingStatusActivity.class, parkingIntent).setup().get();
        Intent detailIntent = Rides.started(parking, GoogleTripDetailActivity.class);
        Activity detail = Robolectric.buildActivity(GoogleTripDetailActivity.class, detailIntent).setup().get();
        waitFor(() -> fareText.equals(text(detail, R.id.tv_charge)));
        Rides.settle(1000); // the trip's score asked for (an unrated trip has none)

        Touch.tap(detail.findViewById(R.id.fl_start_3));
        Dialog form = Rides.dialogWith(R.id.btn_commit);
        Touch.tap(form.findViewById(R.id.ll_device));
        ((EditText) form.findViewById(R.id.et_content)).setText("The brake was loose");
        Touch.tap(form.findViewById(R.id.btn_commit));
        String report = "We received your report: The brake was loose";
        waitFor(() -> Rides.call("GET", "lock/trip/score?tripId=" + tripId, token, null) != null);
        waitFor(() -> String.valueOf(Rides.call("GET", "user/pageUserMsg?pageNum=1", token, null)).contains(report));

        Activity history = historyFromALink();
        RecyclerView list = history.findViewById(R.id.list_view_history);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Rides.waitFor(() -> list.findViewHolderForAdapterPosition(0));
        Touch.tap(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_root_trip));
        Activity shown = Robolectric.buildActivity(GoogleTripDetailActivity.class, Rides.started(history, GoogleTripDetailActivity.class)).setup().get();
        waitFor(() -> lit(shown, R.id.iv_start_3) && !lit(shown, R.id.iv_start_4));
        Rides.settle(1000);
        String inbox = String.valueOf(Rides.call("GET", "user/pageUserMsg?pageNum=1", token, null));
        assertEquals(inbox.indexOf(report), inbox.lastIndexOf(report));
    }

    /**
     * The trip history as a user reaches it: no tab or menu of home has an entry for it; the app's trip-history link,
     * tapped while the app runs, goes through the splash to home, which opens it (HostDeepLinkHelp, SchemeUtil).
     */
    private static Activity historyFromALink() throws InterruptedException {
        ActivityController<HostActivity> home = AppOpened.home(null);
        LinkJobsTest.openOnTheRunningApp(home, "https://ride.example/pub/anywheel/tripHistory");
        return Screens.next(home.get(), HistoricalJourneyActivity.class);
    }

    private static boolean lit(Activity a, int starId) {
        return shadowOf(((ImageView) a.findViewById(starId)).getDrawable()).getCreatedFromResId() == R.drawable.end_trip_start_score_light_icon;
    }
}
