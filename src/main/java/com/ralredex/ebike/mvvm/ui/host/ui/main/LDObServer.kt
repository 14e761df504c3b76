/*
 * Turns host-screen LiveData events into network requests and follow-up events, mostly through
 * HostNetHelp. Each handler returns early when the activity is null or its trigger flag is false.
 * Most handlers also return early until the region configuration is initialized; checkVehicleBook
 * checks token validity instead, and switchArea only checks for a null activity. Several handlers
 * raise further events by writing shared values through ShareVMHelper, so one event can start a
 * chain. For example, checkUnFinishRideNo sets the banner-ad and vehicle-book flags that bannerAd
 * and checkVehicleBook act on. The class keeps no state of its own; shared state lives in the
 * caches and the shared view models.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.text.TextUtils

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.HubIotVoltageSetBean
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.SwitchAreaBean
import com.ralredex.ebike.global.BleUnlockFailManager
import com.ralredex.ebike.global.LocationCacheManager
import com.ralredex.ebike.global.SbsBackFLowManager
import com.ralredex.ebike.manager.ClearDataManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvvm.ui.main.MainVM
import com.ralredex.ebike.utils.L
import com.ralredex.ebike.utils.cache.DataCacheManager
import com.ralredex.lib_base.bean.base.ResultVo

/**
 * Description:Host 页面 基础livadata 业务 事件观察操作
 * 分类1:service 类 事件处理 多数和 网络 接口调用相关
 */
class LDObServer {

    companion object{

        /**
         * Requests authorized init, then writes false back to the banner-ad shared value, the same
         * value checkUnFinishRideNo sets to true. This stops one raised flag from firing the
         * request again.
         */
        fun bannerAd(activity: BaseActivity?, mHostVM : HostVM?,show : Boolean){
            if(activity == null){
                return
            }
            if(!show){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }

            HostNetHelp.requestAuthorizedInit(activity, mHostVM)
            ShareVMHelper.changeBannerAdValue(activity,false)
        }

        /**
         * Gated on a valid token rather than on region config. It runs after checkUnFinishRideNo
         * raises the check-vehicle-book value.
         */
        fun checkVehicleBook(activity: BaseActivity?, mMainVM: MainVM?, show: Boolean){
            if(activity == null){
                return
            }
            if(!show){
                return
            }

            if(!activity.tokenValidNew()){
                return
            }

            HostNetHelp.refreshMain(activity,mMainVM)
        }

        /**
         * A null BLE response is sent as an empty string, and a null view model is passed through
         * as is.
         */
        fun getUnlockCmd(activity: BaseActivity?, mDeviceInfoVM: DeviceInfoVM?, bleRes : String ?){
            if(activity == null){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }
            HostNetHelp.sendUnlockCmd(activity,bleRes ?: "",mDeviceInfoVM)
        }

        fun lackDeviceInfo(mActivity: BaseActivity?, mDeviceInfoVM: DeviceInfoVM?, tno : String ?){
            if(mActivity == null){
                return
            }
            // Null and empty trip numbers both stop here, so the `?: ""` below never turns a null
            // into a request.
            if(TextUtils.isEmpty(tno)){
                return
            }

            if(!mActivity.haveInitRegionConfig()){
                return
            }

            HostNetHelp.requestLockInfo(mActivity,tno ?: "",mDeviceInfoVM)
        }

        fun uploadPower(activity: BaseActivity?,mDeviceInfoVM: DeviceInfoVM?, power : Double){
            if(activity == null){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }

            // The power reading is forwarded unchanged, with no range check here.
            HostNetHelp.uploadPower(activity,power,mDeviceInfoVM)
        }


        /**
         * Resets the host screen to a no-active-ride state. It runs in a fixed order: it publishes
         * a blank trip, requests the app version and host setup, clears old BLE and trip data, and
         * then raises a series of shared flags. All view-model parameters default to null, and a
         * null view model only skips its own step.
         */
        fun checkUnFinishRideNo(activity: BaseActivity?,  canCheck : Boolean,
                                hostShareVM: HostShareVM? = null,
                                versionVM: AppVersionVM? = null,
                                hostVM : HostVM?=null){
            if(activity == null){
                return
            }
            if(!canCheck){
                return
            }

            if(!activity.haveInitRegionConfig()){
                return
            }

            // A fresh SpecifiedTripInfo with status -1 replaces the shared trip info. When
            // hostShareVM or its tripInfo is null, this write is skipped silently.
            val unFinishRide = SpecifiedTripInfo()
            unFinishRide.status = -1
            hostShareVM?.tripInfo?.value = unFinishRide

            HostNetHelp.requestAppVersion(activity,versionVM)

            HostNetHelp.requestHostSetup(activity,hostVM)

            BleOperatorHelper.clearOldBleData(activity)

            UserTripHelp.clearOldTripInfoData(activity)

            //更新地图中心点
            ShareVMHelper.changeRefreshMapCenterValue(activity, true)

            // 解锁view 的恢复
            ShareVMHelper.changeResetUnlockUIValue(activity,true)

            ShareVMHelper.changeGoPushPageValue(activity, true)

            // The banner ad is re-requested only while AppStateManager.haveLoadRideAd is false;
            // bannerAd then clears this flag again.
            if (!AppStateManager.haveLoadRideAd) { //没有加载过时 re-获取
                ShareVMHelper.changeBannerAdValue(activity,true)
            }
            ShareVMHelper.changeResetTempValue(activity,true) //重置一些临时数据

            //自动获取车辆预约情况提示信息
            ShareVMHelper.changeCheckVehicleBookValue(activity,true)
            ShareVMHelper.changeRideDistanceStopCalculateValue(activity,true)
        }

        /**
         * Runs the logout path in a fixed order. It cancels pending ride-status work, hides all
         * three progress bars, clears BLE, trip and all logged-in data, resets the content UI, and
         * shows invalidMsg. Navigation to the login page comes last, so the data is already
         * cleared when that screen opens.
         */
        fun handlerTokenInvalid(activity: BaseActivity?,mRideStatusVM : RideStatusVM?,invalidMsg : String){
            if(activity == null){
                return
            }

            if(!activity.haveInitRegionConfig()){
                return
            }

            ShareVMHelper.changeResetGetActiveValue(activity,true)

            ShareVMHelper.changeResetGetRidingInfoValue(activity,true)

            mRideStatusVM?.cancelPending()

            LDObLoading.notifyHideLoadPb(activity, true)

            LDObLoading.notifyHideUnlockPb(activity, true)

            LDObLoading.notifyHideLockPb(activity, true)

            BleOperatorHelper.clearOldBleData(activity)

            UserTripHelp.clearOldTripInfoData(activity)

            ClearDataManager.logoutClearAllData(activity)


            ShareVMHelper.changeResetContentFUIValue(activity,true)

            ShareVMHelper.changeToastMsgValue(activity,invalidMsg)

            ShareVMHelper.changeGoLoginPageValue(activity,true)
        }

        fun bleRecLockNotify(activity: BaseActivity?, mBleNotifyVM: BleNotifyServiceVM?,success : Boolean){
            if(activity == null){
                return
            }
            // The log is written before the success check, so failed notifications are logged too.
            L.e("request_unlock","LDObService ---------------------->bleRecLockNotify")
            if(!success){
                return
            }

            if(!activity.haveInitRegionConfig()){
                return
            }
            HostNetHelp.requestBleLockNotify(activity,mBleNotifyVM)
        }

        fun bleLockNotifySuccess(activity: BaseActivity?, mRideStatusVM : RideStatusVM ?,handler : Handler?,success : Boolean){
            if(activity == null){
                return
            }
            if(!success){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }

            // The ride status is requested only when the cached rideStatus equals 5. A null or any
            // other value does nothing.
            val rideStatus = UserInfoDepositCacheData.newInstance().rideStatus
            if (rideStatus != null && rideStatus == 5) {
                HostNetHelp.requestRideStatus(activity,mRideStatusVM)
            }
        }

        fun bleNotifyRestore(activity: BaseActivity?, mDeviceInfoVM: DeviceInfoVM?, restore : Boolean){
            if(activity == null){
                return
            }
            if(!restore){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }
            HostNetHelp.requestRestoreFactory(activity,mDeviceInfoVM)
        }

        fun bleUnLockSuccess(activity: BaseActivity?, mBleNotifyVM : BleNotifyServiceVM?,success : Boolean){
            if(activity == null){
                return
            }
            if(!success){
                return
            }

            if(!activity.haveInitRegionConfig()){
                return
            }
            HostNetHelp.requestLockHaveOpen(activity,mBleNotifyVM)
        }

        fun bleUnLockNotifySuccess(activity: BaseActivity?, mRideUnlockVM : RideUnlockVM?,success : Boolean){
            if(activity == null){
                return
            }
            if(!success){
                return
            }

            if(!activity.haveInitRegionConfig()){
                return
            }

            HostNetHelp.requestRideUnlockFlagged(activity, mRideUnlockVM, true)
        }

        /**
         * Has no success flag; the caller passes the failing result. It hides the unlock bar, lets
         * the activity handle the code and message, releases the app action, and then opens the
         * parking-status screen.
         */
        fun bleUnLockNotifyFail(activity: BaseActivity?,resultVo: ResultVo){
            if(activity == null){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }

            LDObLoading.notifyHideUnlockPb(activity, true)

            activity.handleRequestResult(resultVo.code, resultVo.msg)

            activity.releaseAppAction()

            HostCommonHelp.actionParkingStatusActivity(activity)
        }

        /**
         * The error code is reported as received, without filtering.
         */
        fun bleUnlockFail(activity: BaseActivity?, mBleNotifyVM : BleNotifyServiceVM?,errorCode : Int){
            if(activity == null){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }

            HostNetHelp.reportBleUnlockFail(activity,errorCode,mBleNotifyVM)
        }

        /**
         * Trip ids of zero or below are ignored. For a positive id, it stores the id and then
         * resets related state: the shared get-active and temp values, the back-flow data, and the
         * unlock-fail count. It also sets the cached last location to null.
         */
        fun checkHaveUnFinishRide(activity: BaseActivity?,tripId : Long){
            if(activity == null){
                return
            }
            if(tripId <= 0){
                return
            }
            if(!activity.haveInitRegionConfig()){
                return
            }
            DataCacheManager.getInstance().putTripId(activity, tripId)
            ShareVMHelper.changeResetGetActiveValue(activity,true)
            SbsBackFLowManager.getInstance().clearData()
            ShareVMHelper.changeResetTempValue(activity,true)
            ShareVMHelper.changeReserveStopTimeValue(activity,true)
            BleUnlockFailManager.getInstance().clearUnlockFailCount(activity)
            LocationCacheManager.getInstance().setLastLocation(null)
        }

        /**
         * Runs without the region-config check that the other handlers use.
         */
        fun switchArea(
            activity: BaseActivity?,
            mRegionSwitchVM: RegionConfigSwitchVM?,
            switchAreaBean: SwitchAreaBean
        ){
            if(activity == null){
                return
            }

            HostCommonHelp.initRegionEvent(activity, switchAreaBean.authName)

            // The previous area is read from HostActivity.switchAreaBean. From any other activity
            // it is passed as null.
            HostNetHelp.handleRegionSwitch(
                activity, switchAreaBean, (activity as? HostActivity)?.switchAreaBean, mRegionSwitchVM
            )
        }

        /**
         * Hides the loading and unlock progress bars before re-requesting the ride order.
         */
        fun checkUnFinishRideFail(activity: BaseActivity?,mRideOrderVm : RideOrderVM?,checkFail : Boolean){
            if(activity == null){
                return
            }
            if(!checkFail){
                return
            }

            if(!activity.haveInitRegionConfig()){
                return
            }
            LDObLoading.notifyHideLoadPb(activity, true)
            LDObLoading.notifyHideUnlockPb(activity, true)
            HostNetHelp.requestRideOrder(activity,mRideOrderVm)
        }

        fun iotVoltageSettingNotify(activity: BaseActivity?,  mDeviceInfoVM: DeviceInfoVM?, iotVoltageSetBean: HubIotVoltageSetBean){
            if(activity == null){
                return
            }
           if(!activity.haveInitRegionConfig()){
               return
           }
            // Only the bean's result and cmdId are forwarded.
            HostNetHelp.sendHubIotSet(activity,iotVoltageSetBean.result,iotVoltageSetBean.cmdId,mDeviceInfoVM)

        }


    }







}
