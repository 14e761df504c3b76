/*
 * Turns a latitude and longitude into a country code and a city name by calling the Google
 * Geocoding web API through the shared HttpClient. locate stores the listener, binds a handler to
 * the calling thread's looper and starts the request. The HTTP callback hands the body or the
 * error text to that handler, so parsing and listener calls run on the caller's thread. A parsed
 * city goes to LocationProvider and the country comes back through onSuccess; when no usable reply
 * arrives, a configured country is sent through onStart instead. There is one shared instance, so
 * every caller shares the listener and the handler until release.
 */
package geocode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.callback2.HttpCallback;
import app.callback2.RequestListener2;

import app.util.Logger;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

import java.io.IOException;
import java.util.HashMap;

import location.LocationProvider;

import net.HttpClient;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 实现机制：根据坐标通过Google地理编码获取所在国家和城市。
 */
public class GoogleGeocoder {

    //发起位置请求
    public void locate(double latitude, double longitude, RequestListener2 listener) {
        // Each call replaces the listener, so if locate is called again before the first reply
        // arrives, both replies go to the newer listener.
        this.listener = listener;
        // The handler is built only once and stays bound to the first caller's looper until
        // release, so locate must be called on a thread that has a Looper.
        if (null == handler) {
            handler = new GeocodeHandler(Looper.myLooper());
        }
        requestGeocode(latitude, longitude);
    }

    //取消位置请求
    public void release() {
        // Clearing pending messages and nulling the handler makes postResponse and postError drop
        // any HTTP reply that arrives later, so the listener hears nothing after release.
        if (null != this.handler) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
        if (null != this.listener) {
            this.listener = null;
        }
    }

    /**
     * Carries results back to the locate caller's thread; it is null before the first locate and
     * after release.
     */
    private GeocodeHandler handler;
    private RequestListener2 listener;

    /**
     * Holder defers building the single instance until getInstance first runs, and JVM class
     * initialisation makes that creation happen once across threads.
     */
    private static class Holder{
        private static final GoogleGeocoder instance = new GoogleGeocoder();
        public static GoogleGeocoder getInstance() {
            return instance;
        }
    }

    private GoogleGeocoder() { }

    public static GoogleGeocoder getInstance() {
        return Holder.getInstance();
    }

    //1：请求成功的响应内容，2：请求失败信息
    private class GeocodeHandler extends Handler {
        public GeocodeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // This runs on the handler's looper thread, so every listener call reached from
            // parsing happens there and never on OkHttp's worker thread.
            switch (msg.what) {
                case 1:
                    String response = (String) msg.obj;
                    parseResponse(response);
                    break;
                case 2:
                    String errorMsg = (String) msg.obj;
                    if (null != listener) {
                        // Network and HTTP failures reach the listener as a null exception plus
                        // the error text.
                        listener.onFailure(null, errorMsg);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void postResponse(String response) {
        if (null != handler) {
            // Removing a still-queued response keeps only the newest one when two replies arrive
            // before the looper gets to them.
            handler.removeMessages(1);
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = response;
            handler.sendMessage(msg);
        }
    }

    private void postError(String errorMsg) {
        if (null != handler) {
            // Works like postResponse for errors: only the newest undelivered error stays queued.
            handler.removeMessages(2);
            Message msg = handler.obtainMessage();
            msg.what = 2;
            msg.obj = errorMsg;
            handler.sendMessage(msg);
        }
    }

    /**
     * The host can be overridden with the ebike.outside system property. String.valueOf always
     * prints a dot decimal, so 1.3521 and 103.8198 become latlng=1.3521,103.8198 whatever the
     * device locale.
     */
    private static String buildUrl(double latitude, double longitude) {
        Logger.getInstance().log("region_google", "区域检查 address ----------> GoogleApi  当前位置:" + latitude + "," + longitude);
        // Results are limited to country and locality types (the | sent as %7C) and names come back in English.
        return String.format(System.getProperty("ebike.outside", "https://maps.googleapis.com") + "/maps/api/geocode/json?latlng=%s,%s&key=%s&result_type=country%%7Clocality&language=en",
                String.valueOf(latitude), String.valueOf(longitude), ConfigServiceManager.getInstance().getGoogleKey());
    }

    //请求Google位置
    private void requestGeocode(double latitude, double longitude) {
        String requestUrl = buildUrl(latitude, longitude);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        // This callback runs on OkHttp's worker thread, which is why results go through
        // postResponse and postError instead of reaching the listener directly.
        HttpClient.getInstance().get(requestUrl, headers, new HttpCallback() {
            @Override
            public void onError(Exception e, String rawData) {
                Logger.getInstance().log("region_google", "区域检查 address ----------> googleApi 网络原因地理编码失败:" + e.toString());
                postError(e.toString());
            }

            @Override
            public void onResponse(Response response) throws JSONException {
                try {
                    // The body is read before the status check so that a non-2xx reply passes its
                    // body text on as the error message.
                    String info = response.body().string();
                    if (response.isSuccessful()) {
                        Logger.getInstance().log("region_google", "区域检查 address ----------> GoogleApi  网络请求成功:" + info);
                        postResponse(info);
                    } else {
                        Logger.getInstance().log("region_google", "区域检查 address ----------> googleApi 网络请求失败:" + info);
                        postError(info);
                    }
                }catch (IOException e){
                    postError(e.toString());
                }
            }
        });
    }

    private void parseResponse(String response) {
        try {
            JSONObject baseObj = new JSONObject(response);
            String requestStatus = baseObj.optString("status");
            // The status picks the path: OK parses the results, ZERO_RESULTS ends with onComplete
            // and no country, and any other status uses the fallback country.
            if ("OK".equalsIgnoreCase(requestStatus)) {  //请求正常
                parseAddress(baseObj);
            } else if ("ZERO_RESULTS".equalsIgnoreCase(requestStatus)) { //请求完成，但位置不存在
                if (null != listener) {
                    listener.onComplete();
                }
            } else {
                Logger.getInstance().log("region_google", "区域检查 address ----------> GoogleApi  位置请求失败");
                fallbackCountry();
            }
        }catch (JSONException e){
            Logger.getInstance().log("region_google", "区域检查 address ----------> GoogleApi  位置请求后，解析异常");
            // Reply text that is not valid JSON goes to onFailure together with the raw text.
            RequestListener2 listener = this.listener;
            if (null != listener) {
                listener.onFailure(e,response);
            }
        }
    }

    private void parseAddress(JSONObject addressObj) {
        JSONArray addressArr = addressObj.optJSONArray("results");
        JSONArray addressComponentList;
        try {
            if (null == addressArr || addressArr.length() <= 0) {
                Logger.getInstance().log("region_google", "区域检查 address ----------> results 为空");
                fallbackCountry();
                return;
            }

            // Only the first result is read; any further results are ignored.
            JSONObject itemObj = addressArr.getJSONObject(0);
            addressComponentList = itemObj.optJSONArray("address_components");
            if (null == addressComponentList || addressComponentList.length() <= 0) {
                Logger.getInstance().log("region_google", "区域检查 address ----------> addressComponentList 为空");
                fallbackCountry();
                return;
            }
            // The city lookup runs first and handles its own JSON errors, so a missing locality
            // does not stop the country lookup.
            findLocality(addressComponentList);  //当前所在城市

            // Example: the components [{long_name Paris, types [locality, political]}, {short_name
            // FR, types [country, political]}] set the city to Paris and report FR through
            // onSuccess; a list with no country type reaches fallbackCountry.
            for (int i = 0; i < addressComponentList.length(); i++) {
                JSONObject addressComponentObj = addressComponentList.getJSONObject(i);
                JSONArray typeList = addressComponentObj.getJSONArray("types");
                if (null == typeList || typeList.length() <= 0) {
                    continue;
                }
                for (int j = 0; j < typeList.length(); j++) {
                    if ("country".equalsIgnoreCase(typeList.getString(j))) { //国家
                        String countryCode = (String) addressComponentObj.opt("short_name");
                        Logger.getInstance().log("region_google", "区域检查 address ----------> GoogleApi 当前所在国家："+countryCode);
                        RequestListener2 listener = this.listener;
                        if (null != listener) {
                            listener.onSuccess(countryCode);
                        }
                        return;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        fallbackCountry();
    }

    //获取当前所在城市
    private void findLocality(JSONArray addressComponentList) {
        try {
            JSONArray typeArr;
            // The first component whose types include locality wins; its long_name is stored as
            // the current city and the search stops.
            for (int i = 0; i < addressComponentList.length(); i++) {
                JSONObject itemObj = addressComponentList.getJSONObject(i);
                typeArr = itemObj.getJSONArray("types");
                if (null == typeArr || typeArr.length() <= 0) {
                    continue;
                }
                for (int j = 0; j < typeArr.length(); j++) {
                    if ("locality".equalsIgnoreCase(typeArr.getString(j))) {
                        String city = (String) itemObj.opt("long_name");
                        LocationProvider.getInstance().setCity(city);
                        Logger.getInstance().log("region_google", "区域检查 address ----------> GoogleApi 当前所在城市："+city);
                        return;
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    private void fallbackCountry() {
        // With no listener there is no one to notify, so the config lookup is skipped.
        if (null == listener) {
            return;
        }
        // The configured country code comes first, and an empty or null value becomes the literal
        // SG. The result goes to onStart rather than onSuccess, so the listener gets it on a
        // different callback from a geocoded country.
        String countryCode = ConfigServiceManager.getInstance().countryCode();
        if(TextUtils.isEmpty(countryCode)){
            countryCode = "SG";
        }
        listener.onStart(countryCode);
    }

}
