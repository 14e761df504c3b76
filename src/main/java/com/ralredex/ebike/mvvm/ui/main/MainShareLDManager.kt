/*
 * Attaches and detaches a MainActivity's five observer fields to LiveData on a ShareViewModel
 * taken from an app-level provider, using observeForever so updates arrive whatever the lifecycle
 * state is. Each add needs a later removeObserveForever, because forever observers stay attached
 * until removed. A null activity makes both calls do nothing.
 */
package com.ralredex.ebike.mvvm.ui.main

import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel

class MainShareLDManager {

    companion object {

        fun addObserveForever(activity: MainActivity?) {
            if (activity == null) {
                return
            }
            val appViewModelProvider = AppViewModelManager.getAppViewModelProvider(activity)
            val shareViewModel = appViewModelProvider.get(ShareViewModel::class.java)
            shareViewModel.releaseBleRes.observeForever(activity.releaseBleResOb)
            shareViewModel.findDevice.observeForever(activity.findDeviceObserver)
            shareViewModel.outOperateMark.observeForever(activity.outOperateAreaOb)
            shareViewModel.notifyWatch.observeForever(activity.notifyWatchOb)
            shareViewModel.notifyWatchFree.observeForever(activity.notifyWatchFreeOb)
        }

        fun removeObserveForever(activity: MainActivity?) {
            if (activity == null) {
                return
            }
            val appViewModelProvider = AppViewModelManager.getAppViewModelProvider(activity)
            // Removal works only if this provider returns the same ShareViewModel instance that
            // the add call registered on.
            val shareViewModel = appViewModelProvider.get(ShareViewModel::class.java)
            shareViewModel.releaseBleRes.removeObserver(activity.releaseBleResOb)
            shareViewModel.findDevice.removeObserver(activity.findDeviceObserver)
            shareViewModel.outOperateMark.removeObserver(activity.outOperateAreaOb)
            shareViewModel.notifyWatch.removeObserver(activity.notifyWatchOb)
            shareViewModel.notifyWatchFree.removeObserver(activity.notifyWatchFreeOb)
        }
    }
}
