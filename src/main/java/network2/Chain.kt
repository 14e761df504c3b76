package network2

import com.moengage.core.internal.model.SdkInstance
import app.net.request.RequestResponse
import app.net.request.ResponseHolder
import java.security.InvalidKeyException

interface Chain {
    /**
     * The request being processed; a response attached by an earlier step is read from here.
     */
    val request: RequestResponse
    val sdkInstance: SdkInstance

    /**
     * Proceed with next interceptor in the chain
     */
    @Throws(InvalidKeyException::class)
    fun proceed(request: RequestResponse): ResponseHolder

    fun debugLog(tag: String, log: String)

    /**
     * throwable defaults to null, so errors may be logged without an exception.
     */
    fun errorLog(tag: String, log: String, throwable: Throwable? = null)

    /**
     * Get the response from previous interceptor in the chain
     */
    fun previousResponse(): ResponseHolder
}
