/*
 * Drives one Bluetooth LE lock connection through a shared singleton. A caller binds an activity
 * and a result callback, and the manager connects to the cached MAC, by scan or directly. It then
 * subscribes to notifications and sends a token request encrypted with the cached key; after that
 * it can send power, battery and light commands built by KwCmdWrapper. Writes, notify and connect
 * steps are posted to KwHandler, which reports back through the overridden strategy callbacks
 * here. The busy gate, retry counters, key, token and riding flags are public fields shared by
 * these callbacks, and destoryResource resets them all and releases the Bluetooth stack.
 */
package com.ralredex.ebike.ble.kuickwheel;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.blelib.fastble.exception.BleException;
import com.ralredex.ebike.bean.data.BleCmdInfo;
import com.ralredex.ebike.ble.BleEnableStateManager;
import com.ralredex.ebike.ble.BleTypeStrategy;
import com.ralredex.ebike.ble.CheckBleOpenCloseCallback;
import com.ralredex.ebike.ble.base.BaseBleStrategy;
import com.ralredex.ebike.ble.sxzn.bean.CmdWrapBean;
import com.ralredex.ebike.ble.sxzn.help.ResponseCallbackWrapper;
import com.ralredex.ebike.ble.zoli.BleResponseCallback;
import com.ralredex.ebike.global.BleUnlockFailManager;
import com.ralredex.ebike.global.StaticCanstant;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.PermissionsRequestUtil;
import com.ralredex.ebike.utils.cache.LockInfoCache;
import com.ralredex.lib_base.utils.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class KwBleManager extends BaseBleStrategy implements BleTypeStrategy {
    public Context context;
    public BleResponseCallback bleCallback;
    public BleEnableStateManager enableStateManager;

    public BleDevice targetBleDevice = null;//连接设备对象
    public KwHandler handler;

    /**
     * Id of the last command passed to sendCmd; it stays set after that command finishes, and only
     * destoryResource puts it back to -1.
     */
    public byte currentCmdId = -1;//当前正在发送的指令 id，

    public byte getCurrentCmdId() {
        return currentCmdId;
    }

    /**
     * Taken by compareAndSet when a riding connect starts, so a second ridingConnectBle call does
     * not start another scan; failure paths, a successful notify subscription and destoryResource
     * clear it.
     */
    public AtomicBoolean ridingConnFlag = new AtomicBoolean(false);

    public void resetRidingConnAtomic() {
        if (ridingConnFlag != null) {
            ridingConnFlag.set(false);
        }
    }

    //----------------------------
    public AtomicBoolean writeBusy = new AtomicBoolean(false);

    /**
     * Releases the single-command gate that sendCmd takes. It is called on completion, on a
     * received notification, when retries run out and on reset, because while the gate stays set
     * every later sendCmd is dropped.
     */
    public final void clearWriteBusy() {
        if (writeBusy != null) {
            writeBusy.set(false);
        }
    }
    //特征值写入如果可以重试，还是外部写入因为其他问题失败，都要把writeRetryCount 设置为 0，写入成功也是
    public int notifyRetryCount = 0;
    /**
     * Together with notifyRetryCount, this allows three extra notify attempts 300 ms apart before
     * notifyFail reports failure.
     */
    public int maxNotifyRetry = 3;
    public int writeRetryCount = 0;
    /**
     * writeRetryCount counts retries of the same packet index; with a limit of 10, a packet is
     * tried at most 11 times, once plus ten retries.
     */
    public int maxWriteRetry = 10;

    public boolean cmdUnlockSuccessFlag = false;//执行开门指令终，收到设备返回数据成功
    public boolean cmdLockSuccessFlag = false;//执行关门指令终，收到设备返回设备成功



    /**
     * Once the device has confirmed an unlock or lock, a later write failure no longer matters:
     * the retry counter and busy gate are cleared, and true tells writeFail to stop instead of
     * retrying.
     */
    public final boolean checkCmdFlagsAndReset() {
        if (isCmdUnlockSuccessFlag() || isCmdLockSuccessFlag()) {
            writeRetryCount = 0;
            clearWriteBusy();
            return true;
        }
        return false;
    }

    public void setCmdUnlockSuccessFlag(boolean cmdUnlockSuccessFlag) {
        this.cmdUnlockSuccessFlag = cmdUnlockSuccessFlag;
    }

    public void setCmdLockSuccessFlag(boolean cmdLockSuccessFlag) {
        this.cmdLockSuccessFlag = cmdLockSuccessFlag;
    }

    public boolean isCmdUnlockSuccessFlag() {
        return cmdUnlockSuccessFlag;
    }

    public boolean isCmdLockSuccessFlag() {
        return cmdLockSuccessFlag;
    }


    public Context getSxContext() {
        return context;
    }

    public BleResponseCallback getmZoliBleCallBack() {
        return bleCallback;
    }

    /**
     * Key handed to BleUtil.Encrypt, filled from the cached key string in notifySuccess;
     * KwCmdWrapper builds no command while it is null.
     */
    public byte[] aesKeyBytes = null;

    public byte[] getAesKeyBytes() {
        return aesKeyBytes;
    }

    public void setAesKeyBytes(byte[] aesKeyBytes) {
        this.aesKeyBytes = aesKeyBytes;
    }

    public byte[] getToken() {
        return token;
    }

    public void setToken(byte[] token) {
        this.token = token;
    }

    /**
     * Token bytes stored through setToken; KwCmdWrapper copies its first four bytes into every
     * command except the token request, so it must hold at least four bytes.
     */
    public byte[] token = null;

    /**
     * Command builders refuse to build unless both a context and a callback are bound, which holds
     * between bindCallback and destoryResource.
     */
    public boolean isAttach() {
        return (context != null) && (bleCallback != null);
    }

    /**
     * Returns at once when no context is bound, so a second call does nothing. The handler is
     * cleared first so no queued write, notify or connect runs on half-reset state. The
     * enable-state manager is released before context is nulled because clearResource receives
     * that context.
     */
    @Override
    public void destoryResource() {
        if (context == null) return;

        if (handler != null) {
            handler.clear();
            handler = null;
        }

        releaseEnableStateManager();

        releaseBle();
        notifyRetryCount = 0;
        writeRetryCount = 0;
        cmdUnlockSuccessFlag = false;
        cmdLockSuccessFlag = false;

        currentCmdId = -1;
        clearWriteBusy();

        token = null;
        aesKeyBytes = null;

        resetRidingConnAtomic();

        context = null;
        bleCallback = null;
        setRinding(false);
        StaticCanstant.BLE_CMD_CLOSE_LOCK = false;
    }

    public final void releaseEnableStateManager() {
        if (enableStateManager != null) {
            enableStateManager.clearResource(context);
            enableStateManager = null;
        }
    }

    public KwBleManager() {
    }

    /**
     * Holder idiom: INSTANCE is created the first time getInstance runs, when the JVM initialises
     * this nested class.
     */
    public static class SingletonHolder {
        public static final KwBleManager INSTANCE = new KwBleManager();

        public static KwBleManager getInstance3() {
            return SingletonHolder.INSTANCE;
        }
    }


    public static KwBleManager getInstance() {
        return KwBleManager.SingletonHolder.getInstance3();
    }

    /**
     * Must run before any command or listener setup that reads context. The handler is created
     * once on the main looper and then reused, while context and callback are replaced on every
     * call; only an unlock sets the global START_WRITE_UNLOCK_CMD flag.
     */
    public final void bindCallback(Activity activity, BleResponseCallback mySxBleCallBack, boolean isUnlock) {
        this.context = activity;
        this.bleCallback = mySxBleCallBack;
        if (handler == null) {
            handler = new KwHandler(Looper.getMainLooper(), this);
        }
        if (isUnlock) {
            StaticCanstant.START_WRITE_UNLOCK_CMD = true;
        }
    }

    /**
     * Time of the last battery query in milliseconds, with 0 meaning none yet; destoryResource
     * does not reset it, so on this singleton the five-minute window in upLoadPower carries across
     * sessions.
     */
    public long lastPowerUploadTime = 0;

    /**
     * 订阅蓝牙通知成功
     */
    @Override
    public void notifySuccess() {
        // A fresh subscription starts a new exchange, so the riding flag, notify retry counter,
        // busy gate and both result flags left from a previous run are cleared before the token
        // request.
        resetRidingConnAtomic();
        notifyRetryCount = 0;
        clearWriteBusy();
        setCmdUnlockSuccessFlag(false);
        setCmdLockSuccessFlag(false);

        // Without a cached key no token request is sent, and the connection stays open with no
        // command buildable.
        String bleKey = LockInfoCache.getInstance().getBleKey(context);
        if (TextUtils.isEmpty(bleKey)) {
            return;
        }
        // The key bytes come from String.getBytes, which uses the platform default charset.
        setAesKeyBytes(bleKey.getBytes());
        byte[] aesKey = getAesKeyBytes();
        if (aesKey == null) {
            return;
        }
        // The token request needs only the key; the other builders also need a token stored
        // through setToken.
        sendTokenCmd();

    }

    public final void sendTokenCmd() {
        CmdWrapBean tokenCmdWrap = KwCmdWrapper.getInstance().getTokenCmd(this);
        if (tokenCmdWrap != null) {
            sendCmd(tokenCmdWrap.getCmdId(), tokenCmdWrap.getCmdMultiPacket());
        }
    }

    /**
     * Only one command may be in flight. If writeBusy is already true the call returns and the
     * command is dropped, not queued, and a null handler (before bindCallback or after
     * destoryResource) drops it too. Writing starts at packet index 0.
     */
    public final void sendCmd(byte cmdId, ArrayList<byte[]> bytes) {
        if (handler == null) {
            return;
        }

        if (!writeBusy.compareAndSet(false, true)) {
            return;
        }
        currentCmdId = cmdId;
        writeDataToHandler(0, bytes);
    }

    public final void writeDataToHandler(int index, ArrayList<byte[]> bytesList) {
        if (handler != null) {
            handler.handlerActionWriteData(index, bytesList);
        }
    }

    /**
     * 写入失败
     */
    @Override
    public void writeFail(int index, ArrayList<byte[]> bytesList) {
        if (checkCmdFlagsAndReset()) {
            return;
        }
        // Otherwise the same packet index is written again until maxWriteRetry is reached.
        retryWrite(index, bytesList);
    }

    /**
     * 写入成功，
     */
    @Override
    public void writeSuccess(int index, ArrayList<byte[]> bytesList) {
        // Any success resets the retry count and counts as the end of the whole command, so each
        // command is expected to fit one packet; every builder in KwCmdWrapper returns a
        // one-element list.
        writeRetryCount = 0;
        onAllCmdWritten();
    }


    /**
     * 特征值的改变，收到数据
     */
    @Override
    public void characteristicChanged(byte[] data) {
        // Data from the device answers the pending command. The no-response message posted by
        // onAllCmdWritten is therefore removed and the busy gate released before the response is
        // parsed.
        if (handler != null) {
            handler.removeNoResMessage();
        }
        clearWriteBusy();
        KwHandleBleRes.handleCmdRes(this, data);
    }

    public void handlerActionNotify(long delay) {
        if (handler != null) {
            handler.handlerActionNotify(delay);
        }
    }


    @Override
    public void handlerActionConn(String mac, boolean isNeedRetry) {
        if (handler != null) {
            handler.handlerActionConn(mac, isNeedRetry);
        }
    }

    public void setRinding(boolean ridingFlag) {
        riding = ridingFlag;
    }

    public boolean riding = false;

    public boolean isRinding() {
        return riding;
    }

    public BleDevice getTargetBleDevice() {
        return targetBleDevice;
    }

    public void setTargetBleDevice(BleDevice targetBleDevice) {
        this.targetBleDevice = targetBleDevice;
    }

    @Override
    public void ridingConnectBle(FragmentActivity activity, BleResponseCallback mySxBleCallBack) {
        if (!(KwManagerHelp.ridingPrepareConn(activity, mySxBleCallBack))) return;

        bindCallback(activity, mySxBleCallBack, false);

        String cacheMac = LockInfoCache.getInstance().getBleMac(activity);

        setRinding(true);
        // If the cached MAC is already connected, no scan or listener setup happens; only a
        // battery query is attempted, and upLoadPower throttles that.
        if (isConnected(cacheMac)) {
            upLoadPower(true);
            return;
        }

        setBleEnableListener(activity);

        // compareAndSet lets only the first of overlapping calls scan. Without permissions the
        // flag is released at once so a later call can try again.
        if (ridingConnFlag.compareAndSet(false, true)) {
            boolean bleAuthority = PermissionsRequestUtil.Companion.haveBlePermissions(activity);
            if (bleAuthority) {
                startScanCanDirectConn(cacheMac, true);
            } else {
                if (ridingConnFlag != null) {
                    ridingConnFlag.set(false);
                }
            }
        }

    }

    @Override
    public void bleUnlock(FragmentActivity activity, BleResponseCallback mySxBleCallBack) {
        destoryResource();//for clear ridingConnFlag flag before check

        if (!(KwManagerHelp.prepareUnlock(activity, mySxBleCallBack))) return;

        // Unlike the riding path, an unlock always scans again, because the reset above dropped
        // the connection, key and token.
        bindCallback(activity, mySxBleCallBack, true);
        setBleEnableListener(activity);

        String bleMac = LockInfoCache.getInstance().getBleMac(activity);
        boolean bleAuthority = PermissionsRequestUtil.Companion.haveBlePermissions(activity);
        if (bleAuthority) {
            startScanCanDirectConn(bleMac, true);
        } else {
            // Missing permissions are reported through bleNotOpen.
            if (mySxBleCallBack != null) {
                mySxBleCallBack.bleNotOpen();
            }
        }
    }

    @Override
    public void bleSendCmdCloseLock(Activity activity, BleResponseCallback mySxBleCallBack) {
        String mac = LockInfoCache.getInstance().getBleMac(activity);
        // Power-off needs Bluetooth on, the cached MAC connected, and both key and token present;
        // otherwise code 20005 is reported and nothing is written.
        if (!isOpenBle()
                || !isConnected(mac)
                || aesKeyBytes == null
                || getToken() == null) {
            mySxBleCallBack.bleCloseLockFail(20005);
            return;
        }

        // Rebinding replaces the stored callback so the lock result reaches this caller.
        bindCallback(activity, mySxBleCallBack, false);

        actionPowerOff();
    }

    /**
     * 所有的业务指令通知完成
     */

    public final void onAllCmdWritten() {
        LogUtil.getInstance().e("ble", "onWriteSuccess() ----------> 指令全部发送完成");
        // The gate is released as soon as the last packet is written, so the no-response message
        // posted next is the only wait on a reply; characteristicChanged removes it.
        clearWriteBusy();
        if (handler != null) {
            handler.sendNoResMessage();
        }
    }

    /**
     * 写入失败进行重试
     */
    public final void retryWrite(int index, ArrayList<byte[]> bytesList) {
        // Example: with maxWriteRetry 10, counts 0 through 9 each trigger a retry and an
        // increment. At 10 the counter and gate are reset and KwManagerHelp.cmdWriteFail reports
        // the failure.
        if (writeRetryCount < maxWriteRetry) {
            writeRetryCount++;
            writeDataToHandler(index, bytesList);
        } else {
            clearWriteBusy();
            writeRetryCount = 0;
            KwManagerHelp.cmdWriteFail(this);
        }

    }

    @Override
    public void notifyFail() {
        // Up to three retries are allowed, each posted 300 ms later. The fourth failure gives up:
        // it clears the riding flag and counter, counts an unlock failure only while Bluetooth is
        // on, and reports 20003 with Bluetooth on or 10003 with it off.
        if (notifyRetryCount < maxNotifyRetry) {
            notifyRetryCount++;
            handlerActionNotify(300);
        } else {
            resetRidingConnAtomic();
            notifyRetryCount = 0;

            if (isOpenBle()) {
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(context);
            }
            int bleHandleResult = isOpenBle() ? 20003 : 10003;
            ResponseCallbackWrapper.connFailNotify(bleCallback, bleHandleResult);
        }
    }

    @Override
    public void disConnected(boolean isActiveDisconnected, boolean isConnectionError) {
        // A disconnect the app asked for is reported and not retried. An unexpected one, with
        // Bluetooth on and a known device, reconnects to that device and passes isConnectionError
        // as the retry flag.
        if (isActiveDisconnected) {
            resetRidingConnAtomic();
            ResponseCallbackWrapper.activeDisconnectedNotify(bleCallback);
        } else {
            if (isOpenBle() && getTargetBleDevice() != null) {
                handlerActionConn(getTargetBleDevice().getAddress(), isConnectionError);
            } else {
                resetRidingConnAtomic();
            }
        }
    }

    @Override
    public void connectFail(String deviceMac, boolean isBlacklistDevice, BleException exception) {
        // With Bluetooth on, a blacklisted device is reported as 20005 and any other failure as
        // 20002. With Bluetooth off the code is 10003 and no unlock failure is counted.
        resetRidingConnAtomic();
        if (isOpenBle()) {
            BleUnlockFailManager.getInstance().putBleUnlockFailCount(context);
            int bleHandleResult = isBlacklistDevice ? 20005 : 20002;
            ResponseCallbackWrapper.connFailNotify(bleCallback, bleHandleResult);
        } else {
            ResponseCallbackWrapper.connFailNotify(bleCallback, 10003);
        }
    }

    public void setBleEnableListener(Activity activity) {
        // Created once per bind cycle; destoryResource nulls it so the next unlock or riding
        // connect registers again. It passes context, so bindCallback must have run first.
        if (enableStateManager != null) {
            return;
        }
        enableStateManager = new BleEnableStateManager(activity.getApplication());
        enableStateManager.openBlePrompt(context, new CheckBleOpenCloseCallback() {
            @Override
            public void bleOpenOrCloseChanged(boolean enable) {
                // Turning Bluetooth on or off ends any riding connect attempt before KwManagerHelp
                // handles the change.
                resetRidingConnAtomic();
                KwManagerHelp.handleBleOpenOrCloseChange(enable, KwBleManager.this);
            }

            @Override
            public void initialState(boolean enable) {

            }

            @Override
            public void notSupport() {

            }
        });

    }

    @Override
    public void connectSuccess(BleDevice bleDevice) {
        // The device is stored first because disConnected and releaseBle rely on it; the notify
        // subscription is posted 100 ms later.
        setTargetBleDevice(bleDevice);
        L.e("ble", "快轮---------------------------------------connectSuccess");
        handlerActionNotify(100);

    }

    @Override
    public void actionScanFail(boolean canDirectConn) {
        // When a direct connection is allowed, a failed scan falls back to connecting to the
        // cached MAC with retries. Otherwise it reports 20001, or 10003 when Bluetooth is off.
        if (isOpenBle()) {
            if (canDirectConn) {
                String mac = getCacheBleMac(context);
                handlerActionConn(mac, true);
            } else {
                resetRidingConnAtomic();
                int bleHandleResult = 20001;
                ResponseCallbackWrapper.searchFailNotify(bleCallback, bleHandleResult);
            }
        } else {
            resetRidingConnAtomic();
            int bleHandleResult = 10003;
            ResponseCallbackWrapper.searchFailNotify(bleCallback, bleHandleResult);
        }
    }


    @Override
    public void notScanTargetDevice(boolean canDirectConn) {
        // Same decision as actionScanFail, except that a missed device with no direct fallback
        // also counts an unlock failure.
        if (isOpenBle()) {
            if (canDirectConn) {
                String mac = getCacheBleMac(context);
                handlerActionConn(mac, true);
            } else {
                resetRidingConnAtomic();
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(context);
                int bleHandleResult = 20001;
                ResponseCallbackWrapper.searchFailNotify(bleCallback, bleHandleResult);
            }
        } else {
            resetRidingConnAtomic();
            int bleHandleResult = 10003;
            ResponseCallbackWrapper.searchFailNotify(bleCallback, bleHandleResult);
        }
    }

    @Override
    public String getServiceUuid() {
        return KuickWheelGattAttributes.UUID_SERVICE.toString();
    }

    @Override
    public String getCharacterReadUuid() {
        return KuickWheelGattAttributes.UUID_CHARACTERISTIC_READ.toString();
    }

    /**
     * Notifications are subscribed on the same characteristic that is used for reads.
     */
    @Override
    public String getCharacterNotifyUuid() {
        return KuickWheelGattAttributes.UUID_CHARACTERISTIC_READ.toString();
    }

    @Override
    public String getCharacterWriteUuid() {
        return KuickWheelGattAttributes.UUID_CHARACTERISTIC_WRITE.toString();
    }

    /**
     * Scanning is cancelled before the device is touched. Notify is then stopped, the link closed
     * and callbacks cleared before the reference is dropped, and finally the whole BleManager is
     * destroyed.
     */
    public void releaseBle() {
        BleManager.getInstance().cancelScanning();
        if (getTargetBleDevice() != null) {
            BleDevice device = getTargetBleDevice();
            BleManager.getInstance().stopNotify(device, getServiceUuid(), getCharacterNotifyUuid());
            BleManager.getInstance().disconnect(device);
            BleManager.getInstance().clearCharacterCallback(device);
            setTargetBleDevice(null);
        }
        BleManager.getInstance().destroy();
    }

    /*-------------- 指令区 ----------------*/



    public void actionPowerOn() {
        // Nothing is sent when the builder returns null, which happens when no context or callback
        // is bound or when the key or token is missing.
        CmdWrapBean powerOnCmdWrap = KwCmdWrapper.getInstance().getPowerOnCmd(this);
        if (powerOnCmdWrap != null) {
            sendCmd(powerOnCmdWrap.getCmdId(), powerOnCmdWrap.getCmdMultiPacket());
        }
    }

    public void actionPowerOff() {
        CmdWrapBean powerOffCmdWrap = KwCmdWrapper.getInstance().getPowerOffCmd(this);
        if (powerOffCmdWrap != null) {
            // The global close-lock flag is set only when a command was built, and before sending;
            // destoryResource clears it.
            StaticCanstant.BLE_CMD_CLOSE_LOCK = true;
            sendCmd(powerOffCmdWrap.getCmdId(), powerOffCmdWrap.getCmdMultiPacket());
        }
    }

    @Override
    public void againCheckLockStatus(Activity activity, BleResponseCallback mySxBleCallBack) {

    }

    @Override
    public void motorReset(Activity activity, BleResponseCallback mySxBleCallBack) {

    }

    @Override
    public void upLoadPower(boolean isRiding) {
        String cacheMac = LockInfoCache.getInstance().getBleMac(context);
        // Skipped silently unless Bluetooth is on, the cached MAC is connected, and both key and
        // token exist.
        if (!isOpenBle()
                || !isConnected(cacheMac)
                || aesKeyBytes == null
                || getToken() == null) {
            return;
        }

        long currentTime = System.currentTimeMillis();
        // Five minutes is 300000 ms. Example: with the last query at 1,000,000 and now at
        // 1,200,000 the gap is 200,000, so the query is skipped; at 1,300,000 it is sent. Math.abs
        // also blocks the query when the clock has moved back by less than five minutes.
        if (lastPowerUploadTime > 0 && Math.abs(currentTime - lastPowerUploadTime) < 5 * 60 * 1000) {
            return;
        }
        // The time is stored before the command is built, so a query dropped by the busy gate
        // still starts a new window.
        lastPowerUploadTime = currentTime;
        getBatteryInfo1();
    }

    @Override
    public void goUnlockByCmd(BleCmdInfo bleCmdInfo) {

    }

    public void getBatteryInfo1() {
        CmdWrapBean powerOnCmdWrap = KwCmdWrapper.getInstance().getBatteryInfo1Cmd(this);
        if (powerOnCmdWrap != null) {
            sendCmd(powerOnCmdWrap.getCmdId(), powerOnCmdWrap.getCmdMultiPacket());
        }
    }

    /**
     * Light commands pass through the same single-command gate and are dropped while another
     * command is in flight.
     */
    public void turnOnLight() {
        CmdWrapBean lightOnCmdWrap = KwCmdWrapper.getInstance().getLightOnCmd(this);
        if (lightOnCmdWrap != null) {
            sendCmd(lightOnCmdWrap.getCmdId(), lightOnCmdWrap.getCmdMultiPacket());
        }
    }

    public void turnOffLight() {
        CmdWrapBean lightOffCmdWrap = KwCmdWrapper.getInstance().getLightOffCmd(this);
        if (lightOffCmdWrap != null) {
            sendCmd(lightOffCmdWrap.getCmdId(), lightOffCmdWrap.getCmdMultiPacket());
        }
    }
}
