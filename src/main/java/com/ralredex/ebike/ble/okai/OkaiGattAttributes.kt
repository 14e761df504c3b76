/*
 * GATT UUIDs for the lock; the manager reports UUID_SERVICE and UUID_CHARACTERISTIC_WRITE as its
 * service and characteristic ids.
 */
package com.ralredex.ebike.ble.okai

import java.util.UUID

class OkaiGattAttributes {

    companion object {

        val UUID_SERVICE = UUID.fromString("00002c00-0000-1000-8000-00805f9b34fb")

        val UUID_CHARACTERISTIC_WRITE = UUID.fromString("00002c10-0000-1000-8000-00805f9b34fb")

        val UUID_CHARACTERISTIC_NOTIFY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
