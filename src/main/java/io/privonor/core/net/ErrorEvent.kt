/*
 * Assembles one error report as JSON: identity, time, build and SDK details, tags, the optional
 * exception chain and message, and user and context payloads built from the device provider. Every
 * field is fixed at construction, so each instance reports the moment it was created.
 */
package io.privonor.core.net

import java.util.HashMap
import java.util.UUID
import org.json.JSONObject

internal class ErrorEvent(
    provider: DeviceDataProvider,
    private val level: ErrorLevel?,
    private val message: FormattedJsonValue?,
    error: Throwable?,
    private val platform: String
) : JsonSerializable {
    /**
     * The ID is serialized without dashes, which gives 32 hex characters.
     */
    private val eventId: UUID = UUID.randomUUID()
    /**
     * The timestamp is in seconds, not milliseconds: 1,234,567 ms becomes 1,234.
     */
    private val timestamp: Long = System.currentTimeMillis() / 1000
    private val sdkInfo: SdkInfo = SdkInfo()
    private val logger: String? = LoggerHolder.logger.value::class.java.canonicalName
    private val release: String? = "4.5.2"
    /**
     * The init block always adds platform and app.build_id, so the tags object is always written.
     */
    private val tags: MutableMap<String, String> = HashMap()
    private val serverName: String? = "https://prod.example/"
    private val environment: String? = "production"
    private val user: UserInfoPayload = UserInfoPayload(provider)
    private val contexts: SdkInfoJson = SdkInfoJson(provider)
    private var exception: ExceptionChain? = null

    init {
        if (error != null) {
            exception = ExceptionChain(error)
        }
        tags["platform"] = platform
        tags["app.build_id"] = provider.buildId
    }

    override fun toJson(): JSONObject {
        return JSONObject()
            .put("event_id", eventId.toString().replace("-", ""))
            .put("timestamp", timestamp)
            .put("debug_meta", DebugMeta().toJson())
            .put("platform", platform)
            .apply {
                level?.let { put("level", it.toString()) }
                // These optional strings are skipped when null or empty.
                logger?.let { if (it.isNotEmpty()) put("logger", it) }
                serverName?.let { if (it.isNotEmpty()) put("server_name", it) }
                release?.let { if (it.isNotEmpty()) put("release", it) }
                if (tags.isNotEmpty()) put("tags", JsonConverter.toJsonObject(tags))
                environment?.let { if (it.isNotEmpty()) put("environment", it) }
                put("sdk", sdkInfo.toJson())
                // The exception is present only when a Throwable was passed to the constructor.
                exception?.let { put("exception", it.toJson()) }
                message?.let { put("message", it.toJson()) }
                put("user", user.toJson())
                put("contexts", contexts.toJson())
            }
    }
}
