package com.ralredex.ebike.mvvm.ui.goldparking;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.next;
import static com.ralredex.ebike.mvp.order.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.MainActivity;
import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.customview.TitleView;
import com.ralredex.ebike.mvp.parkstatus.ParkingStatusActivity;
import com.ralredex.ebike.mvvm.ui.goldparking.currentevent.GoldCurrentEventActivity;
import com.ralredex.ebike.mvvm.ui.goldparking.eventhistory.GoldEventHistoryActivity;
import com.ralredex.ebike.mvvm.ui.goldparking.eventreward.EventResultActivity;
import com.ralredex.ebike.mvvm.ui.goldparking.home.HomeGoldParkingAreaActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;
import com.ralredex.lib_base.evenbus.EvenBusHelp;

import java.util.List;
import java.util.Map;

import app.config.AppConfigStore;
import app.storage2.PrefsStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The gold parking event; a trip ended at a gold parking area earns a chance in its draw. The unlock panel's
 * events list opens the gold parking page, which counts the areas that the gateway has where the map comes to rest.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldParkingJobsTest {

    @BeforeClass
    public static void gateway() {
        GatewayServer.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aTripEndedAtAGoldAreaShowsAsAChanceOnTheEventPage() throws Exception {
        String token = SignedIn.phone("81000042").getToken();
        endedAtAGoldArea(token);

        // As the trip's end opens it (TripEndHelp.onClickGoldChance): no event type, the gold parking event.
        GoldCurrentEventActivity page = open(GoldCurrentEventActivity.class, null);
        waitFor(() -> "1".equals(Rides.text(page, R.id.tv_total_chance)));
        RecyclerView chances = page.findViewById(R.id.recycle_view);
        waitFor(() -> chances.getAdapter().getItemCount() == 1);
    }

    /** As the trip end opens the gold pages (no event type): the event page's history lists the events of the user's chances, one opens its draw. */
    @Test
    @SuppressWarnings("unchecked")
    public void theEventOfAGoldChanceShowsInTheHistoryAndItsDrawPage() throws Exception {
        String token = SignedIn.phone("81004203").getToken();
        endedAtAGoldArea(token);
        // The event ends and is drawn: a history row opens its draw only once the results are out.
        GatewayServer.endParkingEvents();

        // The event page's title button opens the history.
        GoldCurrentEventActivity page = open(GoldCurrentEventActivity.class, null);
        Touch.tap(((TitleView) page.findViewById(R.id.title_ac)).getRightView());
        GoldEventHistoryActivity history = next(page, GoldEventHistoryActivity.class);
        RecyclerView events = history.findViewById(R.id.list_view_history);
        waitFor(() -> events.getAdapter() != null && events.getAdapter().getItemCount() == 1 && events.getChildCount() == 1);
        Touch.tap(events.getChildAt(0).findViewById(R.id.ll_detail));
        EventResultActivity draw = next(history, EventResultActivity.class);
        waitFor(() -> "1".equals(Rides.text(draw, R.id.tv_chance)));
    }

    /** The app started, a trip of the user's ends at the nearest gold area. */
    @SuppressWarnings("unchecked")
    private static void endedAtAGoldArea(String token) throws Exception {
        Rides.appStarted();
        Map<String, Object> gold = ((List<Map<String, Object>>) Rides.call("GET",
                "noAuth/parking/gold/nearby?lat=" + Rides.LAT + "&lng=" + Rides.LNG, token, null)).get(0);
        long trip = Rides.start(token);
        Rides.call("POST", "lock/close", token, "{\"tripId\":" + trip + ",\"lat\":" + gold.get("lat") + ",\"lng\":" + gold.get("lng") + "}");
    }

    /** The map SDK can't draw here: the test sends the message the map sends when its camera stops. */
    @Test
    public void theUnlockPanelOpensTheGoldParkingPageWhichCountsTheAreasNearby() throws Exception {
        String token = SignedIn.phone("81004201").getToken();
        // A returning user: home loads the config of the region that the last run detected.
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        HostActivity host = AppOpened.home(null).get();
        waitFor(() -> AppConfigStore.getInstance().isGoldParkingFeature());
        Rides.locateAt(Rides.LAT, Rides.LNG);
        AppOpened.closeUpdatePrompt(host);
        // Home's map button opens the ride map.
        Touch.tap(host.findViewById(R.id.iv_location_back));
        MainActivity map = next(host, MainActivity.class);
        Touch.tap(map.findViewById(R.id.iv_event_total_enter));
        assertEquals(View.VISIBLE, map.findViewById(R.id.fl_gold_parking).getVisibility());
        Touch.tap(map.findViewById(R.id.fl_gold_parking));
        HomeGoldParkingAreaActivity page = next(map, HomeGoldParkingAreaActivity.class);

        String here = "?lat=" + Rides.LAT + "&lng=" + Rides.LNG;
        List<?> areas = (List<?>) Rides.call("GET", "noAuth/parking/sbs/nearby" + here, token, null);
        String count = String.format(page.getString(R.string.common_text_gpsnearby), areas.size());
        EvenBusHelp.sendGetNearGoldParksMsg(Rides.LAT, Rides.LNG);
        assertTrue("areas counted", Rides.await(() -> count.equals(Rides.text(page, R.id.tv_num))));
    }

    /** At a trip's end, the parking screen's "can't find a parking area" shows the nearest gold area too. */
    @Test
    @SuppressWarnings("unchecked")
    public void theParkingScreenShowsTheNearestGoldArea() throws Exception {
        String token = SignedIn.phone("81004202").getToken();
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        // An e-bike ridden: its panel on the ride map offers the service lock, which opens the parking screen.
        Rides.topUp(token, 50);
        Rides.ride(token, Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 4)[1]);
        ActivityController<HostActivity> home = AppOpened.home(null);
        waitFor(() -> AppConfigStore.getInstance().isGoldParkingFeature());
        Rides.locateAt(Rides.LAT, Rides.LNG);
        String here = "?lat=" + Rides.LAT + "&lng=" + Rides.LNG;
        Map<String, Object> nearest = (Map<String, Object>) Rides.call("GET", "parking/gold/nearest" + here, token, null);
        String gold = String.valueOf(((Map<String, Object>) nearest.get("goldParking")).get("location"));

        MainActivity map = Rides.mapFrom(home).get();
        ParkingStatusActivity parking = Robolectric.buildActivity(ParkingStatusActivity.class, Rides.parkingFrom(map)).setup().get();
        Touch.tap(parking.findViewById(R.id.ll_find));
        Dialog found = Rides.dialogWith(R.id.ll_gold_parking);
        assertEquals(View.VISIBLE, found.findViewById(R.id.ll_gold_parking).getVisibility());
        assertTrue(((TextView) found.findViewById(R.id.tv_gold_qr_find)).getText().toString().contains(gold));
    }
}
