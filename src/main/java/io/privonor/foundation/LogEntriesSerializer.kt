/*
 * Turns stored log items, grouped by file name and then by line number, into wire Entry objects
 * and encodes them with one Moshi adapter built at construction.
 */
package io.privonor.foundation

import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonAdapter
import io.privonor.logging.backend.dto.EntriesPayload
import io.privonor.logging.backend.dto.Entry
import io.privonor.logging.dto.DiskStorageItem

/**
 * Encodes a per-batch `{"Entries":[...]}` JSON body, mapping stored
 * `DiskStorageItem`s to wire `Entry`s.
 */
internal class LogEntriesSerializer(moshi: Moshi) {

    private val jsonAdapter: JsonAdapter<EntriesPayload> =
        moshi.adapter(EntriesPayload::class.java)

    /**
     * Encodes a batch of pending logs into a JSON body:
     * `{"Entries":[{Timestamp,Level,Service,Message,LogFileName,LineNumber,ErrorStackTrace}, ...]}`.
     * Returns the literal `{"Entries": []}` if serialization throws.
     */
    fun serializeLogs(logs: LinkedHashMap<String, Map<Int, DiskStorageItem>>): String {
        val entries = mutableListOf<Entry>()
        // Entries follow the insertion order of file names, then each file's line-map iteration
        // order.
        for (fileName in logs.keys) {
            val lines = logs[fileName] ?: continue
            for ((lineNumber, item) in lines) {
                // Levels 0 and 1 both map to debug. Values outside 0..5 become unknown rather than
                // failing.
                val levelStr = when (item.level) {
                    0, 1 -> "debug"
                    2 -> "info"
                    3 -> "warn"
                    4 -> "error"
                    5 -> "critical"
                    else -> "unknown"
                }
                // Tags are joined with the default ", " separator, e.g. tags sdk and net give
                // Service "sdk, net".
                val service = item.tags.joinToString(transform = StringIdentity)

                // The message gets each non-empty extra on its own line, in this order: data,
                // stack trace, error message. E.g. message x with errorMessage boom gives
                // "x\nError message: boom".
                val sb = StringBuilder()
                sb.append(item.message)

                if (!item.data.isNullOrEmpty()) {
                    sb.append("\n")
                    sb.append(item.data)
                }
                if (!item.errorStackTrace.isNullOrEmpty()) {
                    sb.append("\n")
                    sb.append(item.errorStackTrace)
                }
                if (!item.errorMessage.isNullOrEmpty()) {
                    sb.append("\n")
                    sb.append("Error message: ${item.errorMessage}")
                }
                val message = sb.toString()

                // The stack trace appears both inside Message and as its own field. The timestamp
                // and line number are sent as strings.
                entries.add(
                    Entry(
                        Timestamp = item.timestamp.toString(),
                        Level = levelStr,
                        Service = service,
                        Message = message,
                        LogFileName = fileName,
                        LineNumber = lineNumber.toString(),
                        ErrorStackTrace = item.errorStackTrace,
                    ),
                )
            }
        }

        // If encoding throws, this returns an empty Entries array. Callers still get JSON, but it
        // carries none of the batch.
        return try {
            jsonAdapter.toJson(EntriesPayload(entries))
        } catch (_: Exception) {
            "{\"Entries\": []}"
        }
    }
}
