package com.ralredex.ebike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelStore;

import com.google.gson.Gson;
import com.ralredex.ebike.activity.CaptureActivity;
import com.ralredex.ebike.activity.GuidePagerActivity;
import com.ralredex.ebike.activity.UnableToEndTripActivity;
import com.ralredex.ebike.bean.data.SpecifiedTripInfo;
import com.ralredex.ebike.customview.CustomBottomBar2;
import com.ralredex.ebike.customview.masked.DateInputWatcher;
import com.ralredex.ebike.manager.AppViewModelManager;
import com.ralredex.ebike.mvp.forceendtrip.UnableEndTripSoftwareActivity;
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity;
import com.ralredex.ebike.mvvm.ui.host.HomeJobsTest;
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity;
import com.ralredex.ebike.stub.GatewayServer;
import com.ralredex.lib_base.evenbus.EvenBusHelp;

import app.storage2.PrefsStore;
import app.storage2.TripCache;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;

/**
 * The ride map: a vehicle's marker tapped on the map shows its number from lock/info, and its
 * "scan to ride" opens the scanner; the ring on its info window rings it. The map SDK can't draw here, so the
 * test sends the marker and info-window taps the map sends.
 */
@RunWith(RobolectricTestRunner.class)
public class RideMapJobsTest {

    @BeforeClass
    public static void startGateway() {
        GatewayServer.start();
    }

    @Test
    public void tappedVehicleShowsItsNumberThenScanOpensScanner() throws Exception {
        String token = SignedIn.phone("81000801").getToken();
        Rides.appStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CAMERA);
        Rides.locateAt(Rides.LAT, Rides.LNG);
        String[] vehicle = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 2);
        // Home's map button opens the ride map.
        ActivityController<HostActivity> home = Rides.homeStarted();
        ActivityController<MainActivity> screen = Rides.mapFrom(home);
        MainActivity map = screen.get();

        EvenBusHelp.sendClickMarkerMsg(vehicle[0], Rides.LAT, Rides.LNG);
        String number = map.getString(R.string.common_text_deviced) + vehicle[1];
        assertTrue("lock/info answer shown", Rides.await(() -> number.equals(Rides.text(map, R.id.tv_device_tno))));

        Touch.tap(map.findViewById(R.id.ll_open_lock));
        Rides.started(map, CaptureActivity.class);

        // The info window's ring (a vehicle near the user) asks first; confirmed, the gateway rings it.
        EvenBusHelp.sendFindDeviceMsg("tid", vehicle[0]);
        Touch.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok_lock));
        assertTrue("vehicle rung", Rides.await(() -> GatewayServer.rung(vehicle[1])));
        screen.pause().stop().destroy();
        home.destroy();
    }

    /** From the ride map: its "how to use" opens the guide of the region's vehicles (bikes in Singapore), stepped through on a 1080x1920 px screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void howToUseOpensTheGuide() throws Exception {
        SignedIn.phone("81000303");
        ActivityController<HostActivity> home = Rides.homeStarted();
        ActivityController<MainActivity> screen = Rides.mapFrom(home);
        // The map's refresh (what the map sends as it reloads around its centre) shows the top panel.
        EvenBusHelp.sendResetTopTipAndUnlockViewMsg();
        View howToUse = Rides.waitFor(() -> screen.get().findViewById(R.id.ll_filter_how_use));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

        Touch.tap(howToUse);
        HomeJobsTest.stepsThroughToTheEnd(Rides.started(screen.get(), GuidePagerActivity.class));
        screen.pause().stop().destroy();
        home.destroy();
    }

    /**
     * On the map: during a bicycle ride the map's panel shows the trip (its vehicle, "how to end" and
     * the can't-end entry); "how to end" shows how to lock the bike, and once the bike is locked (the trip ended) the
     * map leaves the ride's panel for the unlock panel.
     */
    @Test
    public void rideShowsItsPanelUntilTheTripEnds() throws Exception {
        String token = SignedIn.phone("81000802").getToken();
        Rides.appStarted();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Rides.locateAt(Rides.LAT, Rides.LNG);
        String tno = String.valueOf(Rides.bike(token).get("tno"));
        long tripId = Rides.start(token);
        PrefsStore.getInstance().setTripId(RuntimeEnvironment.getApplication(), tripId);
        ActivityController<MainActivity> visit = Rides.mapFrom(Rides.homeStarted());
        MainActivity map = visit.get();

        String shown = map.getString(R.string.common_text_devicei) + tno;
        assertTrue("ride panel shown", Rides.await(() -> shown.equals(Rides.text(map, R.id.tv_bike_serial_number))));
        assertTrue(map.findViewById(R.id.iv_force).isShown());
        Touch.tap(map.findViewById(R.id.btn_how_to_lock_bike));
        Touch.tap(Rides.dialogWith(R.id.iv_lock_gif).findViewById(R.id.iv_cancel));

        Rides.end(token, tripId);
        visit.pause().resume();
        assertTrue("unlock panel back", Rides.await(() -> map.findViewById(R.id.ll_open_lock) != null
                && map.findViewById(R.id.tv_bike_serial_number) == null));
    }

    /**
     * From the map: a scooter's ride panel (the map's other riding panel), home stopped under the map as on a
     * phone; its can't-end entry asks for the reason on the map, preset to the scooter, and its confirm opens the
     * cannot-end-the-trip screen for a scooter. There a scooter's reason and a photo as proof force-end the trip, and
     * its detail opens.
     */
    @Test
    public void scooterRidePanelCantEndOpensTheReasons() throws Exception {
        AppViewModelManager.INSTANCE.setStore(new ViewModelStore());
        String token = SignedIn.phone("81000803").getToken();
        Rides.topUp(token, 10);
        String[] scooter = Rides.vehicleNear(token, Rides.LAT, Rides.LNG, 1);
        long tripId = Rides.ride(token, scooter[1]);
        // The trip the app keeps as it unlocked it (TripCache): the cannot-end screen reads its vehicle from it.
        TripCache.getInstance().saveTripInfo(new Gson().fromJson(new Gson().toJson(Rides.call("GET",
                "lock/tripWithLock?tripId=" + tripId, token, null)), SpecifiedTripInfo.class), RuntimeEnvironment.getApplication());
        ActivityController<HostActivity> home = Rides.homeStarted();
        ActivityController<MainActivity> visit = Rides.mapFrom(home);
        MainActivity map = visit.get();

        String shown = map.getString(R.string.common_text_devicei) + scooter[1];
        assertTrue("ride panel shown", Rides.await(() -> shown.equals(Rides.text(map, R.id.tv_bike_serial_number))));
        Touch.tap(map.findViewById(R.id.iv_force));
        Dialog why = Rides.dialogWith(R.id.btn_ok_lock);
        assertEquals("the reason asked on the map", map, ((ContextWrapper) why.getContext()).getBaseContext());
        Touch.tap(why.findViewById(R.id.btn_ok_lock));
        Intent reasons = Rides.started(map, UnableToEndTripActivity.class);
        assertEquals(1, reasons.getBundleExtra("action_bundle_data").getInt("device_type"));

        Camera.allow();
        Activity cantEnd = Robolectric.buildActivity(UnableToEndTripActivity.class, reasons).setup().get();
        Touch.tap(cantEnd.findViewById(R.id.ll_scooter_other));
        Touch.tap(cantEnd.findViewById(R.id.btn_confirm));
        Intent software = Rides.started(cantEnd, UnableEndTripSoftwareActivity.class);
        assertEquals(7, software.getBundleExtra("action_bundle_data").getInt("force_end_type"));
        Activity proof = Robolectric.buildActivity(UnableEndTripSoftwareActivity.class, software).setup().get();
        Touch.tap(proof.findViewById(R.id.iv_take_photo));
        shadowOf(Looper.getMainLooper()).idle();
        Camera.answer(proof);
        Touch.tap(proof.findViewById(R.id.btn_confirm));
        Intent detail = Rides.started(proof, GoogleTripDetailActivity.class);
        assertEquals(tripId, detail.getBundleExtra("action_bundle_data").getLong("detail_trip_id"));
        @SuppressWarnings("unchecked")
        Map<String, Object> trip = (Map<String, Object>) Rides.call("GET", "lock/tripWithLock?tripId=" + tripId, token, null);
        assertEquals("the trip was not force-ended", 3, ((Number) trip.get("finishType")).intValue());
        visit.pause().stop().destroy();
        home.destroy();
    }

    /**
     * A bottom bar (CustomBottomBar2) laid out plainly, with no background and no dividers: its first draw on the
     * screen collapses it to its first row, the bar.
     */
    @Test
    public void bottomBarCollapsesToItsBarOnFirstDraw() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        CustomBottomBar2 bar = new CustomBottomBar2(screen);
        bar.setOrientation(LinearLayout.VERTICAL);
        TextView row = new TextView(screen);
        row.setText("Bar");
        TextView more = new TextView(screen);
        more.setText("More");
        bar.addView(row);
        bar.addView(more);
        screen.setContentView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View root = screen.getWindow().getDecorView();
        Rides.layOut(root);
        root.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
        assertTrue(row.getMeasuredHeight() > 0);
        assertEquals("collapsed to the bar", row.getMeasuredHeight(), bar.getLayoutParams().height);
    }

    /**
     * A date field (DateInputWatcher): the eighth digit typed completes 01/02/2024 with the caret after it, so a
     * backspace takes off the last digit.
     */
    @Test
    public void dateFieldKeepsTheCaretAfterAFullDate() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        EditText date = new EditText(screen);
        date.addTextChangedListener(new DateInputWatcher(date));
        screen.setContentView(date);
        date.requestFocus();
        for (char digit : "01022024".toCharArray()) {
            // What the keyboard does with a key: its digit goes in at the caret.
            date.getText().replace(date.getSelectionStart(), date.getSelectionEnd(), String.valueOf(digit));
        }
        assertEquals("01/02/2024", date.getText().toString());
        assertEquals("caret after the date", 10, date.getSelectionEnd());
        date.getText().delete(date.getSelectionEnd() - 1, date.getSelectionEnd());
        assertEquals("01/02/202", date.getText().toString());
    }
}
