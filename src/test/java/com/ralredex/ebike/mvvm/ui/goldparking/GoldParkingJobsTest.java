package com.ralredex.ebike.mvvm.ui.goldparking;

import static com.ralredex.ebike.Rides.waitFor;
import static com.ralredex.ebike.mvp.order.Screens.open;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.mvvm.ui.goldparking.currentevent.GoldCurrentEventActivity;
import com.ralredex.ebike.stub.GatewayServer;

import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 42: the gold parking event; a trip ended at a gold parking area earns a chance in its draw. */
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
        Rides.appStarted();
        Map<String, Object> gold = ((List<Map<String, Object>>) Rides.call("GET",
                "noAuth/parking/gold/nearby?lat=" + Rides.LAT + "&lng=" + Rides.LNG, token, null)).get(0);
        long trip = Rides.start(token);
        Rides.call("POST", "lock/close", token, "{\"tripId\":" + trip + ",\"lat\":" + gold.get("lat") + ",\"lng\":" + gold.get("lng") + "}");

        // As the web page's jumpTo opens it for the gold event (type 1).
        Bundle event = new Bundle();
        event.putInt("luck_draw_type", 1);
        GoldCurrentEventActivity page = open(GoldCurrentEventActivity.class, event);
        waitFor(() -> "1".equals(Rides.text(page, R.id.tv_total_chance)));
        RecyclerView chances = page.findViewById(R.id.recycle_view);
        waitFor(() -> chances.getAdapter().getItemCount() == 1);
    }
}
