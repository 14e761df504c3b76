package io.privonor.core.net

import android.content.pm.PackageInfo
import android.graphics.Point
import android.os.Build
import java.io.File

/**
 * The device and app facts an error report carries, gathered once by
 * [DeviceInfoCollector.collectDeviceInfo].
 */
internal class DeviceDataProvider(
    sprHolder: SharedPreferenceRepository,
    batteryPercentage: Double,
    size: Point,
    batteryCharging: Boolean,
    systemVersion: String,
    timezone: String,
    androidId: String?,
    val bundleId: String,
    val packageLabel: CharSequence,
    val pkgInfo: PackageInfo?,
) : DataProvider {
    val sharedPreferenceRepository: SharedPreferenceRepository = sprHolder
    val currentBatteryLevel: Double? = batteryPercentage.takeIf { it in 0.0..100.0 }
    val screenSize: Point = size
    val isCharging: Boolean = batteryCharging
    val deviceTypeName: String = systemVersion

    /** The app's version code, as the report's build id. */
    val buildId: String = pkgInfo?.let {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode.toString()
        else @Suppress("DEPRECATION") it.versionCode.toString()
    } ?: ""

    /** True when the system is signed with test keys or an su binary is present. */
    val isRooted: Boolean? = Build.TAGS?.contains("test-keys") == true ||
            listOf("/system/bin/su", "/system/xbin/su", "/sbin/su").any { File(it).exists() }

    fun architecture(): String? = Build.SUPPORTED_ABIS.firstOrNull()
}
