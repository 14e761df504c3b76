/*
 * Opens a web address in an external app with an ACTION_VIEW intent, taking the address from JSON
 * rather than from a plain URL.
 */
package com.ralredex.ebike.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralredex.ebike.bean.WebUrlInfo;

public class WebUrlUtil {

    /**
     * 通过默认浏览器启动 某一个uri
     * @param activity
     * @param url
     */
    public static void actionUrlByBrowser(Activity activity, String url){
        L.e("request_web", "通过默认浏览器启动Uri ----------> "+url);
        if (TextUtils.isEmpty(url)){
            return ;
        }
        // The url parameter is parsed by Gson as JSON for WebUrlInfo, and only its url field is
        // opened.
        WebUrlInfo webUrlInfo = new Gson().fromJson(url, new TypeToken<WebUrlInfo>(){}.getType());
        if (webUrlInfo == null){
            return ;
        }

        String finalUrl = webUrlInfo.getUrl();
        if (TextUtils.isEmpty(finalUrl)){
            return ;
        }

        // startActivity sits in the try block, so a failure such as no app able to handle the URI
        // is caught here instead of ending the caller.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(finalUrl);
            intent.setData(content_url);
            activity.startActivity(intent);
        }catch (Exception e){
            L.e("request_web", "通过默认浏览器启动Uri",e);
        }
    }
}
