/*
 * Supplies the process-wide ApiBackend as a no-argument function, building it on first call from
 * device details and holder-provided dependencies, then returning the same instance.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.internal.DeviceInfoUtils

/**
 * Implementing () -> ApiBackend? lets this object be passed wherever a factory lambda of that type
 * is expected.
 */
object BackendApiFactory : () -> ApiBackend? {
    override fun invoke(): ApiBackend? {
        val context = AppContextHolder.appContext

        // Device details and holder values are gathered on every call, even when the instance
        // already exists, and outside the lock, so those lookups never run while it is held.
        val displayMetrics = DeviceInfoUtils.getScreenSize(context)
        val packageName = context.packageName
        val sdkVersion = DeviceInfoUtils.getAppVersion(context)
        val targetSdkVersion = DeviceInfoUtils.getTargetSdkVersion(context)
        val deviceType = DeviceInfoUtils.getDeviceType(context)
        val backendSetupInfo = BackendSetupInfo(
            displayMetrics,
            sdkVersion,
            packageName,
            deviceType,
            targetSdkVersion
        )

        val sharedPreferenceRepository = AppContextHolder.sharedPreferenceRepository.value
        val passkeyHolder = AppContextHolder.passkeyHolder.value
        val localization = AppContextHolder.localization.value
        val manifestHolder = AppContextHolder.manifestHolder.value
        val sessionHolder = AppContextHolder.sessionHolder.value
        val storageHolder = AppContextHolder.storageHolder.value
        val fullAppListState = AppContextHolder.fullAppListState.value

        // Locking on the ApiBackend class object makes the null check and assignment atomic for
        // all callers that lock on it, so two threads cannot both construct an instance.
        return synchronized(ApiBackend::class.java) {
            try {
                if (ApiBackend.instance == null) {
                    ApiBackend.instance = ApiBackend(
                        sharedPreferenceRepository,
                        backendSetupInfo,
                        passkeyHolder,
                        localization,
                        manifestHolder,
                        sessionHolder,
                        storageHolder,
                        fullAppListState
                    )
                }
                ApiBackend.instance
            } catch (e: IllegalStateException) {
                LoggerHolder.logger.value
                    .error("Error while instantiating Backend API helper.")
                    .withTag(ApiBackend.logTag)
                    .withError(e)
                    .log()

                throw PlaytimeException(e)
            }
        }
    }
}
