/*
 * Runs one GATT connection to one device and moves every system callback onto the main thread
 * through handler, so the fields below are read and written on that thread. connect starts
 * connectGatt and a timeout. STATE_CONNECTED triggers service discovery, and onServicesDiscovered
 * ends the attempt with onConnectSuccess or failConnect. A disconnect before the link came up is
 * retried until manager.getReConnectCount() is used up. write splits data into packets and sends
 * each one only after onCharacteristicWrite confirms the one before. enableNotify records a
 * callback per characteristic, which onDescriptorWrite and onCharacteristicChanged then look up.
 */
package com.ralredex.blelib.fastble.bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.blelib.fastble.callback.BleGattCallback;
import com.ralredex.blelib.fastble.callback.BleNotifyCallback;
import com.ralredex.blelib.fastble.callback.BleWriteCallback;
import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.blelib.fastble.exception.BleException;
import com.ralredex.blelib.fastble.exception.ConnectException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One GATT connection to one device: connects with retries and a timeout, discovers services,
 * enables notifications and writes data split into packets. Every callback runs on the main thread.
 */
@SuppressLint("MissingPermission")
public class BleBluetooth extends BluetoothGattCallback {
    /**
     * The standard client characteristic configuration descriptor. enableNotify writes the enable
     * or disable value into it to switch the device's notifications.
     */
    public static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    public final BleManager manager;
    public final BleDevice bleDevice;
    /**
     * Timeouts and reconnects are posted to this same handler, so removeCallbacks can cancel them
     * before they run.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by the characteristic UUID's string form, so each characteristic holds one callback
     * and enabling it again replaces the earlier one.
     */
    public final Map<String, BleNotifyCallback> notifyCallbacks = new HashMap<>();
    public BleGattCallback gattCallback;
    public BluetoothGatt gatt;
    /**
     * Set on STATE_CONNECTED, before services are discovered, and cleared only by closeGatt.
     */
    public boolean connected;
    /**
     * Reset by connect and set by disconnect. A pending reconnect skips itself when this is set,
     * and a later disconnect event is reported instead of retried.
     */
    public boolean activeDisconnect;
    /**
     * Only raised when a retry is scheduled and compared with manager.getReConnectCount(), so
     * retries are counted over the life of this object.
     */
    public int retryCount;

    // The write in progress: its packets, the next one to send and who hears about it.
    public List<byte[]> packets;
    /**
     * Index into packets of the packet whose onCharacteristicWrite is awaited.
     */
    public int packetIndex;
    public BleWriteCallback writeCallback;
    /**
     * Reused for every packet of the write; setValue overwrites its value before each send.
     */
    public BluetoothGattCharacteristic writeCharacteristic;

    /**
     * Fires when services are not discovered within manager.getConnectOverTime(). The retries run
     * under this one timeout, because reconnect does not post it again.
     */
    public final Runnable connectTimeout = () -> failConnect(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
    /**
     * Posted after each packet is accepted by the stack and cancelled when that packet's write
     * completes or fails.
     */
    public final Runnable writeTimeout = () -> failWrite(new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
    /**
     * Opens a fresh connection after a failed attempt, unless disconnect was called while the
     * retry waited.
     */
    private final Runnable reconnect = () -> {
        if (!activeDisconnect) {
            gatt = BleBluetooth.this.bleDevice.getDevice().connectGatt(BleBluetooth.this.manager.getContext(), false, this, BluetoothDevice.TRANSPORT_LE);
        }
    };

    public BleBluetooth(BleManager manager, BleDevice bleDevice) {
        this.manager = manager;
        this.bleDevice = bleDevice;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Any earlier timeout is removed before the new one is posted, so repeated calls leave one
     * pending. The timeout is posted before connectGatt so the immediate failure path below can
     * cancel it.
     */
    public void connect(Context context, BleGattCallback callback) {
        gattCallback = callback;
        activeDisconnect = false;
        if (callback != null) {
            callback.onStartConnect();
        }
        handler.removeCallbacks(connectTimeout);
        handler.postDelayed(connectTimeout, manager.getConnectOverTime());
        BluetoothDevice device = bleDevice.getDevice();
        gatt = device.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) {
            failConnect(new BleException(BleException.ERROR_CODE_OTHER, "GATT connect failed"));
        }
    }

    /**
     * Cancels the timeout and any pending retry, closes the connection and leaves the manager
     * before reporting. The callback therefore sees the device fully released.
     */
    public final void failConnect(BleException exception) {
        handler.removeCallbacks(connectTimeout);
        handler.removeCallbacks(reconnect);
        closeGatt();
        manager.removeConnection(this);
        if (gattCallback != null) {
            gattCallback.onConnectFail(bleDevice, exception);
        }
    }

    /**
     * When the link is up, cleanup waits for STATE_DISCONNECTED, which reports onDisConnected with
     * activeDisconnect true. While still connecting, the connection is closed and dropped from the
     * manager at once.
     */
    public void disconnect() {
        activeDisconnect = true;
        handler.removeCallbacks(connectTimeout);
        if (gatt != null) {
            gatt.disconnect();
        }
        if (!connected) {
            closeGatt();
            manager.removeConnection(this);
        }
    }

    /**
     * Can be called more than once: after the first call gatt is null and only connected is
     * cleared.
     */
    public final void closeGatt() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        connected = false;
    }

    /**
     * Drops the notify callbacks and any write in progress without telling the write callback.
     */
    public void clearCharacterCallback() {
        notifyCallbacks.clear();
        handler.removeCallbacks(writeTimeout);
        writeCallback = null;
        packets = null;
    }

    /**
     * Returns null when there is no connection, either UUID is null, or the service or
     * characteristic is absent. UUID.fromString throws IllegalArgumentException on a malformed
     * string.
     */
    public final BluetoothGattCharacteristic findCharacteristic(String serviceUuid, String characteristicUuid) {
        if (gatt == null || serviceUuid == null || characteristicUuid == null) {
            return null;
        }
        android.bluetooth.BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
        return service == null ? null : service.getCharacteristic(UUID.fromString(characteristicUuid));
    }

    /**
     * Failures are reported only when enabling. On success the callback is stored before the
     * descriptor write, so onDescriptorWrite can find it and report onNotifySuccess.
     */
    public void enableNotify(String serviceUuid, String notifyUuid, BleNotifyCallback callback, boolean enable) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, notifyUuid);
        if (characteristic == null || !gatt.setCharacteristicNotification(characteristic, enable)) {
            if (enable && callback != null) {
                callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            }
            return;
        }
        String key = characteristic.getUuid().toString();
        if (enable) {
            notifyCallbacks.put(key, callback);
        } else {
            notifyCallbacks.remove(key);
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
        if (descriptor == null) {
            // Without a configuration descriptor the local switch is all there is to do.
            if (enable && callback != null) {
                callback.onNotifySuccess();
            }
            return;
        }
        // The local switch is already on or off at this point. This write tells the device to
        // start or stop sending notifications.
        descriptor.setValue(enable ? BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE : BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
        // If the stack refuses the write while enabling, the stored callback is removed so later
        // notifications are not delivered to a failed subscription. When disabling, it was removed
        // above already.
        if (!gatt.writeDescriptor(descriptor) && enable && callback != null) {
            notifyCallbacks.remove(key);
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeDescriptor fail"));
        }
    }

    /**
     * Any write in progress is replaced without notifying its callback. Null or empty data and a
     * missing characteristic fail before any state changes.
     */
    public void write(String serviceUuid, String writeUuid, byte[] data, BleWriteCallback callback) {
        BluetoothGattCharacteristic characteristic = findCharacteristic(serviceUuid, writeUuid);
        if (characteristic == null || data == null || data.length == 0) {
            if (callback != null) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write or data is empty!"));
            }
            return;
        }
        // At least 1, so a zero or negative setting yields one-byte packets. Example: 45 bytes
        // with size 20 gives packets of 20, 20 and 5 bytes.
        int size = Math.max(1, manager.getSplitWriteNum());
        List<byte[]> split = new ArrayList<>();
        for (int i = 0; i < data.length; i += size) {
            split.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + size)));
        }
        packets = split;
        packetIndex = 0;
        writeCallback = callback;
        writeCharacteristic = characteristic;
        writeNextPacket();
    }

    /**
     * Sends packets[packetIndex]. It returns quietly when the write was cleared or the connection
     * closed, for example after a timeout or clearCharacterCallback.
     */
    public final void writeNextPacket() {
        handler.removeCallbacks(writeTimeout);
        if (packets == null || gatt == null) {
            return;
        }
        writeCharacteristic.setValue(packets.get(packetIndex));
        if (gatt.writeCharacteristic(writeCharacteristic)) {
            handler.postDelayed(writeTimeout, manager.getOperateTimeout());
        } else {
            failWrite(new BleException(BleException.ERROR_CODE_OTHER, "gatt writeCharacteristic fail"));
        }
    }

    /**
     * The callback is taken before the fields are cleared, so a write it starts is not wiped.
     * packetIndex is left as is, since write resets it.
     */
    public final void failWrite(BleException exception) {
        handler.removeCallbacks(writeTimeout);
        BleWriteCallback callback = writeCallback;
        packets = null;
        writeCallback = null;
        if (callback != null) {
            callback.onWriteFailure(exception);
        }
    }

    /**
     * Disconnected: after a working link or a requested disconnect, the event is reported;
     * otherwise a failed attempt is retried after manager.getReConnectInterval(). Example: with a
     * count of 2, the third failed attempt calls failConnect with the GATT status.
     */
    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        handler.post(() -> {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connected = true;
                if (gatt != null && !gatt.discoverServices()) {
                    failConnect(new BleException(BleException.ERROR_CODE_OTHER, "GATT discover services failed"));
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Captured first because closeGatt clears connected.
                boolean wasConnected = connected;
                closeGatt();
                if (wasConnected || activeDisconnect) {
                    handler.removeCallbacks(connectTimeout);
                    manager.removeConnection(this);
                    if (gattCallback != null) {
                        gattCallback.onDisConnected(activeDisconnect, bleDevice, g, status);
                    }
                } else if (retryCount < manager.getReConnectCount()) {
                    retryCount++;
                    handler.postDelayed(reconnect, manager.getReConnectInterval());
                } else {
                    failConnect(new ConnectException(status));
                }
            }
        });
    }

    /**
     * Ends the connect phase either way by cancelling the timeout.
     */
    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        handler.post(() -> {
            handler.removeCallbacks(connectTimeout);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (gattCallback != null) {
                    gattCallback.onConnectSuccess(bleDevice, g, status);
                }
            } else {
                failConnect(new ConnectException(status));
            }
        });
    }

    /**
     * Key and value are read before posting. Only enable writes with a stored callback are
     * reported; a failure also removes the callback.
     */
    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        String key = descriptor.getCharacteristic().getUuid().toString();
        boolean enabled = Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        handler.post(() -> {
            BleNotifyCallback callback = notifyCallbacks.get(key);
            if (callback == null || !enabled) {
                return;
            }
            if (status == BluetoothGatt.GATT_SUCCESS) {
                callback.onNotifySuccess();
            } else {
                notifyCallbacks.remove(key);
                callback.onNotifyFailure(new ConnectException(status));
            }
        });
    }

    /**
     * The key and bytes are captured now, so the posted task reports this event's value.
     */
    @Override
    public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
        String key = characteristic.getUuid().toString();
        byte[] value = characteristic.getValue();
        handler.post(() -> {
            BleNotifyCallback callback = notifyCallbacks.get(key);
            if (callback != null) {
                callback.onCharacteristicChanged(value);
            }
        });
    }

    /**
     * Writes that finish after the write was cleared or failed are ignored. A failed status ends
     * the whole write.
     */
    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        handler.post(() -> {
            if (packets == null) {
                return;
            }
            if (status != BluetoothGatt.GATT_SUCCESS) {
                failWrite(new ConnectException(status));
                return;
            }
            handler.removeCallbacks(writeTimeout);
            byte[] written = packets.get(packetIndex);
            int total = packets.size();
            BleWriteCallback callback = writeCallback;
            // Example with 3 packets: after the first, current is 1 and total is 3, so the next is
            // sent. After the third, current is 3 and the state is cleared before the callback.
            packetIndex++;
            int current = packetIndex;
            boolean more = current < total;
            if (!more) {
                packets = null;
                writeCallback = null;
            }
            if (callback != null) {
                callback.onWriteSuccess(current, total, written);
            }
            // A callback may start the next write once the last packet is out; that write runs
            // on its own.
            if (more) {
                writeNextPacket();
            }
        });
    }
}
