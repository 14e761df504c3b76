/*
 * Captures a snapshot of device and runtime details once, at construction, and serializes it to
 * JSON for reporting. The init block reads build constants, Java runtime figures, storage sizes
 * and values from the given provider. toJson then writes each field under a snake_case key. The
 * name and screen dimensions are always written, and any other field that is null is left out.
 */
package io.privonor.core.net

import android.os.Build
import android.os.SystemClock
import io.privonor.sdk.internal.DeviceInfoUtils
import java.util.Locale
import java.util.TimeZone
import org.json.JSONObject

/**
 * The provider must be a DeviceDataProvider, because any other DataProvider makes the cast in the
 * init block throw ClassCastException.
 */
internal class DeviceInfo(dataProvider: DataProvider) : JsonSerializable {

    private val name: String
    private val family: String?
    private val model: String?
    private val modelId: String?
    private val arch: String?
    private val batteryLevel: Double?
    private val manufacturer: String?
    private val screenResolution: String?
    private val screenHeightPixels: Int
    private val screenWidthPixels: Int
    private val online: Boolean?
    private val charging: Boolean?
    private val simulator: Boolean?
    private val memorySize: Long?
    private val freeMemory: Long?
    private val usableMemory: Long?
    private val storageSize: Long?
    private val freeStorage: Long?
    private val externalStorageSize: Long?
    private val externalFreeStorage: Long?
    private val bootTime: String?
    private val timezone: String?
    private val language: String?
    private val processorCount: Int?
    private val deviceType: String?

    init {
        with(dataProvider as DeviceDataProvider) {
            name = Build.MODEL
            family = Build.BRAND
            model = Build.MODEL
            modelId = Build.ID
            arch = architecture()
            batteryLevel = currentBatteryLevel
            manufacturer = DeviceInfoUtils.manufacturer()
            // For example, a screen size of x 1080 and y 2400 gives "1080x2400", a height of 2400
            // and a width of 1080.
            screenResolution = "${screenSize.x}x${screenSize.y}"
            screenHeightPixels = screenSize.y
            screenWidthPixels = screenSize.x
            // This is always recorded as true, and no connectivity check is made here.
            online = true
            charging = isCharging
            // This is true when the build fingerprint contains the substring "generic".
            simulator = Build.FINGERPRINT.contains("generic")
            // These three figures describe this process's Java heap as reported by Runtime, not
            // device RAM: the total allocated, the free space within that, and the maximum the
            // heap may grow to.
            memorySize = Runtime.getRuntime().totalMemory()
            freeMemory = Runtime.getRuntime().freeMemory()
            usableMemory = Runtime.getRuntime().maxMemory()
            storageSize = DeviceInfoCollector.getDataTotalBytes()
            freeStorage = DeviceInfoCollector.getDataAvailableBytes()
            externalStorageSize = DeviceInfoCollector.getExternalTotalBytes()
            externalFreeStorage = DeviceInfoCollector.getExternalAvailableBytes()
            // The boot moment is wall-clock time minus the time since boot: with the clock at
            // 1,000,000 ms and 400,000 ms elapsed, 600,000 ms is formatted.
            bootTime = DeviceInfoUtils.formatTime(System.currentTimeMillis() - SystemClock.elapsedRealtime())
            timezone = TimeZone.getDefault().id
            // Locale.toString gives forms such as en_US.
            language = Locale.getDefault().toString()
            processorCount = Runtime.getRuntime().availableProcessors()
            deviceType = deviceTypeName
        }
    }

    override fun toJson(): JSONObject {
        return JSONObject()
            .put("name", name)
            .apply {
                family?.let { put("family", it) }
                model?.let { put("model", it) }
                modelId?.let { put("model_id", it) }
                arch?.let { put("arch", it) }
                batteryLevel?.let { put("battery_level", it) }
                manufacturer?.let { put("manufacturer", it) }
                screenResolution?.let { put("screen_resolution", it) }
                // The pixel counts are plain Ints, so they are always written, even when zero.
                put("screen_height_pixels", screenHeightPixels)
                put("screen_width_pixels", screenWidthPixels)
                online?.let { put("online", it) }
                charging?.let { put("charging", it) }
                simulator?.let { put("simulator", it) }
                memorySize?.let { put("memory_size", it) }
                freeMemory?.let { put("free_memory", it) }
                usableMemory?.let { put("usable_memory", it) }
                storageSize?.let { put("storage_size", it) }
                freeStorage?.let { put("free_storage", it) }
                externalStorageSize?.let { put("external_storage_size", it) }
                externalFreeStorage?.let { put("external_free_storage", it) }
                bootTime?.let { put("boot_time", it) }
                timezone?.let { put("timezone", it) }
                language?.let { put("language", it) }
                processorCount?.let { put("processor_count", it) }
                deviceType?.let { put("device_type", it) }
            }
    }
}
