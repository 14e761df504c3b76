package app.util5;

import android.content.Context;

import com.ralredex.ebike.utils.NetworkStateUtils;

/**
 * The network state under the names the app's core reads it by; NetworkStateUtils does the work.
 * getNetworkType gives 0 for Wi-Fi, 1 for mobile data and -1 otherwise.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    public static int getNetworkType(Context context) {
        return NetworkStateUtils.getNetworkStateType(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkStateUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetworkStateUtils.isNetworkAvailable(context);
    }
}
