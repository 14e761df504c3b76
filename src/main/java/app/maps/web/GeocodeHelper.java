/*
 * Turns a latitude/longitude pair into a readable address through the Google Geocoding web service
 * and hands the result back on the main thread. requestAddress stores the listener and
 * coordinates, builds the URL and starts an HTTP GET. The network callback posts the raw body, or
 * an error text, to a main-looper Handler as message 1 (success) or 2 (failure). The handler
 * parses the body into the first result's formatted address and calls the listener. After release
 * clears the handler and listener, later replies are dropped.
 */
package app.maps.web;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.callback2.HttpCallback;

import app.util.Logger;

import callback.GeocodeListener;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import net.HttpClient;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GeocodeHelper {
    /**
     * Shared by the handler and requestAddress; each request replaces it, so a reply goes to
     * whichever listener was set last.
     */
    GeocodeListener listener;
    private Handler handler ;
    private String lat;
    private String lng;

    public GeocodeHelper() {
        // Bound to the main looper, so listener callbacks run on the UI thread whichever thread
        // the HTTP client answers on.
        handler = new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message msg) {
                String content;
                switch (msg.what) {
                    case 1:
                        String[] reply = (String[]) msg.obj;
                        content = reply[0];
                        // Empty string when the status is not OK, there are no results, or the
                        // body is not valid JSON; onSuccess is still called in those cases.
                        String address = parseAddress(content);
                        if (listener != null) {
                            // lat and lng are those of the request this reply answers.
                            listener.onSuccess(address,reply[1],reply[2]);
                        }
                        break;
                    case 2:
                        content = (String) msg.obj;
                        if (listener != null) {
                            // The same reason text goes both into a new Exception and into the
                            // message argument.
                            listener.onFailure(new Exception(content),content);
                        }
                        break;
                }
            }
        };
    }

    public static String buildGeocodeUrl(String lat, String lng) {
        StringBuilder urlBuilder = new StringBuilder();
        // Example: lat "22.5" and lng "114.1" give ...latlng=22.5,114.1&sensor=false&key= followed
        // by the configured key; the coordinates are inserted as given, with no encoding.
        urlBuilder.append(String.format("https://maps.googleapis.com/maps/api/geocode/json?latlng=%s,%s&sensor=false&key=%s", new Object[]{lat, lng,  ConfigServiceManager.getInstance().getGoogleKey()}));
        return urlBuilder.toString();
    }

    public void release() {
        if (handler != null) {
            // Drops any reply already queued, and nulling the handler makes sendSuccess and
            // sendFailure discard replies that arrive later.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (listener != null) {
            listener = null;
        }
        lat="";
        lng="";
    }

    public void requestAddress(Context context, String lat, String lng,GeocodeListener listener) {
        this.listener = listener;
        this.lat = lat;
        this.lng = lng;
        String url = buildGeocodeUrl(lat, lng);
        fetchAddress(context, url);
    }


    /**
     * 功能：地名相关功能。
     */
    private void fetchAddress(Context context, String url) {
        // Copied before the asynchronous call so that a later requestAddress overwriting lat and
        // lng cannot change the coordinates reported with this reply.
        final String reqLat = lat;
        final String reqLng = lng;
        String language = ConfigServiceManager.getInstance().getAppLanguage(context);
        // Falls back to the device locale's language code when the app has none configured.
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }

        HashMap<String, String> httpHeader = new HashMap<>();
        httpHeader.put("content-type", "application/json");
        httpHeader.put("accept-language", language);

        HttpClient.getInstance().get(url, httpHeader, new HttpCallback() {
            @Override
            public void onError(Exception ex, String msg) {
                Logger.getInstance().log("city_google", "googleApi 网络原因地理编码失败:" + ex.toString());
                sendFailure(ex.toString());
            }

            @Override
            public void onResponse(Response response) throws JSONException {
                try {
                    // The body is read before the status check so that the text of an unsuccessful
                    // reply can be passed on as the failure reason.
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        Logger.getInstance().log("route", "GoogleApi  网络请求成功:" + body);
                        sendSuccess(body, reqLat, reqLng);
                    } else {
                        Logger.getInstance().log("route", "googleApi 网络请求失败:" + body);
                        sendFailure(body);
                    }
                } catch (IOException e) {
                    sendFailure(e.toString());
                }
            }
        });
    }

    private void sendFailure(String reason) {
        if (handler != null) {
            // Removing an undelivered failure first means only the latest of several queued
            // failures reaches the listener.
            handler.removeMessages(2);
            Message m = handler.obtainMessage();
            m.what = 2;
            m.obj = reason;
            handler.sendMessage(m);
        }
    }

    private void sendSuccess(String content, String reqLat, String reqLng) {
        if (handler != null) {
            // A pending success from an earlier request is replaced by this one, so only the
            // newest queued reply is parsed.
            handler.removeMessages(1);
            Message m = handler.obtainMessage();
            m.what = 1;
            m.obj = new String[]{content, reqLat, reqLng};
            handler.sendMessage(m);
        }
    }

    private String parseAddress(String json) {
        int status_success = 0;
        try {
            JSONObject data = new JSONObject(json);
            String status = data.optString("status");
            if (status.equals("OK")) {
                status_success = 1;
            }

            if (status_success == 1) {
                JSONArray results = data.optJSONArray("results");
                if ((results != null) && (results.length() >= 1)) {
                    JSONObject jsonObject = results.getJSONObject(0);
                    if (jsonObject == null) {
                        Logger.getInstance().log("city", "位置请求成功，但是没有获取数据22222222222222222");
                        return "";
                    }
                    // getJSONArray throws when the first result lacks address_components, and the
                    // catch below turns that into an empty string.
                    JSONArray address_components = jsonObject.getJSONArray("address_components");
                    String formatted_address = (String) jsonObject.opt("formatted_address");
                    if (TextUtils.isEmpty(formatted_address)) {
                        return "";
                    }
                    Logger.getInstance().log("city", "地理位置信息：" + formatted_address);

                    return formatted_address;
                }

                Logger.getInstance().log("city", "位置请求成功，但是没有获取数据1111111111111");
                return "";
            } else {
                Logger.getInstance().log("city", "位置请求失败");
                return "";
            }
        } catch (JSONException t) {
            // 解析失败时返回空字符串
        }
        return "";
    }
}
