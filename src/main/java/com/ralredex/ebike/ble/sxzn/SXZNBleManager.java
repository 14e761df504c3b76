/*
 * Drives one lock over Bluetooth LE through a shared getInstance object. The public entry points
 * bleUnlock, ridingConnectBle, bleSendCmdCloseLock, againCheckLockStatus and motorReset check
 * their preconditions, store the activity and callback through prepareCallbacks, and then start a
 * scan or send a command. Connect, notify and packet writes are queued on an SxHandler, and the
 * overridden callbacks move the flow on: a connect leads to notify enabling, which leads to a
 * lock-info request. Commands come from SendCmdWrapper as packet lists written one at a time, with
 * cmdWriting allowing only one command in flight, and destoryResource puts the shared state back
 * to its starting values.
 */
package com.ralredex.ebike.ble.sxzn;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.blelib.fastble.exception.BleException;
import com.ralredex.blelib.fastble.exception.ConnectException;
import com.ralredex.ebike.bean.data.BleCmdInfo;
import com.ralredex.ebike.ble.BleEnableStateManager;
import com.ralredex.ebike.ble.BleLogRecordManager;
import com.ralredex.ebike.ble.BleTypeStrategy;
import com.ralredex.ebike.ble.CheckBleOpenCloseCallback;
import com.ralredex.ebike.ble.base.BaseBleStrategy;
import com.ralredex.ebike.ble.microblue.MicroBlueGattAttributes;
import com.ralredex.ebike.ble.sxzn.bean.BleInitialInfo;
import com.ralredex.ebike.ble.sxzn.bean.CmdWrapBean;
import com.ralredex.ebike.ble.sxzn.help.HandleBleRes;
import com.ralredex.ebike.ble.sxzn.help.ResponseCallbackWrapper;
import com.ralredex.ebike.ble.sxzn.help.SendCmdWrapper;
import com.ralredex.ebike.ble.sxzn.help.SxBleManagerHelp;
import com.ralredex.ebike.ble.sxzn.help.SxHandler;
import com.ralredex.ebike.ble.zoli.BleResponseCallback;
import com.ralredex.ebike.global.BleUnlockFailManager;
import com.ralredex.ebike.global.StaticCanstant;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.PermissionsRequestUtil;
import com.ralredex.ebike.utils.cache.LockInfoCache;
import com.ralredex.lib_base.utils.LogUtil;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class SXZNBleManager extends BaseBleStrategy implements BleTypeStrategy {


    /**
     * Set from the activity passed to prepareCallbacks and cleared by destoryResource;
     * destoryResource does nothing while it is null, so a manager that was never prepared is never
     * released.
     */
    public Context context;

    /**
     * Created only in prepareCallbacks, on the main looper, and dropped in destoryResource; every
     * connect, notify and write helper below does nothing while it is null.
     */
    public SxHandler handler;

    public boolean lockOpened = false;

    /**
     * Emptied by destoryResource but kept as the same list object, so callers holding it from
     * getReceiveBytes still see the cleared list.
     */
    public ArrayList<byte[]> receiveBytes = new ArrayList<>();

    public BleDevice targetBleDevice;

    public BleResponseCallback responseCallback;

    public BleInitialInfo bleInitialInfo;

    public boolean useFirstKey = false;

    public BleEnableStateManager bleEnableStateManager;

    /**
     * Failures counted by notifyFail; with maxNotifyRetry at 3 the first three failures schedule
     * another attempt and the fourth reports the failure, so up to four attempts in all.
     */
    public int notifyRetryCount = 0;

    public int maxNotifyRetry = 3;

    /**
     * Retries of the packet currently being written; it is reset on every successful packet, so
     * the limit of maxWriteRetry applies to each packet separately and not to the whole command.
     */
    public int writeRetryCount = 0;

    public int maxWriteRetry = 10;

    /**
     * When this flag or cmdLockSuccess is set, writeFail stops retrying and just releases the
     * writing flag; both are cleared on each successful notify and by destoryResource.
     */
    public boolean cmdUnlockSuccess = false;

    public boolean cmdLockSuccess = false;

    //部分代码逻辑根据当前发送的指令决定
    public byte currentCmdId = -1;

    /**
     * Cleared by destoryResource; this class only stores and returns it.
     */
    public boolean activeForceUnlock;

    /**
     * Kept from the last goUnlockByCmd that produced a command and reused by goOpenLight and
     * forceOpenLock; it is set to null when no unlock command could be built.
     */
    public BleCmdInfo unlockCmdInfo;

    /**
     * True from the moment sendCmdPackets claims it until the last packet is written, retries run
     * out, a notification arrives, notify succeeds or resources are destroyed; a send attempted
     * while it is true is dropped without any callback.
     */
    public AtomicBoolean cmdWriting = new AtomicBoolean(false);

    /**
     * Set by ridingConnectBle so that a second riding connect cannot start another scan; every end
     * of the connect flow, whether success, failure or passive disconnect without reconnect,
     * resets it.
     */
    public AtomicBoolean ridingConnecting = new AtomicBoolean(false);

    /**
     * Interaction kind: bleUnlock and destoryResource set 110000, ridingConnectBle 110001,
     * motorReset 110002, bleSendCmdCloseLock 110003 and againGetLockStatus 110004; disConnected
     * turns 110002 to 110004 back into 110001.
     */
    public int bleInteractType = 110000;

    public void resetRidingConnAtomic(){
        if (ridingConnecting != null){
            ridingConnecting.set(false);
        }
    }

    private void clearWritingFlag() {
        if (cmdWriting != null) {
            cmdWriting.set(false);
        }
    }

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and the JVM
     * makes that class initialisation happen once even under concurrent calls.
     */
    public static class InstanceHolder {

        public final static SXZNBleManager instance = new SXZNBleManager();
    }

    public static SXZNBleManager getInstance() {
        return InstanceHolder.instance;
    }


    public BleDevice getTargetBleDevice() {
        return targetBleDevice;
    }

    public void setTargetBleDevice(BleDevice targetBleDevice) {
        this.targetBleDevice = targetBleDevice;
    }

    /**
     * Attached means prepareCallbacks has run since the last destoryResource, since that is the
     * only place both fields are set together.
     */
    public boolean isAttach() {
        return context != null && responseCallback != null;
    }

    public ArrayList<byte[]> getReceiveBytes() {
        return receiveBytes;
    }

    public boolean isLockOpend() {
        return lockOpened;
    }

    public SxHandler getMyHandler() {
        return handler;
    }

    public Context getSxContext() {
        return context;
    }

    public BleInitialInfo getBleInitialInfo() {
        return bleInitialInfo;
    }

    @Override
    public String getServiceUuid() {
        return MicroBlueGattAttributes.UUID_SERVICE.toString();
    }

    @Override
    public String getCharacterNotifyUuid() {
        return MicroBlueGattAttributes.UUID_CHARACTERISTIC_NOTIFY.toString();
    }

    @Override
    public String getCharacterReadUuid() {
        return MicroBlueGattAttributes.UUID_CHARACTERISTIC_READ.toString();
    }

    @Override
    public String getCharacterWriteUuid() {
        return MicroBlueGattAttributes.UUID_CHARACTERISTIC_WRITE.toString();
    }

    /**
     * Retries are spaced 300 ms apart through the handler. Once they run out, the count is reset
     * for the next connection, a failed unlock is counted only while Bluetooth is on, and the
     * error code is 20003 with Bluetooth on or 10003 with it off.
     */
    @Override
    public void notifyFail() {

        if (notifyRetryCount<maxNotifyRetry){
            notifyRetryCount++;
            handlerActionNotify(300);
        }else {
            resetRidingConnAtomic();
            notifyRetryCount = 0;
            if (isOpenBle()) {
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(context);
            }
            ResponseCallbackWrapper.connFailNotify(responseCallback, isOpenBle() ? 20003 : 10003);
        }
    }

    /**
     * The writing flag must be cleared before requestLockInfo, because sendCmdPackets would
     * otherwise drop the lock-info request as a command already in flight; the success flags are
     * cleared so that earlier results do not cut write retries short.
     */
    @Override
    public void notifySuccess() {
        resetRidingConnAtomic();

        notifyRetryCount = 0;
        clearWritingFlag();

        setCmdUnlockSuccessFlag(false);
        setCmdLockSuccessFlag(false);

        requestLockInfo();

    }

    public void setLockOpend(boolean lockOpend) {
        this.lockOpened = lockOpend;
    }

    public void setBleInitialInfo(BleInitialInfo initialInfo) {
        this.bleInitialInfo = initialInfo;
    }

    public void setUseFirstKey(boolean useFirstKey) {
        this.useFirstKey = useFirstKey;
    }

    public boolean isUseFirstKey() {
        return useFirstKey;
    }

    public void setCmdUnlockSuccessFlag(boolean cmdUnlockSuccess){
        this.cmdUnlockSuccess = cmdUnlockSuccess;
    }

    public void setCmdLockSuccessFlag(boolean cmdLockSuccess){
        this.cmdLockSuccess = cmdLockSuccess;
    }

    public boolean isCmdUnlockSuccessFlag(){
        return cmdUnlockSuccess;
    }

    public boolean isCmdLockSuccessFlag() {
        return cmdLockSuccess;
    }

    public byte getCurrentCmdId() {
        return currentCmdId;
    }

    private void releaseEnableManager(){
        if (bleEnableStateManager != null){
            bleEnableStateManager.clearResource(context);
            bleEnableStateManager = null;
        }
    }

    /**
     * Only the first call registers a listener; later calls return until releaseEnableManager
     * drops it. It passes the context field, so prepareCallbacks has to run first, as both callers
     * do.
     */
    public void setBleEnableListener(Activity activity){

        if (bleEnableStateManager != null){
            return;
        }

        bleEnableStateManager = new BleEnableStateManager(activity.getApplication());

        bleEnableStateManager.openBlePrompt(context, new CheckBleOpenCloseCallback() {
            @Override
            public void initialState(boolean isBleOpen) {
            }

            @Override
            public void bleOpenOrCloseChanged(boolean isOpen) {
                resetRidingConnAtomic();
                SxBleManagerHelp.handleBleOpenOrCloseChange(isOpen,SXZNBleManager.this);
            }

            @Override
            public void notSupport() {

            }
        });
    }

    public void handlerActionNotify( long delay) {
        if (handler != null) {
            handler.handlerActionNotify(delay);
        }
    }

    @Override
    public void handlerActionConn(String mac, boolean clearFirstMessage) {
        if (handler != null) {
            handler.handlerActionConn(mac, clearFirstMessage);
        }
    }

    /**
     * With Bluetooth on and a MAC in hand, a failed scan falls back to connecting straight to the
     * cached MAC; otherwise it reports 20001 with Bluetooth on or 10003 with it off.
     */
    @Override
    public void actionScanFail(boolean withMac) {
        if (isOpenBle()) {
            if (withMac) {
                handlerActionConn(getCacheBleMac(context), true);
            } else {
                resetRidingConnAtomic();
                ResponseCallbackWrapper.searchFailNotify(responseCallback, 20001);
            }
        } else {
            resetRidingConnAtomic();
            ResponseCallbackWrapper.searchFailNotify(responseCallback, 10003);
        }
    }

    /**
     * The GATT status of a ConnectException is logged before reporting. With Bluetooth on, the
     * code is 20005 for a timeout and 20002 for any other failure, and a failed unlock is counted;
     * with Bluetooth off the code is 10003.
     */
    @Override
    public void connectFail(String mac, boolean isConnectionTimeout, BleException e) {
       resetRidingConnAtomic();

        if (e instanceof ConnectException){
            ConnectException connectException = (ConnectException)e;
            BleLogRecordManager.getInstance().setConnFailCode(connectException.getGattStatus());
        }


        if (isOpenBle()){
            BleUnlockFailManager.getInstance().putBleUnlockFailCount(context);

            ResponseCallbackWrapper.connFailNotify(responseCallback, isConnectionTimeout ? 20005 : 20002);
        }else {
            ResponseCallbackWrapper.connFailNotify(responseCallback, 10003);
        }

    }

    /**
     * The device is stored before notify enabling is scheduled 100 ms later, because releaseBle
     * and reconnects after a disconnect rely on it.
     */
    @Override
    public void connectSuccess(BleDevice bleDevice) {
        setTargetBleDevice(bleDevice);
        handlerActionNotify(100);
    }

    /**
     * An active disconnect only tells the callback. A passive one reconnects to the last device if
     * Bluetooth is still on, and otherwise just ends the riding-connect guard.
     */
    @Override
    public void disConnected(boolean activeDisConn, boolean needReconnect) {

        if (bleInteractType == 110004 ||
                bleInteractType == 110003 ||
                bleInteractType == 110002){
            setBleInteractType(110001);
        }


        if (activeDisConn){
            //退出
            resetRidingConnAtomic();
            ResponseCallbackWrapper.activeDisconnectedNotify(responseCallback);
        }else {
            if (!isOpenBle() || getTargetBleDevice() == null){
                resetRidingConnAtomic();
                return;
            }
            handlerActionConn(getTargetBleDevice().getAddress(), needReconnect);
        }
    }

    /**
     * Callbacks are stored before the already-connected check, so a repeat call on a live
     * connection still replaces the callback. The compareAndSet then lets only one riding connect
     * scan at a time, and the guard is released at once if permissions are missing.
     */
    @Override
    public void ridingConnectBle(FragmentActivity atv, BleResponseCallback _c) {

        BleLogRecordManager.getInstance().clearRecord();

        if (!SxBleManagerHelp.ridingPrepareConn(atv,_c)){
            return;
        }

        prepareCallbacks(atv, _c, false);

        String bleMack = LockInfoCache.getInstance().getBleMac(atv);
        if (isConnected(bleMack)){
            return;
        }

        bleInteractType = 110001;

        setBleEnableListener(atv);

        if (!ridingConnecting.compareAndSet(false, true)){
            return;
        }

        if (PermissionsRequestUtil.Companion.haveBlePermissions(atv)){
            startScanCanDirectConn(bleMack,true);
        }else {
            resetRidingConnAtomic();
        }

    }

    /**
     * Starts from a clean state by destroying everything first, which also drops the handler;
     * prepareCallbacks then creates a new one. A new log record is created after the destroy
     * cleared the old one, and missing permissions are reported as bleNotOpen.
     */
    @Override
    public void bleUnlock(FragmentActivity atv, BleResponseCallback _c) {

        destoryResource();

        BleLogRecordManager.getInstance().createRecord();

        if (!SxBleManagerHelp.prepareUnlock(atv,_c)){
            return;
        }

        bleInteractType = 110000;

        prepareCallbacks(atv, _c,true);

        setBleEnableListener(atv);

        String bleMack = LockInfoCache.getInstance().getBleMac(atv);

        if (PermissionsRequestUtil.Companion.haveBlePermissions(atv)){
            startScanCanDirectConn(bleMack,true);
        }else {

            if(_c!=null){
                _c.bleNotOpen();
            }
        }
    }

    /**
     * A close needs a live connection to the cached MAC and a token from the initial info,
     * otherwise it fails with 20005; the interaction type is set before sending so that responses
     * can be told apart.
     */
    @Override
    public void bleSendCmdCloseLock(Activity activity, BleResponseCallback callback) {
        if (!SxBleManagerHelp.ridingLock(activity,callback)){
            return;
        }

        String bleMack = LockInfoCache.getInstance().getBleMac(activity);
        if (!isConnected(bleMack)||bleInitialInfo == null||bleInitialInfo.getToken() == null){
            callback.bleCloseLockFail(20005);
            return;
        }

        bleInteractType = 110003;

        prepareCallbacks(activity, callback, false);

        sendCloseLockCmd();
    }

    /**
     * The static close-lock flag is raised only when a command was built; destoryResource lowers
     * it again.
     */
    public final void sendCloseLockCmd(){
        CmdWrapBean cmdWrapBean = SendCmdWrapper.getCloseLockCmd(this);
        if (cmdWrapBean != null) {
            StaticCanstant.BLE_CMD_CLOSE_LOCK = true;
            sendCmdPackets(cmdWrapBean.getCmdId(), cmdWrapBean.getCmdMultiPacket());
        }
    }

    /**
     * Same connection and token checks as closing. If a command is already being written the
     * request is dropped without any callback, so the caller gets no answer.
     */
    @Override
    public void againCheckLockStatus(Activity activity, BleResponseCallback callback) {

        if (!SxBleManagerHelp.ridingCheckLockStatus(activity,callback)){
            return;
        }

        String bleMack = LockInfoCache.getInstance().getBleMac(activity);
        if (!isConnected(bleMack)||bleInitialInfo == null||bleInitialInfo.getToken() == null){
            ResponseCallbackWrapper.againCheckLockStatusFail(callback, 20005);
            return;
        }

        L.e("ble","againCheckLockStatus() ---------->  "+cmdWriting.get());
        if (cmdWriting.get()){
            return;
        }

        prepareCallbacks(activity, callback, false);

        againGetLockStatus();
    }

    /**
     * The interaction type changes to 110004 only when a command was built; otherwise the failure
     * goes to the stored callback with 20005.
     */
    public void againGetLockStatus(){
        CmdWrapBean cmdWrapBean = SendCmdWrapper.getLockStatusCmd(this);

        if (cmdWrapBean != null) {
            bleInteractType = 110004;
            sendCmdPackets(cmdWrapBean.getCmdId(), cmdWrapBean.getCmdMultiPacket());
        }else {
            ResponseCallbackWrapper.againCheckLockStatusFail(responseCallback, 20005);
        }
    }

    /**
     * Any incoming data cancels the pending no-response timeout and frees the writing flag, so the
     * response handler can send a follow-up command. The response is handled only once
     * receiveComplete reports a full frame, so data split across notifications is gathered first.
     */
    @Override
    public void characteristicChanged(byte[] value) {

        if (handler != null){
            handler.removeNoResMessage();
        }

        clearWritingFlag();

        if (HandleBleRes.receiveComplete(this, value)) {
            HandleBleRes.handleCmdRes(this);
        }

    }



    /**
     * Once unlock or lock success has been seen, a failed write is not retried.
     */
    @Override
    public void writeFail(int needWriteLength, ArrayList<byte[]> sendCount) {
        if (!resetOnCmdSuccess()) {
            retryWrite(needWriteLength, sendCount);
        }
    }

    /**
     * needWriteLength is taken as the index of the packet just written. For a list of three
     * packets, success at index 0 writes index 1, and success at index 2 gives nextIndex 3, which
     * equals the size, so the command is complete.
     */
    @Override
    public void writeSuccess(int needWriteLength, ArrayList<byte[]> sendCount) {
        writeRetryCount = 0;

        int nextIndex = needWriteLength + 1;
        if (nextIndex < sendCount.size()) {
            writePacket(nextIndex, sendCount);
        } else {
            onWriteAllComplete();
        }
    }

    private boolean resetOnCmdSuccess() {
        if (isCmdUnlockSuccessFlag() || isCmdLockSuccessFlag()) {
            writeRetryCount = 0;
            clearWritingFlag();
            return true;
        }
        return false;
    }

    /**
     * The same index is written again. After ten retries, the next failure gives up: it frees the
     * writing flag, resets the count and reports the write failure.
     */
    private void retryWrite(int needWriteLength, ArrayList<byte[]> sendCount) {
        if (writeRetryCount >= maxWriteRetry) {
            clearWritingFlag();
            writeRetryCount = 0;
            SxBleManagerHelp.cmdWriteFail(this);
            return;
        }
        writeRetryCount++;
        writePacket(needWriteLength, sendCount);
    }

    /**
     * The no-response timer is armed only after the last packet is written; characteristicChanged
     * cancels it when data arrives.
     */
    private void onWriteAllComplete() {
        LogUtil.getInstance().e("ble", "onWriteSuccess() ----------> 指令全部发送完成");
        clearWritingFlag();
        if (handler != null) {
            handler.sendNoResMessage();
        }
    }

    /**
     * The writing flag is claimed before currentCmdId changes, so a dropped send never overwrites
     * the id of the command in flight.
     */
    private void sendCmdPackets(byte cmdId, ArrayList<byte[]> packets) {
        if (handler == null) {
            return;
        }

        if (!cmdWriting.compareAndSet(false, true)) {
            return;
        }

        currentCmdId = cmdId;
        writePacket(0, packets);
    }

    private void writePacket(int index, ArrayList<byte[]> packets) {
        if (handler != null) {
            handler.handlerActionWriteData(index, packets);
        }
    }

    /**
     * The handler is cleared before the Bluetooth connection is released, so no queued connect,
     * notify or write runs against a device that is being torn down. The context and callback are
     * dropped last.
     */
    @Override
    public void destoryResource() {

        if (context == null){
            return;
        }

        if (handler != null){
            handler.clear();
            handler = null;
        }

        releaseEnableManager();

        releaseBle();

        bleInitialInfo = null;

        lockOpened = false;

        if (receiveBytes != null) {
            receiveBytes.clear();
        }

        notifyRetryCount = 0;

        useFirstKey = false;

        writeRetryCount = 0;

        cmdUnlockSuccess = false;

        cmdLockSuccess = false;

        currentCmdId = -1;

        clearWritingFlag();

        activeForceUnlock = false;

        unlockCmdInfo = null;

        resetRidingConnAtomic();

        BleLogRecordManager.getInstance().clearRecord();

        context = null;

        responseCallback = null;

        StaticCanstant.BLE_CMD_CLOSE_LOCK = false;

        bleInteractType = 110000;
    }

    /**
     * Notify is stopped and callbacks are cleared before the device reference is dropped.
     * BleManager is destroyed even when no device was connected.
     */
    public void releaseBle() {
        BleManager.getInstance().cancelScanning();
        if (getTargetBleDevice() != null) {
            BleDevice bleDevice = getTargetBleDevice();
            BleManager.getInstance().stopNotify(bleDevice, getServiceUuid(), getCharacterNotifyUuid());
            BleManager.getInstance().disconnect(bleDevice);
            BleManager.getInstance().clearCharacterCallback(bleDevice);
            setTargetBleDevice(null);
        }
        BleManager.getInstance().destroy();
    }

    /**
     * The unlock info is stored only when a command was built, because goOpenLight and
     * forceOpenLock read it later; otherwise the unlock fails with 30005 with Bluetooth on or
     * 10003 with it off.
     */
    @Override
    public void goUnlockByCmd(BleCmdInfo unlockCmdInfo) {

        CmdWrapBean cmdWrapBean = SendCmdWrapper.getUnlockCmd(this,unlockCmdInfo);

        if (cmdWrapBean != null){
            this.unlockCmdInfo = unlockCmdInfo;
            sendCmdPackets(cmdWrapBean.getCmdId(),cmdWrapBean.getCmdMultiPacket());
        }else {
            this.unlockCmdInfo = null;
            ResponseCallbackWrapper.bleOpenLockFailNotify(responseCallback, isOpenBle() ? 30005 : 10003);
        }
    }

    /**
     * Same branches as actionScanFail, except that a failed search without a MAC while Bluetooth
     * is on also counts as a failed unlock.
     */
    @Override
    public void notScanTargetDevice(boolean withMac) {

        if (isOpenBle()) {
            if (withMac) {
                handlerActionConn(getCacheBleMac(context), true);
            } else {
                resetRidingConnAtomic();
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(context);
                ResponseCallbackWrapper.searchFailNotify(responseCallback, 20001);
            }
        } else {
            resetRidingConnAtomic();
            ResponseCallbackWrapper.searchFailNotify(responseCallback, 10003);
        }
    }

    /**
     * The callback receives the lock info response data, or an empty string when no initial info
     * has been stored yet.
     */
    public void goUnlock(int type) {
        ResponseCallbackWrapper.getUnlockCmdNotify(responseCallback, bleInitialInfo==null?"":bleInitialInfo.getLockInfoResData(), 0);
    }

    public void goIotVoltageCheck(){
        CmdWrapBean cmdWrapBean = SendCmdWrapper.getBleIotVoltageCheckCmd(this);

        if (cmdWrapBean != null){
            sendCmdPackets(cmdWrapBean.getCmdId(),cmdWrapBean.getCmdMultiPacket());
        }
    }

    public void goIotVoltageSetting(int voltage){
        CmdWrapBean cmdWrapBean = SendCmdWrapper.getBleIotVoltageSettingCmd(this,voltage);

        if (cmdWrapBean != null){
            sendCmdPackets(cmdWrapBean.getCmdId(),cmdWrapBean.getCmdMultiPacket());
        }
    }

    /**
     * 请求锁信息
     */
    public final void requestLockInfo() {

        CmdWrapBean cmdWrapBean = SendCmdWrapper.getLockInfoCmd(this);
        if (cmdWrapBean != null) {
            sendCmdPackets(cmdWrapBean.getCmdId(), cmdWrapBean.getCmdMultiPacket());
        }

    }

    /**
     * When no APN command can be built, it moves on to opening the light instead of stopping.
     */
    public void modifyApn(){
        CmdWrapBean cmdWrapBean = SendCmdWrapper.getModifyApnCmd(this);
        if (cmdWrapBean != null) {
            sendCmdPackets(cmdWrapBean.getCmdId(), cmdWrapBean.getCmdMultiPacket());
        }else {
            goOpenLight();
        }
    }

    public void restoreFactory(){
        CmdWrapBean cmdWrapBean = SendCmdWrapper.getRestoreFactoryCmd(this);
        if (cmdWrapBean != null) {
            sendCmdPackets(cmdWrapBean.getCmdId(), cmdWrapBean.getCmdMultiPacket());
        }else {
            goOpenLight();
        }
    }

    /**
     * Motor reset needs Bluetooth on, a connection to the cached MAC, non-empty lock info data and
     * the motor reset feature. Each missing condition gives the same failure callback, and no
     * command is sent.
     */
    @Override
    public void motorReset(Activity activity, BleResponseCallback callback) {
        String bleMack = LockInfoCache.getInstance().getBleMac(activity);
        if (!isOpenBle()
                ||!isConnected(bleMack)
                ||bleInitialInfo == null
                ||TextUtils.isEmpty(bleInitialInfo.getLockInfoResData())
                ||!bleInitialInfo.getMotorResetFeature()){
            ResponseCallbackWrapper.motorResetFailNotify(callback);
            return;
        }

        bleInteractType = 110002;

        prepareCallbacks(activity, callback, false);
        sendMotorResetCmd();
    }

    public final void sendMotorResetCmd(){
        CmdWrapBean cmdWrapBean = SendCmdWrapper.getMotorResetCmd(this);
        if (cmdWrapBean != null) {
            sendCmdPackets(cmdWrapBean.getCmdId(), cmdWrapBean.getCmdMultiPacket());
        }
    }

    public void goOpenLight() {

        CmdWrapBean cmdWrapBean = SendCmdWrapper.getOpenLightCmd(this, unlockCmdInfo);
        if (cmdWrapBean != null) {
            sendCmdPackets(cmdWrapBean.getCmdId(), cmdWrapBean.getCmdMultiPacket());
        }

    }

    @Override
    public void upLoadPower(boolean under) {

    }

    public void getLockStatus() {
        CmdWrapBean cmdWrapBean = SendCmdWrapper.getLockStatusCmd(this);
        if (cmdWrapBean != null) {
            sendCmdPackets(cmdWrapBean.getCmdId(), cmdWrapBean.getCmdMultiPacket());
        }
    }

    public void getLockInfo2() {
        CmdWrapBean cmdWrapBean = SendCmdWrapper.getLockInfoCmd2(this);
        if (cmdWrapBean != null) {
            sendCmdPackets(cmdWrapBean.getCmdId(), cmdWrapBean.getCmdMultiPacket());
        }
    }

    /**
     * The handler survives across calls, so only the first call after a destroy creates it;
     * writeUnlock is true only from bleUnlock, which raises the static unlock-start flag.
     */
    private void prepareCallbacks(Activity atv, BleResponseCallback _c, boolean writeUnlock) {
        context = atv;
        responseCallback = _c;
        if (handler == null) {
            handler = new SxHandler(Looper.getMainLooper(), this);
        }
        if (writeUnlock) {
            StaticCanstant.START_WRITE_UNLOCK_CMD = true;
        }
    }

    /**
     * Reuses the unlock info kept by goUnlockByCmd; a failure uses the same codes as
     * goUnlockByCmd.
     */
    public void forceOpenLock() {
        CmdWrapBean cmdWrapBean = SendCmdWrapper.getForceOpenLockCmd(this, unlockCmdInfo);
        if (cmdWrapBean != null) {
            sendCmdPackets(cmdWrapBean.getCmdId(), cmdWrapBean.getCmdMultiPacket());
        } else {
            ResponseCallbackWrapper.bleOpenLockFailNotify(responseCallback, isOpenBle() ? 30005 : 10003);
        }
    }

    public void getBlePower(){
        CmdWrapBean cmdWrapBean = SendCmdWrapper.getBlePowerCmd(this);
        if (cmdWrapBean != null) {
            sendCmdPackets(cmdWrapBean.getCmdId(), cmdWrapBean.getCmdMultiPacket());
        }
    }

    public BleResponseCallback getmZoliBleCallBack() {
        return responseCallback;
    }

    public void setActiveForceUnlock(boolean activeForceUnlock) {
        this.activeForceUnlock = activeForceUnlock;
    }

    public boolean isActiveForceUnlock() {
        return activeForceUnlock;
    }

    public void setBleInteractType(int bleInteractType) {
        this.bleInteractType = bleInteractType;
    }

    public int getBleInteractType() {
        return bleInteractType;
    }

}
