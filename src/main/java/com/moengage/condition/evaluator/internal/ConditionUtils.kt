package com.moengage.condition.evaluator.internal

import kotlinx.serialization.b_2
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Builds a new Json configuration on every call and then decodes value with serializer.
 */
internal fun <T> decodeFromJsonValue(serializer: b_2<T>, value: JsonElement): T {
    return Json {
        e(true)
        d(false)
    }.decodeFromJsonElement(serializer, value)
}

/**
 * Case-insensitive matching lowercases the value, so "Blue" becomes "blue".
 */
internal fun normalizeCase(value: String, isCaseSensitive: Boolean): String = if (isCaseSensitive) {
    value
} else {
    value.lowercase()
}
