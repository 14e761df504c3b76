package network2

import app.net.request.RequestResponse
import app.net.request.ResponseFailure
import app.net.request.ResponseHolder
import com.moengage.core.internal.model.SdkInstance

/**
 * The Chain that RestClient runs a request through: proceed hands the request to the next
 * interceptor; past the last one the request's own response is the answer.
 */
class CommandFrame(
    private val interceptors: List<Interceptor2>,
    private val interceptorRequest: RequestResponse,
    override val sdkInstance: SdkInstance,
    private val index: Int = 0,
) : Chain {

    override val request: RequestResponse get() = interceptorRequest

    override fun proceed(request: RequestResponse): ResponseHolder {
        if (index >= interceptors.size) return holderOf(request)
        return interceptors[index].intercept(CommandFrame(interceptors, request, sdkInstance, index + 1))
    }

    override fun debugLog(tag: String, log: String) {
        sdkInstance.logger.log { "$tag $log" }
    }

    override fun errorLog(tag: String, log: String, throwable: Throwable?) {
        sdkInstance.logger.log(1, throwable) { "$tag $log" }
    }

    override fun previousResponse(): ResponseHolder = holderOf(interceptorRequest)

    // A request that no interceptor answered fails like any other broken call in RestClient.
    private fun holderOf(request: RequestResponse) = ResponseHolder(request.response ?: ResponseFailure(-100, ""))
}
