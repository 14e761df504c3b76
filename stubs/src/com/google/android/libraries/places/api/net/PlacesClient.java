/* Stand-in for the Places SDK's client (see Places): each call is one HTTP request to the Places web API (New). */
package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlacesClient {
    private static final ExecutorService NET = Executors.newSingleThreadExecutor();
    private final String base;
    private final String key;

    public PlacesClient(String base, String key) {
        this.base = base;
        this.key = key;
    }

    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return run(() -> {
            JSONObject body = new JSONObject().put("input", request.query);
            if (request.sessionToken != null) body.put("sessionToken", request.sessionToken.toString());
            if (!request.countries.isEmpty()) body.put("includedRegionCodes", new JSONArray(request.countries));
            if (request.origin != null) body.put("origin", latLng(request.origin));
            if (request.bias != null) {
                body.put("locationBias", new JSONObject().put("rectangle", new JSONObject()
                        .put("low", latLng(request.bias.getSouthwest())).put("high", latLng(request.bias.getNortheast()))));
            }
            JSONArray suggestions = call("POST", "/v1/places:autocomplete", body, null).optJSONArray("suggestions");
            List<AutocompletePrediction> predictions = new ArrayList<>();
            for (int i = 0; suggestions != null && i < suggestions.length(); i++) {
                JSONObject p = suggestions.getJSONObject(i).optJSONObject("placePrediction");
                if (p == null) continue;
                JSONObject format = p.optJSONObject("structuredFormat");
                predictions.add(new AutocompletePrediction(p.getString("placeId"),
                        text(format, "mainText"), text(format, "secondaryText"),
                        p.has("distanceMeters") ? p.getInt("distanceMeters") : null));
            }
            return new FindAutocompletePredictionsResponse(predictions);
        });
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return run(() -> {
            String query = request.sessionToken == null ? ""
                    : "?sessionToken=" + URLEncoder.encode(request.sessionToken.toString(), "UTF-8");
            JSONObject location = call("GET", "/v1/places/" + URLEncoder.encode(request.placeId, "UTF-8") + query,
                    null, "location").optJSONObject("location");
            LatLng latLng = location == null ? null
                    : new LatLng(location.getDouble("latitude"), location.getDouble("longitude"));
            return new FetchPlaceResponse(new Place(request.placeId, latLng));
        });
    }

    private static <T> Task<T> run(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        NET.execute(() -> {
            try {
                source.setResult(work.call());
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }

    private JSONObject call(String method, String path, JSONObject body, String fieldMask) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        c.setConnectTimeout(10_000);
        c.setReadTimeout(10_000);
        c.setRequestProperty("X-Goog-Api-Key", key);
        if (fieldMask != null) c.setRequestProperty("X-Goog-FieldMask", fieldMask);
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = c.getResponseCode();
        // Any other reply fails the task with the HTTP status as the ApiException's status code,
        // and timeout, network or JSON errors fail it with their own exception types rather than
        // the SDK's ApiException.
        if (code != 200) throw new ApiException(new Status(code, c.getResponseMessage()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
        }
        return new JSONObject(bytes.toString("UTF-8"));
    }

    private static JSONObject latLng(LatLng p) throws Exception {
        return new JSONObject().put("latitude", p.latitude).put("longitude", p.longitude);
    }

    private static String text(JSONObject format, String name) {
        JSONObject t = format == null ? null : format.optJSONObject(name);
        return t == null ? "" : t.optString("text");
    }
}
