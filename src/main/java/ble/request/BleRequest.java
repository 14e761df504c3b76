/*
 * Base for one-shot Bluetooth operations driven on the main looper. The caller sets the start and
 * finish callbacks, then calls start. start checks support and enabled state, then runs onPrepare
 * and execute. Subclasses end with finish, or a delayed message 0 ends them with -3 after
 * getTimeout milliseconds. Results seen here are 0 for success, -3 for timeout, -4 for no hardware
 * and -5 for Bluetooth turned off.
 */
package ble.request;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ble.core.BluetoothConnection;
import ble.core.BluetoothHolder;
import ble.core.RequestFinishListener;

public abstract class BleRequest implements Handler.Callback {
    public RequestListener listener;
    /**
     * Passes itself as the callback, so the timeout message arrives in handleMessage on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper(),this);
    public BluetoothConnection startCallback;
    public RequestFinishListener finishCallback;

    public boolean finished = false;

    public BleRequest(RequestListener requestListener){
        this.listener = requestListener;
    }

    public int getTimeout(){
        return 5000;
    }

    public boolean isFinished() {
        return finished;
    }
    public void onPrepare(){
        // 什么也不做
    }

    @Override
    public boolean handleMessage(Message msg){
        switch (msg.what){
            case 0:
                // Message 0 is the timeout posted by scheduleTimeout.
                finish(-3);
                break;
            default:
                break;
        }
        return true;
    }

    public abstract void execute();
    public void onCleanup(){
        // 什么也不做
    }
    /**
     * startCallback and finishCallback must be set before this call, because onPrepare in
     * subclasses and the posted finish both use them.
     */
    public void start(){
        if (!BluetoothHolder.isBluetoothSupported()){
            // 蓝牙硬件不支持
            finish(-4);
            return;
        }

        if (!BluetoothHolder.isBluetoothEnabled()){
            // 蓝牙服务为关闭
            finish(-5);
            return;
        }

        onPrepare();
        execute();
    }
    public void finish(final int result){
        // Only the first finish counts. Later results, such as a write callback arriving after the
        // timeout, are dropped.
        if (finished){
            return;
        }
        finished = true;

        // Clears the pending timeout and any other queued posts, so no stale message can act after
        // the result.
        handler.removeCallbacksAndMessages(null);

        // Reports the result before cleanup. Listener removal in subclasses happens after the
        // owner has been told the request finished.
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
                finishCallback.onFinished(BleRequest.this);
                onCleanup();
            }
        });
    }

    public void setStartCallback(BluetoothConnection callback){
        this.startCallback = callback;
    }

    public void setFinishCallback(RequestFinishListener callback){
        this.finishCallback = callback;
    }

    public void scheduleTimeout(){
        handler.sendEmptyMessageDelayed(0, getTimeout());
    }
    public void cancelTimeout(){
        handler.removeMessages(0);
    }
}
