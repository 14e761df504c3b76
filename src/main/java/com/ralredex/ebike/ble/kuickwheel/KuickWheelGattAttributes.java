/*
 * Holds the fixed GATT UUIDs of one BLE device as parsed constants: the main service, its write
 * and read characteristics, and a descriptor, none of which change at run time.
 */
package com.ralredex.ebike.ble.kuickwheel;

import java.util.UUID;

public class KuickWheelGattAttributes {
    public static final UUID UUID_SERVICE = UUID.fromString("69401001-b5a3-f393-e0a9-e50e24dcca99");//主UUID
    public static final UUID UUID_CHARACTERISTIC_WRITE = UUID.fromString("69401002-b5a3-f393-e0a9-e50e24dcca99");//写特征值的UUID
    public static final UUID UUID_CHARACTERISTIC_READ = UUID.fromString("69401003-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID UUID_NOTIFICATION_DESCRIPTOR = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
}
