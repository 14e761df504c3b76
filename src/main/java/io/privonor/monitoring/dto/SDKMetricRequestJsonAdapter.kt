/*
 * Converts SDKMetricRequest to and from a JSON object with the keys Labels, Success, Name and
 * Value, all of them required. Reading streams through the object one key at a time and hands the
 * nested Labels object to a Label adapter obtained from Moshi. The request is built only after the
 * object is closed, once each field has been seen.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import io.privonor.joshi.internal.Util

internal class SDKMetricRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SDKMetricRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Labels", "Success", "Name", "Value")
    private val labelAdapter: JsonAdapter<Label> = moshi.adapter(Label::class.java, emptySet(), "labels")

    override fun fromJson(reader: JsonReader): SDKMetricRequest {
        var labels: Label? = null
        var success: Boolean? = null
        var name: String? = null
        var value: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // The indexes follow the order of names in options. A key seen twice keeps its last
            // value, and unknown keys are skipped.
            when (reader.selectName(options)) {
                0 -> labels = labelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("labels", "Labels", reader)
                // nextBoolean, nextString and nextLong throw on a JSON null or on a value of
                // another kind. nextLong accepts a whole number such as 1500 but fails on 1.5.
                1 -> success = reader.nextBoolean()
                2 -> name = reader.nextString()
                3 -> value = reader.nextLong()
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is reported only here. The error names the first absent field in the order
        // labels, success, name, value.
        return SDKMetricRequest(
            labels = labels ?: throw Util.missingProperty("labels", "Labels", reader),
            success = success ?: throw Util.missingProperty("success", "Success", reader),
            name = name ?: throw Util.missingProperty("name", "Name", reader),
            value = value ?: throw Util.missingProperty("value", "Value", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: SDKMetricRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Labels")
        labelAdapter.toJson(writer, value.labels)
        writer.name("Success").value(value.success)
        writer.name("Name").value(value.name)
        writer.name("Value").value(value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SDKMetricRequest)"
}
