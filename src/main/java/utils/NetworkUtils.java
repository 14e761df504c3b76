package utils;

import android.content.Context;

import com.ralredex.ebike.manager.EbikeLoginManager;
import com.ralredex.ebike.utils.CommonUtil;
import com.ralredex.ebike.utils.NetworkStateUtils;

import app.util5.AppHelper;

/**
 * Network and small text helpers under the names the screens call; each one hands on to the
 * helper that does the work.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return AppHelper.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return AppHelper.isNetworkAvailable(context);
    }

    public static boolean isNetworkValid(Context context) {
        return AppHelper.isNetworkAvailable(context);
    }

    /** 0 for Wi-Fi, 1 for mobile data, -1 otherwise. */
    public static int getNetworkType(Context context) {
        return NetworkStateUtils.getNetworkStateType(context);
    }

    public static void copyToClipboard(String text, Context context) {
        AppHelper.copyToClipboard(text, context);
    }

    public static void openUrl(Context context, String url) {
        AppHelper.openLinkInBrowser(context, url);
    }

    /** The signed-in user's token; the context is not needed. */
    public static String getLoginToken(Context context) {
        return EbikeLoginManager.getInstance().getLoginToken();
    }

    /** A redeem code as sent: upper case. */
    public static String formatCode(String code) {
        return AppHelper.toUpperSafe(code);
    }

    /** Letters, digits and '-' only. */
    public static boolean isValidCode(String code) {
        return CommonUtil.couponsCodeFilter(code);
    }
}
