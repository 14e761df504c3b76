/*
 * Drives the buy-a-car flow under Robolectric against a gateway stub started once for the class.
 * Home is opened from the buy-a-car link, and the car list it starts is built from that intent.
 * Tapping the second car opens its detail page with id 2. The detail's "Book" button yields a
 * web-page URL, and the test posts the booking form straight to it. The list screen's bookings tab
 * must then show the posted address, so the booking travels through the gateway from the form to
 * the tab.
 */
package com.ralredex.ebike.mvvm.ui.buyev;

import static com.ralredex.ebike.Rides.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.activity.JSWebViewActivity;
import com.ralredex.ebike.mvp.order.Screens;
import com.ralredex.ebike.mvvm.ui.buyev.buy.EvCarDetailActivity;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


/** The electric-car screens (the dealer's cars, a car's page). */
@RunWith(RobolectricTestRunner.class)
public class EvCarJobsTest {

    /**
     * Runs once before any test, so the gateway is up before the first screen sends a request.
     */
    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Test
    public void theBuyTabListsTheCarsAndOneIsBooked() throws Exception {
        SignedIn.phone("81004501");
        // The app's buy-a-car link (a home function's or an ad's), opened from outside: the splash hands it to home,
        // which opens the cars' page.
        HostActivity home = Screens.home("anywheel", "anywheel://buyacar");
        // The car list is built from the intent that home was asserted to start, so it gets the
        // extras home put there.
        EvCarActivity ev = Robolectric.buildActivity(EvCarActivity.class, Rides.started(home, EvCarActivity.class)).setup().get();
        // The list fills in after a gateway reply, so this polls and returns null until the
        // adapter has at least one row.
        RecyclerView cars = waitFor(() -> {
            RecyclerView list = ev.findViewById(R.id.rv_car_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0 ? list : null;
        });
        assertEquals(4, cars.getAdapter().getItemCount());
        // Position 1 is the second car. Its holder is awaited because the row may not be bound yet
        // when the count is first seen.
        Touch.tap(waitFor(() -> cars.findViewHolderForAdapterPosition(1)).itemView);

        Intent detail = waitFor(() -> shadowOf(ev).getNextStartedActivity());
        assertEquals(EvCarDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id is read as a long, so the expected value is written 2L to match the long overload
        // of assertEquals.
        assertEquals(2L, detail.getBundleExtra("action_bundle_data").getLong("ev_car_id"));

        // "Book" opens the dealer's booking page; the booking sent from its form shows in the bookings tab.
        EvCarDetailActivity car = Robolectric.buildActivity(EvCarDetailActivity.class, detail).setup().get();
        // Waiting for the car's name ensures the detail has loaded before "Book" is tapped.
        waitFor(() -> "Volta Trail".equals(Rides.text(car, R.id.tv_car_name)));
        Touch.tap(car.findViewById(R.id.sl_book));
        Intent page = shadowOf(car).getNextStartedActivity();
        assertEquals(JSWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The web page is not rendered here, so the test submits its form itself, as a POST to the
        // URL the page was given.
        HttpURLConnection form = (HttpURLConnection) new URL(page.getStringExtra("web_view_url")).openConnection();
        form.setRequestMethod("POST");
        form.setDoOutput(true);
        // Spaces in the address are form-encoded as '+', and the bookings row must show them
        // decoded (see the last assertion). The time is an epoch-millisecond value.
        form.getOutputStream().write("address=2+Orchard+Road&time=1767225600000".getBytes(StandardCharsets.UTF_8));
        // A 200 means the gateway took the booking, which the bookings tab reads below.
        assertEquals(200, form.getResponseCode());
        // "Test drive" opens the dealer's test-drive page.
        Touch.tap(car.findViewById(R.id.sl_test_driver));
        Rides.started(car, JSWebViewActivity.class);

        // Back on the list screen, which stays up under the detail, so its bookings tab can be
        // switched to.
        Touch.tap(ev.findViewById(R.id.rb_book));
        // Exactly one booking is expected, the one posted above, so a duplicate would keep this
        // waiting.
        RecyclerView bookings = waitFor(() -> {
            RecyclerView list = ev.findViewById(R.id.rv_test_driver_list);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == 1 ? list : null;
        });
        // Rows only exist as children after a layout pass, and getChildAt(0) below needs one.
        Rides.layOut(bookings);
        assertEquals("2 Orchard Road", ((TextView) bookings.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
    }
}
