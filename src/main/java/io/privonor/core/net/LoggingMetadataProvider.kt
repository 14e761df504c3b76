/*
 * Supplies logging metadata by reading the app, device and SDK info providers, stored preference
 * strings and the current passkey; preference-backed values use a null default, so an unset key
 * gives null.
 */
package io.privonor.core.net

import io.privonor.internal.SDKInfoProvider
import io.privonor.logging.SDKLoggingMetadataProvider
import io.privonor.passkey.PasskeyData
import io.privonor.utils.ApplicationInfoProvider
import io.privonor.utils.DeviceInfoProvider

internal class LoggingMetadataProvider(
    private val applicationInfoProvider: ApplicationInfoProvider,
    private val sdkInfoProvider: SDKInfoProvider,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val sharedPreferenceRepository: SharedPreferenceRepository,
    private val passkeyHolder: PasskeyHolder
) : SDKLoggingMetadataProvider {
    override fun getAppID(): String = applicationInfoProvider.getCurrentPackageName()

    /**
     * Read from preference key "c" with a null default, so an absent key yields null rather than a
     * placeholder.
     */
    override fun getDeviceID(): String? = sharedPreferenceRepository.getValue("c", String::class.java, null) as String?

    override fun getDeviceModel(): String =  deviceInfoProvider.getDeviceModel()

    /**
     * Key "g" is the same key getPlaytimeOptions reads as the user id.
     */
    override fun getExternalUserUUID(): String? = sharedPreferenceRepository.getValue("g", String::class.java, null) as String?

    override fun getOSVersion(): String = deviceInfoProvider.getOSVersion()

    override fun getPlatform(): String = "Android"

    /**
     * Null when no passkey data is held; otherwise the passkey's uuid.
     */
    override fun getRewardsConnectUUID(): String? {
        val passkeyData: PasskeyData? = passkeyHolder.passkeyData

        return when (passkeyData) {
            null -> null
            else -> passkeyData.uuid
        }
    }

    /**
     * Key "h" is the one SharedPreferenceRepository.setSdkHash writes and getPlaytimeOptions
     * reads.
     */
    override fun getSDKHash(): String? = sharedPreferenceRepository.getValue("h", String::class.java, null) as String?

    override fun getSDKVersion(): String = sdkInfoProvider.getVersionName()

    override fun getUserUUID(): String? = sharedPreferenceRepository.getValue("f", String::class.java, null) as String?

    override fun getWrapper(): String = WrapperNameHolder.getWrapperName() ?: "Java"

}
