/*
 * Holds four fixed UUIDs: three sharing one vendor base for a service and its write and notify
 * characteristics, and one descriptor in Bluetooth base form.
 */
package app.ble.control;

import java.util.UUID;

public class BleUuids {

    public static final UUID SERVICE_UUID = UUID.fromString("69401001-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID WRITE_UUID = UUID.fromString("69401002-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID NOTIFY_UUID = UUID.fromString("69401003-b5a3-f393-e0a9-e50e24dcca99");
    public static final UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

}
