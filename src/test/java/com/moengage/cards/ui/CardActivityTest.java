package com.moengage.cards.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moengage.cards.core.MoECardHelper;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.stub.CardsRoutes;
import com.ralredex.ebike.stub.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 55: campaign cards that the app syncs when it opens are listed in the cards inbox, newest first. */
@RunWith(RobolectricTestRunner.class)
public class CardActivityTest {

    /** The engagement app id that EBikeApplication starts the SDK with. */
    private static final String APP_ID = "YOUR_APP_KEY";

    private static void collect(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    @Test
    public void cardsSyncedAtAppOpenAreListedNewestFirst() throws Exception {
        GatewayServer.start();
        CardsRoutes.publishCard(APP_ID, "older", "Offers", 1_600_000_000L, "Top up bonus", "Get 10% more");
        CardsRoutes.publishCard(APP_ID, "newer", "Offers", 1_700_000_000L, "Ride free today", "Use code FREE");
        // The app opens after the cards went out (Robolectric made this test's Application before the test body ran).
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        // The sync runs on the SDK's own thread; the main looper is left alone until the inbox opens.
        for (int i = 0; i < 600 && MoECardHelper.getCardCategories(app, APP_ID).isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse("no cards synced at app open", MoECardHelper.getCardCategories(app, APP_ID).isEmpty());
        CardActivity activity = Robolectric.buildActivity(CardActivity.class).setup().get();
        String shown = Rides.waitFor(() -> {
            View list = activity.findViewById(R.id.recyclerView);
            if (list != null) {
                Rides.layOut(list);
            }
            StringBuilder text = new StringBuilder();
            collect(activity.getWindow().getDecorView(), text);
            return text.indexOf("Top up bonus") >= 0 ? text.toString() : null;
        });
        int newer = shown.indexOf("Ride free today");
        int older = shown.indexOf("Top up bonus");
        assertTrue(shown, newer >= 0 && older > newer);
    }
}
