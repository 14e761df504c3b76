// Stand-in for the rewards SDK's native protection library (device attestation and face
// verification in a native .so that no registry serves and that cannot load on this host): every
// request fails with PrivonorProtectionNativeException, as the wrapper does when its native part is
// missing.
package io.privonor.protection

import android.app.Activity
import android.content.Context

/** The native part of the protection library is missing or failed. */
class PrivonorProtectionNativeException(message: String) : Exception(message)

object PrivonorProtectionLibrary {
    /** The outcome of an initialisation or a verification. */
    interface Callback {
        fun onError(e: Exception)
        fun onFinished(token: String, userId: String)
    }

    /** The outcome of a face verification or of its status request. */
    interface FaceVerificationCallback {
        fun onError(e: Exception)
        fun onResult(verified: Boolean)
    }

    private fun unavailable() = PrivonorProtectionNativeException("The native protection library is not available on this device.")

    @JvmStatic
    fun init(context: Context, userId: String?, callback: Callback) = callback.onError(unavailable())

    @JvmStatic
    fun requestVerification(context: Context, hash: String, callback: Callback) = callback.onError(unavailable())

    @JvmStatic
    fun faceVerification(activity: Activity?, callback: FaceVerificationCallback) = callback.onError(unavailable())

    @JvmStatic
    fun faceVerificationStatus(context: Context?, callback: FaceVerificationCallback) = callback.onError(unavailable())
}
