package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.GuidePagerActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.FcmInfo
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.TodayChallengeBean
import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.ebike.bean.data.host.AppBottomButtonBean
import com.ralredex.ebike.bean.data.host.HomeFunBean
import com.ralredex.ebike.bean.data.temp.GoldRuleWrap
import com.ralredex.ebike.customview.shadowview.ShadowLayout
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity
import com.ralredex.ebike.mvvm.ui.host.region.RegionRequestGuard
import com.ralredex.ebike.mvvm.ui.sms.OtherLoginWaysActivity
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.data.NearLockInfo
import com.ralredex.lib_base.bean.data.PushInfo
import app.common.ActivityStackManager
import app.common.CityConfig
import app.common.ImagePreloader
import app.common.ShareEventHelper
import app.security.SecurityScanner
import event.MapEvent
import app.util5.ImageLoader
import app.util5.Logger
import app.util.NumberUtils
import analytics.AnalyticsManager
import app.device.DeviceTypeChecks
import app.push.PushManager
import app.storage2.PrefsStore
import app.storage2.TripCache
import config2.UserInfoCache
import app.config2.Country
import countdown.CountdownManager
import app.navigation.UnlockCounter
import com.ralredex.ebike.manager.ShareVMHelper

class HostMainHelper {
    companion object {
        /** Callers that reach these helpers through `actions`. */
        val actions: Companion get() = this

        /** An aborted unlock: the ride panel goes back to its unlock controls. */
        fun backToHome(activity: BaseActivity?) = ShareVMHelper.changeResetUnlockUIValue(activity, true)

        fun onRideFail(activity: BaseActivity?) = ShareVMHelper.changeResetUnlockUIValue(activity, true)

        /** The main screen leaves the ride state (unlock failed on the lock). */
        fun resetMain(activity: BaseActivity?) = ShareVMHelper.changeResetContentFUIValue(activity, true)

        fun onTempParking(activity: BaseActivity?) = ShareVMHelper.changeShowTempParkCTTValue(activity, true)

        /** A new region's config: the nearby vehicles are fetched again. */
        fun resetNearLock(activity: BaseActivity?) = ShareVMHelper.changeRefreshNearDeviceValue(activity, true)

        fun errorCount(activity: BaseActivity) = UnlockCounter.getInstance().incrementCount(activity)

        @JvmStatic
        fun filterNearLocks(
            list: List<NearLockInfo>?, bike: Boolean, family: Boolean, scooter: Boolean,
            eBike: Boolean, moped: Boolean, gear: Boolean
        ) = filterLockList(list, bike, family, scooter, eBike, moped, gear)

        fun filterLocks(
            list: List<NearLockInfo>?, bike: Boolean, family: Boolean, scooter: Boolean,
            eBike: Boolean, moped: Boolean, gear: Boolean
        ) = filterLockList(list, bike, family, scooter, eBike, moped, gear)

        fun formatDistance(distance: Int) = formatDistanceValue(distance)

        @JvmStatic
        fun formatDistanceKm(distance: Int) = formatDistanceWithUnit(distance)

        fun buildLoginEvent(resultDataVo: ResultDataVo<UserInfoDeposit>?) = isNewUser(resultDataVo)

        fun mapDepositResult(resultDataVo: ResultDataVo<UserInfoDeposit>?) = isNewUser(resultDataVo)

        @JvmStatic
        fun isNewUserDeposit(resultDataVo: ResultDataVo<UserInfoDeposit>?) = isNewUser(resultDataVo)

        /**
         * 用户退出
         */
        fun logout(activity: BaseActivity?) {
            activity?.let {
                UserInfoCache.getInstance().clearCache()
                CountdownManager.getInstance().clear()
                PrefsStore.getInstance()
                    .setTripId(activity, 0L)
                PrefsStore.getInstance()
                    .setRefuseOpenBle(activity, -1L)
                RegionRequestGuard.clearRequestTime(activity)
                setFirstTipTomorrow(activity)
                setSecondTipTomorrow(activity)
            }
        }

        fun setFirstTipTomorrow(mActivity:BaseActivity?){
            mActivity?.let {
                val refreshTime =
                    System.currentTimeMillis()+(24*60*60*1000)
                PrefsStore.getInstance()
                    .setRefreshAppConfigTime(it,refreshTime)
            }
        }

        fun setSecondTipTomorrow(mActivity:BaseActivity?){
            mActivity?.let {
                val refreshTime =
                    System.currentTimeMillis()+(24*60*60*1000)
                PrefsStore.getInstance()
                    .setRefreshVersionTime(it,refreshTime)
            }
        }


        /**
         * 根据应用状态和登录状态控制引导层的显示隐藏
         */
        fun updateShadowVisibility(activity: BaseActivity?, llRoot: ShadowLayout?) {
            activity?.let { safeActivity ->
                // 1. 应用未就绪时隐藏
                if (!safeActivity.isAppReady()) {
                    llRoot?.visibility = View.GONE
                    return
                }

                // 2. 根据登录状态决定显示隐藏
                if (TextUtils.isEmpty(safeActivity.userToken)) {
                    llRoot?.visibility = View.VISIBLE // 显示阴影引导层
                } else {
                    llRoot?.visibility = View.GONE // 隐藏
                }
            }
        }


        /**
         * 打开规则
         */
        fun openGoldRule(activity: BaseActivity?, event: MapEvent?) {
            activity?.let {
                val title = event?.title ?: ""
                val name = event?.content ?: ""
                val buttonName = event?.button ?: ""
                val goldTips = event?.message ?: ""
                HostRuleDispatcher.showGoldRule(it,GoldRuleWrap(title,name, buttonName, goldTips, true))
            }
        }

        /**
         * 打开 HostActivity WebView
         */
        fun openHostWebView(activity: BaseActivity?, bundle: Bundle?) {
            activity?.let {
                val intent = Intent(it, HostActivity::class.java)
                // The receiving activity must read the bundle under this same key; with no bundle
                // the activity starts without the extra.
                bundle?.let { data -> intent.putExtra("web_view_bundle_data", data) }
                it.startActivity(intent)
            }
        }

        /**
         * 处理区域变化判断
         */
        fun isRegionChanged(regionAN: String?, imPreciseAN: String?): Boolean {
            Logger.logTagged("request_region","逆地理编码成功 updateDataByRegionAN ----------> regionAN:$regionAN")
            Logger.logTagged("request_region","逆地理编码成功 updateDataByRegionAN ----------> imPreciseAN:$imPreciseAN")
            if (TextUtils.isEmpty(regionAN)) {
                return false
            }
            return regionAN != imPreciseAN
        }

        /**
         * 收集安全检查结果
         */
        fun buildSecurityReport(activity: BaseActivity): String {
            val report = try {
                val scanner = SecurityScanner()
                scanner.scan(activity)
            } catch (e: Exception) {
                null
            } ?: return ""

            if (report.signals.isEmpty()) return ""
            val builder = StringBuilder()
            for (signal in report.signals) {
                val icon = if (signal.detected) "? " else "✓ "
                builder.append(icon).append(signal.type)

                if (signal.evidence.isNotEmpty()) {
                    builder.append(": ").append(signal.evidence.joinToString())
                }

                builder.append(";")
            }
            return builder.toString()
        }

        /**
         * 存在停车重置标记时清除标记并打开停车状态页面
         */
        fun handleRegionSwitch(mActivity:BaseActivity?){
            mActivity?.let {
                if(!it.isAppReady()){
                    return
                }
                val hasReset =
                    PrefsStore.getInstance().getParkingReset(it)
                if (hasReset) {
                    PrefsStore.getInstance().setParkingReset(it, false)
                    openParkingStatus(it)
                }
            }

        }

        /**
         * 城市配置存在时打开停车状态页面
         */
        fun navigateToParkingIfActive(activity: BaseActivity?) {
            activity?.let {
                val cityConfig: CityConfig = CityConfig.getInstance()
                if (!cityConfig.hasConfig()) {
                    return
                }
                openParkingStatus(it)
            }
        }

        /**
         * Adds the lock only when its category is not filtered out. Group 1 splits on
         * DeviceTypeChecks.isGroup2Prop2 into the moped or scooter flag; group 2 uses type 9 for
         * family, 12 for gear and any other type for bike; group 4 uses the e-bike flag. Any other
         * group, or a null lock, is never added.
         */
        fun addFilteredLock(
            filteredList: MutableList<NearLockInfo>,
            nearLockInfo: NearLockInfo?,
            mIsFilterBike: Boolean,
            mIsFilterFamily: Boolean,
            mIsFilterScooter: Boolean,
            mIsFilterEBike: Boolean,
            mIsFilterMoped: Boolean,
            mIsFilterGear: Boolean
        ) {
            nearLockInfo?.let {
                if (it.group == 1) {
                    if (DeviceTypeChecks.isGroup2Prop2(it.group, it.type)) {
                        // 普通摩托可以显示
                        if (!mIsFilterMoped) {
                            filteredList.add(it)
                        }
                    } else {
                        if (
                            !mIsFilterScooter
                        ) {
                            filteredList.add(it)
                        }
                    }
                }else if(it.group == 2){
                    if(it.type == 9){
                        if(!mIsFilterFamily){
                            filteredList.add(it)
                        }
                    }else if(it.type == 12){
                        if(!mIsFilterGear){
                            filteredList.add(it)
                        }
                    }else{
                        if (
                            !mIsFilterBike
                        ) {
                            filteredList.add(it)
                        }
                    }
                }else if (it.group == 4) {
                    if (
                        !mIsFilterEBike
                    ) {
                        filteredList.add(it)
                    }
                }
            }
        }

        /**
         * Scanner failures are swallowed, and an empty report logs nothing to analytics, so the
         * event is sent only when at least one signal exists.
         */
        fun reportSecurityCheck(activity: BaseActivity?, eventName: String = "APP_RUNTIME_ENVIRONMENT_SECURITY_CHECK") {
            activity?.let { safeActivity ->

                var securityReport = ""

                try {
                    securityReport = buildSecurityReport(safeActivity)
                } catch (ex: Exception) {
                }

                // 埋点逻辑
                Logger.logTagged("request_security","checkRunEnvironmentSecurity ---------->$securityReport")
                if (!TextUtils.isEmpty(securityReport)) {
                    val bundle = Bundle()
                    bundle.putString("securityReport", securityReport)
                    AnalyticsManager.getInstance().logEvent(safeActivity, eventName, bundle)
                }
            }
        }

        fun showBleClosedNotification(activity: BaseActivity?, isNotify: Boolean) {
            activity?.let {
                if (isNotify) {
                    val tripCache = TripCache.getInstance()
                    if (tripCache.isUnstarted(it)) {
                        val pushInfo = PushInfo()
                        pushInfo.pushType = "bleTempClose"
                        pushInfo.title = activity.getString(R.string.common_text_turnonblue)
                        pushInfo.body = activity.getString(R.string.common_text_keepopen)
                        PushManager.getInstance().dispatchCreateNotify(activity, activity.application, pushInfo)
                    }
                }
            }
        }

        /**
         * 格式化距离为带公里的字符串
         */
        @JvmStatic
        fun formatDistanceWithUnit(distance: Int): String {
            // Divides by 1000 before formatting, e.g. 1500 becomes 1.5 ahead of the two-decimal
            // formatter. Zero and negative values return "0km" without calling the formatter.
            return if (distance <= 0) {
                "0km"
            } else {
                val kmDistance = distance.toDouble() / 1000
                NumberUtils.formatTwoDecimals(kmDistance) + "km"
            }
        }

        /**
         * 格式化距离数值为字符串
         */
        @JvmStatic
        fun formatDistanceValue(distance: Int): String {
            // Same conversion as formatDistanceWithUnit without the unit; values of 0 or below
            // return "0".
            return if (distance <= 0) {
                "0"
            } else {
                val kmDistance = distance.toDouble() / 1000
                NumberUtils.formatTwoDecimals(kmDistance)!!
            }
        }

        /**
         * 格式化距离数值为字符串
         */
        @JvmStatic
        fun formatDistanceValuePrecise(distance: Int): String {
            // Three-decimal variant, e.g. 1234 becomes 1.234 before formatting; values of 0 or
            // below return "0".
            return if (distance <= 0) {
                "0"
            } else {
                val kmDistance = distance.toDouble() / 1000
                NumberUtils.formatThreeDecimals(kmDistance)!!
            }
        }

        /**
         * 过滤后的车辆列表
         */
        fun filterLockList(
            lockInfoList: List<NearLockInfo>?,
            isFilterBike: Boolean,
            isFilterFamily: Boolean,
            isFilterScooter: Boolean,
            isFilterEBike: Boolean,
            isFilterMoped:Boolean,
            isFilterGear:Boolean
        ): List<NearLockInfo> {
            // Keeps input order; the result is a new list even when nothing is filtered out.
            if (lockInfoList.isNullOrEmpty()) {
                return emptyList()
            }

            val filteredList = mutableListOf<NearLockInfo>()
            for (nearLockInfo in lockInfoList) {
                addFilteredLock(
                    filteredList,
                    nearLockInfo,
                    isFilterBike,
                    isFilterFamily,
                    isFilterScooter,
                    isFilterEBike,
                    isFilterMoped,
                    isFilterGear
                )
            }
            return filteredList
        }

        /**
         * 控制首页快捷功能显示
         * 核心逻辑：过滤掉列表中链接包含 "functions" 的项，并根据用户身份过滤核销功能
         */
        fun filterHomeFunctions(list: List<HomeFunBean>?): ArrayList<HomeFunBean> {
            val functionList = ArrayList<HomeFunBean>()
            if (list.isNullOrEmpty()) {
                return functionList
            }

            // Read once per call, so every item in this pass uses the same store-user state.
            val isStoreUser = UserInfoCache.getInstance().isStoreUser()

            for (item in list) {
                addHomeFunction(functionList, item, isStoreUser)
            }
            return functionList
        }

        /**
         * The "functions" check runs before the "writeoff" check, so a link containing both is
         * always dropped, even for store users. A null link is treated as empty and the item is
         * kept.
         */
        fun addHomeFunction(functionList: ArrayList<HomeFunBean>, item: HomeFunBean?, showWriteOff: Boolean) {
            item?.let {
                val link = it.link ?: ""

                // 1. 过滤掉链接中包含 "functions" 的项
                if (link.contains("functions")) {
                    return
                }

                // 2. 过滤核销功能 (writeoff 仅对核销用户保留，非 writeoff 项全量保留)
                if (link.contains("writeoff")) {
                    if (showWriteOff) {
                        functionList.add(it)
                    }
                    return
                }

                functionList.add(it)
            }
        }

        /**
         * 打开快速注册页面
         */
        fun openFastSignUp(activity: BaseActivity?) {
            activity?.let {
                val bundle = Bundle()
                bundle.putBoolean("fast_sign_up", true)
                it.startActivityIfExists(OtherLoginWaysActivity::class.java, bundle)
            }
        }

        /**
         * 消息事件分发处理
         */
        fun showEventMessage(activity: BaseActivity?, event: MapEvent?) {
            activity?.let {
                val mContent = event?.message ?: ""
                it.dispatchUserMessage(mContent)
            }
        }

        /**
         * 停车状态页面不在栈顶时打开它
         */
        fun openParkingStatus(mActivity: BaseActivity?) {
            mActivity?.let {
                val activityStackManager: ActivityStackManager = ActivityStackManager.getInstance()
                // The check matches the class by its simple name as a string, so this text must
                // stay in step with the activity's name.
                if (!activityStackManager.isTopActivity("ParkingStatusActivity")) {
                    ShareEventHelper.showParkingStatus(mActivity, true)
                }
            }
        }

        /**
         * 打开行程详情 GoogleTripDetailActivity
         */
        fun openTripDetail(mActivity: BaseActivity?, tripInfo: SpecifiedTripInfo) {
            mActivity?.let {
                val detailIntent = Intent(it, GoogleTripDetailActivity::class.java)
                val bundle = Bundle().apply {
                    putBoolean("from_to_trip", false)
                    putString("detail_trip_start_location", tripInfo.startLocation)
                    putString("detail_trip_end_location", tripInfo.endLocation)
                    putLong("detail_trip_id", tripInfo.id)
                }
                // Trip fields travel inside a nested bundle under "action_bundle_data", not as
                // top-level extras.
                detailIntent.putExtra("action_bundle_data", bundle)
                it.startActivity(detailIntent)
            }
        }

        /**
         * 失败时将提示推迟到一天后
         */
        fun suppressTipOnFail(activity:BaseActivity?,isFail:Boolean){
            activity?.let {
                if(isFail){
                    setFirstTipTomorrow(it)
                }
            }
        }


        /**
         * 处理登录成功
         */
        fun handleLoginSuccess(activity: BaseActivity?,isSuccess:Boolean){
            // On success, postpones the first tip by a day and preloads all images; on failure,
            // does nothing.
            activity?.let {
                if(isSuccess){
                    setFirstTipTomorrow(it)
                    ImagePreloader.getInstance().preloadAllImages(it)
                }

            }
        }

        /**
         * 处理CheckIn状态判断
         */
        fun updateCheckInState(mActivity:BaseActivity?,todayChallengeBean: TodayChallengeBean){
            mActivity?.let {
                // Checked in means at least one check-in today.
                ShareEventHelper.updateCheckInStatus(it,todayChallengeBean.checkInTimes > 0)
            }
        }

        /**
         * 保存推送使用的 endpointArn
         */
        fun updatePushEndpoint(activity:BaseActivity?,fcmInfo: FcmInfo?){
            activity?.let {
                // A null fcmInfo or endpointArn stores "", overwriting any earlier node.
                PrefsStore.getInstance()
                    .setFcmNode(it, fcmInfo?.endpointArn ?: "")
            }
        }

        /**
         * 上报用户所属区域
         */
        fun trackAreaSwitch(mActivity:BaseActivity?,authName:String?){
            // Logs one area event for the four known authNames. An empty or unmatched name sends
            // nothing.
            mActivity?.let {
                if(TextUtils.isEmpty(authName)){
                    return
                }
                if(Country.AnywheelApp.authName == authName){
                    AnalyticsManager
                        .getInstance()
                        .logEvent(it, "USER_AREA_SG", null)
                }else if(Country.Malaysia.authName == authName){
                    AnalyticsManager
                        .getInstance()
                        .logEvent(it, "USER_AREA_MY", null)
                }else if(Country.Thailand.authName == authName){
                    AnalyticsManager
                        .getInstance()
                        .logEvent(it, "USER_AREA_TH", null)
                }else if(Country.Vietnam.authName == authName){
                    AnalyticsManager
                        .getInstance()
                        .logEvent(it, "USER_AREA_VN", null)
                }
            }
        }

        /**
         * Compares the located value against CityConfig's phoneNumber, with null read as "". An
         * empty imPreciseAN never triggers a reload.
         */
        fun needReloadAppConfig(
            imPreciseAN:String
        ):Boolean{
            val regionAN: String = CityConfig.getInstance().phoneNumber ?: ""
            Logger.logTagged("request_region","区域切换有未结束的行程 needReLoadAppConfigNew ----------> imPreciseAN:$imPreciseAN")
            Logger.logTagged("request_region","区域切换有未结束的行程 needReLoadAppConfigNew ----------> regionAN:$regionAN")
            //定位结果不为空且与当前区域不一致时需要重新加载
            return if (!TextUtils.isEmpty(imPreciseAN)) {
                imPreciseAN != regionAN
            } else false
        }

        /**
         * 已登录的新用户跳转到新人引导页
         */
        fun openGuidePager(activity: BaseActivity?){
            activity?.let {
                if(it.isLoggedIn() &&
                    UserInfoCache.getInstance().isNewUser()) {
                    it.startActivityIfExists(
                        GuidePagerActivity::class.java, null)
                }
            }
        }

        /**
         * 判断是否为新用户 (loginTimes <= 1)
         */
        @JvmStatic
        fun isNewUser(resultDataVo: ResultDataVo<UserInfoDeposit>?): Boolean {
            // A present response with missing data or info reads loginTimes as 0 and counts as
            // new. Only a null response returns false.
            resultDataVo?.let {
                val loginTimes = it.data?.info?.loginTimes ?: 0
                return loginTimes <= 1
            }
            return false
        }

        /**
         * 条件满足时预加载列表图片
         */
        fun showPendingPopup(activity: BaseActivity?,isShowPendingDialog:Boolean) {
            activity?.let {
                if (isShowPendingDialog) {
                    ImagePreloader.getInstance()
                        .preloadListImages(it)
                }
            }
        }

        /**
         * 预加载底部按钮图片
         */
        fun applyBottomButtons(activity:BaseActivity?,appBottomButtonBean: AppBottomButtonBean?){
            // A null bean still makes all ten preload calls, each with "".
            activity?.let {
                ImageLoader.getInstance().preloadImage(it,appBottomButtonBean?.btn1 ?: "")
                ImageLoader.getInstance().preloadImage(it,appBottomButtonBean?.btn1Click ?: "")
                ImageLoader.getInstance().preloadImage(it,appBottomButtonBean?.btn2 ?: "")
                ImageLoader.getInstance().preloadImage(it,appBottomButtonBean?.btn2Click ?: "")
                ImageLoader.getInstance().preloadImage(it,appBottomButtonBean?.btn3 ?: "")
                ImageLoader.getInstance().preloadImage(it,appBottomButtonBean?.btn3Click ?: "")
                ImageLoader.getInstance().preloadImage(it,appBottomButtonBean?.btn4 ?: "")
                ImageLoader.getInstance().preloadImage(it,appBottomButtonBean?.btn4Click ?: "")
                ImageLoader.getInstance().preloadImage(it,appBottomButtonBean?.btn5 ?: "")
                ImageLoader.getInstance().preloadImage(it,appBottomButtonBean?.btn5Click ?: "")
            }

        }
    }
}
