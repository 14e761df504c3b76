/*
 * Receives either an OkHttp Response, whose handling may throw JSONException, or an exception with
 * a message.
 */
package app.callback2;

import okhttp3.Response;

import org.json.JSONException;

public interface HttpCallback {

    void onResponse(Response response) throws JSONException;

    void onError(Exception e, String errMsg);
}
