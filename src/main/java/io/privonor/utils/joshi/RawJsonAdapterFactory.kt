/*
 * Lets a RawJson hold any JSON value as text. Reading parses the value with a lenient Any adapter
 * and serializes it back to a string, so the stored text is the re-serialized form rather than the
 * input characters. Writing parses that string again and emits it as nested JSON, not as a quoted
 * string.
 */
package io.privonor.utils.joshi

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.privonor.utils.toJson
import java.lang.reflect.Type

/**
 * A [JsonAdapter.Factory] that handles [RawJson] objects for serialization and deserialization.
 */
internal class RawJsonAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != RawJson::class.java) return null
        val adapter = moshi.adapter(Any::class.java).lenient()

        return object : JsonAdapter<RawJson>() {
            override fun fromJson(reader: JsonReader): RawJson? {
                // A JSON null yields a null RawJson.
                val value = adapter.fromJson(reader) ?: return null
                return RawJson(moshi.toJson(Any::class.java, value))
            }

            override fun toJson(writer: JsonWriter, value: RawJson?) {
                val rawString = value?.value
                if (rawString == null) {
                    writer.nullValue()
                    return
                }
                val raw = moshi.adapter(Any::class.java).fromJson(rawString)
                adapter.toJson(writer, raw)
            }
        }
    }
}
