/*
 * Builds HTTP header maps for requests. The two combined builders add an Authorization entry and
 * an X-Atayun-Token entry only when that value is non-null and non-empty, so a caller with missing
 * credentials gets fewer headers or an empty map. The three single-entry builders add their
 * argument unconditionally.
 */
package com.ralredex.ebike.mvvm.helps

object RequestHeadWrap {
    fun authAndTokenHead(auth: String?, token: String?): MutableMap<String, String> {
        val map = mutableMapOf<String, String>()
        auth?.let {
            if (it.isNotEmpty())
                map.put("Authorization", it)
        }
        token?.let {
            if (it.isNotEmpty())
                map.put("X-Atayun-Token", it)
        }
        return map
    }

    /**
     * Follows the same skip-if-null-or-empty rule as authAndTokenHead, but returns Any values for
     * callers whose request APIs take MutableMap<String, Any>.
     */
    fun authAndTokenHeadAny(auth: String?, token: String?): MutableMap<String, Any> {
        val map = mutableMapOf<String, Any>()
        auth?.let {
            if (it.isNotEmpty())
                map.put("Authorization", it)
        }
        token?.let {
            if (it.isNotEmpty())
                map.put("X-Atayun-Token", it)
        }
        return map
    }

    fun onlyAuthHead(auth: String): MutableMap<String, Any> {
        return mutableMapOf("Authorization" to auth)
    }

    fun onlyTokenHead(token: String): MutableMap<String, Any> {
        return mutableMapOf("X-Atayun-Token" to token)
    }

    fun uploadUrlHead(contentType: String): MutableMap<String, Any> {
        return mutableMapOf("Content-Type" to contentType)
    }


}
