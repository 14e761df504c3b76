/*
 * Turns a latitude and longitude into a country code and current city through the Google Geocoding
 * web API, and reports the outcome to one ICountryAreaCallback. getCountryArea stores the
 * callback, binds a Handler to the caller's Looper and sends an OkHttp GET. The network callbacks
 * only post the body or error text to that Handler, so parsing and every callback method run on
 * the Looper thread. parseResponse branches on the API status. parseResults reads the first
 * result, stores its locality in LastKnowLocation and reports its country short_name.
 * fallbackDefaultCountry supplies a cached or fixed code when no country can be read, and
 * clearResource drops pending messages and the callback.
 */
package com.ralredex.lib_location_google.region;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.ralredex.lib_base.callback.ICountryAreaCallback;
import com.ralredex.lib_base.callback.OkhttpCallBack;
import com.ralredex.lib_base.config.LastKnowLocation;
import com.ralredex.lib_base.net.OkhttpClienManager;
import com.ralredex.lib_base.service.config.ConfigServiceManager;
import com.ralredex.lib_base.utils.LogUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance holds a single callback and handler, so a second getCountryArea call before
 * the first response replaces the callback, and both responses reach the newer one.
 */
public class GoogleAddress {
    private Handler handler;
    private ICountryAreaCallback callback;

    /**
     * The JVM initializes this nested holder on first access from getInstance, so the instance is
     * created lazily and only once.
     */
    private static class SingletonHolder{
        private static final GoogleAddress instance = new GoogleAddress();
        public static GoogleAddress getInstance(){
            return instance;
        }
    }

    public static GoogleAddress getInstance() {
        return SingletonHolder.getInstance();
    }

    //------------------- handler 消息常量 -----------------
    private final int NET_SUCCESS = 0x01;
    /**
     * These are the what codes ResultHandler switches on; initialized final ints are constant
     * expressions, which makes them legal case labels.
     */
    private final int NET_FAILURE = 0x02;
    //------------------------------------------------------

    //----------------资源释放的方法-----------------------------------------
    public void clearResource() {
        //移除Handler等待队列中等待处理的数据
        if(null != handler){
            // A null token removes every pending message, so a response that was posted but not
            // yet handled never reaches a callback.
            handler.removeCallbacksAndMessages(null);
            // With the handler null, postSuccessMessage and postFailureMessage drop later
            // responses, and the next getCountryArea creates a new handler on its caller's Looper.
            handler = null;
        }

        // callback 不为空，则置空
        if(callback != null ){
            callback = null;
        }
    }

    //-------------------解析地理位置信息------------------------
    private void extractLocality(JSONArray addressArray) {
        try {
            // Components are scanned in order and the scan stops at the first whose types include
            // locality; if none matches, the stored current city is left unchanged.
            for (int i = 0; i < addressArray.length(); i++) {
                JSONObject componentObj = addressArray.getJSONObject(i);
                // getJSONArray throws when a component has no types, which ends the scan through
                // the catch below without storing a city.
                JSONArray typeArr = componentObj.getJSONArray("types");
                if (typeArr != null && typeArr.length() > 0) {
                    for (int j = 0; j < typeArr.length(); j++) {
                        if ("locality".equalsIgnoreCase(typeArr.getString(j))) {
                            // opt returns null for a missing long_name, and that null is cast and
                            // stored as the city.
                            String city = (String) componentObj.opt("long_name");
                            //将当前城市的名称，存储起来
                            LastKnowLocation.getInstance().setCurrentCity(city);

                            LogUtil.getInstance().e("region_google", "区域检查 address ----------> GoogleApi 当前所在城市：" + city);

                            return;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //解析 results 数据
    private void parseResults(JSONObject response) {
        // optJSONArray returns null instead of throwing when results is absent or not an array,
        // and the check below treats that like an empty list.
        JSONArray resultArray = response.optJSONArray("results");

        //首先判断 results 节点不为空，且长度大于 0
        if (null != resultArray && resultArray.length() > 0) {
            try {
                // Only the first result is read; any later results are ignored.
                JSONObject resultObj = resultArray.getJSONObject(0);
                JSONArray addressArray = resultObj.optJSONArray("address_components");

                if (addressArray == null || addressArray.length() <= 0) {
                    LogUtil.getInstance().e("region_google", "区域检查 address ----------> addressComponentList 为空");

                    //地址解析失败，取本地缓存，如果本地缓存为空，默认设置新加坡区域码
                    fallbackDefaultCountry();
                    return;
                }

                //获取当前所在 city
                extractLocality(addressArray);

                for (int i = 0; i < addressArray.length(); i++) {
                    JSONObject componentObj = addressArray.getJSONObject(i);
                    JSONArray typeArr = componentObj.getJSONArray("types");

                    //如果 addressArray 不为空，且长度大于 0，则循环解析
                    if (typeArr != null && typeArr.length() > 0) {
                        for (int j = 0; j < typeArr.length(); j++) {

                            //如果类型是 country 标记，表明找到当前国家的缩写了
                            if ("country".equalsIgnoreCase(typeArr.getString(j))) {
                                // The country's short_name, not its long_name, is what gets
                                // reported as the region code.
                                String regionCode = (String) componentObj.opt("short_name");
                                LogUtil.getInstance().e("region_google", "区域检查 address ----------> GoogleApi 当前所在国家：" + regionCode);

                                if (callback != null) {
                                    callback.getCountryAreaSuccess(regionCode);
                                }

                                //处理成功，则立即 return
                                return;
                            }
                        }
                    }
                }

                //地址解析失败，取本地缓存，如果本地缓存为空，默认设置新加坡区域码
                fallbackDefaultCountry();
            } catch (JSONException e) {
                // A component that breaks parsing ends here with only a stack trace, and in that
                // case no callback method is invoked.
                e.printStackTrace();
            }
        } else {
            // Covers both a missing results node and an empty array, and both lead to the fallback
            // code.
            LogUtil.getInstance().e("region_google", "区域检查 address ----------> results 为空");

            //地址解析失败，取本地缓存，如果本地缓存为空，默认设置新加坡区域码
            fallbackDefaultCountry();
        }
    }
    //----------------------------------------------------------
    /**
     * 根据经纬度获取城市名称、区域编号
     */
    public void getCountryArea(double lat, double lng, ICountryAreaCallback callback) {

        // The callback is replaced on every call, so only the most recent caller hears the result.
        this.callback = callback;

        // 声明Handler 变量，来处理从服务器接口 获取数据之后的 结果响应
        if (handler == null) {
            // Looper.myLooper() ties delivery to the calling thread, so the caller must run on a
            // thread with a Looper; the handler is reused by later calls until clearResource.
            handler = new ResultHandler(Looper.myLooper());
        }

        requestGeocode(lat, lng);

    }

    private void requestGeocode(double latitude, double longitude) {
        final String url = buildGeocodeUrl(latitude, longitude);

        // 请求数据的头部
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put("content-type", "application/json");

        // Both callbacks only forward text to the handler, which moves all JSON parsing and
        // callback invocation onto the handler's Looper thread.
        OkhttpClienManager.getInstance().getRequest(url, headerMap, new OkhttpCallBack() {
            @Override
            public void failure(Exception e, String result) {
                LogUtil.getInstance().e("region_google", "区域检查 address ----------> googleApi 网络原因地理编码失败:" + e.toString());
                postFailureMessage(e.toString());
            }

            @Override
            public void success(Response response) throws JSONException {
                try {
                    // The body is read before the status check, so for an unsuccessful HTTP status
                    // the error body text becomes the failure result.
                    String rs = response.body().string();
                    if (response.isSuccessful()) {
                        LogUtil.getInstance().e("region_google", "区域检查 address ----------> GoogleApi  网络请求成功:" + rs);

                        postSuccessMessage(rs);
                    } else {
                        LogUtil.getInstance().e("region_google", "区域检查 address ----------> googleApi 网络请求失败:" + rs);

                        postFailureMessage(rs);
                    }
                } catch (IOException e) {
                    // A failed body read is reported like a network failure, with the exception
                    // text as the result.
                    postFailureMessage(e.toString());
                }
            }
        });
    }

    private static String buildGeocodeUrl(double latitude, double longitude) {
        LogUtil.getInstance().e("region_google", "区域检查 address ----------> GoogleApi  当前位置:" + latitude + "," + longitude);

        // String.valueOf uses Double.toString, which always writes a dot decimal, so 1.3521 stays
        // "1.3521" whatever the device locale; result_type limits entries to country and locality,
        // and language=en asks for English names.
        return String.format("https://maps.googleapis.com/maps/api/geocode/json?latlng=%s,%s&key=%s&result_type=country|locality&language=en", String.valueOf(latitude), String.valueOf(longitude), ConfigServiceManager.getInstance().getGoogleKey());
    }

    private void fallbackDefaultCountry() {
        // Without a callback there is nobody to notify, so the cached code is not even read.
        if (callback == null) {
            return;
        }
        // return cached country code if any
        String lastCountryCode = ConfigServiceManager.getInstance().getLastCountryCode();
        if (TextUtils.isEmpty(lastCountryCode)) {
            // falls back to SG
            lastCountryCode = "SG";
        }
        // The code goes through getDefaultCountryCode rather than getCountryAreaSuccess, which
        // lets the caller tell a fallback code from a geocoded one.
        callback.getDefaultCountryCode(lastCountryCode);
    }
    //-----------------------------------------------------------------------
    //--------------------post 数据到 主线程 ------------------------------
    private void postSuccessMessage(String rs) {
        if (null != handler) {
            // Any earlier unhandled success message is removed first, so at most one success waits
            // in the queue; a pending failure message is left in place.
            handler.removeMessages(NET_SUCCESS);
            Message msg = handler.obtainMessage();
            msg.what = NET_SUCCESS;
            msg.obj = rs;
            handler.sendMessage(msg);
        }
    }

    private void postFailureMessage(String result) {
        if (null != handler) {
            //避免之前发送的网络请求结果，这里将之前的结果清除掉
            handler.removeMessages(NET_FAILURE);

            //处理下一个消息
            Message msg = handler.obtainMessage();
            // Failure messages carry the error body or exception text, which ResultHandler passes
            // on as the result string.
            msg.what = NET_FAILURE;
            msg.obj = result;
            handler.sendMessage(msg);
        }
    }

    //解析接口返回的数据
    private void parseResponse(final String result) {
        try {
            JSONObject response = new JSONObject(result);
            // A response with no status field falls through to the last branch, which uses the
            // cached or fixed fallback code.
            String status = response.optString("status");

            if ("OK".equalsIgnoreCase(status)) {
                // success
                parseResults(response);
            } else if ("ZERO_RESULTS".equalsIgnoreCase(status)) {
                // ZERO_RESULTS goes to getCountryInfoFail without any fallback code, unlike every
                // other non-OK status.
                if (callback != null) {
                    callback.getCountryInfoFail();
                }
            } else {
                // failed address request
                //地址请求失败
                LogUtil.getInstance().e("region_google", "区域检查 address ----------> GoogleApi  位置请求失败");

                //地址解析失败，取本地缓存，如果本地缓存为空，默认设置新加坡区域码
                fallbackDefaultCountry();
            }
        } catch (JSONException exception) {
            // Reached when a successful HTTP body is not valid JSON; the raw text is passed to
            // getCountryAreaFail together with the exception.
            LogUtil.getInstance().e("region_google", "区域检查 address ----------> GoogleApi  位置请求后，解析异常");

            if (callback != null) {
                callback.getCountryAreaFail(exception, result);
            }
        }
    }

    /**
     * Being a non-static inner class, it reads the outer instance's current callback when each
     * message is handled, on the Looper it was built with.
     */
    private class ResultHandler extends Handler {
        private ResultHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            String result;
            switch (msg.what) {
                case NET_SUCCESS:
                    result = (String) msg.obj;
                    parseResponse(result);
                    break;
                case NET_FAILURE:
                    result = (String) msg.obj;
                    if (getCallback() != null) {
                        // Network failures carry no exception object: null is passed, and result
                        // holds the error body or exception text.
                        getCallback().getCountryAreaFail(null, result);
                    }
                    break;
            }
        }
    }

    private ICountryAreaCallback getCallback(){
        return this.callback;
    }
}
