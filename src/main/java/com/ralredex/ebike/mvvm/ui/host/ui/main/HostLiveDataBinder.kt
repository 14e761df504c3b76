/*
 * Connects the Observer fields held by HostActivity to LiveData on twelve view models, and to
 * ShareViewModel's orderIdNext, through stateless observe/remove pairs. Each observeX attaches a
 * fixed set of LiveData/observer pairs, and the matching removeX detaches the same pairs. The
 * activity owns both the observers and the VM references and passes them in. The binder keeps no
 * state, so removal only reaches the instances the caller passes again. Values flow from each
 * LiveData straight into the activity's observer, unchanged. A few observers are attached to
 * LiveData of several VMs, so detaching one VM leaves them attached to the others.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel

/**
 * 按 VM 分组，将 [HostActivity] 持有的 Observer 以 observeForever 订阅到各 VM 的 LiveData 上，
 * 并提供对应的 removeObserver 解绑方法。
 */
class HostLiveDataBinder {
    /**
     * Every observer attached below stays active until it is removed, because observeForever
     * ignores the activity's lifecycle. Each observeX therefore needs a matching removeX before
     * the activity is gone, or the VM keeps the activity alive and keeps calling it.
     * observeForever and removeObserver must run on the main thread. A null activity or vm makes
     * each call a no-op.
     */
    companion object {

        /**
         * Three observers go on this VM's result LiveData and one goes on the shared orderIdNext.
         * observeForever hands any value a LiveData already holds to the new observer at once. An
         * order id stored before this call therefore reaches cdbStatusObserver immediately instead
         * of waiting for the next post. Because the null check also covers vm, orderIdNext stays
         * unobserved whenever vm is null.
         */
        fun observeCdbStatus(activity: HostActivity?, vm: CdbStatusVM?) {
            if (activity == null || vm == null) return
            vm.defaultResult.observeForever(activity.cdbDelayQueryObserver)
            vm.result4007.observeForever(activity.cdbOrderCreatedObserver)
            vm.result4006.observeForever(activity.cdbStatusQueryObserver)
            // A shown power-bank order (its id, set by the host's order check and the power-bank home) starts the
            // order's long polling, which goes on while another screen is on top.
            AppViewModelManager.getProvider(activity)[ShareViewModel::class.java].orderIdNext
                .observeForever(activity.cdbStatusObserver)
        }

        fun removeCdbStatus(activity: HostActivity?, vm: CdbStatusVM?) {
            if (activity == null || vm == null) return
            vm.defaultResult.removeObserver(activity.cdbDelayQueryObserver)
            vm.result4007.removeObserver(activity.cdbOrderCreatedObserver)
            vm.result4006.removeObserver(activity.cdbStatusQueryObserver)
            // ShareViewModel is looked up again here, not kept from the observe call.
            // cdbStatusObserver is detached only if the provider returns the same instance for
            // this activity as in observeCdbStatus. removeObserver on an instance that never had
            // the observer does nothing.
            AppViewModelManager.getProvider(activity)[ShareViewModel::class.java].orderIdNext
                .removeObserver(activity.cdbStatusObserver)
        }

        fun observeWalkStatus(activity: HostActivity?, vm: WalkStatusVM?) {
            // Calling an observe method twice does not double the callbacks, because
            // observeForever returns early for an observer already attached forever to that
            // LiveData. It throws instead if the same observer was attached earlier to that
            // LiveData with a lifecycle owner.
            if (activity == null || vm == null) return
            vm.netInvalidEvent.observeForever(activity.walkStatusFailObserver)
            vm.conflictEvent.observeForever(activity.walkLocationObserver)
            vm.statusResult.observeForever(activity.walkStatusObserver)
            vm.detailResult.observeForever(activity.walkEndObserver)
        }

        fun removeWalkStatus(activity: HostActivity?, vm: WalkStatusVM?) {
            if (activity == null || vm == null) return
            vm.netInvalidEvent.removeObserver(activity.walkStatusFailObserver)
            vm.conflictEvent.removeObserver(activity.walkLocationObserver)
            vm.statusResult.removeObserver(activity.walkStatusObserver)
            vm.detailResult.removeObserver(activity.walkEndObserver)
        }

        fun observeBleNotify(activity: HostActivity?, vm: BleNotifyServiceVM?) {
            if (activity == null || vm == null) return
            // unlockNotify and openResult both feed unlockBleResultObserver, so one handler
            // receives values from either source. removeBleNotify has to detach it from both.
            vm.unlockNotify.observeForever(activity.unlockBleResultObserver)
            vm.openResult.observeForever(activity.unlockBleResultObserver)
            vm.resultVo.observeForever(activity.bleResultErrorObserver)
            // tripMessageObserver is also attached to RideOrderVM.messageResult and to two
            // RideUnlockVM LiveData. Each attachment is separate, so removeBleNotify ends only
            // this one.
            vm.errorMessage.observeForever(activity.tripMessageObserver)
            // lockResult and lockNotify both route into lockClosedObserver, in the same way as the
            // two unlock sources above, and both need their own removal.
            vm.lockResult.observeForever(activity.lockClosedObserver)
            vm.lockNotify.observeForever(activity.lockClosedObserver)
        }

        fun removeBleNotify(activity: HostActivity?, vm: BleNotifyServiceVM?) {
            if (activity == null || vm == null) return
            vm.unlockNotify.removeObserver(activity.unlockBleResultObserver)
            vm.openResult.removeObserver(activity.unlockBleResultObserver)
            vm.resultVo.removeObserver(activity.bleResultErrorObserver)
            vm.errorMessage.removeObserver(activity.tripMessageObserver)
            vm.lockResult.removeObserver(activity.lockClosedObserver)
            vm.lockNotify.removeObserver(activity.lockClosedObserver)
        }

        fun observeDeviceInfo(activity: HostActivity?, vm: DeviceInfoVM?) {
            if (activity == null || vm == null) return
            // These LiveData come from getter calls, and removeDeviceInfo calls the getters again.
            // Removal therefore works only if each getter returns the same LiveData instance every
            // time.
            vm.getLockInfoResult().observeForever(activity.lockInfoObserver)
            vm.getFailureResult().observeForever(activity.lockFailObserver)
            vm.getBleCmdInfoResult().observeForever(activity.bleCmdObserver)
        }

        fun removeDeviceInfo(activity: HostActivity?, vm: DeviceInfoVM?) {
            if (activity == null || vm == null) return
            vm.getLockInfoResult().removeObserver(activity.lockInfoObserver)
            vm.getFailureResult().removeObserver(activity.lockFailObserver)
            vm.getBleCmdInfoResult().removeObserver(activity.bleCmdObserver)
        }

        fun observeRideStatus(activity: HostActivity?, vm: RideStatusVM?) {
            if (activity == null || vm == null) return
            // Each of these seven LiveData has its own observer, and none of those observers is
            // used by another VM's binding. This pair can be attached and removed independently of
            // the others.
            vm.timeoutFlag.observeForever(activity.rideStatusRetryObserver)
            vm.errorMsg.observeForever(activity.rideStatusMessageObserver)
            vm.expiredFlag.observeForever(activity.tripFinishObserver)
            vm.tripStatus.observeForever(activity.ridingStatusObserver)
            vm.tripStatusAlt.observeForever(activity.tripStatusObserver)
            vm.requestFailed.observeForever(activity.tripStatusFailObserver)
            vm.specifiedTrip.observeForever(activity.specifiedTripObserver)
        }

        /**
         * Each remove method must list exactly the LiveData/observer pairs of its observe method.
         * An entry added to observeRideStatus but not here stays attached after removal and keeps
         * a reference to the activity.
         */
        fun removeRideStatus(activity: HostActivity?, vm: RideStatusVM?) {
            if (activity == null || vm == null) return
            vm.timeoutFlag.removeObserver(activity.rideStatusRetryObserver)
            vm.errorMsg.removeObserver(activity.rideStatusMessageObserver)
            vm.expiredFlag.removeObserver(activity.tripFinishObserver)
            vm.tripStatus.removeObserver(activity.ridingStatusObserver)
            vm.tripStatusAlt.removeObserver(activity.tripStatusObserver)
            vm.requestFailed.removeObserver(activity.tripStatusFailObserver)
            vm.specifiedTrip.removeObserver(activity.specifiedTripObserver)
        }

        fun observeCdbOrder(activity: HostActivity?, vm: CdbOrderVM?) {
            if (activity == null || vm == null) return
            // None of these three observers overlaps with the four used by observeCdbStatus, so
            // the two power-bank pairs can be attached and removed in any order.
            vm.netError.observeForever(activity.cdbStatusFailObserver)
            vm.expired.observeForever(activity.cdbConnectObserver)
            vm.orderDetail.observeForever(activity.cdbOrderDetailObserver)
        }

        fun removeCdbOrder(activity: HostActivity?, vm: CdbOrderVM?) {
            if (activity == null || vm == null) return
            vm.netError.removeObserver(activity.cdbStatusFailObserver)
            vm.expired.removeObserver(activity.cdbConnectObserver)
            vm.orderDetail.removeObserver(activity.cdbOrderDetailObserver)
        }

        fun observeRegionConfigSwitch(activity: HostActivity?, vm: RegionConfigSwitchVM?) {
            if (activity == null || vm == null) return
            // Each of these eight LiveData is bound to a different observer that appears nowhere
            // else in this binder. A change to this pair affects no other VM's binding.
            vm.authNameResult.observeForever(activity.tokenExpiredObserver)
            vm.authNameError.observeForever(activity.regionSwitchFailObserver)
            vm.authRequired.observeForever(activity.regionTripObserver)
            vm.userToken.observeForever(activity.userTokenObserver)
            vm.regionSwitched.observeForever(activity.regionReloadObserver)
            vm.configSaved.observeForever(activity.regionConfigObserver)
            vm.configUpdated.observeForever(activity.fcmRefreshObserver)
            vm.fcmInfo.observeForever(activity.fcmInfoObserver)
        }

        fun removeRegionConfigSwitch(activity: HostActivity?, vm: RegionConfigSwitchVM?) {
            if (activity == null || vm == null) return
            vm.authNameResult.removeObserver(activity.tokenExpiredObserver)
            vm.authNameError.removeObserver(activity.regionSwitchFailObserver)
            vm.authRequired.removeObserver(activity.regionTripObserver)
            vm.userToken.removeObserver(activity.userTokenObserver)
            vm.regionSwitched.removeObserver(activity.regionReloadObserver)
            vm.configSaved.removeObserver(activity.regionConfigObserver)
            vm.configUpdated.removeObserver(activity.fcmRefreshObserver)
            vm.fcmInfo.removeObserver(activity.fcmInfoObserver)
        }

        fun observeRideOrder(activity: HostActivity?, vm: RideOrderVM?) {
            if (activity == null || vm == null) return
            // This timeoutFlag belongs to RideOrderVM and is a different LiveData from
            // RideStatusVM's timeoutFlag, with a different observer (delayCheckObserver, not
            // rideStatusRetryObserver).
            vm.timeoutFlag.observeForever(activity.delayCheckObserver)
            vm.tokenEmptyResult.observeForever(activity.rideFlagObserver)
            // This is the second VM that feeds tripMessageObserver. It receives messages from this
            // VM and from any other VM it is still attached to.
            vm.messageResult.observeForever(activity.tripMessageObserver)
            vm.code2006Result.observeForever(activity.appInitResultObserver)
            vm.activeTripIdResult.observeForever(activity.deviceTimeObserver)
            vm.tripInfoResult.observeForever(activity.specifiedTripDelayObserver)
            vm.netInvalidResult.observeForever(activity.rideOrderCheckObserver)
            // specifiedTripResultObserver is also attached to RideUnlockVM's specified-trip
            // LiveData. removeRideOrder leaves that attachment in place.
            vm.tripDetailResult.observeForever(activity.specifiedTripResultObserver)
        }

        fun removeRideOrder(activity: HostActivity?, vm: RideOrderVM?) {
            if (activity == null || vm == null) return
            vm.timeoutFlag.removeObserver(activity.delayCheckObserver)
            vm.tokenEmptyResult.removeObserver(activity.rideFlagObserver)
            vm.messageResult.removeObserver(activity.tripMessageObserver)
            vm.code2006Result.removeObserver(activity.appInitResultObserver)
            vm.activeTripIdResult.removeObserver(activity.deviceTimeObserver)
            vm.tripInfoResult.removeObserver(activity.specifiedTripDelayObserver)
            vm.netInvalidResult.removeObserver(activity.rideOrderCheckObserver)
            vm.tripDetailResult.removeObserver(activity.specifiedTripResultObserver)
        }

        fun observeWalkOrder(activity: HostActivity?, vm: WalkOrderVM?) {
            if (activity == null || vm == null) return
            // WalkStatusVM and WalkOrderVM both expose a detailResult, but the two are bound to
            // different observers (walkEndObserver and walkDetailObserver). The two walk pairs do
            // not detach each other's observers.
            vm.netErrorResult.observeForever(activity.walkOrderFailObserver)
            vm.statusErrorResult.observeForever(activity.walkRefreshObserver)
            vm.detailResult.observeForever(activity.walkDetailObserver)
        }

        fun removeWalkOrder(activity: HostActivity?, vm: WalkOrderVM?) {
            if (activity == null || vm == null) return
            vm.netErrorResult.removeObserver(activity.walkOrderFailObserver)
            vm.statusErrorResult.removeObserver(activity.walkRefreshObserver)
            vm.detailResult.removeObserver(activity.walkDetailObserver)
        }

        fun observeGeoCode(activity: HostActivity?, vm: GeoCodeVM?) {
            if (activity == null || vm == null) return
            // As with every observe here, a value these LiveData already hold is delivered at
            // once. A position or country code obtained before this call still reaches the
            // activity.
            vm.geoLatLng.observeForever(activity.positionObserver)
            vm.tomTomLatLng.observeForever(activity.customLatLngObserver)
            vm.countryCodeResult.observeForever(activity.countryCodeObserver)
        }

        fun removeGeoCode(activity: HostActivity?, vm: GeoCodeVM?) {
            if (activity == null || vm == null) return
            vm.geoLatLng.removeObserver(activity.positionObserver)
            vm.tomTomLatLng.removeObserver(activity.customLatLngObserver)
            vm.countryCodeResult.removeObserver(activity.countryCodeObserver)
        }

        fun observeHost(activity: HostActivity?, vm: HostVM?) {
            if (activity == null || vm == null) return
            // appInitObserver here and appInitResultObserver in observeRideOrder are separate
            // fields. Removing one pair leaves the other attached.
            vm.tokenMissing.observeForever(activity.appInitObserver)
            vm.startTimeoutTip.observeForever(activity.initUserInfoObserver)
            vm.userDepositGetCompleted.observeForever(activity.userInfoLoadedObserver)
            vm.registerRewardData2Ui.observeForever(activity.registerRewardObserver)
            vm.readAllCompleted.observeForever(activity.messageRefreshObserver)
        }

        fun removeHost(activity: HostActivity?, vm: HostVM?) {
            if (activity == null || vm == null) return
            vm.tokenMissing.removeObserver(activity.appInitObserver)
            vm.startTimeoutTip.removeObserver(activity.initUserInfoObserver)
            vm.userDepositGetCompleted.removeObserver(activity.userInfoLoadedObserver)
            vm.registerRewardData2Ui.removeObserver(activity.registerRewardObserver)
            vm.readAllCompleted.removeObserver(activity.messageRefreshObserver)
        }

        fun observeRideUnlock(activity: HostActivity?, vm: RideUnlockVM?) {
            if (activity == null || vm == null) return
            // All nineteen LiveData come from getters, so the rule stated for DeviceInfoVM applies
            // here too: each getter must return the same instance on every call for
            // removeRideUnlock to reach it.
            vm.getInvalidParamSignal().observeForever(activity.ridePermissionObserver)
            vm.getUnlockLoading().observeForever(activity.unlockDialogObserver)
            vm.getUnlockResult().observeForever(activity.defaultHandleObserver)
            // tripMessageObserver is attached to two LiveData of this VM, getErrorMessage and
            // getRetryErrorMessage. Each needs its own removeObserver call.
            vm.getErrorMessage().observeForever(activity.tripMessageObserver)
            vm.getBalanceNotEnough().observeForever(activity.balanceNotEnoughObserver)
            vm.getBeBanned().observeForever(activity.beBannedObserver)
            vm.getTripEnded().observeForever(activity.unlockFinishObserver)
            vm.getCheckingSpecifiedTrip().observeForever(activity.unlockBleConnectedObserver)
            vm.getUnlockId().observeForever(activity.unlockCountdownObserver)
            vm.getUnlockedSignal().observeForever(activity.unlockStartObserver)
            vm.getRetrySignal().observeForever(activity.unlockSuccessObserver)
            vm.getActiveTripFail().observeForever(activity.activeTripFailObserver)
            vm.getUnlockIdTrigger().observeForever(activity.unlockTimeoutObserver)
            vm.getTimeoutSignal().observeForever(activity.unlockBleFailObserver)
            // The observer shared with RideOrderVM.tripDetailResult receives specified-trip
            // results from both VMs while both pairs are attached.
            vm.getSpecifiedTrip().observeForever(activity.specifiedTripResultObserver)
            vm.getUnlockRetrySignal().observeForever(activity.unlockResultObserver)
            vm.getRetryErrorMessage().observeForever(activity.tripMessageObserver)
            vm.getCancelSignal().observeForever(activity.unlockCancelObserver)
            vm.getTripClosedSignal().observeForever(activity.unlockDoneObserver)
        }

        /**
         * This detaches the same nineteen pairs. tripMessageObserver and
         * specifiedTripResultObserver stay attached to BleNotifyServiceVM or RideOrderVM until
         * those VMs' own remove methods run.
         */
        fun removeRideUnlock(activity: HostActivity?, vm: RideUnlockVM?) {
            if (activity == null || vm == null) return
            vm.getInvalidParamSignal().removeObserver(activity.ridePermissionObserver)
            vm.getUnlockLoading().removeObserver(activity.unlockDialogObserver)
            vm.getUnlockResult().removeObserver(activity.defaultHandleObserver)
            vm.getErrorMessage().removeObserver(activity.tripMessageObserver)
            vm.getBalanceNotEnough().removeObserver(activity.balanceNotEnoughObserver)
            vm.getBeBanned().removeObserver(activity.beBannedObserver)
            vm.getTripEnded().removeObserver(activity.unlockFinishObserver)
            vm.getCheckingSpecifiedTrip().removeObserver(activity.unlockBleConnectedObserver)
            vm.getUnlockId().removeObserver(activity.unlockCountdownObserver)
            vm.getUnlockedSignal().removeObserver(activity.unlockStartObserver)
            vm.getRetrySignal().removeObserver(activity.unlockSuccessObserver)
            vm.getActiveTripFail().removeObserver(activity.activeTripFailObserver)
            vm.getUnlockIdTrigger().removeObserver(activity.unlockTimeoutObserver)
            vm.getTimeoutSignal().removeObserver(activity.unlockBleFailObserver)
            vm.getSpecifiedTrip().removeObserver(activity.specifiedTripResultObserver)
            vm.getUnlockRetrySignal().removeObserver(activity.unlockResultObserver)
            // This second tripMessageObserver removal is needed even after the one above, because
            // it targets the retry error LiveData, not getErrorMessage.
            vm.getRetryErrorMessage().removeObserver(activity.tripMessageObserver)
            vm.getCancelSignal().removeObserver(activity.unlockCancelObserver)
            vm.getTripClosedSignal().removeObserver(activity.unlockDoneObserver)
        }
    }
}
