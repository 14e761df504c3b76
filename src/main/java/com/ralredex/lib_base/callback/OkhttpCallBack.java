/*
 * Callback for OkHttp requests; success gets the raw Response and may throw JSONException, so
 * implementations can parse the body without catching it.
 */
package com.ralredex.lib_base.callback;

import okhttp3.Response;

import org.json.JSONException;

public interface OkhttpCallBack {
    void success(Response response) throws JSONException;
    void failure(Exception e,String s);
}
