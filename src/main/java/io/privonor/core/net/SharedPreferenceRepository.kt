/*
 * Typed wrapper over Storage that reads values by dispatching on the requested class and writes
 * them by dispatching on the runtime type. getPlaytimeOptions assembles a PlaytimeOptions from
 * several of these keys, and the companion holds one shared instance set through storeInstance.
 */
package io.privonor.core.net

import io.privonor.sdk.PlaytimeExtensions
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.PlaytimeParams
import io.privonor.storage.Storage
import org.json.JSONException
import java.util.concurrent.ConcurrentSkipListSet

internal class SharedPreferenceRepository(val storage: Storage) {

    /**
     * Returns the stored value for clazz's type; for Int, Boolean, Float and Long a null or
     * mismatched default is replaced by a sentinel, e.g. Int with a null default asks storage with
     * -1.
     */
    fun getValue(key: String, clazz: Class<*>, defaultValue: Any?): Any? {
        try {
            if (clazz == String::class.java) {
                // A null default uses storage's one-argument get instead of passing a default.
                return if (defaultValue == null) {
                    storage.get(key)
                } else {
                    storage.get(key, defaultValue as String)
                }
            } else if (clazz == Int::class.javaPrimitiveType || clazz == Int::class.java) {
                return storage.get(key, defaultValue as? Int ?: -1)
            } else if (clazz == Boolean::class.javaPrimitiveType || clazz == Boolean::class.java) {
                return storage.get(key, defaultValue as? Boolean ?: false)
            } else if (clazz == Float::class.javaPrimitiveType || clazz == Float::class.java) {
                return storage.get(key, defaultValue as? Float ?: -1f)
            } else if (clazz == Long::class.javaPrimitiveType || clazz == Long::class.java) {
                return storage.get(key, defaultValue as? Long ?: -1L)
            } else if (clazz == Set::class.java) {
                // A default that is not a set becomes an empty set for the lookup; an empty result
                // returns the caller's default itself, which may be null.
                val set = storage.get(key, defaultValue as? Set<String> ?: setOf())
                // non-empty results are copied into a ConcurrentSkipListSet
                return if (set.isNotEmpty()) {
                    ConcurrentSkipListSet(set)
                } else {
                    defaultValue
                }
            } else {
                throw IllegalArgumentException(
                    "Unsupported type: ${clazz.simpleName}"
                )
            }
        } catch (e: ClassCastException) {
            // A type mismatch in the stored data or the default is printed and answered with the
            // caller's default; the unsupported-type exception above is not caught here.
            e.printStackTrace()
            return defaultValue
        }
    }

    /**
     * Null values are ignored, so a key cannot be cleared through this method; unsupported types
     * throw IllegalArgumentException.
     */
    fun setValue(key: String, value: Any?) {
        if (value == null) return
        if ( value is String ) {
            storage.set(key, value)
        } else if (value is Int) {
            storage.set(key, value)
        } else if ( value is Boolean ) {
            storage.set(key, value)
        } else if (value is Float) {
            storage.set(key, value)
        } else if (value is Long) {
            storage.set(key, value)
        } else if (value is Set<*>) {
            // check if all elements are strings
            value.all { it is String }.takeIf { it }
                ?: throw IllegalArgumentException("Set contains non-string elements")

            // The unchecked cast relies on the all-String check above, which throws before
            // anything is stored.
            storage.set(key, value as Set<String>)
        } else {
            throw IllegalArgumentException(
                "Unsupported type: ${value.javaClass.simpleName}"
            )
        }
    }

    fun setSdkHash(sdkHash: String) =
        setValue("h", sdkHash)

    /**
     * Stores the JSON text of the extensions; a null argument stores the text "null", because
     * toString is called on the null result.
     */
    @Throws(JSONException::class)
    fun setPlaytimeSubIds(
        extensions: PlaytimeExtensions?
    ) = setValue(
        "PlaytimeSubIds",
        extensions?.toJson().toString()
    )

    fun getPlaytimeOptions(): PlaytimeOptions {
        val playtimeOptions = PlaytimeOptions()
        val userId = ( getValue("g", String::class.java ,null) as String? )
        userId?.let {
            playtimeOptions.setUserId(it)
        }
        // fromJson receives null when nothing is stored, and only a non-null result is applied.
        val subIdsData = getValue("PlaytimeSubIds", String::class.java,null) as String?

        PlaytimeExtensions.fromJson(subIdsData)?.let {
            playtimeOptions.setExtensions(it)
        }

        val sdkHash = getValue("h", String::class.java,null) as String?
        sdkHash?.let {
            playtimeOptions.setSDKHash(it)
        }

        // Placement and UA fields are passed even when null, and params are always set on the
        // returned options.
        val params = PlaytimeParams.Builder()
            .setPlacement(getValue("aop", String::class.java, null) as String?)
            .setUaChannel(getValue("ai", String::class.java, null) as String?)
            .setUaNetwork(getValue("ah", String::class.java, null) as String?)
            .setUaSubPublisherEncrypted(getValue("auspe", String::class.java, null) as String?)
            .setUaSubPublisherCleartext(getValue("auspc", String::class.java, null) as String?)
            .build()
        playtimeOptions.setParams(params)

        return playtimeOptions
    }

    /**
     * Reads key "bg" directly with 0 as the default, bypassing the -1 sentinel that getValue would
     * use.
     */
    fun getBackgroundTime(): Long = storage.get("bg", 0L)

    companion object {
        // Volatile so a repository stored by one thread is seen by others calling instanceOrNull.
        @Volatile
        @JvmStatic
        var instance: SharedPreferenceRepository? = null

        /** Guards the creation of the shared repository. */
        val lock = Any()

        @JvmName("instanceOrNull")
        fun getInstance(): SharedPreferenceRepository? = instance

        @JvmName("storeInstance")
        fun setInstance(repository: SharedPreferenceRepository) {
            instance = repository
        }
    }

}
