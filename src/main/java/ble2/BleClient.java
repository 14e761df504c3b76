/*
 * Wraps a Bluetooth driver, a scanner, a GATT handler, a connection handler and a request queue
 * into one client that reports results as negative error codes. The constructor builds these parts
 * in dependency order and subscribes the client to the driver's dispatcher for disconnect events.
 * Connecting checks the Bluetooth state, the address and the key, stores them, and enqueues a
 * ConnectRequest. Read, cancel and write calls pass checkPreconditions and then hand their request
 * straight to the connection handler, not to the queue.
 */
package ble2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import callback.ErrorCallback;
import app.codec.StringCodec;
import connection.ConnectionListener;
import device.BleDevice2;
import app.ble.dispatch.ConnectionHandler;
import logging.EventListener;
import logging.LogBridge;
import queue.RequestQueue;
import request.CancelRequest;
import request.ConnectRequest;
import request.ReadRequest;
import request.WriteRequest;
import app.callback3.ResultListener;
import blescan.BleScannerFactory;
import blescan.Scanner;
import transport.BluetoothConnection;
import transport.BluetoothDriver;
import ble.core.BluetoothHolder;
import transport.GattHandler;

public class BleClient implements ConnectionListener, Handler.Callback, EventListener {

    // Accessor used by the anonymous Runnable in onDisconnected.
    public static StatusCallback getStatusCallback(BleClient ciBleConnector) {
        return ciBleConnector.statusCallback;
    }

    /**
     * Holds the key decoded in connect; it is assigned only after the address and key checks pass.
     */
    public Byte[] sessionKey;
    public BleClient() {
        LogBridge.setDelegate(this);
        // Bound to the main looper so posted work runs on the main thread; handleMessage returns
        // true for every message.
        this.mainHandler = new Handler(Looper.getMainLooper(), this);
        this.bluetooth = new BluetoothDriver();
        this.scheduler = BleScannerFactory.newScanner();
        // The order matters: the GATT handler needs the driver, the connection handler needs both,
        // and the queue needs the connection handler, the scanner and the GATT handler.
        this.gattHandler = new GattHandler(bluetooth);
        this.deviceManager = new ConnectionHandler(bluetooth, gattHandler);
        this.requestQueue = new RequestQueue(deviceManager, scheduler, gattHandler);
        bluetooth.getDispatcher().subscribe(this);
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onDisconnected(int status, int state) {
        // Reacts only to state 0 after a connect has stored its callback, which release clears;
        // the status -1004 goes to statusCallback on the main thread.
        if (state == 0 && connectCallback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BleClient.getStatusCallback(BleClient.this).onStatus(-1004);
                }
            });
        }
    }

    /**
     * Checks run in order, so when Bluetooth is off the callback gets only -1001 and the
     * connection is never tested; a false result means exactly one error was reported.
     */
    public final boolean checkPreconditions(ErrorCallback callback) {
        if (!BluetoothHolder.isBluetoothEnabled()) {
            callback.onError(-1001);
            return false;
        }
        if (!this.isConnected()) {
            callback.onError(-1004);
            return false;
        }
        return true;
    }

    public void stopScan() {
        this.deviceManager.start();
    }

    public String deviceAddress;
    public ErrorCallback connectCallback;
    public ResultListener connectListener;

    public void connect(String rawMac, String rawSessionKey, ErrorCallback callback, ResultListener listener) {
        if (!BluetoothHolder.isBluetoothEnabled()) {
            callback.onError(-1001);
            return;
        }
        // Decoded before the address check, so the key string is decoded even when the address is
        // then rejected.
        Byte[] sessionKeyBytes = StringCodec.hexToBytes(rawSessionKey, 32);
        if (!this.isValidAddress(rawMac)) {
            callback.onError(-2001);
            return;
        }
        if (!this.isValidKey(sessionKeyBytes)) {
            callback.onError(-2003);
            return;
        }

        // A call that fails any check returns before here and leaves the previously stored
        // address, key and callbacks untouched.
        this.deviceAddress = rawMac;
        this.sessionKey = sessionKeyBytes;
        this.connectCallback = callback;
        this.connectListener = listener;
        ConnectRequest request = new ConnectRequest(callback, listener, sessionKeyBytes, this.deviceManager.getSession());
        this.requestQueue.enqueue(rawMac, 0, callback, request);
    }

    public Handler mainHandler;

    public RequestQueue requestQueue;

    public Scanner scheduler;
    public BluetoothConnection bluetooth;
    public GattHandler gattHandler;

    public ConnectionHandler deviceManager;
    public StatusCallback statusCallback = new NoOpStatusCallback();

    public void disconnect() {
        // Pending requests are cancelled before the driver disconnects.
        this.requestQueue.cancelAll();
        this.bluetooth.disconnect();
    }

    public void release() {
        // Clearing the log delegate first stops log events from reaching this instance during
        // teardown.
        LogBridge.setDelegate(null);
        this.setDeviceListener(null);
        this.requestQueue.clear();
        this.deviceManager.stop();
        this.bluetooth.close();

        if (this.connectCallback != null)
            this.connectCallback = null;
        if (this.connectListener != null)
            this.connectListener = null;
    }

    public int getRssi() {
        // With no device this returns 0 without asking the driver, so isConnected then gives
        // false.
        return this.deviceManager.getDevice() == null ? 0 : this.bluetooth.getRssi();
    }

    public BleDevice2 getDevice() {
        return this.deviceManager.getDevice();
    }

    // Values above 3 are treated as connected.
    public boolean isConnected() {
        return this.getRssi() > 3;
    }

    public final boolean isValidAddress(String mac) {
        // Rejects only null or empty strings; the address format is not checked.
        return !TextUtils.isEmpty(mac);
    }

    public final boolean isValidKey(Byte[] key) {
        // Rejects a null or zero-length array, for example when decoding yields nothing.
        return key != null && key.length != 0;
    }

    public void readOnce(ErrorCallback callback) {
        if (!this.checkPreconditions(callback)) return;

        ReadRequest request = new ReadRequest(callback);
        this.deviceManager.configurePacket(request);
    }

    /**
     * Has an empty body; release passes null here.
     */
    public void setDeviceListener(TlvCodecs listener) {

    }

    public void cancelOperation(ErrorCallback callback) {
        if (!this.checkPreconditions(callback)) return;

        CancelRequest request = new CancelRequest(callback);
        this.deviceManager.configurePacket(request);
    }

    public void writeData(ErrorCallback callback, ResultListener listener) {
        if (!this.checkPreconditions(callback)) return;

        // The write request carries the connection handler's current session, as the connect
        // request does.
        WriteRequest request = new WriteRequest(callback, listener, this.deviceManager.getSession());
        this.deviceManager.configurePacket(request);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return true;
    }

}
