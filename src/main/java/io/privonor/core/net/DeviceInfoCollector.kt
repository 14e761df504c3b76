/*
 * Gathers a snapshot of device and app facts into a DeviceDataProvider. It covers battery charge
 * state and percentage, device type, package name, label and info, timezone, Android ID, screen
 * size and stored preferences. Separate readers give total and available bytes for the data
 * partition and for external storage. Each reader multiplies block size by block count. The
 * external readers return null when that storage is not mounted.
 */
package io.privonor.core.net

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.Environment
import android.os.StatFs
import android.provider.Settings
import io.privonor.sdk.internal.DeviceInfoUtils

internal object DeviceInfoCollector {
    fun collectDeviceInfo(context: Context): DeviceDataProvider {
        val batterychangedFilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
        // Registering a null receiver for the sticky ACTION_BATTERY_CHANGED broadcast returns its
        // last intent without subscribing. That result can be null, so each read below falls back
        // to -1.
        val intentData = context.registerReceiver(null, batterychangedFilter)
        val batteryStatus = intentData?.getIntExtra(BatteryManager.EXTRA_STATUS, -1) ?: -1
        // FULL also counts as charging, so a full battery on the charger reports true.
        val batteryCharging = batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING ||
                batteryStatus == BatteryManager.BATTERY_STATUS_FULL

        val batteryLevel = intentData?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: -1
        val batteryScale = intentData?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: -1
        // Converting to Double before dividing keeps the fraction; for example, level 45 on scale
        // 200 gives 100 * 45.0 / 200 = 22.5.
        val batteryPercentage = 100 * batteryLevel.toDouble() / batteryScale

        val systemVersion = DeviceInfoUtils.getDeviceType(context)
        val bundleId = context.packageName
        // A failed lookup leaves pkgInfo null instead of stopping the collection.
        val pkgInfo = try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: Exception) {
            null
        }
        val packageLabel = context.packageManager.getApplicationLabel(context.applicationInfo)
        val timezone = DeviceInfoUtils.checkTimezone()
        val sprHolder = AppContextHolder.preferences.value
        // Settings.Secure.getString can return null, so androidId may be null.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val size = DeviceInfoUtils.getScreenSize(context)

        return DeviceDataProvider(
            sprHolder = sprHolder,
            batteryPercentage = batteryPercentage,
            size = size,
            batteryCharging = batteryCharging,
            systemVersion = systemVersion,
            timezone = timezone,
            androidId = androidId,
            bundleId = bundleId,
            packageLabel = packageLabel,
            pkgInfo = pkgInfo,
        )
    }

    fun getDataTotalBytes(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        // The product is computed in Long, so large partitions fit; for example, 4096-byte blocks
        // times 1,000,000 blocks is 4,096,000,000 bytes.
        return stat.blockSizeLong * stat.blockCountLong
    }

    fun getDataAvailableBytes(): Long {
        val stat = StatFs(Environment.getDataDirectory().path)
        // Counts only blocks available to apps, which can be fewer than the free blocks.
        return stat.blockSizeLong * stat.availableBlocksLong
    }

    fun getExternalTotalBytes(): Long? {
        val state: String = Environment.getExternalStorageState()
        // Any state other than mounted, including read-only or removed, gives null instead of
        // reading sizes from that path.
        if (Environment.MEDIA_MOUNTED != state) {
            return null
        }

        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        return stat.blockSizeLong * stat.blockCountLong
    }

    fun getExternalAvailableBytes(): Long? {
        val state: String = Environment.getExternalStorageState()
        // Same mounted check as getExternalTotalBytes, but here available blocks are multiplied
        // instead of the total.
        if (Environment.MEDIA_MOUNTED != state) {
            return null
        }

        val stat = StatFs(Environment.getExternalStorageDirectory().path)
        return stat.blockSizeLong * stat.availableBlocksLong
    }
}
