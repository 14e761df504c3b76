/*
 * Rebuilds multi-packet BLE replies from a smart lock and routes each decoded reply, by command
 * id, to a handler that updates the SXZNBleManager and sends the next command of the session.
 * receiveComplete collects packets into the manager's receive list, and handleCmdRes parses that
 * list, clears it and switches on the command id. A typical session goes: token reply, lock
 * status, unlock or close, battery power, IOT voltage check or set, then factory restore or APN
 * change, and finally goOpenLight. Each method first returns early when the manager is null or no
 * longer attached, so late replies after teardown have no effect.
 */
package com.ralredex.ebike.ble.sxzn.help;

import android.content.Context;
import android.text.TextUtils;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.ebike.ble.BleLogRecordManager;
import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.ble.microblue.packet.part.CmdData;
import com.ralredex.ebike.ble.sxzn.CmdFactory2;
import com.ralredex.ebike.ble.sxzn.Command2;
import com.ralredex.ebike.ble.sxzn.SXZNBleManager;
import com.ralredex.ebike.ble.sxzn.bean.BleInitialInfo;
import com.ralredex.ebike.ble.zoli.BleUtil;
import com.ralredex.ebike.global.BleUnlockFailManager;
import com.ralredex.ebike.global.StaticCanstant;
import com.ralredex.ebike.utils.L;
import com.ralredex.ebike.utils.cache.DataCacheManager;
import com.ralredex.ebike.utils.cache.LockInfoCache;
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager;
import com.ralredex.lib_base.utils.LogUtil;

import java.util.ArrayList;

/**
 * Holds no state of its own; session state lives in the manager, LockInfoCache,
 * BleLogRecordManager and the static flags of StaticCanstant.
 */
public class HandleBleRes {

    /**
     * 收到从蓝牙获取到的返回数据处理
     * @param sxManager
     */
    public static void handleCmdRes(SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        // The receive list belongs to the manager and is filled by receiveComplete; this method
        // only reads it once all packets have arrived.
        ArrayList<byte[]> recieveBytes = sxManager.getReceiveBytes();
        if(recieveBytes == null || recieveBytes.isEmpty()) {
            return;
        }
        Command2 cmd = CmdFactory2.parseByteToCmd(recieveBytes);
        // The list is cleared right after parsing, even when parsing fails, so the packets of the
        // next reply are not appended to a stale set.
        recieveBytes.clear();
        // A null command means the buffered packets did not form a valid command, and the reply is
        // dropped.
        if(cmd == null){
            return;
        }
        CmdData cmdData = cmd.getCmdData();
        CmdBody cmdBody = cmd.getCmdBody();
        byte[] data = cmdData.getData();
        String parseData = BleUtil.bytesToHexString(data);

        L.e("ble", "收到的指令id ------------------------------> cmd_id=" + cmdBody.getCmd_id());
        L.e("ble", "处理回复解析数据 ------------------------------> cmd_data=" + parseData);
        // For the single-status replies, the first payload byte is the result code, and 0 means
        // success in most handlers below.
        byte cmd_status = data[0];
        // Command ids that have no case here, including 19's new-protocol counterpart, are ignored
        // silently.
        switch (cmdBody.getCmd_id()) {
            case 1://获取锁token
                handleTokenResponse(data,sxManager);
                break;
            case 2://发送指令开锁
                handleLockResponse(data,sxManager);
                break;
            case 15://发送指令关锁
                handleCloseLockResult(cmd_status,sxManager);
                break;
            case 6://获取电量
                handleBatteryPower(data,parseData,sxManager);
                break;
            case 46://电机复位
                handleMotorResetResult(cmd_status,sxManager);
                break;
            case 32://恢复出厂设置
                handleRestoreFactoryResult(cmd_status,sxManager);
                break;
            case 19://旧版强制开锁
                handleOldForceOpenResult(cmd_status,sxManager);
                break;
            case 73://IOT电压设置
                handleIotVoltageSetResult(cmd_status,sxManager);
                break;
            case 17://修改APN
                handleModifyApnResult(cmd_status,sxManager);
                break;
            case 5: //获取锁状态
                handleLockStatus(cmd_status,sxManager);
                break;
            case 72://查询IOT电压
                // The voltage query reply is passed on as hex text, because BleUtil.getVoltage
                // decodes it from that form.
                checkIotVoltage(parseData,sxManager);
                break;
            default:
                break;
        }
    }

    /**
     * 收到数据后，在这里解析
     * @param parseData
     * @param sxManager
     */
    public static void checkIotVoltage(String parseData, final SXZNBleManager sxManager) {
        L.e("ble", "随行智能-------------handleIotVoltageCheck parseData："+parseData);
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        // Fewer than 4 hex characters means less than two bytes, which is too short to hold a
        // voltage, so the chain skips straight to the restore or APN step instead of stalling.
        if(TextUtils.isEmpty(parseData)||parseData.length()<4) {
            handleRestoreOrModifyApn(sxManager);
            return ;
        }
        int voltage = BleUtil.getVoltage(parseData);
        L.e("ble", "随行智能--------------handleIotVoltageCheck voltageCheck："+voltage);
        int iotVoltage = LockInfoCache.getInstance().getIotVoltage(sxManager.getSxContext());
        L.e("ble", "随行智能--------------handleIotVoltageCheck iotVoltageFromService："+iotVoltage);
        // If the lock already reports the cached voltage, success is reported as status 0 for id
        // 72 and the chain moves on; otherwise a set command with the cached value is sent, and
        // its reply (id 73) continues the chain.
        if(voltage == iotVoltage){
            if (sxManager.getmZoliBleCallBack() != null) {
                sxManager.getmZoliBleCallBack().iotSettingVoltageNotify(0, 72);
            }
            handleRestoreOrModifyApn(sxManager);
        }else{
            sxManager.goIotVoltageSetting(iotVoltage);
        }
    }

    // 处理iot电压设置
    public static void handleIotVoltageSetResult(byte cmd_status,SXZNBleManager sxManager) {
        L.e("ble", "随行智能-------------handleIotVoltageSetting code："+cmd_status);
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        // The set result is reported as it is, and the chain continues whether the set succeeded
        // or not.
        if(sxManager.getmZoliBleCallBack() != null){
            sxManager.getmZoliBleCallBack().iotSettingVoltageNotify(cmd_status,73);
        }
        handleRestoreOrModifyApn(sxManager);
    }
    // 处理获取锁 token
    public static void handleTokenResponse(byte[] data, SXZNBleManager sxManager) {
        if(data == null || sxManager == null || !sxManager.isAttach()){
            return;
        }
        int cmd_data_length = data.length;
        L.e("ble", "处理回复解析数据 ------------------------------> cmd_data_length=" + cmd_data_length);
        // A payload longer than one byte is a token success; a single byte is only a failure
        // status.
        if(cmd_data_length > 1){
            BleInitialInfo bleInitialInfo = new BleInitialInfo();
            bleInitialInfo.setLockInfoResData(BleUtil.bytesToHexString(data));
            // The payload length picks the protocol: more than 7 bytes is type 1 (new, which also
            // carries the motor reset feature), and anything shorter is type 0.
            // dispatchUnlockResponse later branches on this value.
            if (cmd_data_length > 7) {
                bleInitialInfo.setMotorResetFeature(BleUtil.motorResetFeature(data));
                bleInitialInfo.setProtocolType(1);
            } else {
                bleInitialInfo.setProtocolType(0);
            }
            L.e("ble", "获取锁token ------------------------------> 成功");
            // Byte 0 is the lock model, stored as the lock type, and bytes 1 and 2 are the
            // version. Bytes 3 to 6 form the four-byte token; for example, an 8-byte reply gives
            // protocol 1 with the token taken from data[3..6].
            byte b1 = data[0];
            byte b2 = data[1];
            byte b3 = data[2];
            L.e("ble", "获取锁型号 ------------------------------> " + b1);
            L.e("ble", "获取锁版本号 字节1 ------------------------------> " + b2);
            L.e("ble", "获取锁版本号 字节2 ------------------------------> " + b3);
            L.e("ble", "获取锁token ------------------------------> 成功");
            byte[] keys = new byte[4];
            keys[0] = data[3];
            keys[1] = data[4];
            keys[2] = data[5];
            keys[3] = data[6];
            bleInitialInfo.setToken(keys);
            bleInitialInfo.setLockType(b1);
            sxManager.setBleInitialInfo(bleInitialInfo);
            //首次使用initKey
            if (sxManager.isUseFirstKey()) {
                BleLogRecordManager.getInstance().setKey(BleUtil.bytesToHexString(keys));
            } else {
                BleLogRecordManager.getInstance().setKey("-1");
                BleLogRecordManager.getInstance().setMasterKey(BleUtil.bytesToHexString(keys));
            }
            // Asks for the lock status; that reply (id 5) is handled by handleLockStatus.
            sxManager.getLockStatus();// 获取锁状态
        }else{
            // Clearing the initial info makes the later battery and unlock handlers return early
            // for this session.
            sxManager.setBleInitialInfo(null);
            L.e("ble", "获取锁token --------------------------------------失败 ");
            // A failure with the first key is retried once: the flag is cleared and getLockInfo2
            // is sent. A second failure counts an unlock failure (only when isOpenBle) and reports
            // a connection failure, 30002 or 10003.
            if (sxManager.isUseFirstKey()) {
                sxManager.setUseFirstKey(false);
                BleLogRecordManager.getInstance().setKey("-1");
                sxManager.getLockInfo2();
            } else {
                BleLogRecordManager.getInstance().setKey("-1");
                BleLogRecordManager.getInstance().setMasterKey("-1");
                if (sxManager.isOpenBle()) {
                    BleUnlockFailManager.getInstance().putBleUnlockFailCount(sxManager.getSxContext());
                }
                ResponseCallbackWrapper.connFailNotify(sxManager.getmZoliBleCallBack(), sxManager.isOpenBle() ? 30002 : 10003);
            }
        }
    }
    //处理开锁指令
    public static void handleLockResponse(byte[] data, SXZNBleManager sxManager) {
        if(data == null || sxManager == null || !sxManager.isAttach()){
            return;
        }
        dispatchUnlockResponse(data, sxManager);
    }
    // 处理解析电量
    public static void handleBatteryPower(byte[] data, String parseData,SXZNBleManager sxManager) {
        if(data == null || TextUtils.isEmpty(parseData)){
            return;
        }
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        BleInitialInfo bleInitialInfo = sxManager.getBleInitialInfo();
        if (bleInitialInfo == null) {
            return;
        }
        // Only a two-byte payload is read as a power value; any other length is logged as a
        // failure, but the chain still continues below.
        if (data.length == 2) {
            double power;
            // For lock type 1, the first byte is in tenths, so 0x24 (36) gives 3.6. For other
            // types, the first four hex characters are read as a 16-bit value in hundredths, so
            // "0190" (400) gives 4.00.
            if (bleInitialInfo.getLockType() == 1) {
                int num = data[0];
                power = (double) num / 10d;
            } else {
                int num = Integer.parseInt(parseData.substring(0, 4), 16);
                power = (double) num / 100d;
            }
            ResponseCallbackWrapper.unLoadBlePowerNotify(sxManager.getmZoliBleCallBack(), power);
            L.e("ble", "随行智能------------------------------获取电量成功：" + power);
        } else {
            L.e("ble", "随行智能------------------------------获取电量失败");
        }
        // A cached IOT voltage of zero or less means there is no voltage to enforce, so the check
        // is skipped; otherwise a voltage query (id 72) is sent.
        if(LockInfoCache.getInstance().getIotVoltage(sxManager.getSxContext()) <= 0){
            handleRestoreOrModifyApn(sxManager);
        }else{
            sxManager.goIotVoltageCheck();
        }
    }

    //处理新旧版开锁指令回调
    public static void dispatchUnlockResponse(byte[] data, SXZNBleManager sxManager) {
        if(sxManager == null || data == null || !sxManager.isAttach()){
            return;
        }
        BleInitialInfo bleInitialInfo = sxManager.getBleInitialInfo();
        if(bleInitialInfo == null){
            return;
        }
        // The protocol type comes from the token reply; any value other than 0 or 1 leaves the
        // unlock reply unhandled.
        if (bleInitialInfo.getProtocolType() == 0) {
            handleOldProtocolUnlock(data,sxManager);
        } else if (bleInitialInfo.getProtocolType() == 1) {
            handleNewProtocolUnlock(data,sxManager);
        }
    }


    public static void handleLockStatus(byte cmd_status,SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        // When the interaction type is 110004, the status is reported through
        // againCheckLockStatusSuccess and the type is reset to 110001, instead of the normal chain
        // continuing.
        int bleInteractType = sxManager.getBleInteractType();
        L.e("ble","handlerLockStatus() ----------> bleInteractType ="+bleInteractType);
        // Status codes: 0 means open, 1 means closed, and any other value means the query failed.
        if (cmd_status == 0) {//锁开着
            // RIDING_CONN_BLE_FLAG marks a recent trip that has not ended; with the lock open, the
            // trip goes on and the flow continues to the battery reading.
            if (StaticCanstant.RIDING_CONN_BLE_FLAG) {//有最近未结束行程
                sxManager.setActiveForceUnlock(false);
                L.e("ble","handlerLockStatus() ----------> 锁开着有行程 ");
                ResponseCallbackWrapper.lockIsOpenedNotify(sxManager.getmZoliBleCallBack());
                if(bleInteractType == 110004){
                    sxManager.setBleInteractType(110001);
                    ResponseCallbackWrapper.againCheckLockStatusSuccess(sxManager.getmZoliBleCallBack(),cmd_status);
                }else{
                    sxManager.getBlePower();
                }
            } else {
                L.e("ble","handlerLockStatus() ----------> 锁开着没有行程 ");
                // The lock is open but there is no trip, so the lock's sub type decides between
                // unlocking again and treating the lock as already opened.
                checkSubTypeAndUnlock(sxManager);
            }
        } else if (cmd_status == 1) {//锁关着
            // Closed: the opened flag is cleared first, so that unlockOrStartTrip sends an unlock
            // command instead of reporting success at once.
            sxManager.setLockOpend(false);
            sxManager.setActiveForceUnlock(false);
            if (StaticCanstant.RIDING_CONN_BLE_FLAG) {//有最近未结束行程
                L.e("ble","handlerLockStatus() ----------> 锁关着有行程 ");
                ResponseCallbackWrapper.bleCloseLockSuccessNotify(sxManager.getmZoliBleCallBack());
                // The lock is closed during a trip, so the closed state is reported and the
                // manager's resources are released.
                sxManager.destoryResource();
            }else {
                L.e("ble","handlerLockStatus() ----------> 锁关着没有行程 ");
                unlockOrStartTrip(sxManager);
            }
        } else {//获取失败
            sxManager.setLockOpend(false);
            sxManager.setActiveForceUnlock(false);
            L.e("ble","handlerLockStatus() ----------> 获取失败");
            if(bleInteractType == 110004){
                sxManager.setBleInteractType(110001);
                ResponseCallbackWrapper.againCheckLockStatusSuccess(sxManager.getmZoliBleCallBack(),cmd_status);
            }else{
                if (sxManager.isOpenBle()) {
                    BleUnlockFailManager.getInstance().putBleUnlockFailCount(sxManager.getSxContext());
                }
            }
            // In the failure branch, a connection failure (30003 or 10003) is reported in both
            // sub-branches, including after the 110004 re-check report.
            ResponseCallbackWrapper.connFailNotify(sxManager.getmZoliBleCallBack(), sxManager.isOpenBle() ? 30003 : 10003);
        }
    }

    /**
     * 检查锁子类型
     *
     * @param sxManager
     */
    public static void checkSubTypeAndUnlock(SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        Context sxContext = sxManager.getSxContext();
        if(sxContext == null){
            return;
        }
        String subType = LockInfoCache.getInstance().getSubType(sxContext);
        // A non-empty sub type other than "1" marks an active forced unlock and sends an unlock,
        // even though the lock reported open. An empty sub type or "1" marks the lock opened,
        // reports it, and goes through unlockOrStartTrip, which then reports unlock success
        // directly.
        if (!TextUtils.isEmpty(subType) && !"1".equals(subType)) {
            sxManager.setActiveForceUnlock(true);
            sxManager.goUnlock(0); // 开锁
        } else {
            sxManager.setActiveForceUnlock(false);
            sxManager.setLockOpend(true);
            ResponseCallbackWrapper.lockIsOpenedNotify(sxManager.getmZoliBleCallBack());
            unlockOrStartTrip(sxManager);
        }
    }

    /**
     * Each packet carries the total packet count in byte 0. Byte 1 is compared only with the last
     * stored packet, so a packet repeating that byte is dropped as a duplicate.
     */
    public static boolean receiveComplete(SXZNBleManager sxManager,byte[] data) {
        if(sxManager == null || !sxManager.isAttach() || data == null){
            return false;
        }
        ArrayList<byte[]> recieveBytes = sxManager.getReceiveBytes();
        if(recieveBytes == null){
            return false;
        }
        String str = BleUtil.bytesToHexString(data);
        LogUtil.getInstance().e("ble", "receiveComplete ===============》将要接收第 " + recieveBytes.size() + " 包数据");
        LogUtil.getInstance().e("ble", "receiveComplete ===============》当前包数据 =" + str);
        // The method returns true once the list size equals byte 0 of the incoming packet. For
        // example, with byte 0 = 3, the third distinct packet returns true. The list is never
        // reset here; handleCmdRes clears it.
        if(recieveBytes.size() > 0){
            byte[] bytes = recieveBytes.get(recieveBytes.size() - 1);
            if(data[1]!=bytes[1]){
                recieveBytes.add(data);
                if(data[0]==recieveBytes.size()){
                    LogUtil.getInstance().e("ble", "receiveComplete ===============》 接收完成");
                    return true;
                }
            }
        }else{
            recieveBytes.add(data);
            if(data[0]==recieveBytes.size()){
                LogUtil.getInstance().e("ble", "receiveComplete ===============》 接收完成");
                return true;
            }
        }
        return false;
    }

    /**
     * 锁开着则直接通知开锁成功，否则进行普通开锁
     * @param sxManager
     */
    public static void unlockOrStartTrip(SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        // The opened flag is set by checkSubTypeAndUnlock and cleared on a closed or failed status
        // reply, which decides between reporting success and sending a normal unlock.
        if (sxManager.isLockOpend()) {
            L.e("ble","随行智能  ------------------------------> 锁开着，没有行程 ,直接创建一个行程");
            // 通知上层开锁成功
            notifyUnlockSuccess(sxManager);
        }else{
            L.e("ble","随行智能  ------------------------------> 去普通开锁");
            sxManager.goUnlock(0);
        }
    }



    //恢复出厂或修改APN
    public static void handleRestoreOrModifyApn(SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        Context sxContext = sxManager.getSxContext();
        if(sxContext == null){
            return;
        }
        // Only one of the two steps runs per session. Their replies (ids 32 and 17) both end in
        // goOpenLight, whatever the status.
        boolean restoreFactory = LockInfoCache.getInstance().isNeedRestoreFactory(sxContext);
        L.e("ble", "随行智能------------------------------需要恢复工厂：" + restoreFactory);
        if (restoreFactory) {
            sxManager.restoreFactory();
        } else {
            sxManager.modifyApn();
            // The cached APN is cleared as soon as the modify command is sent, not when the reply
            // arrives.
            LockInfoCache.getInstance().clearApn(sxContext);
        }
    }
    // 处理恢复出厂结果
    public static void handleRestoreFactoryResult(byte cmd_status,SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        // A failed restore is only logged and nothing is reported upward; the light command
        // follows in both cases.
        if (cmd_status != 0) {
            L.e("ble", "随行智能------------------------------恢复工厂失败：" + cmd_status);
        } else {
            L.e("ble", "随行智能------------------------------恢复工厂成功");
            ResponseCallbackWrapper.restoreFactorySuccessNotify(sxManager.getmZoliBleCallBack());
        }
        sxManager.goOpenLight();
    }
    // 处理apn修改结果
    public static void handleModifyApnResult(byte cmd_status,SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        // The APN result is only logged; it does not change the flow.
        if (cmd_status != 0) {
            L.e("ble", "随行智能------------------------------修改apn失败：" + cmd_status);
        } else {
            L.e("ble", "随行智能------------------------------修改Apn成功");
        }
        sxManager.goOpenLight();
    }
    // 处理新版强制开锁结果
    public static void handleNewForceOpenResult(byte cmd_status,SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        // For the new protocol, both 0 and 1 count as success. Any other code counts an unlock
        // failure (only when isOpenBle) and reports 30004 or 10003.
        if (cmd_status == 0 || cmd_status == 1) {
            L.e("ble", "随行智能 新版 ------------------------------> 强制开锁成功");
            notifyUnlockSuccess(sxManager);
        } else {
            L.e("ble", "随行智能 新版 ------------------------------> 强制开锁失败：" + cmd_status);
            if (sxManager.isOpenBle()) {
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(sxManager.getSxContext());
            }
            ResponseCallbackWrapper.bleOpenLockFailNotify(sxManager.getmZoliBleCallBack(), sxManager.isOpenBle() ? 30004 : 10003);
        }
    }
    // 处理旧版强制开锁结果
    public static void handleOldForceOpenResult(byte cmd_status,SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        // For the old protocol, only 0 counts as success, unlike the new protocol, which also
        // accepts 1.
        if (cmd_status != 0) {
            L.e("ble", "随行智能旧版------------------------------强制开锁失败：" + cmd_status);
            if (sxManager.isOpenBle()) {
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(sxManager.getSxContext());
            }
            ResponseCallbackWrapper.bleOpenLockFailNotify(sxManager.getmZoliBleCallBack(), sxManager.isOpenBle() ? 30004 : 10003);
        } else {
            L.e("ble", "随行智能旧版------------------------------强制开锁成功");
            notifyUnlockSuccess(sxManager);
        }
    }

    // 处理电机复位结果
    public static void handleMotorResetResult(byte cmd_status,SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        // The motor reset result is only reported upward; no further command is sent.
        if (cmd_status != 0) {
            ResponseCallbackWrapper.motorResetFailNotify(sxManager.getmZoliBleCallBack());
        } else {
            ResponseCallbackWrapper.motorResetSuccessNotify(sxManager.getmZoliBleCallBack());
        }
    }
    // 处理关锁回调
    public static void handleCloseLockResult(byte cmd_status,SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        if (cmd_status != 0) {
            L.e("ble", "随行智能------------------------------关锁失败：" + cmd_status);
            // The error type is -1 when BLE_CMD_CLOSE_LOCK is set, and 90099 otherwise.
            int errorType = StaticCanstant.BLE_CMD_CLOSE_LOCK ? -1 : 90099;
            ResponseCallbackWrapper.bleCloseLockFailNotify(sxManager.getmZoliBleCallBack(), errorType);
        } else {
            sxManager.setCmdLockSuccessFlag(true);
            L.e("ble", "随行智能------------------------------关锁成功");
            DataAnalysisServiceManager.getInstance().logEvent(sxManager.getSxContext(), "RSLT_MANUAL_LOCK", null);
            long tripId = DataCacheManager.getInstance().getTripId(sxManager.getSxContext());
            L.e("ble", "随行智能------------------------------关锁成功行程:" + tripId);
            // With a positive cached trip id, the close is reported and the resources are
            // released. Without one, the device is only disconnected and nothing is reported.
            if (tripId > 0) {
                ResponseCallbackWrapper.bleCloseLockSuccessNotify(sxManager.getmZoliBleCallBack());
                sxManager.destoryResource();
            } else {
                BleDevice targetBleDevice =  sxManager.getTargetBleDevice();
                if(targetBleDevice!=null){
                    BleManager.getInstance().disconnect(targetBleDevice);
                }
            }
            // The static flag is set on every successful close, in both branches above.
            StaticCanstant.BLE_RECEIVE_LOCK_CLOSED = true;
        }
    }

    public static void notifyUnlockSuccess(SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        // Success resets the stored failure count that the failure paths increase, then sets the
        // unlock flag and reports success.
        BleUnlockFailManager.getInstance().clearUnlockFailCount(sxManager.getSxContext());
        sxManager.setCmdUnlockSuccessFlag(true);
        ResponseCallbackWrapper.bleOpenLockSuccessNotify(sxManager.getmZoliBleCallBack());
        // Asking for power continues the chain: battery, then IOT voltage, then restore or APN,
        // then the light.
        sxManager.getBlePower();
    }

    public static void handleOldProtocolUnlock(byte[] data,SXZNBleManager sxManager) {
        if(data == null || sxManager == null || !sxManager.isAttach()){
            return;
        }
        byte unlockCode = data[0];
        // Any nonzero code starts a forced unlock, which is logged as unlock type 2. Its reply (id
        // 19) is handled by handleOldForceOpenResult.
        if (unlockCode != 0) {
            L.e("ble", "随行智能 旧版 ------------------------------> 普通开锁失败：" + unlockCode);
            L.e("ble", "随行智能 旧版 ------------------------------> 进行强制开锁");
            BleLogRecordManager.getInstance().setUnlockType(2);
            sxManager.forceOpenLock();
        } else {
            L.e("ble", "随行智能 旧版 ------------------------------> 普通开锁成功");
            notifyUnlockSuccess(sxManager);
        }
    }

    public static void handleNewProtocolUnlock(byte[] data,SXZNBleManager sxManager) {
        if(data == null || sxManager == null || !sxManager.isAttach()){
            return;
        }
        // In the new protocol, byte 0 is the open type (0 normal, 1 forced) and byte 1 is the
        // result code. A payload of one byte or less is treated as an unlock failure.
        if (data.length > 1) {
            byte openType = data[0];
            byte unlockCode = data[1];
            if (openType == 0) {
                handleNewUnlockResult(unlockCode,sxManager);
            } else if (openType == 1) {
                handleNewForceOpenResult(unlockCode,sxManager);
            } else {
                // An unknown open type is only logged; no callback is made, so the upper layer
                // gets no result.
                L.e("ble", "随行智能 新版 ------------------------------> 开锁失败未知");
            }
        } else {
            L.e("ble", "随行智能 新版 ------------------------------> 开锁失败：" + data.length);
            if (sxManager.isOpenBle()) {
                BleUnlockFailManager.getInstance().putBleUnlockFailCount(sxManager.getSxContext());
            }
            ResponseCallbackWrapper.bleOpenLockFailNotify(sxManager.getmZoliBleCallBack(), sxManager.isOpenBle() ? 30004 : 10003);
        }
    }

    public static void handleNewUnlockResult(byte unlockCode,SXZNBleManager sxManager) {
        if(sxManager == null || !sxManager.isAttach()){
            return;
        }
        // Codes 0 and 1 count as success; any other code falls back to a forced unlock, whose
        // reply comes back with open type 1.
        if (unlockCode == 0 || unlockCode == 1) {
            L.e("ble", "随行智能 新版 ------------------------------> 普通开锁成功");
            notifyUnlockSuccess(sxManager);
        } else {
            L.e("ble", "随行智能 新版 ------------------------------> 普通开锁失败：" + unlockCode);
            L.e("ble", "随行智能 新版 ------------------------------> 进行强制开锁");
            BleLogRecordManager.getInstance().setUnlockType(2);
            sxManager.forceOpenLock();
        }
    }
}
