/*
 * Sends JSON POST requests through one shared OkHttpClient, tagging each with the caller's token
 * and with common headers read from DeviceInfo, and relays the outcome to an HttpCallback.
 * getInstance(Context) must run before post, because post and handleFailure read the static
 * context it stores. Cancelled calls are dropped silently, and every other IOException becomes
 * fixed localized network-error strings.
 */
package network;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.ebike.R;

import app.common.DeviceInfo;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;

import app.util5.AppHelper;
import app.util5.Logger;
import app.util.ToastHelper;

public class HttpClient {


    public final OkHttpClient client;
    /**
     * Replaced with the application context on every getInstance call, so no Activity is held
     * here.
     */
    private static Context appContext;
    private final TaskExecutor executor;


    private static class HttpClientHolder{
        private static final HttpClient instance=new HttpClient();

        public static HttpClient getInstance() {
            return HttpClientHolder.instance;
        }
    }

    private HttpClient(){
        // Restricted to HTTP/1.1, retries on connection failure, and allows 60 seconds each to
        // connect and to read.
        client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
                        .connectTimeout(60, TimeUnit.SECONDS) //设置超时
                        .readTimeout(60, TimeUnit.SECONDS)
                        .build();

        executor=TaskExecutor.getInstance();

    }

    public static HttpClient getInstance(Context context){
        appContext=context.getApplicationContext();
        return HttpClientHolder.getInstance();
    }


    /**
     * 取消所有排队中和正在执行的请求
     */
    public void cancelAll(){
        // Queued calls are cancelled before running ones; their callbacks then see isCanceled()
        // and return without reaching the HttpCallback.
        if(client!=null){

            for(Call call:client.dispatcher().queuedCalls()){
                call.cancel();
            }

            for(Call call:client.dispatcher().runningCalls()){
                call.cancel();
            }

        }
    }

    /**
     * The header values come from DeviceInfo, so DeviceInfo.loadDeviceInfo should have run first.
     * Channel and network type are ints turned into strings, e.g. "1" and "-1" before loading.
     */
    private void addCommonHeaders(Request.Builder builder, String url) {
        builder.url(url)
                .addHeader("accept-language", DeviceInfo.getInstance().getLanguage())
                .addHeader("X-Atayun-OS", AppInfo.getOsType())
                .addHeader("X-Atayun-OS-Version", DeviceInfo.getInstance().getOsVersion())
                .addHeader("X-Atayun-Version", DeviceInfo.getInstance().getVersionName())
                .addHeader("X-Atayun-VersionCode", DeviceInfo.getInstance().getVersionCode())
                .addHeader("X-Atayun-Screen", DeviceInfo.getInstance().getScreenSize())
                .addHeader("X-Atayun-Brand", DeviceInfo.getInstance().getBrand())
                .addHeader("X-Atayun-API-Version", AppInfo.getApiVersion())
                .addHeader("X-Atayun-channel", DeviceInfo.getInstance().getChannel() + "")
                .addHeader("X-Atayun-Network", DeviceInfo.getInstance().getNetworkType() + "");
    }


    public void post(String baseUrl, String accessToken, RequestBody body, final HttpCallback callback) {
        // Offline, the user gets a toast and the method returns without ever calling the callback,
        // so callers must not wait on it.
        if (!AppHelper.isNetworkAvailable(appContext)) {
            ToastHelper.getInstance().showToast(appContext.getString(R.string.common_text_neterrortryagain));
            return;
        }
        Logger.logTagged("request_url", "request_url=" + baseUrl);

        Request.Builder builder = new Request.Builder();
         // The URL doubles as the request tag. header replaces any Content-Type, while addHeader
         // appends the token.
         builder.post(body)
                 .tag(baseUrl)
                 .header("Content-Type", "application/json")
                 .addHeader("X-Atayun-Token", accessToken);

         addCommonHeaders(builder, baseUrl);

        final Request request = builder.build();
        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A call cancelled through cancelAll ends here silently.
                        if(call.isCanceled()==true){
                            return;
                        }
                       Logger.logError("request_error",e.getMessage(),e);
                        forwardFailure(HttpClient.this, e, callback);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        if(call.isCanceled()==true){
                            // Closing releases the connection, since nothing else reads this
                            // response.
                            response.close();
                            return;
                        }

                        try {
                            // The callback gets the open response and must read and close it. A
                            // JSONException it throws is logged and swallowed, so no onFailure
                            // follows.
                            callback.onResponse(response);
                        } catch (JSONException e) {
                            Logger.logError("request_error",e.getMessage(),e);
                        }
                    }
                });
    }

    /**
     * Static bridge from the anonymous Callback to the instance's handleFailure.
     */
    private static void forwardFailure(HttpClient httpClient, IOException ioException, HttpCallback callback) {
        httpClient.handleFailure(ioException, callback);
    }

    private void handleFailure(IOException ioe, HttpCallback callback) {
        String cause = ioe.getMessage();
        Logger.logTagged("request","返回结果异常：" + "message: " + cause + "  ;" + "ioMessage= " + ioe.toString());
        // OkHttp reports cancellation with the message "Canceled"; such failures end without a
        // callback.
        if (!TextUtils.isEmpty(cause) && cause.equals("Canceled")) {
            return;
        }
        // Each branch passes the check-settings string as the exception message and the try-again
        // string as the second argument.
        if (ioe instanceof SocketTimeoutException) {
            callback.onFailure(new Exception(appContext.getString(R.string.common_text_neterrorcheckset)),appContext.getString(R.string.common_text_neterrortryagain));
        }  else if (ioe instanceof ConnectException) {
            callback.onFailure(new Exception(appContext.getString(R.string.common_text_neterrorcheckset)),appContext.getString(R.string.common_text_neterrortryagain));
        }  else  {
            callback.onFailure(new Exception(appContext.getString(R.string.common_text_neterrorcheckset)),appContext.getString(R.string.common_text_neterrortryagain));
        }
    }
}
