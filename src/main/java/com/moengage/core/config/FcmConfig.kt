/*
 * Holds one serializable registration flag for FCM; each defaultConfig call returns a new instance
 * with registration enabled.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
class FcmConfig(val isRegistrationEnabled: Boolean) {
    companion object {
        @JvmStatic
        fun defaultConfig() = FcmConfig(true)
    }

    override fun toString(): String {
        return "(isRegistrationEnabled=$isRegistrationEnabled)"
    }
}
