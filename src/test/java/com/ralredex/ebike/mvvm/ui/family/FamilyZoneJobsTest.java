package com.ralredex.ebike.mvvm.ui.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.ralredex.ebike.R;
import com.ralredex.ebike.Rides;
import com.ralredex.ebike.SignedIn;
import com.ralredex.ebike.stub.GatewayServer;
import com.ralredex.lib_base.bean.data.ParkAreaInfo;
import com.ralredex.lib_base.evenbus.EvenBusHelp;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.CityConfig;
import app.store.IntStore;

/**
 * The family-zone map. The screen places the map in its container, and when the map's camera
 * settles (the map posts the centre) it asks the gateway for the family zones around it.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyZoneJobsTest {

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

    @Test
    public void mapShowsAndAsksForTheFamilyZonesAroundItsCentre() throws Exception {
        SignedIn.phone("81500044");
        Bundle extras = new Bundle();
        extras.putBoolean("family_illegal_unlock", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyZoneActivity.class).putExtra("action_bundle_data", extras);
        FamilyZoneActivity screen = Robolectric.buildActivity(FamilyZoneActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull("no map in the screen", screen.getSupportFragmentManager().findFragmentById(R.id.fl_map));

        EvenBusHelp.sendGetNearFamilyParksMsg(Rides.LAT, Rides.LNG);
        // The screen asks half a second after the map's centre settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        FamilyZoneVM vm = screen.getViewModel();
        List<ParkAreaInfo> zones = Rides.waitFor(() -> vm.getParkAreasResult().getValue());
        assertFalse(zones.isEmpty());
        for (ParkAreaInfo z : zones) {
            assertTrue(z.getQrCode() + " is no family zone", z.isFamilyParking());
        }
    }
}
