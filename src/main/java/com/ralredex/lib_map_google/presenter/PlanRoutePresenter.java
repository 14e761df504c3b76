/*
 * Fetches walking directions between two places from the Google Directions web service and reports
 * parsed routes to a DirectionFinderListener on the main thread. executePlanRoute stores the
 * listener, signals the start and sends the GET. The network callback posts the body (what 1) or
 * error text (what 2) to a main-looper Handler. For a body, parseRoutes reads each route's first
 * leg, decodes its overview polyline with decodePolyline, and calls onDirectionFinderSuccess. Any
 * JSON error becomes getRouteFail. destroy clears the handler and listener so late responses are
 * ignored.
 */
package com.ralredex.lib_map_google.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.android.gms.maps.model.LatLng;
import com.ralredex.lib_base.callback.OkhttpCallBack;
import com.ralredex.lib_base.net.OkhttpClienManager;
import com.ralredex.lib_base.service.config.ConfigServiceManager;
import com.ralredex.lib_base.utils.LogUtil;
import com.ralredex.lib_map_google.bean.Distance;
import com.ralredex.lib_map_google.bean.Duration;
import com.ralredex.lib_map_google.bean.Route;
import com.ralredex.lib_map_google.callback.DirectionFinderListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlanRoutePresenter {

    /**
     * Replaced by every executePlanRoute call; all listener calls check it for null.
     */
    public DirectionFinderListener listener;

    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    LogUtil.getInstance().e("route_plan", "handleMessage -----> success ");
                    String success = (String) msg.obj;
                    // A missing key or wrong type anywhere in the response surfaces here as a
                    // route failure with the exception text.
                    try {
                        parseRoutes(success);
                    } catch (JSONException e) {
                        if(listener != null){
                            listener.getRouteFail(e.toString());
                        }
                    }
                    break;
                case 2:
                    String fail = (String) msg.obj;
                    if(listener != null){
                        listener.getRouteFail(fail);
                    }
                    break;
            }
        }
    };

    public void destroy() {
        if (handler != null) {
            // Removes all pending messages, and the null handler makes the send methods post
            // nothing afterwards.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (listener != null) {
            listener = null;
        }
    }

    /**
     * 功能：将经过编码的点串解码为点的列表
     *
     * @param encodedPoints Encoded polyline string
     */
    public final List<LatLng> decodePolyline(String encodedPoints) {
        // Implements the Encoded Polyline Algorithm: each coordinate is a signed delta from the
        // previous point, scaled by 1e5 and split into 5-bit chunks stored as characters offset by
        // 63.
        int len = encodedPoints.length();
        final List<LatLng> path = new ArrayList<LatLng>();
        int index = 0;
        int lat = 0, lng = 0;

        // Each pass reads one latitude chunk group, then one longitude group; a string ending
        // midway makes charAt throw StringIndexOutOfBoundsException.
        while (index < len) {
            int result = 0;
            int shift = 0;
            int b;
            do {
                b = encodedPoints.charAt(index++) - 63;
                // The low 5 bits are appended at increasing shifts, and bit 0x20 marks that
                // another chunk follows.
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            // The lowest bit holds the sign. For 'A' (65 minus 63 is 2), the result is even, so
            // the delta is 1. For '@' (value 1), it is odd, so the delta is ~0, which is -1.
            int dlat = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            // Deltas accumulate, so every point depends on all earlier ones in the string.
            lat += dlat;

            shift = 0;
            result = 0;
            do {
                b = encodedPoints.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);
            int dlng = ((result & 1) != 0 ? ~(result >> 1) : (result >> 1));
            lng += dlng;

            // The running totals are in 1e5 units, so a total of 1 gives 0.00001 degrees.
            LatLng p = new LatLng(((lat / 1E5)),
                    ((lng / 1E5)));
            path.add(p);
        }

        return path;
    }

    /**
     * google地图规划路线问题
     */
    public void executePlanRoute(String origin, String destination, DirectionFinderListener listener) {
        this.listener = listener;
        // The listener field is still overwritten with null first, which also clears any earlier
        // listener.
        if (listener == null) {
            return;
        }
        // Called before the request, so the listener sees start before any success or failure.
        listener.onDirectionFinderStart();
        String url = buildDirectionsUrl(origin, destination);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("content-type", "application/json");
        OkhttpClienManager.getInstance().getRequest(url, headers, new OkhttpCallBack() {
            @Override
            public void failure(Exception e, String tag) {
                LogUtil.getInstance().e("route_plan", "failure -----> :" + e.toString());
                sendRouteFailureMessage(e.toString());
            }

            @Override
            public void success(Response response) throws JSONException {
                try {
                    String body = response.body().string();
                    if (response.isSuccessful()) {
                        //成功
                        LogUtil.getInstance().e("route_plan", "success -----> isSuccessful:" + body);
                        sendRouteSuccessMessage(body);
                    } else {
                        //失败
                        LogUtil.getInstance().e("route_plan", "success -----> error:" + body);
                        sendRouteFailureMessage(body);
                    }
                } catch (IOException e) {
                    sendRouteFailureMessage(e.toString());
                }
            }
        });
    }

    public final void sendRouteFailureMessage(String res) {
        if (handler != null) {
            handler.removeMessages(2);
            Message message = handler.obtainMessage();
            message.what = 2;
            message.obj = res;
            handler.sendMessage(message);
        }
    }

    public final void sendRouteSuccessMessage(String res) {
        if (handler != null) {
            LogUtil.getInstance().e("route_plan", "getPlanRouteSuccess -----> 1 ");
            handler.removeMessages(1);
            Message message = handler.obtainMessage();
            message.what = 1;
            message.obj = res;
            handler.sendMessage(message);
        } else {
            LogUtil.getInstance().e("route_plan", "getPlanRouteSuccess -----> 2 ");
        }
    }

    public final String buildDirectionsUrl(String origin, String destination) {
        // Origin and destination are inserted exactly as given, for example "31.2,121.4", and the
        // travel mode is always walking.
        String urlWithoutKey = "https://maps.googleapis.com/maps/api/directions/json"
                + "?origin=" + origin
                + "&destination=" + destination + "&mode=walking";
        String url = urlWithoutKey
                + "&key=" + ConfigServiceManager.getInstance().getGoogleKey();
        // the API key is left out of the log
        LogUtil.getInstance().e("route_plan", "getPlanRouteUrl -----> url = " + urlWithoutKey);
        return url;
    }

    public final void parseRoutes(String data) throws JSONException {
        // An empty body returns without calling the listener at all.
        if (TextUtils.isEmpty(data)) {
            LogUtil.getInstance().e("route_plan", "parseJSon -----> null ");
            return;
        }
        JSONObject jsonData = new JSONObject(data);
        String status = jsonData.getString("status");
        LogUtil.getInstance().e("route_plan", " parseJSon -----> "
                + " status =" + status);
        // The status is compared case-insensitively, and any non-OK status passes the whole body
        // to getRouteFail.
        if (!"OK".equalsIgnoreCase(status)) {
            if (listener != null) {
                listener.getRouteFail(data);
            }
            return;
        } else {
            LogUtil.getInstance().e("route_plan", "parseJSon -----> data =" + data);
        }
        List<Route> routes = new ArrayList<Route>();
        // A missing routes array throws, which the handler reports as getRouteFail; an empty array
        // gives an empty list that is still reported as success.
        JSONArray jsonRoutes = jsonData.getJSONArray("routes");
        for (int i = 0; i < jsonRoutes.length(); i++) {
            final JSONObject jsonRoute = jsonRoutes.getJSONObject(i);
            final Route route = new Route();
            final JSONObject overview_polylineJson = jsonRoute.getJSONObject("overview_polyline");
            final JSONArray jsonLegs = jsonRoute.getJSONArray("legs");
            // Only the first leg is read, so distance, duration and endpoints describe that leg
            // alone.
            final JSONObject jsonLeg = jsonLegs.getJSONObject(0);
            final JSONObject jsonDistance = jsonLeg.getJSONObject("distance");
            final JSONObject jsonDuration = jsonLeg.getJSONObject("duration");
            final JSONObject jsonEndLocation = jsonLeg.getJSONObject("end_location");
            final JSONObject jsonStartLocation = jsonLeg.getJSONObject("start_location");

            // The service gives distance values in meters and duration values in seconds,
            // alongside display text.
            route.setDistance(new Distance(jsonDistance.getString("text"), jsonDistance
                    .getInt("value")));
            route.setDuration(new Duration(jsonDuration.getString("text"), jsonDuration
                    .getInt("value")));
            route.setEndAddress(jsonLeg.getString("end_address"));
            route.setStartAddress(jsonLeg.getString("start_address"));
            route.setStartLocation(new LatLng(jsonStartLocation
                    .getDouble("lat"), jsonStartLocation.getDouble("lng")));
            route.setEndLocation(new LatLng(jsonEndLocation.getDouble("lat"), jsonEndLocation
                    .getDouble("lng")));
            // Points come from the route-level overview polyline, not from individual steps.
            route.setPoints(decodePolyline(overview_polylineJson.getString("points")));
            routes.add(route);
        }
        // Reached only when every route parsed; one bad route throws and discards all of them.
        if (listener != null) {
            listener.onDirectionFinderSuccess(routes);
        }
    }
}
