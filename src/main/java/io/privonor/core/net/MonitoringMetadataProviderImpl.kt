/*
 * Supplies monitoring metadata from the SDK info, device info and preference sources given to the
 * constructor; the platform is a fixed value.
 */
package io.privonor.core.net

import io.privonor.internal.SDKInfoProvider
import io.privonor.monitoring.SDKMonitoringMetadataProvider
import io.privonor.utils.DeviceInfoProvider

internal class MonitoringMetadataProviderImpl(private val sdkInfoProvider: SDKInfoProvider,
                                              private val deviceInfoProvider: DeviceInfoProvider,
                                              private val sharedPreferenceRepository: SharedPreferenceRepository) : SDKMonitoringMetadataProvider {

    override fun getSDKVersion(): String {
        return sdkInfoProvider.versionName
    }

    override fun getWrapper(): String {
        // Falls back to "Java" when no wrapper name has been set.
        return WrapperNameHolder.wrapperName ?: "Java"
    }

    override fun getOSVersion(): String {
        return deviceInfoProvider.osVersion
    }

    override fun getPlatform(): String {
        return "Android"
    }

    override fun getSDKHash(): String? {
        // Returns null when nothing is stored under "h".
        return sharedPreferenceRepository.getValue("h",
            String::class.java,
            null)
    }
 }
