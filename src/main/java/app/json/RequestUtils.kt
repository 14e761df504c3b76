/*
 * Builds network requests and their device payloads. createInterceptorRequestHandlers supplies the
 * handlers that buildRequest requires, and the config flags decide which interceptors are added.
 * createConfig combines buildDeviceAttributes (JSON body fields) and buildDeviceMetadata (query
 * parameters) into a BaseRequest, adding an encryption config when encryption is on. The remaining
 * functions build base URIs, swap authorities, encrypt payloads and serialise integration
 * metadata.
 */
package app.json

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.annotation.WorkerThread
import advertising.AdvertisingUtils
import app.core.SdkRegistry
import app.core.sdk.EnvironmentHelper
import app.core.sdk.SdkManager
import app.model.EncryptionConfig
import app.model.IntegrationMeta
import com.moengage.core.internal.model.SdkInstance
import app.net.request.AuthorityHandler
import app.net.request.NetworkRequest2
import app.net.request.RequestType
import authorization.AuthorizationHandler
import cipher.CipherAlgorithm
import config.TemplateBase
import crypto.CryptoHelper
import exception.InvalidConfigurationException
import exception.SdkException
import network.model.BaseRequest
import network2.AuthorityRetryInterceptor
import network2.AuthorizationInterceptor
import network2.AuthorizationRetryInterceptor
import network2.DecryptionInterceptor
import network2.DeviceHeadersInterceptor
import network2.EncryptionInterceptor
import network2.Interceptor2
import network2.SdkRequestInterceptor
import org.json.JSONArray
import org.json.JSONObject
import settings.DefaultSettings
import java.util.TimeZone

/**
 * Expects interceptorRequestHandlers keyed the way createInterceptorRequestHandlers builds it; the
 * handlers are looked up by string key and type-checked before use.
 */
@JvmOverloads
fun buildRequest(
    uri: Uri,
    requestType: RequestType,
    sdkInstance: SdkInstance,
    networkDataEncryptionKey: EncryptionConfig,
    interceptorRequestHandlers: Map<String, Any>,
    shouldAuthenticateRequest: Boolean = DefaultSettings.shouldAuthenticateRequest(),
): NetworkRequest2 {
    val initConfig = sdkInstance.initConfig
    // A blank app ID throws InvalidConfigurationException before any handler lookup or request
    // building.
    if (initConfig.appId.isBlank()) {
        throw InvalidConfigurationException("App ID has not been set")
    }
    val authInterceptorHandler =
        interceptorRequestHandlers["AuthorizationInterceptorRequestHandler"]
    val authorizationHandler =
        if (authInterceptorHandler is AuthorizationHandler) authInterceptorHandler else null
    val authorityInterceptorHandler = interceptorRequestHandlers["AuthorityInterceptorRequestHandler"]
    val authorityHandler =
        if (authorityInterceptorHandler is AuthorityHandler) authorityInterceptorHandler else null
    // require throws IllegalArgumentException if either handler is missing or has the wrong type.
    require(authorizationHandler != null && authorityHandler != null) { "Required interceptor request handler not available" }

    // Interceptors run in the order they are added: the auth group from createAuthInterceptors,
    // then SdkRequestInterceptor, then the decryption interceptor if encryption is enabled.
    return NetworkRequest2(uri, requestType)
        .addParam("MOE-APPKEY", initConfig.appId)
        .addInterceptors(createAuthInterceptors(sdkInstance, authorizationHandler, authorityHandler))
        .addInterceptor(SdkRequestInterceptor())
        .addInterceptors(createEncryptionInterceptors(initConfig))
        .setEncryptionKey(networkDataEncryptionKey)
        .setShouldAuthenticate(shouldAuthenticateRequest)
}

/** Builds the base URI builder for the configured data center. */
fun buildBaseUri(
    sdkInstance: SdkInstance
): Uri.Builder {
    // Returns only the https scheme and data-center authority; the test-region flag, taken from
    // the environment region, picks the host, and callers append paths and parameters.
    return Uri.Builder()
        .scheme("https")
        .encodedAuthority(
            EnvironmentHelper.getDataCenterUrl(
                sdkInstance.initConfig.dataCenter,
                DeviceUtils.isTestRegion(sdkInstance.initConfig.environmentConfig.region)
            )
        )
}

fun buildDeviceAttributes(
    context: Context,
    sdkInstance: SdkInstance
): JsonBuilder {

    val storageRepository =
        SdkManager.getStorageRepository(context, sdkInstance)
    // A single timestamp feeds both device_ts and the time-zone offset, so the offset matches that
    // exact instant even around daylight-saving changes.
    val timestamp = getCurrentTimeMillis()

    val core = SdkRegistry.getOrCreateCore(context)

    val deviceAttributes = JsonBuilder().apply {
        putString("os", core.os)                                              // os
    }
        .putString("app_id", sdkInstance.initConfig.appId)                                   // app_id
        .putString("sdk_ver", DeviceUtils.getSdkVersion().toString())                        // sdk_ver
        .putString("unique_id", storageRepository.getUniqueId())                             // unique_id
        .putString("device_ts", timestamp.toString())                                        // device_ts
        .putString("device_tz_offset", TimeZone.getDefault().getOffset(timestamp).toString())
        .putString("app_ver", SdkRegistry.getSdkInstance(context).versionCode.toString())

    val osType = core.osType
    // moe_os_type is written only when the core reports an OS type.
    if (osType != null) {
        deviceAttributes.putString("moe_os_type", osType)
    }

    if (!storageRepository.getAppVersionConfig().isEnabled) {
        deviceAttributes.putString("app_version_name", SdkRegistry.getSdkInstance(context).versionName)

        // Uses the stored advertising ID, or a fresh lookup when the stored one is blank; if both
        // are blank or the lookup returns null, moe_gaid is left out.
        if (storageRepository.getGaidConfig().isEnabled) {
            val gaid = storageRepository.getGaid()
            if (gaid.isBlank()) {
                AdvertisingUtils.getAdvertisingInfo(context)?.advertisingId ?: gaid
            } else {
                gaid
            }.takeIf { it.isNotBlank() }?.let {
                deviceAttributes.putString("moe_gaid", it)
            }
        }
    }

    // The push serial is added whether or not the version and advertising-ID branches ran.
    deviceAttributes.putString("moe_push_ser", storageRepository.getPushSerial())

    return deviceAttributes
}

@WorkerThread
fun createConfig(
    context: Context,
    sdkInstance: SdkInstance
): BaseRequest {

    val storageRepository =
        SdkManager.getStorageRepository(context, sdkInstance)

    // With encryption on, the stored key JSON must exist and contain both "key" and "version",
    // otherwise SdkException is thrown; malformed JSON makes the JSONObject constructor throw
    // JSONException.
    if (sdkInstance.initConfig.networkConfig.encryptionConfig.isEncryptionEnabled) {
        val encryptionKey =
            storageRepository.getEncryptionKeyJson() ?: throw SdkException("Encryption key can't be null")
        val encryptionKeyJson = JSONObject(encryptionKey)
        if (!(encryptionKeyJson.has("key") && encryptionKeyJson.has("version"))) {
            throw SdkException()
        }
        // buildDeviceAttributes and buildDeviceMetadata each read the clock on their own, so their
        // device_ts values can differ slightly.
        return BaseRequest(
            sdkInstance.initConfig.appId, buildDeviceAttributes(context, sdkInstance),
            storageRepository.getUniqueId(),
            SdkRegistry.getOrCreateCore(context),
            EncryptionConfig(
                true,
                encryptionKeyJson.getString("key"),
                encryptionKeyJson.getString("version")
            ),
            baseQueryParams = buildDeviceMetadata(context, sdkInstance)
        )
    }
    // Without encryption, the BaseRequest is built with no encryption config argument.
    return BaseRequest(
        sdkInstance.initConfig.appId, buildDeviceAttributes(context, sdkInstance),
        storageRepository.getUniqueId(),
        SdkRegistry.getOrCreateCore(context),
        baseQueryParams = buildDeviceMetadata(context, sdkInstance)
    )
}

// The default key is a Base64-encoded RSA public key.
fun encryptPayload(
    encryptionKey: String = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAuejZIFAZj58pWiERt2wmXqdJEJ9Vs3x0ipfO8rncfnUF5OtP1pk0biHuSHi2PWtFd25gmvVlGA8tydOn/eUGsB0Sw8vtTe7/TD+jbz0afS9cqRKAwatVEV7dEdxpYREeyXLb83sXAvfTqnv+C8OyEieWKopbL+3oALMg/4t5QebB90jOaPavFbWyBPpSwDjdI2eMZP82ZQr6Micx3aTKvTCp89Tz5ZqfyUqH6E9ybaneATFMM4gno174+fz1IjJ8G0k/p55/OM+lNFDspfH2qBdnmdZU4IPqd0IcicG5Z1fDeRvhLi6XAto2WSiRoC8wYrvOCkdZLa+DOQErQVph5wIDAQAB",
    requestBody: JSONObject
): String {
    // The key is Base64-decoded to raw bytes and the request body's JSON text is RSA-encrypted
    // through CryptoHelper, which decides the format of the returned string.
    return CryptoHelper.encrypt(
        CipherAlgorithm.RSA,
        Base64.decode(encryptionKey, Base64.DEFAULT),
        requestBody.toString()
    )
}

fun replaceAuthority(uri: Uri, updatedAuthority: String): Uri {
    // Only the authority changes; scheme, path, query and fragment carry over from the original
    // URI.
    return uri.buildUpon()
        .encodedAuthority(updatedAuthority)
        .build()
}

/**
 * Each IntegrationMeta becomes {"type": ..., "version": ...}.
 */
fun metaToJson(meta: IntegrationMeta): JSONObject {
    return JSONObject().apply {
        put("type", meta.type)
        put("version", meta.version)
    }
}

fun metaListToJson(integrations: List<IntegrationMeta>): JSONArray {
    // List order is kept, and an empty list gives an empty array.
    return JSONArray().apply {
        integrations.forEach { put(metaToJson(it)) }
    }
}

/**
 * Returns an empty list when encryption is disabled.
 */
fun createEncryptionInterceptors(initConfig: TemplateBase): MutableList<Interceptor2> {
    val interceptorList = mutableListOf<Interceptor2>()
    if (initConfig.networkConfig.encryptionConfig.isEncryptionEnabled) {
        interceptorList.add(DecryptionInterceptor())
    }
    return interceptorList
}

/**
 * With both flags off this returns two interceptors (DeviceHeaders, AuthorityRetry); with both on
 * it returns five, in the order Authorization, Encryption, AuthorizationRetry, DeviceHeaders,
 * AuthorityRetry.
 */
fun createAuthInterceptors(
    sdkInstance: SdkInstance,
    authorizationHandler: AuthorizationHandler,
    authorityHandler: AuthorityHandler
): MutableList<Interceptor2> {
    val interceptorList = mutableListOf<Interceptor2>()
    if (sdkInstance.initConfig.networkConfig.authorizationConfig.isEnabled) {
        interceptorList.add(
            AuthorizationInterceptor(
                authorizationHandler = authorizationHandler
            )
        )
    }
    if (sdkInstance.initConfig.networkConfig.encryptionConfig.isEncryptionEnabled) {
        interceptorList.add(EncryptionInterceptor())
    }
    if (sdkInstance.initConfig.networkConfig.authorizationConfig.isEnabled) {
        interceptorList.add(
            AuthorizationRetryInterceptor(
                authorizationHandler = authorizationHandler
            )
        )
    }
    interceptorList.add(DeviceHeadersInterceptor())
    interceptorList.add(
        AuthorityRetryInterceptor(
            authorityHandler = authorityHandler
        )
    )
    return interceptorList
}

fun createInterceptorRequestHandlers(
    context: Context,
    sdkInstance: SdkInstance
): Map<String, Any> {
    // These keys must match the strings buildRequest looks up, or its require check fails.
    return mapOf(
        "AuthorizationInterceptorRequestHandler" to SdkManager.getAuthorizationHandler(
            context, sdkInstance
        ),
        "AuthorityInterceptorRequestHandler" to SdkManager.getAuthorityHandler(
            context, sdkInstance
        ),
    )
}

/**
 * Builds the same fields as buildDeviceAttributes, but into RequestParams, and puts the push
 * serial in the initial chain instead of at the end.
 */
fun buildDeviceMetadata(
    context: Context,
    sdkInstance: SdkInstance
): RequestParams {

    val storageRepository =
        SdkManager.getStorageRepository(context, sdkInstance)
    val timestamp = getCurrentTimeMillis()

    val core = SdkRegistry.getOrCreateCore(context)

    val deviceAttributes = RequestParams().apply {
        putString("os", core.os)                                              // os
    }
        .putString("app_id", sdkInstance.initConfig.appId)                                   // app_id
        .putString("sdk_ver", DeviceUtils.getSdkVersion().toString())                        // sdk_ver
        .putString("unique_id", storageRepository.getUniqueId())                             // unique_id
        .putString("device_ts", timestamp.toString())                                        // device_ts
        .putString("device_tz_offset", TimeZone.getDefault().getOffset(timestamp).toString())
        .putString("app_ver", SdkRegistry.getSdkInstance(context).versionCode.toString())
        .putString("moe_push_ser", storageRepository.getPushSerial())

    val osType = core.osType
    if (osType != null) {
        deviceAttributes.putString("moe_os_type", osType)
    }

    if (!storageRepository.getAppVersionConfig().isEnabled) {
        deviceAttributes.putString("app_version_name", SdkRegistry.getSdkInstance(context).versionName)
        if (storageRepository.getGaidConfig().isEnabled) {
            val gaid = storageRepository.getGaid()
            if (gaid.isBlank()) {
                AdvertisingUtils.getAdvertisingInfo(context)?.advertisingId ?: gaid
            } else {
                gaid
            }.takeIf { it.isNotBlank() }?.let {
                deviceAttributes.putString("moe_gaid", it)
            }
        }
    }

    return deviceAttributes
}
