/*
 * Callback for OkhttpHelper requests; a JSONException thrown from success is only logged there.
 */
package com.ralredex.ebike.network.okhttp;

import okhttp3.Response;

import org.json.JSONException;

public interface OkhttpCallBack {

    void success(Response response) throws JSONException;

    void failure(Exception e, String errorMsg);

}
