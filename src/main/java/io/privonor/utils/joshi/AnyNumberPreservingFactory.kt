/*
 * Changes how JSON numbers are read for the type Any: a literal without '.', 'e' or 'E' that fits
 * in a Long becomes a Long, and any other number becomes a Double. Other tokens, and all writing,
 * go to the next adapter in Moshi's chain.
 */
package io.privonor.utils.joshi

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import java.lang.reflect.Type

/**
 * A [JsonAdapter.Factory] that ensures numeric values are deserialized as [Long] or [Double] appropriately.
 */
internal class AnyNumberPreservingFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type != Any::class.java) return null

        // nextAdapter skips this factory, so the delegate cannot route back here.
        val adapter = moshi.nextAdapter<Any>(
            this,
            type,
            annotations,
        )

        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any? {
                if (reader.peek() != JsonReader.Token.NUMBER) {
                    return adapter.fromJson(reader)
                }
                // Reading the literal as text keeps every digit until the type is chosen.
                val value = reader.nextString()

                var isDouble = false
                for (i in value.indices) {
                    val ch = value[i]
                    if (ch == '.' || ch == 'e' || ch == 'E') {
                        isDouble = true
                        break
                    }
                }

                if (isDouble) {
                    return value.toDouble()
                }

                // Example: "42" gives 42L, while "9223372036854775808" overflows and becomes a
                // Double.
                val parsed: Long = value.toLongOrNull()
                    ?: return value.toDouble()

                return parsed
            }

            override fun toJson(
                writer: JsonWriter,
                value: Any?,
            ) {
                adapter.toJson(writer, value)
            }
        }
    }
}
