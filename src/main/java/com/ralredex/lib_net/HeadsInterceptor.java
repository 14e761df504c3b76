/*
 * Adds a fixed set of headers to every request that passes through the OkHttp chain.
 */
package com.ralredex.lib_net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * 公参拦截请求
 */

public class HeadsInterceptor implements Interceptor {

    /**
     * The map is read on each request, so later changes to it affect later requests.
     */
    public HashMap<String, String> headers;

    public HeadsInterceptor(HashMap<String, String> headers) {
        this.headers = headers;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder builder = originalRequest.newBuilder();
        if (headers != null && !headers.isEmpty()) {
            // Entries with an empty key or value are skipped. addHeader appends, so a header of
            // the same name already on the request is kept alongside the new one. HashMap order is
            // unspecified, so header order may vary.
            for (String key : headers.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = headers.get(key);
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                builder.addHeader(key, value);
            }
        }
        return chain.proceed(builder.build());
    }
}
