package com.ralredex.ebike.ble.microblue;

import java.util.UUID;

import ble.BleUuids;

/**
 * GATT ids of the MicroBlue lock: the FFF0 service with its notify, write and read
 * characteristics, as ble.BleUuids lists them.
 */
public class MicroBlueGattAttributes {
    public static final UUID UUID_SERVICE = BleUuids.serviceFff0Uuid;
    public static final UUID UUID_CHARACTERISTIC_NOTIFY = BleUuids.characteristicFff8Uuid;
    public static final UUID UUID_CHARACTERISTIC_WRITE = BleUuids.characteristicFff9Uuid;
    public static final UUID UUID_CHARACTERISTIC_READ = BleUuids.characteristicFff7Uuid;
    public static final UUID UUID_NOTIFICATION_DESCRIPTOR = BleUuids.descriptorCccdUuid;
}
