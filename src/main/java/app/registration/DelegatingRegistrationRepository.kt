/*
 * Wraps another RegistrationRepository and forwards each interface call to it unchanged. The only
 * addition is isStateActive, which reads the delegate's SdkStatus isEnabled flag.
 */
package app.registration

import app.model.SdkStatus

/**
 * 委托给localRepository的实现
 */
class DelegatingRegistrationRepository(
    val localRepository: RegistrationRepository
) : RegistrationRepository {

    override fun getToken(): String? {
        return localRepository.getToken()
    }

    override fun isRegistered(): Boolean {
        return localRepository.isRegistered()
    }

    override fun getState(): SdkStatus {
        return localRepository.getState()
    }

    override fun saveToken(token: String) {
        localRepository.saveToken(token)
    }

    fun isStateActive(): Boolean {
        return getState().isEnabled
    }
}
