/*
 * Fixed UUIDs built on the Bluetooth base UUID: one service, three characteristics, and the
 * standard 0x2902 client characteristic configuration descriptor, which is written to enable
 * notifications or indications.
 */
package ble;

import java.util.UUID;

public class BleUuids {

    public static final UUID serviceFff0Uuid = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
    public static final UUID characteristicFff8Uuid = UUID.fromString("0000fff8-0000-1000-8000-00805f9b34fb");
    public static final UUID characteristicFff9Uuid = UUID.fromString("0000fff9-0000-1000-8000-00805f9b34fb");
    public static final UUID characteristicFff7Uuid = UUID.fromString("0000fff7-0000-1000-8000-00805f9b34fb");
    public static final UUID descriptorCccdUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
