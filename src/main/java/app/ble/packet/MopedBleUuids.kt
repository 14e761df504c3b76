/*
 * Holds fixed GATT identifiers for the moped link: a service, a write characteristic, a notify
 * characteristic and a client-config descriptor.
 */
package app.ble.packet

import java.util.UUID

class MopedBleUuids {
    companion object {
        @JvmField
        val SERVICE_UUID: UUID = UUID.fromString("0000fef6-0000-1000-8000-00805f9b34fb")

        @JvmField
        val WRITE_CHAR_UUID: UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cba")

        @JvmField
        val NOTIFY_CHAR_UUID: UUID = UUID.fromString("0783b03e-8535-b5a0-7140-a304d2495cb8")

        @JvmField
        val CLIENT_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        fun getWriteCharUuid(): UUID {
            return WRITE_CHAR_UUID
        }

        fun getNotifyCharUuid(): UUID {
            return NOTIFY_CHAR_UUID
        }

        fun getServiceUuid(): UUID {
            return SERVICE_UUID
        }
    }
}
