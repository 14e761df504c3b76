/*
 * Collects static helpers the host screen calls around its lifecycle: filtering nearby devices and
 * home functions before display, routing to parking and trip-detail screens, preloading icons,
 * logging a region event and pushing refresh deadlines forward. The helpers keep no state of their
 * own; they read and write shared caches such as DataCacheManager and publish through
 * ShareVMHelper. Every method that takes an activity returns at once when it is null, so such
 * calls do nothing without a screen.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.ralredex.ebike.appstrategy.AppStrategyFactory
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.FcmInfo
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.ebike.bean.data.host.AppBottomButtonBean
import com.ralredex.ebike.bean.data.host.HomeFunBean
import com.ralredex.ebike.bean.data.temp.GoldRuleWrap
import com.ralredex.ebike.customview.countdowntime.RidingTimer
import com.ralredex.ebike.global.StaticCanstant
import com.ralredex.ebike.manager.AppLifeManager
import com.ralredex.ebike.manager.MarkerIconManager
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.mvp.historytripdetail.GaodeTripDetailActivity
import com.ralredex.ebike.mvp.historytripdetail.GoogleTripDetailActivity
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvvm.ui.host.region.HostRegionHelp
import com.ralredex.ebike.strategy.AppTypeTag
import com.ralredex.ebike.utils.GlideUtil
import com.ralredex.ebike.utils.cache.DataCacheManager
import com.ralredex.lib_base.bean.EndTripDetail
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.data.NearLockInfo
import com.ralredex.lib_base.evenbus.EvenBusEvent
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager
import com.ralredex.lib_base.utils.KeepDecimalPoint

class HostCommonHelp {
    companion object {
        /**
         * Appends the bean only when its category's flag is false, so a true flag means exclude:
         * group 1 is gated by filterScooter, group 2 with type 9 by filterFamily, other group 2 by
         * filterBike, and group 4 by filterEBike. Any other group, or a null bean, is never added.
         * For example, group 2 with type 9 and filterFamily false is added even when filterBike is
         * true.
         */
        fun addFilteredLockInfo(
            list: MutableList<NearLockInfo>,
            bean: NearLockInfo?,
            filterBike: Boolean,
            filterFamily: Boolean,
            filterScooter: Boolean,
            filterEBike: Boolean
        ) {
            bean?:return
            if(bean.group == 1){ //滑板车
                if(!filterScooter){
                    list.add(bean)
                }
            }else if (bean.group == 2) {
                if (bean.type == 9) {
                    if(!filterFamily) list.add(bean)
                }else{
                    if(!filterBike) list.add(bean)
                }
            } else if (bean.group == 4) {
                if(!filterEBike) list.add(bean)
            }
        }

        /**
         * The cached parking-unlock flag is written back to false before notifying, so one set
         * flag opens the parking page at most once. Until the activity reports its region config
         * as initialised, nothing runs and the flag stays set.
         */
        fun actionParkingStatusActivity(mActivity: BaseActivity?){
            mActivity?:return
            if (!mActivity.haveInitRegionConfig()) {
                return
            }
            //判断停车解锁标记
            val parkingUnlockFlag = DataCacheManager.getInstance().getParkingUnlockFlag(mActivity)
            if(parkingUnlockFlag){
                DataCacheManager.getInstance().putParkingUnlockFlag(mActivity,false)
                notifyGoParkingPage(mActivity)
            }
        }

        /**
         * Unlike the variant above, this ignores the cached flag and notifies whenever
         * RegionConfigManager already has region config.
         */
        fun actionParkingStatusActivity2(activity: BaseActivity?){
            activity?:return
            if (!RegionConfigManager.getInstance().haveInitRegionConfig()) {
                return
            }
            notifyGoParkingPage(activity)
        }

        /**
         * The "functions" check comes first, so a link containing both "functions" and "writeoff"
         * is always dropped. A null link counts as empty, and the bean is kept.
         */
        fun addFilteredFunction(
            list: ArrayList<HomeFunBean>,
            bean: HomeFunBean?,
            showWriteOff: Boolean
        ) {
            bean?:return
            val link = bean.link?:""
            if (link.contains("functions")) {
                return
            }
            if (link.contains("writeoff")) {
                if (showWriteOff)
                    list.add(bean)
            } else
                list.add(bean)
        }

        /**
         * Nothing is published while ParkingStatusActivity is already the top activity.
         */
        fun notifyGoParkingPage(mActivity: BaseActivity?){
            mActivity?:return
            if(AppLifeManager.getInstance().alreadyTopActivity("ParkingStatusActivity")){
                return
            }

            ShareVMHelper.changeGoParkingPageValue(mActivity,true)
        }

        /**
         * Returns a new list, in the input's order, holding only the beans that
         * addFilteredLockInfo keeps; null or empty input yields an empty list.
         */
        fun filterDevice(
            lockInfoList: List<NearLockInfo>?,
            filterBike: Boolean,
            filterFamily: Boolean,
            filterScooter: Boolean,
            filterEBike: Boolean
        ): List<NearLockInfo> {
            lockInfoList ?: return emptyList()
            if (lockInfoList.isEmpty())
                return emptyList()
            val tmpList = ArrayList<NearLockInfo>()
            for (i in lockInfoList.indices) {
                val bean = lockInfoList[i]
                addFilteredLockInfo(
                    tmpList,
                    bean,
                    filterBike,
                    filterFamily,
                    filterScooter,
                    filterEBike
                )
            }
            return tmpList
        }

        /**
         * The write-off visibility is read once from the user cache for the whole pass; null or
         * empty input returns a new empty list.
         */
        fun filterFunctions(list: List<HomeFunBean>?): ArrayList<HomeFunBean> {
            list ?: return ArrayList()
            if (list.isEmpty()) {
                return ArrayList()
            }

            val showWriteOffEnter = UserInfoDepositCacheData.newInstance().showWriteOffEnter()
            val tmpList = ArrayList<HomeFunBean>()
            for (i in list.indices) {
                val bean = list[i]
                addFilteredFunction(tmpList, bean, showWriteOffEnter)
            }
            return tmpList
        }

        fun goGoldParkingDoc(activity: BaseActivity?,event: EvenBusEvent?){
            activity?:return
            // A null userControl skips the call, and a missing event or park area type passes an
            // empty string.
            activity.userControl?.openParkArea(event?.parkAreaType?:"")
        }

        /**
         * Zero or negative input yields "0km"; otherwise the value is divided by 1000 and passed
         * to KeepDecimalPoint.remain2 before "km" is appended. For example, 1234 becomes 1.234
         * before formatting.
         */
        @JvmStatic
        fun distanceRemain2(distance: Int): String{//已知单位为米
            return if(distance <= 0) "0km" else KeepDecimalPoint.remain2((distance.toDouble() / 1000))+"km"
        }
        /**
         * Copies the trip fields one by one into a new EndTripDetail. It then opens
         * GaodeTripDetailActivity when the current app strategy is the China version, and
         * GoogleTripDetailActivity otherwise. The detail travels under the "end_trip_detail"
         * extra, so the receiving screen must read that same key.
         */
        fun goTripDetail(mActivity: BaseActivity?,tripInfo:SpecifiedTripInfo){
            mActivity?:return
            var tripDetail = EndTripDetail()
            tripDetail.id = tripInfo.id
            tripDetail.tno = tripInfo.tno
            tripDetail.hubLock = tripInfo.hubLock
            tripDetail.startLocation = tripInfo.startLocation
            tripDetail.endLocation = tripInfo.endLocation
            tripDetail.distance = tripInfo.distance
            tripDetail.startTime = tripInfo.startTime
            tripDetail.endTime = tripInfo.endTime
            tripDetail.discountAmount = tripInfo.discountAmount
            tripDetail.punishAmount = tripInfo.punishAmount
            tripDetail.discountType = tripInfo.discountType
            tripDetail.deviceGroup = tripInfo.deviceGroup
            tripDetail.chargeStrategy = tripInfo.chargeStrategy
            tripDetail.price = tripInfo.price
            tripDetail.amount = tripInfo.amount
            tripDetail.payType = tripInfo.payType
            tripDetail.carbonSaving = tripInfo.carbonSaving
            tripDetail.burnCalories = tripInfo.burnCalories
            tripDetail.finishType = tripInfo.finishType

            tripDetail.deviceProp = tripInfo.deviceProp

            val intent = if (AppStrategyFactory.newInstance()
                    .getAppStrategy(StaticCanstant.APP_TYPE).isChinaVersion()
            ) {
                Intent(mActivity, GaodeTripDetailActivity::class.java)
            } else {
                Intent(mActivity, GoogleTripDetailActivity::class.java)
            }
            intent.putExtra("end_trip_detail",tripDetail)
            mActivity.startActivity(intent)
        }

        /**
         * Returns false only for a null response or for info whose loginTimes is above 1; missing
         * data or info gives true. For example, loginTimes 1 gives true and 2 gives false.
         */
        @JvmStatic
        fun newUserLogin(resultDataVo:ResultDataVo<UserInfoDeposit>?):Boolean{
            if(resultDataVo == null){
                return false
            }
            val info = resultDataVo.data?.info
            if(info != null && info.loginTimes > 1){
                return false
            }
            return true
        }

        /**
         * Preloads all ten normal and clicked button image URLs; a null bean sends an empty string
         * for each of them.
         */
        fun preloadBottomButtonIcon(activity: BaseActivity?,bean: AppBottomButtonBean?){
            activity?:return
            GlideUtil.getInstance().preLoadUniversal(activity,bean?.btn1?:"")
            GlideUtil.getInstance().preLoadUniversal(activity,bean?.btn1Click?:"")
            GlideUtil.getInstance().preLoadUniversal(activity,bean?.btn2?:"")
            GlideUtil.getInstance().preLoadUniversal(activity,bean?.btn2Click?:"")
            GlideUtil.getInstance().preLoadUniversal(activity,bean?.btn3?:"")
            GlideUtil.getInstance().preLoadUniversal(activity,bean?.btn3Click?:"")
            GlideUtil.getInstance().preLoadUniversal(activity,bean?.btn4?:"")
            GlideUtil.getInstance().preLoadUniversal(activity,bean?.btn4Click?:"")
            GlideUtil.getInstance().preLoadUniversal(activity,bean?.btn5?:"")
            GlideUtil.getInstance().preLoadUniversal(activity,bean?.btn5Click?:"")
        }

        /**
         * Caches the endpoint ARN as the last FCM node, or an empty string when the bean or its
         * ARN is null.
         */
        fun initFcmSuccess(activity: BaseActivity?,bean: FcmInfo?){
            activity?:return
            DataCacheManager.getInstance().putLastFcmNode(activity,bean?.endpointArn?:"")
        }

        fun initRegionEvent(mActivity: BaseActivity?,authName:String?){
            mActivity?:return
            if(TextUtils.isEmpty(authName))
                return
            // Only the three app tags listed log a region event; any other name logs nothing.
            when (authName) {
                AppTypeTag.AnywheelApp.authName -> {
                    DataAnalysisServiceManager.getInstance().logEvent(mActivity,"USER_AREA_SG",null)
                }
                AppTypeTag.Malaysia.authName -> {
                    DataAnalysisServiceManager.getInstance().logEvent(mActivity,"USER_AREA_MY",null)
                }
                AppTypeTag.Thailand.authName -> {
                    DataAnalysisServiceManager.getInstance().logEvent(mActivity,"USER_AREA_TH",null)
                }
            }
        }

        /**
         * On success the config refresh deadline moves one day ahead and big marker icons are
         * preloaded; false does nothing.
         */
        fun handlerRefreshConfigSuccess(activity: BaseActivity?,success:Boolean){
            activity?:return
            if(success){
                resetRefreshConfigTime(activity)
                MarkerIconManager.getInstance().preLoadBigMarkerIcon(activity)
            }
        }

        /**
         * A true fail flag pushes the same one-day deadline as success does, but without
         * preloading icons.
         */
        fun handlerRefreshConfigFail(activity: BaseActivity?,fail:Boolean){
            activity?:return
            if(fail)
                resetRefreshConfigTime(activity)
        }

        /**
         * Clears the user cache, stops the riding timer, zeroes the trip id and sets the open-BLE
         * timestamp to -1. It then resets the region check and pushes the config and version
         * refresh deadlines one day ahead.
         */
        fun resetCacheData(activity:BaseActivity?){
            activity?:return
            //清除用户缓存数据
            UserInfoDepositCacheData.newInstance().clearData()
            RidingTimer.getInstance().stop()
            DataCacheManager.getInstance().putTripId(activity, 0L)
            DataCacheManager.getInstance().putOpenBleTimeStamp(activity,-1)

            //重置检查区域时间戳
            HostRegionHelp.resetCheckRegionTimestamp(activity)
            //重置刷新全局配置时间戳
            resetRefreshConfigTime(activity)
            //重置刷新app版本的更新时间
            resetRefreshVersionTime(activity)
        }

        fun resetRefreshConfigTime(mActivity: BaseActivity?){
            mActivity?:return
            // 1000 * 60 * 60 * 24 is 86,400,000 ms, one day, which fits in Int before it is added
            // to the Long current time.
            val expireTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24
            DataCacheManager.getInstance().putRefreshAppConfigTimeStamp(mActivity,expireTime)
        }

        fun resetRefreshVersionTime(mActivity: BaseActivity?){
            mActivity?:return
            // Uses the same one-day offset as the config deadline, stored under its own key.
            val expireTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24
            DataCacheManager.getInstance().putRefreshVersionTimeStamp(mActivity,expireTime)
        }

        /**
         * Dynamic marker icons load only when ready is true.
         */
        fun preLoadDynamicMarkerIcon(activity: BaseActivity?,ready: Boolean){
            activity?:return
            if(ready){
                MarkerIconManager.getInstance().preLoadDynamicMarkerIcon(activity)
            }
        }

        fun showGoldGuidRuleDialog(activity: BaseActivity?,event: EvenBusEvent?){
            activity?:return
            // Missing event fields become empty strings, and the final argument is always true
            // here.
            LDObUserDialog.notifyGoldRule(activity, GoldRuleWrap(event?.addressMsg?:"",event?.latCurrent?:"",event?.lngCurrent?:"",event?.parkAreaType?:"",true))
        }

        /**
         * When present, the bundle is nested whole under "web_view_bundle_data" rather than merged
         * into the intent's extras.
         */
        fun startMain(activity: BaseActivity?,bundle:Bundle?){
            activity?:return
            val intent = Intent(activity, HostActivity::class.java)
            if(bundle != null){
                intent.putExtra("web_view_bundle_data", bundle)
            }
            activity.startActivity(intent)
        }
    }
}
