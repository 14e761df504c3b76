/*
 * Request codes for Bluetooth requests, four consecutive distinct values from 1002 to 1005.
 */
package com.ralredex.lib_base.constant

class BleConstants {
    companion object {
        const val REQUEST_BLE_CODE = 1002
        const val REQUEST_BLE_CODE2 = 1003
        const val REQUEST_BLE_CODE3 = 1004
        const val REQUEST_BLE_CODE4 = 1005
    }
}
