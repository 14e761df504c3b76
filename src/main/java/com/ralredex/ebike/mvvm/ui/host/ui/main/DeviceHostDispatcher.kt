/*
 * Routes host-screen events about device search, connection results, place selection, reservation
 * timeout, ads and lock info to the content fragment, LockCache, HostNetHelp, IntentRouter and
 * ShareEventHelper. Every entry point returns at once for a null activity, then gates its work on
 * isLoggedIn or isAppReady. Several handlers act on a pending value and then store a cleared value
 * back through ShareEventHelper.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.AdInfo
import com.ralredex.ebike.bean.data.FindDeviceBean
import com.ralredex.ebike.bean.data.LockInfo
import com.ralredex.ebike.fragment.ContentFragment
import com.ralredex.ebike.mvvm.ui.main.IntentRouter
import com.ralredex.ebike.mvvm.ui.main.ReserveCountDownControl
import com.ralredex.lib_base.bean.PlaceInfo

import app.common.ShareEventHelper
import app.bean.EventPoster
import app.storage2.LockCache

class DeviceHostDispatcher {

    companion object {

        /**
         * Does nothing when reset is false. When it is true, stopContentUpdate runs first and
         * false is then passed to setResetSixth, even if stopContentUpdate skipped the fragment
         * because the app was not ready or the fragment was null.
         */
        fun resetContent(mActivity: BaseActivity?,
                         contentFragment: ContentFragment?,
                         reset: Boolean) {
            if (mActivity == null) return
            if (reset) {
                stopContentUpdate(mActivity, contentFragment)
                ShareEventHelper.setResetSixth(mActivity, false)
            }
        }

        fun handlePlaceSelected(mActivity: BaseActivity?,
                                contentFragment: ContentFragment?,
                                placeInfo: PlaceInfo?) {
            if (mActivity == null) return
            // A PlaceInfo is acted on only if it is non-null, flagged valid and the user is logged
            // in. Afterwards a new empty PlaceInfo replaces the stored one.
            if (placeInfo != null && placeInfo.valid && mActivity.isLoggedIn()) {
                moveToPlace(mActivity, contentFragment, placeInfo)
                ShareEventHelper.setPlaceInfo(mActivity, PlaceInfo())
            }
        }

        fun handleReserveOver(mActivity: BaseActivity?,
                              contentFragment: ContentFragment?,
                              mReserveCountDownControl: ReserveCountDownControl?,
                              over: Boolean) {
            if (mActivity == null) return
            if (over) {
                // The timer is cancelled and the remaining time forced to "00:00" only when over
                // is true and the app is ready.
                if (mActivity.isAppReady()) {
                    mReserveCountDownControl?.cancelTimer()
                    IntentRouter.impl.showRemainTime(contentFragment, "00:00", false)
                }
            }
        }

        /**
         * Two overloads share this name. This one forwards the bean to requestFindDevice for a
         * logged-in user; the one below clears the BLE reset entry on success.
         */
        fun handleConnectionResult(activity: BaseActivity?,
                                   mDeviceInfoVM: DeviceInfoVM?,
                                   bean: FindDeviceBean?) {
            if (activity == null) return
            if (activity.isLoggedIn()) {
                HostNetHelp.requestFindDevice(activity, bean, mDeviceInfoVM)
            }
        }

        fun handleConnectionResult(activity: BaseActivity?, success: Boolean) {
            if (activity == null) return
            if (success && activity.isAppReady()) {
                LockCache.getInstance().clearBleReset(activity)
            }
        }

        fun handleModemChargeResult(activity: BaseActivity?, success: Boolean) {
            if (activity == null) return
            if (success && activity.isAppReady()) {
                LockCache.getInstance().clearModemChargeVoltage(activity)
            }
        }

        fun showAdInfo(activity: BaseActivity?,
                       contentFragment: ContentFragment?,
                       adInfo: AdInfo?) {
            if (activity != null) {
                // The flag is set for any non-null activity, before the readiness check. When
                // adInfo is null, the tip, banner and button are each passed on as null.
                MainFlagHolder.setFlag(true)

                if (activity.isAppReady()) {
                    activity.dispatchAdTip(adInfo?.tip)
                    EventPoster.postAdBanner(adInfo?.banner)
                    IntentRouter.impl.showButtonInfo(contentFragment, adInfo?.button)
                }
            }

        }

        fun showLockInfo(activity: BaseActivity?, lockInfo: LockInfo?) {
            if (activity == null) return

            if (activity.isAppReady()) {
                LockCache.getInstance().saveLockInfo(lockInfo, activity)
            }
        }

        fun moveToPlace(mActivity: BaseActivity, contentFragment: ContentFragment?, placeInfo: PlaceInfo) {
            if (mActivity.isAppReady() && contentFragment != null) {
                // Latitude and longitude are converted with toString before the route refresh.
                contentFragment.refreshRouteByLatLng(placeInfo.lat.toString(), placeInfo.lng.toString())
            }
        }

        fun stopContentUpdate(mActivity: BaseActivity?, contentFragment: ContentFragment?) {
            if (mActivity == null) return

            if (mActivity.isAppReady() && contentFragment != null) {
                contentFragment.onHomeSearchClick()
            }
        }

    }

}
