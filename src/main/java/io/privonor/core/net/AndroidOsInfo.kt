/*
 * Builds the operating-system part of a JSON payload from Android build constants, the JVM's
 * os.version property and the provider's root flag, reading each value once when the object is
 * constructed.
 */
package io.privonor.core.net

import android.os.Build
import org.json.JSONObject

internal class AndroidOsInfo(provider: DataProvider) : JsonSerializable {
    private val release = Build.VERSION.RELEASE
    private val buildId = Build.ID
    private val kernelVersion = try {
        System.getProperty("os.version")
    } catch (e: Exception) {
        null
    }
    /**
     * The cast throws ClassCastException when the provider is not a DeviceDataProvider.
     */
    private val rooted = (provider as DeviceDataProvider).isRooted

    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("name", "Android")
        // Null or empty strings are left out instead of being written as empty fields.
        release?.let { if (it.isNotEmpty()) json.put("version", it) }
        buildId?.let { if (it.isNotEmpty()) json.put("build", it) }
        kernelVersion?.let { if (it.isNotEmpty()) json.put("kernel_version", it) }
        rooted?.let { json.put("rooted", it) }
        return json
    }
}
