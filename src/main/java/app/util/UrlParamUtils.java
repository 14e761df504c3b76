package app.util;

import com.ralredex.lib_base.utils.UrlUtils;

import java.util.HashMap;

/** Query parameters added to a link, under the names the screens use; UrlUtils does the work. */
public final class UrlParamUtils {

    private UrlParamUtils() {
    }

    public static String addParameter(String url, HashMap<String, String> params) {
        return UrlUtils.addParameter(url, params);
    }

    public static String appendParams(String url, HashMap<String, String> params) {
        return UrlUtils.addParameter(url, params);
    }

    public static String buildUrl(String url, HashMap<String, String> params) {
        return UrlUtils.addParameter(url, params);
    }
}
