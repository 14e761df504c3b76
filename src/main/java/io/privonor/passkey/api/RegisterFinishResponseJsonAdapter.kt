/*
 * Converts RegisterFinishResponse to and from a JSON object with one required key, message.
 * fromJson skips any other key and rejects a JSON null as soon as message is read. After the
 * object closes, it throws if message never appeared. toJson writes only that key.
 */
package io.privonor.passkey.api

import io.privonor.foundation.StringBuilderUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class RegisterFinishResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RegisterFinishResponse>() {
  /**
   * With a single option, selectName returns 0 for message and -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message")

  private val messageAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "message")

  override fun fromJson(reader: JsonReader): RegisterFinishResponse {
    var message: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = messageAdapter.fromJson(reader)
          if (message == null) {
            throw io.privonor.joshi.internal.Util.unexpectedNull("message", "message", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // For the input {"status":"ok"}, the unknown key is skipped, message stays null, and the
    // missing-property error is thrown here.
    return RegisterFinishResponse(
        message = message ?: throw io.privonor.joshi.internal.Util.missingProperty("message", "message", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: RegisterFinishResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.endObject()
  }

  /**
   * 44 is the length of the label text.
   */
  override fun toString(): String = StringBuilderUtil.appendWithCapacity("GeneratedJsonAdapter(RegisterFinishResponse)", 44, "toString(...)")
}
