/*
 * Helpers for reading a JSONArray of strings into a Kotlin set, with optional upper-casing.
 */
package app.json

import com.moengage.core.internal.logger.Logger
import org.json.JSONArray

// Returns a set converted from the given JSONArray
internal fun jsonArrayToStringSet2(jsonArray: JSONArray?, shouldConvertToUpperCase: Boolean = false): Set<String> {
    // Any exception while reading aborts the whole conversion and yields an empty set, never a
    // partial one; blank entries are skipped and duplicates collapse, so ["a", "A", " "] with
    // upper-casing gives {"A"}.
    return try {
        buildSet {
            jsonArray?.also {
                for (index in 0 until it.length()) {
                    val element = if (shouldConvertToUpperCase) {
                        it.getString(index).uppercase()
                    } else {
                        it.getString(index)
                    }
                    if (!element.isNullOrBlank())
                        add(element)
                }
            }
        }
    } catch (ex: Throwable) {
        Logger.print(1, ex) {
            "Core_ApiUtils jsonArrayToStringSet() : "
        }
        emptySet()
    }
}
