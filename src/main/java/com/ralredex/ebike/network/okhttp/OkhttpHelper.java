/*
 * Wraps one shared OkHttpClient that sends asynchronous GET and POST requests with common X-Atayun
 * headers and reports to an OkhttpCallBack. Callers obtain the singleton through getInstance,
 * which also stores the application context that the connectivity check, toasts and error strings
 * rely on. Each request checks connectivity, builds the request and adds the common headers, which
 * also set the URL, then enqueues it. Responses go straight to success, while I/O failures pass
 * through handleError, and cancelAll stops every queued or running call.
 */
package com.ralredex.ebike.network.okhttp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.ralredex.ebike.R;
import com.ralredex.ebike.manager.RequestHeadsManager;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.L;
import com.ralredex.lib_base.utils.ToastManager;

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

public class OkhttpHelper {
    /**
     * Static and overwritten on each getInstance call. It stays null until getInstance runs, so
     * the instance should come from getInstance rather than from the holder or the constructor.
     */
    public static Context appContext;
    public final OkHttpClient client;
    public final ThreadPoolManager threadPool;

    // ================================================================
    //   Singleton Initialize
    // ================================================================
    public static OkhttpHelper getInstance(Context context) {
        // The application context is kept instead of the given one, so this static field never
        // holds an Activity.
        appContext = context.getApplicationContext();
        return InstanceHolder.getInstance();
    }

    public static class InstanceHolder {
        /**
         * Created once, on first access to the holder class; the JVM's class initialization makes
         * this thread-safe.
         */
        public static final OkhttpHelper instance = new OkhttpHelper();
        
        public static OkhttpHelper getInstance() {
            return instance;
        }
    }

    public OkhttpHelper() {
        // HTTP/1.1 only, retry on connection failure, and 60-second connect and read timeouts
        // apply to every request.
        client = new OkHttpClient.Builder()
                .protocols(Collections.singletonList(Protocol.HTTP_1_1))
                .retryOnConnectionFailure(true)
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        //Set up a thread pool
        threadPool = ThreadPoolManager.getInstance();
    }
    // ================================================================

    //standard method Get Method
    public void getReqWithAuthHeader(String url, String pwdHeader, String pwd, OkhttpCallBack callback) {
        //force to validate network connectivity before any request
        if (!CommonUtil.isNetworkAvailable(appContext)) {
            // Offline, a toast is shown and the callback is never invoked, so callers waiting on
            // it get no answer.
            ToastManager.getInstance().showTextToast(appContext.getString(R.string.common_text_neterrortryagain));
            return;
        }
        L.e("request_url", "request_url=" + url);
        final Request.Builder builder = new Request.Builder();
        // The header named by pwdHeader gets Basic plus the Base64 of pwd in the platform default
        // charset; NO_WRAP keeps line breaks out of the header value.
        builder.get().tag(url)
                .header(pwdHeader, "Basic " + Base64.encodeToString(pwd.getBytes(), Base64.NO_WRAP));
        // Must run before build(), since addCommonHeaders is where the URL is set.
        addCommonHeaders(builder, url);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                L.e("request_error", e.getMessage(), e);
                handleError(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // The callback receives the Response and must read or close its body; success
                    // runs on OkHttp's worker thread.
                    callback.success(response);
                } catch (JSONException e) {
                    // A JSONException from success is only logged, so the caller hears nothing.
                    L.e("request_error", e.getMessage(), e);
                }
            }
        });
    }


    public void postWithToken(String url, String token, RequestBody body, OkhttpCallBack callback) {
        //force to validate network connectivity before any request
        if (!CommonUtil.isNetworkAvailable(appContext)) {
            ToastManager.getInstance().showTextToast(appContext.getString(R.string.common_text_neterrortryagain));
            return;
        }
        L.e("request_url", "request_url=" + url);
        final Request.Builder builder = new Request.Builder();
        builder.post(body).tag(url).header("Content-Type", "application/json")
                .addHeader("X-Atayun-Token", token);
        addCommonHeaders(builder, url);
        Request request = builder.build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Calls stopped through cancelAll end here silently, without touching callback.
                if (call.isCanceled()) {
                    return;
                }
                L.e("request_error", e.getMessage(), e);
                handleError(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (call.isCanceled()) {
                    // Closing the unread response releases the connection it would otherwise hold.
                    response.close();
                    return;
                }
                try {
                    callback.success(response);
                } catch (JSONException e) {
                    L.e("request_error", e.getMessage(), e);
                }
            }
        });
    }
    public final void addCommonHeaders(Request.Builder builder, String url) {
        // addHeader appends rather than replaces, so calling this twice on one builder sends each
        // header twice; the channel and network values are turned into strings by concatenation.
        builder.url(url).addHeader("accept-language",RequestHeadsManager.getInstance().getLanguage())
                .addHeader("X-Atayun-OS", AddHeadUtil.getSystem())
                .addHeader("X-Atayun-OS-Version", RequestHeadsManager.getInstance().getSystemVersion())
                .addHeader("X-Atayun-Version", RequestHeadsManager.getInstance().getAppVersionName())
                .addHeader("X-Atayun-VersionCode", RequestHeadsManager.getInstance().getAppVersionCode())
                .addHeader("X-Atayun-Screen", RequestHeadsManager.getInstance().getScreenHeightWith())
                .addHeader("X-Atayun-Brand", RequestHeadsManager.getInstance().getMobilePhoneModel())
                .addHeader("X-Atayun-API-Version", AddHeadUtil.getApiVersionCode())
                .addHeader("X-Atayun-channel", RequestHeadsManager.getInstance().getChannelType() + "")
                .addHeader("X-Atayun-Network", RequestHeadsManager.getInstance().getNetworkStateType() + "");
    }

    //Failed to return catch method
    public final void handleError(IOException e, OkhttpCallBack back) {
        String ioMessage = e.getMessage();
        L.e("request", "\u8fd4\u56de\u7ed3\u679c\u5f02\u5e38\uff1amessage: " + ioMessage + "  ;ioMessage= " + e.toString());
        if (!TextUtils.isEmpty(ioMessage)) {
            // OkHttp reports cancelled calls with the message Canceled, and those return without a
            // callback.
            if (ioMessage.equals("Canceled")) {
                return;
            }
        }

        // Timeouts, connection errors and every other IOException all yield the same localized
        // exception and message; the original exception only appears in the log.
        if (e instanceof SocketTimeoutException) {   //determine the exception type
            //time out exception
            back.failure(new Exception(appContext.getString(R.string.common_text_neterrorcheckset)),
                    appContext.getString(R.string.common_text_neterrortryagain));
            return;
        }

        if (e instanceof ConnectException) {
            //network exception
            back.failure(new Exception(appContext.getString(R.string.common_text_neterrorcheckset)),
                    appContext.getString(R.string.common_text_neterrortryagain));
            return;
        }

        //else
        back.failure(new Exception(appContext.getString(R.string.common_text_neterrorcheckset)),
                appContext.getString(R.string.common_text_neterrortryagain));
    }

    public void cancelAll() {
        if (client == null) {
            return;
        }
        // Both queued and running calls are cancelled. Their failures are then dropped by the
        // isCanceled check in postWithToken or by the Canceled message check in handleError.
        for (Call call : client.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

}
