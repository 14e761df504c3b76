/*
 * Maps LoginStartRequest to and from a JSON object with the keys UserUUID, AdvertiserUserUUID and
 * ExternalUserID. All three are nullable strings, so one adapter, userIdAdapter, handles each of
 * them in both directions and no key is required. fromJson fills its locals by selectName index
 * and builds the object after endObject. toJson writes the three keys in that fixed order.
 */
package io.privonor.passkey.api

import io.privonor.foundation.StringBuilderUtil
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

internal class LoginStartRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginStartRequest>() {
  /**
   * The indices 0, 1 and 2 returned by selectName follow this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("UserUUID",
      "AdvertiserUserUUID",
      "ExternalUserID")

  private val userIdAdapter: JsonAdapter<String?> =
      moshi.adapter<String?>(String::class.java, emptySet(), "userId")

  override fun fromJson(reader: JsonReader): LoginStartRequest {
    var userId: String? = null
    var advertiserUserId: String? = null
    var externalUserId: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          userId = userIdAdapter.fromJson(reader)
        }
        1 -> {
          // The same nullable String adapter decodes this key and ExternalUserID.
          advertiserUserId = userIdAdapter.fromJson(reader)
        }
        2 -> {
          externalUserId = userIdAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // With the input {"ExternalUserID":"x"}, userId and advertiserUserId stay null and only
    // externalUserId is set.
    return LoginStartRequest(
        userId = userId,
        advertiserUserId = advertiserUserId,
        externalUserId = externalUserId
    )
  }

  override fun toJson(writer: JsonWriter, value: LoginStartRequest?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("UserUUID")
    userIdAdapter.toJson(writer, value.userId)
    writer.name("AdvertiserUserUUID")
    userIdAdapter.toJson(writer, value.advertiserUserId)
    writer.name("ExternalUserID")
    userIdAdapter.toJson(writer, value.externalUserId)
    writer.endObject()
  }

  /**
   * 39 is the length of the label text.
   */
  override fun toString(): String = StringBuilderUtil.appendWithCapacity("GeneratedJsonAdapter(LoginStartRequest)", 39, "toString(...)")
}
