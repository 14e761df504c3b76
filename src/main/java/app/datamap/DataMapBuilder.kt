package app.datamap

import org.json.JSONObject

/**
 * The data a state or action payload carries: keys in the order they were put, read back as a
 * map or as JSON.
 */
class DataMapBuilder {

    private val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): DataMapBuilder {
        values[key] = value
        return this
    }

    fun build(): Map<String, Any?> = LinkedHashMap(values)

    fun toJson(): JSONObject = JSONObject(values)

    override fun toString(): String = values.toString()
}

/** A DataMapBuilder filled by the block. */
fun buildDataMap(block: DataMapBuilder.() -> Unit): DataMapBuilder = DataMapBuilder().apply(block)
