/*
 * Reads and writes LoginFinishRequest as a JSON object with the keys SessionUUID,
 * AdvertiserUserUUID and WebauthnRequest. fromJson walks the object once. It matches each key
 * through options and hands its value to a field adapter taken from the Moshi instance, then
 * checks the required fields after the object closes. SessionUUID and WebauthnRequest are
 * required, while AdvertiserUserUUID may be null or absent. toJson writes the three keys in a
 * fixed order.
 */
package io.privonor.passkey.api

import io.privonor.foundation.StringBuilderUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import io.privonor.utils.joshi.RawJson

internal class LoginFinishRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginFinishRequest>() {
  /**
   * The key order sets the indices that selectName returns, so it must stay aligned with the when
   * branches 0, 1 and 2.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("SessionUUID",
      "AdvertiserUserUUID",
      "WebauthnRequest")

  private val sessionIdAdapter: JsonAdapter<String> =
      moshi.adapter<String>(String::class.java, emptySet(), "sessionId")

  private val advertiserUserIdAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(), "advertiserUserId")

  private val loginResponseJsonAdapter: JsonAdapter<RawJson> = moshi.adapter<RawJson>(RawJson::class.java, emptySet(), "loginResponseJson")

  override fun fromJson(reader: JsonReader): LoginFinishRequest {
    var sessionId: String? = null
    var advertiserUserId: String? = null
    var loginResponseJson: RawJson? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          sessionId = sessionIdAdapter.fromJson(reader)
          // A key that is present with a JSON null is rejected here. The end-of-object check
          // covers only keys that never appeared.
          if (sessionId == null) {
            throw io.privonor.joshi.internal.Util.unexpectedNull("sessionId", "SessionUUID", reader)
          }
        }
        1 -> {
          advertiserUserId = advertiserUserIdAdapter.fromJson(reader)
        }
        2 -> {
          loginResponseJson = loginResponseJsonAdapter.fromJson(reader)
          if (loginResponseJson == null) {
            throw io.privonor.joshi.internal.Util.unexpectedNull("loginResponseJson",
                "WebauthnRequest", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value as well as the name leaves the reader at the next key, so extra
          // fields in the input don't stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // A key that never appeared leaves its local null, and the elvis throw turns that into a
    // missing-property error. advertiserUserId stays null without an error. If a key repeats, its
    // last value wins.
    return LoginFinishRequest(
        sessionId = sessionId ?: throw io.privonor.joshi.internal.Util.missingProperty("sessionId",
            "SessionUUID", reader),
        advertiserUserId = advertiserUserId,
        loginResponseJson = loginResponseJson ?: throw io.privonor.joshi.internal.Util.missingProperty("loginResponseJson",
            "WebauthnRequest", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginFinishRequest?) {
    // A null value must be handled by the caller, for example through nullSafe(), as the message
    // says.
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("SessionUUID")
    sessionIdAdapter.toJson(writer, value.sessionId)
    writer.name("AdvertiserUserUUID")
    // A null advertiserUserId is passed to the nullable adapter, and whether the key is emitted
    // then depends on the writer's serializeNulls setting.
    advertiserUserIdAdapter.toJson(writer, value.advertiserUserId)
    writer.name("WebauthnRequest")
    loginResponseJsonAdapter.toJson(writer, value.loginResponseJson)
    writer.endObject()
  }

  /**
   * The capacity 40 equals the length of the label text.
   */
  override fun toString(): String = StringBuilderUtil.appendWithCapacity("GeneratedJsonAdapter(LoginFinishRequest)", 40, "toString(...)")
}
