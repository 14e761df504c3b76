/*
 * Converts SDKMetaDataRequest to and from a JSON object whose keys are capitalised names such as
 * SDKHash and AppID. Reading first loads the whole object into a map and then picks keys out of
 * it, so key order doesn't matter and unknown keys are ignored. Writing emits all eleven keys in a
 * fixed order.
 */
package io.privonor.logging.backend.dto

import com.squareup.moshi.JsonReader
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonWriter
import io.privonor.joshi.internal.Util

internal class SDKMetaDataRequestJsonAdapter(@Suppress("UNUSED_PARAMETER") moshi: Moshi) : JsonAdapter<SDKMetaDataRequest>() {

    override fun fromJson(reader: JsonReader): SDKMetaDataRequest {
        // readJsonValue consumes the whole value. Anything that is not an object, such as an array
        // or a JSON null, fails here and the message carries the reader's path.
        val values = reader.readJsonValue() as? Map<*, *>
            ?: throw JsonDataException("Expected an object at ${reader.path}")
        // A required key that is absent, null or not a string, for example "AppID": 5, is reported
        // as a missing property under both its Kotlin name and its JSON name.
        fun required(name: String, jsonName: String): String =
            values[jsonName] as? String ?: throw Util.missingProperty(name, jsonName, reader)
        // The seven keys up to DeviceModel are required. The four id keys may be absent or null,
        // and then the fields stay null.
        return SDKMetaDataRequest(
            sdkHash = required("sdkHash", "SDKHash"),
            wrapper = required("wrapper", "Wrapper"),
            sdkVersion = required("sdkVersion", "SDKVersion"),
            osVersion = required("osVersion", "OSVersion"),
            platform = required("platform", "Platform"),
            appID = required("appID", "AppID"),
            deviceModel = required("deviceModel", "DeviceModel"),
            userUUID = values["UserUUID"] as String?,
            externalUserUUID = values["ExternalUserUUID"] as String?,
            rewardsConnectUUID = values["RewardsConnectUUID"] as String?,
            deviceID = values["DeviceID"] as String?,
        )
    }

    override fun toJson(writer: JsonWriter, value: SDKMetaDataRequest?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("SDKHash").value(value.sdkHash)
        writer.name("Wrapper").value(value.wrapper)
        writer.name("SDKVersion").value(value.sdkVersion)
        writer.name("OSVersion").value(value.osVersion)
        writer.name("Platform").value(value.platform)
        writer.name("AppID").value(value.appID)
        writer.name("DeviceModel").value(value.deviceModel)
        // Null ids are still written: as JSON nulls, or dropped along with their names when the
        // writer does not serialize nulls.
        writer.name("UserUUID").value(value.userUUID)
        writer.name("ExternalUserUUID").value(value.externalUserUUID)
        writer.name("RewardsConnectUUID").value(value.rewardsConnectUUID)
        writer.name("DeviceID").value(value.deviceID)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SDKMetaDataRequest)"
}
