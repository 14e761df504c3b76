package io.privonor.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

/**
 * Facility to get any custom metadata exposed in application manifest.
 */
internal class ManifestReader(private val context: Context) {

    /**
     * Read once on first use; a failed read stays null and every lookup then gives its default.
     */
    private val metaData: Bundle? by lazy {
        getManifestMetaData()
    }

    /**
     * Return metadata if present.
     *
     * Returns null if exception occurs.
     */
    private fun getManifestMetaData(): Bundle? = io.privonor.utils.runCatching {
        // API 33 replaced the int flags overload with ApplicationInfoFlags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            ).metaData
        }
        else {
            context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            ).metaData
        }
    }

    /**
     * Return a [Boolean] meta data key or given default value.
     */
    fun readBoolean(key: String, defaultValue: Boolean = false): Boolean {
        // Falls back to defaultValue when there is no meta-data bundle or the key is missing.
        return metaData?.getBoolean(key, defaultValue) ?: defaultValue
    }

    /**
     * Return a [String] meta data key or given default value.
     */
    fun readString(key: String, defaultValue: String? = null): String? {
        return metaData?.getString(key, defaultValue) ?: defaultValue
    }
}
