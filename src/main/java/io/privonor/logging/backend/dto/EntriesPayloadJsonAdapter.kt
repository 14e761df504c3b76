/*
 * Moshi JSON adapter for EntriesPayload, whose one required "Entries" array is read and written
 * through a list adapter that hands each element to Entry's adapter. Unknown keys are skipped, and
 * a null or absent array throws.
 */
package io.privonor.logging.backend.dto

import io.privonor.foundation.StringBuilderUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types
import io.privonor.joshi.internal.Util

internal class EntriesPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EntriesPayload>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Entries")
    /**
     * newParameterizedType builds the List<Entry> type so Moshi supplies a collection adapter; an
     * empty array gives an empty list, which is accepted.
     */
    private val entriesAdapter: JsonAdapter<List<Entry>> =
        moshi.adapter(Types.newParameterizedType(
            MutableList::class.java,
            Entry::class.java
        ), emptySet(), "entries")

    override fun fromJson(reader: JsonReader): EntriesPayload {
        var entries: List<Entry>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> entries = entriesAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("entries", "Entries", reader)

                -1 -> {
                    // Any key other than "Entries" is dropped together with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return EntriesPayload(
            entries = entries ?: throw Util.missingProperty("entries", "Entries", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: EntriesPayload?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Entries")
        entriesAdapter.toJson(writer, value.entries)
        writer.endObject()
    }

    /**
     * Capacity 36 equals the label's length (21 + 14 + 1).
     */
    override fun toString(): String = StringBuilderUtil.appendWithCapacity(
        "GeneratedJsonAdapter(EntriesPayload)",
        36,
        "toString(...)"
    )
}
