/*
 * Holds the fixed GATT UUIDs for the lock: the service and write characteristic are private behind
 * getters, while descriptorUuid is public.
 */
package app.ble.control2

import java.util.UUID

/**
 * BLE服务UUID统一定义
 */
class BleUuids {
    companion object {
        private val serviceUuid = UUID.fromString("00002c00-0000-1000-8000-00805f9b34fb")
        private val writeCharUuid = UUID.fromString("00002c10-0000-1000-8000-00805f9b34fb")
        val descriptorUuid: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        fun getWriteCharUuid(): UUID {
            return BleUuids.writeCharUuid
        }

        fun getServiceUuid(): UUID {
            return BleUuids.serviceUuid
        }
    }
}
