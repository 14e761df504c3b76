/*
 * Extension helpers that prune null and empty values out of nested JSON, fetch package info across
 * platform versions, test an SDK instance's configured source, and rename module names. The two
 * JSON pruners call each other so that objects and arrays nested at any depth are cleaned in one
 * pass.
 */
package app.json

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import app.model.ModuleInfo
import com.moengage.core.internal.model.SdkInstance
import device.SourceType
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * Returns the first entry, in the map's iteration order, for which the filter is true, or null if
 * none matches or the map is empty.
 */
fun <K, V> Map<K, V>.findMapEntry(filter: (Map.Entry<K, V>) -> Boolean): Map.Entry<K, V>? {
    for (entry in this) {
        if (filter(entry)) {
            return entry
        }
    }
    return null
}

/**
 * Builds a new array and leaves the receiver unchanged; nulls are skipped, nested containers that
 * end up empty are dropped, and other values are kept as they are, so [null, [], {"a": null}, 5]
 * becomes [5].
 */
internal fun JSONArray.filterEmptyJsonArray(): JSONArray {
    val newArray = JSONArray()

    (0 until length()).forEach {
        when {
            isNull(it) -> return@forEach
            get(it) is JSONArray -> (get(it) as JSONArray).filterEmptyJsonArray().also { filteredArray ->
                if (filteredArray.length() > 0) {
                    newArray.put(filteredArray)
                }
            }
            get(it) is JSONObject -> (get(it) as JSONObject).filterEmptyJsonObject().also { filteredJson ->
                if (filteredJson.length() > 0) {
                    newArray.put(filteredJson)
                }
            }
            else -> newArray.put(get(it))
        }
    }
    return newArray
}

/**
 * Mirrors filterEmptyJsonArray for objects: keys whose value is missing or JSON null are skipped,
 * and nested objects or arrays are kept only if something remains after pruning.
 */
internal fun JSONObject.filterEmptyJsonObject(): JSONObject {

    val newJsonObject = JSONObject()
    keys().forEach { key ->
        val value = opt(key)
        if (value == null || value == JSONObject.NULL) return@forEach

        when (value) {
            is JSONObject -> value.filterEmptyJsonObject().also { filteredJson ->
                if (filteredJson.length() != 0) {
                    newJsonObject.put(key, filteredJson)
                }
            }

            is JSONArray -> value.filterEmptyJsonArray().also { filteredArray ->
                if (filteredArray.length() > 0) {
                    newJsonObject.put(key, filteredArray)
                }
            }
            else -> newJsonObject.put(key, value)
        }
    }
    return newJsonObject
}

internal fun JSONObject.toPrettyString(): String {
    // The argument 4 indents each nesting level by four spaces.
    return this.toString(4)
}

@Suppress("DEPRECATION")
fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int): PackageInfo {
    // From Android 13 (TIRAMISU) the Int flags are wrapped in PackageInfoFlags; older versions use
    // the deprecated Int overload, which is why deprecation warnings are suppressed.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        getPackageInfo(
            packageName,
            PackageManager.PackageInfoFlags.of(flags.toLong())
        )
    } else {
        getPackageInfo(packageName, flags)
    }
}

fun SdkInstance.isThirdPartySource(): Boolean {
    // An unset source counts as not third-party.
    val sourceType = initConfig.source ?: return false
    return (sourceType == SourceType.SEGMENT || sourceType == SourceType.M_PARTICLE)
}

fun ModuleInfo.remapModuleName(customIntegratedModuleMapper: Map<String, String>): ModuleInfo {
    // A hit in the mapper replaces the name exactly; otherwise the name is split on "-" and every
    // segment after the first gets its first character title-cased in the default locale, so
    // "push-amp-plus" becomes "pushAmpPlus".
    return customIntegratedModuleMapper[name]?.let {
        ModuleInfo(name = it, version, isNestedModule = isNestedModule)
    } ?: ModuleInfo(name = name.split("-").mapIndexed { index, str ->
        if (index == 0 || str.isEmpty()) str else str.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
    }.joinToString(""), version, isNestedModule)
}
