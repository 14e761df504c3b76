/*
 * Registers and unregisters every HostActivity observer field on the matching LiveData of the
 * ShareViewModel that AppViewModelManager's provider returns for the activity. The observers are
 * added with observeForever, which is not tied to a lifecycle: they keep receiving values while
 * the activity is in the background, and the LiveData keeps a reference to each one until
 * removeObserveForever detaches it. The two methods mirror each other pair for pair, so a LiveData
 * added to one list must also be added to the other. Removal works by identity, so each observer
 * field must return the same instance each time it is read. A null activity makes both methods do
 * nothing.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel

/**
 * 共享viewModel 方法add and remove 集中在这里管理
 */
class HostShareLDManager {

    companion object {
        /**
         * LiveData requires observeForever and removeObserver to be called on the main thread. If
         * an observer is already registered through observeForever, a second call with it is
         * ignored, so calling this twice adds no duplicate callbacks.
         */
        fun addObserveForever(activity: HostActivity?) {
            activity?.let {
                // Both methods look up the ShareViewModel the same way, so that they register and
                // unregister on the same LiveData instances.
                val shareViewModel = AppViewModelManager.getAppViewModelProvider(it).get(ShareViewModel::class.java)
                // A standard LiveData that already holds a value passes it to a new
                // forever-observer at once, so each of these callbacks can run during this call,
                // before the activity sends anything new.
                shareViewModel.regionAnew.observeForever(it.regionAnewOb)
                shareViewModel.goReverseGeo.observeForever(it.goReverseGeoOb)
                shareViewModel.switchArea.observeForever(it.switchAreaOb)
                // Observer names do not always match their LiveData names; for example
                // outOperateMark goes with outOperateAreaObserver, and goUnLockByServer further
                // down goes with goOpenLockOb. The removal list must use exactly the same pairs,
                // or the old observer stays attached.
                shareViewModel.outOperateMark.observeForever(it.outOperateAreaObserver)
                shareViewModel.unlockRegionExc.observeForever(it.unlockRegionExcOb)
                shareViewModel.goRefreshUserInfoNet.observeForever(it.goRefreshUserInfoOb)
                shareViewModel.refreshRedDot.observeForever(it.goRefreshRedDotOb)
                // CDB and walk LiveData are observed by separate observer fields, so each
                // notification type can be handled differently by the activity.
                shareViewModel.goCheckCdbStatus.observeForever(it.goCheckCdbStatusOb)
                shareViewModel.cdbOrderOverOnlyNotify.observeForever(it.cdbOrderOverNotifyOb)
                shareViewModel.cdbRentingOnlyNotify.observeForever(it.cdbRentingNotifyOb)
                shareViewModel.goCheckWalkStatus.observeForever(it.goCheckWalkStatusOb)
                shareViewModel.clearWalkLocation.observeForever(it.clearWalkLocationOb)
                // The unlock, ride-status and trip-end observers registered from here on keep
                // firing while the activity is not visible, which lets ride state be tracked while
                // the activity is stopped.
                shareViewModel.scanUnlockMark.observeForever(it.scanUnlockMarkOb)
                shareViewModel.goUnLockByServer.observeForever(it.goOpenLockOb)
                shareViewModel.lackDeviceInfo.observeForever(it.lackDeviceInfoOb)
                shareViewModel.notifyServiceFirstScanScooter.observeForever(it.firstScanScooterOb)
                shareViewModel.notifyServiceFirstScanEbike.observeForever(it.firstScanEbikeOb)
                shareViewModel.pollRideStatus.observeForever(it.pollRideStatusOb)
                shareViewModel.serviceEndTrip.observeForever(it.serviceEndTripOb)
                shareViewModel.resetGetActive.observeForever(it.resetGetActiveOb)
                shareViewModel.resetGetRidingInfo.observeForever(it.resetGetRidingInfoOb)
                // 开始计算骑行距离
                shareViewModel.rideDistanceStartCalculate.observeForever(it.startRideCalculateOb)
                // 停止计算骑行距离
                shareViewModel.rideDistanceStopCalculate.observeForever(it.stopRideCalculateOb)
                // The BLE hardware block starts here; bleUnlockSuccessNotify pairs with
                // bleHWUnLockSuccessOb and bleRestoreFactory with bleNotifyRestoreOb, both names
                // differing from their LiveData.
                shareViewModel.bleHWUnlock.observeForever(it.bleHWUnlockOb)
                shareViewModel.bleUnlockSuccessNotify.observeForever(it.bleHWUnLockSuccessOb)
                shareViewModel.ridingConnBleHW.observeForever(it.ridingConnBleOb)
                shareViewModel.bleRecLockNotify.observeForever(it.bleRecLockNotifyOb)
                shareViewModel.handleBleSwitchResultThree.observeForever(it.handleBleSwitchResultThreeOb)
                shareViewModel.ridingFirstConnBleHW.observeForever(it.ridingFirstTryConnBleOb)
                shareViewModel.rideConnBleGrantPer.observeForever(it.ridingConnBleGrantPerOb)
                shareViewModel.rideConnBleDenyPer.observeForever(it.ridingConnBleDenyPerOb)
                shareViewModel.bleOperationError.observeForever(it.bleOperatorErrorOb)
                shareViewModel.uploadPower.observeForever(it.uploadPowerOb)
                shareViewModel.bleRestoreFactory.observeForever(it.bleNotifyRestoreOb)
                // getBleUnlockCmd, sendLockCmd and readyCheckLockStatus below each need their own
                // matching removal line in removeObserveForever.
                shareViewModel.getBleUnlockCmd.observeForever(it.getBleUnlockCmdOb)
                shareViewModel.iotVoltageSettingNotify.observeForever(it.iotVoltageNotifyOb)
                shareViewModel.refuseOpenBle.observeForever(it.refuseOpenBleOb)
                shareViewModel.bleHwMotorReset.observeForever(it.bleHWMotorResetOb)
                shareViewModel.sendLockCmd.observeForever(it.bleSendLockCmdOb)
                shareViewModel.readyCheckLockStatus.observeForever(it.readyCheckLockStatusOb)
            }
        }

        /**
         * Removing an observer that was never added is a no-op, so this can run even if
         * addObserveForever did not run for this activity.
         */
        fun removeObserveForever(activity: HostActivity?) {
            activity?.let {
                val shareViewModel = AppViewModelManager.getAppViewModelProvider(it).get(ShareViewModel::class.java)
                // Must receive the same observer instances that were registered; a field that
                // builds a new observer on each read would leave the registered one attached.
                shareViewModel.regionAnew.removeObserver(it.regionAnewOb)
                shareViewModel.goReverseGeo.removeObserver(it.goReverseGeoOb)
                shareViewModel.switchArea.removeObserver(it.switchAreaOb)
                shareViewModel.outOperateMark.removeObserver(it.outOperateAreaObserver)
                shareViewModel.unlockRegionExc.removeObserver(it.unlockRegionExcOb)
                shareViewModel.goRefreshUserInfoNet.removeObserver(it.goRefreshUserInfoOb)
                shareViewModel.refreshRedDot.removeObserver(it.goRefreshRedDotOb)
                shareViewModel.goCheckCdbStatus.removeObserver(it.goCheckCdbStatusOb)
                shareViewModel.cdbOrderOverOnlyNotify.removeObserver(it.cdbOrderOverNotifyOb)
                shareViewModel.cdbRentingOnlyNotify.removeObserver(it.cdbRentingNotifyOb)
                shareViewModel.goCheckWalkStatus.removeObserver(it.goCheckWalkStatusOb)
                shareViewModel.clearWalkLocation.removeObserver(it.clearWalkLocationOb)
                shareViewModel.scanUnlockMark.removeObserver(it.scanUnlockMarkOb)
                shareViewModel.goUnLockByServer.removeObserver(it.goOpenLockOb)
                shareViewModel.lackDeviceInfo.removeObserver(it.lackDeviceInfoOb)
                shareViewModel.notifyServiceFirstScanScooter.removeObserver(it.firstScanScooterOb)
                shareViewModel.notifyServiceFirstScanEbike.removeObserver(it.firstScanEbikeOb)
                shareViewModel.pollRideStatus.removeObserver(it.pollRideStatusOb)
                shareViewModel.serviceEndTrip.removeObserver(it.serviceEndTripOb)
                shareViewModel.resetGetActive.removeObserver(it.resetGetActiveOb)
                shareViewModel.resetGetRidingInfo.removeObserver(it.resetGetRidingInfoOb)
                // 开始计算骑行距离
                shareViewModel.rideDistanceStartCalculate.removeObserver(it.startRideCalculateOb)
                // 停止计算骑行距离
                shareViewModel.rideDistanceStopCalculate.removeObserver(it.stopRideCalculateOb)
                // Mirrors the BLE block of addObserveForever line for line; keep the order the
                // same so a missing pair is easy to spot.
                shareViewModel.bleHWUnlock.removeObserver(it.bleHWUnlockOb)
                shareViewModel.bleUnlockSuccessNotify.removeObserver(it.bleHWUnLockSuccessOb)
                shareViewModel.ridingConnBleHW.removeObserver(it.ridingConnBleOb)
                shareViewModel.bleRecLockNotify.removeObserver(it.bleRecLockNotifyOb)
                shareViewModel.handleBleSwitchResultThree.removeObserver(it.handleBleSwitchResultThreeOb)
                shareViewModel.ridingFirstConnBleHW.removeObserver(it.ridingFirstTryConnBleOb)
                shareViewModel.rideConnBleGrantPer.removeObserver(it.ridingConnBleGrantPerOb)
                shareViewModel.rideConnBleDenyPer.removeObserver(it.ridingConnBleDenyPerOb)
                shareViewModel.bleOperationError.removeObserver(it.bleOperatorErrorOb)
                shareViewModel.uploadPower.removeObserver(it.uploadPowerOb)
                shareViewModel.bleRestoreFactory.removeObserver(it.bleNotifyRestoreOb)
                shareViewModel.getBleUnlockCmd.removeObserver(it.getBleUnlockCmdOb)
                shareViewModel.iotVoltageSettingNotify.removeObserver(it.iotVoltageNotifyOb)
                shareViewModel.refuseOpenBle.removeObserver(it.refuseOpenBleOb)
                shareViewModel.bleHwMotorReset.removeObserver(it.bleHWMotorResetOb)
                shareViewModel.sendLockCmd.removeObserver(it.bleSendLockCmdOb)
                shareViewModel.readyCheckLockStatus.removeObserver(it.readyCheckLockStatusOb)
            }
        }

    }
}
