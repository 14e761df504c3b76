/*
 * Holds one serializable background sync flag; each defaultConfig call returns a new instance with
 * background sync enabled.
 */
package com.moengage.core.config

import kotlinx.serialization.Serializable

@Serializable
class RttConfig(
    val isBackgroundSyncEnabled: Boolean
) {

    companion object {

        @JvmStatic
        fun defaultConfig() = RttConfig(true)
    }

    override fun toString(): String {
        return "(isBackgroundSyncEnabled=$isBackgroundSyncEnabled)"
    }
}
