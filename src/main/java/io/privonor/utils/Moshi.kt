package io.privonor.utils

import com.squareup.moshi.Moshi

/**
 * Execute json serialization and conversion on [value] using the given [type].
 */
internal fun <T : Any> Moshi.toJson(type: Class<T>, value: T): String {
    // The adapter for type is looked up again on every call.
    return this.adapter(type).toJson(value)
}
