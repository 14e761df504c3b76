/*
 * Runs delayed BLE work on the given looper for one BleCommandSender: the schedule methods post
 * connect, re-listen and chunk-write messages, and handleMessage forwards each one to the sender.
 * Each schedule call first removes any pending message of the same kind, so only the latest
 * request of that kind survives. Every dispatch re-reads connection and skips the work when it is
 * null or has no context, so messages delivered after release do nothing. startTimeout and
 * cancelTimeout bracket a 10-second no-response check that reports through the sender's callback.
 */
package app.ble.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.ebike.bean.ConnectData;

import java.util.ArrayList;

import app.ble.crypto.BleCrypto;

import ble.command.LockActionHelper;

import app.util5.Logger;

public class BleMessageHandler extends Handler {

    private static final int MSG_SCHEDULE_CONNECT = 101;
    private static final int MSG_SCHEDULE_RECONNECT = 102;
    private static final int MSG_SCHEDULE_SEND_DATA = 103;
    private static final int MSG_APP_EXPIRED = 104;
    private static final int MSG_NO_RESPONSE = 105;
    /**
     * Set to null by release; readers copy it to a local first so the check and the later use see
     * the same object.
     */
    public BleCommandSender connection;

    public BleMessageHandler(@NonNull Looper looper, final BleCommandSender con) {
        super(looper);
        connection = con;
    }

    /**
     * Does nothing without a live sender or current device. The device is captured now, so the
     * delayed listenNotify targets the device held at scheduling time.
     */
    public void scheduleReconnect(final long delay) {
        final BleCommandSender con = connection;
        if(con == null || con.hasContext() == false){
            return;
        }

        final BleDevice device = con.getDevice();
        if(device == null){
            return;
        }

        removeMessages(MSG_SCHEDULE_RECONNECT);
        final android.os.Message msg = obtainMessage();
        msg.obj = device;
        msg.what = MSG_SCHEDULE_RECONNECT;
        sendMessageDelayed(msg, delay);

    }

    /**
     * The mac and scan flag travel in a ConnectData as msg.obj. Because of the removal and the 100
     * ms delay, two calls within that window connect only once, with the second call's arguments.
     */
    public void scheduleConnect(final String mac, final boolean connWithoutScan){
        removeMessages(MSG_SCHEDULE_CONNECT);
        final android.os.Message msg = obtainMessage();
        ConnectData connectData = new ConnectData();
        connectData.setMac(mac);
        connectData.setConnWithoutScan(connWithoutScan);
        msg.obj = connectData;
        msg.what = MSG_SCHEDULE_CONNECT;
        sendMessageDelayed(msg, 100);
    }

    /**
     * cmd is carried in arg1 and handed to writeChunk as its index; a newer call within 100 ms
     * replaces a pending write.
     */
    public void scheduleSendData(final int cmd, final ArrayList<byte[]> data){
        removeMessages(MSG_SCHEDULE_SEND_DATA);
        final android.os.Message msg = obtainMessage();
        msg.obj = data;
        msg.arg1 = cmd;
        msg.what = MSG_SCHEDULE_SEND_DATA;
        sendMessageDelayed(msg, 100);
    }

    public void clearAll() {
        removeCallbacksAndMessages(null);
    }

    /**
     * Restarts rather than stacks the timer: each call moves the deadline to 10 000 ms from now.
     */
    public void startTimeout(){
        removeMessages(MSG_NO_RESPONSE);
        sendEmptyMessageDelayed(MSG_NO_RESPONSE, 10000);
    }

    public void cancelTimeout(){
        removeMessages(MSG_NO_RESPONSE);
    }

    public void release() {
        clearAll();
        connection = null;
    }

    @Override
    public void handleMessage(@NonNull android.os.Message msg) {
        switch (msg.what) {
            case MSG_NO_RESPONSE:
                handleNoResponse();
                break;
            case MSG_SCHEDULE_RECONNECT:{
                BleDevice bleDevice = (BleDevice) msg.obj;
                BleCommandSender con = connection;
                if(con == null || con.hasContext() == false){
                    break;
                }

                con.listenNotify(bleDevice);
                break;
            }
            case MSG_SCHEDULE_CONNECT:
            {
                ConnectData connectData = (ConnectData) msg.obj;
                BleCommandSender con = connection;
                if(con == null || con.hasContext() == false){
                    break;
                }

                con.connect(connectData.getMac(), connectData.getConnWithoutScan());

                break;
            }
            case MSG_SCHEDULE_SEND_DATA:
                {
                    ArrayList<byte[]> dataArray = (ArrayList<byte[]>) msg.obj;
                    int index = msg.arg1;
                    BleCommandSender con = connection;
                    if(con == null || con.hasContext() == false){
                        break;
                    }

                    con.writeChunk(index, dataArray, con.getDevice());
                }
                break;
            case MSG_APP_EXPIRED:
            {
                BleCommandSender con = connection;
                if(con == null || con.hasContext() == false){
                    break;
                }

                con.reset();
                break;
            }
            default:
                break;
        }

    }

    /**
     * 没有收到指令回应
     */
    public void handleNoResponse(){
        BleCommandSender con = connection;
        if(con == null || con.hasContext() == false){
            return;
        }

        // Commands 0x31 and 0x01 report 70001 when Bluetooth is on. Command 40 (0x28, the battery
        // command) reports 70001 only while the sender is not ready, and other commands report
        // nothing. With Bluetooth off, every command reports 10003.
        int no = con.getLastCommand();

        Logger.logTagged("ble", "sxzn ------------------- 发送指令无响应" + BleCrypto.bytesToHex(new byte[]{(byte) no}));

        if(con.isBluetoothEnabled()){
            if(no == 0x31 || no == 0x01) {
                LockActionHelper.reportError(con.getCallback(), 70001);
            }
            else if(no == 40 && con.isReady() == false){
                LockActionHelper.reportError(con.getCallback(), 70001);
            }
        }
        else{
            LockActionHelper.reportError(con.getCallback(), 10003);
        }

    }

}
