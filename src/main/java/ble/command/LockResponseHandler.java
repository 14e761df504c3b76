/*
 * Interprets lock replies received over BLE: notification chunks collect on the controller's chunk
 * list until complete, then are parsed into a command whose id selects a handler. Handlers read
 * result bytes, update controller flags (pending, cmdOpen, status code, lock info) and shared
 * static state in BleModeManager and UnlockStateCache. They then either report through
 * LockActionHelper to the callback or start the controller's next step, such as startBind,
 * startUnlockCmd or startCmdSend. The token reply (id 1) stores the BleResponseData that the
 * unlock and battery handlers later read, so it must be handled before them. Most methods return
 * early when the controller is null or no longer attached.
 */
package ble.command;

import android.content.Context;
import android.text.TextUtils;

import app.ble.crypto.BleCrypto;
import app.ble.crypto.BleLockCallback;
import app.navigation.UnlockCounter;
import app.navigation.UnlockStateCache;
import app.storage2.LockCache;
import app.storage2.PrefsStore;
import analytics.AnalyticsManager;
import ble.data.BleResponseData;
import ble.scan.BleModeManager;

import com.ralredex.blelib.fastble.BleManager;
import com.ralredex.blelib.fastble.data.BleDevice;
import com.ralredex.ebike.ble.microblue.packet.part.CmdBody;
import com.ralredex.ebike.ble.sxzn.Command2;
import com.ralredex.ebike.ble.sxzn.CmdFactory2;

import lock.ble.BleLockController;

import java.util.ArrayList;

import app.util5.Logger;

public class LockResponseHandler {

    /**
     * Byte 0 of each chunk holds the total chunk count and byte 1 tells chunks apart. Example: a
     * first chunk with byte 0 = 2 makes the list size 1 and returns false; a next chunk with a
     * different byte 1 makes size 2, which equals its byte 0, so it returns true.
     */
    public static boolean isReceiveComplete(BleLockController controller, byte[] value) {
        // Both byte 0 and byte 1 are read below, so anything shorter than two bytes is rejected
        // before touching the list.
        if (controller == null || !controller.isAttached() || value == null || value.length < 2) {
            return false;
        }

        ArrayList<byte[]> receivedData = controller.getDataChunks();
        if (receivedData == null) return false;

        String data = BleCrypto.bytesToHex(value);
        app.util.Logger.getInstance().log("ble","receiveComplete ===============》将要接收第 " + receivedData.size() + " 包数据");
        app.util.Logger.getInstance().log("ble","receiveComplete ===============》当前包数据 =" + data);

        if (receivedData.size() > 0) {
            byte[] data1 = receivedData.get(receivedData.size() - 1);
            // A chunk whose byte 1 matches the last stored chunk is treated as a repeat and
            // dropped, so a resent notification neither adds to the list nor completes it.
            if (value[1] != data1[1]) {
                receivedData.add(value);
                if (value[0] == receivedData.size()) {
                    app.util.Logger.getInstance().log("ble", "receiveComplete ===============》 接收完成");
                    return true;
                }
            }
        } else {
            // First chunk into an empty list; a one-chunk message (byte 0 = 1) completes
            // immediately.
            receivedData.add(value);

            if (value[0] == receivedData.size()) {
                app.util.Logger.getInstance().log("ble", "receiveComplete ===============》 接收完成");
                return true;
            }
        }
        return false;
    }

    public static void handleReceivedPackets(BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;

        ArrayList<byte[]> receivedData = controller.getDataChunks();
        if (receivedData == null || receivedData.isEmpty()) return;

        Command2 packet = CmdFactory2.parseByteToCmd(receivedData);
        // The list is cleared before the null check, so a reply that fails to parse does not leave
        // stale chunks behind to corrupt the next message.
        receivedData.clear();
        if (packet == null) return;

        CmdBody header = packet.getCmdBody();
        byte[] cmdData = packet.getCmdData().getData();
        String parseData = BleCrypto.bytesToHex(cmdData);
        Logger.logTagged("ble", "收到的指令id ------------------------------> cmd_id=" + header.getCmd_id());
        Logger.logTagged("ble", "处理回复解析数据 ------------------------------> cmd_data=" + parseData);

        // An empty payload yields -1, so the single-byte handlers see it as a non-zero failure
        // rather than indexing past the end.
        byte code = cmdData.length > 0 ? cmdData[0] : -1;
        byte cmdId = header.getCmd_id();
        // Command ids not matched here are ignored without any callback.
        if (cmdId == 1) {
            handleTokenResponse(cmdData, controller);
        } else if (cmdId == 2) {
            handleUnlockResponseEntry(cmdData, controller);
        } else if (cmdId == 5) {
            handleLockStatus(code, controller);
        } else if (cmdId == 6) {
            handleBatteryResponse(cmdData, parseData, controller);
        } else if (cmdId == 15) {
            handleLockResult(code, controller);
        } else if (cmdId == 17) {
            handleApnResult(code, controller);
        } else if (cmdId == 19) {
            handleForceUnlockOld(code, controller);
        } else if (cmdId == 32) {
            handleRestoreFactory(code, controller);
        } else if (cmdId == 46) {
            handleStopResult(code, controller);
        } else if (cmdId == 72) {
            handleIotVoltageCheck(parseData, controller);
        } else if (cmdId == 73) {
            handleIotVoltageSetting(code, controller);
        }
    }

    /**
     * A sub type that is set and differs from "1" marks the command as open and shows status 0. An
     * empty sub type or "1" sets pending, so the following startUnlockWithoutTask goes straight to
     * completeUnlock.
     */
    public static void handleStandardUnlock(BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;
        Context context = controller.getContext();
        if (context == null) return;

        String subType = LockCache.getInstance().getSubType(context);
        if (!TextUtils.isEmpty(subType) &&!"1".equals(subType)) {
            controller.setCmdOpen(true);
            controller.showStatus(0);
        } else {
            controller.setCmdOpen(false);
            controller.setPending(true);
            LockActionHelper.closeConnection(controller.getCallback());
            startUnlockWithoutTask(controller);
        }
    }

    public static void startUnlockWithoutTask(BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;
        // Pending chooses between finishing the unlock immediately and showing status 0 for a
        // normal unlock.
        if (controller.isPending()) {
            Logger.logTagged("ble", "随行智能  ------------------------------> 锁开着，没有行程 ,直接创建一个行程");
            LockResponseHandler.completeUnlock(controller);
        } else {
            Logger.logTagged("ble", "随行智能  ------------------------------> 去普通开锁");
            controller.showStatus(0);
        }
    }

    /**
     * A protocol-1 unlock reply is byte 0 = type (0 normal, 1 forced) and byte 1 = result. Any
     * other type value is only logged.
     */
    public static void handleUnlockResponse(byte[] value, BleLockController controller) {
        if (value == null || controller == null || !controller.isAttached()) return;

        if (value.length > 1) {
            byte type = value[0];
            byte code = value[1];
            if (type == 0) {
                handleNormalUnlock(code, controller);
            } else if (type == 1) {
                handleForceUnlockNew(code, controller);
            } else {
                Logger.logTagged("ble", "随行智能 新版 ------------------------------> 开锁失败未知");
            }
        } else {
            // A reply with one byte or none counts as failure: 30004 is reported when
            // authentication is busy, and that attempt is also counted; otherwise 10003 is
            // reported.
            Logger.logTagged("ble", "随行智能 新版 ------------------------------> 开锁失败：" + value.length);
            if (controller.isAuthBusy()) {
                UnlockCounter.getInstance().incrementCount(controller.getContext());
            }
            LockActionHelper.reportFailure(controller.getCallback(), controller.isAuthBusy() ? 30004 : 10003);
        }
    }

    /**
     * Shared success path for every unlock variant. It resets the failure counter, marks the
     * controller as unlocking, notifies onVersion with an empty string and starts binding, in that
     * order.
     */
    public static void completeUnlock(BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;
        UnlockCounter.getInstance().resetCount(controller.getContext());
        controller.setUnlocking(true);
        LockActionHelper.clearToken(controller.getCallback());
        controller.startBind();
    }

    /**
     * True only when unlockAgain is off, the status code is 110000 and LockCache reports a hub
     * lock. Unlike the other methods it does not require the controller to be attached.
     */
    public static boolean isRecoveryNeeded(BleLockController controller) {
        if (controller == null) return false;
        Context context = controller.getContext();
        if (context == null) return false;
        if (UnlockStateCache.unlockAgain) return false;
        if (controller.getStatusCode() != 110000) return false;
        return LockCache.getInstance().isHubLock(context);
    }

    public static void handleLockStatus(byte code, BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;
        int interactType = controller.getStatusCode();
        Logger.logTagged("ble", "handlerLockStatus() ----------> bleInteractType =" + interactType);
        // Status 0: unlockAgain decides between the follow-up path below and handleStandardUnlock.
        if (code == 0) {
            if (UnlockStateCache.unlockAgain) {
                controller.setCmdOpen(false);
                Logger.logTagged("ble", "handlerLockStatus() ----------> 锁开着有行程 ");
                LockActionHelper.closeConnection(controller.getCallback());
                // For interaction 110004 the status code moves to 110001 and the code is reported
                // through onStatus instead of binding.
                if (interactType == 110004) {
                    controller.setStatusCode(110001);
                    LockActionHelper.reportStatus(controller.getCallback(), code);
                } else {
                    controller.startBind();
                }
            } else {
                Logger.logTagged("ble", "handlerLockStatus() ----------> 锁开着没有行程 ");
                handleStandardUnlock(controller);
            }
        } else if (code == 1) {
            controller.setPending(false);
            controller.setCmdOpen(false);
            if (UnlockStateCache.unlockAgain) {
                Logger.logTagged("ble", "handlerLockStatus() ----------> 锁关着有行程 ");
                LockActionHelper.clearDevice(controller.getCallback());
                controller.startUnlockCmd();
            } else {
                Logger.logTagged("ble", "handlerLockStatus() ----------> 锁关着没有行程 ");
                startUnlockWithoutTask(controller);
            }
        } else {
            controller.setPending(false);
            controller.setCmdOpen(false);
            Logger.logTagged("ble", "handlerLockStatus() ----------> 获取失败");
            // Any other status counts as failure. For 110004 the status is also reset and reported
            // through onStatus, and the error is still sent afterwards. The counter is incremented
            // only outside 110004.
            if (interactType == 110004) {
                controller.setStatusCode(110001);
                LockActionHelper.reportStatus(controller.getCallback(), code);
            } else if (controller.isAuthBusy()) {
                UnlockCounter.getInstance().incrementCount(controller.getContext());
            }
            LockActionHelper.reportError(controller.getCallback(), controller.isAuthBusy() ? 30003 : 10003);
        }
    }

    public static void handleUnlockResponseEntry(byte[] value, BleLockController controller) {
        if (value == null || controller == null || !controller.isAttached()) return;
        dispatchUnlockResponse(value, controller);
    }

    /**
     * In a protocol-0 unlock reply only byte 0 is read. Any value other than 0, including -1 for
     * an empty reply, switches BleModeManager to unlock mode 2 and resends through startCmd as a
     * forced unlock.
     */
    public static void handleOldUnlockResponse(byte[] value, BleLockController controller) {
        if (value == null || controller == null || !controller.isAttached()) return;
        byte cmdValue = value.length > 0 ? value[0] : -1;
        if (cmdValue == 0) {
            Logger.logTagged("ble", "随行智能 旧版 ------------------------------> 普通开锁成功");
            completeUnlock(controller);
        } else {
            Logger.logTagged("ble", "随行智能 旧版 ------------------------------> 普通开锁失败：" + cmdValue);
            Logger.logTagged("ble", "随行智能 旧版 ------------------------------> 进行强制开锁");
            BleModeManager.getInstance().setUnlockMode(2);
            controller.startCmd();
        }
    }

    /**
     * Result codes 0 and 1 both count as success; anything else falls back to a forced unlock in
     * mode 2.
     */
    public static void handleNormalUnlock(byte code, BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;
        if (code == 0 || code == 1) {
            Logger.logTagged("ble", "随行智能 新版 ------------------------------> 普通开锁成功");
            completeUnlock(controller);
        } else {
            Logger.logTagged("ble", "随行智能 新版 ------------------------------> 普通开锁失败：" + code);
            Logger.logTagged("ble", "随行智能 新版 ------------------------------> 进行强制开锁");
            BleModeManager.getInstance().setUnlockMode(2);
            controller.startCmd();
        }
    }

    /**
     * The protocol version comes from the lock info stored by handleTokenResponse. Without that
     * info, or with a version other than 0 or 1, the reply is dropped silently.
     */
    public static void dispatchUnlockResponse(byte[] value, BleLockController controller) {
        if (value == null || controller == null || !controller.isAttached()) return;
        BleResponseData bleResponseData = controller.getLockInfo();
        if (bleResponseData == null) return;
        if (bleResponseData.getProtocolVersion() == 0) {
            handleOldUnlockResponse(value, controller);
        } else if (bleResponseData.getProtocolVersion() == 1) {
            handleUnlockResponse(value, controller);
        }
    }

    /**
     * Reply layout: byte 0 is the model, bytes 1–2 the version and bytes 3–6 the 4-byte token, so
     * at least 7 bytes are needed. Example: an 8-byte reply marks protocol 1 and runs the version
     * check; exactly 7 bytes marks protocol 0.
     */
    public static void handleTokenResponse(byte[] value, BleLockController controller) {
        if (value == null || controller == null || !controller.isAttached()) return;

        Logger.logTagged("ble", "处理回复解析数据 ------------------------------> cmd_data_length=" + value.length);

        if (value.length > 6) {
            BleResponseData bleResponseData = new BleResponseData();
            bleResponseData.setRawHex(BleCrypto.bytesToHex(value));

            if (value.length > 7) {
                bleResponseData.setVersionSupported(BleCrypto.isLockVersionSupported(value));
                bleResponseData.setProtocolVersion(1);
            } else {
                bleResponseData.setProtocolVersion(0);
            }

            Logger.logTagged("ble", "获取锁token ------------------------------>" + " 成功");
            Logger.logTagged("ble", "获取锁型号 ------------------------------> " + value[0]);
            Logger.logTagged("ble", "获取锁版本号 字节1 ------------------------------> " + value[1]);
            Logger.logTagged("ble", "获取锁版本号 字节2 ------------------------------> " + value[2]);
            Logger.logTagged("ble", "获取锁token ------------------------------>" + " 成功");
            byte[] token = {value[3], value[4], value[5], value[6]};
            bleResponseData.setToken(token);
            bleResponseData.setLockModel(value[0]);
            controller.setLockInfo(bleResponseData);

            // A lock request stores the token as the lock token only. Otherwise the lock token is
            // set to "-1" and the token becomes the unlock token.
            if (controller.isLockRequest()) {
                BleModeManager.getInstance().setLockToken(BleCrypto.bytesToHex(token));
            } else {
                BleModeManager.getInstance().setLockToken("-1");
                BleModeManager.getInstance().setUnlockToken(BleCrypto.bytesToHex(token));
            }

            // When recovery applies, the flags are cleared and status 0 is shown instead of
            // continuing with startUnlockAgain.
            if (isRecoveryNeeded(controller)) {
                controller.setPending(false);
                controller.setCmdOpen(false);
                controller.showStatus(0);
            } else {
                controller.startUnlockAgain();
            }
        } else {
            // Clearing the lock info here makes later unlock and battery replies return early
            // until a new token arrives.
            controller.setLockInfo(null);
            Logger.logTagged("ble", "获取锁token --------------------------------------" + "失败 ");
            // A failed lock request marks the controller as disconnected and reconnects. A failed
            // unlock request clears both tokens and reports 30002 when authentication is busy,
            // otherwise 10003.
            if (controller.isLockRequest()) {
                controller.setConnected(false);
                BleModeManager.getInstance().setLockToken("-1");
                controller.startReconnect();
            } else {
                BleModeManager.getInstance().setLockToken("-1");
                BleModeManager.getInstance().setUnlockToken("-1");
                if (controller.isAuthBusy()) {
                    UnlockCounter.getInstance().incrementCount(controller.getContext());
                }
                LockActionHelper.reportError(controller.getCallback(), controller.isAuthBusy() ? 30002 : 10003);
            }
        }
    }

    /**
     * The new-protocol forced unlock accepts 0 and 1 as success. Any other code counts the attempt
     * when authentication is busy and reports 30004 in that case, otherwise 10003.
     */
    public static void  handleForceUnlockNew(byte code, BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;
        if(code == 0 || code == 1) {
            Logger.logTagged("ble", "随行智能 新版 ------------------------------> 强制开锁成功");
            completeUnlock(controller);
        } else {
            Logger.logTagged("ble", "随行智能 新版 ------------------------------> 强制开锁失败：" + code);
            if (controller.isAuthBusy()) {
                UnlockCounter.getInstance().incrementCount(controller.getContext());
            }
            LockActionHelper.reportFailure(controller.getCallback(), controller.isAuthBusy() ? 30004 : 10003);
        }
    }

    /**
     * The old protocol accepts only 0 as success; for example code 1 fails here but succeeds in
     * handleForceUnlockNew.
     */
    public static void handleForceUnlockOld(byte code, BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;
        if(code == 0) {
            Logger.logTagged("ble", "随行智能旧版------------------------------强制开锁成功");
            completeUnlock(controller);
        } else {
            Logger.logTagged("ble", "随行智能旧版------------------------------强制开锁失败：" + code);
            if (controller.isAuthBusy()) {
                UnlockCounter.getInstance().incrementCount(controller.getContext());
            }
            LockActionHelper.reportFailure(controller.getCallback(), controller.isAuthBusy() ? 30004 : 10003);
        }
    }


    public static void handleLockResult(byte code, BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;
        if(code == 0){
            controller.setConnected(true);
            Logger.logTagged("ble","随行智能------------------------------关锁成功");

            AnalyticsManager.getInstance().logEvent(controller.getContext(), "RSLT_MANUAL_LOCK", null);

            long tripId = PrefsStore.getInstance().getTripId(controller.getContext());
            Logger.logTagged("ble","随行智能------------------------------关锁成功行程:" + tripId);

            // A positive stored trip id clears the device name and sends the unlock command again.
            // With no trip the BLE link is dropped, if a device is known.
            if (tripId > 0) {
                LockActionHelper.clearDevice(controller.getCallback());
                controller.startUnlockCmd();
            } else {
                BleDevice bleDevice = controller.getBleDevice();
                if (bleDevice != null) {
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }

            // The parking flag is set whichever branch ran above, but only on a successful lock.
            UnlockStateCache.inParking = true;
        } else {
            Logger.logTagged("ble","随行智能------------------------------关锁失败："+ code);

            // The failure is reported through onBatteryLevel as -1 when a location has been
            // uploaded, and as 90099 otherwise.
            int code2;
            if (UnlockStateCache.locationUploaded) {
                code2 = -1;
            } else {
                code2 = 90099;
            }
            LockActionHelper.reportResult(controller.getCallback(), code2);
        }
    }

    public static void handleStopResult(byte code, BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;
        // A non-zero result goes to onStop and zero goes to onAuthenticated.
        if (code != 0) {
            LockActionHelper.pauseScan(controller.getCallback());
        } else {
            LockActionHelper.disconnectDevice(controller.getCallback());
        }
    }

    public static void handleRestoreFactory(byte code, BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;
        if (code != 0) {
            Logger.logTagged("ble","随行智能------------------------------恢复工厂失败：" + code);
        } else {
            Logger.logTagged("ble","随行智能------------------------------恢复工厂成功");
            LockActionHelper.resetDevice(controller.getCallback());
        }
        // The command chain continues whether or not the restore succeeded; only success notifies
        // onTimeout.
        controller.startCmdSend();
    }

    public static void handleApnResult(byte code, BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;
        if (code != 0) {
            Logger.logTagged("ble", "随行智能------------------------------修改apn失败：" + code);
        } else {
            Logger.logTagged("ble", "随行智能------------------------------修改Apn成功");
        }
        // The APN result is only logged; the next command is sent either way.
        controller.startCmdSend();
    }

    public static void handleIotVoltageCheck(String parseData, BleLockController controller) {
        Logger.logTagged("ble", "随行智能-------------handleIotVoltageCheck parseData：" + parseData);
        if (controller == null || !controller.isAttached()) return;

        // Fewer than four hex characters means under two payload bytes, so the comparison is
        // skipped and the flow moves straight to the factory recovery check.
        if (TextUtils.isEmpty(parseData) || parseData.length() < 4) {
            handleFactoryRecoveryCheck(controller);
            return;
        }

        int voltageCheck = BleCrypto.parseReversedHex(parseData);
        Logger.logTagged("ble","随行智能--------------handleIotVoltageCheck voltageCheck：" + voltageCheck);

        int iotVoltageFromService = LockCache.getInstance().getModemEnableChargeVoltage(controller.getContext());
        Logger.logTagged("ble","随行智能--------------handleIotVoltageCheck iotVoltageFromService：" + iotVoltageFromService);

        // A match reports result 0 for command 72 and moves on. A mismatch passes the cached value
        // to startWithCode and does not run the recovery check here.
        if(voltageCheck == iotVoltageFromService) {
            BleLockCallback callback = controller.getCallback();
            if (callback != null) {
                callback.onResult(0, 72);
            }
            handleFactoryRecoveryCheck(controller);
        } else {
            controller.startWithCode(iotVoltageFromService);
        }
    }

    public static void handleIotVoltageSetting(byte code, BleLockController controller) {
        Logger.logTagged("ble", "随行智能-------------handleIotVoltageSetting code：" + code);
        if (controller == null || !controller.isAttached()) return;

        // The raw result byte is reported for command 73, and the recovery check follows
        // regardless of its value.
        BleLockCallback callback = controller.getCallback();
        if (callback != null) {
            callback.onResult(code, 73);
        }
        handleFactoryRecoveryCheck(controller);
    }

    public static void handleFactoryRecoveryCheck(BleLockController controller) {
        if (controller == null || !controller.isAttached()) return;
        Context context = controller.getContext();
        if (context == null) return;
        boolean needsRecovery = LockCache.getInstance().isBleReset(context);
        Logger.logTagged("ble", "随行智能------------------------------需要恢复工厂：" + needsRecovery);
        // The LockCache reset flag selects startSync. Otherwise the default command starts and the
        // cached APN is cleared afterwards.
        if (needsRecovery) {
            controller.startSync();
        } else {
            controller.startDefaultCmd();
            LockCache.getInstance().clearApn(context);
        }
    }

    public static void handleBatteryResponse(byte[] cmd_data, String parseData, BleLockController controller) {
        if (cmd_data == null || TextUtils.isEmpty(parseData) || controller == null || !controller.isAttached()) return;

        BleResponseData bleResponseData = controller.getLockInfo();
        if (bleResponseData == null) return;

        double vValue;
        // Only a 2-byte payload is read as a battery value; any other length is logged as a
        // failure, but the follow-up step below still runs.
        if (cmd_data.length == 2) {
            if (1 == bleResponseData.getLockModel()) {
                // For model 1 only the first byte is read, in tenths: 0x25 = 37 gives 3.7.
                vValue = cmd_data[0] / 10.00;
            } else {
                // first two bytes read as one hex number
                String hexStr = parseData.substring(0, 4);
                // For example, hex "0172" gives 370, and 370 / 100.00 gives 3.70.
                vValue = Integer.parseInt(hexStr, 16) / 100.00;
            }
            LockActionHelper.reportBattery(controller.getCallback(), vValue);
            Logger.logTagged("ble", "随行智能------------------------------获取电量成功：" + vValue);
        } else {
            Logger.logTagged("ble", "随行智能------------------------------获取电量失败");
        }

        // A cached value of zero or less moves straight to the recovery check. A positive one
        // starts startInit first, and that path later reaches handleIotVoltageCheck.
        if (LockCache.getInstance().getModemEnableChargeVoltage(controller.getContext()) <= 0) {
            handleFactoryRecoveryCheck(controller);
        } else {
            controller.startInit();
        }
    }
}
