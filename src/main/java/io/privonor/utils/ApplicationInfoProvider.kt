package io.privonor.utils

import android.content.Context
import android.os.Build

/**
 * Provides all information about application property helpers.
 */
internal class ApplicationInfoProvider(private val context: Context) {

    /**
     * Return [Context.getPackageName].
     */
    fun getCurrentPackageName(): String {
        return context.packageName
    }

    /**
     * Return version code for [packageName], or current [packageName] if not specified.
     */
    fun getVersionCode(packageName: String = context.packageName): Long? {
        // A package that isn't installed, or any other lookup exception, gives null.
        return io.privonor.utils.runCatching {
            // From P on, longVersionCode also carries the major version bits; the int versionCode
            // is used only on older APIs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(packageName, 0).longVersionCode
            }
            else {
                context.packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
            }
        }
    }

    /**
     * Return version name for [packageName], or current [packageName] if not specified.
     */
    fun getVersionName(packageName: String = context.packageName): String? {
        // Null for an unknown package, and also when the package declares no version name.
        return io.privonor.utils.runCatching {
            context.packageManager.getPackageInfo(packageName, 0).versionName
        }
    }
}
