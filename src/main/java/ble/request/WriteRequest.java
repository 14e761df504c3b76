/*
 * Sends a byte array in pieces of at most 20 bytes, one write per callback. The constructor splits
 * the data into a queue. execute sends the first piece and starts the timeout, and each successful
 * write callback sends the next piece. An empty queue finishes with 0; a failed status or a
 * refused write finishes with -1.
 */
package ble.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import ble.gatt.CharacteristicWriteListener;

/**
 * 自动分包
 */

public class WriteRequest extends BleRequest implements CharacteristicWriteListener {
    public UUID serviceUuid;
    public UUID characteristicUuid;

    public byte[] data;
    public List<byte[]> chunks;

    public boolean noResponse;
    public int timeout;

    public WriteRequest(UUID serviceUuid, UUID characteristicUuid,
                        byte[] data, boolean noResponse,
                        RequestListener requestListener) {
        this(serviceUuid, characteristicUuid, data, noResponse,
                requestListener, 5000);
    }

    public WriteRequest(UUID serviceUuid, UUID characteristicUuid,
                        byte[] data, boolean noResponse, RequestListener requestListener, int timeout) {
        super(requestListener);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characteristicUuid;
        this.data = data;
        this.noResponse = noResponse;
        this.timeout = timeout;
        this.chunks = new LinkedList<>();

        // Null or empty data is finished with -1 at once and is never split.
        if (data==null || data.length == 0){
            finish(-1);
            return;
        }
        splitData();
    }

    @Override
    public void onCharacteristicWrite(BluetoothGattCharacteristic characteristic, int status, byte[] data) {
        if (status == BluetoothGatt.GATT_SUCCESS){
            // Each successful acknowledgement pulls the next piece, so only one write is in flight
            // at a time.
            writeNextChunk();
        } else {
            finish(-1);
        }
    }

    public int getTimeout(){
        return timeout;
    }

    public void onCleanup(){
        startCallback.getCallbackManager().removeCharacteristicWriteListener(this);
    }

    public void onPrepare(){
        super.onPrepare();
        startCallback.getCallbackManager().addCharacteristicWriteListener(this);
    }

    public void execute(){
        writeNextChunk();
        scheduleTimeout();
    }
    public final void writeNextChunk(){
        // Reached after the last piece is acknowledged. The timeout is cancelled here and success
        // is reported.
        if (chunks.size()==0){
            cancelTimeout();
            finish(0);
        } else {
            // Removing from the head keeps the pieces in their original order.
            byte[] chunk = chunks.remove(0);
            if (!startCallback.writeCharacteristic(serviceUuid, characteristicUuid, chunk, noResponse)){
                finish(-1);
            }
        }
    }

    public final void splitData(){
        int dataLength = data.length;
        int pos = 0;
        // Cuts 20-byte pieces while more than 20 bytes remain, then adds the rest as the last
        // piece. Example: 45 bytes give 20, 20 and 5. Exactly 40 bytes give two pieces of 20,
        // because the loop stops when 20 remain.
        while (dataLength - pos > 20){
            byte[] sub = Arrays.copyOfRange(data, pos, pos + 20);
            chunks.add(sub);

            pos = pos + 20;
        }

        byte[] tmp = Arrays.copyOfRange(data, pos, dataLength);
        chunks.add(tmp);
    }
}
