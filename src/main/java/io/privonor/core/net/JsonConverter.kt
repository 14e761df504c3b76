/*
 * Turns Kotlin maps and collections into org.json objects by recursion, and checks whether a
 * package name falls outside the current process. toJsonObject and toJsonArray call each other for
 * nested values. They call toJson on JsonSerializable values and keep numbers and booleans as JSON
 * primitives. Anything else is stored as its toString text. isOtherProcessPackage compares a name
 * against the current process name with its ':' suffix removed.
 */
package io.privonor.core.net

import android.app.Application
import android.os.Build
import android.os.Process
import org.json.JSONArray
import org.json.JSONObject

internal object JsonConverter {
    /**
     * Keys are stringified, so two keys with the same toString collapse into one entry and the
     * later value replaces the earlier.
     */
    fun toJsonObject(map: Map<*, *>): JSONObject {
        val jsonObject = JSONObject()
        for ((key, value1) in map) {
            val keyString = key.toString()
            when (value1) {
                is Map<*, *> -> {
                    jsonObject.put(keyString, toJsonObject(value1))
                }
                is List<*> -> {
                    jsonObject.put(keyString, toJsonArray(value1))
                }
                is JsonSerializable -> {
                    jsonObject.put(keyString, value1.toJson())
                }
                is JSONObject, is JSONArray -> {
                    jsonObject.put(keyString, value1)
                }
                is Int -> {
                    jsonObject.put(keyString, value1)
                }
                is Long -> {
                    jsonObject.put(keyString, value1)
                }
                is Boolean -> {
                    jsonObject.put(keyString, value1)
                }
                is Float -> {
                    jsonObject.put(keyString, value1.toDouble())
                }
                is Double -> {
                    jsonObject.put(keyString, value1)
                }
                else -> {
                    jsonObject.put(keyString, value1.toString())
                }
            }
        }
        return jsonObject
    }

    fun toJsonArray(list: Collection<*>): JSONArray {
        val jsonArray = JSONArray()
        for (value1 in list) {
            when (value1) {
                is Map<*, *> -> {
                    jsonArray.put(toJsonObject(value1))
                }
                is Collection<*> -> {
                    jsonArray.put(toJsonArray(value1))
                }
                is JsonSerializable -> {
                    jsonArray.put(value1.toJson())
                }
                is JSONObject, is JSONArray -> {
                    jsonArray.put(value1)
                }
                is Int -> {
                    jsonArray.put(value1)
                }
                is Long -> {
                    jsonArray.put(value1)
                }
                is Boolean -> {
                    jsonArray.put(value1)
                }
                is Float -> {
                    jsonArray.put(value1.toDouble())
                }
                is Double -> {
                    jsonArray.put(value1)
                }
                else -> {
                    jsonArray.put(value1.toString())
                }
            }
        }
        return jsonArray
    }

    fun isOtherProcessPackage(fqPackageName: String): Boolean {
        // A plain prefix test, so "androidx.work" also counts as another process's package.
        if (fqPackageName.startsWith("java") || fqPackageName.startsWith("android")) {
            return true
        }
        var currentProcName: String? = null
        // API 28 and later read the name directly. Older versions use reflection on
        // ActivityThread, and any failure there, including a null result failing the cast, yields
        // "PID" plus the pid.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            currentProcName = Application.getProcessName()
        } else {
            try {
                val activityThreadClass = Class.forName("android.app.ActivityThread")
                val getProcessNameMethod =
                    activityThreadClass.getDeclaredMethod("currentProcessName")
                currentProcName = getProcessNameMethod.invoke(null) as String
            } catch (e: Exception) {
                currentProcName = "PID${Process.myPid()}"
            }
        }

        var currentProcNameShort: String? = null
        if (currentProcName != null) {
            // Example: "com.app:worker" splits to ["com.app", "worker"], giving the short name
            // "com.app"; a name without ':' is kept whole.
            val procNameArray = currentProcName.split(":".toRegex()).dropLastWhile { it.isEmpty() }
                .toTypedArray()
            currentProcNameShort = if (procNameArray.size > 0) procNameArray[0] else null
        }

        // A substring test: "com.other.Foo" against "com.app" gives true, while "com.app.sub"
        // gives false. An empty short name, from a process name starting with ':', is contained in
        // every string and gives false.
        return currentProcNameShort != null && !fqPackageName.contains(currentProcNameShort)
    }
}
