/*
 * Holds the SDK's process-wide state in static fields: the options last set, the status from the
 * last initialisation and the catalog listener. setPlaytimeOptions checks the options on the
 * caller's thread, runs the init request on one background thread and posts the outcome to the
 * main thread. showCatalog builds the catalog address from the status that request stored. Both
 * network calls go through request, which returns the response body or throws for an HTTP error,
 * and teardown puts the fields back to their starting values.
 */
package io.privonor.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.privonor.core.net.InitState;
import io.privonor.sdk.internal.PrivonorActivity;

/**
 * The SDK's entry point for a publisher app: set the options (this initialises the SDK against its
 * backend), read the status, open the catalog and tear down.
 * <p>
 * The backend is read from the system property {@code privonor.backend}, else from the app's
 * gateway setting {@code ebike.gateway}, else the SDK's production host.
 */
public final class Playtime {
    private static final int VERSION = 1;
    private static final String VERSION_NAME = "1.0.0";
    static final String DEFAULT_BACKEND = "https://prod.backend.example/";

    /**
     * There is one worker thread, so init requests and events run one at a time in the order they
     * were submitted.
     */
    private static final ExecutorService io = Executors.newSingleThreadExecutor();
    /**
     * Posts listener callbacks to the main thread.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    @Nullable
    private static volatile PlaytimeCatalogListener catalogListener;
    @Nullable
    private static volatile PlaytimeOptions options;
    /**
     * Status is replaced as a whole immutable object, so a reader never sees the initialised flag
     * from one init paired with details from another. It starts uninitialised with no catalog.
     */
    private static volatile PlaytimeStatus status = new PlaytimeStatus(false, new PlaytimeStatus.Details(false, null));

    private Playtime() {
    }

    public static int getVersion() {
        return VERSION;
    }

    public static String getVersionName() {
        return VERSION_NAME;
    }

    public static String getBackend() {
        String base = System.getProperty("privonor.backend", System.getProperty("ebike.gateway", DEFAULT_BACKEND));
        // Adds a trailing slash when one is missing, so relative paths appended later, such as
        // v1/sdk/events, join as path segments.
        return base.endsWith("/") ? base : base + "/";
    }

    public static PlaytimeStatus getStatus() {
        return status;
    }

    public static void setCatalogListener(@Nullable PlaytimeCatalogListener listener) {
        catalogListener = listener;
    }

    /** The listener set last; null when none is set. */
    public static PlaytimeCatalogListener getCatalogListener() {
        return catalogListener;
    }

    @Nullable
    public static PlaytimeOptions getOptions() {
        return options;
    }

    /**
     * Initialises the SDK for the user the options name. The backend answers whether campaigns are
     * available and where the catalog is; the listener hears the outcome on the main thread.
     */
    public static void setPlaytimeOptions(PlaytimeOptions playtimeOptions, PlaytimeOptionsListener listener) {
        // Validation failures call the listener at once on the caller's thread, not through the
        // main handler. They leave the stored options and status as they were.
        if (playtimeOptions == null || playtimeOptions.getUserId() == null || playtimeOptions.getUserId().isEmpty()) {
            listener.onError("A user id is required.");
            return;
        }
        if (playtimeOptions.getSdkHash() == null || playtimeOptions.getSdkHash().isEmpty()) {
            listener.onError("An SDK hash is required.");
            return;
        }
        // The options are stored before the request runs and stay stored even if it fails.
        // reinitialize reuses them later.
        options = playtimeOptions;
        io.execute(() -> {
            try {
                // The hash is URL-encoded, so a slash or space in it stays inside its own path
                // segment. user_id is appended first, then each non-null attribution param.
                Uri.Builder uri = Uri.parse(getBackend() + "v1/sdk/" + Uri.encode(playtimeOptions.getSdkHash()) + "/init")
                        .buildUpon()
                        .appendQueryParameter("user_id", playtimeOptions.getUserId());
                for (Map.Entry<String, String> e : playtimeOptions.getParams().toMap().entrySet()) {
                    uri.appendQueryParameter(e.getKey(), e.getValue());
                }
                // A body that is not a JSON object throws here and takes the failure path below.
                JSONObject response = new JSONObject(request("GET", uri.build().toString(), null));
                // Missing keys fall back to no campaigns and a null catalog URL. showCatalog later
                // rejects that state as CATALOG_NOT_AVAILABLE.
                status = new PlaytimeStatus(true, new PlaytimeStatus.Details(
                        response.optBoolean("campaignsAvailable", false),
                        response.optString("catalogUrl", null)));
                // The shared init flag is kept in step with status on both outcomes.
                InitState.INSTANCE.getInitialized().set(true);
                main.post(listener::onSuccess);
            } catch (Exception e) {
                status = new PlaytimeStatus(false, new PlaytimeStatus.Details(false, null));
                InitState.INSTANCE.getInitialized().set(false);
                // An exception without a message, such as a bare NullPointerException, is reported
                // by its toString, which is then its class name.
                String message = e.getMessage() == null ? e.toString() : e.getMessage();
                main.post(() -> listener.onError(message));
            }
        });
    }

    /** Initialises again with the options last set. */
    public static void reinitialize(Context context, @Nullable PlaytimeOptionsListener listener) {
        PlaytimeOptions last = options;
        // With no options stored, a fresh empty PlaytimeOptions is used, so the listener gets "A
        // user id is required." at once. A null listener is replaced by one that ignores both
        // outcomes.
        setPlaytimeOptions(last == null ? new PlaytimeOptions() : last, listener != null ? listener : new PlaytimeOptionsListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    /** Opens the catalog of the initialised SDK in {@link PrivonorActivity}. */
    public static void showCatalog(Activity activity, PlaytimeOptions playtimeOptions, PlaytimeCatalogLaunchListener listener) {
        PlaytimeStatus current = status;
        // The checks run in this order: not initialised, then a null activity, then no campaigns
        // or no catalog URL. Each failure is reported through the listener on the caller's thread.
        if (!current.isInitialized()) {
            listener.onError(PlaytimeNotInitializedException.Errors.SDK_NOT_INITIALIZED.toException());
            return;
        }
        if (activity == null) {
            listener.onError(PlaytimeException.Errors.CONTEXT_IS_NULL.toException(null));
            return;
        }
        String catalogUrl = current.getDetails().getCatalogUrl();
        if (!current.getDetails().getCampaignsAvailable() || catalogUrl == null || catalogUrl.isEmpty()) {
            listener.onError(PlaytimeException.Errors.CATALOG_NOT_AVAILABLE.toException(null));
            return;
        }
        try {
            // The catalog URL comes from the stored status, but the user id and params come from
            // the options passed here. A null playtimeOptions throws inside the try, and the catch
            // reports it as a PlaytimeException wrapping that error.
            Uri.Builder uri = Uri.parse(catalogUrl).buildUpon()
                    .appendQueryParameter("user_id", playtimeOptions.getUserId());
            for (Map.Entry<String, String> e : playtimeOptions.getParams().toMap().entrySet()) {
                uri.appendQueryParameter(e.getKey(), e.getValue());
            }
            Intent intent = new Intent(activity, PrivonorActivity.class);
            intent.putExtra("webview_url", uri.build().toString());
            // If startActivity throws, for example ActivityNotFoundException, onCatalogLaunched is
            // not called and the catch reports the error instead.
            activity.startActivity(intent);
            listener.onCatalogLaunched();
        } catch (Exception e) {
            listener.onError(new PlaytimeException(e));
        }
    }

    /** Forgets the options, the status and the catalog listener. */
    public static void teardown(@Nullable Activity activity) {
        // Afterwards showCatalog fails with SDK_NOT_INITIALIZED until options are set and
        // initialised again.
        options = null;
        catalogListener = null;
        InitState.INSTANCE.getInitialized().set(false);
        status = new PlaytimeStatus(false, new PlaytimeStatus.Details(false, null));
    }

    /** Sends an SDK event to the backend in the background; a failure is dropped. */
    public static void sendEvent(String name, String channel) {
        // The options are read when sendEvent is called, not when the task runs. With no options
        // stored, the user_id key is left out, because JSONObject.put removes a key that is given
        // null.
        PlaytimeOptions current = options;
        io.execute(() -> {
            try {
                JSONObject body = new JSONObject()
                        .put("name", name)
                        .put("channel", channel)
                        .put("user_id", current == null ? null : current.getUserId());
                request("POST", getBackend() + "v1/sdk/events", body.toString());
            } catch (Exception ignored) {
                // events are best effort
            }
        });
    }

    /**
     * Sends one request and returns the response body as UTF-8 text. The finally block disconnects
     * whether the call returns or throws.
     */
    static String request(String method, String url, @Nullable String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            // Ten-second limits apply to connecting and to each read, so a stalled backend ends in
            // an exception instead of holding the worker thread.
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            // Only callers with a body write one, sent as JSON. The GET for init passes null and
            // sends no body.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = connection.getResponseCode();
            // Below 400 the normal stream is read, including 3xx replies. From 400 up the error
            // stream is read, and it may be null when the server sends no body.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try (InputStream stream = in) {
                    byte[] buffer = new byte[4096];
                    int n;
                    // Copies the stream in 4096-byte chunks until read returns -1 at its end.
                    while ((n = stream.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                }
            }
            String text = bytes.toString("UTF-8");
            // An error status becomes a PlaytimeException carrying the code and the body, for
            // example "HTTP 404: not found". setPlaytimeOptions passes that text on as the
            // listener's error.
            if (code >= 400) {
                throw new PlaytimeException("HTTP " + code + ": " + text);
            }
            return text;
        } finally {
            connection.disconnect();
        }
    }
}
