package util;

import android.content.Context;
import android.provider.Settings;

/** The device's id for request headers: Android's per-app, per-user ANDROID_ID, or "" when unknown. */
public final class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
