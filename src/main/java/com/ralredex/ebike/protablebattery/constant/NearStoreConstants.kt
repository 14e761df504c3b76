/*
 * Holds a process-wide volatile flag for the near-distance store mode.
 */
package com.ralredex.ebike.protablebattery.constant

object NearStoreConstants {
    /**
     * 近距离仓
     */
    @Volatile
    var storeModel = false
}
