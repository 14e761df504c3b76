/*
 * Stores typed values, and objects, lists and string-keyed maps as JSON, in one named preferences
 * file. Every JSON write ends in the single-string set and every JSON read starts from the
 * operator get, so JSON text sits beside primitive values under the same keys. JSON reads come in
 * two forms. One returns a supplied default on a missing key, a stored JSON null or a parse
 * failure; the other returns null and can skip logging. Errors go through the optional LogConfig,
 * and a null LogConfig turns logging off.
 */
package io.privonor.storage

import android.content.Context
import android.content.SharedPreferences
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.privonor.logger.LogConfig

/**
 * Typed access to the SharedPreferences file called name. Single-value writes use apply(), so
 * reads see the new value at once while the disk write happens in the background and its errors
 * are not reported. Objects are stored as JSON strings through moshi.
 */
class Storage(
    private val context: Context,
    private val name: String,
    private val logConfig: LogConfig?,
    private val moshi: Moshi
) {

    /**
     * getSharedPreferences is not called until the first read or write, so constructing a Storage
     * touches no preferences.
     */
    private val preferences: Lazy<SharedPreferences> = lazy {
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    fun get(key: String, defaultValue: Boolean): Boolean {
        return preferences.value.getBoolean(key, defaultValue)
    }

    /**
     * Only this Boolean setter is an operator, so storage[key] = true compiles, while Int, Float,
     * Long, String and set values need set(key, value) by name.
     */
    operator fun set(key: String, value: Boolean) {
        preferences.value.edit().putBoolean(key, value).apply()
    }

    fun get(key: String, defaultValue: Int): Int {
        return preferences.value.getInt(key, defaultValue)
    }

    fun set(key: String, value: Int) {
        preferences.value.edit().putInt(key, value).apply()
    }

    fun get(key: String, defaultValue: Float): Float {
        return preferences.value.getFloat(key, defaultValue)
    }

    fun set(key: String, value: Float) {
        preferences.value.edit().putFloat(key, value).apply()
    }

    fun get(key: String, defaultValue: Long): Long {
        return preferences.value.getLong(key, defaultValue)
    }

    fun set(key: String, value: Long) {
        preferences.value.edit().putLong(key, value).apply()
    }

    /**
     * This is the entry point every JSON reader below uses, and a missing key gives null. A key
     * holding a non-string value makes getString throw ClassCastException, which those readers
     * catch.
     */
    operator fun get(key: String): String? {
        return preferences.value.getString(key, null)
    }

    /**
     * Returns the string value stored for [key], or [defaultValue] if none is stored.
     */
    fun get(key: String, defaultValue: String): String {
        // getString is a platform call, so the elvis keeps the declared non-null return type even
        // if it yields null.
        return preferences.value.getString(key, defaultValue) ?: defaultValue
    }

    fun set(key: String, value: String) {
        preferences.value.edit().putString(key, value).apply()
    }

    fun set(key: String, value: Set<String>) {
        // toSet() hands the editor a new set, so later changes to the caller's set cannot alter
        // what apply writes.
        preferences.value.edit().putStringSet(key, value.toSet()).apply()
    }

    fun get(key: String, defaultValue: Set<String>): Set<String> {
        // The default is passed as a copy too, and a null from the platform call falls back to the
        // caller's own set.
        return preferences.value.getStringSet(key, defaultValue.toSet()) ?: defaultValue
    }

    fun has(key: String): Boolean {
        return preferences.value.contains(key)
    }

    fun remove(key: String) {
        preferences.value.edit().remove(key).apply()
    }

    /**
     * All keys are removed in one edit and written with commit(), which writes synchronously and
     * returns false on failure. Unlike remove, that failure is logged as a warning listing the
     * keys.
     */
    fun removeKeys(vararg keys: String) {
        val p = preferences.value
        val e = p.edit().apply {
            keys.forEach {
                remove(it)
            }
        }

        if (!e.commit()) {
            logConfig?.let {
                it.logger.warn("Error trying to remove stored data")
                    .withTag(it.logTag)
                    .withData("Keys" to keys)
                    .log()
            }
        }
    }

    /**
     * The key set of getAll() covers values of every type, including the JSON strings written by
     * the object setters.
     */
    fun getAllKeys(): Set<String> {
        val all = preferences.value.all
        return all.keys
    }

    /**
     * A missing key, a stored JSON null (fromJson returns null) and any parse or type error all
     * give default. Only the error case is logged, so a stored "null" gives default silently.
     */
    fun <T> getObject(key: String, jsonAdapter: JsonAdapter<T>, default: T): T {
        return try {
            val string = get(key)
            if (string != null) {
                jsonAdapter.fromJson(string) ?: default
            } else {
                default
            }
        } catch (e: Exception) {
            logError("Cached object deserialization error", "Key" to key, e)
            default
        }
    }

    /**
     * A missing key returns null without logging, and report=false also silences parse failures.
     * Both cases return null, so callers cannot tell a missing key from bad JSON or a stored JSON
     * null.
     */
    fun <T> getObject(key: String, jsonAdapter: JsonAdapter<T>, report: Boolean = true): T? {
        return try {
            val string = get(key) ?: return null
            jsonAdapter.fromJson(string)
        } catch (e: Exception) {
            if (report) {
                logError("Cached object deserialization error", "Key" to key, e)
            }
            null
        }
    }

    fun <T> getObject(key: String, objectClass: Class<T>, default: T): T {
        return try {
            val string = get(key)
            if (string != null) {
                // The adapter is built from the class on every call and made lenient, so loosely
                // formed JSON is still accepted. moshi.adapter throws for a class it cannot
                // handle, which the catch turns into default.
                moshi.adapter(objectClass).lenient().fromJson(string) ?: default
            } else {
                default
            }
        } catch (e: Exception) {
            logError("Cached object deserialization error", "Key" to key, e)
            default
        }
    }

    fun <T> getObject(key: String, objectClass: Class<T>, report: Boolean = true): T? {
        return try {
            val string = get(key) ?: return null
            moshi.adapter(objectClass).lenient().fromJson(string)
        } catch (e: Exception) {
            if (report) {
                logError("Cached object deserialization error", "Key" to key, e)
            }
            null
        }
    }

    fun <T> getObjectList(
        key: String,
        elementClass: Class<T>,
        default: List<T>
    ): List<T> {
        return try {
            val string = get(key)
            if (string != null) {
                // The parameterized type List<elementClass> lets Moshi choose a list adapter with
                // the right element adapter. The class alone would lose the element type to
                // erasure.
                val parameterizedType = Types.newParameterizedType(
                    List::class.java,
                    elementClass,
                )
                moshi.adapter<List<T>>(parameterizedType).lenient().fromJson(string) ?: default
            } else {
                default
            }
        } catch (e: Exception) {
            logError("Cached list deserialization error", "Key" to key, e)
            default
        }
    }

    /**
     * Follows the same null and report rules as the nullable getObject, with elements decoded
     * through a lenient list adapter.
     */
    fun <T> getObjectList(
        key: String,
        elementClass: Class<T>,
        report: Boolean = true
    ): List<T>? {
        return try {
            val string = get(key) ?: return null
            val parameterizedType = Types.newParameterizedType(
                List::class.java,
                elementClass,
            )
            moshi.adapter<List<T>>(parameterizedType).lenient().fromJson(string)
        } catch (e: Exception) {
            if (report) {
                logError("Cached list deserialization error", "Key" to key, e)
            }
            null
        }
    }

    fun <T> getObjectMap(
        key: String,
        valueClass: Class<T>,
        default: Map<String, T>,
    ): Map<String, T> {
        return try {
            val string = get(key)
            if (string != null) {
                // Keys are fixed to String, matching JSON object keys. Stored text that is not a
                // JSON object fails to parse and yields default.
                val parameterizedType = Types.newParameterizedType(
                    Map::class.java,
                    String::class.java,
                    valueClass,
                )
                moshi.adapter<Map<String, T>>(parameterizedType).lenient().fromJson(string)
                    ?: default
            } else {
                default
            }
        } catch (e: Exception) {
            logError("Cached map deserialization error", "Key" to key, e)
            default
        }
    }

    fun <T> getObjectMap(
        key: String,
        valueClass: Class<T>,
        report: Boolean = true,
    ): Map<String, T>? {
        return try {
            val string = get(key) ?: return null
            val parameterizedType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                valueClass,
            )
            moshi.adapter<Map<String, T>>(parameterizedType).lenient().fromJson(string)
        } catch (e: Exception) {
            if (report) {
                logError("Cached map deserialization error", "Key" to key, e)
            }
            null
        }
    }

    /**
     * Neither step is guarded: an exception from toJson reaches the caller before set runs, so
     * nothing is stored.
     */
    fun <T> setObject(
        key: String,
        value: T,
        jsonAdapter: JsonAdapter<T>,
    ) {
        set(key, jsonAdapter.toJson(value))
    }

    /**
     * Uses the same class-built adapter as getObject but without lenient(), so reads accept more
     * than writes produce.
     */
    fun <T> setObject(
        key: String,
        value: T,
        type: Class<T>,
    ) {
        set(key, moshi.adapter(type).toJson(value))
    }

    fun <T> setObjectList(
        key: String,
        value: List<T>,
        elementClass: Class<T>,
    ) {
        val parameterizedType = Types.newParameterizedType(
            List::class.java,
            elementClass,
        )
        set(key, moshi.adapter<List<T>>(parameterizedType).toJson(value))
    }

    fun <T> setObjectMap(
        key: String,
        value: Map<String, T>,
        valueClass: Class<T>,
    ) {
        val parameterizedType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            valueClass,
        )
        set(key, moshi.adapter<Map<String, T>>(parameterizedType).toJson(value))
    }

    /**
     * Serialization happens first, so a failure returns before set and leaves any earlier value
     * under key unchanged. Logging is off unless logErrors is true.
     */
    fun <T> trySetObject(
        key: String,
        value: T,
        jsonAdapter: JsonAdapter<T>,
        logErrors: Boolean = false,
    ) {
        val string = try {
            jsonAdapter.toJson(value)
        } catch (e: Exception) {
            if (logErrors) {
                logError("Object serialization error", "Key" to key, e)
            }
            return
        }

        set(key, string)
    }

    fun <T> trySetObject(
        key: String,
        value: T,
        type: Class<T>,
        logErrors: Boolean = false,
    ) {
        // Only toJson is inside the try. moshi.adapter runs before it, so an exception from
        // building the adapter still reaches the caller.
        val adapter = moshi.adapter(type)
        val string = try {
            adapter.toJson(value)
        } catch (e: Exception) {
            if (logErrors) {
                logError("Object serialization error", "Key" to key, e)
            }
            return
        }

        set(key, string)
    }

    fun <T> trySetObjectList(
        key: String,
        value: List<T>,
        elementClass: Class<T>,
        logErrors: Boolean = false,
    ) {
        val parameterizedType = Types.newParameterizedType(
            List::class.java,
            elementClass,
        )
        // As in the class-based trySetObject, building the list adapter is outside the try, and
        // only serialization failures are caught.
        val adapter = moshi.adapter<List<T>>(parameterizedType)
        val string = try {
            adapter.toJson(value)
        } catch (e: Exception) {
            if (logErrors) {
                logError("List serialization error", "Key" to key, e)
            }
            return
        }

        set(key, string)
    }

    fun <T> trySetObjectMap(
        key: String,
        value: Map<String, T>,
        valueClass: Class<T>,
        logErrors: Boolean = false,
    ) {
        val parameterizedType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            valueClass,
        )
        // The string-keyed map adapter is built outside the try as well, and a caught toJson
        // failure returns without writing.
        val adapter = moshi.adapter<Map<String, T>>(parameterizedType)
        val string = try {
            adapter.toJson(value)
        } catch (e: Exception) {
            if (logErrors) {
                logError("Map serialization error", "Key" to key, e)
            }
            return
        }

        set(key, string)
    }

    /**
     * A null logConfig disables error logging. Since logConfig is a private val, the early return
     * lets the calls below use it without null checks.
     */
    private fun logError(message: String, data: Pair<String, Any?>, error: Exception) {
        logConfig
            ?: return
        logConfig.logger.error(message)
            .withTag(logConfig.logTag)
            .withData(data)
            .withError(error)
            .log()
    }
}
