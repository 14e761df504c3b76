/*
 * Requests a Play Integrity token bound to a caller-supplied nonce and reports the outcome through
 * an IntegrityCallback. requestIntegrityToken stores the callback and nonce in fields, fires
 * onStart, then starts an asynchronous request. When the request ends, the success listener or
 * handleIntegrityError reads those fields and passes the same nonce back. The listeners read the
 * fields at delivery time rather than captured copies. So if another requestIntegrityToken or a
 * reset runs before the request ends, the earlier result goes to the newer callback with the newer
 * nonce, or nowhere.
 */
package api.params

import android.app.Activity
import com.google.android.play.core.integrity.IntegrityManagerFactory
import com.google.android.play.core.integrity.IntegrityServiceException
import com.google.android.play.core.integrity.IntegrityTokenRequest
import com.google.android.play.core.integrity.model.IntegrityErrorCode
import app.util5.Logger

class PlayIntegrityHelper {
    private var callback: IntegrityCallback? = null
    /**
     * Never null: a null nonce from the caller is stored as an empty string, and this value is
     * echoed in both result callbacks.
     */
    private var serviceNonce = ""
    var tokenRequest: com.google.android.play.core.integrity.StandardIntegrityManager.StandardIntegrityTokenProvider? = null
    /**
     * Clears the stored callback, so a request still in flight finishes with only its log lines
     * and no callback.
     */
    fun reset(){
        callback = null
        serviceNonce = ""
        tokenRequest = null
    }
    /**
     * 初始化请求 PlayIntegrity
     *
     * @param activity
     */
    fun requestIntegrityToken(activity: Activity, serviceNonce: String?, callback: IntegrityCallback?) {
        this.callback = callback
        this.serviceNonce = serviceNonce?:""
        Logger.logTagged("request_PlayIntegrity", "PlayIntegrity start ------------------->serviceNonce=${this.serviceNonce}")
        val integrityManager = IntegrityManagerFactory.create(activity.application)
        // The nonce is set on the request, so it is bound into the returned token; the cloud
        // project number is fixed in code.
        val combinedIntegrityRequest = IntegrityTokenRequest.builder()
            .setNonce(this.serviceNonce)
            .also {builder->
                builder.setCloudProjectNumber(543873191161L)
            }.build()
        // onStart fires before the request is issued, so the callback sees it even when the
        // request then fails.
        this.callback?.onStart()
        val integrityTokenResponse = integrityManager.requestIntegrityToken(combinedIntegrityRequest)
        // A null token from the response becomes an empty string, so onIntegritySuccess can
        // receive an empty token.
        integrityTokenResponse.addOnSuccessListener { response ->
            val token = response.token() ?: ""
            // Only the token's length is logged, never its content.
            Logger.logTagged("request_PlayIntegrity", "PlayIntegrity success ------------------->token=<${token.length} chars>")
            Logger.logTagged("request_PlayIntegrity", "PlayIntegrity success ------------------->serviceNonce=${this.serviceNonce}")
            this.callback?.onIntegritySuccess(token, this.serviceNonce)
        }
            .addOnFailureListener { e -> handleIntegrityError(e) }
    }

    private fun handleIntegrityError(e: Exception) {
        // A non-IntegrityServiceException keeps this starting code, so callers can tell it apart
        // from Play's own error codes.
        var errorCode = -9527617
        if (e is IntegrityServiceException) {
			val apiException: IntegrityServiceException = e
            Logger.logTagged(
                "request_PlayIntegrity",
                "PlayIntegrity error ------------------->isRemediable=" + apiException.isRemediable
            )
            errorCode = apiException.errorCode
            Logger.logError(
                "request_PlayIntegrity",
                "PlayIntegrity error ------------------->" + e.message,
                e
            )
        } else {
            Logger.logError(
                "request_PlayIntegrity",
                "PlayIntegrity Unknown error ------------------->" + e.message,
                e
            )
        }
        Logger.logTagged(
            "request_PlayIntegrity",
            "PlayIntegrity error ------------------->errorCode=$errorCode"
        )
        // With a null callback (passed null, or reset ran), the error is only logged.
        callback?.onIntegrityError(e,errorCode,serviceNonce)
    }
}

/** The errors that the user can mend in Play (install, update or sign in); this integrity release does not tell it itself. */
private val IntegrityServiceException.isRemediable: Boolean
    get() = errorCode in intArrayOf(
        IntegrityErrorCode.PLAY_STORE_NOT_FOUND, IntegrityErrorCode.PLAY_STORE_ACCOUNT_NOT_FOUND,
        IntegrityErrorCode.PLAY_SERVICES_NOT_FOUND, IntegrityErrorCode.PLAY_STORE_VERSION_OUTDATED,
        IntegrityErrorCode.PLAY_SERVICES_VERSION_OUTDATED
    )
