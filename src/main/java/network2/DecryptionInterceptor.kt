/*
 * Decrypts the body of a response that an earlier interceptor already fetched, then passes the
 * result down the chain. The body is a success's data or a failure's error message. If it parses
 * as a JSON object with a data field, that field is decrypted with AES-256-GCM using the request's
 * Base64-encoded key. The decrypted text then replaces the body, while the success or failure kind
 * and the error code are kept. Bodies that are blank, the literal null, not JSON, or missing data
 * are forwarded untouched.
 */
package network2

import android.util.Base64
import app.errors.SdkInitException
import app.errors.ValidationException
import app.net.request.RequestResponse
import app.net.request.ResponseFailure
import app.net.request.ResponseHolder
import app.net.request.ResponseSuccess
import app.security.CryptoHelper
import app.security.model.CipherAlgorithm
import org.json.JSONException
import org.json.JSONObject

internal class DecryptionInterceptor : Interceptor2 {
    private val tag = "Core_RestClient_DecryptionInterceptor"

    override fun intercept(chain: Chain): ResponseHolder {
        return try {
            chain.debugLog(tag, "intercept(): Will try to decrypt request ")
            // This interceptor reads chain.request.response, so it must run after a step that
            // produced a response; otherwise the chain stops with a -99 failure.
            val interceptedResponse = chain.request.response ?: return ResponseHolder(
                ResponseFailure(
                    -99,
                    "Response Can't be null for Decryption Interceptor"
                )
            )
            chain.debugLog(tag, "intercept(): Response fetched from previous interceptor ")
            val request = chain.request.request
            val responseBody = when (interceptedResponse) {
                is ResponseSuccess -> interceptedResponse.data
                is ResponseFailure -> interceptedResponse.errorMessage
            }

            // The comparison ignores case, so a body of NULL or Null is also passed through.
            if (responseBody.isBlank() || responseBody.equals("null", ignoreCase = true)) {
                chain.debugLog(tag, "intercept(): Decrypting not required for this Response")
                return chain.proceed(RequestResponse(request, interceptedResponse))
            }

            val jsonObject = try {
                JSONObject(responseBody)
            } catch (e: JSONException) {
                // A body that is not JSON is treated as plain text and forwarded rather than
                // reported as an error.
                return chain.proceed(RequestResponse(request, interceptedResponse))
            }
            // This returns null only when the data key is absent; a present non-string value comes
            // back in its string form.
            val base64EncodedString = jsonObject.optString("data", null)
                ?: return chain.proceed(RequestResponse(request, interceptedResponse))

            val secretKey = request.networkDataEncryptionKey.encryptionKey

            val decryptedBody = decrypt(secretKey, base64EncodedString)
            chain.debugLog(tag, "decrypted response body : $decryptedBody")

            val processedResponse = when (interceptedResponse) {
                is ResponseSuccess -> {
                    ResponseSuccess(decryptedBody)
                }

                is ResponseFailure -> {
                    ResponseFailure(
                        interceptedResponse.errorCode,
                        decryptedBody
                    )
                }
            }
            return chain.proceed(RequestResponse(request, processedResponse))
        } catch (t: Throwable) {
            chain.errorLog(tag, "intercept(): ", t)
            // ValidationException and SdkInitException become failures with codes -2 and -1. Any
            // other throwable, such as a Base64 or decryption error, falls back to
            // previousResponse().
            when (t) {
                is ValidationException -> ResponseHolder(ResponseFailure(-2, "Encryption failed!"))
                is SdkInitException -> ResponseHolder(ResponseFailure(-1, "Encryption failed!"))
                else -> return chain.previousResponse()
            }
        }
    }

    @Throws(ValidationException::class, SdkInitException::class)
    fun decrypt(encryptionKey: String, responseBody: String): String {
        // The key string is Base64 text, and its decoded bytes are used as the AES key.
        val keyBytes = Base64.decode(encryptionKey, Base64.DEFAULT)
        return CryptoHelper.decryptData(CipherAlgorithm.AES_256_GCM, keyBytes, responseBody)
    }
}
