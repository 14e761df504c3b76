package io.privonor.core.net

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

internal object SystemPackageChecker {
    // Package name prefixes of platform and vendor components
    val systemPackagePrefixes = listOf(
        "android.", "androidx.", "com.android.", "com.asus.", "com.att.", "com.chrome.",
        "com.color.", "com.dsi.", "com.dsl.", "com.fingerprints.", "com.hicloud.", "com.huawei.",
        "com.knox.", "com.lenovo.", "com.lge.", "com.lguplus.", "com.mediatek.", "com.mi.",
        "com.monotype.", "com.motorola.", "com.oneplus.", "com.oppo.", "com.osp.", "com.qti.",
        "com.qualcomm.", "com.quicinc.", "com.realme.", "com.samsung.", "com.sec.", "com.skms.",
        "com.sonyericsson.", "com.sonymobile.", "com.swiftkey.", "com.tmobile.", "com.transsion.",
        "com.uplus.", "com.verizon.", "com.vivo.", "com.wapi.", "com.xiaomi.", "de.telekom.",
        "ohos.media.", "org.codeaurora.", "qualcomm.com."
    )

    /**
     * Checks if a package is a system component.
     *
     * @param packageManager The PackageManager instance
     * @param packageId The package name to check
     * @param checkKnownPrefixes If true, packages with a known vendor prefix also count as system components
     * @return true if the package is a system component
     */
    @JvmStatic
    internal fun isSystemPackage(
        packageManager: PackageManager,
        packageId: String,
        checkKnownPrefixes: Boolean,
    ): Boolean {
        return try {
            val packageInfo = packageManager.getApplicationInfo(packageId, 0)
            // The FLAG_SYSTEM bit decides on its own; prefixes are checked only when the flag is
            // absent.
            if ((packageInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0) {
                true
            } else {
                // Prefixes end with a dot, so "com.mi.app" matches "com.mi." while "com.mixer"
                // does not.
                checkKnownPrefixes && systemPackagePrefixes.any(packageInfo.packageName::startsWith)
            }
        } catch (_: Exception) {
            false
        }
    }
}
