/*
 * Implements RegistrationRepository by reading and writing through SdkStorageHelper, bound to one
 * context and SDK instance.
 */
package app.registration

import android.content.Context
import app.core.sdk.SdkStorageHelper
import com.moengage.core.internal.model.SdkInstance
import app.model.SdkStatus

/**
 * 基于SdkStorageHelper的注册仓库实现
 */
class SdkRegistrationRepository(
    val context: Context,
    val sdk: SdkInstance
) : RegistrationRepository {

    /**
     * Reads the token from the stored token info object rather than from a single key.
     */
    override fun getToken(): String? {
        return SdkStorageHelper.getTokenInfo(context, sdk).getToken()
    }

    override fun isRegistered(): Boolean {
        return SdkStorageHelper.isRegistered(context, sdk)
    }

    override fun getState(): SdkStatus {
        return SdkStorageHelper.getSdkStatus(context, sdk)
    }

    /**
     * Writes the token as a string under the key "registration_id".
     */
    override fun saveToken(token: String) {
        SdkStorageHelper.storeString(context, sdk, "registration_id", token)
    }
}
