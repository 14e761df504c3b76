/*
 * Attaches and detaches MainActivity's five observer fields to the matching LiveData of the
 * ShareViewModel fetched through AppViewModelManager's provider for that activity. The observers
 * use observeForever, so they are not bound to any lifecycle and stay active until
 * unregisterObservers removes them. Calls must therefore be paired, and each observer field must
 * hold the same object at both calls, or removal misses it. Both methods do nothing for a null
 * activity.
 */
package com.ralredex.ebike.mvvm.ui.main

import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel

object ObserverBinder {
    @JvmField
    val helper = Helper()

    class Helper {
        fun registerObservers(activity: MainActivity?) {
            if (activity != null) {
                val shareViewModel = AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java)
                shareViewModel.lockLiveData.observeForever(activity.lockObserver)
                shareViewModel.deviceFoundLiveData.observeForever(activity.deviceFoundObserver)
                shareViewModel.suspendLiveData.observeForever(activity.suspendObserver)
                shareViewModel.countLiveData.observeForever(activity.countObserver)
                shareViewModel.pauseLiveData.observeForever(activity.pauseObserver)
            }
        }

        fun unregisterObservers(activity: MainActivity?) {
            if (activity != null) {
                val shareViewModel = AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java)
                shareViewModel.lockLiveData.removeObserver(activity.lockObserver)
                shareViewModel.deviceFoundLiveData.removeObserver(activity.deviceFoundObserver)
                shareViewModel.suspendLiveData.removeObserver(activity.suspendObserver)
                shareViewModel.countLiveData.removeObserver(activity.countObserver)
                shareViewModel.pauseLiveData.removeObserver(activity.pauseObserver)
            }
        }
    }
}
