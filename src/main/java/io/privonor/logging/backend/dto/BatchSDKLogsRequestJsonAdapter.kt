/*
 * Moshi JSON adapter for BatchSDKLogsRequest. Reading walks the object once, matching keys against
 * a fixed option table and passing each value to the nested type's adapter, and builds the request
 * only after the object is closed. Writing emits both keys in a fixed order, and both fields are
 * required in either direction.
 */
package io.privonor.logging.backend.dto

import io.privonor.foundation.StringBuilderUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.privonor.joshi.internal.Util

internal class BatchSDKLogsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BatchSDKLogsRequest>() {
    /**
     * selectName returns 0 for "Metadata", 1 for "Logs" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Metadata", "Logs")
    /**
     * The last argument is the field name Moshi reports if this adapter lookup fails.
     */
    private val nullableSDKMetaDataRequestAdapter: JsonAdapter<SDKMetaDataRequest?> =
        moshi.adapter(SDKMetaDataRequest::class.java, emptySet(), "metadata")
    private val nullableSDKLogRequestAdapter: JsonAdapter<SDKLogRequest?> =
        moshi.adapter(SDKLogRequest::class.java, emptySet(), "logs")

    override fun fromJson(reader: JsonReader): BatchSDKLogsRequest {
        var metadata: SDKMetaDataRequest? = null
        var logs: SDKLogRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails at once; if a key repeats, the later value
                // overwrites the earlier one.
                0 -> metadata = nullableSDKMetaDataRequestAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("metadata", "Metadata", reader)

                1 -> logs = nullableSDKLogRequestAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("logs", "Logs", reader)

                -1 -> {
                    // Unknown keys are consumed together with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are caught here, after endObject; for example, an object holding only "Logs"
        // fails on metadata.
        return BatchSDKLogsRequest(
            metadata = metadata ?: throw Util.missingProperty("metadata", "Metadata", reader),
            logs = logs ?: throw Util.missingProperty("logs", "Logs", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: BatchSDKLogsRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Metadata")
        nullableSDKMetaDataRequestAdapter.toJson(writer, value.metadata)
        writer.name("Logs")
        nullableSDKLogRequestAdapter.toJson(writer, value.logs)
        writer.endObject()
    }

    /**
     * Capacity 41 equals the label's length: 21 for "GeneratedJsonAdapter(", 19 for the type name
     * and 1 for ")".
     */
    override fun toString(): String = StringBuilderUtil.appendWithCapacity(
        "GeneratedJsonAdapter(BatchSDKLogsRequest)",
        41,
        "toString(...)"
    )
}
