/*
 * Fetches a KML document with an HTTP GET and parses it into a KmlLayer tied to the given map. It
 * returns null for a blank URL, a null map or context, or any failure, and logs failures together
 * with the URL.
 */
package com.ralredex.lib_map_google.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.maps.GoogleMap;
import com.google.maps.android.data.kml.KmlLayer;
import com.ralredex.lib_base.utils.LogUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class KmlLayerUtil {

    public static KmlLayer getKmlLayer(String url, GoogleMap map, Context context){
        if(TextUtils.isEmpty(url) || map == null || context== null)
            return null;

        URL mURL;
        HttpURLConnection conn = null;
        KmlLayer layer = null;
        try {
            mURL = new URL(url);
            conn = (HttpURLConnection)mURL.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(1000*20);
            InputStream inputStream = conn.getInputStream();
            // The layer is only built here, not shown on the map; the caller still has to call
            // addLayerToMap.
            layer = new KmlLayer(map,inputStream,context);
        } catch (Exception e) {
            LogUtil.getInstance().e("request","地址"+url+"\n "+"获取输入流失败："+e.getMessage());
        } finally {
            // Runs on success and on failure alike; errors from disconnect are ignored so they
            // cannot replace the result.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {

                }
            }
        }
        return layer;
    }
}
