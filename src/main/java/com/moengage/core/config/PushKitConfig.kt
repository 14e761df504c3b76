/*
 * Holds one serializable registration flag for Push Kit; each defaultConfig call returns a new
 * instance with registration disabled by default.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
class PushKitConfig(
    val isRegistrationEnabled: Boolean
) {
    companion object {
        @JvmStatic
        fun defaultConfig() = PushKitConfig(false)
    }

    override fun toString(): String {
        return "(isTokenRegistrationEnabled=$isRegistrationEnabled)"
    }
}
