/*
 * Static handlers that react to region, user and geocoding values from shared state and start
 * network requests through HostNetHelp or call dispatch methods on BaseActivity.
 * regionSwitchSuccess stores the token and requests region config for the auth name tied to the
 * user's partner id. initAppConfigSuccess sets up cached state and starts the region init request,
 * while initConfigFail schedules a delayed config request instead. handlerInitUserInfoSuccess
 * fills tracking and analytics from cached user data and requests orders, and reverse geocoding
 * goes through GeoCodeVM when one is given, otherwise through ReverseGeocodeControl.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.RegionLatLng
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.temp.UserRefreshWrap
import com.ralredex.ebike.manager.EbikeLoginManager
import com.ralredex.ebike.manager.MarkerIconManager
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData
import com.ralredex.ebike.mvvm.ui.host.region.ReverseGeocodeControl
import com.ralredex.ebike.strategy.AppTypeTag
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.cache.DataCacheManager
import com.ralredex.lib_base.bean.CustomLatLng
import com.ralredex.lib_base.bean.UserBaseInfo
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager
import com.ralredex.lib_base.service.moengage.MoengageServiceManager

class LDObRegion {

    companion object{
        /**
         * Three gates apply in order: the flag, network availability, then region configuration;
         * failing any one drops the request without writing anything back.
         */
        fun getActiveNetworkAgain(activity: BaseActivity?, mHostVM: HostVM?, active_network_again: Boolean) {
            activity?: return
            if(!active_network_again){
                return
            }
            if(!CommonUtil.isNetworkAvailable(activity)){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }
            HostNetHelp.requestInitRegion(activity, mHostVM)
        }

        fun goRefreshUserInfo(activity: BaseActivity?, mHostVM: HostVM?, mHandler: Handler?, bean: UserRefreshWrap) {
            activity?: return
            if(!bean.needHandle){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }
            // HostHandlerHelp.removeDelayRefreshUserInfo runs before the request; showPb is handed
            // on to choose the request variant, and the wrap is then reset to a default
            // UserRefreshWrap.
            HostHandlerHelp.removeDelayRefreshUserInfo(mHandler)
            HostNetHelp.requestInitRegionWithPb(activity, mHostVM, bean.showPb)
            ShareVMHelper.changeGoRefreshUserInfoNetValue(activity, UserRefreshWrap())
        }

        fun goReverseGeo(activity: BaseActivity?, mGeocodeVM: GeoCodeVM?, mReverseGeocodeControl: ReverseGeocodeControl?,
                         latLng: RegionLatLng) {
            activity?: return
            // GeoCodeVM takes precedence and is also told whether the network is available;
            // ReverseGeocodeControl is used only when there is no view model, and with both null
            // nothing happens.
            if(mGeocodeVM != null){
                mGeocodeVM.reverseGeocodeByRepo(latLng.lat, latLng.lng, CommonUtil.isNetworkAvailable(activity))
            }else{
                mReverseGeocodeControl?.reverseGeocode(latLng.lat, latLng.lng)
            }
        }

        fun handlerInitUserInfoSuccess(mActivity: BaseActivity?, mRideOrderVM: RideOrderVM?, mCdbOrderVM: CdbOrderVM?, mWalkOrderVM: WalkOrderVM?,
                                       mViewModel: HostVM?, initSuccess: Boolean) {
            mActivity?: return
            if(!initSuccess){
                return
            }
            if(!mActivity.tokenValidNew()){
                return
            }
            // Nickname and uid fall back to empty strings when the cache returns null; sex, cc,
            // mobile, birthday and email are copied exactly as returned.
            val userBaseInfo = UserBaseInfo()
            userBaseInfo.nickname = UserInfoDepositCacheData.newInstance().getCacheNickName() ?: ""
            userBaseInfo.sex = UserInfoDepositCacheData.newInstance().getCacheSex()
            userBaseInfo.cc = UserInfoDepositCacheData.newInstance().getCacheCc()
            userBaseInfo.mobile = UserInfoDepositCacheData.newInstance().getCacheMobile()
            userBaseInfo.birthday = UserInfoDepositCacheData.newInstance().getCacheBirthday()
            userBaseInfo.uid = UserInfoDepositCacheData.newInstance().getUserUid() ?: ""
            userBaseInfo.email = UserInfoDepositCacheData.newInstance().getCacheEmail()
            MoengageServiceManager.getInstance().trackUserBaseInfo(mActivity, userBaseInfo)
            ShareVMHelper.changeUserHaveLoginValue(mActivity, true)
            // Analytics receives the cached uid as returned, without the empty-string fallback
            // used for userBaseInfo, together with the cached user id.
            DataAnalysisServiceManager.getInstance().setUserId(
                mActivity, UserInfoDepositCacheData.newInstance().getUserUid(),
                UserInfoDepositCacheData.newInstance().getCacheUserId()
            )
            // Ride orders are always requested; cdb and walk orders only when their feature flag
            // in the cached app config is on, and the red-dot check is requested last.
            HostNetHelp.requestRideOrder(mActivity, mRideOrderVM)
            if (AppConfigCacheData.newIstance().cdbFeature) {
                HostNetHelp.requestCdbOrder(mActivity, mCdbOrderVM)
            }
            if (AppConfigCacheData.newIstance().walkFeature) {
                HostNetHelp.requestWalkOrder(mActivity, mWalkOrderVM)
            }
            HostNetHelp.requestRedDotCheck(mActivity, mViewModel)
        }

        fun hideGpsDialog(activity: BaseActivity?, hideGps: Boolean) {
            activity?: return
            if(!hideGps){
                return
            }
            // The GPS, permission and out-of-region handlers skip both the token and region-config
            // checks; after dispatching, each resets its own region value to false.
            activity.dispatchRegionPause()
            ShareVMHelper.changeRegionHideGpsValue(activity, false)
        }

        fun hideOutOperateRegion(activity: BaseActivity?, hideOutOperate: Boolean) {
            activity?: return
            if(!hideOutOperate){
                return
            }
            activity.dispatchRegionResume()
            ShareVMHelper.changeRegionHideOutOperateValue(activity, false)
        }

        fun initAppConfigSuccess(activity: BaseActivity?, mRegionSwitchVM: RegionConfigSwitchVM?, mHostVM: HostVM?,
                                 mHostShareVM: HostShareVM?, initSuccess: Boolean) {
            activity?: return
            if(!initSuccess){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }
            // Steps run in sequence: the refresh time is reset and the auth name from
            // RegionConfigManager cached before icons load, user verify is dispatched, activeFlag
            // is set and the region init request goes out.
            HostCommonHelp.resetRefreshConfigTime(activity)
            DataCacheManager.getInstance().putLatestAuthName(
                activity,
                RegionConfigManager.getInstance().getAuthName()
            )
            MarkerIconManager.getInstance().preLoadBigMarkerIcon(activity)
            HostNetHelp.requestIconJson(activity, mRegionSwitchVM)
            activity.dispatchUserVerify()
            // activeFlag is set only when mHostShareVM and its activeFlag are both non-null;
            // otherwise the region init request still follows.
            mHostShareVM?.activeFlag?.value = true
            HostNetHelp.requestInitRegion(activity, mHostVM)
        }

        fun initConfigFail(activity: BaseActivity?, mHandler: Handler?, authName: String?) {
            activity?: return
            // No flag or config check applies here: the refresh time is reset and a delayed config
            // request for the same authName is handed to HostHandlerHelp.
            HostCommonHelp.resetRefreshConfigTime(activity)
            HostHandlerHelp.delayGetAppConfig(mHandler, authName)
        }

        fun lackLocationPer(activity: BaseActivity?, lackLocationPer: Boolean) {
            activity?: return
            if(!lackLocationPer){
                return
            }
            activity.dispatchRegionHide()
            ShareVMHelper.changeRegionLackPerValue(activity, false)
        }

        fun outOperateRegion(activity: BaseActivity?, outOperate: Boolean) {
            activity?: return
            if(!outOperate){
                return
            }
            activity.dispatchRegionTeardown()
            ShareVMHelper.changeRegionOutOperateValue(activity, false)
        }

        fun refreshConfig(mActivity: BaseActivity?, mRegionSwitchVM: RegionConfigSwitchVM?, refreshConfig: Boolean) {
            mActivity?: return
            if(!refreshConfig){
                return
            }
            if(!mActivity.haveInitRegionConfig()){
                return
            }
            // This requests region authorization through mRegionSwitchVM, and only once region
            // configuration exists.
            HostNetHelp.requestRegionAuthorization(mActivity, mRegionSwitchVM)
        }

        fun regionSwitchSuccess(activity: BaseActivity?, mHandler: Handler?, bean: UserToken, mRegionSwitchVM: RegionConfigSwitchVM?) {
            activity?: return
            // The delayed region switch is removed first, and the token is stored even when it
            // carries no user; a null user ends the method with no config request.
            HostHandlerHelp.removeDelayRegionSwitch(mHandler)
            EbikeLoginManager.getInstance().setUserToken(bean)
            val userInfo = bean.user
            if (userInfo != null) {
                val partnerID = userInfo.partnerId
                // The auth name derived from the partner id through AppTypeTag is saved to
                // RegionConfigManager and the data cache before requestRegionConfig uses it.
                val authName = AppTypeTag.fromPartnerId(partnerID).getAuthName()
                RegionConfigManager.getInstance().saveAppTypeTag(authName)
                DataCacheManager.getInstance().putLatestAuthName(activity, authName)
                HostNetHelp.requestRegionConfig(activity, authName, mRegionSwitchVM)
            }
        }

        fun serviceGeoFail(activity: BaseActivity?, mGeocodeVM: GeoCodeVM?, mReverseGeocodeControl: ReverseGeocodeControl?,
                           latLng: CustomLatLng) {
            activity?: return
            // Unlike goReverseGeo, the view-model path here calls reverseGeocodeTomTom, and
            // network availability is read from activity.mActivity.
            if(mGeocodeVM != null){
                mGeocodeVM.reverseGeocodeTomTom(
                    latLng.lat, latLng.lng,
                    CommonUtil.isNetworkAvailable(activity.mActivity)
                )
            }else{
                mReverseGeocodeControl?.reverseGeocode(latLng.lat, latLng.lng)
            }
        }

        fun tomtomGeoFail(activity: BaseActivity?, mReverseGeocodeControl: ReverseGeocodeControl?, latLng: CustomLatLng) {
            activity?: return
            // Only ReverseGeocodeControl is used here; a null control leaves the coordinates
            // unhandled.
            mReverseGeocodeControl?.reverseGeocode(latLng.lat, latLng.lng)
        }

        fun turnOnGpsSwitch(activity: BaseActivity?, turnOnGps: Boolean) {
            activity?: return
            if(!turnOnGps){
                return
            }
            activity.dispatchRegionStop()
            ShareVMHelper.changeRegionGpsValue(activity, false)
        }

        fun userNotLogin(mActivity: BaseActivity?, mAppVersionVM: AppVersionVM?, userNotLogin: Boolean) {
            mActivity?: return
            if(!userNotLogin){
                return
            }
            if(!mActivity.haveInitRegionConfig()){
                return
            }
            // The not-login value is set true before the app version request, and both happen only
            // when region configuration is present.
            ShareVMHelper.changeUserNotLoginValue(mActivity, true)
            HostNetHelp.requestAppVersion(mActivity, mAppVersionVM)
        }
    }
}
