package app.ble.packet

import config.BleListener
import java.util.UUID

/**
 * The moped lock's GATT identifiers for the Bluetooth client; replies are read from the notify
 * characteristic.
 */
class MopedBleInitListener : BleListener {
    override fun getServiceUuid(): UUID = MopedBleUuids.getServiceUuid()

    override fun getWriteUuid(): UUID = MopedBleUuids.getWriteCharUuid()

    override fun getReadUuid(): UUID = MopedBleUuids.getNotifyCharUuid()

    override fun getNotifyUuid(): UUID = MopedBleUuids.getNotifyCharUuid()
}
