package com.ralredex.ebike;

import com.google.gson.Gson;
import com.ralredex.ebike.stub.GatewayServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

/**
 * Test set-up: a ride on the stand-in gateway through the routes the app calls for it (a top-up code,
 * noAuth/lock/nearby, lock/open, lock/close), sent as the app sends them with its token header.
 */
public final class Rides {

    public static final double LAT = 1.3521;
    public static final double LNG = 103.8198;

    private Rides() {
    }

    /** A free bike near the test place, as lock/info answers for it (tid, tno, ...). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> bike(String token) {
        Map<String, Object> nearby = (Map<String, Object>) call("GET", "noAuth/lock/nearby?lat=" + LAT + "&lng=" + LNG, null, null);
        for (Map<String, Object> lock : (List<Map<String, Object>>) nearby.get("lock")) {
            if (((Number) lock.get("type")).intValue() == 2) {
                return (Map<String, Object>) call("GET", "lock/info?tid=" + lock.get("tid"), token, null);
            }
        }
        throw new IllegalStateException("no bike near the test place");
    }

    /** Tops the signed-in account up, unlocks a free bike near the test place and gives the trip id. */
    @SuppressWarnings("unchecked")
    public static long start(String token) {
        String code = "RIDE" + System.nanoTime();
        GatewayServer.issueRedeemCode("topup", code, 50);
        call("POST", "user/useRechargeCode", token, "{\"code\":\"" + code + "\"}");
        Map<String, Object> open = (Map<String, Object>) call("POST", "lock/open", token, "{\"tid\":\"" + bike(token).get("tid") + "\"}");
        return ((Number) open.get("unlockId")).longValue();
    }

    /** Ends the trip as the ride panel's end button does; gives the fare the gateway then answers for it. */
    @SuppressWarnings("unchecked")
    public static double end(String token, long tripId) {
        call("POST", "lock/close", token, "{\"tripId\":" + tripId + ",\"lat\":" + LAT + ",\"lng\":" + LNG + "}");
        return ((Number) ((Map<String, Object>) call("GET", "lock/tripWithLock?tripId=" + tripId, token, null)).get("amount")).doubleValue();
    }

    /** Force-ends the trip as the cannot-end-the-trip screens do (the gateway charges the force-end fee). */
    public static void forceEnd(String token, long tripId) {
        call("POST", "lock/forceEnd", token, "{\"tripId\":" + tripId + ",\"userLat\":" + LAT + ",\"userLng\":" + LNG + ",\"reason\":3}");
    }

    /** One gateway call as the app sends it (token header, JSON body); gives the answer's data. */
    @SuppressWarnings("unchecked")
    public static Object call(String method, String path, String token, String body) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(GatewayServer.start().baseUrl() + "/" + path).openConnection();
            c.setRequestMethod(method);
            if (token != null) {
                c.setRequestProperty("X-Atayun-Token", token);
            }
            if (body != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                Map<String, Object> answer = new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), Map.class);
                if (((Number) answer.get("code")).intValue() != 0) {
                    throw new IllegalStateException(path + ": " + answer.get("msg"));
                }
                return answer.get("data");
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(path, e);
        }
    }
}
