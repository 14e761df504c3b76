/*
 * Stand-in for the Places SDK (com.google.android.libraries.places): the served places 6.1.0 does
 * not run on this host (it needs java.lang.MatchException, which Java 17 lacks). Only what the
 * app's place search calls is here. The client speaks the Places web API (New) over HTTP:
 * POST /v1/places:autocomplete and GET /v1/places/{id}, at the base URL of the setting
 * ebike.outside when it is set (else the Places web API's own host), with the app's key.
 */
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.libraries.places.api.net.PlacesClient;

public final class Places {
    static String apiKey;

    private Places() {
    }

    public static void initializeWithNewPlacesApiEnabled(Context context, String key) {
        apiKey = key;
    }

    public static synchronized boolean isInitialized() {
        return apiKey != null;
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        String base = System.getProperty("ebike.outside", "https://places.googleapis.com");
        return new PlacesClient(base, apiKey);
    }
}
