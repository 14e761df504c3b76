/*
 * Builds a JSON object whose "frames" array comes from a throwable's stack trace.
 */
package io.privonor.core.net

import org.json.JSONObject
import java.util.ArrayDeque

internal class StackTraceJson(throwable: Throwable) : JsonSerializable {
    private val frames: ArrayDeque<StackFrame> = ArrayDeque()

    init {
        val stackTraceEntries = throwable.getStackTrace()
        for (frame in stackTraceEntries) {
            // push adds at the head, so stack entries [a, b, c] are held as [c, b, a].
            frames.push(StackFrame(frame))
        }
    }

    override fun toJson(): JSONObject {
        return JSONObject().put("frames", JsonConverter.toJsonArray(frames))
    }
}
