// The generated adapters' helpers (Moshi's internal Util, as an object that takes their named arguments), handed on to the served Moshi.
package io.privonor.joshi.internal

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader

object Util {
    @JvmField
    val DEFAULT_CONSTRUCTOR_MARKER: Class<*>? = com.squareup.moshi.internal.Util.DEFAULT_CONSTRUCTOR_MARKER

    @JvmStatic
    fun missingProperty(mapName: String?, jsonName: String?, reader: JsonReader): JsonDataException =
        com.squareup.moshi.internal.Util.missingProperty(mapName, jsonName, reader)

    @JvmStatic
    fun unexpectedNull(mapName: String?, jsonName: String?, reader: JsonReader): JsonDataException =
        com.squareup.moshi.internal.Util.unexpectedNull(mapName, jsonName, reader)
}
