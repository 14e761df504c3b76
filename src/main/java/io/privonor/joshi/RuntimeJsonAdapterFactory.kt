/*
 * Serializes a polymorphic base type as a JSON object whose label field names the concrete
 * subtype, and reads such objects back. Callers build the factory with of, register labelled
 * subtype classes or fixed instances plus an optional default, then add it to Moshi. Each create
 * call turns the registrations into label-to-adapter and reverse lookup maps handed to
 * RuntimeJsonAdapter, so registrations made after create do not reach adapters already built.
 * Reading buffers the whole object to find the label; writing converts the value to a map and adds
 * the label.
 */
package io.privonor.joshi

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * The registration maps are plain mutable maps with no locking, and create reads them whenever
 * Moshi asks for an adapter.
 */
@Suppress("unused")
class RuntimeJsonAdapterFactory<T : Any> private constructor(
    private val baseType: Class<T>,
    private val labelKey: String,
) : JsonAdapter.Factory {
    private val labelToType: MutableMap<String, Type> = LinkedHashMap() //preserves insertion
    private val labelToObject: MutableMap<String, Any> = LinkedHashMap() //preserves insertion
    private var defaultType: Type? = null
    private var defaultObject: Any? = null

    /**
     * Labels are shared between class and instance registrations, so a label used by either kind
     * throws, as does registering the same class twice. Returns this for chaining.
     */
    fun registerSubtype(subtype: Class<out T>, label: String): RuntimeJsonAdapterFactory<T> {
        if (labelToType.containsKey(label) || labelToObject.containsKey(label) || labelToType.containsValue(subtype)) {
            throw IllegalArgumentException("Subtypes and labels must be unique.")
        }
        labelToType[label] = subtype
        return this
    }

    /**
     * Registers a fixed instance under a label: reading that label yields this same instance, and
     * writing it produces only the label field. Uniqueness of the instance is checked with equals.
     */
    fun registerSubtype(subtype: Any, label: String): RuntimeJsonAdapterFactory<T> {
        if (labelToType.containsKey(label) || labelToObject.containsKey(label) || labelToObject.containsValue(subtype)) {
            throw IllegalArgumentException("Subtypes and labels must be unique.")
        }
        labelToObject[label] = subtype
        return this
    }

    /**
     * Sets the class used when a label is missing or unknown, clearing any default instance so at
     * most one default is active.
     */
    fun registerDefaultSubtype(subtype: Class<out T>): RuntimeJsonAdapterFactory<T> {
        if (labelToType.containsValue(subtype)) {
            throw IllegalArgumentException("Subtypes and labels must be unique.")
        }
        defaultObject = null
        defaultType = subtype
        return this
    }

    fun registerDefaultSubtype(subtype: Any): RuntimeJsonAdapterFactory<T> {
        if (labelToObject.containsValue(subtype)) {
            throw IllegalArgumentException("Subtypes and labels must be unique.")
        }
        defaultType = null
        defaultObject = subtype
        return this
    }

    /**
     * Ignores the JSON content when reading, and writes an empty object that
     * RuntimeJsonAdapter.toJson then fills with the label.
     */
    private fun createObjectAdapter(value: Any): JsonAdapter<Any> {
        return object : JsonAdapter<Any>() {
            override fun fromJson(reader: JsonReader): Any {
                return value
            }

            override fun toJson(writer: JsonWriter, value: Any?) {
                writer.beginObject()
                writer.endObject()
            }
        }
    }

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Only an exact raw-type match is claimed. Subtype adapters requested below have other raw
        // types, so they never loop back into this factory. Returning null lets Moshi try other
        // factories.
        if (Types.getRawType(type) != baseType) {
            return null
        }
        val labelToAdapter: MutableMap<String, JsonAdapter<Any>> =
            LinkedHashMap(labelToType.size + labelToObject.size)
        val typeToLabel: MutableMap<Type, String> = LinkedHashMap(labelToType.size)
        val objectToLabel: MutableMap<Any?, String> = LinkedHashMap(labelToObject.size)

        // typeToLabel is the reverse map toJson uses to find a label from a value's class.
        for ((label, subtype) in labelToType) {
            typeToLabel[subtype] = label
            val adapter: JsonAdapter<Any> = moshi.adapter(subtype)
            labelToAdapter[label] = adapter
        }

        for ((label, subtype) in labelToObject) {
            objectToLabel[subtype] = label
            labelToAdapter[label] = createObjectAdapter(subtype)
        }

        val key = labelKey
        var jsonAdapter: JsonAdapter<Any>? = defaultType?.let { moshi.adapter(it) }
        if (jsonAdapter == null) {
            jsonAdapter = defaultObject?.let { createObjectAdapter(it) }
        }

        // Writes the label-augmented map that toJson builds from the subtype's JSON value.
        val anyAdapter: JsonAdapter<Any> = moshi.adapter(Any::class.java)

        val jsonAdapter1 = RuntimeJsonAdapter(key, labelToAdapter, typeToLabel, objectToLabel, jsonAdapter, anyAdapter)
        // nullSafe handles JSON null in both directions, so RuntimeJsonAdapter only sees non-null
        // input.
        return jsonAdapter1.nullSafe()
    }

    class RuntimeJsonAdapter(
        private val labelKey: String,
        private val labelToAdapter: Map<String, JsonAdapter<Any>>,
        private val typeToLabel: Map<Type, String>,
        private val objectToLabel: Map<Any?, String>,
        private val defaultAdapter: JsonAdapter<Any>?,
        private val anyAdapter: JsonAdapter<Any>
    ) : JsonAdapter<Any>() {
        /**
         * Example with labelKey "type": {"type":"circle","r":1} is read into a map, "circle"
         * selects its adapter, and that adapter decodes the same map, label field included. A
         * missing label or an unknown one such as "square" falls to the default adapter, or throws
         * JsonDataException when none is set; a non-string label like 3 always throws.
         */
        override fun fromJson(reader: JsonReader): Any? {
            val token = reader.peek()
            if (token != JsonReader.Token.BEGIN_OBJECT) {
                   throw JsonDataException("Expected BEGIN_OBJECT but was " + token + " at path " + reader.path)
            }
            // The whole object is consumed first so the label is found wherever it appears among
            // the fields.
            val jsonValue = reader.readJsonValue() ?: throw JsonDataException("Malformed json")
            var labelJsonValue: Map<*, *>? = null
            if (jsonValue is Map<*, *>) {
                labelJsonValue = jsonValue
                val labelValue = labelJsonValue[labelKey]
                if (labelValue != null) {
                    if (labelValue !is String) {
                        throw JsonDataException("Label for '" + labelKey + "' must be a string but was " + labelValue + ", a " + labelValue.javaClass)
                    }
                    val adapter = labelToAdapter[labelValue]
                    if (adapter != null) {
                        return adapter.fromJsonValue(jsonValue)
                    }
                }
            }
            if (defaultAdapter == null) {
                throw JsonDataException("Missing label for $labelKey with no default subType. Value: ${labelJsonValue?.toString()}")
            }
            return defaultAdapter.fromJsonValue(jsonValue)
        }

        override fun toJson(writer: JsonWriter, value: Any?) {
            // Tries the exact class, then the instance registrations, then each superclass in
            // turn; with Circle labelled "circle", an unregistered SmallCircle extending Circle is
            // written with "circle" through Circle's adapter.
            var clazz: Class<*>? = value?.javaClass
            var label = typeToLabel[clazz!!]
            if (label == null) {
                label = objectToLabel[value]
            }
            while (label == null && clazz != null) {
                clazz = clazz.superclass
                label = typeToLabel[clazz]
                if (label == null) {
                    label = objectToLabel[value]
                }
            }
            if (label == null && defaultAdapter == null) {
                throw IllegalArgumentException("Expected one of " + typeToLabel.keys + " but found " + value + ", a " + value?.javaClass + ". Register this subtype or a default one.")
            }
            val adapter = label?.let {
                labelToAdapter[it]
            } ?: defaultAdapter ?: return
            // The label is added only when the subtype's output lacks a field of that name, so an
            // explicit label property is kept.
            val values: MutableMap<Any?, Any?>? = adapter.toJsonValue(value) as MutableMap<Any?, Any?>?
            if (values != null) {
                if (!values.containsKey(labelKey)) {
                    values[labelKey] = label
                }
                anyAdapter.toJson(writer, values)
            }
        }

        override fun toString(): String {
            return "RuntimeJsonAdapter($labelKey)"
        }
    }

    companion object {
        /**
         * Any is rejected because create claims every type whose raw type equals the base type,
         * which would include the Any adapter it requests itself.
         */
        fun <T: Any> of(baseType: Class<T>, labelKey: String): RuntimeJsonAdapterFactory<T> {
            if (baseType == Any::class.java) {
                throw IllegalArgumentException("The base type must not be Any. Consider using a marker interface.")
            }
            return RuntimeJsonAdapterFactory(baseType, labelKey)
        }
    }
}
