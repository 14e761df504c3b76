/*
 * Helpers for query strings: append parameters with Uri.Builder, read one parameter, and rewrite
 * one parameter's value with a regex.
 */
package com.ralredex.lib_base.utils;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

public class UrlUtils {
    public static String addParameter(String url, HashMap<String,String>map) {
        Uri uri = Uri.parse(url);
        Uri.Builder uriBuilder = uri.buildUpon();
        for(String key:map.keySet())
        {
            // Keys and values are encoded and added after existing ones, so a key already present
            // appears twice; order follows the HashMap's iteration.
            uriBuilder.appendQueryParameter(key,map.get(key));
        }
        Uri newUri = uriBuilder.build();
        return newUri.toString();
    }


    /**
     * 根据 URL 获取指定的参数值
     */
    public static String getValueByKey(String url, String key) {
        Uri uri = Uri.parse(url);
        return uri.getQueryParameter(key);
    }


    /**
     * 根据 URL替换对应的参数值
     *
     * @param key 参数名
     */
    public static String replace(String url, String key,String newValue) {
        if(TextUtils.isEmpty(url)||TextUtils.isEmpty(key))
        {
            return url;
        }
        // The lookbehind matches key= only at the start or after ? or &, so replacing "id" in
        // "a?pid=1&id=2" changes only "id=2"; key acts as a regex.
        url = url.replaceAll("(?<=^|[?&])("+key+"=[^&]*)", key + "=" + newValue);
        return url;
    }

}
