/*
 * Connects HostActivity's observer fields to the LiveData fields of a ShareViewModel and
 * disconnects them again. Both functions get the view model from AppViewModelManager's provider
 * for the activity and touch the same 40 fields, pairing each LiveData with the activity observer
 * of the matching name. Registration uses observeForever, so nothing detaches on its own, and
 * removeShareViewModelObservers has to be called to stop delivery. A null activity makes both
 * functions do nothing.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel

/**
 * Manages ShareViewModel observer registration and teardown.
 */
class ShareViewModelObserver {

    companion object {
        /**
         * Register all ShareViewModel observers.
         */
        // ================== ViewModel 监听 ==================
        fun observeShareViewModel(activity: HostActivity?) {
            if (activity != null) {
                // removeObserver only detaches from the instance the observer was added to, so
                // this lookup and the one in removeShareViewModelObservers must resolve to the
                // same ShareViewModel.
                val shareViewModel = AppViewModelManager
                    .getProvider(activity)[ShareViewModel::class.java]
                // observeForever binds these observers to no lifecycle: they stay active, and keep
                // the activity reachable, until they are removed. If a value was already set,
                // LiveData hands it to the observer right away, so a flag left true earlier fires
                // its handler during registration. LiveData requires these calls on the main
                // thread.
                shareViewModel.geoCodeToggle.observeForever(activity.geoCodeToggleObserver)
                shareViewModel.regionLatLng.observeForever(activity.regionLatLngObserver)
                shareViewModel.switchArea.observeForever(activity.switchAreaObserver)
                shareViewModel.bleLedLock.observeForever(activity.bleLedLockObserver)
                shareViewModel.orderQuery.observeForever(activity.orderQueryObserver)
                shareViewModel.userRefresh.observeForever(activity.userRefreshObserver)
                shareViewModel.resetAlt.observeForever(activity.resetAltObserver)
                shareViewModel.orderOver.observeForever(activity.orderOverObserver)
                shareViewModel.rentSuccess.observeForever(activity.rentSuccessObserver)
                shareViewModel.queryEnd.observeForever(activity.queryEndObserver)
                shareViewModel.walkAlt.observeForever(activity.walkAltObserver)
                shareViewModel.walkEnd.observeForever(activity.walkEndObserver)
                shareViewModel.disconnectAlt.observeForever(activity.disconnectAltObserver)
                shareViewModel.unlockWrap.observeForever(activity.unlockWrapObserver)
                shareViewModel.rentTimeOut.observeForever(activity.rentTimeOutObserver)
                shareViewModel.rideStop.observeForever(activity.rideStopObserver)
                shareViewModel.walkFlagTwo.observeForever(activity.walkFlagTwoObserver)
                shareViewModel.statusQuery.observeForever(activity.statusQueryObserver)
                shareViewModel.noOrder.observeForever(activity.noOrderObserver)
                shareViewModel.rideFlagThree.observeForever(activity.rideFlagThreeObserver)
                shareViewModel.geoFlag.observeForever(activity.geoFlagObserver)

                // LiveData ignores an observer that is already registered with observeForever, so
                // calling this function a second time adds no duplicate callbacks.
                shareViewModel.bleCmdInfo.observeForever(activity.bleCmdInfoObserver)
                shareViewModel.bleNotifyError.observeForever(activity.bleNotifyErrorObserver)
                shareViewModel.newOrderId.observeForever(activity.newOrderIdObserver)
                shareViewModel.releaseAlt.observeForever(activity.releaseAltObserver)
                shareViewModel.orderDetail.observeForever(activity.orderDetailObserver)
                shareViewModel.killAlt.observeForever(activity.killAltObserver)
                shareViewModel.connAltTwo.observeForever(activity.connAltTwoObserver)

                shareViewModel.resultCode.observeForever(activity.resultCodeObserver)
                shareViewModel.bleFlag.observeForever(activity.bleFlagObserver)
                shareViewModel.ledFlag.observeForever(activity.ledFlagObserver)
                shareViewModel.bleNotifyMsg.observeForever(activity.bleNotifyMsgObserver)
                shareViewModel.bleDeny.observeForever(activity.bleDenyObserver)
                shareViewModel.connAlt.observeForever(activity.connAltObserver)
                shareViewModel.errorString.observeForever(activity.errorStringObserver)
                shareViewModel.bleGrant.observeForever(activity.bleGrantObserver)
                shareViewModel.regainFail.observeForever(activity.regainFailObserver)
                shareViewModel.checkOrderAlt.observeForever(activity.checkOrderAltObserver)
                shareViewModel.orderDetailUpdate.observeForever(activity.orderDetailUpdateObserver)
                // The 40 registrations match the 40 removals one to one and in the same order, so
                // a new field needs a line in both functions.
                shareViewModel.orderScan.observeForever(activity.orderScanObserver)
            }
        }

        /**
         * Unregister all ShareViewModel observers.
         */
        fun removeShareViewModelObservers(activity: HostActivity?) {
            // Each removal must pass the same observer object that was registered. If an observer
            // field of the activity has been replaced since registration, the old observer stays
            // attached.
            if (activity != null) {
                val shareViewModel = AppViewModelManager
                    .getProvider(activity)[ShareViewModel::class.java]
                shareViewModel.geoCodeToggle.removeObserver(activity.geoCodeToggleObserver)
                shareViewModel.regionLatLng.removeObserver(activity.regionLatLngObserver)
                shareViewModel.switchArea.removeObserver(activity.switchAreaObserver)
                shareViewModel.bleLedLock.removeObserver(activity.bleLedLockObserver)
                shareViewModel.orderQuery.removeObserver(activity.orderQueryObserver)
                shareViewModel.userRefresh.removeObserver(activity.userRefreshObserver)
                shareViewModel.resetAlt.removeObserver(activity.resetAltObserver)
                shareViewModel.orderOver.removeObserver(activity.orderOverObserver)
                shareViewModel.rentSuccess.removeObserver(activity.rentSuccessObserver)
                shareViewModel.queryEnd.removeObserver(activity.queryEndObserver)
                shareViewModel.walkAlt.removeObserver(activity.walkAltObserver)
                shareViewModel.walkEnd.removeObserver(activity.walkEndObserver)
                shareViewModel.disconnectAlt.removeObserver(activity.disconnectAltObserver)
                shareViewModel.unlockWrap.removeObserver(activity.unlockWrapObserver)
                shareViewModel.rentTimeOut.removeObserver(activity.rentTimeOutObserver)
                shareViewModel.rideStop.removeObserver(activity.rideStopObserver)
                shareViewModel.walkFlagTwo.removeObserver(activity.walkFlagTwoObserver)
                shareViewModel.statusQuery.removeObserver(activity.statusQueryObserver)
                shareViewModel.noOrder.removeObserver(activity.noOrderObserver)
                shareViewModel.rideFlagThree.removeObserver(activity.rideFlagThreeObserver)
                shareViewModel.geoFlag.removeObserver(activity.geoFlagObserver)

                // Removing an observer that was never added has no effect, so calling this before
                // observeShareViewModel, or twice, changes nothing.
                shareViewModel.bleCmdInfo.removeObserver(activity.bleCmdInfoObserver)
                shareViewModel.bleNotifyError.removeObserver(activity.bleNotifyErrorObserver)
                shareViewModel.newOrderId.removeObserver(activity.newOrderIdObserver)
                shareViewModel.releaseAlt.removeObserver(activity.releaseAltObserver)
                shareViewModel.orderDetail.removeObserver(activity.orderDetailObserver)
                shareViewModel.killAlt.removeObserver(activity.killAltObserver)
                shareViewModel.connAltTwo.removeObserver(activity.connAltTwoObserver)

                shareViewModel.resultCode.removeObserver(activity.resultCodeObserver)
                shareViewModel.bleFlag.removeObserver(activity.bleFlagObserver)
                shareViewModel.ledFlag.removeObserver(activity.ledFlagObserver)
                shareViewModel.bleNotifyMsg.removeObserver(activity.bleNotifyMsgObserver)
                shareViewModel.bleDeny.removeObserver(activity.bleDenyObserver)
                shareViewModel.connAlt.removeObserver(activity.connAltObserver)
                shareViewModel.errorString.removeObserver(activity.errorStringObserver)
                shareViewModel.bleGrant.removeObserver(activity.bleGrantObserver)
                shareViewModel.regainFail.removeObserver(activity.regainFailObserver)
                shareViewModel.checkOrderAlt.removeObserver(activity.checkOrderAltObserver)
                shareViewModel.orderDetailUpdate.removeObserver(activity.orderDetailUpdateObserver)
                // After this last removal the activity's observers receive no more values from
                // this view model.
                shareViewModel.orderScan.removeObserver(activity.orderScanObserver)
            }
        }
    }
}
