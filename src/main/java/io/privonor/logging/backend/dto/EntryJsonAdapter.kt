/*
 * Moshi JSON adapter for Entry. Reading stores each of the seven keys in a local, skips unknown
 * keys and rejects explicit nulls for the six required strings. It builds the Entry once the
 * object is closed and throws for whichever required key was absent. Writing emits all seven keys
 * in declaration order, and StackTrace is the only field that may be null or missing.
 */
package io.privonor.logging.backend.dto

import io.privonor.foundation.StringBuilderUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.privonor.joshi.internal.Util

internal class EntryJsonAdapter(moshi: Moshi) : JsonAdapter<Entry>() {
    /**
     * The order here fixes the indices used in fromJson, from Timestamp at 0 to StackTrace at 6;
     * reordering this list means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Timestamp",
        "Level",
        "SDKService",
        "Message",
        "File",
        "Line",
        "StackTrace"
    )
    /**
     * One String adapter serves all six required fields.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "timestamp")
    /**
     * A separate nullable adapter lets StackTrace hold a JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "stackTrace")

    override fun fromJson(reader: JsonReader): Entry {
        var timestamp: String? = null
        var level: String? = null
        var sdkService: String? = null
        var message: String? = null
        var file: String? = null
        var line: String? = null
        var stackTrace: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the last value wins.
            when (reader.selectName(options)) {
                0 -> timestamp = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("timestamp", "Timestamp", reader)

                1 -> level = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("level", "Level", reader)

                2 -> sdkService = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("sdkService", "SDKService", reader)

                3 -> message = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("message", "Message", reader)

                4 -> file = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("file_", "File", reader)

                5 -> line = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("line", "Line", reader)

                // There is no null check here, so both an explicit null and an absent StackTrace
                // leave the field null.
                6 -> stackTrace = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks run in declaration order, so an object lacking both Level and Message
        // reports Level.
        return Entry(
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "Timestamp", reader),
            level = level ?: throw Util.missingProperty("level", "Level", reader),
            sdkService = sdkService ?: throw Util.missingProperty("sdkService", "SDKService", reader),
            message = message ?: throw Util.missingProperty("message", "Message", reader),
            file = file ?: throw Util.missingProperty("file_", "File", reader),
            line = line ?: throw Util.missingProperty("line", "Line", reader),
            stackTrace = stackTrace,
        )
    }

    override fun toJson(writer: JsonWriter, value: Entry?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.name("Level")
        stringAdapter.toJson(writer, value.level)
        writer.name("SDKService")
        stringAdapter.toJson(writer, value.sdkService)
        writer.name("Message")
        stringAdapter.toJson(writer, value.message)
        writer.name("File")
        stringAdapter.toJson(writer, value.file)
        writer.name("Line")
        stringAdapter.toJson(writer, value.line)
        // The name is always written, but with Moshi's default serializeNulls off, a null
        // StackTrace drops the key from the output.
        writer.name("StackTrace")
        nullableStringAdapter.toJson(writer, value.stackTrace)
        writer.endObject()
    }

    /**
     * Capacity 27 equals the label's length (21 + 5 + 1).
     */
    override fun toString(): String = StringBuilderUtil.appendWithCapacity(
        "GeneratedJsonAdapter(Entry)",
        27,
        "toString(...)"
    )
}
