/*
 * Reads the app's manifest meta-data bundle once, on first use, and exposes its "wrapper" entry.
 */
package io.privonor.core.net

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle

class ApplicationMetadata(private val context: Context) {
    /**
     * Resolved on the first read of value and cached after that; metaData is null when the
     * manifest has no meta-data entries.
     */
    internal val metaDataLazy: Lazy<Bundle?> = lazy {
        val packageManager = context.packageManager
        // Tiramisu and later take the flags as an ApplicationInfoFlags object, while older
        // releases use the int overload.
        val applicationInfo: ApplicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val flag = PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            packageManager.getApplicationInfo(context.packageName, flag)
        } else {
            packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        }

        applicationInfo.metaData
    }

    /**
     * Gives "java" when the key is absent and null when there is no bundle.
     */
    fun getWrapper() = metaDataLazy.value?.getString("wrapper", "java")
}
