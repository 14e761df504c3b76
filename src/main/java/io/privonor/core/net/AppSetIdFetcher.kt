/*
 * Requests the AppSet ID through DeviceInfoUtils using the owner's context, then stores the
 * returned ID and its scope in the owner's shared preferences. The class is also a plain function,
 * so invoking it starts the same fetch.
 */
package io.privonor.core.net

import com.google.android.gms.appset.AppSetIdInfo
import io.privonor.sdk.internal.DeviceInfoUtils

/**
 * Attempts to fetch AppSet ID
 * onAppSetIdReceived is called with [SdkInitializer] and [AppSetIdInfo] and stores
 * the values
 */
internal class AppSetIdFetcher(private val owner: SdkInitializer2) : () -> Unit {

    fun fetchAppSetId() {
        DeviceInfoUtils.getAppSetId(owner.context) { appSetIdInfo -> onAppSetIdReceived(owner, appSetIdInfo) }
    }

    override fun invoke() {
        fetchAppSetId()
    }

    private companion object {
        private fun onAppSetIdReceived(owner: SdkInitializer2, appSetIdInfo: AppSetIdInfo) {
            owner.sharedPref.setValue("PRIVONOR_APP_SET_IO", appSetIdInfo.id)
            owner.sharedPref.setValue(
                "PRIVONOR_APP_SET_SCOPE",
                when (appSetIdInfo.scope) {
                    // Any scope other than SCOPE_APP is stored as developer.
                    AppSetIdInfo.SCOPE_APP -> "app"
                    else -> "developer"
                }
            )
        }
    }
}
