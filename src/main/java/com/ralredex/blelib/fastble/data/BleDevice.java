/*
 * Holds one Bluetooth LE scan hit (the Android device, its RSSI, the raw scan record bytes and the
 * time it was seen) and makes it Parcelable so it can travel in an Intent or Bundle. writeToParcel
 * and the Parcel constructor must use the same field order: device, scan record, rssi, timestamp.
 * The name and address accessors return a fallback instead of failing when device is null.
 */
package com.ralredex.blelib.fastble.data;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/**
 * Desc:ble设备
 */
public class BleDevice implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of null
     * slots.
     */
    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel source) {
            return new BleDevice(source);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };
    /**
     * scan record
     */
    public byte[] scanRecord;
    /**
     * rssi信号
     */
    public int rssi;
    /**
     * 扫描到此设备的时间戳
     */
    public long timestamp;
    /**
     * BLE
     */
    public BluetoothDevice device;

    public BleDevice(BluetoothDevice device, int rssi, byte[] scanRecord, long timestamp) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
        this.timestamp = timestamp;
    }

    @SuppressLint("MissingPermission")
    public BleDevice(Parcel source) {
        // Reads must mirror the order in writeToParcel, or rssi and timestamp would be read from
        // the wrong bytes.
        device = source.readParcelable(BluetoothDevice.class.getClassLoader());
        scanRecord = source.createByteArray();
        rssi = source.readInt();
        timestamp = source.readLong();
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    @SuppressLint("MissingPermission")
    public String getNameAndAddress() {
        if (device != null) {
            // If the device has no name, string concatenation yields "null" followed by the
            // address.
            return device.getName() + device.getAddress();
        }
        // Returns an empty string here, while getAddress and getName return null for the same
        // missing device.
        return "";
    }

    @Nullable
    public String getAddress() {
        if (device != null) {
            return device.getAddress();
        }
        return null;
    }

    @SuppressLint("MissingPermission")
    public String getName() {
        if (device != null) {
            return device.getName();
        }
        return null;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public int getRssi() {
        return rssi;
    }

    public byte[] getScanRecord() {
        return scanRecord;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeByteArray(scanRecord);
        dest.writeInt(rssi);
        dest.writeLong(timestamp);
    }
}
