package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils
import app.common.CityConfig
import app.common.UserSession
import app.common.YuuStatus
import app.config.AppConfigStore
import app.config2.Country
import app.navigation.LocationCache
import app.navigation.ParkingUnlockManager
import app.navigation.UnlockCounter
import app.navigation.UnlockStateCache
import app.storage2.LockCache
import app.storage2.PrefsStore
import app.storage2.TripCache
import app.util.AppEvents
import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.Logger
import ble.scan.BleModeManager
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.FindDeviceBean
import com.ralredex.ebike.bean.data.SwitchAreaBean
import com.ralredex.ebike.bean.data.omise.UnLockParam
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.BleLockParam
import com.ralredex.ebike.bean.data.parms.BleUnlockFailParam
import com.ralredex.ebike.bean.data.parms.CdbStatusParam
import com.ralredex.ebike.bean.data.parms.EndTripDetailParam
import com.ralredex.ebike.bean.data.parms.FcmParam
import com.ralredex.ebike.bean.data.parms.FindDeviceParam
import com.ralredex.ebike.bean.data.parms.FirstScanScooterParam
import com.ralredex.ebike.bean.data.parms.HubIotSetParam
import com.ralredex.ebike.bean.data.parms.IconJsonParam
import com.ralredex.ebike.bean.data.parms.LockHaveOpenParam
import com.ralredex.ebike.bean.data.parms.LockInfoParam
import com.ralredex.ebike.bean.data.parms.PassKeyParam
import com.ralredex.ebike.bean.data.parms.RegionParam
import com.ralredex.ebike.bean.data.parms.RestoreFactoryParam
import com.ralredex.ebike.bean.data.parms.RideStatusParam
import com.ralredex.ebike.bean.data.parms.RidingDetailParam
import com.ralredex.ebike.bean.data.parms.TripDetailParam
import com.ralredex.ebike.bean.data.parms.UnlockCmdParam
import com.ralredex.ebike.bean.data.parms.UploadPowerParam
import com.ralredex.ebike.bean.data.parms.WalkDetailParam
import com.ralredex.ebike.bean.data.parms.WalkStatusParam
import com.ralredex.ebike.bean.data.parms.YuuParam
import com.ralredex.ebike.mvvm.ui.main.MainVM
import com.ralredex.ebike.mvvm.ui.walk.main.LocationColControl
import com.ralredex.ebike.mvvm.ui.walk.main.WalkTripStore
import location.LocationProvider

/**
 * Builds request params and passes them to the view models.
 */
class HostNetHelp {
    /**
     * Every helper does nothing when the activity is null. When only the view model is null, the
     * param is still built and any side effects before the call still run, but nothing is sent.
     */
    companion object {
        fun sendUnlockCmd(mActivity: BaseActivity?, bleInfoResp: String, deviceInfoVM: DeviceInfoVM?) {
            mActivity?.let { activity ->
                val unlockCmdParam = UnlockCmdParam()
                unlockCmdParam.loginToken = activity.getUserToken()
                unlockCmdParam.netValid = AppHelper.isNetworkAvailable(activity)
                unlockCmdParam.tid = LockCache.getInstance().getTid(activity)
                unlockCmdParam.unLockId = PrefsStore.getInstance().getUnlockId(activity)
                unlockCmdParam.bleInfoResp = bleInfoResp
                deviceInfoVM?.unlock(unlockCmdParam)
            }
        }

        fun requestWalkDetail(activity: BaseActivity?, tripId: Long, vm: WalkStatusVM?) {
            activity?.let {
                val walkDetailParam = WalkDetailParam()
                walkDetailParam.tripId = tripId
                // The network check uses activity.hostActivity, as sendWalkStatus does, not the
                // activity itself.
                walkDetailParam.netValid = AppHelper.isNetworkAvailable(activity.hostActivity)
                walkDetailParam.loginToken = it.getUserToken()
                vm?.loadWalkDetail(walkDetailParam)
            }
        }

        fun sendYuuAuthCodeUnbound(mActivity: BaseActivity?, viewModel: HostVM?, yuuAuthCode: String?) {
            // Sent only while Yuu is not bound and the code is non-empty.
            if (!YuuStatus.isActiveForCurrentUser() && !TextUtils.isEmpty(yuuAuthCode)) {
                mActivity?.let { activity ->
                    val unbindYuuParam = YuuParam()
                    unbindYuuParam.netValid = AppHelper.isNetworkAvailable(activity)
                    unbindYuuParam.loginToken = activity.getUserToken()
                    // The elvis only satisfies the type. TextUtils.isEmpty does not smart-cast,
                    // and the check above has already ruled out null.
                    unbindYuuParam.yuuAuthCode = yuuAuthCode ?: ""
                    viewModel?.getYuuInfo(unbindYuuParam)
                }
            }
        }

        fun requestUnlock(activity: BaseActivity?, vm: RideUnlockVM?, tid: String?, type: Int) {
            activity?.let {
                val unLockParam = UnLockParam()
                unLockParam.tid = tid ?: ""
                unLockParam.type = type
                // Index 0 holds latitude and index 1 holds longitude. The trip detail requests
                // below read the array the same way.
                val latlngs = LocationCache.getInstance().getCurrentLatLngStrings()
                unLockParam.userLat = latlngs[0]
                unLockParam.userLng = latlngs[1]
                unLockParam.identifyNo = LockCache.getInstance().getLockKey()
                // reopen is true only when ParkingUnlockManager allows an automatic unlock.
                unLockParam.reopen = ParkingUnlockManager.getInstance().canAutoUnlock(activity)
                unLockParam.netValid = AppHelper.isNetworkAvailable(activity)
                unLockParam.loginToken = it.getUserToken()
                unLockParam.routeId = UnlockStateCache.lastChannelType
                vm?.unlockScooter(unLockParam)
            }
        }

        /**
         * Requests the app config of the region named by [authName], with the progress bar shown.
         *
         * @param mActivity activity context
         * @param authName  the region's authName
         */
        fun requestRegionConfig(mActivity: BaseActivity?, authName: String?, configVm: RegionConfigSwitchVM?) {
            mActivity?.let { activity ->
                if (!TextUtils.isEmpty(authName)) {
                    val baseParam = BaseParam().apply {
                        this.authName = authName
                        // authorization is derived from authName by the activity, not taken from
                        // the current user id as in requestRegionAuthorization.
                        this.authorization = activity.resolveValue(authName)
                        this.loginToken = activity.getUserToken()
                        this.netValid = AppHelper.isNetworkAvailable(activity)
                        this.showPb = true
                    }
                    configVm?.loadAppConfigOnce(baseParam)
                }
            }
        }

        fun requestInitRegion(mActivity: BaseActivity?, mViewModel: HostVM?) {
            mActivity?.let { activity ->
                val baseParam = BaseParam()
                baseParam.loginToken = activity.getUserToken()
                baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                // haveInitRegion is true once CityConfig holds a config.
                baseParam.haveInitRegion = CityConfig.getInstance().hasConfig()
                mViewModel?.checkInitRegion(baseParam)
            }
        }

        fun sendHubIotSet(mActivity: BaseActivity?, result: Int, cmdId: Int, deviceInfoVM: DeviceInfoVM?) {
            mActivity?.let { activity ->
                val param = HubIotSetParam()
                param.loginToken = activity.getUserToken()
                param.netValid = AppHelper.isNetworkAvailable(activity)
                param.tid = LockCache.getInstance().getTid(activity)
                param.result = result
                param.cmdId = cmdId
                deviceInfoVM?.setHubIot(param)
            }
        }

        fun sendYuuAuthCodeBound(mActivity: BaseActivity?, viewModel: HostVM?, yuuAuthCode: String?) {
            // Requires Yuu to be enabled. Unlike the unbound variant, the bound state is not
            // checked here.
            if (YuuStatus.isFeatureEnabled() && !TextUtils.isEmpty(yuuAuthCode)) {
                mActivity?.let { activity ->
                    val bindYuuParam = YuuParam()
                    bindYuuParam.netValid = AppHelper.isNetworkAvailable(activity)
                    bindYuuParam.loginToken = activity.getUserToken()
                    bindYuuParam.yuuAuthCode = yuuAuthCode ?: ""
                    viewModel?.linkYuuTypeAPP(bindYuuParam)
                }
            }
        }

        fun requestRestoreFactory(mActivity: BaseActivity?, deviceInfoVM: DeviceInfoVM?) {
            mActivity?.let { activity ->
                val restoreFactoryParam = RestoreFactoryParam()
                restoreFactoryParam.loginToken = activity.getUserToken()
                restoreFactoryParam.netValid = AppHelper.isNetworkAvailable(activity)
                restoreFactoryParam.tid = LockCache.getInstance().getTid(activity)
                deviceInfoVM?.restoreFactory(restoreFactoryParam)
            }
        }

        /**
         * Skipped while the view model still has a walk status request running, so polls never
         * overlap. When vm is null the check passes, collection is paused and restarted, but
         * nothing is sent.
         */
        fun sendWalkStatus(activity: BaseActivity?, mLocationColControl: LocationColControl?, vm: WalkStatusVM?) {
            if (activity != null && (vm == null || !vm.isRequesting())) {
                val mTripId = WalkTripStore.getInstance().getWalkId(activity)
                // With no walk trip (id 0 or below), collection is stopped and is not restarted
                // here.
                if (mTripId <= 0) {
                    mLocationColControl?.cancelCollect()
                } else {
                    // Collection is paused before the locations are taken and restarted only after
                    // the request is queued. The snapshot in the param is therefore taken while
                    // nothing is being collected.
                    mLocationColControl?.cancelCollect()
                    val walkStatusParam = WalkStatusParam()
                    walkStatusParam.location = mLocationColControl?.takeLocationStrings()
                    walkStatusParam.tripId = mTripId
                    walkStatusParam.netValid = AppHelper.isNetworkAvailable(activity.hostActivity)
                    walkStatusParam.loginToken = activity.getUserToken()
                    vm?.loadWalkStatus(walkStatusParam)
                    mLocationColControl?.restartCollect()
                }
            }
        }

        fun requestHostFlagged(flagged: Boolean, mActivity: BaseActivity?, hostVM: HostVM?) {
            // A false flag sends nothing.
            if (mActivity != null && flagged) {
                val hostParam = BaseParam()
                hostParam.loginToken = mActivity.getUserToken()
                hostParam.netValid = AppHelper.isNetworkAvailable(mActivity)
                hostVM?.submitRequestBody(hostParam)
            }
        }

        fun requestRegionAuthorization(mActivity: BaseActivity?, configVm: RegionConfigSwitchVM?) {
            mActivity?.let { activity ->
                val baseParam = BaseParam()
                baseParam.authorization = activity.getCurrentUserId()
                baseParam.loginToken = activity.getUserToken()
                baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                configVm?.requestLogin(baseParam)
            }
        }

        fun requestInitRegionWithPb(mActivity: BaseActivity?, mViewModel: HostVM?, showPb: Boolean) {
            mActivity?.let { activity ->
                val baseParam = BaseParam()
                baseParam.showPb = showPb
                baseParam.loginToken = activity.getUserToken()
                baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                // Same rule as requestInitRegion, with the progress bar shown only when showPb is
                // true.
                baseParam.haveInitRegion = CityConfig.getInstance().hasConfig()
                mViewModel?.loadWithProgress(baseParam)
            }
        }

        fun requestHostInfo(activity: BaseActivity?, vm: HostVM?) {
            // Sent only for a logged-in user. Most other helpers send whatever getUserToken
            // returns.
            if (activity != null && activity.isLoggedIn()) {
                val hostParam = BaseParam()
                hostParam.netValid = AppHelper.isNetworkAvailable(activity)
                hostParam.loginToken = activity.getUserToken()
                vm?.submitBody(hostParam)
            }
        }

        /**
         * The return leaves requestBleLockNotify itself, not only the let block, because let is
         * inline. A missing login token and a missing location fix both store the same error code
         * 200002 and send nothing.
         */
        fun requestBleLockNotify(mActivity: BaseActivity?, bleLockNotifyVM: BleNotifyServiceVM?) {
            mActivity?.let { _ ->
                Logger.logTagged("request_unlock", "HostNetHelp ---------------------->bleRecLockNotify")
                // Nothing happens unless a trip id above 0 is stored.
                val mTripId = PrefsStore.getInstance().getTripId(mActivity)
                if (mTripId > 0) {
                    if (TextUtils.isEmpty(mActivity.getUserToken())) {
                        PrefsStore.getInstance().setBleCloseLockError(mActivity, 200002L)
                        return
                    }
                    val location = LocationProvider.getInstance().getLocation()
                    if (location != null) {
                        val bleLockParam = BleLockParam().apply {
                            // The stored numeric trip id is sent as a string.
                            this.tripId = mTripId.toString()
                            userLat = NumberUtils.formatSevenDecimals(location.latitude)
                            userLng = NumberUtils.formatSevenDecimals(location.longitude)
                            this.loginToken = mActivity.getUserToken()
                            netValid = AppHelper.isNetworkAvailable(mActivity)
                        }
                        // locationUploaded is consumed here. The first lock request after it was
                        // set sends bleClose = true and clears the flag. Later requests send false
                        // until something sets it again.
                        if (UnlockStateCache.locationUploaded) {
                            bleLockParam.bleClose = true
                            UnlockStateCache.locationUploaded = false
                        } else {
                            bleLockParam.bleClose = false
                        }
                        bleLockNotifyVM?.requestLock(bleLockParam)
                    } else {
                        PrefsStore.getInstance().setBleCloseLockError(mActivity, 200002L)
                    }
                }
            }
        }

        fun requestLockHaveOpen(mActivity: BaseActivity?, bleNotifyVM: BleNotifyServiceVM?) {
            mActivity?.let { activity ->
                UnlockStateCache.marketInstalled = false
                val lockHaveOpenParam = LockHaveOpenParam().apply {
                    tid = LockCache.getInstance().getTid(activity)
                    unLockId = PrefsStore.getInstance().getUnlockId(activity)
                    bleInfo = BleModeManager.getInstance().getBleInfo()
                }
                // getBleInfo() has already been read into the param above, before reset() clears
                // the manager. Moving reset() earlier would send the info from after the reset.
                // The reset runs even when bleNotifyVM is null.
                BleModeManager.getInstance().reset()
                lockHaveOpenParam.netValid = AppHelper.isNetworkAvailable(activity)
                lockHaveOpenParam.loginToken = activity.getUserToken()
                bleNotifyVM?.requestOpen(lockHaveOpenParam)
            }
        }

        fun requestTripDetail(activity: BaseActivity?, vm: RideUnlockVM?) {
            activity?.let {
                val tripDetailParam = TripDetailParam()
                tripDetailParam.tripId = PrefsStore.getInstance().getTripId(activity)
                val arr = LocationCache.getInstance().getCurrentLatLngStrings()
                tripDetailParam.userLat = arr[0]
                tripDetailParam.userLng = arr[1]
                tripDetailParam.netValid = AppHelper.isNetworkAvailable(activity)
                tripDetailParam.loginToken = it.getUserToken()
                vm?.sendTripDetail(tripDetailParam)
            }
        }

        fun requestRegion(mActivity: BaseActivity?, authName: String?, regionVM: RegionConfigSwitchVM?) {
            mActivity?.let { activity ->
                if (!TextUtils.isEmpty(authName)) {
                    val regionParam = RegionParam()
                    regionParam.netValid = AppHelper.isNetworkAvailable(activity)
                    regionParam.loginToken = activity.getUserToken()
                    regionParam.authName = authName
                    // partnerId comes from the Country matched by authName.
                    regionParam.partnerId = Country.findByAuthName(authName).parintId
                    val location = LocationProvider.getInstance().getLocation()
                    // Without a location fix the coordinates keep the param's defaults, and the
                    // switch is still sent.
                    if (location != null) {
                        regionParam.userLat = location.latitude
                        regionParam.userLng = location.longitude
                    }
                    regionVM?.switchRegion(regionParam)
                }
            }
        }

        /**
         * Switches the region when needed and a user is logged in, otherwise loads the config of
         * the current region.
         */
        fun handleRegionSwitch(mActivity: BaseActivity?, regionBean: SwitchAreaBean?,
                               tempBean: SwitchAreaBean?, regionVM: RegionConfigSwitchVM?) {
            // A null regionBean counts as no switch and gives an empty authName.
            // requestRegionConfig ignores an empty authName, so in that case nothing is requested.
            val needSwitch = regionBean?.isNeedSwitch == true
            val regionAN = regionBean?.authName ?: ""

            Logger.logTagged("request_region", "逆地理编码成功 区域authname ----------> regionAN:$regionAN")

            // A switch needs both the server flag and a non-empty token from UserSession. A
            // logged-out user gets the config load instead, even when a switch was flagged.
            if (needSwitch && !TextUtils.isEmpty(UserSession.getInstance().getToken())) {
                Logger.logTagged("request_region", "逆地理编码成功 需要区域切换 ----------> regionAN:$regionAN")
                requestRegion(mActivity, regionAN, regionVM)
            } else {
                // tempBean is changed in place: it takes the detected authName and is marked as
                // not needing a switch.
                tempBean?.authName = regionAN
                tempBean?.isNeedSwitch = false
                Logger.logTagged("request_region", "逆地理编码成功 不需要区域切换 ----------> tempAN:${tempBean?.authName}")
                requestRegionConfig(mActivity, regionAN, regionVM)
            }
        }

        fun requestInitState(activity: BaseActivity?, vm: HostVM?) {
            activity?.let {
                val baseParam = BaseParam()
                baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                baseParam.loginToken = activity.getUserToken()
                vm?.fetchTripData(baseParam)
            }
        }

        fun sendPassKeyAuthentication(activity: BaseActivity?, vm: PassKeyVM?, json: String?) {
            activity?.let {
                val passKeyParam = PassKeyParam()
                // Authentication carries the current user id as authorization; registration below
                // does not.
                passKeyParam.authorization = activity.getCurrentUserId()
                passKeyParam.loginToken = activity.getUserToken()
                passKeyParam.netValid = AppHelper.isNetworkAvailable(activity)
                passKeyParam.authenticationResponseJson = json
                vm?.verifyPassKey(passKeyParam)
            }
        }

        fun sendFcmToken(mActivity: BaseActivity?, fcmToken: String, fcmVM: RegionConfigSwitchVM?) {
            mActivity?.let { activity ->
                val fcmParam = FcmParam()
                fcmParam.fcmToken = fcmToken
                // endpointArn is the value previously stored in PrefsStore, sent alongside the new
                // token.
                fcmParam.endpointArn = PrefsStore.getInstance().getFcmNode(mActivity)
                fcmParam.loginToken = activity.getUserToken()
                fcmParam.netValid = AppHelper.isNetworkAvailable(activity)
                fcmVM?.uploadFcmToken(fcmParam)
            }
        }

        fun uploadPower(mActivity: BaseActivity?, battery: Double, deviceInfoVM: DeviceInfoVM?) {
            mActivity?.let { activity ->
                val tid = LockCache.getInstance().getTid(mActivity)
                // No battery level is uploaded without a stored tid or a location fix.
                if (!TextUtils.isEmpty(tid)) {
                    val location = LocationProvider.getInstance().getLocation()
                    if (location != null) {
                        val uploadPowerParam = UploadPowerParam().apply {
                            loginToken = activity.getUserToken()
                            netValid = AppHelper.isNetworkAvailable(activity)
                            this.tid = tid
                            // Coordinates are sent as strings with seven decimals, like the other
                            // BLE and device requests.
                            userLat = NumberUtils.formatSevenDecimals(location.latitude)
                            userLng = NumberUtils.formatSevenDecimals(location.longitude)
                            this.battery = battery
                        }
                        deviceInfoVM?.uploadPower(uploadPowerParam)
                    }
                }
            }
        }

        fun sendPassKeyRegistration(activity: BaseActivity?, vm: PassKeyVM?, json: String?) {
            activity?.let {
                val passKeyParam = PassKeyParam()
                passKeyParam.loginToken = activity.getUserToken()
                passKeyParam.netValid = AppHelper.isNetworkAvailable(activity)
                passKeyParam.registrationResponseJson = json
                vm?.registerPassKey(passKeyParam)
            }
        }

        fun requestAuthorizedInit(mActivity: BaseActivity?, mViewModel: HostVM?) {
            mActivity?.let { activity ->
                val baseParam = BaseParam()
                baseParam.authorization = activity.getCurrentUserId()
                baseParam.loginToken = activity.getUserToken()
                baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                // This request also carries the current user id as authorization, unlike
                // requestInitRegion.
                baseParam.haveInitRegion = CityConfig.getInstance().hasConfig()
                mViewModel?.requestBind(baseParam)
            }
        }

        fun reportBleUnlockFail(mActivity: BaseActivity?, errorCode: Int, viewModel: BleNotifyServiceVM?) {
            mActivity?.let { activity ->
                if (!TripCache.getInstance().isUnstarted(mActivity)) {
                    UnlockStateCache.marketInstalled = false
                    val unlockFailParam = BleUnlockFailParam().apply {
                        loginToken = activity.getUserToken()
                        netValid = AppHelper.isNetworkAvailable(activity)
                        unLockId = PrefsStore.getInstance().getUnlockId(activity)
                        this.errorCode = errorCode
                        bleInfo = BleModeManager.getInstance().getBleInfo()
                    }
                    // The same order applies here: the BLE info is copied into the param first,
                    // then the manager is reset, whether or not viewModel is null.
                    BleModeManager.getInstance().reset()
                    viewModel?.reportUnlockFail(unlockFailParam)
                    // The end-trip failure event is recorded after the report is handed to the
                    // view model. It is recorded even when viewModel is null.
                    AppEvents.endTripFail(mActivity, errorCode)
                }
            }
        }

        fun requestCdbStatus(activity: BaseActivity?, orderId: String, vm: CdbStatusVM?) {
            activity?.let {
                val cdbStatusParam = CdbStatusParam()
                cdbStatusParam.netValid = AppHelper.isNetworkAvailable(activity)
                cdbStatusParam.loginToken = activity.getUserToken()
                // haveInitRegion comes from isAppReady(), not from CityConfig.hasConfig() as in
                // the region init requests.
                cdbStatusParam.haveInitRegion = activity.isAppReady()
                cdbStatusParam.orderId = orderId
                vm?.requestOrderStatus(cdbStatusParam)
            }
        }

        fun requestRedDotCheck(mActivity: BaseActivity?, hostVM: HostVM?, checkRedDot: Boolean = true) {
            // checkRedDot defaults to true, so callers pass false only to skip the request.
            if (mActivity != null && checkRedDot) {
                val hostParam = BaseParam()
                hostParam.loginToken = mActivity.getUserToken()
                hostParam.netValid = AppHelper.isNetworkAvailable(mActivity)
                hostVM?.requestHeadOnce(hostParam)
            }
        }

        fun refreshMain(activity: BaseActivity?, mMainVM: MainVM?) {
            // Nothing happens when either the activity or the view model is null.
            if (activity != null && mMainVM != null) {
                mMainVM.fetchReservation(
                    AppHelper.isNetworkAvailable(activity),
                    activity.getUserToken(),
                    false
                )
            }
        }

        fun requestHostState(mActivity: BaseActivity?, hostVM: HostVM?) {
            mActivity?.let { activity ->
                val baseParam = BaseParam()
                baseParam.loginToken = activity.getUserToken()
                baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                hostVM?.fetchHeadConfig(baseParam)
            }
        }

        fun requestCdbOrder(mActivity: BaseActivity?, cdbOrderVM: CdbOrderVM?) {
            mActivity?.let { activity ->
                if (AppConfigStore.getInstance().isCdbFeature) {
                    val baseParam: BaseParam = BaseParam()
                    baseParam.loginToken = activity.getUserToken()
                    baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                    cdbOrderVM?.requestOrderData(baseParam)
                }
            }
        }

        fun requestRideOrder(mActivity: BaseActivity?, rideOrderVM: RideOrderVM?) {
            mActivity?.let { activity ->
                val baseParam = BaseParam()
                baseParam.loginToken = activity.getUserToken()
                baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                rideOrderVM?.requestOrder(baseParam)
            }
        }

        fun requestWalkOrder(mActivity: BaseActivity?, walkOrderVM: WalkOrderVM?) {
            mActivity?.let { activity ->
                if (AppConfigStore.getInstance().isWalkFeature) {
                    val baseParam: BaseParam = BaseParam()
                    baseParam.loginToken = activity.getUserToken()
                    baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                    walkOrderVM?.loadWalkOrder(baseParam)
                }
            }
        }

        fun requestHostSetup(mActivity: BaseActivity?, viewModel: HostVM?) {
            mActivity?.let { activity ->
                val baseParam = BaseParam()
                baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                baseParam.loginToken = activity.getUserToken()
                viewModel?.checkReserveOrder(baseParam)
            }
        }

        fun requestAppVersion(mActivity: BaseActivity?, viewModel: AppVersionVM?) {
            mActivity?.let { activity ->
                val baseParam = BaseParam()
                baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                baseParam.authorization = activity.getCurrentUserId()
                baseParam.loginToken = activity.getUserToken()
                viewModel?.checkVersion(baseParam)
            }
        }

        fun requestIconJson(mActivity: BaseActivity?, mRegionSwitchVM: RegionConfigSwitchVM?) {
            mActivity?.let { activity ->
                val iconJsonParam = IconJsonParam().apply {
                    // Only the network flag and the stored icon JSON are set. No login token is
                    // sent.
                    netValid = AppHelper.isNetworkAvailable(activity)
                    iconJson = AppConfigStore.getInstance().iconJson
                }
                mRegionSwitchVM?.uploadIconJson(iconJsonParam)
            }
        }

        fun requestEndTripDetail(mActivity: BaseActivity?, tripId: String, hostVM: HostVM?) {
            mActivity?.let { activity ->
                val endTripDetailParam = EndTripDetailParam()
                endTripDetailParam.loginToken = activity.getUserToken()
                endTripDetailParam.netValid = AppHelper.isNetworkAvailable(activity)
                endTripDetailParam.tripId = tripId
                hostVM?.requestEndTripDetail(endTripDetailParam)
            }
        }

        fun requestFindDevice(mActivity: BaseActivity?, bean: FindDeviceBean?, deviceInfoVM: DeviceInfoVM?) {
            mActivity?.let { activity ->
                val location = LocationProvider.getInstance().getLocation()
                // Nothing is sent without a location fix.
                if (location != null) {
                    val findDeviceParam = FindDeviceParam()
                    findDeviceParam.loginToken = activity.getUserToken()
                    findDeviceParam.netValid = AppHelper.isNetworkAvailable(activity)
                    // A null bean or null fields become empty strings in the param, never null.
                    findDeviceParam.key = bean?.findDevicekey ?: ""
                    findDeviceParam.tnoOrTid = if (bean?.tnoOrTid != null) bean.tnoOrTid else ""
                    findDeviceParam.userLat = NumberUtils.formatSevenDecimals(location.latitude)
                    findDeviceParam.userLng = NumberUtils.formatSevenDecimals(location.longitude)
                    deviceInfoVM?.findDevice(findDeviceParam)
                }
            }
        }

        fun requestFirstScan(activity: BaseActivity?, vm: RideUnlockVM?) {
            activity?.let {
                val firstScanScooterParam = FirstScanScooterParam()
                firstScanScooterParam.loginToken = activity.getUserToken()
                firstScanScooterParam.netValid = AppHelper.isNetworkAvailable(activity)
                firstScanScooterParam.tid = LockCache.getInstance().getTid(activity)
                vm?.startFirstScan(firstScanScooterParam)
            }
        }

        fun requestFirstScanConfirm(activity: BaseActivity?, vm: RideUnlockVM?) {
            activity?.let {
                val firstScanScooterParam = FirstScanScooterParam()
                firstScanScooterParam.loginToken = activity.getUserToken()
                firstScanScooterParam.netValid = AppHelper.isNetworkAvailable(activity)
                firstScanScooterParam.tid = LockCache.getInstance().getTid(activity)
                vm?.checkFirstScan(firstScanScooterParam)
            }
        }

        fun requestRideUnlockFlagged(mActivity: BaseActivity?, rideUnlockVM: RideUnlockVM?, flag: Boolean) {
            // A false flag sends nothing.
            if (mActivity != null && flag) {
                val baseParam = BaseParam()
                baseParam.loginToken = mActivity.getUserToken()
                baseParam.netValid = AppHelper.isNetworkAvailable(mActivity)
                rideUnlockVM?.queryActiveTrip(baseParam)
            }
        }

        fun requestPassKeyInfo(activity: BaseActivity?, vm: PassKeyVM?) {
            activity?.let {
                val baseParam = BaseParam()
                baseParam.authorization = activity.getCurrentUserId()
                baseParam.loginToken = activity.getUserToken()
                baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                vm?.requestAuthJson(baseParam)
            }
        }

        fun requestTripStatus(activity: BaseActivity?, vm: RideStatusVM?) {
            activity?.let {
                val tripDetailParam = TripDetailParam()
                tripDetailParam.loginToken = activity.getUserToken()
                tripDetailParam.netValid = AppHelper.isNetworkAvailable(activity)
                tripDetailParam.tripId = PrefsStore.getInstance().getTripId(activity)
                val arr = LocationCache.getInstance().getCurrentLatLngStrings()
                tripDetailParam.userLat = arr[0]
                tripDetailParam.userLng = arr[1]
                vm?.requestTripDetail(tripDetailParam)
            }
        }

        fun requestLockInfo(mActivity: BaseActivity?, tid: String, viewModel: DeviceInfoVM?) {
            mActivity?.let { activity ->
                val lockInfoParam = LockInfoParam()
                lockInfoParam.netValid = AppHelper.isNetworkAvailable(activity)
                lockInfoParam.loginToken = activity.getUserToken()
                lockInfoParam.tid = tid
                viewModel?.queryLockInfo(lockInfoParam)
            }
        }

        fun requestPassKeyList(activity: BaseActivity?, vm: PassKeyVM?) {
            activity?.let {
                val baseParam = BaseParam()
                baseParam.loginToken = activity.getUserToken()
                baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                vm?.requestRegisterJson(baseParam)
            }
        }

        fun requestPassKeyState(activity: BaseActivity?, vm: PassKeyVM?) {
            activity?.let {
                val baseParam = BaseParam()
                baseParam.loginToken = activity.getUserToken()
                baseParam.netValid = AppHelper.isNetworkAvailable(activity)
                vm?.checkRegister(baseParam)
            }
        }

        fun requestRideStatus(mActivity: BaseActivity?, rideStatusVM: RideStatusVM?) {
            mActivity?.let { activity ->
                val rideStatusParam = RideStatusParam()
                rideStatusParam.netValid = AppHelper.isNetworkAvailable(activity)
                rideStatusParam.loginToken = activity.getUserToken()
                rideStatusParam.tripId = PrefsStore.getInstance().getTripId(activity)
                // Uses the upload coordinates, not the current coordinates that the trip detail
                // requests use. Index 0 is latitude and index 1 is longitude.
                val arr = LocationCache.getInstance().getUploadCoordinates()
                rideStatusParam.userLat = arr[0]
                rideStatusParam.userLng = arr[1]
                // The battery is queried only when the trip's device is in the special device
                // group.
                rideStatusParam.queryBattery = TripCache.getInstance().isSpecialDeviceGroup(activity)
                rideStatusVM?.requestRideStatus(rideStatusParam)
            }
        }

        fun requestRidingDetail(mActivity: BaseActivity?, rideUnlockVM: RideUnlockVM?, flag: Boolean) {
            // Nothing is reset or sent unless flag is true.
            if (mActivity != null && flag) {
                // The unlock count and the last location are reset before the coordinates below
                // are read, so those reads happen after the reset.
                UnlockCounter.getInstance().resetCount(mActivity)
                LocationCache.getInstance().resetLastLocation(null)
                val detailParam = RidingDetailParam()
                detailParam.loginToken = mActivity.getUserToken()
                detailParam.netValid = AppHelper.isNetworkAvailable(mActivity)
                val arr = LocationCache.getInstance().getCurrentLatLngStrings()
                detailParam.userLat = arr[0]
                detailParam.userLng = arr[1]
                detailParam.tripId = PrefsStore.getInstance().getTripId(mActivity)
                rideUnlockVM?.checkRideStatus(detailParam)
            }
        }

        fun requestTripDetailOrder(activity: BaseActivity?, vm: RideOrderVM?) {
            activity?.let {
                val tripDetailParam = TripDetailParam()
                tripDetailParam.loginToken = activity.getUserToken()
                tripDetailParam.netValid = AppHelper.isNetworkAvailable(activity)
                tripDetailParam.tripId = PrefsStore.getInstance().getTripId(activity)
                val arr = LocationCache.getInstance().getCurrentLatLngStrings()
                tripDetailParam.userLat = arr[0]
                tripDetailParam.userLng = arr[1]
                vm?.queryTripDetail(tripDetailParam)
            }
        }
    }
}
