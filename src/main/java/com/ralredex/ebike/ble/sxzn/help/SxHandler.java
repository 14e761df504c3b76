/*
 * Runs BLE work for an SXZNBleManager on a Looper. The public helpers post messages, and
 * handleMessage hands each one back to the manager: 101 connects, 102 registers notify, 103
 * writes, 104 releases resources and 105 handles a command that got no response. Most posting
 * helpers first remove any pending message with the same code, so quick repeats collapse into the
 * last request. Every dispatch checks that the manager is non-null and attached, so messages still
 * queued after clear() do nothing. sendNoResMessage starts a 10-second no-response timer and
 * removeNoResMessage cancels it.
 */
package com.ralredex.ebike.ble.sxzn.help;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.ebike.bean.ConnectData;
import com.ralredex.ebike.ble.sxzn.SXZNBleManager;
import com.ralredex.ebike.ble.zoli.BleResponseCallback;
import com.ralredex.ebike.ble.zoli.BleUtil;
import com.ralredex.ebike.utils.L;

import java.util.ArrayList;

public class SxHandler extends Handler {

    /**
     * This field is public and mutable, and clear() sets it to null; after that, every dispatch
     * path and handleBleNoResponse return without acting.
     */
    public SXZNBleManager bleManager;

    public SxHandler(@NonNull Looper looper,SXZNBleManager bleManager) {
        super(looper);
        this.bleManager=bleManager;
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        switch (msg.what){
            case 101:{
                //开始连接BLE
                ConnectData connectData= (ConnectData) msg.obj;
                // Each case repeats this guard because the manager can be cleared or detached
                // between posting a message and its delivery.
                if(bleManager!=null&&bleManager.isAttach()){
                    bleManager.connectByMacWithoutScan(connectData.getMac(), connectData.getConnWithoutScan());
                }
                break;
            }
            case 102:{
                //注册Notify
                BleDevice bleDevice= (BleDevice) msg.obj;
                if(bleManager!=null&&bleManager.isAttach()){
                    bleManager.registNotify(bleDevice);
                }
                break;
            }
            case 103:{
                // handlerActionWriteData puts the command list in obj and the command id in arg1,
                // so this unchecked cast matches that sender.
                ArrayList<byte[]>cmds= (ArrayList<byte[]>) msg.obj;
                int cmdId=msg.arg1;
                if(bleManager!=null&&bleManager.isAttach()){
                    // The target device is read at delivery time, not when the write was posted.
                    bleManager.writeDataToBle(cmdId,cmds, bleManager.getTargetBleDevice());
                }
                break;
            }
            case 104:{
                if(bleManager!=null&&bleManager.isAttach()){
                    bleManager.destoryResource();
                }
                break;
            }
            case 105:{
                //处理蓝牙无响应
                handleBleNoResponse();
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * BLE无响应
     */
    public void handleBleNoResponse(){
        if(bleManager==null||!bleManager.isAttach()){
            return;
        }
        // Only ids 1, 2, 5 and 15 trigger a callback while Bluetooth is on; any other id is only
        // logged.
        byte cmdId= bleManager.getCurrentCmdId();
        L.e("ble","sxzn ------------------- 发送指令无响应"+ BleUtil.bytesToHexString(new byte[]{cmdId}));

        if(bleManager.isOpenBle()){//蓝牙已打开
            // Ids 1, 5 and 2 all report a connect failure with 70001 through the wrapper, while id
            // 15 null-checks the callback itself and reports 30001 as a close-lock failure.
            if(cmdId==1||cmdId==5){
                ResponseCallbackWrapper.connFailNotify(bleManager.getmZoliBleCallBack(),70001);
                return;
            }
            if(cmdId==2){
                ResponseCallbackWrapper.connFailNotify(bleManager.getmZoliBleCallBack(),70001);
                return;
            }
            if(cmdId==15){
                BleResponseCallback bleResponseCallback= bleManager.getmZoliBleCallBack();
                if(bleResponseCallback!=null){
                    bleResponseCallback.bleCloseLockFail(30001);
                }
                return;
            }
        }else {//蓝牙没打开
            // When Bluetooth is off, every timed-out command reports 10003, whatever its id.
            ResponseCallbackWrapper.connFailNotify(bleManager.getmZoliBleCallBack(),10003);
        }
    }

    public void handlerActionConn(String mac,boolean noScan) {
        // Removing first means only the latest connect request survives the 100 ms delay.
        removeMessages(101);
        Message msg=obtainMessage();
        ConnectData connectData=new ConnectData();
        connectData.setMac(mac);
        connectData.setConnWithoutScan(noScan);
        msg.obj=connectData;
        msg.what=101;
        sendMessageDelayed(msg,100);
    }

    /**
     * The caller picks the delay, and the device is captured when the message is posted; with no
     * device, nothing is scheduled.
     */
    public void handlerActionNotify(long delayTime) {
        if(bleManager==null||!bleManager.isAttach()){
            return;
        }
        BleDevice bleDevice= bleManager.getTargetBleDevice();
        if(bleDevice==null){
            return;
        }
        removeMessages(102);
        Message message=obtainMessage();

        message.obj= bleDevice;
        message.what=102;
        sendMessageDelayed(message,delayTime);
    }

    public void handlerActionWriteData(int cmdId,ArrayList<byte[]> writeData) {
        removeMessages(103);
        Message message=obtainMessage();
        message.obj=writeData;
        message.arg1=cmdId;
        message.what=103;
        sendMessageDelayed(message,100);
    }

    /**
     * 清空handle中的任务
     */
    public void removeAllMessage() {
        // A null token removes all pending messages and callbacks, including Runnables posted by
        // bleOpenTryConn.
        removeCallbacksAndMessages(null);
    }

    /**
     * 移除未响应通知
     */
    public void removeNoResMessage() {
        removeMessages(105);
    }

    /**
     * 蓝牙未响应
     */
    public void sendNoResMessage() {
        removeMessages(105);
        // Removing the old timer first restarts the 10-second window on each call instead of
        // stacking timeouts.
        sendEmptyMessageDelayed(105,10000L);
    }

    /**
     * 延迟执行conn
     */
    public void bleOpenTryConn(Runnable runnable) {
        // Runnables are not deduplicated, so each call schedules another one.
        postDelayed(runnable,100);
    }

    /**
     * 清空资源
     */
    public void clear(){
        // Messages are removed before the manager is nulled, so nothing dispatches against a
        // half-cleared handler.
        removeAllMessage();
        bleManager =null;
    }
}
