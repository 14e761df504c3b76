/*
 * Singleton that drives one BLE lock session: init stores the activity and callback and creates a
 * main-looper BleMessageHandler, after which connect, onReconnect or recheckLock scan, sync or
 * power on. Commands come from BleCommandBuilder as framed packets and go through sendCommand,
 * whose writing flag allows one command in flight; it reopens on write success, after resends give
 * up, and on incoming notify data. The overridden BLE callbacks clear the connecting flag, count
 * retries and report numeric codes via LockActionHelper and BleStateHandler. reset releases
 * handler, auth helper, BLE manager, keys, context and callback, so init must run again before the
 * next command.
 */
package app.ble.control;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.navigation.UnlockCounter;
import app.navigation.UnlockStateCache;
import app.storage2.LockCache;
import app.ble.crypto.BleLockCallback;

import ble.command.LockActionHelper;
import ble.connector.BleConnector;
import ble.scan.AuthCallback;
import ble.scan.BleAuthHelper;
import ble.scan.BleConnectable;

import ble.data.BleCmdPacket;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.ebike.bean.data.BleCmdInfo;

import com.ralredex.blelib.fastble.exception.BleException;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import app.util5.Logger;
import app.util5.PermissionHelper;

public class BleCommandSender extends BleConnector implements BleConnectable {

    /**
     * The static field is built once, when the JVM first initializes Holder, and getInstance and
     * Holder.get both return that one shared object.
     */
    public static class Holder {

        public static final BleCommandSender instance = new BleCommandSender();

        public static BleCommandSender get() {
            return Holder.instance;
        }
    }

    public static BleCommandSender getInstance() {
        return Holder.get();
    }


    public BleLockCallback callback;// 业务回调
    public BleMessageHandler transport; // 内部处理器
    public BleAuthHelper connector;

    /**
     * The activity passed to init; reset sets it back to null, after which the MAC lookups and
     * releaseConnector have no context until init runs again.
     */
    public Context context;
    public BleDevice device;
    /**
     * -1 means no command has been accepted since creation or the last reset; sendCommand stores
     * each accepted header here.
     */
    public byte lastCommand = -1;
    /**
     * Taken with compareAndSet in connect so only one scan starts at a time; the success, failure
     * and disconnect callbacks give it back through clearConnectFlag.
     */
    public AtomicBoolean connecting = new AtomicBoolean(false);
    /**
     * True while a command's frames are being sent; sendCommand rejects any new command until
     * clearWriteFlag resets it.
     */
    public AtomicBoolean writing = new AtomicBoolean(false);
    /**
     * Bounded in onNotifyFailed: three retries, then an error is reported.
     */
    public int reconnectCount = 0, maxReconnects = 3;
    /**
     * Counts resends made by sendNextChunk for the current command; at maxSendCount the send is
     * abandoned. It goes back to 0 on write success, in resetIfIdle and in reset.
     */
    public int sendCount = 0, maxSendCount = 10;
    /**
     * A pending write or notify makes onWriteFailed stop resending; ready is set by connect and
     * cleared by reset; disconnecting limits disconnectOnce to one onStart report.
     */
    public boolean writePending = false, notifyPending = false, ready = false, disconnecting = false;
    /**
     * Filled in onNotifySucceeded from the stored key string's bytes in the platform default
     * charset; while null, refreshIfStale and recheckLock do nothing further.
     */
    public byte[] sessionToken = null;
    public byte[] deviceKey = null;
    /**
     * Epoch milliseconds at which refreshIfStale last started a battery sync; 0 means none yet.
     */
    public long lastSyncTime = 0L;

    public byte[] getSessionToken() {
        return sessionToken;
    }

    public byte getLastCommand() {
        return lastCommand;
    }

    public Context getContext() {
        return context;
    }

    public BleDevice getDevice() {
        return device;
    }

    public byte[] getDeviceKey() {
        return deviceKey;
    }

    public BleLockCallback getCallback() {
        return callback;
    }

    /**
     * 初始化通信所需的基础资源。
     * 该方法完成以下内容：
     * - 保存当前 Activity 上下文和回调
     * - 创建 BleMessageHandler 用于接收蓝牙数据
     * - 按需设置全局连接状态标记
     *
     * @param activity          当前业务 Activity，用于访问系统资源
     * @param instance          上层业务模块的回调接口
     * @param connectStateDirty 为 true 时设置全局连接状态标记
     */
    public final void init(Activity activity, BleLockCallback instance, boolean connectStateDirty) {

        this.context = activity;
        this.callback = instance;

        // The handler is created once and reused by later init calls; only reset discards it, so
        // an init after reset builds a new one.
        if (null == this.transport) {
            this.transport = new BleMessageHandler(Looper.getMainLooper(), this);
        }

        if (connectStateDirty) {
            // Only onReconnect passes true; connect and recheckLock leave this global flag
            // untouched.
            UnlockStateCache.marketInstalled = true;
        }
    }

    /**
     * Starts a battery sync at most once per five minutes, and only with Bluetooth on, a valid
     * saved MAC and both keys present. Example: lastSyncTime 1,000,000 and now 1,200,000 give a
     * gap of 200,000 ms, under 300,000, so nothing is sent; at now 1,300,000 the sync runs.
     */
    public void refreshIfStale(boolean needValidation) {

        String address = LockCache.getInstance().getMac(context);
        // 硬件条件检查
        if (!isBluetoothEnabled() || !isValidAddress(address)) {
            return;
        }

        if (null == getSessionToken() || null == getDeviceKey()) {
            return;
        }

        long now = System.currentTimeMillis();

        // 距上次同步至少 5 分钟才再次同步
        boolean needUpdate = lastSyncTime <= 0
                || Math.abs(now - lastSyncTime) >= 300000L;

        // Math.abs also lets a clock set back by five minutes or more trigger a sync; the time is
        // stored before sending, so a sync turned away by the busy writing flag still counts as
        // done.
        if (needUpdate) {
            lastSyncTime = now;
            startSync();
        }
    }


    /**
     * Uses the same preconditions as refreshIfStale but reports status 20005 through the given
     * callback when any fails; otherwise it re-inits without the global flag and sends power-on.
     */
    @Override
    public void recheckLock(Activity activity, BleLockCallback instance) {

        String address = LockCache.getInstance().getMac(activity);

        if (!isBluetoothEnabled() || !isValidAddress(address) || null == getSessionToken() || null == getDeviceKey()) {
            // 回调失败状态
            instance.onStatus(20005);
            return;
        }

        this.init(activity, instance, false);
        this.startPairing();
    }

    public void reconnectAfter(long delay) {
        // After reset transport is null, so the delay is dropped and no reconnect is scheduled.
        if (transport != null) transport.scheduleReconnect(delay);
    }

    public void clearConnectFlag() {
        if (connecting != null) connecting.set(false);
    }

    /**
     * 检查上下文和回调是否有效，用于判断是否可以继续执行 BLE 操作。
     *
     * @return true：上下文与回调均不为空；false：任一为 null
     */
    public boolean hasContext() {
        return context != null && callback != null;
    }

    public boolean isWritePending() {
        return writePending;
    }

    public boolean isNotifyPending() {
        return notifyPending;
    }

    public void setWritePending(boolean writePending) {
        this.writePending = writePending;
    }

    public void setNotifyPending(boolean notifyPending) {
        this.notifyPending = notifyPending;
    }

    /**
     * 若存在写入或通知等待状态，则复位发送计数器并清除写入标记。
     *
     * @return true 表示已复位；false 表示当前没有等待状态
     */
    public final boolean resetIfIdle() {

        if (!isWritePending() && !isNotifyPending()) {
            return false;
        }

        // Zeroing the resend count and opening the write gate lets the next sendCommand be
        // accepted; onWriteFailed treats the true result as a reason not to resend.
        sendCount = 0;
        clearWriteFlag();

        return true;
    }

    /**
     * 释放所有 BLE 相关资源并清除状态。
     * 该方法包括：
     * - 清理蓝牙状态和 Gatt 对象
     * - 释放消息处理器
     * - 释放 Connector
     * - 清理连接、发送状态变量
     * - 清除持有的 Activity 上下文与回调
     * - 设置 ready 状态为 false
     */
    @Override
    public void reset() {

        // context is nulled at the end of this method, so a second reset returns here; a sender
        // that was never initialised also skips all cleanup, including cleanupBle.
        if (context == null) {
            // 保护性判断：防止重复释放
            return;
        }

        // 停止并释放消息处理器
        if (this.transport != null) {
            this.transport.release();
            // With transport null, sendCommand, sendBatch, reconnectAfter, onDeviceFound and the
            // timeout calls all become no-ops until init creates a new handler.
            this.transport = null;
        }

        // 释放连接器
        this.releaseConnector();

        // 清理蓝牙状态
        this.cleanupBle();

        // 重置状态变量
        this.reconnectCount = 0;
        this.sendCount = 0;
        this.writePending = false;
        this.notifyPending = false;
        this.lastCommand = -1;
        this.clearWriteFlag();
        // Without both keys, refreshIfStale and recheckLock refuse to proceed until the keys are
        // set again.
        this.sessionToken = null;
        this.deviceKey = null;
        this.clearConnectFlag();
        // 清除上下文和回调
        this.context = null;
        // releaseConnector ran earlier because it unregisters the auth helper with this context,
        // which has just been nulled.
        this.callback = null;

        // 设置标志
        this.setReady(false);

        // Clears the global flag that startPairing sets when it sends power-on.
        UnlockStateCache.locationUploaded = false;
        // Re-arms disconnectOnce so it can report onStart again in the next session.
        this.disconnecting = false;
    }

    /**
     * Must run while context is still set, since unregistering uses it; afterwards ensureConnector
     * will build a new helper.
     */
    public final void releaseConnector() {
        if (connector != null) {
            connector.unregister(context);
            connector = null;
        }
    }

    /**
     * Builds and registers the auth helper only once and reuses it until releaseConnector;
     * registration uses the stored context, so init must have run first.
     */
    public void ensureConnector(Activity activity) {
        if (connector != null) return;
        connector = new BleAuthHelper(activity.getApplication());
        connector.register(context, new AuthCallback() {
            @Override
            public void onEnableChanged(boolean success) {
                // On each state change: reports onStart once unless success is true, frees the
                // connecting flag so a later connect can scan, then hands the result to
                // BleStateHandler.
                disconnectOnce(success);
                clearConnectFlag();
                BleStateHandler.onBluetoothStateChanged(success, BleCommandSender.this);
            }

            @Override
            public void onStatusChanged(boolean timeout) {
            }

            @Override
            public void onUnavailable() {
            }
        });
    }

    public final void disconnectOnce(boolean closeLock) {
        // Reports onStart at most once until release resets disconnecting. closeLock true
        // suppresses the report.
        if (closeLock || disconnecting) return;
        disconnecting = true;
        if (null != callback) {
            callback.onStart();
        }
    }

    /**
     * Stops any scan, then for a stored device stops notify, clears its callbacks, disconnects and
     * forgets it; the scan cancel and the BleManager destroy run even with no device.
     */
    public void cleanupBle() {

        BleManager.getInstance().cancelScanning();

        if (null != getDevice()) {
            BleDevice bleDevice = getDevice();
            BleManager.getInstance().stopNotify(bleDevice, getServiceUuid(), getNotifyUuid());
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            BleManager.getInstance().disconnect(bleDevice);
            setDevice(null);
        }

        BleManager.getInstance().destroy();
    }

    public void setDevice(BleDevice device) {
        this.device = device;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isReady() {
        return ready;
    }

    public void setDeviceKey(byte[] remoteKey) {
        this.deviceKey = remoteKey;
    }

    public void setSessionToken(byte[] secretKey) {
        this.sessionToken = secretKey;
    }

    @Override
    public String getServiceUuid() {
        // Each UUID getter returns the string form of a BleUuids constant; cleanupBle passes the
        // service and notify strings to stopNotify.
        return BleUuids.SERVICE_UUID.toString();
    }

    @Override
    public String getWriteUuid() {
        return BleUuids.WRITE_UUID.toString();
    }

    @Override
    public String getNotifyUuid() {
        return BleUuids.NOTIFY_UUID.toString();
    }

    /**
     * 发起连接请求前的准备逻辑，用于启动连接流程。
     * 该方法主要完成以下几个步骤：
     * - 校验蓝牙硬件与运行环境是否 ready；
     * - 执行上下文初始化操作；
     * - 获取目标设备地址并设置 ready 状态；
     * - 校验地址是否有效，若有效则按需同步；
     * - 否则判断 connecting 标记位防止重复连接，检查权限状态，并发起设备扫描。
     *
     * @param activity 当前的 FragmentActivity，用于权限检查与上下文调用
     * @param instance 系统提示回调，用于向上层通知状态或异常
     */
    @Override
    public void connect(FragmentActivity activity, BleLockCallback instance) {

        if (!BleStateHandler.canControl(activity, instance)) {
            return;
        }

        this.init(activity, instance, false);

        String address = LockCache.getInstance().getMac(activity);

        // ready is set before the address check, so it stays true even on the paths that return
        // without scanning.
        this.setReady(true);

        // 若地址已有效，直接发送写命令
        if (this.isValidAddress(address)) {
            // With a valid saved MAC no scan is made; a battery sync is sent only if five minutes
            // have passed and both keys exist, otherwise nothing happens.
            this.refreshIfStale(true);
            return;
        }

        // 初始化连接器和连接标记
        this.ensureConnector(activity);

        // Only one caller wins the compareAndSet; a second connect while a scan is under way
        // returns here.
        if (!this.connecting.compareAndSet(false, true)) {
            return;
        }

        boolean hasPermission = PermissionHelper.Companion.hasBluetoothPermissions(activity);

        if (hasPermission) {
            // 启动蓝牙扫描
            this.scan(address, true);
            return;
        }

        // 无地址且无权限
        if (this.connecting != null) {
            // Without permission the flag taken above is given back so a later connect can try
            // again; no callback is invoked.
            this.connecting.set(false);
        }
    }

    public final void clearWriteFlag() {
        if (this.writing != null) {
            this.writing.set(false);
        }
    }

    @Override
    public void onReconnect(FragmentActivity activity, BleLockCallback instance) {
        // Begins with a full reset, discarding keys, device, handler and helper, then re-inits
        // with the global flag set and scans for the saved MAC; without permission it ends with
        // onFinish.
        this.reset();
        // When this check fails the sender stays fully reset, with context and callback null.
        if (!BleStateHandler.checkBleAndKey(activity, instance)) return;
        this.init(activity, instance, true);
        this.ensureConnector(activity);

        String address = LockCache.getInstance().getMac(activity);

        // 若有权限则扫描设备
        boolean hasPermission = PermissionHelper.Companion.hasBluetoothPermissions(activity);

        if (hasPermission) {
            this.scan(address, true);
            return;
        }

        if (null != instance) {
            instance.onFinish();
        }
    }

    public void startSync() {
        // A null packet from the builder means nothing is sent and no callback fires.
        BleCmdPacket packet = BleCommandBuilder.getInstance().buildBatteryCommand(this);

        if (packet != null) {
            sendCommand(packet.getCmdType(), packet.getFrames());
        }
    }

    /**
     * Sends the status command; onNotifySucceeded calls it once the session token is set.
     */
    public final void startConnect() {
        BleCmdPacket packet = BleCommandBuilder.getInstance().buildStatusCommand(this);

        if (packet != null) {
            sendCommand(packet.getCmdType(), packet.getFrames());
        }
    }

    /**
     * Runs once notifications are set up: clears connect, retry and write state, loads the stored
     * key for this context as the session token and requests status. An empty stored key stops
     * before the token is changed or any command is sent.
     */
    @Override
    public void onNotifySucceeded() {
        clearConnectFlag();
        reconnectCount = 0;
        clearWriteFlag();
        setWritePending(false);
        setNotifyPending(false);

        String keyStore = LockCache.getInstance().getKey(context);
        if (TextUtils.isEmpty(keyStore)) return;
        setSessionToken(keyStore.getBytes());
        if (getSessionToken() == null) return;
        startConnect();


    }

    /**
     * 启动开机流程：构建 PowerOn 指令数据包，设置全局标记并发送。
     */
    public void startPairing() {

        BleCmdPacket cmdPacket = BleCommandBuilder.getInstance().buildPowerOnCommand(this);

        if (cmdPacket != null) {
            // The global flag is set whenever a packet exists, even if sendCommand then turns it
            // away because another command is in flight.
            UnlockStateCache.locationUploaded = true;
            this.sendCommand(cmdPacket.getCmdType(), cmdPacket.getFrames());
        }
    }

    /**
     * Sends the power-off command; skipped without notice if the builder returns null.
     */
    public void startResume() {
        BleCmdPacket cmdPacket = BleCommandBuilder.getInstance().buildPowerOffCommand(this);

        if (cmdPacket != null) {
            this.sendCommand(cmdPacket.getCmdType(), cmdPacket.getFrames());
        }
    }

    /**
     * 发送命令数据包，支持分包发送，并设置写入状态锁定。
     * 若当前已有发送任务未完成（即写状态已锁定），则忽略本次发送请求。
     *
     * @param header 命令头（标志某种操作类型）
     * @param data   分包后的命令数据队列
     */
    public final void sendCommand(byte header, ArrayList<byte[]> data) {

        // No handler means init has not run or reset has happened; the command is dropped without
        // any callback.
        if (null == transport) {
            return;
        }

        // 若当前已有写入任务在执行，则拒绝新的发送
        if (!this.writing.compareAndSet(false, true)) {
            return;
        }

        this.lastCommand = header; // 缓存最近一次指令类型
        this.sendBatch(0, data);   // 执行第一批数据发送（从索引 0 开始）
    }

    /**
     * A successful write is taken as completion of the whole command: the resend count is cleared,
     * then onAllCommandsSent opens the write gate and starts the response timeout.
     */
    @Override
    public void onWriteSucceeded(int dequeued, ArrayList<byte[]> data) {
        sendCount = 0;
        onAllCommandsSent();
    }

    public final void onAllCommandsSent() {
        app.util.Logger.getInstance().log("ble", "onWriteSuccess() ----------> 指令全部发送完成");
        // The gate opens before any reply arrives; onNotifyData cancels the timeout started next
        // when data comes in.
        clearWriteFlag();
        if (transport != null) transport.startTimeout();
    }

    /**
     * 处理写入失败的后续操作。
     * 若存在写入或通知等待状态，则复位后不再重发；否则重新发送命令。
     *
     * @param queueSize     重新发送的起始索引
     * @param commandBuffer 本次需重新发送的命令数据队列
     */
    @Override
    public void onWriteFailed(int queueSize, ArrayList<byte[]> commandBuffer) {

        if (resetIfIdle()) {
            return;
        }

        // 重新发送数据
        sendNextChunk(queueSize, commandBuffer);
    }

    /**
     * The timeout is cancelled and the write gate opened before BleResponseHandler parses the
     * bytes, so a command sent while handling the response is accepted.
     */
    @Override
    public void onNotifyData(byte[] data) {
        if (transport != null) transport.cancelTimeout();
        clearWriteFlag();
        BleResponseHandler.handleResponse(this, data);
    }

    public final void sendBatch(int queue, ArrayList<byte[]> buffer) {
        // All frame sending goes through transport.scheduleSendData starting at index queue; after
        // reset it is dropped.
        if (transport != null) transport.scheduleSendData(queue, buffer);
    }

    /**
     * 重新发送 BLE 写入数据。
     * 如果尝试次数已达最大限制，则清理状态并触发失败回调。
     *
     * @param dequeued 发送的起始索引
     * @param data     命令数据队列
     */
    public final void sendNextChunk(int dequeued, ArrayList<byte[]> data) {

        // 超出最大发送重试次数时，终止操作并通知失败
        int count = this.sendCount;
        int maxSend = this.maxSendCount; // 默认最大10次
        // Example with maxSendCount 10: failures one to ten raise sendCount to 10 and resend each
        // time; the eleventh failure finds 10, opens the gate, zeroes the count and reports
        // onSendFailed.
        if (count >= maxSend) {
            clearWriteFlag();
            this.sendCount = 0;
            BleStateHandler.onSendFailed(this);
            return;
        }

        // 更新计数并继续发送
        this.sendCount++;
        this.sendBatch(dequeued, data);
    }

    @Override
    public void requestLock(Activity view, BleLockCallback instance) {

    }

    @Override
    public void onBind(Activity view, BleLockCallback instance) {
    }

    @Override
    public void sendCmd(BleCmdInfo info) {
    }

    /**
     * With Bluetooth on, true reconnects at once to the saved address and false frees the connect
     * flag and reports 20001; with Bluetooth off it reports 10003.
     */
    @Override
    public void onBluetoothStateChanged(boolean connectedRequired) {
        if (isBluetoothEnabled()) { // 蓝牙开启
            if (!connectedRequired) {
                this.clearConnectFlag();
                LockActionHelper.notifyState(callback, 20001);
            } else {
                this.onDeviceFound(getSavedAddress(this.context), true);
            }
            return;
        }
        // 蓝牙关闭或不支持时
        this.clearConnectFlag();
        LockActionHelper.notifyState(callback, 10003);
    }

    @Override
    public void onDeviceFound(String addressHint, boolean connectImmediately) {
        // Passes the address and the immediacy flag to transport.scheduleConnect; nothing happens
        // after reset.
        if (transport != null) transport.scheduleConnect(addressHint, connectImmediately);
    }

    /**
     * 扫描过程完成后的回调处理。
     * - 若蓝牙开启：
     * - connectNow 为 true：用记录的地址发起连接请求
     * - 否则：清除连接标志、记录失败次数并通知
     * - 若蓝牙关闭或不支持：清除连接标志并通知失败
     *
     * @param connectNow 是否应立即连接
     */
    @Override
    public void onScanFinished(boolean connectNow) {

        if (isBluetoothEnabled()) { // 蓝牙开启
            if (!connectNow) {
                this.clearConnectFlag();
                // Unlike onBluetoothStateChanged, a scan ending without a connect request also
                // counts a failure in UnlockCounter.
                UnlockCounter.getInstance().incrementCount(this.context);
                LockActionHelper.notifyState(callback, 20001);
            } else {
                this.onDeviceFound(getSavedAddress(this.context), true);
            }
            return;
        }

        // 蓝牙关闭或不支持时
        this.clearConnectFlag();
        LockActionHelper.notifyState(callback, 10003);
    }

    /**
     * 连接重试处理：未达最大次数时延迟 300ms 重试，否则清除连接标志并通知错误。
     */
    @Override
    public void onNotifyFailed() {
        int count = this.reconnectCount;
        // Example: counts 0, 1 and 2 each retry after 300 ms, raising reconnectCount to 3; the
        // fourth failure zeroes it, counts a failure when Bluetooth is on and reports 20003, or
        // 10003 with Bluetooth off.
        if (count < maxReconnects) {
            count++;
            this.reconnectCount = count;
            reconnectAfter(300);
            return;
        }
        this.clearConnectFlag();
        this.reconnectCount = 0;
        if (isBluetoothEnabled()) {
            UnlockCounter.getInstance().incrementCount(this.context);
        }
        LockActionHelper.reportError(callback, isBluetoothEnabled() ? 20003 : 10003);
    }

    /**
     * 设备连接失败后的回调处理。
     * <ul>
     *     <li>若蓝牙可用：</li>
     *     <ul>
     *         <li>增加连接失败次数；</li>
     *         <li>通知错误代码，具体内容依 isConnectFlag 而定。</li>
     *     </ul>
     *     <li>若蓝牙不可用：</li>
     *     <ul>
     *         <li>直接通知蓝牙不可用错误。</li>
     *     </ul>
     * </ul>
     *
     * @param address 设备地址
     */
    @Override
    public void onConnectFailed(String address, boolean isConnectFlag, BleException exception) {

        // The connecting flag is given back first so a new connect can scan, whatever is reported
        // below.
        this.clearConnectFlag();

        if (isBluetoothEnabled()) {
            // 增加连接失败次数记录
            UnlockCounter.getInstance().incrementCount(this.context);
            // isConnectFlag true reports 20005, false reports 20002.
            LockActionHelper.reportError(callback, isConnectFlag ? 20005 : 20002);
        } else {
            LockActionHelper.reportError(callback, 10003);
        }
    }

    /**
     * 当成功连接到设备后调用。
     * 会记录日志，并在 100ms 后通过处理器继续流程。
     *
     * @param device 成功连接的 BleDevice
     */
    @Override
    public void onConnected(BleDevice device) {
        // The device is stored before the delayed step so cleanupBle and onDisconnected can reach
        // it.
        this.setDevice(device);
        Logger.logTagged("ble", "快轮---------------------------------------connectSuccess");
        reconnectAfter(100);
    }

    /**
     * 当设备断开连接时调用。
     *
     * @param isMuted true：清除连接标志并通知；false：蓝牙可用且有设备时重新连接
     */
    @Override
    public void onDisconnected(boolean isMuted, boolean autoConnect) {

        if (isMuted) {
            this.clearConnectFlag();
            LockActionHelper.resetSession(callback);
            return;
        }

        // Reconnects to the stored device's own address, not the saved MAC, with autoConnect as
        // the immediacy flag; with Bluetooth off or no device only the flag is cleared.
        if (isBluetoothEnabled() && null != this.getDevice()) {
            this.onDeviceFound(this.getDevice().getAddress(), autoConnect);
            return;
        }

        this.clearConnectFlag();
    }
}
