/*
 * Builds a map of log fields and stores each value as its string form.
 */
package io.privonor.core.net

import java.util.HashMap

internal class LoggerFields() {

    val fields: MutableMap<String, Any> = HashMap()

    /**
     * Empty keys in the given map are skipped by addField.
     */
    constructor(map: HashMap<String, Any?>) : this() {
        for ((key, value) in map) {
            addField(key, value)
        }
    }

    constructor(loggerFields: LoggerFields) : this() {
        fields.putAll(loggerFields.fields)
    }

    fun addField(key: String, value: Any?) = apply {
        if (!key.isEmpty()) {
            // The string template turns null into "null", so a null value is kept as that text
            // rather than dropped.
            fields[key] = "$value"
        }
    }

}
