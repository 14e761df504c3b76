/*
 * Holds one process-wide OkHttp client limited to HTTP/1.1 with 60-second connect and read
 * timeouts, and sends asynchronous GET and POST requests through it. Both request methods build a
 * Request tagged with its URL, copy the optional headers onto it, enqueue it, and relay the
 * outcome to an OkhttpCallBack on OkHttp's worker thread. A call that has been cancelled, for
 * example by cancelAll(), reports nothing. Otherwise network errors and JSONExceptions thrown by
 * the callback go to failure(), and every received response goes to success() whatever its HTTP
 * status code, since no status is checked here.
 */
package com.ralredex.lib_base.net;

import androidx.annotation.NonNull;

import com.ralredex.lib_base.callback.OkhttpCallBack;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

public class OkhttpClienManager {
    /**
     * retryOnConnectionFailure lets OkHttp quietly re-attempt a request whose connection failed.
     * The write timeout is not set, so it keeps OkHttp's default.
     */
    private OkhttpClienManager() {
        httpClient = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }

    private OkHttpClient httpClient;

    /**
     * The holder class is initialized only on the first getInstance() call, and JVM class
     * initialization runs once, so every caller shares one manager and one OkHttpClient.
     */
    private static class InstanceHolder {
        private final static OkhttpClienManager instance = new OkhttpClienManager();

        private static OkhttpClienManager getInstance33() {
            return instance;
        }
    }

    public static OkhttpClienManager getInstance() {
        return InstanceHolder.getInstance33();
    }


    /**
     * The request is left unchanged when the map is null or empty. Headers are appended in HashMap
     * iteration order rather than insertion order, and addHeader appends rather than replaces, so
     * a header the builder already holds is kept alongside the new one.
     */
    private void addHeaders(Request.Builder builder, HashMap<String, String> headers) {
        if (builder == null || headers == null || headers.isEmpty()) {
            return;
        }
        Set<String> keys = headers.keySet();
        for (String key : keys) {
            builder.addHeader(key, headers.get(key));
        }
    }

    /**
     * Cancels every queued and running call on this client's dispatcher, including calls this
     * manager did not start. Their callbacks then see isCanceled() and stay silent.
     */
    public void cancelAll() {
        if (httpClient == null) {
            return;
        }
        for (Call call : httpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }

        for (Call call : httpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    public void getRequest(String url, HashMap<String, String> headers, final OkhttpCallBack callBack) {
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url).tag(url);
        addHeaders(requestBuilder, headers);
        Request request = requestBuilder.build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A cancelled call ends here without reaching the callback, so cancelAll()
                // produces no failure reports.
                if (call.isCanceled()) {
                    return;
                }
                if (callBack != null) {
                    callBack.failure(e, "");
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (call.isCanceled()) {
                    // Nobody else will receive this response, so it is closed here to release its
                    // connection.
                    response.close();
                    return;
                }
                if (callBack != null) {
                    try {
                        // The response is handed over unclosed, so the callback owns closing its
                        // body. A JSONException is printed and reported through failure().
                        callBack.success(response);
                    } catch (JSONException e) {
                        // The JSONException becomes the cause of an IOException, so failure() gets
                        // the same exception type it receives from onFailure.
                        e.printStackTrace();
                        callBack.failure(new IOException(e), "");
                    }
                }
            }
        });
    }

    public void postRequest(String url, RequestBody body, HashMap<String, String> headers, final OkhttpCallBack callBack) {
        Request.Builder requestBuilder = new Request.Builder();
        // post(body) switches the method to POST, and OkHttp takes the Content-Type from the
        // RequestBody itself.
        requestBuilder.url(url).post(body).tag(url);
        addHeaders(requestBuilder, headers);
        Request request = requestBuilder.build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (callBack != null) {
                    callBack.failure(e, "");
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                if (call.isCanceled()) {
                    response.close();
                    return;
                }
                if (callBack != null) {
                    try {
                        callBack.success(response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        callBack.failure(new IOException(e), "");
                    }
                }
            }
        });
    }
}
