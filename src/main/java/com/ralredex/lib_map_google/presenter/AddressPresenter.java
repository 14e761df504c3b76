/*
 * Turns a latitude and longitude into a readable address through the Google Geocoding web service
 * and hands the result to an AdressCallBack on the main thread. getAddressByLatLng stores the
 * callback and coordinates, then requestAddress sends a GET with a language header. The network
 * callback never calls the AdressCallBack itself: it posts a Message to a main-looper Handler,
 * what 1 for a response body and what 2 for an error. handleMessage then extracts
 * formatted_address and calls showAddressMsg or failure. destroy empties the handler and callback
 * so later responses are dropped.
 */
package com.ralredex.lib_map_google.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralredex.lib_base.callback.OkhttpCallBack;
import com.ralredex.lib_base.net.OkhttpClienManager;
import com.ralredex.lib_base.service.config.ConfigServiceManager;
import com.ralredex.lib_base.utils.LogUtil;
import com.ralredex.lib_map_google.callback.AdressCallBack;

import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressPresenter {
    /**
     * Set to null by destroy; both send methods check for null, so a response arriving after
     * destroy posts nothing.
     */
    public Handler handler;
    public AdressCallBack callback;
    /**
     * Last requested coordinates, overwritten by each getAddressByLatLng and blanked by destroy.
     */
    public String lat;
    public String lng;

    public AddressPresenter() {
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                // What 1 carries a String[] of body, latitude and longitude; what 2 carries the
                // error text as a String.
                switch (message.what) {
                    case 1:
                        String[] reply = (String[]) message.obj;
                        String responseStr = reply[0];
                        // Yields an empty string rather than failing when no address can be
                        // extracted, so showAddressMsg may receive "".
                        String address = parseAddressJson(responseStr);
                        if (callback != null) {
                            // lat and lng are those of the request this body answers.
                            callback.showAddressMsg(address, reply[1], reply[2]);
                        }
                        break;
                    case 2:
                        String errorMsg = (String) message.obj;
                        if (callback != null) {
                            callback.failure(new Exception(errorMsg), errorMsg);
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public void destroy() {
        if (handler != null) {
            // Passing null removes every pending message, so neither callback method runs after
            // destroy.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (callback != null) {
            callback = null;
        }
        lat = "";
        lng = "";
    }

    /**
     * 根据经纬度获取地理位置
     *
     * @param lat      纬度
     * @param lng      经度
     * @param callback callback
     */
    public void getAddressByLatLng(Context context, String lat, String lng, AdressCallBack callback) {
        this.callback = callback;
        this.lat = lat;
        this.lng = lng;
        // The fields must be assigned before requestAddress runs, because it snapshots them for
        // the reply.
        String url = buildGeocodeUrl(lat, lng);
        requestAddress(context, url);
    }

    public static String buildGeocodeUrl(String lat, String lng) {
        // For lat "31.2" and lng "121.4", the query becomes latlng=31.2,121.4 followed by the
        // configured key.
        return String.format(
                "https://maps.googleapis.com/maps/api/geocode/json?latlng=%s,%s&sensor=false&key=%s",
                lat, lng, ConfigServiceManager.getInstance().getGoogleKey());
    }

    public final void requestAddress(Context context, String url) {
        // Copied into finals so a later request overwriting the fields cannot change the
        // coordinates reported with this response.
        final String reqLat = lat;
        final String reqLng = lng;
        String language = ConfigServiceManager.getInstance().getAppLanguage(context);
        // Falls back to the device locale's language code, such as "en", when no app language is
        // configured.
        if (TextUtils.isEmpty(language)) {
            language = Locale.getDefault().getLanguage();
        }
        HashMap<String, String> header = new HashMap<>();
        header.put("content-type", "application/json");
        header.put("accept-language", language);
        OkhttpClienManager.getInstance().getRequest(url, header, new OkhttpCallBack() {
            @Override
            public void failure(Exception e, String tag) {
                LogUtil.getInstance().e("city_google", "googleApi 网络原因地理编码失败:" + e.toString());
                sendFailureMessage(e.toString());
            }

            @Override
            public void success(Response response) throws JSONException {
                try {
                    // The body is read before the status check so an error body can be forwarded
                    // as the failure text.
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        //成功
                        LogUtil.getInstance().e("route", "GoogleApi  网络请求成功:" + body);
                        sendSuccessMessage(body, reqLat, reqLng);
                    } else {
                        //失败
                        LogUtil.getInstance().e("route", "googleApi 网络请求失败:" + body);
                        sendFailureMessage(body);
                    }
                } catch (IOException e) {
                    sendFailureMessage(e.toString());
                }
            }
        });
    }

    public final void sendFailureMessage(String res) {
        if (handler != null) {
            // Drops a still-undelivered failure so only the newest one reaches the callback.
            handler.removeMessages(2);
            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = res;
            handler.sendMessage(message);
        }
    }

    public final void sendSuccessMessage(String res, String reqLat, String reqLng) {
        if (handler != null) {
            // Replaces any success not yet handled, so the older body and coordinates are
            // discarded.
            handler.removeMessages(1);
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = new String[]{res, reqLat, reqLng};
            handler.sendMessage(message);
        }
    }

    public final String parseAddressJson(String json) {
        // Stays empty when status is not OK, results is missing or empty, formatted_address is
        // absent or empty, or the JSON is invalid.
        String placeString = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            String status = jsonObject.optString("status");
            if (status.equals("OK")) {
                JSONArray resultsArray = jsonObject.optJSONArray("results");
                if (resultsArray == null || resultsArray.length() < 1) {
                    LogUtil.getInstance().e("city", "位置请求成功，但是没有获取数据1111111111111");
                } else {
                    // Only the first result is used.
                    JSONObject bestObject = resultsArray.getJSONObject(0);
                    if (bestObject == null) {
                        LogUtil.getInstance().e("city", "位置请求成功，但是没有获取数据22222222222222222");
                    } else {
                        //获取address_components
                        bestObject.getJSONArray("address_components");
                        // opt returns null for a missing key, which TextUtils.isEmpty treats as
                        // empty.
                        String formatted_address = (String) bestObject.opt("formatted_address");
                        if(!TextUtils.isEmpty(formatted_address)){
                            placeString = formatted_address;
                            LogUtil.getInstance().e("city", "地理位置信息：" + placeString);
                        }
                    }
                }
            } else {
                LogUtil.getInstance().e("city", "位置请求失败");
            }
        } catch (JSONException e) {
        }
        return placeString;
    }
}
