/*
 * One log record as kept on disk, stamped with the current time unless a timestamp is given, with
 * level, message, tags and optional error text.
 */
package io.privonor.logging.dto

import com.squareup.moshi.JsonClass
import io.privonor.utils.Time
import io.privonor.utils.now

@JsonClass(generateAdapter = true)
internal data class DiskStorageItem(
    val timestamp: Time = now(),
    val level: Int,
    val message: String,
    val tags: List<String> = emptyList(),
    val data: String? = null,
    val errorMessage: String? = null,
    val errorStackTrace: String? = null,
)
