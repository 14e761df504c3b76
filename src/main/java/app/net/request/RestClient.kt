/*
 * Runs one Request through its interceptor chain and turns any thrown error into a failure
 * response.
 */
package app.net.request

import com.moengage.core.internal.model.SdkInstance
import network2.CommandFrame

class RestClient(private val request: Request, private val sdkInstance: SdkInstance) {
    /**
     * Built once per client from the request's encoded path and request type, to label log lines.
     */
    private val tag = "Core_RestClient ${request.uri.encodedPath} ${request.requestType}"

    fun executeRequest(): Response {
        return execute()
    }

    fun execute(): Response {
        return try {
            val requestResponse = RequestResponse(request)
            return CommandFrame(
                interceptors = request.interceptors, interceptorRequest = requestResponse, sdkInstance = sdkInstance
            ).proceed(requestResponse).response
        } catch (throwable: Throwable) {
            // Errors are logged only when the request allows it, but the failure response is
            // returned either way.
            if (request.shouldLogRequest) {
                sdkInstance.logger.log(1, throwable) {
                    "$tag execute(): "
                }
            }
            return ResponseFailure(-100, "")
        }
    }
}
