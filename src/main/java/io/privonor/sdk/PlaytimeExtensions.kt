package io.privonor.sdk

import org.json.JSONObject

/** Up to five free sub ids that the publisher attaches to its user. */
data class PlaytimeExtensions(
    val subId1: String? = null,
    val subId2: String? = null,
    val subId3: String? = null,
    val subId4: String? = null,
    val subId5: String? = null,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        listOf(subId1, subId2, subId3, subId4, subId5).forEachIndexed { i, v -> if (v != null) put("subId${i + 1}", v) }
    }

    companion object {
        /** Null for a null, "null" or unreadable string. */
        @JvmStatic
        fun fromJson(json: String?): PlaytimeExtensions? {
            if (json.isNullOrEmpty() || json == "null") return null
            return try {
                val o = JSONObject(json)
                fun s(k: String) = if (o.has(k)) o.getString(k) else null
                PlaytimeExtensions(s("subId1"), s("subId2"), s("subId3"), s("subId4"), s("subId5"))
            } catch (e: Exception) {
                null
            }
        }
    }
}
