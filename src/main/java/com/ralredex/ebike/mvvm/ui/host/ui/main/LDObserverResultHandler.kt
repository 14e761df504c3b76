/*
 * Handles results from host-screen observers by forwarding them to the lock info cache, the
 * content fragment's map, the reservation timer or the network helper. Each public method returns
 * at once for a null activity, most also for a false or invalid input, and then requires
 * haveInitRegionConfig() or tokenValidNew() before acting. The reset-location and place-result
 * values are set back to false or an empty PlaceInfo after use.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.AdInfo
import com.ralredex.ebike.bean.data.FindDeviceBean
import com.ralredex.ebike.bean.data.LockInfo
import com.ralredex.ebike.event.CommonEventHelp
import com.ralredex.ebike.fragment.ContentFragment
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.mvvm.ui.main.MainHelp
import com.ralredex.ebike.mvvm.ui.main.ReserveCountDownControl
import com.ralredex.ebike.utils.cache.LockInfoCache
import com.ralredex.lib_base.bean.PlaceInfo

class LDObserverResultHandler {
    companion object {
        //恢复出厂设置
        fun restoreFactory(activity: BaseActivity?, result: Boolean) {
            // Both setting handlers act only on a true result once region config is loaded.
            activity?.apply {
                if (!result) return
                if (!haveInitRegionConfig()) return
                LockInfoCache.getInstance().initRestore(this)
            }

        }

        //Hub物联网设置
        fun hubIotSetting(activity: BaseActivity?, result: Boolean) {
            activity?.apply {
                if (!result) return
                if (!haveInitRegionConfig()) return
                LockInfoCache.getInstance().initIotSetting(this)
            }
        }

        //恢复页面定位
        fun resetLocation(mActivity: BaseActivity?, contentFragment: ContentFragment?, reset: Boolean) {
            mActivity?.apply {
                if (!reset) return
                // No token check here; the region check sits inside resetContentLocation, yet the
                // flag is reset even when that check stops the map refresh.
                resetContentLocation(mActivity, contentFragment)
                ShareVMHelper.changeResetLocationValue(mActivity, false)
            }

        }

        //查车
        fun findDevice(activity: BaseActivity?, mDeviceInfoVM: DeviceInfoVM?, bean: FindDeviceBean?) {
            activity?.apply {
                if (!tokenValidNew()) return
                HostNetHelp.requestFindDevice(this, bean, mDeviceInfoVM)
            }

        }

        //搜索框位置
        fun placeResult(
            activity: BaseActivity?,
            contentFragment: ContentFragment?,
            bean: PlaceInfo?
        ) {
            activity?.apply {
                // A null or invalid place is ignored; a valid one is searched, then replaced by an
                // empty PlaceInfo even if searchPlaceLocation's region check stops the search.
                if (bean == null || !bean.valid) return
                if (!tokenValidNew()) return
                searchPlaceLocation(this, contentFragment, bean)
                ShareVMHelper.changePlaceResultValue(this, PlaceInfo())
            }

        }

        //预定失效
        fun reserveOver(
            mActivity: BaseActivity?,
            contentFragment: ContentFragment?,
            mReserveCountDownControl: ReserveCountDownControl?,
            over: Boolean
        ) {
            mActivity?.apply {
                if (!over) return
                if (!haveInitRegionConfig()) return
                // The countdown is cancelled before the display is set to 00:00.
                mReserveCountDownControl?.cancelTimer()
                MainHelp.refreshReserveTime(contentFragment, "00:00", false)
            }
        }

        //广告处理
        fun handlerAdTip(activity: BaseActivity?, contentFragment: ContentFragment?, bean: AdInfo?) {
            activity?.apply {
                // haveLoadRideAd is set before the region check, so it becomes true even when
                // nothing is shown; a null bean passes null tip, banner and button.
                AppStateManager.haveLoadRideAd = true
                if (!haveInitRegionConfig()) return
                dispatchAdTip(bean?.tip)
                CommonEventHelp.showAdBanner(bean?.banner)
                MainHelp.refreshUnlockBg(contentFragment, bean?.button)
            }
        }

        //锁信息缓存
        fun lockInfoCache(activity: BaseActivity?, result: LockInfo?) {
            activity?.apply {
                if (!haveInitRegionConfig()) return
                LockInfoCache.getInstance().putLockInfo(result, activity)
            }
        }

        //--------◆ 其他方法 ◆--------
        //搜索位置
        private fun searchPlaceLocation(
            mActivity: BaseActivity,
            contentFragment: ContentFragment?,
            placeInfo: PlaceInfo
        ) {
            if (!mActivity.haveInitRegionConfig()) return
            // Latitude and longitude reach the fragment as strings from toString().
            contentFragment?.refreshRouteByLatLng(placeInfo.lat.toString(), placeInfo.lng.toString())
        }

        // 重新定位
        private fun resetContentLocation(
            mActivity: BaseActivity?,
            contentFragment: ContentFragment?
        ) {
            mActivity?.apply {
                if (!mActivity.haveInitRegionConfig()) return
                contentFragment?.requestMapData()
            }

        }
    }

}
