/*
 * Moshi adapter for EmptyResponse that reads any JSON object by discarding all its members and
 * returning a new instance, and writes the value as {}.
 */
package io.privonor.johttp

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class EmptyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<EmptyResponse>() {
  // EmptyResponse has no properties, so no names are selected and every key is skipped
  private val options: JsonReader.Options = JsonReader.Options.of()

  override fun fromJson(reader: JsonReader): EmptyResponse {
    reader.beginObject()
    while (reader.hasNext()) {
      // skipValue consumes a whole nested object or array, keeping the reader on the next name;
      // input that is not an object already fails at beginObject.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return EmptyResponse()
  }

  override fun toJson(writer: JsonWriter, value: EmptyResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(EmptyResponse)"
}
