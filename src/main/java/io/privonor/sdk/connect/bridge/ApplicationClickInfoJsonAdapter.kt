/*
 * Converts ApplicationClickInfo to and from a JSON object with one "clickTime" key, and hands the
 * value itself to the Time adapter that moshi supplies. Reading fails when the key is absent or
 * holds null, and writing refuses a null instance.
 */
package io.privonor.sdk.connect.bridge

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.privonor.joshi.internal.Util
import io.privonor.utils.Time

/**
 * Reads and writes ApplicationClickInfo as a JSON object holding a single "clickTime" field,
 * converted through the Time adapter taken from moshi.
 */
class ApplicationClickInfoJsonAdapter(moshi: Moshi) : JsonAdapter<ApplicationClickInfo>() {

    /**
     * selectName matches names against this list, so index 0 means "clickTime" and -1 means any
     * other name.
     */
    private val options = JsonReader.Options.of("clickTime")

    private val clickTimeAdapter = moshi.adapter<Time>(Time::class.java, emptySet(), "clickTime")

    override fun fromJson(reader: JsonReader): ApplicationClickInfo {
        reader.beginObject()
        var clickTime: Time? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If "clickTime" appears more than once, the last value wins; an explicit null
                    // throws at once rather than being treated as absent.
                    clickTime = clickTimeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clickTime",
                        "clickTime",
                        reader
                    )
                }
                -1 -> {
                    // Unknown keys and their values are skipped, so extra fields do not break
                    // parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApplicationClickInfo(
            clickTime = clickTime ?: throw Util.missingProperty("clickTime", "clickTime", reader)
        )
    }

    override fun toJson(writer: JsonWriter, _value: ApplicationClickInfo?) {
        if (_value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clickTime")
        clickTimeAdapter.toJson(writer, _value.clickTime)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("ApplicationClickInfo").append(')')
    }

}
