package com.ralredex.ebike;

import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ralredex.ebike.stub.GatewayServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import location.LocationProvider;

/** Test set-up for the ride jobs: the user's position, a free vehicle near it and trips, through the stand-in's routes. */
public final class Rides {

    public static final double LAT = 1.3521;
    public static final double LNG = 103.8198;

    private Rides() {
    }

    /** As after the app's start: the welcome screen's start mark and the region the home screen picks (Singapore). */
    public static void appStarted() {
        app.store.IntStore.getInstance().setValue(2);
        app.common.CityConfig.getInstance().setRegion("anywheel");
    }

    /** The position the location SDK would report. */
    public static void locateAt(double lat, double lng) {
        Location l = new Location("gps");
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        LocationProvider.getInstance().saveLocation(l);
    }

    /** {tid, tno} of a free vehicle of this group (1 scooter, 2 bicycle, 4 e-bike) near the spot. */
    public static String[] vehicleNear(String token, double lat, double lng, int group) {
        JsonObject data = call("noAuth/lock/nearby?lat=" + lat + "&lng=" + lng, token, null).getAsJsonObject("data");
        for (JsonElement e : data.getAsJsonArray("lock")) {
            if (e.getAsJsonObject().get("group").getAsInt() == group) {
                String tid = e.getAsJsonObject().get("tid").getAsString();
                return new String[]{tid, call("lock/info?tid=" + tid, token, null).getAsJsonObject("data").get("tno").getAsString()};
            }
        }
        throw new IllegalStateException("no vehicle of group " + group);
    }

    /** Credit on the account, through a top-up code an operator hands out. */
    public static void topUp(String token, double amount) {
        String code = "TOPUP" + System.nanoTime();
        GatewayServer.issueRedeemCode("topup", code, amount);
        call("user/useRechargeCode", token, "{\"code\":\"" + code + "\"}");
    }

    /** A ride on this vehicle started on the stand-in and kept as the app keeps the current trip; gives its id. */
    public static long ride(String token, String tno) {
        long tripId = open(token, tno).getAsJsonObject("data").get("unlockId").getAsLong();
        app.storage2.PrefsStore.getInstance().setTripId(org.robolectric.RuntimeEnvironment.getApplication(), tripId);
        return tripId;
    }

    /** Unlocks the vehicle on the stand-in (another phone's ride); gives the answer. */
    public static JsonObject open(String token, String tno) {
        return call("lock/open", token, "{\"tno\":\"" + tno + "\"}");
    }

    /** One plain (unencrypted) call to the stand-in gateway. */
    public static JsonObject call(String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(GatewayServer.start().baseUrl() + "/" + path).openConnection();
            if (token != null) c.setRequestProperty("X-Atayun-Token", token);
            if (body != null) {
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            return new Gson().fromJson(bytes.toString(StandardCharsets.UTF_8), JsonObject.class);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text a TextView of the screen shows, "" while it isn't there. */
    public static String text(android.app.Activity screen, int id) {
        android.view.View v = screen.findViewById(id);
        return v instanceof android.widget.TextView ? ((android.widget.TextView) v).getText().toString() : "";
    }

    /** Idles the main looper for this long, letting answers in. */
    public static void settle(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
    }

    /** Idles the main looper until the condition holds (network answers arrive on IO threads); max ~10 s. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }
}
