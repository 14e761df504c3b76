/*
 * Builds one batch log request from an encryption result and the SDK's current metadata, then
 * posts it asynchronously. Success reaches the caller through a response adapter. Failure reaches
 * the caller through HttpErrorRelay, which wraps each HTTP error in a FailureResult.
 */
package io.privonor.foundation

import io.privonor.johttp.Call
import io.privonor.johttp.EmptyResponse
import io.privonor.johttp.JoHttp
import io.privonor.johttp.Request
import io.privonor.logging.backend.dto.BatchSDKLogsRequest
import io.privonor.logging.backend.dto.SDKLogRequest
import io.privonor.logging.backend.dto.SDKMetaDataRequest

/**
 * Sends encrypted SDK logs together with SDK metadata to the logging backend.
 */
internal class SdkLogSender(
    private val joHttp: JoHttp,
    private val metaDataFactory: SdkMetadataFactory,
) {
    /**
     * Posts the encrypted log data together with SDK metadata to the
     * `/v1/sdk-monitoring/log` endpoint. Empty data succeeds without a request.
     */
    fun sendLog(
        encryptionResult: LogEncryptionResult,
        onSuccess: LogFileMerger,
        onFailure: LogBatchFailureHandler,
    ) {
        // An empty payload calls onSuccess synchronously, so in that case completion happens
        // before sendLog returns.
        if (encryptionResult.data.isEmpty()) {
            onSuccess()
            return
        }

        // Metadata is read on every call, so each batch carries the provider's values at send
        // time.
        val md = metaDataFactory.metadataProvider

        // A null SDK hash is sent as an empty string; the other fields are passed on as the
        // provider returns them.
        val metadata = SDKMetaDataRequest(
            sdkHash = md.getSDKHash() ?: "",
            wrapper = md.getWrapper(),
            sdkVersion = md.getSDKVersion(),
            osVersion = md.getOSVersion(),
            platform = md.getPlatform(),
            appID = md.getAppID(),
            deviceModel = md.getDeviceModel(),
            userUUID = md.getUserUUID(),
            externalUserUUID = md.getExternalUserUUID(),
            rewardsConnectUUID = md.getRewardsConnectUUID(),
            deviceID = md.getDeviceID(),
        )
        // The algorithm label travels with the logs; the payload text comes from
        // encryptionResult's own encoding.
        val log = SDKLogRequest(
            algorithm = "RSA-OAEP-256+AES-256-GCM",
            logs = encryptionResult.toEncodedString(),
        )
        val request = BatchSDKLogsRequest(metadata, log)

        // No retry policy is set here, unlike the login-finish call, so a failed post goes
        // straight to onFailure.
        Call(
            joHttp,
            Request.post(
                Request.stringToUrl("/v1/sdk-monitoring/log"),
                BatchLogsPostConfig(EmptyPostBuilderAction, request),
            ),
            EmptyResponse::class.java,
        )
            .onSuccess(ResponseCallbackAdapter(onSuccess))
            .onFailure(HttpErrorRelay(onFailure))
            .enqueue()
    }
}
