/*
 * Schedules Bluetooth lock work on a Looper. Connect requests, notification listening and chunked
 * command writes are posted as delayed messages and then run on that thread against the shared
 * BleLockController. A 10-second timer reports a failure if no reply arrives first. Each
 * scheduling method first removes pending messages of its own kind, so only the latest request of
 * that kind runs. Each delivered message rechecks that the controller is still set and attached,
 * so work queued before release() or a detach is dropped.
 */
package ble.command;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import app.ble.crypto.BleCrypto;
import app.ble.crypto.BleLockCallback;
import app.util5.Logger;
import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.ebike.bean.ConnectData;
import lock.ble.BleLockController;

import java.util.ArrayList;

/**
 * @ClassName BleCmdHandler
 * @Description 蓝牙指令发送处理
 */
public class BleCmdHandler extends Handler {

    /**
     * Message codes used as Message.what; they are distinct so removeMessages can cancel one kind
     * of work without touching the others.
     */
    private final int MSG_CONNECT = 0x65;//连接
    private final int MSG_LISTEN = 0x66;//监听
    private final int MSG_SEND = 0x67;//发送
    private final int MSG_RESET = 0x68;//断开蓝牙
    /**
     * Posted only by startTimeout; when it fires, handleNoResponse runs.
     */
    private final int MSG_NO_RESPONSE = 0x69;

    /**
     * Controller that every handled message acts on; release() sets it to null, which turns all
     * later messages into no-ops.
     */
    public BleLockController connection;

    public BleCmdHandler(@NonNull Looper looper, BleLockController connection) {
        super(looper);
        this.connection = connection;
    }

    public void release() {
        // Queued work is removed before the reference is dropped, so no pending timeout or write
        // stays waiting for a controller that is gone.
        cancelAll();
        connection = null;
    }

    /**
     * 指令无响应处理
     */
    public void handleNoResponse() {
        if (null == connection) {
            return;
        }
        if (!connection.isAttached()) {
            return;
        }

        // The type byte of the last command tells which operation got no reply; it matches the
        // cmdType values SendCmdWrapper puts on its packets: 0x01 lock info, 0x05 lock status,
        // 0x02 unlock, 0x0f lock.
        byte cmdType = connection.getCmdType();
        Logger.logTagged("ble", "Acme ------------------- 发送指令无响应" + BleCrypto.bytesToHex(new byte[]{cmdType}));

        // While the auth flag is set, the reply depends on the type: info, status and unlock
        // report 70001 through LockActionHelper, lock calls onError(30001) directly, and any other
        // type reports nothing; when the flag is clear, 10003 is reported.
        if (connection.isAuthBusy()) {
            if (cmdType == 0x01 || cmdType == 0x05) {
                LockActionHelper.reportFailure(connection.getCallback(), 70001);

            } else if (cmdType == 0x02) {
                LockActionHelper.reportFailure(connection.getCallback(), 70001);

            } else if (cmdType == 0x0f) {
                BleLockCallback callback = connection.getCallback();
                if (null != callback) {
                    callback.onError(30001);
                }
            }

        } else {
            LockActionHelper.reportFailure(connection.getCallback(), 10003);
        }
    }

    /**
     * 连接设备，延迟100ms发起
     */
    public void sendConnectRequest(String mac, boolean connWithoutScan) {
        // Replacing any pending connect means two calls within 100 ms connect only once, with the
        // last MAC and flag.
        removeMessages(MSG_CONNECT);
        Message message = obtainMessage();
        ConnectData connectData = new ConnectData();
        connectData.setMac(mac);
        connectData.setConnWithoutScan(connWithoutScan);
        message.obj = connectData;
        message.what = MSG_CONNECT;
        sendMessageDelayed(message, 100L);
    }

    /**
     * 延迟监听设备通知
     */
    public void sendDeviceDelayed(long delayMillis) {
        if (null == connection) {
            return;
        }
        if (!connection.isAttached()) {
            return;
        }

        // The device is captured at scheduling time, so the listener runs on this device even if
        // the controller's device changes during the delay.
        BleDevice bleDevice = connection.getBleDevice();
        if (null == bleDevice) {
            return;
        }

        removeMessages(MSG_LISTEN);
        Message message = obtainMessage();
        message.obj = bleDevice;
        message.what = MSG_LISTEN;
        sendMessageDelayed(message, delayMillis);

    }

    /**
     * 分段传输指令
     */
    public void sendResultDelayed(int scale, ArrayList<byte[]> cmds) {
        // The scale travels in arg1 and the frame list in obj; the target device is read only when
        // the message fires, unlike on the listen path.
        removeMessages(MSG_SEND);
        Message message = obtainMessage();
        message.obj = cmds;
        message.arg1 = scale;
        message.what = MSG_SEND;
        sendMessageDelayed(message, 100L);

    }

    /**
     * 取消所有消息发送
     */
    public void cancelAll() {
        // A null token removes every callback and message on this handler, including a pending
        // timeout.
        removeCallbacksAndMessages(null);
    }

    /**
     * 取消无响应检查管理
     */
    public void cancelTimeout() {
        removeMessages(MSG_NO_RESPONSE);
    }

    /**
     * 发送无响应监听
     */
    public void startTimeout() {
        // Removing the old timer first restarts the 10 s window instead of stacking timers, so
        // each call resets the deadline.
        removeMessages(MSG_NO_RESPONSE);
        sendEmptyMessageDelayed(MSG_NO_RESPONSE, 10000L);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(@NonNull Message msg) {

        switch (msg.what) {
            case MSG_CONNECT: {
                ConnectData connectData = (ConnectData) msg.obj;
                if (null == connection) {
                    break;
                }
                if (!connection.isAttached()) {
                    break;
                }
                connection.connect(connectData.getMac(), connectData.getConnWithoutScan());
                break;
            }

            case MSG_LISTEN: {
                BleDevice bleDevice = (BleDevice) msg.obj;
                if (null == connection) {
                    break;
                }
                if (!connection.isAttached()) {
                    break;
                }
                connection.listenNotify(bleDevice);
                break;
            }

            case MSG_SEND: {
                // The cast relies on sendResultDelayed being the only code shown that posts
                // MSG_SEND, and it always puts an ArrayList<byte[]> in obj.
                ArrayList<byte[]> cmds = (ArrayList<byte[]>) msg.obj;
                int scale = msg.arg1;
                if (null == connection) {
                    break;
                }
                if (!connection.isAttached()) {
                    break;
                }
                connection.writeChunk(scale, cmds, connection.getBleDevice());
                break;
            }

            case MSG_RESET: {
                if (null == connection) {
                    break;
                }
                if (!connection.isAttached()) {
                    break;
                }
                connection.reset();
                break;
            }

            case MSG_NO_RESPONSE:
                // No guard here; handleNoResponse does its own null and attach checks.
                handleNoResponse();
                break;
        }

    }

}
