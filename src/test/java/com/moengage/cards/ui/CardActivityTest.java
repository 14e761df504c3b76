package com.moengage.cards.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.moengage.cards.core.MoECardHelper;
import com.ralredex.ebike.AppOpened;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.Touch;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.CardsRoutes;
import com.ralredex.ebike.stub.GatewayServer;

import app.storage2.PrefsStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;

/** Campaign cards that the app syncs when it opens are listed in the cards inbox, newest first. */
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
        signedInInSingapore("81000155");
        // The app opens after the cards went out (Robolectric made this test's Application before the test body ran).
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        // The sync runs on the SDK's own thread; the main looper is left alone until the inbox opens.
        for (int i = 0; i < 600 && MoECardHelper.getCardCategories(app, APP_ID).isEmpty(); i++) {
            Thread.sleep(50);
        }
        assertFalse("no cards synced at app open", MoECardHelper.getCardCategories(app, APP_ID).isEmpty());
        // The cards as the user opens them: home's inbox tab, its cards item.
        HostActivity home = AppOpened.home(null).get();
        AppOpened.closeUpdatePrompt(home);
        RecyclerView list = openCards(home);
        String shown = Rides.waitFor(() -> {
            Rides.layOut(list);
            StringBuilder text = new StringBuilder();
            collect(list, text);
            return text.indexOf("Top up bonus") >= 0 ? text.toString() : null;
        });
        int newer = shown.indexOf("Ride free today");
        int older = shown.indexOf("Top up bonus");
        assertTrue(shown, newer >= 0 && older > newer);
    }

    /**
     * A card deleted from the cards screen (long press, the menu's one item) stays deleted: the app started again in
     * the same process and the cards item opened, the others are listed and the deleted one is not.
     */
    @Test
    public void aDeletedCardStaysDeletedWhenTheAppStartsAgain() throws Exception {
        GatewayServer.start();
        CardsRoutes.publishCard(APP_ID, "fare", "Offers", 1_800_000_000L, "Half fare", "Weekends only");
        CardsRoutes.publishCard(APP_ID, "points", "Offers", 1_800_000_100L, "Double points", "On every ride");
        CardsRoutes.publishCard(APP_ID, "helmet", "Offers", 1_800_000_200L, "Helmet giveaway", "At the hub");
        signedInInSingapore("81000055");
        // The app opens after the cards went out (Robolectric made this test's Application before the test body ran).
        RuntimeEnvironment.getApplication().onCreate();
        ActivityController<HostActivity> home = AppOpened.home(null);
        AppOpened.closeUpdatePrompt(home.get());
        RecyclerView list = openCards(home.get());
        // A long press: the test's own call.
        Rides.waitFor(() -> row(list, "Double points")).performLongClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("the menu's item shown", Rides.await(() -> menu.getListView().getChildCount() > 0));
        Touch.tap(menu.getListView().getChildAt(0));
        assertTrue("the card taken off the list", Rides.await(() -> row(list, "Double points") == null));

        // The user leaves the app and starts it again; the process lives on.
        home.pause().stop().destroy();
        RecyclerView again = openCards(AppOpened.home(null).get());
        Rides.waitFor(() -> row(again, "Helmet giveaway") != null && row(again, "Half fare") != null);
        // Time for the cards screen's own sync: what it brings in is listed, or offered as new updates.
        Rides.settle(2000);
        assertFalse("the deleted card offered as a new update",
                ((View) again.getParent().getParent()).findViewById(R.id.newUpdates).isShown());
        assertNull("the deleted card listed again", row(again, "Double points"));
    }

    /**
     * A card sent while the app is in the background, its cards screen left open, is offered when the user comes
     * back: the screen syncs again on its return and shows "new updates", whose tap lists the card.
     */
    @Test
    public void aCardSentWhileTheAppIsInTheBackgroundIsOfferedOnReturn() throws Exception {
        GatewayServer.start();
        CardsRoutes.publishCard(APP_ID, "welcome", "Offers", 1_900_000_000L, "Welcome ride", "First ride free");
        signedInInSingapore("81000255");
        Application app = RuntimeEnvironment.getApplication();
        app.onCreate();
        // The app open's sync has the card before the inbox opens (the main looper is left alone meanwhile).
        for (int i = 0; i < 600 && MoECardHelper.getCardsForCategory(app, "Offers", APP_ID).getCards().stream()
                .noneMatch(card -> card.getCardId().equals("welcome")); i++) {
            Thread.sleep(50);
        }
        ActivityController<HostActivity> home = AppOpened.home(null);
        AppOpened.closeUpdatePrompt(home.get());
        RecyclerView list = openCards(home.get());
        Rides.waitFor(() -> row(list, "Welcome ride"));
        Rides.settle(2000);
        View newUpdates = ((View) list.getParent().getParent()).findViewById(R.id.newUpdates);
        assertFalse("new updates offered before any was sent", newUpdates.isShown());

        // The user sends the app to the background, a card goes out, and the user comes back.
        home.pause().stop();
        CardsRoutes.publishCard(APP_ID, "night", "Offers", 1_900_000_100L, "Night rides", "Half price after 10 pm");
        home.restart().resume();
        Touch.tap(Rides.waitFor(() -> newUpdates.isShown() ? newUpdates : null));
        Rides.waitFor(() -> row(list, "Night rides"));
    }

    /** Signed in earlier, in Singapore's region; the phone's last known position, in Singapore. */
    private static void signedInInSingapore(String phone) {
        SignedIn.phone(phone);
        PrefsStore.getInstance().setLatestAuthName(RuntimeEnvironment.getApplication(), "anywheel");
        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        gps.setLocationEnabled(true);
        gps.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(Rides.LAT);
        here.setLongitude(Rides.LNG);
        gps.simulateLocation(here);
    }

    /** Home's inbox tab once home has loaded its region, then the inbox's cards item: the cards screen's list. */
    private static RecyclerView openCards(HostActivity home) throws Exception {
        assertTrue("home's region loaded", Rides.await(home::isAppReady));
        Touch.tap(home.findViewById(com.ralredex.ebike.R.id.rb_noti));
        Touch.tap(home.findViewById(com.ralredex.ebike.R.id.rb_braze));
        return Rides.waitFor(() -> (RecyclerView) home.findViewById(R.id.recyclerView));
    }

    /** The list's row that shows this text, null while none does. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            collect(list.getChildAt(i), shown);
            if (shown.indexOf(text) >= 0) return list.getChildAt(i);
        }
        return null;
    }
}
