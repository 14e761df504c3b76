/*
 * Converts BatchSDKMetricRequest to and from a JSON object with one key, Metrics, which holds an
 * array of metrics. Moshi supplies an adapter for List<SDKMetricRequest> when this adapter is
 * built, and both directions hand the array to it.
 */
package io.privonor.monitoring.dto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import io.privonor.joshi.internal.Util

internal class BatchSDKMetricRequestJsonAdapter(moshi: Moshi) : JsonAdapter<BatchSDKMetricRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Metrics")
    private val listAdapter: JsonAdapter<List<SDKMetricRequest>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, SDKMetricRequest::class.java), emptySet(), "metrics"
    )

    override fun fromJson(reader: JsonReader): BatchSDKMetricRequest {
        var metrics: List<SDKMetricRequest>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of a known key, which is 0 for Metrics. It returns -1
            // for any other key, and then both the name and the value are skipped.
            when (reader.selectName(options)) {
                // An explicit null array fails here, and a missing key fails after the loop. So {}
                // is rejected, while {"Metrics": []} gives an empty list.
                0 -> metrics = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metrics", "Metrics", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return BatchSDKMetricRequest(metrics ?: throw Util.missingProperty("metrics", "Metrics", reader))
    }

    override fun toJson(writer: JsonWriter, value: BatchSDKMetricRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Metrics")
        listAdapter.toJson(writer, value.metrics)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(BatchSDKMetricRequest)"
}
