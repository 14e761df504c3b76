package com.ralredex.ebike.mvvm.ui.host.ui.main

/**
 * 按 VM 分组，将 [HostActivity] 持有的 Observer 以 observeForever 订阅到各 VM 的 LiveData 上，
 * 并提供对应的 removeObserver 解绑方法。
 */
class HostLiveDataBinder {
    /**
     * Every observer attached below stays active until it is removed, because observeForever
     * ignores the activity's lifecycle. Each observeX therefore needs a matching removeX before
     * the activity is gone, or the VM keeps the activity alive and keeps calling it.
     * observeForever and removeObserver must run on the main thread.
     */
    companion object {
        /**
         * A null activity or null vm makes this a no-op, and so does any null LiveData field.
         * Calling it again with the same vm adds nothing, because an observer already attached
         * forever to a LiveData is not added twice.
         */
        fun observeCdbStatus(activity: HostActivity?, vm: CdbStatusVM?) {
            if (activity == null) return
            // If a LiveData already holds a value, its observer receives it at once, during this
            // call. The line order below therefore sets the order in which stored values reach the
            // activity.
            vm?.defaultResult?.observeForever(activity.cdbDefaultResultObserver)
            vm?.result4007?.observeForever(activity.cdbResult4007Observer)
            vm?.result4006?.observeForever(activity.cdbResult4006Observer)
        }

        fun observeWalkStatus(activity: HostActivity?, vm: WalkStatusVM?) {
            if (activity == null) return
            vm?.netInvalidEvent?.observeForever(activity.walkCheckObserver)
            vm?.conflictEvent?.observeForever(activity.walkStopObserver)
            vm?.statusResult?.observeForever(activity.walkStatusObserver)
            vm?.detailResult?.observeForever(activity.walkDetailObserver)
        }

        /**
         * errorMessageObserver is one instance shared by BleNotifyServiceVM, RideStatusVM,
         * RideOrderVM and RideUnlockVM. It receives error text from all four sources.
         */
        fun observeBleNotify(activity: HostActivity?, vm: BleNotifyServiceVM?) {
            if (activity == null) return
            vm?.loginRequired?.observeForever(activity.loginRequiredObserver)
            vm?.unlockNotify?.observeForever(activity.unlockNotifyObserver)
            vm?.resultVo?.observeForever(activity.resultVoObserver)
            vm?.errorMessage?.observeForever(activity.errorMessageObserver)
            vm?.openResult?.observeForever(activity.openResultObserver)
            vm?.lockResult?.observeForever(activity.lockResultObserver)
            vm?.lockNotify?.observeForever(activity.lockNotifyObserver)
        }

        fun observeDeviceInfo(activity: HostActivity?, vm: DeviceInfoVM?) {
            if (activity == null) return
            vm?.lockInfoResult?.observeForever(activity.lockInfoObserver)
            vm?.restoreFactoryResult?.observeForever(activity.ledObserver)
            vm?.hubIotSetResult?.observeForever(activity.hubIotSetObserver)
            vm?.failureResult?.observeForever(activity.rideEndObserver)
            vm?.bleCmdInfoResult?.observeForever(activity.bleCmdObserver)
        }

        /**
         * errorMsg feeds the same errorMessageObserver as the BLE, ride-order and unlock groups.
         * Binding this group does not change those other subscriptions.
         */
        fun observeRideStatus(activity: HostActivity?, vm: RideStatusVM?) {
            if (activity == null) return
            vm?.timeoutFlag?.observeForever(activity.rideOnObserver)
            vm?.errorMsg?.observeForever(activity.errorMessageObserver)
            vm?.expiredFlag?.observeForever(activity.rideNotifyObserver)
            vm?.tripStatus?.observeForever(activity.tripStatusTwoObserver)
            vm?.tripStatusAlt?.observeForever(activity.tripStatusObserver)
            vm?.requestFailed?.observeForever(activity.rideCheckTwoObserver)
            vm?.specifiedTrip?.observeForever(activity.specifiedTripObserver)
        }

        fun observeCdbOrder(activity: HostActivity?, vm: CdbOrderVM?) {
            if (activity == null) return
            vm?.netError?.observeForever(activity.netErrorObserver)
            vm?.expired?.observeForever(activity.expiredObserver)
            vm?.orderDetail?.observeForever(activity.cdbOrderDetailObserver)
        }

        fun observeRegionConfigSwitch(activity: HostActivity?, vm: RegionConfigSwitchVM?) {
            if (activity == null) return
            vm?.authNameResult?.observeForever(activity.defaultTagObserver)
            vm?.authNameError?.observeForever(activity.authNameErrorObserver)
            vm?.authRequired?.observeForever(activity.rideFlagTwoObserver)
            vm?.userToken?.observeForever(activity.userTokenObserver)
            vm?.regionSwitched?.observeForever(activity.regionSwitchedObserver)
            vm?.configSaved?.observeForever(activity.configSavedObserver)
            vm?.loadFailed?.observeForever(activity.loadFailedObserver)
            vm?.configUpdated?.observeForever(activity.configUpdatedObserver)
            vm?.fcmInfo?.observeForever(activity.fcmInfoObserver)
            vm?.regionsLoaded?.observeForever(activity.locationObserver)
        }

        fun observeRideOrder(activity: HostActivity?, vm: RideOrderVM?) {
            if (activity == null) return
            vm?.timeoutFlag?.observeForever(activity.notifyFlagObserver)
            vm?.tokenEmptyResult?.observeForever(activity.rideFlagObserver)
            vm?.messageResult?.observeForever(activity.errorMessageObserver)
            vm?.code2006Result?.observeForever(activity.rideCheckObserver)
            vm?.activeTripIdResult?.observeForever(activity.positionTimeObserver)
            vm?.tripInfoResult?.observeForever(activity.tripInfoObserver)
            vm?.netInvalidResult?.observeForever(activity.netInvalidObserver)
            vm?.tripDetailResult?.observeForever(activity.tripDetailObserver)
        }

        fun observeWalkOrder(activity: HostActivity?, vm: WalkOrderVM?) {
            if (activity == null) return
            vm?.netErrorResult?.observeForever(activity.walkFlagObserver)
            vm?.statusErrorResult?.observeForever(activity.walkStatusErrorObserver)
            vm?.detailResult?.observeForever(activity.walkOrderDetailObserver)
        }

        fun observeGeoCode(activity: HostActivity?, vm: GeoCodeVM?) {
            if (activity == null) return
            vm?.geoLatLng?.observeForever(activity.customLatLngObserver)
            vm?.tomTomLatLng?.observeForever(activity.tomTomLatLngObserver)
            vm?.countryCodeResult?.observeForever(activity.countryCodeObserver)
        }

        fun observeHost(activity: HostActivity?, vm: HostVM?) {
            if (activity == null) return
            vm?.tokenEmptyResult?.observeForever(activity.hostTokenEmptyObserver)
            vm?.timeoutTip?.observeForever(activity.timeoutTipObserver)
            vm?.depositSaved?.observeForever(activity.depositSavedObserver)
            vm?.statusResult?.observeForever(activity.hostStatusObserver)
            vm?.registerReward?.observeForever(activity.registerRewardObserver)
        }

        /**
         * This is the largest group, and removeRideUnlock must stay an exact mirror of it. Any
         * LiveData added here without a matching removeObserver line stays subscribed after
         * unbinding.
         */
        fun observeRideUnlock(activity: HostActivity?, vm: RideUnlockVM?) {
            if (activity == null) return
            vm?.invalidParamSignal?.observeForever(activity.invalidParamObserver)
            vm?.loading?.observeForever(activity.loadingObserver)
            vm?.unlockLoading?.observeForever(activity.unlockLoadingObserver)
            vm?.unlockedSignal?.observeForever(activity.unlockedObserver)
            vm?.unlockId?.observeForever(activity.unlockIdObserver)
            vm?.specifiedTripSignal?.observeForever(activity.specifiedTripSignalObserver)
            vm?.needVerify?.observeForever(activity.needVerifyObserver)
            vm?.tripEnded?.observeForever(activity.tripEndedObserver)
            vm?.beBanned?.observeForever(activity.beBannedObserver)
            vm?.tripLocked?.observeForever(activity.yhFlagObserver)
            vm?.balanceNotEnough?.observeForever(activity.balanceNotEnoughObserver)
            vm?.errorMessage?.observeForever(activity.errorMessageObserver)
            vm?.unlockResult?.observeForever(activity.unlockResultObserver)
            vm?.activeTripFail?.observeForever(activity.activeTripFailObserver)
            vm?.retrySignal?.observeForever(activity.retrySignalObserver)
            vm?.unlockIdTrigger?.observeForever(activity.unlockIdTriggerObserver)
            vm?.timeoutSignal?.observeForever(activity.rideTimeObserver)
            vm?.specifiedTrip?.observeForever(activity.unlockSpecifiedTripObserver)
            vm?.cancelSignal?.observeForever(activity.cancelObserver)
            vm?.checkingSpecifiedTrip?.observeForever(activity.checkingSpecifiedTripObserver)
            vm?.unlockRetrySignal?.observeForever(activity.unlockRetryObserver)
            vm?.retryErrorMessage?.observeForever(activity.retryErrorMessageObserver)
            vm?.alertSignal?.observeForever(activity.cdbFlagObserver)
            vm?.tripClosedSignal?.observeForever(activity.tripClosedObserver)
        }

        /**
         * Removal matches observers by instance, not by equality of content. It only detaches an
         * observer if the activity property returns the same object that was passed to
         * observeForever. Pass the same vm instance that was bound; a different or null vm
         * detaches nothing, and the original subscriptions remain.
         */
        fun removeCdbStatus(activity: HostActivity?, vm: CdbStatusVM?) {
            // Without the activity there are no observer references to remove, so nothing happens.
            // Any subscriptions made earlier on a non-null activity stay attached.
            if (activity == null) return
            vm?.defaultResult?.removeObserver(activity.cdbDefaultResultObserver)
            vm?.result4007?.removeObserver(activity.cdbResult4007Observer)
            vm?.result4006?.removeObserver(activity.cdbResult4006Observer)
        }

        fun removeWalkStatus(activity: HostActivity?, vm: WalkStatusVM?) {
            if (activity == null) return
            vm?.netInvalidEvent?.removeObserver(activity.walkCheckObserver)
            vm?.conflictEvent?.removeObserver(activity.walkStopObserver)
            vm?.statusResult?.removeObserver(activity.walkStatusObserver)
            vm?.detailResult?.removeObserver(activity.walkDetailObserver)
        }

        fun removeBleNotify(activity: HostActivity?, vm: BleNotifyServiceVM?) {
            if (activity == null) return
            vm?.loginRequired?.removeObserver(activity.loginRequiredObserver)
            vm?.unlockNotify?.removeObserver(activity.unlockNotifyObserver)
            vm?.resultVo?.removeObserver(activity.resultVoObserver)
            // This only detaches errorMessageObserver from BleNotifyServiceVM.errorMessage. The
            // same observer still receives errors from RideStatusVM, RideOrderVM and RideUnlockVM
            // until their own remove methods run.
            vm?.errorMessage?.removeObserver(activity.errorMessageObserver)
            vm?.openResult?.removeObserver(activity.openResultObserver)
            vm?.lockResult?.removeObserver(activity.lockResultObserver)
            vm?.lockNotify?.removeObserver(activity.lockNotifyObserver)
        }

        fun removeDeviceInfo(activity: HostActivity?, vm: DeviceInfoVM?) {
            if (activity == null) return
            vm?.lockInfoResult?.removeObserver(activity.lockInfoObserver)
            vm?.restoreFactoryResult?.removeObserver(activity.ledObserver)
            vm?.hubIotSetResult?.removeObserver(activity.hubIotSetObserver)
            vm?.failureResult?.removeObserver(activity.rideEndObserver)
            vm?.bleCmdInfoResult?.removeObserver(activity.bleCmdObserver)
        }

        /**
         * This mirrors observeRideStatus field for field. Both timeoutFlag here and timeoutFlag in
         * RideOrderVM are separate LiveData objects, each with its own observer to remove.
         */
        fun removeRideStatus(activity: HostActivity?, vm: RideStatusVM?) {
            if (activity == null) return
            vm?.timeoutFlag?.removeObserver(activity.rideOnObserver)
            vm?.errorMsg?.removeObserver(activity.errorMessageObserver)
            vm?.expiredFlag?.removeObserver(activity.rideNotifyObserver)
            vm?.tripStatus?.removeObserver(activity.tripStatusTwoObserver)
            vm?.tripStatusAlt?.removeObserver(activity.tripStatusObserver)
            vm?.requestFailed?.removeObserver(activity.rideCheckTwoObserver)
            vm?.specifiedTrip?.removeObserver(activity.specifiedTripObserver)
        }

        fun removeCdbOrder(activity: HostActivity?, vm: CdbOrderVM?) {
            if (activity == null) return
            vm?.netError?.removeObserver(activity.netErrorObserver)
            vm?.expired?.removeObserver(activity.expiredObserver)
            vm?.orderDetail?.removeObserver(activity.cdbOrderDetailObserver)
        }

        /**
         * This mirrors observeRegionConfigSwitch, pairing each field with the same observer.
         * Changing a pairing in only one of the two methods leaves one observer attached forever.
         */
        fun removeRegionConfigSwitch(activity: HostActivity?, vm: RegionConfigSwitchVM?) {
            if (activity == null) return
            vm?.authNameResult?.removeObserver(activity.defaultTagObserver)
            vm?.authNameError?.removeObserver(activity.authNameErrorObserver)
            vm?.authRequired?.removeObserver(activity.rideFlagTwoObserver)
            vm?.userToken?.removeObserver(activity.userTokenObserver)
            vm?.regionSwitched?.removeObserver(activity.regionSwitchedObserver)
            vm?.configSaved?.removeObserver(activity.configSavedObserver)
            vm?.loadFailed?.removeObserver(activity.loadFailedObserver)
            vm?.configUpdated?.removeObserver(activity.configUpdatedObserver)
            vm?.fcmInfo?.removeObserver(activity.fcmInfoObserver)
            vm?.regionsLoaded?.removeObserver(activity.locationObserver)
        }

        fun removeRideOrder(activity: HostActivity?, vm: RideOrderVM?) {
            if (activity == null) return
            vm?.timeoutFlag?.removeObserver(activity.notifyFlagObserver)
            vm?.tokenEmptyResult?.removeObserver(activity.rideFlagObserver)
            // This removes the shared errorMessageObserver from messageResult only. The other VMs'
            // error sources are unaffected.
            vm?.messageResult?.removeObserver(activity.errorMessageObserver)
            vm?.code2006Result?.removeObserver(activity.rideCheckObserver)
            vm?.activeTripIdResult?.removeObserver(activity.positionTimeObserver)
            vm?.tripInfoResult?.removeObserver(activity.tripInfoObserver)
            vm?.netInvalidResult?.removeObserver(activity.netInvalidObserver)
            vm?.tripDetailResult?.removeObserver(activity.tripDetailObserver)
        }

        fun removeWalkOrder(activity: HostActivity?, vm: WalkOrderVM?) {
            if (activity == null) return
            vm?.netErrorResult?.removeObserver(activity.walkFlagObserver)
            vm?.statusErrorResult?.removeObserver(activity.walkStatusErrorObserver)
            vm?.detailResult?.removeObserver(activity.walkOrderDetailObserver)
        }

        fun removeGeoCode(activity: HostActivity?, vm: GeoCodeVM?) {
            if (activity == null) return
            vm?.geoLatLng?.removeObserver(activity.customLatLngObserver)
            vm?.tomTomLatLng?.removeObserver(activity.tomTomLatLngObserver)
            vm?.countryCodeResult?.removeObserver(activity.countryCodeObserver)
        }

        fun removeHost(activity: HostActivity?, vm: HostVM?) {
            if (activity == null) return
            vm?.tokenEmptyResult?.removeObserver(activity.hostTokenEmptyObserver)
            vm?.timeoutTip?.removeObserver(activity.timeoutTipObserver)
            vm?.depositSaved?.removeObserver(activity.depositSavedObserver)
            vm?.statusResult?.removeObserver(activity.hostStatusObserver)
            vm?.registerReward?.removeObserver(activity.registerRewardObserver)
        }

        /**
         * This must list the same field/observer pairs as observeRideUnlock. A pair missing here
         * keeps the activity referenced by that RideUnlockVM LiveData.
         */
        fun removeRideUnlock(activity: HostActivity?, vm: RideUnlockVM?) {
            if (activity == null) return
            vm?.invalidParamSignal?.removeObserver(activity.invalidParamObserver)
            vm?.loading?.removeObserver(activity.loadingObserver)
            vm?.unlockLoading?.removeObserver(activity.unlockLoadingObserver)
            vm?.unlockedSignal?.removeObserver(activity.unlockedObserver)
            vm?.unlockId?.removeObserver(activity.unlockIdObserver)
            vm?.specifiedTripSignal?.removeObserver(activity.specifiedTripSignalObserver)
            vm?.needVerify?.removeObserver(activity.needVerifyObserver)
            vm?.tripEnded?.removeObserver(activity.tripEndedObserver)
            vm?.beBanned?.removeObserver(activity.beBannedObserver)
            vm?.tripLocked?.removeObserver(activity.yhFlagObserver)
            vm?.balanceNotEnough?.removeObserver(activity.balanceNotEnoughObserver)
            // This detaches the shared errorMessageObserver from this VM's errorMessage only.
            vm?.errorMessage?.removeObserver(activity.errorMessageObserver)
            vm?.unlockResult?.removeObserver(activity.unlockResultObserver)
            vm?.activeTripFail?.removeObserver(activity.activeTripFailObserver)
            vm?.retrySignal?.removeObserver(activity.retrySignalObserver)
            vm?.unlockIdTrigger?.removeObserver(activity.unlockIdTriggerObserver)
            vm?.timeoutSignal?.removeObserver(activity.rideTimeObserver)
            vm?.specifiedTrip?.removeObserver(activity.unlockSpecifiedTripObserver)
            vm?.cancelSignal?.removeObserver(activity.cancelObserver)
            vm?.checkingSpecifiedTrip?.removeObserver(activity.checkingSpecifiedTripObserver)
            vm?.unlockRetrySignal?.removeObserver(activity.unlockRetryObserver)
            vm?.retryErrorMessage?.removeObserver(activity.retryErrorMessageObserver)
            vm?.alertSignal?.removeObserver(activity.cdbFlagObserver)
            vm?.tripClosedSignal?.removeObserver(activity.tripClosedObserver)
        }
    }
}
