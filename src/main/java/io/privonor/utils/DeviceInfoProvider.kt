package io.privonor.utils

import android.os.Build
import java.util.Locale

/**
 * Provides access to information about the device in use.
 */
internal class DeviceInfoProvider {

    fun getDeviceModel(): String {
        // MODEL is the end-user model name; DEVICE is the industrial design name.
        return Build.MODEL
    }

    fun getDeviceName(): String {
        return Build.DEVICE
    }

    fun getLanguage(): String {
        // Read on each call, so a default locale changed at runtime is picked up.
        return Locale.getDefault().language
    }

    fun getOSVersion(): String {
        return Build.VERSION.RELEASE
    }
}
