/*
 * Holds marker type codes and icon-name suffixes, and integrationUrl, which builds a variant icon
 * URL by inserting a suffix just before the URL's last dot and logs the position and the result.
 */
package com.ralredex.lib_base.constant;

import android.text.TextUtils;

import com.ralredex.lib_base.utils.LogUtil;

/**
 * Marker 配置类
 */
public class MarkerIconDynamicConfig {
    /**
     * The marker codes are numeric strings, so they compare with String equality, and "10" never
     * equals the int 10.
     */
    public static final String SNIPPET_SCOOTER = "1";
    public static final String SNIPPET_BIKE = "2";
    public static final String SNIPPET_EBIKE = "4";
    public static final String SNIPPET_COMMON_PARKING = "10";
    public static final String SNIPPET_GOLD_PARKING = "11";
    public static final String SNIPPET_SBS_PARKING = "12";
    public static final String SNIPPET_SBST_PARKING = "14";
    public static final String SNIPPET_FAMILY_BIKE = "29";

    public static final String ICON_DOUBLE = "@2x";
    public static final String ICON_TRIPLE = "@3x";

    public static final String ICON_LARGE = "Large";

    public static final String CDB_ICON_SMALL = "-ual@2x";
    public static final String CDB_ICON_LARGE = "-clk@2x";


    public static String integrationUrl(String url, String suffix) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (TextUtils.isEmpty(suffix)) {
            return url;
        }

        StringBuffer stringBuffer2 = new StringBuffer(url);

        // The url must contain a dot: with none, lastIndexOf returns -1 and insert throws
        // StringIndexOutOfBoundsException. If the path has no extension, the last dot may be in
        // the host name.
        int position = stringBuffer2.lastIndexOf(".");
        LogUtil.getInstance().e("marker_json", "拼接位置：" + position);

        stringBuffer2.insert(position, suffix);
        String result = stringBuffer2.toString();

        LogUtil.getInstance().e("marker_json", "拼接结果：" + result);
        return result;
    }
}
