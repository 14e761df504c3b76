/*
 * Helpers for the evaluators: lenient JSON decoding that tolerates unknown keys and absent
 * nullable fields, and optional case folding of strings.
 */
package com.moengage.condition.evaluator.internal

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

internal fun <T> decodeFromJsonValue(serializer: DeserializationStrategy<T>, value: JsonElement): T {
    // A fresh Json instance is built on every call.
    return Json {
        ignoreUnknownKeys = true
        explicitNulls = false
    }.decodeFromJsonElement(serializer, value)
}

internal fun String.normalizeCase(isCaseSensitive: Boolean): String = if (isCaseSensitive) {
    this
} else {
    lowercase()
}
