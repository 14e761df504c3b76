/*
 * Requests a walking route between two points from the Google Directions web service and delivers
 * the parsed routes on the main thread. requestRoute calls the callback's onStart, then issues a
 * GET. The HTTP callback posts the body to a main-looper Handler as message 1, or the error text
 * as message 2. Message 1 is parsed into RoutePath objects, each holding distance, duration,
 * endpoints and a point list decoded from the encoded overview polyline. release empties the
 * handler queue and nulls the handler and callback, so later replies are discarded.
 */
package app.maps.web;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;

import app.callback2.HttpCallback;

import app.util.Logger;

import callback.RouteCallback;

import com.ralredex.lib_base.service.config.ConfigServiceManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import model.Distance;
import model.Duration;
import model.RoutePath;

import net.HttpClient;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能： 路线规划的帮助类
 */

public class RoutePlanHelper {

    /**
     * Set by every requestRoute call and read on the main thread by the handler and by
     * parseRouteJson.
     */
    RouteCallback listener;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            String content;
            switch (msg.what) {
                case 1:
                    Logger.getInstance().log("route_plan", "handleMessage -----> success ");
                    content = (String) msg.obj;
                    try {
                        // Parsing runs on the main thread; any missing field in the reply throws
                        // JSONException, which is reported through onFailure instead of onSuccess.
                        parseRouteJson(content);
                    } catch (JSONException e) {
                        if (listener != null) {
                            listener.onFailure(e.toString());
                        }
                    }
                    break;
                case 2:
                    content = (String) msg.obj;
                    if (listener != null) {
                        listener.onFailure(content);
                    }
                    break;
            }


        }
    };


    /**
     * Decodes the encoded polyline format: each point is a latitude delta followed by a longitude
     * delta, each written as 5-bit chunks offset by 63. The running sums are integers in units of
     * 1e-5 degrees.
     */
    private List<LatLng> parseRoutePoints(String encodedPath) {
        List poly = new ArrayList();
        int len = encodedPath.length();
        //用于保存每次解析后得到的经纬度值
        int index = 0, lat = 0, lng = 0;
        while (index < len) {
            int b, shift = 0, result = 0;
            //每个字符减去63后，低5位为数据，0x20位表示后面还有数据
            do {
                // Example: 'A' is 65, so b = 2; a value below 32 marks the last chunk, leaving
                // result = 2.
                b = encodedPath.charAt(index++) - '?';
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 32);
            //纬度值
            int dlat = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            // Each value is a delta from the previous point, so lat and lng accumulate across the
            // whole string.
            lat += dlat;

            shift = 0;
            result = 0;
            //同上
            do {
                b = encodedPath.charAt(index++) - '?';
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 32);
            //经度值
            int dlng = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            lng += dlng;

            //转换经纬度并放到 list中
            double latd = (double) lat / 1e5;
            double lngd = (double) lng / 1e5;
            LatLng p = new LatLng(latd, lngd);
            poly.add(p);
        }
        return poly;
    }

    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        if (listener != null) {
            listener = null;
        }
    }

    public void requestRoute(String startPoint, String endPoint, RouteCallback listener) {
        this.listener = listener;
        // A null callback returns before any request is made; otherwise onStart is called
        // synchronously before the request starts.
        if (listener != null) {
            listener.onStart();
        } else {
            return;
        }
        String routeUrl = buildRouteUrl(startPoint, endPoint);
        HashMap<String, String> httpHeader = new HashMap<String, String>();
        httpHeader.put("content-type", "application/json");
        HttpClient.getInstance().get(routeUrl, httpHeader, new HttpCallback() {
            @Override
            public void onError(Exception ex, String msg) {
                Logger.getInstance().log("route_plan", "failure -----> :" + ex.toString());
                sendRouteFailure(ex.toString());
            }

            @Override
            public void onResponse(Response response) throws JSONException {

                try {
                    // Read before the status check so that the body of a non-success reply becomes
                    // the failure reason.
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        Logger.getInstance().log("route_plan", "success -----> isSuccessful:" + body);
                        sendRouteSuccess(body);
                    } else {
                        Logger.getInstance().log("route_plan", "success -----> error:" + body);
                        sendRouteFailure(body);
                    }
                } catch (IOException e) {
                    sendRouteFailure(e.toString());
                }
            }
        });
    }

    private void sendRouteFailure(String reason) {
        if (handler != null) {
            // Drops an undelivered earlier failure so only the newest queued one reaches the
            // callback.
            handler.removeMessages(2);
            Message m = handler.obtainMessage();
            m.what = 2;
            m.obj = reason;
            handler.sendMessage(m);
        }
    }

    private void sendRouteSuccess(String content) {
        if (handler != null) {
            Logger.getInstance().log("route_plan", "getPlanRouteSuccess -----> " + "1 ");
            // Replaces a pending success from an earlier request, so only the latest body is
            // parsed.
            handler.removeMessages(1);
            Message m = handler.obtainMessage();
            m.what = 1;
            m.obj = content;
            handler.sendMessage(m);
        } else {
            Logger.getInstance().log("route_plan", "getPlanRouteSuccess -----> " + "2 ");
        }
    }

    private String buildRouteUrl(String startUrl, String endUrl) {
        // Origin and destination are inserted as given, without encoding, and the travel mode is
        // fixed to walking.
        String routeUrl = "https://maps.googleapis.com/maps/api/directions/json?origin="
                + startUrl + "&destination=" + endUrl + "&mode=walking&key=" +
                ConfigServiceManager.getInstance().getGoogleKey();

        // 日志中不输出key
        Logger.getInstance().log("route_plan", "getPlanRouteUrl -----> " + "url = "
                + routeUrl.substring(0, routeUrl.lastIndexOf("&key=") + 5));
        return routeUrl;
    }


    private void parseRouteJson(String str) throws JSONException {

        // An empty body returns without calling either onSuccess or onFailure.
        if (TextUtils.isEmpty(str)) {
            Logger.getInstance().log("route_plan", "parseJSon -----> " + "null ");
            return;
        }

        JSONObject data = new JSONObject(str);

        String status = data.getString("status");

        Logger.getInstance().log("route_plan", " parseJSon ----->  status =" + status);

        // The status comparison ignores case; any other status passes the whole body to onFailure.
        if (!"OK".equalsIgnoreCase(status)) {
            if (listener != null) {
                listener.onFailure(str);
            }
            return;
        }

        Logger.getInstance().log("route_plan", "parseJSon -----> " + "data =" + str);

        List<RoutePath> paths = new ArrayList<>();
        JSONArray routes = data.getJSONArray("routes");
        // An OK reply with an empty routes array yields onSuccess with an empty list.
        for (int i = 0; i < routes.length(); i++) {
            JSONObject route = routes.getJSONObject(i);
            RoutePath routePath = new RoutePath();
            JSONObject overview_polyline = route.getJSONObject("overview_polyline");
            JSONArray legs = route.getJSONArray("legs");
            // Only the first leg of each route is read, so distance, duration and endpoints
            // describe that leg.
            JSONObject legsObject = legs.getJSONObject(0);
            JSONObject distance = legsObject.getJSONObject("distance");
            JSONObject duration = legsObject.getJSONObject("duration");
            JSONObject end_location = legsObject.getJSONObject("end_location");
            JSONObject start_location = legsObject.getJSONObject("start_location");

            // Each Distance and Duration keeps both the display text and the integer value from
            // the reply.
            routePath.setDistance(new Distance(distance.getString("text"), distance.getInt("value")));
            routePath.setDuration(new Duration(duration.getString("text"), duration.getInt("value")));

            routePath.setEndAddress(legsObject.getString("end_address"));
            routePath.setStartAddress(legsObject.getString("start_address"));

            routePath.setStartLocation(new LatLng(start_location.getDouble("lat"), start_location.getDouble("lng")));
            routePath.setEndLocation(new LatLng(end_location.getDouble("lat"), end_location.getDouble("lng")));


            String points = overview_polyline.getString("points");
            // The decoded overview polyline is stored as the route's list of LatLng points.
            routePath.setPoints(parseRoutePoints(points));
            paths.add(routePath);
        }

        if (listener != null) {
            listener.onSuccess(paths);
        }


    }


}
