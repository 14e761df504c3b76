/*
 * Converts LoginFinishResponse to and from a JSON object with the keys message and
 * RewardsConnectUUID. A single nullable String adapter, messageAdapter, decodes and encodes both
 * values. Because of that, neither key is required, and no null check or missing-property error is
 * raised. Unknown keys are skipped.
 */
package io.privonor.passkey.api

import io.privonor.foundation.StringBuilderUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class LoginFinishResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginFinishResponse>() {
  /**
   * Index 0 maps to message and index 1 to RewardsConnectUUID in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "RewardsConnectUUID")

  private val messageAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "message")

  override fun fromJson(reader: JsonReader): LoginFinishResponse {
    var message: String? = null
    var rewardsConnectId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          message = messageAdapter.fromJson(reader)
        }
        1 -> {
          // This reuses messageAdapter, because both fields have the same nullable String type.
          rewardsConnectId = messageAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Absent keys leave their field null; for example, the input {} yields
    // LoginFinishResponse(null, null).
    return LoginFinishResponse(
        message = message,
        rewardsConnectId = rewardsConnectId
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginFinishResponse?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    messageAdapter.toJson(writer, value.message)
    writer.name("RewardsConnectUUID")
    messageAdapter.toJson(writer, value.rewardsConnectId)
    writer.endObject()
  }

  /**
   * 41 is the length of the label text.
   */
  override fun toString(): String = StringBuilderUtil.appendWithCapacity("GeneratedJsonAdapter(LoginFinishResponse)", 41, "toString(...)")
}
