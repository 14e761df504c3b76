/*
 * Turns notifications on or off for one characteristic by writing its descriptor, then waits up to
 * 3000 ms for the descriptor write callback. A GATT success ends the request with 0; any other
 * status, or a refused call, ends it with -1.
 */
package ble.request;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.UUID;

import ble.gatt.DescriptorWriteListener;

public class EnableNotifyRequest extends BleRequest implements DescriptorWriteListener {
    public boolean enable;

    public UUID serviceUuid;
    public UUID characteristicUuid;
    public UUID descriptorUuid;

    public EnableNotifyRequest(RequestListener requestListener, UUID serviceUuid, UUID characterUuid, UUID descriptorUuid, boolean enable) {
        super(requestListener);
        this.serviceUuid = serviceUuid;
        this.characteristicUuid = characterUuid;
        this.descriptorUuid = descriptorUuid;
        this.enable = enable;
    }

    public int getTimeout(){
        return 3000;
    }

    @Override
    public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        cancelTimeout();
        if (status == BluetoothGatt.GATT_SUCCESS){
            finish(0);
        } else {
            finish(-1);
        }
    }

    public void onCleanup(){
        startCallback.getCallbackManager().removeDescriptorWriteListener(this);
    }

    public void onPrepare(){
        super.onPrepare();
        startCallback.getCallbackManager().addDescriptorWriteListener(this);
    }

    public void execute(){
        // If the connection refuses the call, the request ends at once with -1 and no timeout is
        // scheduled.
        if (!startCallback.setNotification(serviceUuid, characteristicUuid, descriptorUuid, enable)){
            finish(-1);
            return;
        }
        scheduleTimeout();
    }
}
