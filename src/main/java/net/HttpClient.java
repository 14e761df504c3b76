/*
 * Wraps one shared OkHttpClient for asynchronous GET requests that report to an HttpCallback. get
 * builds the request with the given headers and enqueues it, then forwards OkHttp's result unless
 * the call was cancelled. cancelAll cancels every queued and running call, which also suppresses
 * their callbacks.
 */
package net;

import app.callback2.HttpCallback;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;

public class HttpClient {
    private OkHttpClient client;

    public static HttpClient getInstance(){
        return Holder.getInstance();
    }

    private static class Holder{
        private static final HttpClient instance = new HttpClient();

        public static HttpClient getInstance(){
            return instance;
        }
    }

    private HttpClient(){
        // Only HTTP/1.1 is negotiated, failed connections are retried, and the connect and read
        // steps each time out after 60 seconds.
        client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
                .connectTimeout(60L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .build();
    }

    //网络请求添加请求头
    private void addHeaders(Request.Builder builder, HashMap<String, String> headerParams) {
        if (builder == null || headerParams == null || headerParams.isEmpty()) return;
        for(String key:headerParams.keySet()){
            builder.addHeader(key, headerParams.get(key));
        }
    }

    //取消所有网络请求
    public void cancelAll(){
        if(null == client) return;
        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    public void get(String url, HashMap<String,String> headParams, final HttpCallback callback){
        Request.Builder builder = new Request.Builder();
        // The URL doubles as the request tag.
        builder.url(url).tag(url);
        addHeaders(builder, headParams);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Cancelled calls report nothing, and that is how cancelAll silences pending
                // callbacks.
                if(!call.isCanceled() && null != callback){
                    callback.onError(e,"");
                }
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When the callback gets the response it is responsible for closing it; otherwise
                // the response is closed in the else branch. A JSONException thrown by the
                // callback comes back as onError, wrapped in an IOException with empty raw data.
                if(!call.isCanceled() && null != callback){
                    try{
                        callback.onResponse(response);
                    }catch (JSONException e){
                        e.printStackTrace();
                        callback.onError(new IOException(e),"");
                    }
                }else{
                    response.close();
                }
            }
        });
    }
}
