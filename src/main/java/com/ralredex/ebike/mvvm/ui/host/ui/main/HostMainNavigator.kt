/*
 * Turns share-event emissions seen by the host screen into navigation, dialogs, map updates and
 * content-fragment calls, and then usually resets the flag that triggered them through
 * ShareEventHelper. Every function first needs a non-null activity; most then need isAppReady() or
 * isLoggedIn(), and Boolean-fed ones need the value to be true. Many branch on
 * activity.subclassName: an activity outside the named hosts finishes itself and leaves the flag
 * set, while a named host clears or hands on the flag. parseLatLng and handleTag are local
 * helpers: the first turns a "lat,lng" string into converted coordinates for refreshParkTarget,
 * and the second maps push tags to refresh flags.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import analytics.AnalyticsManager
import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.activity.GuidePagerActivity
import com.ralredex.ebike.activity.ScooterGuidePagerActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.temp.DefaultHandleWrap
import com.ralredex.ebike.bean.data.temp.HomeACWrap
import com.ralredex.ebike.bean.data.temp.HomeNotifyWrap
import com.ralredex.ebike.bean.data.temp.LockStatusWrap
import com.ralredex.ebike.fragment.ContentFragment
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.login.UnLoginNewActivity
import com.ralredex.ebike.mvp.parkstatus.ParkingStatusActivity
import com.ralredex.ebike.protablebattery.mvp.over.OverOrderActivity
import com.ralredex.lib_base.bean.PlaceInfo
import app.common.ActivityStackManager
import app.common.CityConfig
import app.common.Navigator
import app.common.ShareEventHelper
import geo.CoordinateConverter
import map.service.MapManager
import app.map7.MapServiceLocator
import app.navigation.AppNavigator
import com.ralredex.ebike.global.FcmPushHelp
import app.ui.panel.TopPanelHelper
import app.bean.EventPoster
import app.config.AppConfigStore
import app.storage2.PrefsStore
import app.util5.EventBusHelper

/**
 * Holds no instance state; callers use the companion functions directly.
 */
class HostMainNavigator {

    companion object {

        // ===== ContentFragment =====
        fun resetFragment(activity: BaseActivity?, mContentFragment: ContentFragment?, value: Boolean) {
            // A null fragment makes this a no-op, even when the flag is true.
            if (activity != null && value && activity.isAppReady() && mContentFragment != null) {
                mContentFragment.stopAllRequests()
            }
        }

        // ===== 重置锁状态 =====
        fun resetLockStatus(activity: BaseActivity?, mContentFragment: ContentFragment?, mHandlerMessage: Handler?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                // The scheduled refresh on the handler is cancelled first, then an empty
                // LockStatusWrap is published and the fragment's dialogs are dismissed; a null
                // fragment skips only the dismissal.
                MessageScheduler.cancelRefresh(mHandlerMessage)
                ShareEventHelper.setLockStatus(activity, LockStatusWrap())
                mContentFragment?.dismissAllDialog()
            }
        }

        // ===== 行程详情跳转逻辑 =====
        fun showTripDetail(activity: BaseActivity?, tripInfo: SpecifiedTripInfo) {
            // The page opens only when neither named trip-detail activity is on top, so a repeat
            // emission while one is shown opens nothing; the check is by activity name string.
            if (activity != null && activity.isLoggedIn() &&
                !ActivityStackManager.getInstance().isTopActivity("GoogleTripDetailActivity") &&
                !ActivityStackManager.getInstance().isTopActivity("GaodeTripDetailActivity")
            ) {
                Navigator.openTripDetail(activity, tripInfo)
            }
        }

        // ===== 返回处理 =====
        fun handleBack(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isLoggedIn()) {
                // HostActivity and MainActivity clear BackAlt; any other subclass finishes itself
                // and leaves the flag unchanged.
                when (activity.subclassName) {
                    "HostActivity", "MainActivity" -> {
                        ShareEventHelper.setBackAlt(activity, false)
                    }
                    else -> {
                        activity.finish()
                    }
                }
            }
        }

        // ===== ContentFragment：设置行程 =====
        fun showTripInContent(activity: BaseActivity?, mContentFragment: ContentFragment?, tripInfo: SpecifiedTripInfo) {
            // Unlike the Boolean handlers, this runs for every trip info it receives while logged
            // in with a fragment.
            if (activity != null && activity.isLoggedIn() && mContentFragment != null) {
                mContentFragment.showSpecifiedTrip(tripInfo)
            }
        }

        // ===== HomeAC =====
        fun handleHomeAc(activity: BaseActivity?, homeACWrap: HomeACWrap) {
            if (activity != null && homeACWrap.needHandle && activity.isLoggedIn()) {
                // A non-host activity finishes and returns before any flag is touched.
                if ("HostActivity" != activity.subclassName) {
                    activity.finish()
                    return
                }
                // The handled wrapper is passed on to HomeAcAlt, then a new HomeACWrap is posted
                // to HomeAc in place of the handled one.
                ShareEventHelper.setHomeAcAlt(activity, homeACWrap)
                ShareEventHelper.setHomeAc(activity, HomeACWrap())
            }
        }

        // ===== HomeNotify =====
        fun handleHomeNotify(activity: BaseActivity?, homeNotifyWrap: HomeNotifyWrap) {
            if (activity != null && homeNotifyWrap.needHandle && activity.isLoggedIn()) {
                // Same pattern as handleHomeAc: non-host activities finish; the host passes the
                // wrapper on to the Alt flag and posts a new one.
                if ("HostActivity" != activity.subclassName) {
                    activity.finish()
                    return
                }
                ShareEventHelper.setHomeNotifyAlt(activity, homeNotifyWrap)
                ShareEventHelper.setHomeNotify(activity, HomeNotifyWrap())
            }
        }

        // ===== HomeState =====
        fun handleHomeState(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isLoggedIn()) {
                if ("HostActivity" != activity.subclassName) {
                    activity.finish()
                    return
                }
                // Only the host reaches here: it raises HomeStateAlt and clears ShowFourth.
                ShareEventHelper.setHomeStateAlt(activity, true)
                ShareEventHelper.setShowFourth(activity, false)
            }
        }

        // ===== 引导页 =====
        fun showHowToUse(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                // The click is logged before the region check, so it is recorded even when no
                // guide page opens.
                AnalyticsManager.getInstance().logEvent(activity, "CLICK_MY_HOW_TO_USE_LI", null)
                val regionType = CityConfig.getInstance().getRegionType()
                // Region 1 and 2 open different guide pages, 3 posts a stop-service event, and any
                // other value does nothing; the flag is cleared in every case.
                if (regionType == 1) {
                    activity.startActivityIfExists(GuidePagerActivity::class.java, null)
                } else if (regionType == 2) {
                    activity.startActivityIfExists(ScooterGuidePagerActivity::class.java, null)
                } else if (regionType == 3) {
                    EventPoster.postStopService()
                }
                ShareEventHelper.showHowToUse(activity, false)
            }
        }

        fun showNoticeDialog(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                // If regionControl is null, the ?. skips the dialog and no flag is reset.
                activity.regionControl?.showNoticeDialog()
            }
        }

        fun showTipsDialog(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                activity.userControl?.showTipDialog()
            }
        }

        fun showPrimaryView(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                // Only the activity's user reset is dispatched; no flag is cleared here.
                activity.dispatchUserReset()
            }
        }

        fun showSetting(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                // The settings URL from AppConfigStore is passed to the web opener as it is.
                AppNavigator.openWebUrl(AppConfigStore.getInstance().settingUrl, activity)
            }
        }

        // ===== 登录页 =====
        fun openLogin(activity: BaseActivity?, status: Boolean) {
            if (activity != null && status && activity.isAppReady()) {
                // StartAlt is reset to false after the launch attempt.
                activity.startActivityIfExists(UnLoginNewActivity::class.java, null)
                ShareEventHelper.setStartAlt(activity, false)
            }
        }

        // ===== 停车状态页 =====
        fun openParkingStatus(activity: BaseActivity?, value: Boolean) {
            // The parking page opens only while logged in, with a positive stored trip id, and
            // when it is not already on top; e.g. with trip id 0 the else branch runs and
            // StartSecond is just cleared.
            if (activity != null && value &&
                activity.isLoggedIn() &&
                PrefsStore.getInstance().getTripId(activity) > 0 &&
                !ActivityStackManager.getInstance().isTopActivity("ParkingStatusActivity")
            ) {
                activity.startActivityIfExists(ParkingStatusActivity::class.java, null)
                ShareEventHelper.setStartSecond(activity, false)
            } else if (activity != null && value) {
                ShareEventHelper.setStartSecond(activity, false)
            }
        }

        fun clearPendingState(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isLoggedIn()) {
                // Runs the FCM push action first, then clears StartThird.
                FcmPushHelp.fcmPushAction(activity)
                ShareEventHelper.setStartThird(activity, false)
            }
        }

        // ===== Toast =====
        fun showToast(activity: BaseActivity?, msg: String?) {
            // A null or empty message is ignored. Otherwise the message is cleared whether or not
            // it is shown, so each message is used up once.
            if (activity != null && !TextUtils.isEmpty(msg)) {
                if (!activity.isAppReady()) {
                    ShareEventHelper.setMsg(activity, "")
                    return
                }
                // Joining with "" gives a String from the nullable parameter; the isEmpty check
                // above has already ruled out null.
                activity.showToast("" + msg)
                ShareEventHelper.setMsg(activity, "")
            }
        }

        // ===== 未登录 =====
        fun handleShareVm(mActivity: BaseActivity?, mHostShareVM: HostShareVM?) {
            // Fires only for an activity that is ready but not logged in.
            if (mActivity != null && mActivity.isAppReady() && !mActivity.isLoggedIn()) {
                ShareEventHelper.setNotLogin(mActivity, true)
            }
        }

        // ===== AddEvent =====
        fun handleAddState(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                // Adds the family KML layer and clears AddNoop; clearRoute removes the same layer.
                MapServiceLocator.getInstance().addFamilyKml()
                ShareEventHelper.setAddNoop(activity, false)
            }
        }

        // ===== 页面返回处理 =====
        fun handleBackState(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isLoggedIn()) {
                // The three named home activities clear Back, and others finish. When not logged
                // in, the else-if branch still clears Back without finishing.
                when (activity.subclassName) {
                    "HostActivity",
                    "MainActivity",
                    "ProtableBatteryHomeActivity" -> {
                        ShareEventHelper.setBack(activity, false)
                    }
                    else -> activity.finish()
                }
            } else if (activity != null && value) {
                ShareEventHelper.setBack(activity, false)
            }
        }

        // ===== 首页返回 =====
        fun handleBackMain(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isLoggedIn()) {
                // Unlike handleBackState, nothing happens when not logged in, so BackFifth stays
                // set.
                when (activity.subclassName) {
                    "HostActivity",
                    "MainActivity",
                    "ProtableBatteryHomeActivity" -> {
                        ShareEventHelper.setBackFifth(activity, false)
                    }
                    else -> activity.finish()
                }
            }
        }

        // ===== OverOrder 页面 =====
        fun openOverOrder(activity: BaseActivity?, mOrderId: String) {
            // An empty id or an OverOrderActivity already on top blocks the launch, and OrderIdAlt
            // is then left as it is.
            if (activity != null && !TextUtils.isEmpty(mOrderId) &&
                activity.isLoggedIn() &&
                !ActivityStackManager.getInstance().isTopActivity("OverOrderActivity")
            ) {
                val bundle = Bundle()
                // The order id travels under the "cdb_order_id" key.
                bundle.putString("cdb_order_id", mOrderId)
                activity.startActivityIfExists(OverOrderActivity::class.java, bundle)
                ShareEventHelper.setOrderIdAlt(activity, "")
            }
        }

        // ===== 状态无效 =====
        fun handleInvalid(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                // Raises the same RefreshFifth and Reset pair as the no-ride handler in
                // HostMainDispatcher.
                ShareEventHelper.setRefreshFifth(activity, true)
                ShareEventHelper.setReset(activity, true)
            }
        }

        // ===== HandleResult 统一处理 =====
        fun handleDefaultResult(activity: BaseActivity?, defaultHandleWrap: DefaultHandleWrap) {
            if (activity != null && defaultHandleWrap.needHandle && activity.isAppReady()) {
                // A null message becomes an empty string; the wrapper is then replaced by a new
                // DefaultHandleWrap.
                activity.handleRequestResult(defaultHandleWrap.code, defaultHandleWrap.msg ?: "")
                ShareEventHelper.setDefaultHandle(activity, DefaultHandleWrap())
            }
        }

        // ===== WelcomeBack =====
        fun handleWelcomeBack(activity: BaseActivity?, value: Boolean) {
            // Needs neither readiness nor login: on a true value, any activity other than Host or
            // Welcome finishes, and those two do nothing.
            if (activity != null && value &&
                "HostActivity" != activity.subclassName &&
                "WelcomeActivity" != activity.subclassName
            ) {
                activity.finish()
            }
        }

        // ===== HostBack =====
        fun handleHostBack(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isLoggedIn()) {
                // Non-host activities finish; only the host clears BackThird.
                if ("HostActivity" != activity.subclassName) {
                    activity.finish()
                    return
                }
                ShareEventHelper.setBackThird(activity, false)
            }
        }

        // ===== GoodsBack =====
        fun handleGoodsBack(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value) {
                // Needs no login: GoodsListActivity and HostActivity clear BackFourth, and every
                // other activity finishes.
                if ("GoodsListActivity" != activity.subclassName &&
                    "HostActivity" != activity.subclassName
                ) {
                    activity.finish()
                    return
                }
                ShareEventHelper.setBackFourth(activity, false)
            }
        }

        // ===== 打开主页 =====
        fun openMain(activity: BaseActivity?) {
            if (activity != null && activity.isLoggedIn()) {
                // Needs only login; there is no trigger value, so each call tries a launch.
                activity.startActivityIfExists(MainActivity::class.java, null)
            }
        }

        // ===== 回主页 =====
        fun handleBackToMain(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isLoggedIn()) {
                // On Host or Main, DelayParkToMain is cleared and its Alt counterpart is raised;
                // any other activity finishes instead.
                if ("HostActivity" != activity.subclassName && "MainActivity" != activity.subclassName) {
                    activity.finish()
                    return
                }
                ShareEventHelper.setDelayParkToMain(activity, false)
                ShareEventHelper.setDelayParkToMainAlt(activity, true)
            }
        }

        // ===== 授权码 =====
        fun handleAuthCode(activity: BaseActivity?, authCode: String?) {
            if (activity != null && !TextUtils.isEmpty(authCode) && activity.isLoggedIn()) {
                if ("HostActivity" != activity.subclassName) {
                    activity.finish()
                    return
                }
                // AuthCode is emptied first and then the code is written to AuthCodeValue;
                // non-host activities finish and leave both untouched.
                ShareEventHelper.setAuthCode(activity, "")
                ShareEventHelper.setAuthCodeValue(activity, authCode ?: "")
            }
        }

        // ===== 用户登录 tag =====
        fun handleUserTag(activity: BaseActivity?, tag: String?, isLogined: Boolean) {
            if (activity != null && isLogined) {
                // isLogined comes from the caller, and handleTag checks isLoggedIn() again, so
                // both must hold.
                handleTag(activity, tag ?: "")
            }
        }

        // ===== RefreshData =====
        fun refreshData(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isAppReady()) {
                // Recenters through MapManager; no flag is reset here.
                MapManager.getInstance().refreshMapCenterDevice()
            }
        }

        // ===== Challenge 返回 =====
        fun handleChallengeBack(activity: BaseActivity?, value: Boolean) {
            if (activity != null && value && activity.isLoggedIn()) {
                // Host, Main and ChallengeRewardActivity clear BackNavigation; every other
                // activity finishes.
                if (
                    "HostActivity" != activity.subclassName &&
                    "MainActivity" != activity.subclassName &&
                    "ChallengeRewardActivity" != activity.subclassName
                ) {
                    activity.finish()
                    return
                }
                ShareEventHelper.setBackNavigation(activity, false)
            }
        }

        // ===== Content 状态 =====
        fun updateStatus(activity: BaseActivity?, mContentFragment: ContentFragment?, status: Int) {
            if (activity != null && activity.isLoggedIn() && mContentFragment != null) {
                // The status integer is passed on without any range check.
                mContentFragment.handleIntegerValue(status)
            }
        }

        // ===== Content 空闲 =====
        fun updateFreeState(activity: BaseActivity?, mContentFragment: ContentFragment?, value: Boolean) {
            if (activity != null && value && activity.isLoggedIn() && mContentFragment != null) {
                // Cancels the fragment's pending request on a true value; a null fragment makes it
                // a no-op.
                mContentFragment.cancelPendingRequest()
            }
        }

        // ===== 解析停车坐标 =====
        fun parseLatLng(info: String?): DoubleArray? {
            // Returns null for null or empty input, anything other than exactly two
            // comma-separated parts, or a part that is not a number: "31.2, 121.5" gives lat 31.2
            // and lng 121.5 after trim, while "31.2", "1,2,3" or "a,b" give null.
            if (info.isNullOrEmpty()) return null
            var arr: List<String>? = null
            try {
                arr = info.split(",")
            } catch (e: Exception) {
                // a failed split leaves arr null
            }
            if (arr.isNullOrEmpty()) return null
            if (arr.size != 2) return null

            val lat = arr[0].trim().toDoubleOrNull() ?: return null
            val lng = arr[1].trim().toDoubleOrNull() ?: return null

            // The converter's result is returned as is; refreshParkTarget reads index 0 as lat and
            // 1 as lng.
            return CoordinateConverter.convert(lat, lng)
        }

        // ===== Tag 统一处理 =====
        fun handleTag(activity: BaseActivity?, tag: String?) {
            val value = tag ?: ""

            // A null tag becomes "" and is rejected, as are a null or logged-out activity.
            if (activity == null || TextUtils.isEmpty(value) || !activity.isLoggedIn()) return

            // Matching is exact and case-sensitive; any other tag, such as "news", sets nothing
            // here.
            when {
                value == "reward" -> {
                    ShareEventHelper.setRefreshState(activity, true)
                }

                value == "invoice" -> {
                    ShareEventHelper.setRefreshFourteenth(activity, true)
                }

                value == "powerbank" -> {
                    ShareEventHelper.setRefreshTwelfth(activity, true)
                }

                value == "trip" -> {
                    ShareEventHelper.setRefreshMark(activity, true)
                }

                value == "walk" -> {
                    ShareEventHelper.setRefreshAfter(activity, true)
                }
            }
        }

        // ===== RefreshParkTarget =====
        fun refreshParkTarget(activity: BaseActivity?, status: Boolean, parkTargetLatLng: String?) {
            if (activity != null && status && activity.isAppReady()) {
                // Place info from the shared ShareViewModel comes first; the raw parking string is
                // parsed only when no place info is set.
                val placeInfo =
                    AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java).getPlaceInfo().value

                if (placeInfo == null) {
                    // If parsing fails, the map recenters on the device instead of searching.
                    val rawLatLng = parseLatLng(parkTargetLatLng)
                    if (rawLatLng != null) {
                        MapServiceLocator.getInstance().searchLocation(rawLatLng[0], rawLatLng[1])
                    } else {
                        MapServiceLocator.getInstance().refreshMapCenterDevice(true)
                    }
                } else {
                    // A valid place is searched and then replaced with an empty PlaceInfo; an
                    // invalid one is left as it is and the map recenters.
                    if (placeInfo.valid) {
                        MapServiceLocator.getInstance().searchLocation(placeInfo.lat, placeInfo.lng)
                        ShareEventHelper.setPlaceInfo(activity, PlaceInfo())
                    } else {
                        MapServiceLocator.getInstance().refreshMapCenterDevice(true)
                    }
                }
                // RefreshFifth is cleared on every path once the guard passes.
                ShareEventHelper.setRefreshFifth(activity, false)
            }
        }

        // ===== RefreshContent =====
        fun refreshContentState(activity: BaseActivity?, mContentFragment: ContentFragment?, status: Boolean) {
            if (activity != null && status && activity.isAppReady()) {
                // reloadData(false) runs only when there is a fragment, but RefreshSixth is
                // cleared in any case.
                mContentFragment?.reloadData(false)
                ShareEventHelper.setRefreshSixth(activity, false)
            }
        }

        // ===== News tag =====
        fun handleNewsTag(activity: BaseActivity?, tag: String?) {
            val value = tag ?: ""

            // Only the exact tag "news" raises RefreshNow; the equality already implies the tag is
            // not empty.
            if (activity != null && !TextUtils.isEmpty(value) && activity.isLoggedIn() && value == "news") {
                ShareEventHelper.setRefreshNow(activity, true)
            }
        }

        // ===== RefreshHostVm =====
        fun refreshHostVm(activity: BaseActivity?, mHostVM: HostVM?, status: Boolean) {
            if (activity != null && status && activity.isAppReady()) {
                // Host info is requested, then RefreshValue is cleared.
                HostNetHelp.requestHostInfo(activity, mHostVM)
                ShareEventHelper.setRefreshValue(activity, false)
            }
        }

        // ===== RefreshSession =====
        fun refreshSession(activity: BaseActivity?, status: Boolean) {
            if (activity != null && status && activity.isAppReady()) {
                // HaveRefresh is set, a valueless event-bus event is posted, then RefreshAgain is
                // set, in that order.
                ShareEventHelper.setHaveRefresh(activity, true)
                EventBusHelper.postEventNoValue()
                ShareEventHelper.setRefreshAgain(activity, true)
            }
        }

        fun clearRoute(activity: BaseActivity?, status: Boolean) {
            if (activity != null && status && activity.isAppReady()) {
                // Removes the family KML layer that handleAddState adds; no flag is reset here.
                MapServiceLocator.getInstance().removeFamilyKml()
            }
        }

        // ===== ResetContent =====
        fun resetContent(activity: BaseActivity?, mContentFragment: ContentFragment?, status: Boolean) {
            if (activity != null && status && activity.isAppReady()) {
                // The fragment is passed to resetTopLayout even when it is null.
                TopPanelHelper.resetTopLayout(mContentFragment)
            }
        }
    }
}
