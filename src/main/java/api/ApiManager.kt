/*
 * Builds and sends the SDK's HTTP calls: each public method builds a Uri for one endpoint, wraps
 * it in a NetworkRequest with headers, interceptors and a JSON body from PayloadBuilder, and runs
 * it through a new RestClient. Most endpoints get their base Uri and shared request setup from
 * RequestUtils, while the authenticate, verify and authority calls build NetworkRequest
 * themselves. Every method catches any Throwable, logs it through the instance logger and returns
 * a fixed ResponseFailure, so callers get a NetworkResponse instead of an exception. No state is
 * kept between calls beyond the constructor arguments.
 */
package api

import android.net.Uri
import app.json.RequestUtils
import com.moengage.core.internal.model.SdkInstance
import app.net.request.AuthorityHandler
import app.net.request.NetworkRequest
import app.net.request.NetworkResponse
import app.net.request.RequestType
import app.net.request.ResponseFailure
import app.net.request.ResponseSuccess
import app.net.request.RestClient
import logger.SerializationHelper
import logging.LogEntry
import network.model.AuthorityRequest
import network.model.DeviceAddRequest
import network.model.IntegrationsRequest
import network.model.RemoteLogsRequest
import network.model.ReportAddRequest
import network2.AuthorityRetryInterceptor
import network2.HeaderInterceptor
import network2.SdkRequestInterceptor

/**
 * Holds the SDK instance used for base Uris, request setup, execution and logging, and the handler
 * map that is passed to RequestUtils.buildRequest and read by key for the authority handler.
 */
internal class ApiManager(
    private val sdkInstance: SdkInstance,
    private val interceptorRequestHandlers: Map<String, @JvmSuppressWildcards Any?>
) {
    private val tag = "Core_ApiManager"

    /**
     * Posts a batch of remote logs to the sdk_logging path followed by the app id. The device id
     * goes to the shared setup with encryption turned on, and the body is logPayload's
     * query_params plus logs array.
     */
    fun sendLog(remoteLogsRequest: RemoteLogsRequest): NetworkResponse {
        try {
            val baseUri = RequestUtils.buildBaseUri(sdkInstance)
                .appendEncodedPath("v1/sdk_logging/android")
                .appendEncodedPath(remoteLogsRequest.appId)
                .build()
            val requestBuilder = RequestUtils
                .buildRequest(
                    baseUri,
                    RequestType.POST,
                    sdkInstance,
                    remoteLogsRequest.deviceId,
                    interceptorRequestHandlers,
                    enableDeviceIdEncryption = true
                )
                .closeConnectionAfterRequest()
            requestBuilder.setBody(PayloadBuilder().logPayload(sdkInstance, remoteLogsRequest))

            return RestClient(requestBuilder.build(), sdkInstance).executeRequest()
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag sendLog() : " }
        }
        // Reached only after an exception was caught above, and every method here returns the same
        // failure code -100 in this case.
        return ResponseFailure(-100, "")
    }

    /**
     * Registers the device. Here appId is added with appendPath, which percent-encodes it, unlike
     * the appendEncodedPath used for the other app ids, and the request id is also sent as a
     * header.
     */
    fun deviceAdd(request: DeviceAddRequest): NetworkResponse {
        try {
            val baseUri = RequestUtils.buildBaseUri(sdkInstance)
                .appendEncodedPath("v2/sdk/device")
                .appendPath(request.appId)
                .build()

            val requestBuilder =
                RequestUtils.buildRequest(
                    baseUri,
                    RequestType.POST,
                    sdkInstance,
                    request.deviceId,
                    interceptorRequestHandlers,
                    enableDeviceIdEncryption = true
                )
                    .setBody(PayloadBuilder().deviceAddPayload(request))
                    .addHeader("MOE-REQUEST-ID", request.requestId)
            return RestClient(requestBuilder.build(), sdkInstance).executeRequest()
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag deviceAdd() : " }
        }
        return ResponseFailure(-100, "")
    }

    /**
     * The path already ends in a slash, and Uri.Builder.appendEncodedPath adds no second one, so
     * appId becomes the next segment. enableDeviceIdEncryption is not passed, so buildRequest's
     * default applies.
     */
    fun configApi(request: IntegrationsRequest): NetworkResponse {
        try {
            val baseUri = RequestUtils.buildBaseUri(sdkInstance)
                .appendEncodedPath("v3/sdkconfig/android/")
                .appendEncodedPath(request.appId)
            val requestBuilder =
                RequestUtils.buildRequest(
                    baseUri.build(),
                    RequestType.POST,
                    sdkInstance,
                    request.deviceId,
                    interceptorRequestHandlers
                ).setBody(PayloadBuilder().configPayload(request))

            return RestClient(requestBuilder.build(), sdkInstance).executeRequest()
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag configApi() : " }
        }
        return ResponseFailure(-100, "")
    }

    /**
     * Requests device authorization with the encrypted app key from appPayload as the body. The
     * request is built directly with three interceptors in this order, not through
     * RequestUtils.buildRequest, so no device id is supplied.
     */
    fun authorizeDevice(): NetworkResponse {
        try {
            val baseUri = RequestUtils.buildBaseUri(sdkInstance)
                .appendEncodedPath("gatekeepersdk/v1/authenticate")
                .build()
            val requestBuilder = NetworkRequest(baseUri, RequestType.POST)
                .setBody(PayloadBuilder().appPayload(sdkInstance.initConfig.appId))
                .addHeader("MOENGAGE-AUTH-VERSION", "v1")
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(AuthorityRetryInterceptor(interceptorRequestHandlers["AuthorityInterceptorRequestHandler"] as AuthorityHandler))
                .addInterceptor(SdkRequestInterceptor())

            return RestClient(requestBuilder.build(), sdkInstance).executeRequest()
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag authorizeDevice() : " }
        }
        return ResponseFailure(-100, "")
    }

    /**
     * Sends the token as a Bearer Authorization header on a GET to the verify path, with no body
     * and the same interceptor chain as authorizeDevice.
     */
    fun verifyToken(token: String): NetworkResponse {
        try {
            val baseUri = RequestUtils.buildBaseUri(sdkInstance)
                .appendEncodedPath("gatekeepersdk/v1/verify")
                .build()

            val requestBuilder = NetworkRequest(baseUri, RequestType.GET)
                .addHeader("Authorization", "Bearer $token")
                .addHeader("MOENGAGE-AUTH-VERSION", "v1")
                .addInterceptor(HeaderInterceptor())
                .addInterceptor(AuthorityRetryInterceptor(interceptorRequestHandlers["AuthorityInterceptorRequestHandler"] as AuthorityHandler))
                .addInterceptor(SdkRequestInterceptor())

            return RestClient(requestBuilder.build(), sdkInstance).executeRequest()
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag deviceAdd() : " }
        }
        return ResponseFailure(-100, "")
    }

    fun fetchAuthorities(authorityRequest: AuthorityRequest): NetworkResponse {
        try {
            // The https host is fixed here instead of coming from RequestUtils.buildBaseUri, so
            // this call does not depend on the base Uri the SDK instance gives.
            val baseUri = Uri.Builder()
                .scheme("https")
                .encodedAuthority("authority.service.example")
                .appendEncodedPath("v1/authority")
                .build()

            // Only SdkRequestInterceptor is added, with no extra headers, device id or authority
            // retry, and the body is the serialized AuthorityRequest.
            val requestBuilder = NetworkRequest(baseUri, RequestType.POST)
                .setBody(PayloadBuilder().fetchAuthoritiesPayload(authorityRequest))
                .addInterceptor(SdkRequestInterceptor())

            return RestClient(requestBuilder.build(), sdkInstance).executeRequest()
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag fetchAuthorities(): " }
        }
        return ResponseFailure(-100, "")
    }

    /**
     * Sends a batch of reported data to the integration endpoint or to the per-app report path,
     * chosen by isIntegrationCall. The response is logged in serialized form and then returned
     * unchanged.
     */
    fun reportAdd(reportAddRequest: ReportAddRequest): NetworkResponse {
        try {
            val uriBuilder = RequestUtils.buildBaseUri(sdkInstance)
            // For example, isIntegrationCall = true gives base + integration/send_report_add_call
            // with no app id, while false gives base + v2/sdk/report/<appId>.
            if (reportAddRequest.isIntegrationCall) {
                uriBuilder.appendEncodedPath("integration/send_report_add_call")
            } else {
                uriBuilder.appendEncodedPath("v2/sdk/report")
                    .appendEncodedPath(reportAddRequest.appId)
            }
            // The request id is sent as a header, so it is taken out of the body.
            val batchPayload = reportAddRequest.payload.batchData
            batchPayload.remove("MOE-REQUEST-ID")
            // query_params is written after the removal, so the body is the batch data without the
            // request id plus these params. Device id encryption follows reportAddMeta here
            // instead of being fixed.
            batchPayload.put("query_params", reportAddRequest.payload.queryParams)

            val requestBuilder =
                RequestUtils.buildRequest(
                    uriBuilder.build(),
                    RequestType.POST,
                    sdkInstance,
                    reportAddRequest.deviceId,
                    interceptorRequestHandlers,
                    enableDeviceIdEncryption = reportAddRequest.reportAddMeta.isDeviceIdEncryptionEnabled
                )
                    .addHeader("MOE-REQUEST-ID", reportAddRequest.requestId)
                    .setBody(batchPayload)
                    .setRequestConfig(reportAddRequest.requestConfig)

            val response = RestClient(requestBuilder.build(), sdkInstance).executeRequest()
            // Both branches log the same tag with one LogEntry holding the JSON from the matching
            // serializer. The when only picks the serializer and does not alter the response.
            when (response) {
                is ResponseSuccess -> sdkInstance.logger.log(logData = {
                    listOf(
                        LogEntry(
                            "ResponseSuccess",
                            SerializationHelper.toJsonString(ResponseSuccess.serializer(), response)
                        )
                    )
                }) { "$tag reportAdd(): " }

                is ResponseFailure -> sdkInstance.logger.log(logData = {
                    listOf(
                        LogEntry(
                            "ResponseFailure",
                            SerializationHelper.toJsonString(ResponseFailure.serializer(), response)
                        )
                    )
                }) { "$tag reportAdd(): " }
            }
            return response
        } catch (e: Throwable) {
            sdkInstance.logger.log(1, e) { "$tag reportAdd() : " }
        }
        return ResponseFailure(-100, "")
    }
}
