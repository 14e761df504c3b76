package config;

import java.util.UUID;

/**
 * Gives the Bluetooth client the GATT identifiers of the lock it talks to.
 */
public interface BleListener {
    UUID getServiceUuid();

    UUID getWriteUuid();

    UUID getReadUuid();

    UUID getNotifyUuid();
}
