/*
 * Drives one Bluetooth LE lock session through a single shared instance. Entry methods such as
 * connect, recheckLock, requestLock, onBind and sendCmd check preconditions, bind the caller's
 * activity and callback, and build a command packet through SendCmdWrapper. startSend lets only
 * one command run at a time through sendBusy. Chunks then go out one by one through the
 * BleCmdHandler, advanced by onWriteSucceeded and retried by onWriteFailed; after the last chunk a
 * reply timeout starts, which onNotifyData cancels before handing data to LockResponseHandler.
 * Connection callbacks turn failures into numeric codes for the callback, and reset tears down the
 * handler, helper and link and restores the session fields.
 */
package lock.ble;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.navigation.UnlockCounter;
import app.navigation.UnlockStateCache;
import app.storage2.LockCache;
import app.util.Logger;
import app.util5.PermissionHelper;
import app.ble.control.BleUuids;
import ble.command.BleCmdHandler;
import ble.command.BleStateHelper;
import ble.command.LockActionHelper;
import ble.command.LockResponseHandler;
import ble.command.SendCmdWrapper;
import ble.connector.BleConnector;
import ble.data.BleCmdPacket;
import ble.data.BleResponseData;
import ble.scan.AuthCallback;
import ble.scan.BleAuthHelper;
import ble.scan.BleConnectable;
import ble.scan.BleModeManager;
import app.ble.crypto.BleLockCallback;
import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.blelib.fastble.exception.BleException;
import com.ralredex.blelib.fastble.exception.ConnectException;
import com.ralredex.ebike.bean.data.BleCmdInfo;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 锁蓝牙连接处理类
 */
public class BleLockController extends BleConnector implements BleConnectable {

    // 单例
    public static class SingletonHolder {
        /**
         * Created when the holder class is first loaded, so getInstance returns the same
         * controller for the whole process and all session state lives in its fields.
         */
        public static final BleLockController instance = new BleLockController();
    }

    public Context context;                    //上下文
    public BleDevice bleDevice;                //要连接的锁

    /**
     * Set through setLockInfo; recheckLock and requestLock need it with a token, onBind needs its
     * raw hex and a supported version, and reset clears it.
     */
    public BleResponseData lockInfo;          //缓存起来的锁数据
    public boolean connected;                 //是否连接
    public boolean unlocking;                 //是否解锁
    public boolean cmdOpen;                   //是否发送cmd指令
    public boolean waiting;                   //是否等待
    public boolean pending = false;
    /**
     * Counts notify retries in onNotifyFailed; it is zeroed on notify success, after giving up,
     * and in reset.
     */
    public int retryCount = 0;                 //重试次数
    public int maxRetryCount = 3;              //最大重试次数
    /**
     * Consecutive failed writes of the current chunk; any successful write sets it back to zero.
     */
    public int sendCount = 0;                  //指令发送次数
    public int maxSendCount = 10;              //指令最大发送次数
    /**
     * Type of the command last passed to startSend, read back through getCmdType; reset restores
     * 0xFF.
     */
    public byte cmdType = (byte) 0xFF;         // 指令类型
    public BleLockCallback callback;          //连接回调

    public BleAuthHelper bleAuthHelper;       //蓝牙
    public BleCmdInfo cmdInfo;

    /**
     * Held from startSend until the last chunk is written, a write is abandoned or gives up, data
     * arrives, notify succeeds or reset runs; while it is held, further start calls are dropped
     * and recheckLock does nothing.
     */
    public AtomicBoolean sendBusy = new AtomicBoolean(false);                           //是否正在发送
    /**
     * Taken in connect to stop overlapping connect attempts; released through resetAuthBusy on
     * failures, disconnects, notify success, Bluetooth changes and reset.
     */
    public AtomicBoolean authBusy = new AtomicBoolean(false);
    /**
     * Exposed through getDataChunks and emptied by reset; the sending methods take their chunk
     * list as a parameter instead.
     */
    public ArrayList<byte[]> dataChunks = new ArrayList<>();
    /**
     * Phase marker: 110000 at start and after reset, 110001 from connect or after a disconnect,
     * 110002 from onBind, 110003 from requestLock, 110004 from startUnlock.
     */
    public int statusCode = 110000;
    /**
     * Created lazily by bindActivity on the main looper and dropped by reset; while it is null, no
     * chunk is sent and no timeout, device step or connect request is scheduled.
     */
    public BleCmdHandler handler;
    /**
     * Lets notifyStopped call onStart at most once per session; only reset clears it.
     */
    public boolean stopped = false;

    /**
     * Example with maxSendCount 10: the first failure of a chunk raises sendCount to 1 and resends
     * it, and so on until the eleventh failure finds sendCount at 10, frees sendBusy and reports
     * through BleStateHelper, so a chunk gets at most eleven write attempts.
     */
    private void retrySend(int index, ArrayList<byte[]> dataChunks) {
        if (sendCount >= maxSendCount) {
            clearSendingFlag();
            sendCount = 0;
            BleStateHelper.onSendCmdFailed(this);
            return;
        }

        sendCount++;
        sendChunk(index, dataChunks);
    }

    /**
     * Receives the new enabled state from the auth helper callback, so onStart fires when
     * Bluetooth turns off, never when it turns on.
     */
    private void notifyStopped(boolean result) {
        //确保停止信号只发送一次
        // Ensure stop signal is only sent once
        if (!result && !stopped) {
            stopped = true;
            if (callback != null) {
                callback.onStart();
            }
        }
    }

    /**
     * Runs after the last chunk's write succeeds; sendBusy is freed here, so from now on the reply
     * is awaited only through the handler's timeout.
     */
    private void finishSending() {
        Logger.getInstance().log("ble", "onWriteSuccess() ----------> 指令全部发送完成");
        clearSendingFlag();

        // 启动超时检测
        // Start timeout detection
        if (handler != null) {
            handler.startTimeout();
        }
    }

    public static BleLockController getInstance() {
        return BleLockController.SingletonHolder.instance;
    }

    /**
     * Stores the caller's activity and callback for later reports; the handler survives rebinding
     * and is rebuilt only after reset has dropped it. isRecheck is true only from onReconnect.
     */
    private void bindActivity(Activity activity, BleLockCallback bleCallback, boolean isRecheck) {
        this.context = activity;
        this.callback = bleCallback;
        
        // 确保 Handler 已初始化
        // Ensure Handler is initialized
        if (this.handler == null) {
            this.handler = new BleCmdHandler(android.os.Looper.getMainLooper(), this);
        }
        
        if (isRecheck) {
            UnlockStateCache.marketInstalled = true;
        }
    }

    /**
     * While an unlock or command is flagged as in progress, a failed write is abandoned instead of
     * retried; a true result tells onWriteFailed to skip retrySend.
     */
    private boolean tryCancelSend() {
        if (isUnlocking() || isCmdOpen()) {
            sendCount = 0;
            clearSendingFlag();
            return true;
        }
        return false;
    }

    /**
     * Unregisters with the stored context, which is why reset calls this before clearing context.
     */
    private void releaseAuthHelper() {
        if (bleAuthHelper != null) {
            bleAuthHelper.unregister(context);
            bleAuthHelper = null;
        }
    }

    private void clearSendingFlag() {
        if (sendBusy != null) {
            sendBusy.set(false);
        }
    }

    /**
     * Single gate for every outgoing command: without a handler nothing is sent and sendBusy stays
     * free, and when another command holds sendBusy the new one is dropped with no report. Sending
     * starts at chunk 0 and later chunks follow from onWriteSucceeded.
     */
    private void startSend(byte cmdType, ArrayList<byte[]> chunks) {
        if (handler == null) {
            return;
        }
        if (!sendBusy.compareAndSet(false, true)) {
            return;
        }
        this.cmdType = cmdType;
        sendChunk(0, chunks);
    }

    /**
     * Hands the chunk index and list to the handler for a delayed send; the controller moves on
     * only when onWriteSucceeded or onWriteFailed is called.
     */
    private void sendChunk(int index, ArrayList<byte[]> chunk) {
        if (handler != null) {
            handler.sendResultDelayed(index, chunk);
        }
    }


    /**
     * Queries lock status; 110004 is set only when a packet was built, and without one the
     * callback gets 20005 through setScanTimeout.
     */
    public void startUnlock() {
        BleCmdPacket commandPacket = SendCmdWrapper.getLockStatus(this);
        if (commandPacket != null) {
            statusCode = 110004;
            startSend(commandPacket.getCmdType(), commandPacket.getFrames());
        } else {
            LockActionHelper.setScanTimeout(callback, 20005);
        }
    }

    /**
     * Force-unlock with the stored cmdInfo; a missing packet is reported as 30005 while Bluetooth
     * is on and as 10003 when it is off.
     */
    public void startCmd() {
        BleCmdPacket commandPacket = SendCmdWrapper.startForceUnlock(this, cmdInfo);
        if (commandPacket != null) {
            startSend(commandPacket.getCmdType(), commandPacket.getFrames());
        } else {
            LockActionHelper.reportFailure(callback, isBluetoothEnabled() ? 30005 : 10003);
        }
    }

    public BleResponseData getLockInfo() {
        return lockInfo;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * When no packet can be built, nothing is sent and the callback hears nothing; startAuth,
     * startReconnect, startInit, startWithCode and startUnlockCmd behave the same.
     */
    public void startBind() {
        BleCmdPacket commandPacket = SendCmdWrapper.getBatteryLevel(this);
        if (commandPacket != null) {
            startSend(commandPacket.getCmdType(), commandPacket.getFrames());
        }
    }

    public byte getCmdType() {
        return cmdType;
    }

    /**
     * First command after the notify channel is ready, started from onNotifySucceeded.
     */
    public final void startAuth() {
        BleCmdPacket commandPacket = SendCmdWrapper.getLockInfo(this);
        if (commandPacket != null) {
            startSend(commandPacket.getCmdType(), commandPacket.getFrames());
        }
    }

    public void startReconnect() {
        BleCmdPacket commandPacket = SendCmdWrapper.getMasterKeyLockInfo(this);
        if (commandPacket != null) {
            startSend(commandPacket.getCmdType(), commandPacket.getFrames());
        }
    }

    /**
     * Builds the same status packet as startUnlock but leaves statusCode alone and reports no
     * failure.
     */
    public void startUnlockAgain() {
        BleCmdPacket commandPacket = SendCmdWrapper.getLockStatus(this);
        if (commandPacket != null) {
            startSend(commandPacket.getCmdType(), commandPacket.getFrames());
        }
    }

    public ArrayList<byte[]> getDataChunks() {
        return dataChunks;
    }

    public Context getContext() {
        return context;
    }

    //获取当前连接的设备
    public BleDevice getBleDevice() {
        return bleDevice;
    }

    //获取连接回调
    public BleLockCallback getCallback() {
        return callback;
    }

    public void startInit() {
        BleCmdPacket commandPacket = SendCmdWrapper.checkChargeVoltage(this);
        if (commandPacket != null) {
            startSend(commandPacket.getCmdType(), commandPacket.getFrames());
        }
    }

    /**
     * code goes unchanged into the charge-setting packet.
     */
    public void startWithCode(int code) {
        BleCmdPacket commandPacket = SendCmdWrapper.setChargeSetting(this, code);
        if (commandPacket != null) {
            startSend(commandPacket.getCmdType(), commandPacket.getFrames());
        }
    }

    /**
     * locationUploaded is set only when a packet exists, before sending; reset sets it back to
     * false.
     */
    public final void startTrustedPair() {
        BleCmdPacket commandPacket = SendCmdWrapper.sendLockCommand(this);
        if (commandPacket != null) {
            UnlockStateCache.locationUploaded = true;
            startSend(commandPacket.getCmdType(), commandPacket.getFrames());
        }
    }

    /**
     * Uses the cmdInfo kept by sendCmd, which may still be null when reached from startDefaultCmd
     * or startSync.
     */
    public void startCmdSend() {
        BleCmdPacket commandPacket = SendCmdWrapper.turnOnLight(this, cmdInfo);
        if (commandPacket != null) {
            startSend(commandPacket.getCmdType(), commandPacket.getFrames());
        }
    }

    /**
     * state is not used; the callback gets the cached raw hex, or an empty string when no lock
     * data is cached, with 0 as the last argument.
     */
    public void showStatus(int state) {
        LockActionHelper.sendData(callback, lockInfo == null ? "" : lockInfo.getRawHex(), 0);
    }

    /**
     * Called with 100 after connecting and 300 between notify retries.
     */
    public void scheduleNext(long delay) {
        if (handler != null) {
            handler.sendDeviceDelayed(delay);
        }
    }

    @Override
    public void connect(FragmentActivity activity, BleLockCallback bleCallback) {
        // The mode manager is reset before the readiness check, so this happens even when the call
        // returns early.
        BleModeManager.getInstance().reset();
        if (!BleStateHelper.isBluetoothAndLockInfoReady(activity, bleCallback)) {
            return;
        }

        bindActivity(activity, bleCallback, false);

        String savedAddress = LockCache.getInstance().getMac(activity);
        if (!isValidAddress(savedAddress)) {
            statusCode = 110001;
            // bindActivity ran first, so initConnector registers its helper with this activity as
            // context.
            initConnector(activity);
            // Only one connect attempt may hold authBusy; a second call while it is held returns
            // before scanning.
            if (!authBusy.compareAndSet(false, true)) {
                return;
            }
        } else {
            return;
        }

        // Without Bluetooth permission authBusy is released at once, so a later connect can try
        // again.
        if (PermissionHelper.Companion.hasBluetoothPermissions(activity)) {
            scan(savedAddress, true);
        } else {
            resetAuthBusy();
        }
    }

    @Override
    public void onReconnect(FragmentActivity activity, BleLockCallback bleCallback) {
        // reset clears context and callback when a context was bound, and bindActivity sets them
        // again below; with no context bound reset does nothing.
        reset();
        BleModeManager.getInstance().start();
        if (!BleStateHelper.checkBluetoothAndLockInfo(activity, bleCallback)) {
            return;
        }

        // Restores the start value, since reset may have returned early.
        statusCode = 110000;
        bindActivity(activity, bleCallback, true);
        initConnector(activity);
        
        String savedAddress = LockCache.getInstance().getMac(activity);
        
        if (PermissionHelper.Companion.hasBluetoothPermissions(activity)) {
            scan(savedAddress, true);
        } else {
            // onReconnect never takes authBusy, so without permission it only tells the callback
            // onFinish.
            if (bleCallback != null) {
                bleCallback.onFinish();
            }
        }
    }

    @Override
    public void reset() {
        // Nothing is bound, so a second reset in a row changes nothing.
        if (context == null) {
            return;
        }

        // After the handler is dropped, every send, timeout and connect request checks for null
        // and does nothing until bindActivity creates a new one.
        if (handler != null) {
            handler.release();
            handler = null;
        }

        releaseAuthHelper();

        // 先关闭所有连接并断开设备
        // Close all connections and disconnect devices first
        closeConnection();

        this.lockInfo = null;
        this.pending = false;
        if (this.dataChunks != null) {
            this.dataChunks.clear();
        }

        this.retryCount = 0;
        this.sendCount = 0;
        this.waiting = false;
        this.unlocking = false;
        this.cmdOpen = false;
        this.cmdType = (byte) 0xFF;
        clearSendingFlag();
        this.connected = false;
        this.cmdInfo = null;
        resetAuthBusy();
        BleModeManager.getInstance().reset();
        // Cleared after releaseAuthHelper, which unregisters with this context.
        this.context = null;
        this.callback = null;
        UnlockStateCache.locationUploaded = false;
        this.statusCode = 110000;
        this.stopped = false;
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * True while a connect attempt holds authBusy: a failure then counts against the unlock.
     */
    public boolean isAuthBusy() {
        return authBusy.get();
    }

    /**
     * True while the command under way is the lock request that requestLock starts.
     */
    public boolean isLockRequest() {
        return statusCode == 110003;
    }

    @Override
    public void recheckLock(Activity activity, BleLockCallback bleCallback) {
        if (!BleStateHelper.verifyBluetoothAndLockInfo(activity, bleCallback)) {
            return;
        }

        String savedAddress = LockCache.getInstance().getMac(activity);
        // Needs a valid saved address and cached lock data with a token; otherwise 20005 is
        // reported.
        if (!isValidAddress(savedAddress) || lockInfo == null || lockInfo.getToken() == null) {
            LockActionHelper.setScanTimeout(bleCallback, 20005);
            return;
        }

        app.util5.Logger.logTagged("ble", "againCheckLockStatus() ---------->  " + sendBusy.get());
        // A command still holding sendBusy makes the recheck a no-op with no callback.
        if (sendBusy.get()) {
            return;
        }

        bindActivity(activity, bleCallback, false);
        startUnlock();
    }

    public boolean isAttached() {
        return context != null && callback != null;
    }

    @Override
    public void requestLock(Activity activity, BleLockCallback bleCallback) {
        if (!BleStateHelper.checkLockInfo(activity, bleCallback)) {
            return;
        }

        String savedAddress = LockCache.getInstance().getMac(activity);
        if (!isValidAddress(savedAddress) || lockInfo == null || lockInfo.getToken() == null) {
            // Unlike recheckLock, reports 20005 straight to bleCallback.onStatus.
            bleCallback.onStatus(20005);
            return;
        }

        // Set before sending, so isLockRequest is true even if startTrustedPair builds no packet.
        statusCode = 110003;
        bindActivity(activity, bleCallback, false);
        startTrustedPair();
    }

    public boolean isCmdOpen() {
        return cmdOpen;
    }

    @Override
    public void sendCmd(BleCmdInfo bleCmdInfo) {
        // cmdInfo is kept only when a packet was built, so startCmd and startCmdSend later reuse
        // an accepted command; otherwise it is cleared and 30005 or 10003 reported as in startCmd.
        BleCmdPacket commandPacket = SendCmdWrapper.startNormalUnlock(this, bleCmdInfo);
        if (commandPacket != null) {
            this.cmdInfo = bleCmdInfo;
            startSend(commandPacket.getCmdType(), commandPacket.getFrames());
        } else {
            this.cmdInfo = null;
            LockActionHelper.reportFailure(callback, isBluetoothEnabled() ? 30005 : 10003);
        }
    }

    public boolean isUnlocking() {
        return unlocking;
    }

    @Override
    public void onBind(Activity activity, BleLockCallback bleCallback) {
        String savedAddress = LockCache.getInstance().getMac(activity);
        // Bluetooth off, bad address, no lock data, empty raw hex or an unsupported version each
        // pause the scan through the callback and send nothing.
        if (!isBluetoothEnabled() || !isValidAddress(savedAddress) || lockInfo == null
                || TextUtils.isEmpty(lockInfo.getRawHex()) || !lockInfo.isVersionSupported()) {
            LockActionHelper.pauseScan(bleCallback);
            return;
        }

        // Set before startUnlockCmd builds the motor-reset packet; onDisconnected turns it back
        // into 110001.
        statusCode = 110002;
        bindActivity(activity, bleCallback, false);
        startUnlockCmd();
    }

    public boolean isPending() {
        return pending;
    }

    /**
     * The service and notify UUIDs are used by closeConnection to stop notifications on the
     * tracked device.
     */
    @Override
    public String getNotifyUuid() {
        return BleUuids.NOTIFY_UUID.toString();
    }

    public boolean isWaiting() {
        return waiting;
    }

    @Override
    public String getWriteUuid() {
        return BleUuids.WRITE_UUID.toString();
    }

    /**
     * Falls back to the light command with cmdInfo when no APN packet can be built; startSync does
     * the same for the factory-restore packet.
     */
    public void startDefaultCmd() {
        BleCmdPacket packet = SendCmdWrapper.modifyApn(this);
        if (packet != null) {
            startSend(packet.getCmdType(), packet.getFrames());
        } else {
            startCmdSend();
        }
    }

    @Override
    public String getServiceUuid() {
        return BleUuids.SERVICE_UUID.toString();
    }

    public final void startUnlockCmd() {
        BleCmdPacket packet = SendCmdWrapper.resetMotor(this);
        if (packet != null) {
            startSend(packet.getCmdType(), packet.getFrames());
        }
    }

    /**
     * With isBluetoothEnabled() and isEnabled both true it connects to the saved address with
     * retries allowed; with only isBluetoothEnabled() true it releases authBusy and reports 20001;
     * otherwise it releases authBusy and reports 10003.
     */
    @Override
    public void onBluetoothStateChanged(boolean isEnabled) {
        if (isBluetoothEnabled()) {
            if (isEnabled) {
                String savedAddress = getSavedAddress(context);
                onDeviceFound(savedAddress, true);
                return;
            }
            resetAuthBusy();
            LockActionHelper.notifyState(callback, 20001);
        } else {
            resetAuthBusy();
            LockActionHelper.notifyState(callback, 10003);
        }
    }

    //关闭蓝牙相关内容
    public void closeConnection() {
        // The tracked device is cleaned up and forgotten first; the client then drops every
        // link that is left.
        if (getBleDevice() != null) {
            BleDevice oldDevice = getBleDevice();
            BleManager.getInstance().stopNotify(oldDevice, getServiceUuid(), getNotifyUuid());
            BleManager.getInstance().disconnect(oldDevice);
            BleManager.getInstance().clearCharacterCallback(oldDevice);
            setBleDevice(null);
        }
        // Runs even when no device is tracked, so every reset that passes its context check
        // reaches destroy.
        BleManager.getInstance().destroy();
    }

    @Override
    public void onNotifyData(byte[] data) {
        // Any incoming data cancels the reply timeout and frees sendBusy before completeness is
        // known; LockResponseHandler collects the data and processes the packets only once it
        // reports them complete.
        if (handler != null) {
            handler.cancelTimeout();
        }
        clearSendingFlag();

        if (!LockResponseHandler.isReceiveComplete(this, data)) {
            return;
        }

        LockResponseHandler.handleReceivedPackets(this);
    }

    @Override
    public void onWriteFailed(int index, ArrayList<byte[]> chunk) {
        // Cancellation is checked at each failure, so setting unlocking or cmdOpen stops a retry
        // loop at its next failed write.
        if (tryCancelSend()) {
            return;
        }
        retrySend(index, chunk);
    }

    @Override
    public void onWriteSucceeded(int current, ArrayList<byte[]> dataChunks) {
        sendCount = 0;
        // Example with three chunks: success at 0 sends 1, success at 1 sends 2, success at 2
        // gives nextIndex 3, equal to the size, and finishes. Zeroing sendCount gives each chunk
        // its own retry budget.
        int nextIndex = current + 1;
        if (nextIndex >= dataChunks.size()) {
            finishSending();
        } else {
            sendChunk(nextIndex, dataChunks);
        }
    }


    @Override
    public void onConnectFailed(String address, boolean isTimeout, BleException exception) {
        resetAuthBusy();
        // A GATT status from a ConnectException goes to the mode manager; other exceptions skip
        // this.
        if (exception instanceof ConnectException) {
            // 处理GattStatus异常
            int status = ((ConnectException) exception).getGattStatus();
            BleModeManager.getInstance().onGattError(status);
        }
        // With Bluetooth on, the failure counts toward UnlockCounter and is reported as 20005 on
        // timeout, otherwise 20002; with it off, 10003 is reported and nothing is counted.
        if (isBluetoothEnabled()) {
            UnlockCounter.getInstance().incrementCount(context);
            LockActionHelper.reportError(callback, isTimeout ? 20005 : 20002);
        } else {
            LockActionHelper.reportError(callback, 10003);
        }
    }

    public void resetAuthBusy() {
        if (authBusy != null) {
            authBusy.set(false);
        }
    }

    @Override
    public void onConnected(BleDevice bleDevice) {
        // The device is stored before the step scheduled at 100, so closeConnection can find it if
        // reset runs first.
        setBleDevice(bleDevice);
        scheduleNext(100);
    }

    public void startSync() {
        BleCmdPacket commandPacket = SendCmdWrapper.restoreFactory(this);
        if (commandPacket != null) {
            startSend(commandPacket.getCmdType(), commandPacket.getFrames());
        } else {
            startCmdSend();
        }
    }

    @Override
    public void onDisconnected(boolean isActive, boolean isRetrying) {
        // The codes set by startUnlock, requestLock and onBind fall back to 110001, so
        // isLockRequest turns false after a drop.
        if (statusCode == 110004 || statusCode == 110003 || statusCode == 110002) {
            setStatusCode(110001);
        }
        // An active disconnect ends the session: authBusy is freed and the callback's session
        // reset, with no reconnect.
        if (isActive) {
            resetAuthBusy();
            LockActionHelper.resetSession(callback);
            return;
        }

        // Otherwise the stored device's address is reconnected through the handler with isRetrying
        // passed on; without Bluetooth or a device only authBusy is released.
        if (isBluetoothEnabled() && getBleDevice() != null) {
            onDeviceFound(getBleDevice().getAddress(), isRetrying);
        } else {
            resetAuthBusy();
        }
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    @Override
    public void onDeviceFound(String address, boolean shouldRetry) {
        // Only queues a connect request; with no handler, before bindActivity or after reset, the
        // address is dropped.
        if (handler != null) {
            handler.sendConnectRequest(address, shouldRetry);
        }
    }

    @Override
    public void onNotifyFailed() {
        // Example with maxRetryCount 3: failures one to three each raise retryCount and schedule
        // another attempt after 300; the fourth releases authBusy, zeroes the count and reports
        // 20003, or 10003 when Bluetooth is off.
        if (retryCount < maxRetryCount) {
            retryCount++;
            scheduleNext(300);
            return;
        }
        // Only a failure with Bluetooth on counts toward UnlockCounter.
        resetAuthBusy();
        retryCount = 0;
        if(isBluetoothEnabled()) {
            UnlockCounter.getInstance().incrementCount(context);
        }
        LockActionHelper.reportError(callback, isBluetoothEnabled()?20003:10003);
    }

    public void initConnector(Activity activity) {
        if (bleAuthHelper != null) {
            return;
        }

        // Reached only when no helper exists, so registration happens once per session until reset
        // releases it; it registers with the context field, so bindActivity must run first.
        bleAuthHelper = new BleAuthHelper(activity.getApplication());
        bleAuthHelper.register(context, new AuthCallback() {
            @Override
            public void onStatusChanged(boolean bluetoothEnabled) {
            }

            @Override
            public void onEnableChanged(boolean isEnabled) {
                // The one-time onStart on disable runs before authBusy is freed and BleStateHelper
                // handles the change.
                notifyStopped(isEnabled);
                resetAuthBusy();
                BleStateHelper.onBluetoothStateChanged(isEnabled, BleLockController.this);
            }

            @Override
            public void onUnavailable() {
            }
        });
    }

    public void setLockInfo(BleResponseData lockInfo) {
        this.lockInfo = lockInfo;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void onScanFinished(boolean isBluetoothOn) {
        // Same branches as onBluetoothStateChanged, except that a scan ending unsuccessfully with
        // Bluetooth on also counts toward UnlockCounter before 20001 is reported.
        if (isBluetoothEnabled()) {
            if (isBluetoothOn) {
                String savedAddress = getSavedAddress(context);
                onDeviceFound(savedAddress, true);
                return;
            }
            resetAuthBusy();
            UnlockCounter.getInstance().incrementCount(context);
            LockActionHelper.notifyState(callback, 20001);
            return;
        }
        resetAuthBusy();
        LockActionHelper.notifyState(callback, 10003);
    }

    public void setCmdOpen(boolean cmdOpen) {
        this.cmdOpen = cmdOpen;
    }

    @Override
    public void onNotifySucceeded() {
        // Clears connect-phase flags, notify retries and sendBusy, so startAuth's lock-info
        // request is not dropped by the startSend gate.
        resetAuthBusy();
        retryCount = 0;
        clearSendingFlag();
        setUnlocking(false);
        setCmdOpen(false);
        startAuth();
    }

    public void setUnlocking(boolean unlocking) {
        this.unlocking = unlocking;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setBleDevice(BleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

}
