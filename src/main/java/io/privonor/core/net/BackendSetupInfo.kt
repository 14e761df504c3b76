/*
 * Plain value class whose only custom member is a hand-built toString.
 */
package io.privonor.core.net

import android.graphics.Point

/**
 * Holds device and app information used for the backend setup
 */
data class BackendSetupInfo(
    val screenSize: Point,
    val appVersion: Long,
    val appId: String,
    val deviceType: String,
    val targetSdkVersion: Int
) {
    /**
     * The output spells the last field targetSDKVersion, so logged text differs from the property
     * name targetSdkVersion.
     */
    override fun toString(): String = "BackendSetupInfo(" +
        "screenSize=$screenSize" +
        ", appVersion=$appVersion" +
        ", appId=$appId" +
        ", deviceType=$deviceType" +
        ", targetSDKVersion=$targetSdkVersion" +
        ")"
}
