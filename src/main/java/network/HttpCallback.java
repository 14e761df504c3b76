/*
 * Receives the outcome of HttpClient.post on OkHttp's callback threads.
 */
package network;

import okhttp3.Response;

import org.json.JSONException;

public interface HttpCallback {
    void onFailure(Exception e, String str);

    void onResponse(okhttp3.Response response) throws JSONException;
}
