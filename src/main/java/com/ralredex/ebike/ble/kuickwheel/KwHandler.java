/*
 * Serialises lock actions onto one Looper. Callers post connect, notify-registration and write
 * requests as messages 101 to 103, each one delayed and replacing any pending message of the same
 * kind, and handleMessage forwards them to the KwBleManager. Message 104 releases resources, and
 * message 105 is a 10-second no-response timeout that sendNoResMessage arms and removeNoResMessage
 * cancels. Every handling path first checks that the manager is still set and attached, so a
 * message that runs after clear() does nothing.
 */
package com.ralredex.ebike.ble.kuickwheel;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.ebike.bean.ConnectData;
import com.ralredex.ebike.ble.sxzn.help.ResponseCallbackWrapper;
import com.ralredex.ebike.ble.zoli.BleUtil;
import com.ralredex.ebike.utils.L;

import java.util.ArrayList;

public class KwHandler extends Handler {

    /**
     * clear() sets this to null, and every handling path reads it behind a null-and-attach check.
     */
    public KwBleManager kwBleManager;

    public KwHandler(@NonNull Looper looper, KwBleManager bleManager) {
        super(looper);
        this.kwBleManager = bleManager;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case 101:
                ConnectData connectData = (ConnectData) msg.obj;
                if (kwBleManager == null || !kwBleManager.isAttach()) {
                    return;
                }
                // The mac and the scan flag come from the ConnectData built in handlerActionConn.
                kwBleManager.connectByMacWithoutScan(connectData.getMac(),connectData.getConnWithoutScan());
                break;
            case 102:
                BleDevice bleDevice = (BleDevice) msg.obj;
                if (kwBleManager == null || !kwBleManager.isAttach()) {
                    return;
                }

                kwBleManager.registNotify(bleDevice);
                break;
            case 103:
                ArrayList<byte[]> cmdDatas = (ArrayList<byte[]>) msg.obj;
                // arg1 carries the command type. The device is read from the manager when the
                // message runs, not when it was posted.
                int cmdType = msg.arg1;
                if (kwBleManager == null || !kwBleManager.isAttach()) {
                    return;
                }
                kwBleManager.writeDataToBle(cmdType, cmdDatas, kwBleManager.getTargetBleDevice());
                break;
            case 104:
                if (kwBleManager == null || !kwBleManager.isAttach()) {
                    return;
                }
                kwBleManager.destoryResource();
                break;
            case 105:
                handleBleNoResponse();
                break;
            default:
                break;
        }
    }

    /**
     * 处理 无响应
     */
    public void handleBleNoResponse() {
        if (kwBleManager == null || !kwBleManager.isAttach()) {
            return;
        }

        // The current command id decides the error. While isOpenBle, ids 0x31 and 0x01 report
        // 70001, 0x28 reports it only when not riding, and any other id reports nothing. Otherwise
        // every timeout reports 10003.
        byte curCmdId = kwBleManager.getCurrentCmdId();
        L.e("ble", "sxzn ------------------- 发送指令无响应" + BleUtil.bytesToHexString(new byte[]{curCmdId}));

        if (kwBleManager.isOpenBle()) {
            if (curCmdId == (byte) 0x31 || curCmdId == (byte) 0x01) {
                ResponseCallbackWrapper.connFailNotify(kwBleManager.getmZoliBleCallBack(), 70001);
            } else if (curCmdId == (byte) 0x28) {
                if (!kwBleManager.isRinding()) { //非骑行中电量查询无响应视为失败
                    ResponseCallbackWrapper.connFailNotify(kwBleManager.getmZoliBleCallBack(), 70001);
                }
            }
        } else {
            ResponseCallbackWrapper.connFailNotify(kwBleManager.getmZoliBleCallBack(), 10003);
        }
    }

    public void handlerActionConn(String mac, boolean connWithoutScan) {
        // Removing pending 101 messages first means several calls within 100 ms lead to a single
        // connect that uses the last mac and flag.
        this.removeMessages(101);
        Message msg = this.obtainMessage();
        ConnectData connectData = new ConnectData();
        connectData.setMac(mac);
        connectData.setConnWithoutScan(connWithoutScan);
        msg.obj = connectData;
        msg.what = 101;
        sendMessageDelayed(msg, 100L);
    }

    public void handlerActionNotify(long delayMilliSecond) {
        if (kwBleManager == null || !kwBleManager.isAttach()) {
            return;
        }

        // Unlike writes, the target device is captured at posting time. With no device the request
        // is dropped, and any 102 message already pending stays.
        BleDevice bleDevice = kwBleManager.getTargetBleDevice();
        if (bleDevice == null) return;
        this.removeMessages(102);
        Message msg = this.obtainMessage();
        msg.obj = bleDevice;
        msg.what = 102;
        sendMessageDelayed(msg, delayMilliSecond);
    }

    public void handlerActionWriteData(int cmdType, ArrayList<byte[]> cmdDatas) {
        this.removeMessages(103);
        Message msg = this.obtainMessage();
        msg.obj = cmdDatas;
        msg.arg1 = cmdType;
        msg.what = 103;
        sendMessageDelayed(msg, 100L);
    }

    /**
     * This runnable is not deduplicated like the message posts, but removeAllMessage also drops
     * it.
     */
    public void bleOpenTryConn(Runnable runnable) {
        postDelayed(runnable, 100L);
    }

    public void clear() {
        removeAllMessage();
        this.kwBleManager = null;
    }

    public void removeAllMessage() {
        removeCallbacksAndMessages(null);
    }

    public void removeNoResMessage() {
        removeMessages(105);
    }


    public void sendNoResMessage() {
        // Each call restarts the 10-second window, so the timeout fires only after 10 s with no
        // further call and no removeNoResMessage.
        removeMessages(105);
        sendEmptyMessageDelayed(105, 10000L);
    }
}
