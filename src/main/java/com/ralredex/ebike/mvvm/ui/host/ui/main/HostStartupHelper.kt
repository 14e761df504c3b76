package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.text.TextUtils
import app.common.CityConfig
import app.common.ImagePreloader
import app.common.ShareEventHelper
import app.config.AppConfigStore
import app.config2.Country
import app.storage2.PrefsStore
import app.util5.AppHelper
import app.util5.Logger
import analytics.AnalyticsManager
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.RegionLatLng
import com.ralredex.ebike.bean.data.SwitchAreaBean
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.temp.UserRefreshWrap
import com.ralredex.ebike.mvvm.ui.host.region.ReverseGeocodeControl
import com.ralredex.lib_base.bean.CustomLatLng
import com.ralredex.lib_base.bean.UserBaseInfo
import config2.UserInfoCache
import app.util4.DateTimeUtils
import analytics.MapEventLogger
import map.service.MapManager

/**
 * 启动流程事件处理辅助类
 */
object HostStartupHelper {

    val actions = StartupActions()

    class StartupActions {
        // A connected event alone is not enough. The network must also be available at this moment
        // and the app ready before the region is requested.
        fun onNetworkConnected(mActivity: BaseActivity?, mHostVM: HostVM?, isConnected: Boolean) {
            mActivity?.let { act ->
                if (isConnected && AppHelper.isNetworkAvailable(act) && act.isAppReady()) {
                    HostNetHelp.requestInitRegion(act, mHostVM)
                }
            }
        }

        fun refreshUserInfo(activity: BaseActivity?, mHostVM: HostVM?, handler: Handler?, bean: UserRefreshWrap) {
            activity?.let { act ->
                if (bean.needHandle && act.isAppReady()) {
                    // Pending messages on the handler are removed before the region request is
                    // repeated. The refresh wrap is then reset to empty so it is handled once.
                    MessageScheduler.cancelTimeout(handler)
                    HostNetHelp.requestInitRegionWithPb(act, mHostVM, bean.showPb)
                    ShareEventHelper.setUserRefresh(act, UserRefreshWrap())
                }
            }
        }

        fun reverseGeocodeRegion(
            activity: BaseActivity?,
            mGeocodeVM: GeoCodeVM?,
            mReverseGeocodeControl: ReverseGeocodeControl?,
            latLng: RegionLatLng
        ) {
            // The elvis fallback runs whenever the left side is null, which includes a null
            // mGeocodeVM. In that case mReverseGeocodeControl geocodes the same point.
            activity?.let { act ->
                mGeocodeVM?.reverseGeocodeByRepo(latLng.lat, latLng.lng, AppHelper.isNetworkAvailable(act))
                    ?: mReverseGeocodeControl?.reverseGeocode(latLng.lat, latLng.lng)
            }
        }

        // Runs only for a logged-in user. Cdb and walk orders are requested only when their
        // features are enabled. Host state is requested only when the check-in hide timestamp is
        // not from today.
        fun onLoginSuccess(
            mActivity: BaseActivity?,
            mRideOrderVM: RideOrderVM?,
            mCdbOrderVM: CdbOrderVM?,
            mWalkOrderVM: WalkOrderVM?,
            mViewModel: HostVM?,
            success: Boolean
        ) {
            mActivity?.let { act ->
                if (success && act.isLoggedIn()) {
                    // This is a snapshot of the cached profile. A null nickname is stored as an
                    // empty string.
                    val userBaseInfo = UserBaseInfo().apply {
                        nickname = UserInfoCache.getInstance().getNickname()
                        sex = UserInfoCache.getInstance().getSex()
                        cc = UserInfoCache.getInstance().getCc()
                        mobile = UserInfoCache.getInstance().getMobile()
                        birthday = UserInfoCache.getInstance().getBirthday()
                        uid = UserInfoCache.getInstance().getUid()
                        email = UserInfoCache.getInstance().getEmail()
                    }
                    MapEventLogger.getInstance().setUserInfo(act, userBaseInfo)
                    ShareEventHelper.setHaveLogin(act, true)
                    AnalyticsManager.getInstance().setUserId(
                        act,
                        UserInfoCache.getInstance().getUid(),
                        UserInfoCache.getInstance().getUserId()
                    )
                    HostNetHelp.requestRideOrder(act, mRideOrderVM)
                    if (AppConfigStore.getInstance().isCdbFeature) {
                        HostNetHelp.requestCdbOrder(act, mCdbOrderVM)
                    }
                    if (AppConfigStore.getInstance().isWalkFeature) {
                        HostNetHelp.requestWalkOrder(act, mWalkOrderVM)
                    }
                    HostNetHelp.requestRedDotCheck(act, mViewModel)
                    val hideCheckIn = PrefsStore.getInstance().getHomeCheckInHideTimeStamp(act)
                    if (!DateTimeUtils.isToday(hideCheckIn)) {
                        HostNetHelp.requestHostState(act, mViewModel)
                    }
                }
            }
        }

        fun hideHostContent(activity: BaseActivity?, hide: Boolean) {
            activity?.let { act ->
                if (hide) {
                    act.dispatchRegionPause()
                    ShareEventHelper.setHideAlt(act, false)
                }
            }
        }

        fun handleOutOperate(activity: BaseActivity?, outOperate: Boolean) {
            activity?.let { act ->
                if (outOperate) {
                    act.dispatchRegionResume()
                    ShareEventHelper.setHideSecond(act, false)
                }
            }
        }

        // This applies when the precise auth name is non-empty and differs from CityConfig's
        // getPhoneNumber value. The config is then requested again for that name, and none of the
        // startup steps below run this time. Otherwise the full startup sequence runs in this
        // order.
        fun onRegionConfigLoaded(
            activity: BaseActivity?,
            mRegionSwitchVM: RegionConfigSwitchVM?,
            mHostVM: HostVM?,
            mHostShareVM: HostShareVM?,
            imPreciseAuthName: String,
            success: Boolean
        ) {
            activity?.let { act ->
                if (success && act.isAppReady()) {
                    Logger.logTagged("request_region", "初始化配置成功 ----------> ")
                    val needReLoadAppConfig = HostStartupHelper.actions.needReloadAppConfig(
                        imPreciseAuthName,
                        CityConfig.getInstance().getPhoneNumber() ?: ""
                    )
                    if (needReLoadAppConfig) {
                        HostNetHelp.requestRegionConfig(act, imPreciseAuthName, mRegionSwitchVM)
                    } else {
                        ShareEventHelper.setBackNext(act, true)
                        HostMainHelper.actions.resetNearLock(act)
                        PrefsStore.getInstance().setLatestAuthName(act, CityConfig.getInstance().getPhoneNumber())
                        ImagePreloader.getInstance().preloadAllImages(act)
                        HostNetHelp.requestIconJson(act, mRegionSwitchVM)
                        act.dispatchUserVerify()
                        mHostShareVM?.activeFlag?.value = true
                        HostNetHelp.requestInitRegion(act, mHostVM)
                        MapManager.getInstance().addKmlToMap()
                    }
                }
            }
        }

        fun handleLackPermission(activity: BaseActivity?, lack: Boolean) {
            activity?.let { act ->
                if (lack) {
                    act.dispatchRegionHide()
                    ShareEventHelper.setLackAlt(act, false)
                }
            }
        }

        // An empty or null precise name never forces a reload. Otherwise any difference counts,
        // including a null regionAuthName. For example, ("A", "A") gives false, while ("A", "B")
        // and ("A", null) give true.
        fun needReloadAppConfig(imPreciseAuthName: String?, regionAuthName: String?): Boolean {
            Logger.logTagged("request_region", "初始化配置成功 needReLoadAppConfig ----------> imPreciseAuthName:$imPreciseAuthName")
            Logger.logTagged("request_region", "初始化配置成功 needReLoadAppConfig ----------> regionAuthName:$regionAuthName")
            if (TextUtils.isEmpty(imPreciseAuthName)) return false
            return imPreciseAuthName != regionAuthName
        }

        // Returns true only when every input is usable and the names disagree. That needs a
        // non-empty token, a partner id of 0 or more, a non-empty precise name, and a partner id
        // that maps to a non-empty auth name. Missing data never leads to a logout.
        fun notMatchNeedLogout(
            latestLoginToken: String?,
            imPreciseAuthName: String,
            cachePartnerId: Int
        ): Boolean {
            // 不输出令牌本身，只标明是否存在
            val tokenState = if (TextUtils.isEmpty(latestLoginToken)) "" else "***"
            Logger.logTagged("request_region", "初始化用户信息成功 notMatchNeedLogout ----------> latestLoginToken:$tokenState")
            Logger.logTagged("request_region", "初始化用户信息成功 notMatchNeedLogout ----------> imPreciseAuthName:$imPreciseAuthName")
            Logger.logTagged("request_region", "初始化用户信息成功 notMatchNeedLogout ----------> cachePartnerId:$cachePartnerId")
            if (TextUtils.isEmpty(latestLoginToken)) return false
            if (cachePartnerId < 0) return false
            if (TextUtils.isEmpty(imPreciseAuthName)) return false
            var cacheAuthName = ""
            // Any exception from the partner id lookup leaves the cached name empty, which makes
            // the check below return false.
            try {
                val country = Country.fromPartnerId(cachePartnerId)
                cacheAuthName = country.authName
            } catch (e: Exception) {
                cacheAuthName = ""
            }
            if (TextUtils.isEmpty(cacheAuthName)) return false
            Logger.logTagged("request_region", "初始化用户信息成功 notMatchNeedLogout ----------> cacheAuthName:$cacheAuthName")
            return imPreciseAuthName != cacheAuthName
        }

        // BackNext is raised before the teardown, and the outOperate flag is cleared last.
        fun onOperateLogout(activity: BaseActivity?, outOperate: Boolean) {
            activity?.let { act ->
                if (outOperate) {
                    ShareEventHelper.setBackNext(act, true)
                    act.dispatchRegionTeardown()
                    ShareEventHelper.setOutOperate(act, false)
                }
            }
        }

        fun refreshRegionSwitch(mActivity: BaseActivity?, mRegionSwitchVM: RegionConfigSwitchVM?, refresh: Boolean) {
            mActivity?.let { act ->
                if (refresh && act.isAppReady()) {
                    HostNetHelp.requestRegionAuthorization(act, mRegionSwitchVM)
                }
            }
        }

        fun onRegionSwitched(
            activity: BaseActivity?,
            bean: UserToken,
            mTempBean: SwitchAreaBean?,
            mRegionSwitchVM: RegionConfigSwitchVM?
        ) {
            activity?.let { act ->
                Logger.logTagged("request_region", "区域切换成功 ---------->")
                // Nothing happens without a partner id. The temp bean gets the new name with
                // needSwitch cleared. The name is stored in CityConfig and PrefsStore before its
                // config is requested.
                val partnerId = bean.user?.partnerId
                partnerId?.let { pId ->
                    val country = Country.fromPartnerId(pId)
                    val authName = country.authName
                    mTempBean?.authName = authName
                    mTempBean?.isNeedSwitch = false
                    Logger.logTagged("request_region", "区域切换成功 ----------> tempAN:${mTempBean?.authName}")
                    CityConfig.getInstance().setRegion(authName)
                    PrefsStore.getInstance().setLatestAuthName(act, authName)
                    HostNetHelp.requestRegionConfig(act, authName, mRegionSwitchVM)
                }
            }
        }

        // This uses the same fallback as reverseGeocodeRegion, but calls reverseGeocodeTomTom and
        // reads the network state of act.hostActivity.
        fun geocodeCustomLatLng(
            activity: BaseActivity?,
            mGeocodeVM: GeoCodeVM?,
            mReverseGeocodeControl: ReverseGeocodeControl?,
            latLng: CustomLatLng
        ) {
            activity?.let { act ->
                mGeocodeVM?.reverseGeocodeTomTom(latLng.lat, latLng.lng, AppHelper.isNetworkAvailable(act.hostActivity))
                    ?: mReverseGeocodeControl?.reverseGeocode(latLng.lat, latLng.lng)
            }
        }

        // Only mReverseGeocodeControl is used. The activity serves only to skip the call when it
        // is null.
        fun reverseGeocodeOnly(
            activity: BaseActivity?,
            mReverseGeocodeControl: ReverseGeocodeControl?,
            latLng: CustomLatLng
        ) {
            activity?.let { act ->
                mReverseGeocodeControl?.reverseGeocode(latLng.lat, latLng.lng)
            }
        }

        fun handleTurnOn(activity: BaseActivity?, turnOn: Boolean) {
            activity?.let { act ->
                if (turnOn) {
                    act.dispatchRegionStop()
                    ShareEventHelper.setTurnOn(act, false)
                }
            }
        }

        // Marks the user as not logged in, then requests the app version. Both steps need the app
        // to be ready.
        fun onNotLogin(mActivity: BaseActivity?, mAppVersionVM: AppVersionVM?, notLogin: Boolean) {
            mActivity?.let { act ->
                if (notLogin && act.isAppReady()) {
                    ShareEventHelper.setNotLogin(act, true)
                    HostNetHelp.requestAppVersion(act, mAppVersionVM)
                }
            }
        }
    }
}
