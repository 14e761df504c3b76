/*
 * Reads and writes LoginStartResponse as a JSON object with the keys Options and SessionUUID. The
 * Options value is decoded by the RequestOptions adapter from the Moshi instance, and SessionUUID
 * by a String adapter. Both keys are required. fromJson rejects a JSON null as soon as it is read,
 * and rejects a missing key after endObject. toJson writes Options first, then SessionUUID.
 */
package io.privonor.passkey.api

import io.privonor.foundation.StringBuilderUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class LoginStartResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginStartResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("Options", "SessionUUID")

  /**
   * Parsing of the nested object is left entirely to the adapter that Moshi supplies for
   * RequestOptions.
   */
  private val optionsAdapter: JsonAdapter<RequestOptions> = moshi.adapter<RequestOptions>(RequestOptions::class.java, emptySet(), "options")

  private val sessionIdAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "sessionId")

  override fun fromJson(reader: JsonReader): LoginStartResponse {
    // This local shadows the options property, which is why the selectName call below names
    // this.options.
    var options: RequestOptions? = null
    var sessionId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        0 -> {
          options = optionsAdapter.fromJson(reader)
          // This branch handles a key that is present with a JSON null; the error names the
          // property as options_.
          if (options == null) {
            throw io.privonor.joshi.internal.Util.unexpectedNull("options_", "Options", reader)
          }
        }
        1 -> {
          sessionId = sessionIdAdapter.fromJson(reader)
          if (sessionId == null) {
            throw io.privonor.joshi.internal.Util.unexpectedNull("sessionId", "SessionUUID", reader)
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

    // For the input {"SessionUUID":"s"}, the Options check throws a missing-property error, so a
    // session id alone never produces a value.
    return LoginStartResponse(
        options = options ?: throw io.privonor.joshi.internal.Util.missingProperty("options_",
            "Options", reader),
        sessionId = sessionId ?: throw io.privonor.joshi.internal.Util.missingProperty("sessionId",
            "SessionUUID", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginStartResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Options")
    optionsAdapter.toJson(writer, value.options)
    writer.name("SessionUUID")
    sessionIdAdapter.toJson(writer, value.sessionId)
    writer.endObject()
  }

  /**
   * 40 is the length of the label text.
   */
  override fun toString(): String = StringBuilderUtil.appendWithCapacity("GeneratedJsonAdapter(LoginStartResponse)", 40, "toString(...)")
}
