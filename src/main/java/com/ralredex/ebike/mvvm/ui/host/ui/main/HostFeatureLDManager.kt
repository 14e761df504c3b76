/*
 * Attaches and detaches the HostActivity's observer fields to the LiveData fields of each
 * ViewModel type it handles, through pairs of overloads that the compiler picks by the static type
 * of the vm argument. Each add method calls observeForever, so these subscriptions ignore the
 * activity lifecycle and stay until the matching remove method runs with the same activity and the
 * same ViewModel instance. Removal works by reference identity: the observer read from the
 * activity when removing must be the very object that was passed when adding. Nothing is stored
 * here; each call reads the observers and LiveData fresh from its arguments.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

/**
 * The class has no fields or instance members, so all of its behaviour lives in the companion
 * functions below.
 */
class HostFeatureLDManager {

    /**
     * Companion functions are called on the class name without an instance, so one pair can serve
     * any number of ViewModel instances in turn.
     */
    companion object {
        /**
         * A null activity makes the whole call a no-op, while a null vm or a null LiveData field
         * skips only the statements that depend on it, because each line is its own safe-call
         * chain. observeForever must run on the main thread, and a LiveData that already holds a
         * value delivers it to the observer at once during the add, not only on later updates.
         */
        fun addObserveForever(activity: HostActivity?, vm: GeoCodeVM?) {
            if (activity != null) {
                // Adding the same observer twice with observeForever on one LiveData is ignored,
                // so a repeated add call does not double the deliveries; it throws instead if that
                // observer was earlier attached to this LiveData with a lifecycle owner.
                vm?.serviceGeocodeFail?.observeForever(activity.serviceGeoFailOb)
                vm?.tomtomGeocodeFail?.observeForever(activity.tomtomGeoFailOb)
                vm?.geocodeSuccess?.observeForever(activity.serviceGeoSuccessOb)
            }
        }

        /**
         * The vm passed here must be the instance used when adding; another GeoCodeVM instance has
         * its own LiveData objects, so removing from it leaves the original subscriptions in
         * place.
         */
        fun removeObserveForever(activity: HostActivity?, vm: GeoCodeVM?) {
            if (activity != null) {
                // removeObserver with an observer that was never added does nothing, so calling
                // this before the add, or twice in a row, has no effect.
                vm?.serviceGeocodeFail?.removeObserver(activity.serviceGeoFailOb)
                vm?.tomtomGeocodeFail?.removeObserver(activity.tomtomGeoFailOb)
                vm?.geocodeSuccess?.removeObserver(activity.serviceGeoSuccessOb)
            }
        }
        /**
         * Every pair added here is repeated in the remove overload below; a LiveData added here
         * but left out there stays observed after removal and keeps calling the activity's
         * observer.
         */
        fun addObserveForever(activity: HostActivity?, vm: RegionConfigSwitchVM?) {
            if (activity != null) {
                // 切换请求
                vm?.regionSwitchFail?.observeForever(activity.regionSwitchFailOb)
                vm?.tokenInValid?.observeForever(activity.regionTokenValidOb)
                vm?.regionSwitchSuccess?.observeForever(activity.regionSwitchSuccessOb)

                // 初始化配置 && 更新配置
                vm?.initConfigFail?.observeForever(activity.initConfigFailOb)
                vm?.initConfigSuccess?.observeForever(activity.initConfigSuccessOb)
                vm?.refreshConfigFail?.observeForever(activity.refreshConfigFailOb)
                vm?.refreshConfigSuccess?.observeForever(activity.refreshConfigSuccessOb)

                // fcm信息
                vm?.fcmInfoBean?.observeForever(activity.fcmInfoOb)
                vm?.preLoadDynamicMarker?.observeForever(activity.dynamicMarkerOb)
            }
        }

        /**
         * The eight removals follow the same grouping as the add overload; their order does not
         * matter, since each LiveData tracks its own observers independently.
         */
        fun removeObserveForever(activity: HostActivity?, vm: RegionConfigSwitchVM?) {
            if (activity != null) {
                vm?.regionSwitchFail?.removeObserver(activity.regionSwitchFailOb)
                vm?.tokenInValid?.removeObserver(activity.regionTokenValidOb)
                vm?.regionSwitchSuccess?.removeObserver(activity.regionSwitchSuccessOb)

                vm?.initConfigFail?.removeObserver(activity.initConfigFailOb)
                vm?.initConfigSuccess?.removeObserver(activity.initConfigSuccessOb)
                vm?.refreshConfigFail?.removeObserver(activity.refreshConfigFailOb)
                vm?.refreshConfigSuccess?.removeObserver(activity.refreshConfigSuccessOb)

                vm?.fcmInfoBean?.removeObserver(activity.fcmInfoOb)
                vm?.preLoadDynamicMarker?.removeObserver(activity.dynamicMarkerOb)

            }
        }

        /**
         * Every overload takes a nullable vm, so a call with a literal null in that position
         * matches several overloads and does not compile; a typed variable, even one holding null,
         * selects exactly one.
         */
        fun addObserveForever(activity: HostActivity?, vm: HostVM?) {
            if (activity != null) {
                // Five user-related LiveData fields are observed here, and the remove overload
                // lists the same five pairs.
                vm?.userNotLogin?.observeForever(activity.initUserNotLoginOb)
                vm?.initUserInfoFail?.observeForever(activity.initUserInfoFailOb)
                vm?.initUserInfoSuccess?.observeForever(activity.initUserInfoSuccessOb)
                vm?.refreshUserInfoSuccess?.observeForever(activity.refreshUserInfoSuccessOb)
                vm?.registerReward?.observeForever(activity.registerRewardOb)

            }
        }

        /**
         * Detaches exactly the five observers added above; a field added there without a line here
         * would remain subscribed.
         */
        fun removeObserveForever(activity: HostActivity?, vm: HostVM?) {
            if (activity != null) {
                vm?.userNotLogin?.removeObserver(activity.initUserNotLoginOb)
                vm?.initUserInfoFail?.removeObserver(activity.initUserInfoFailOb)
                vm?.initUserInfoSuccess?.removeObserver(activity.initUserInfoSuccessOb)
                vm?.refreshUserInfoSuccess?.removeObserver(activity.refreshUserInfoSuccessOb)
                vm?.registerReward?.removeObserver(activity.registerRewardOb)

            }
        }

        /**
         * Each LiveData gets its own activity observer, and registering them in this order sets no
         * order of delivery between different LiveData fields.
         */
        fun addObserveForever(activity: HostActivity?, vm: CdbStatusVM?) {
            if (activity != null) {
                vm?.cdbPollFail?.observeForever(activity.cdbPollFailOb)
                vm?.cdbStatusNoChange?.observeForever(activity.cdbStatusNoChangeOb)
                vm?.cdbOrderOver?.observeForever(activity.cdbOrderOverOb)
            }
        }

        /**
         * Mirrors the three registrations of the add overload one to one.
         */
        fun removeObserveForever(activity: HostActivity?, vm: CdbStatusVM?) {
            if (activity != null) {
                vm?.cdbPollFail?.removeObserver(activity.cdbPollFailOb)
                vm?.cdbStatusNoChange?.removeObserver(activity.cdbStatusNoChangeOb)
                vm?.cdbOrderOver?.removeObserver(activity.cdbOrderOverOb)
            }
        }

        /**
         * The three fields are observed independently, so the activity may be notified by any of
         * them, depending on which ones the ViewModel sets.
         */
        fun addObserveForever(activity: HostActivity?, vm: CdbOrderVM?) {
            if (activity != null) {
                vm?.checkCdbUnfinishOrderFail?.observeForever(activity.checkCdbUnFinishOrderFailOb)
                vm?.noCdbOrder?.observeForever(activity.noCdbOrderOb)
                vm?.unFinishCdbOrder?.observeForever(activity.unFinishCdbOrderOb)

            }
        }

        /**
         * Must stay in step with the add overload; the observer field names here are written out
         * again rather than shared, so a rename on the activity side has to be made in both
         * places.
         */
        fun removeObserveForever(activity: HostActivity?, vm: CdbOrderVM?) {
            if (activity != null) {
                vm?.checkCdbUnfinishOrderFail?.removeObserver(activity.checkCdbUnFinishOrderFailOb)
                vm?.noCdbOrder?.removeObserver(activity.noCdbOrderOb)
                vm?.unFinishCdbOrder?.removeObserver(activity.unFinishCdbOrderOb)

            }
        }

        /**
         * Four fields are observed; the last one pairs getDetailSuccess with walkDetailChangeOb,
         * so the LiveData and observer names do not match one to one.
         */
        fun addObserveForever(activity: HostActivity?, vm: WalkStatusVM?) {
            if (activity != null) {
                vm?.statusPollFail?.observeForever(activity.walkStatusPollFailOb)
                vm?.statusNoChange?.observeForever(activity.walkStatusNoChangeOb)
                vm?.statusChange?.observeForever(activity.walkStatusChangeOb)
                vm?.getDetailSuccess?.observeForever(activity.walkDetailChangeOb)
            }
        }

        /**
         * Removes the same four pairs as the add overload, with the same mismatched names on the
         * last line.
         */
        fun removeObserveForever(activity: HostActivity?, vm: WalkStatusVM?) {
            if (activity != null) {
                vm?.statusPollFail?.removeObserver(activity.walkStatusPollFailOb)
                vm?.statusNoChange?.removeObserver(activity.walkStatusNoChangeOb)
                vm?.statusChange?.removeObserver(activity.walkStatusChangeOb)
                vm?.getDetailSuccess?.removeObserver(activity.walkDetailChangeOb)
            }
        }

        /**
         * Three fields, with noWalkTrip observed by noWalkOrderOb; the remove overload uses the
         * same pairing.
         */
        fun addObserveForever(activity: HostActivity?, vm: WalkOrderVM?) {
            if (activity != null) {
                vm?.checkWalkUnFinishOrderFail?.observeForever(activity.checkWalkUnFinishOrderFailOb)
                vm?.noWalkTrip?.observeForever(activity.noWalkOrderOb)
                vm?.unFinishWalkDetail?.observeForever(activity.unFinishWalkDetailOb)
            }
        }

        /**
         * Mirrors the three registrations above; passing a different WalkOrderVM instance leaves
         * the original one still observed.
         */
        fun removeObserveForever(activity: HostActivity?, vm: WalkOrderVM?) {
            if (activity != null) {
                vm?.checkWalkUnFinishOrderFail?.removeObserver(activity.checkWalkUnFinishOrderFailOb)
                vm?.noWalkTrip?.removeObserver(activity.noWalkOrderOb)
                vm?.unFinishWalkDetail?.removeObserver(activity.unFinishWalkDetailOb)
            }
        }

        /**
         * The largest set, with 24 LiveData fields split by blank lines into unlock and
         * active-trip handling, riding-info retry, lock commands and progress, and ride status;
         * the remove overload lists the same 24 pairs.
         */
        fun addObserveForever(activity: HostActivity?, vm: RideUnlockVM?) {
            if (activity != null) {
                vm?.handleUnlockFail?.observeForever(activity.unlockFailOb)
                vm?.showUnlockPb?.observeForever(activity.unlockPbShowOb)
                vm?.resetTemp?.observeForever(activity.unlockResetTempOb)
                vm?.byServiceUnlock?.observeForever(activity.unlockBySAerviceOb)
                vm?.goBleUnlock?.observeForever(activity.unlockGoBleUnlockOb)
                vm?.outTimeGetActiveTrip?.observeForever(activity.unlockOutTimeGetActiveTripOb)
                vm?.haveUnFinishTrip?.observeForever(activity.unlockHaveUnFinishTripOb)
                vm?.deviceHaveUnFinishTrip?.observeForever(activity.unlockDeviceHaveUnFinishTripOb)
                vm?.userBeBanned?.observeForever(activity.unlockUserBeBannedWrapOb)
                // The observer on this line is the activity's regionSwitchExOb, so region handling
                // also receives values from RideUnlockVM, and that link is broken only by the
                // RideUnlockVM remove overload.
                vm?.switchAreaException?.observeForever(activity.regionSwitchExOb)
                vm?.balanceNotEnough?.observeForever(activity.unlockBalanceNotEnoughOb)
                // serviceNotifyTokenInvalidOb is one observer instance registered here and on
                // RideStatusVM, RideOrderVM and BleNotifyServiceVM; each LiveData keeps its own
                // registration, so removing it through one overload leaves it attached to the
                // others until their own remove calls run.
                vm?.serviceNotifyTokenInvalid?.observeForever(activity.serviceNotifyTokenInvalidOb)
                vm?.defaultHandle?.observeForever(activity.unlockDefaultHandleOb)
                vm?.getActiveTripFail?.observeForever(activity.unlockGetActiveTripFailOb)
                vm?.retryGetActiveTrip?.observeForever(activity.unlockRetryGetActiveTripOb)
                vm?.getActiveTripSuccess?.observeForever(activity.unlockGetActiveTripSuccessOb)

                // The riding-info pair sits after the active-trip group in both overloads, so
                // entries can be checked against each other group by group.
                vm?.retryGetRidingTripInfo?.observeForever(activity.retryGetRidingTripInfoOb)
                vm?.obtainRidingInfoSuccess?.observeForever(activity.obtainRindingInfoSuccessOb)

                vm?.goBleCmdLock?.observeForever(activity.bleSendLockCmdOb)
                vm?.showLockPb?.observeForever(activity.showLockPbOb)
                vm?.hideLockPb?.observeForever(activity.hideLockPbOb)
                vm?.toastX?.observeForever(activity.unlockLockToastOb)

                vm?.checkRideStatus?.observeForever(activity.checkRideStatusOb)
                vm?.helmetReturn?.observeForever(activity.helmetReturnOb)
            }
        }

        /**
         * Must match the add overload entry for entry; with 24 pairs, this is where a missed entry
         * is easiest to overlook and would leave a stale subscription.
         */
        fun removeObserveForever(activity: HostActivity?, vm: RideUnlockVM?) {
            if (activity != null) {
                vm?.handleUnlockFail?.removeObserver(activity.unlockFailOb)
                vm?.showUnlockPb?.removeObserver(activity.unlockPbShowOb)
                vm?.resetTemp?.removeObserver(activity.unlockResetTempOb)
                vm?.byServiceUnlock?.removeObserver(activity.unlockBySAerviceOb)
                vm?.goBleUnlock?.removeObserver(activity.unlockGoBleUnlockOb)
                vm?.outTimeGetActiveTrip?.removeObserver(activity.unlockOutTimeGetActiveTripOb)
                vm?.haveUnFinishTrip?.removeObserver(activity.unlockHaveUnFinishTripOb)
                vm?.deviceHaveUnFinishTrip?.removeObserver(activity.unlockDeviceHaveUnFinishTripOb)
                // The observer field name keeps its spelling from the add overload, which is
                // required because the field is looked up by that name.
                vm?.userBeBanned?.removeObserver(activity.unlockUserBeBannedWrapOb)
                vm?.switchAreaException?.removeObserver(activity.regionSwitchExOb)
                vm?.balanceNotEnough?.removeObserver(activity.unlockBalanceNotEnoughOb)
                vm?.serviceNotifyTokenInvalid?.removeObserver(activity.serviceNotifyTokenInvalidOb)
                vm?.defaultHandle?.removeObserver(activity.unlockDefaultHandleOb)
                vm?.getActiveTripFail?.removeObserver(activity.unlockGetActiveTripFailOb)
                vm?.retryGetActiveTrip?.removeObserver(activity.unlockRetryGetActiveTripOb)
                vm?.getActiveTripSuccess?.removeObserver(activity.unlockGetActiveTripSuccessOb)
                vm?.retryGetRidingTripInfo?.removeObserver(activity.retryGetRidingTripInfoOb)
                vm?.obtainRidingInfoSuccess?.removeObserver(activity.obtainRindingInfoSuccessOb)

                vm?.goBleCmdLock?.removeObserver(activity.bleSendLockCmdOb)
                vm?.showLockPb?.removeObserver(activity.showLockPbOb)
                vm?.hideLockPb?.removeObserver(activity.hideLockPbOb)
                vm?.toastX?.removeObserver(activity.unlockLockToastOb)

                vm?.checkRideStatus?.removeObserver(activity.checkRideStatusOb)
                vm?.helmetReturn?.removeObserver(activity.helmetReturnOb)

            }
        }

        /**
         * Seven fields, including the shared token-invalid observer; registering it here adds a
         * separate subscription on this ViewModel's own LiveData.
         */
        fun addObserveForever(activity: HostActivity?, vm: RideStatusVM?) {
            if (activity != null) {
                vm?.ridePollStatusFail?.observeForever(activity.ridePollStatusFailOb)
                vm?.serviceNotifyTokenInvalid?.observeForever(activity.serviceNotifyTokenInvalidOb)
                vm?.rideStatusNoChange?.observeForever(activity.rideStatusNoChangeOb)
                vm?.rideScooterWarn?.observeForever(activity.scooterWarnOb)
                vm?.rideStatusChange?.observeForever(activity.rideStatusChangeOb)
                vm?.getEndTripDetailFail?.observeForever(activity.getEndTripDetailFailOb)
                vm?.getEndTripDetailSuccess?.observeForever(activity.getEndTripDetailSuccessOb)

            }
        }

        /**
         * Removing the shared token-invalid observer here affects only RideStatusVM's LiveData,
         * not the other ViewModels that use the same observer.
         */
        fun removeObserveForever(activity: HostActivity?, vm: RideStatusVM?) {
            if (activity != null) {
                vm?.ridePollStatusFail?.removeObserver(activity.ridePollStatusFailOb)
                vm?.serviceNotifyTokenInvalid?.removeObserver(activity.serviceNotifyTokenInvalidOb)
                vm?.rideStatusNoChange?.removeObserver(activity.rideStatusNoChangeOb)
                vm?.rideScooterWarn?.removeObserver(activity.scooterWarnOb)
                vm?.rideStatusChange?.removeObserver(activity.rideStatusChangeOb)
                vm?.getEndTripDetailFail?.removeObserver(activity.getEndTripDetailFailOb)
                vm?.getEndTripDetailSuccess?.removeObserver(activity.getEndTripDetailSuccessOb)
            }
        }

        /**
         * Eight fields; token problems reach the activity through two observers here,
         * checkUnFinishRideFindTokenInvalidOb and the shared serviceNotifyTokenInvalidOb.
         */
        fun addObserveForever(activity: HostActivity?, vm: RideOrderVM?) {
            if (activity != null) {
                vm?.checkUnFinishRideFail?.observeForever(activity.checkUnFinishRideFailOb)
                vm?.checkUnFinishRideFindTokenInvalid?.observeForever(activity.checkUnFinishRideFindTokenInvalidOb)
                vm?.serviceNotifyTokenInvalid?.observeForever(activity.serviceNotifyTokenInvalidOb)
                vm?.checkUnFinishRideNo?.observeForever(activity.checkUnFinishRideNoOb)
                vm?.checkHaveUnFinishRide?.observeForever(activity.checkHaveUnFinishRideOb)
                vm?.unFinishRideDetail?.observeForever(activity.unFinishRideDetailOb)
                vm?.getTempParkingFail?.observeForever(activity.getTempParkingFailOb)
                vm?.getTempParkingSuccess?.observeForever(activity.getTempParkingSuccessOb)

            }
        }

        /**
         * Mirrors the eight registrations above, including the shared token-invalid observer.
         */
        fun removeObserveForever(activity: HostActivity?, vm: RideOrderVM?) {
            if (activity != null) {
                vm?.checkUnFinishRideFail?.removeObserver(activity.checkUnFinishRideFailOb)
                vm?.checkUnFinishRideFindTokenInvalid?.removeObserver(activity.checkUnFinishRideFindTokenInvalidOb)
                vm?.serviceNotifyTokenInvalid?.removeObserver(activity.serviceNotifyTokenInvalidOb)
                vm?.checkUnFinishRideNo?.removeObserver(activity.checkUnFinishRideNoOb)
                vm?.checkHaveUnFinishRide?.removeObserver(activity.checkHaveUnFinishRideOb)
                vm?.unFinishRideDetail?.removeObserver(activity.unFinishRideDetailOb)
                vm?.getTempParkingFail?.removeObserver(activity.getTempParkingFailOb)
                vm?.getTempParkingSuccess?.removeObserver(activity.getTempParkingSuccessOb)
            }
        }

        /**
         * Five device-related fields; the last two pair the unlock-command LiveData with the
         * activity's Ble-named observers, and the remove overload uses the same pairs.
         */
        fun addObserveForever(activity: HostActivity?, vm: DeviceInfoVM?) {
            if (activity != null) {
                vm?.lockInfoBean?.observeForever(activity.lockInfoOb)
                vm?.restoreFactorySuccess?.observeForever(activity.restoreFactoryOb)
                vm?.hubIotSetSuccess?.observeForever(activity.hubIotSetOb)
                vm?.getUnlockCmdFail?.observeForever(activity.getBleUnlockCmdFailOb)
                vm?.getUnlockCmdSuccess?.observeForever(activity.getBleUnlockCmdSuccessOb)

            }
        }

        /**
         * Detaches the same five observers; if vm is null, nothing is removed and any earlier
         * subscriptions on the real instance remain.
         */
        fun removeObserveForever(activity: HostActivity?, vm: DeviceInfoVM?) {
            if (activity != null) {
                vm?.lockInfoBean?.removeObserver(activity.lockInfoOb)
                vm?.restoreFactorySuccess?.removeObserver(activity.restoreFactoryOb)
                vm?.hubIotSetSuccess?.removeObserver(activity.hubIotSetOb)
                vm?.getUnlockCmdFail?.removeObserver(activity.getBleUnlockCmdFailOb)
                vm?.getUnlockCmdSuccess?.removeObserver(activity.getBleUnlockCmdSuccessOb)
            }
        }

        /**
         * Seven fields for unlock and lock notifications; bleUnLockNotifyFailTry is observed by
         * bleUnLockNotifyReTryOb, a name pairing that the remove overload repeats.
         */
        fun addObserveForever(activity: HostActivity?, vm: BleNotifyServiceVM?) {
            if (activity != null) {
                vm?.bleUnLockTokenInvalid?.observeForever(activity.bleUnLockTokenInvalidOb)
                vm?.bleUnLockNotifyFailTry?.observeForever(activity.bleUnLockNotifyReTryOb)
                vm?.bleUnLockNotifyFail?.observeForever(activity.bleUnLockNotifyFailOb)
                // The fourth registration of the shared token-invalid observer in this class.
                vm?.serviceNotifyTokenInvalid?.observeForever(activity.serviceNotifyTokenInvalidOb)
                vm?.bleUnLockNotifySuccess?.observeForever(activity.bleUnLockNotifySuccessOb)
                vm?.bleLockNotifyServiceSuccess?.observeForever(activity.bleLockNotifySuccessOb)
                vm?.bleLockNotifyServiceFail?.observeForever(activity.bleLockNotifyFailOb)

            }
        }

        /**
         * Final remove overload; as with the others, it has to be called with the same ViewModel
         * instance that was passed to the matching add.
         */
        fun removeObserveForever(activity: HostActivity?, vm: BleNotifyServiceVM?) {
            if (activity != null) {
                vm?.bleUnLockTokenInvalid?.removeObserver(activity.bleUnLockTokenInvalidOb)
                vm?.bleUnLockNotifyFailTry?.removeObserver(activity.bleUnLockNotifyReTryOb)
                vm?.bleUnLockNotifyFail?.removeObserver(activity.bleUnLockNotifyFailOb)
                // Detaches the shared observer from this ViewModel only; it stays on any other
                // ViewModel whose remove overload has not yet been called.
                vm?.serviceNotifyTokenInvalid?.removeObserver(activity.serviceNotifyTokenInvalidOb)
                vm?.bleUnLockNotifySuccess?.removeObserver(activity.bleUnLockNotifySuccessOb)
                vm?.bleLockNotifyServiceSuccess?.removeObserver(activity.bleLockNotifySuccessOb)
                vm?.bleLockNotifyServiceFail?.removeObserver(activity.bleLockNotifyFailOb)
            }
        }
    }
}
