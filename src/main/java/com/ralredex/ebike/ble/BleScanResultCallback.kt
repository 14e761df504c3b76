/*
 * Listener that receives one integer result code when a scan ends.
 */
package com.ralredex.ebike.ble

interface BleScanResultCallback {

    fun resultInfo(result: Int): Unit
}
