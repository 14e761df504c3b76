/*
 * Walks a JSON string in slices of at most 4000 characters when it exceeds that length; shorter
 * strings are not sliced.
 */
package com.ralredex.lib_base.utils

class JsonUtil {
    companion object {
        fun logLongJson(tag: String, json: String) {
            val MAX_LOG_LENGTH = 4000
            if (json.length > MAX_LOG_LENGTH) {
                var start = 0
                while (start < json.length) {
                    // The last slice ends at the string's length, so 9000 characters give slices
                    // 0–4000, 4000–8000 and 8000–9000.
                    val end = if (start + MAX_LOG_LENGTH < json.length) {
                        start + MAX_LOG_LENGTH
                    } else {
                        json.length
                    }
                    // The chunk is computed but not output anywhere.
                    json.substring(start, end)
                    start = end
                }
            }
        }
    }
}
