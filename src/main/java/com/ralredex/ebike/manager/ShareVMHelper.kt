/*
 * Lets any screen that holds an activity raise a flag or hand a payload to code that observes a
 * field of ShareViewModel, without the two sides referring to each other. Almost every method
 * follows one pattern. A null activity, or a null application, turns the call into a no-op.
 * Otherwise AppViewModelManager supplies a provider, the provider yields the ShareViewModel, and
 * the argument is assigned to one named field. Only the Application overload of
 * changeRefreshRedDotValue uses postValue, and only freeRideShowingValue reads a field back. The
 * class keeps no state of its own; all shared state lives in ShareViewModel.
 */
package com.ralredex.ebike.manager

import android.app.Activity
import android.app.Application
import android.location.Location

import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.MapFilterBean
import com.ralredex.ebike.bean.data.FeedbackParams
import com.ralredex.ebike.bean.data.FindDeviceBean
import com.ralredex.ebike.bean.data.HubIotVoltageSetBean
import com.ralredex.ebike.bean.data.RegionLatLng
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.SwitchAreaBean
import com.ralredex.ebike.bean.data.UnlockWrapBean
import com.ralredex.ebike.bean.data.host.AppBottomButtonBean
import com.ralredex.ebike.bean.data.temp.BalanceNotEnoughWrap
import com.ralredex.ebike.bean.data.temp.BeBannedWrap
import com.ralredex.ebike.bean.data.temp.DefaultHandleWrap
import com.ralredex.ebike.bean.data.temp.ForceLockWrap
import com.ralredex.ebike.bean.data.temp.FreeRideWrap
import com.ralredex.ebike.bean.data.temp.GoldRuleWrap
import com.ralredex.ebike.bean.data.temp.HomeNotifyWrap
import com.ralredex.ebike.bean.data.temp.LockStatusWrap
import com.ralredex.ebike.bean.data.temp.OpenBleSwitchWrap
import com.ralredex.ebike.bean.data.temp.RefreshDeviceWrap
import com.ralredex.ebike.bean.data.temp.ScooterWarnWrap
import com.ralredex.ebike.bean.data.temp.ShowLoadPbWrap
import com.ralredex.ebike.bean.data.temp.UserRefreshWrap
import com.ralredex.lib_base.bean.PlaceInfo
import com.ralredex.lib_base.bean.cdb.CdbJg
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail

/**
 * Has no instance members; every entry point is in the companion, so callers use
 * ShareVMHelper.methodName without creating an object.
 */
class ShareVMHelper {
    companion object{
        /**
         * Sets scanUnlockMark. When activity is null nothing is written and no observer hears
         * anything, and the caller gets no sign that the call was skipped.
         */
        fun changeScanUnlockMarkValue(activity: Activity?,mark : Boolean){
            // Only a non-null activity reaches the lookup. With null, the let block is skipped and
            // the method returns Unit without touching ShareViewModel.
            activity?.let {
                // ViewModelProvider.get creates the ShareViewModel on the first request for its
                // store and returns that same instance afterwards. Each setter therefore writes to
                // the instance held by the provider AppViewModelManager returns for this activity.
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.scanUnlockMark?.value = mark
            }
        }

        /**
         * Carries a Long step count rather than a flag. The value is passed through as given, so
         * zero or negative counts reach observers unchanged.
         */
        fun changeUpdateStepCountValue(activity: Activity?,stepCount : Long){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.updateStepCount?.value = stepCount
            }
        }

        /**
         * Each call is a fresh trigger. A LiveData-style field notifies its active observers on
         * every assignment, so calling this with true twice in a row notifies twice, not once.
         */
        fun changeResetGetActiveValue(activity: Activity?,reset : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.resetGetActive?.value = reset
            }
        }

        /**
         * false is delivered just like true. Observers of resetGetRidingInfo must check the value
         * rather than react to any change.
         */
        fun changeResetGetRidingInfoValue(activity: Activity?,reset : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.resetGetRidingInfo?.value = reset
            }
        }

        /**
         * Accepts a plain Activity, while many setters here require BaseActivity, so any Activity
         * subclass can call this one.
         */
        fun changeGoCheckWalkStatusValue(activity: Activity?,check : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.goCheckWalkStatus?.value = check
            }
        }

        /**
         * Passes an order id string instead of a flag. The string is not checked, so an empty id
         * is stored and delivered like any other.
         */
        fun changeGoCheckCdbStatusValue(activity: Activity?,orderId : String){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.goCheckCdbStatus?.value = orderId
            }
        }

        /**
         * Only the latest value is kept in the field, so an observer that starts later sees just
         * this one and not earlier ones.
         */
        fun changeReadyCheckLockStatusValue(activity: Activity?,ready : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.readyCheckLockStatus?.value = ready
            }
        }



        /**
         * Hands over an order id for rent-over polling. The parameter type is BaseActivity, so a
         * caller holding only a plain Activity cannot use this method.
         */
        fun changePollCdbRentOverValue(activity: BaseActivity?, orderId : String){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.pollCdbRentOver?.value = orderId
            }
        }

        /**
         * Writes the poll switch as given. Whatever reads pollRideStatus decides what true and
         * false mean; this method adds no timing of its own.
         */
        fun changePollRideStatusValue(activity: Activity?, poll : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.pollRideStatus?.value = poll
            }
        }

        /**
         * The parameter is named lock, but the value is stored unchanged in serviceEndTrip.
         */
        fun changeServiceEndTripValue(activity: Activity?, lock : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.serviceEndTrip?.value = lock
            }
        }

        /**
         * Sets releaseBleRes. A null activity drops the request silently, the same as in every
         * other setter.
         */
        fun changeReleaseBleResValue(activity: BaseActivity?, release : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.releaseBleRes?.value = release
            }
        }

        /**
         * Writes userInfoRefresh. changeUserInfoHaveRefreshValue writes the separate
         * userInfoHaveRefresh field, so setting one does not change the other.
         */
        fun changeUserInfoRefreshValue(activity: BaseActivity?, refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.userInfoRefresh?.value = refresh
            }
        }

        /**
         * Sets queryCdbOrder. It uses the same lookup as the other Cdb setters, so for a given
         * activity's store the write lands on the same ShareViewModel instance as theirs.
         */
        fun changeQueryCdbOrderValue(activity: BaseActivity?, query : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.queryCdbOrder?.value = query
            }
        }

        /**
         * Records the rent timeout on cdbRentTimeOut. The notify variant below writes a different
         * field, so observers of each are triggered independently.
         */
        fun changeCdbRentTimeOutValue(activity: BaseActivity?, rentTimeOut : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbRentTimeOut?.value = rentTimeOut
            }
        }

        /**
         * Second timeout field, kept apart from cdbRentTimeOut. A caller that wants both triggered
         * must call both methods.
         */
        fun changeCdbRentTimeOutNotifyValue(activity: BaseActivity?, notify : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbRentTimeOutNotify?.value = notify
            }
        }

        /**
         * Delivers a ScooterWarnWrap payload rather than a flag. The parameter type is non-null,
         * so a null warning cannot be posted through this method.
         */
        fun changeScooterWarnTipValue(activity: BaseActivity?, bean : ScooterWarnWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.scooterWarnTip?.value = bean
            }
        }

        /**
         * Stores the show flag for the ride how-to guide. A value of false is also delivered to
         * observers.
         */
        fun changeShowRideHowUseValue(activity: BaseActivity?, show : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.showRideHowUse?.value = show
            }
        }

        /**
         * Accepts a plain Activity and writes the handler flag to handlerWalkFinishDetail.
         */
        fun changeHandlerWalkFinishDetailValue(activity: Activity?, handler : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.handlerWalkFinishDetail?.value = handler
            }
        }

        /**
         * First of three lock-command fields: request, success and fail. Each method writes only
         * its own field, and nothing here resets the other two, so stale values stay until someone
         * overwrites them.
         */
        fun changeSendLockCmdValue(activity: BaseActivity?, send : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.sendLockCmd?.value = send
            }
        }

        /**
         * Reports success on sendLockCmdSuccess only; sendLockCmd and sendLockCmdFail keep
         * whatever they held before.
         */
        fun changeSendLockCmdSuccessValue(activity: BaseActivity?, success : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.sendLockCmdSuccess?.value = success
            }
        }

    /**
     * Reports failure on sendLockCmdFail. It sits in the companion like the rest, so it is called
     * the same way despite the different indentation.
     */
    fun changeSendLockCmdFailValue(activity: BaseActivity?, fail : Boolean){
        activity?.let {
            AppViewModelManager.getAppViewModelProvider(it).get(
                ShareViewModel::class.java)?.sendLockCmdFail?.value = fail
        }
    }

        /**
         * Sets chargeBack. As with every Boolean setter here, false is a real value that observers
         * receive, not a cleared state.
         */
        fun changeChargeBackValue(activity: BaseActivity?, back : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.chargeBack?.value = back
            }
        }

        /**
         * Writes resetContentFTopUI, one of three reset fields; the unlock and whole-content
         * resets follow as separate methods.
         */
        fun changeResetContentFTopUIValue(activity: BaseActivity?, reset : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.resetContentFTopUI?.value = reset
            }
        }

        /**
         * The method name says ResetUnlockUI but the field written is resetContentFUnlockUI.
         * Search by the field name when tracing observers.
         */
        fun changeResetUnlockUIValue(activity: BaseActivity?, reset : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.resetContentFUnlockUI?.value = reset
            }
        }

        /**
         * Writes resetContentFUI, separate from the top and unlock reset fields, so each reset can
         * be observed on its own.
         */
        fun changeResetContentFUIValue(activity: BaseActivity?, reset : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.resetContentFUI?.value = reset
            }
        }

        /**
         * Passes a SpecifiedTripInfo to contentFRidingUI. changeRideEndPageValue sends the same
         * type to rideEndPage, so pick the method by target field, not by payload type.
         */
        fun changeContentFRidingUIValue(activity: BaseActivity?, bean : SpecifiedTripInfo){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.contentFRidingUI?.value = bean
            }
        }

        /**
         * Sends a message string through toastMsg. An empty string is delivered like any other,
         * and the same text sent twice notifies twice.
         */
        fun changeToastMsgValue(activity: BaseActivity?, msg : String){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.toastMsg?.value = msg
            }
        }

        /**
         * Stores a FindDeviceBean in findRingShow. The next method takes the same bean type but
         * writes findDevice.
         */
        fun changeFindRingShowValue(activity: BaseActivity?, bean : FindDeviceBean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.findRingShow?.value = bean
            }
        }

        /**
         * Writes findDevice, which is distinct from findRingShow even though both carry a
         * FindDeviceBean.
         */
        fun changeFindDeviceValue(activity: BaseActivity?, bean : FindDeviceBean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.findDevice?.value = bean
            }
        }

        /**
         * The outSpeed flag goes into scooterSpeed as a Boolean, not as a speed number.
         */
        fun changeScooterSpeedValue(activity: BaseActivity?, outSpeed : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.scooterSpeed?.value = outSpeed
            }
        }

        /**
         * The method name says OutOperateArea but the field written is outOperateMark.
         * changeRegionOutOperateValue writes the separate regionOutOperate field.
         */
        fun changeOutOperateAreaValue(activity: BaseActivity?, outArea : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.outOperateMark?.value = outArea
            }
        }

        /**
         * Sends a ForceLockWrap payload. hideForceLock and confirmForceLock are separate Boolean
         * fields, each with its own setter further down.
         */
        fun changeForceLockValue(activity: BaseActivity?, bean : ForceLockWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.forceLock?.value = bean
            }
        }

        /**
         * Sets hideLoadPb as a Boolean. Its show counterpart, showLoadPb, takes a ShowLoadPbWrap
         * instead.
         */
        fun changeHideLoadPbValue(activity: BaseActivity?, hide : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.hideLoadPb?.value = hide
            }
        }

        /**
         * Requests the login page through goLoginPage. With a null activity nothing is requested
         * and nothing is reported back.
         */
        fun changeGoLoginPageValue(activity: BaseActivity?, start : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.goLoginPage?.value = start
            }
        }

        /**
         * Writes freeRideShowing, the only field this class also reads back, through
         * freeRideShowingValue.
         */
        fun changeFreeRideShowingValue(activity: BaseActivity?, showing : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.freeRideShowing?.value = showing
            }
        }

        /**
         * Sends trip info to rideEndPage. It carries the same type as contentFRidingUI, but the
         * two fields are observed separately.
         */
        fun changeRideEndPageValue(activity: BaseActivity?, bean : SpecifiedTripInfo){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.rideEndPage?.value = bean
            }
        }

        /**
         * Show flag for the unlock progress bar. The hide side is split across hideUnLockPb and
         * hideUnLockPb2, each with its own method.
         */
        fun changeShowUnLockPbValue(activity: BaseActivity?, show : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.showUnLockPb?.value = show
            }
        }

        /**
         * Raises regionLackPer. The ride connection uses a different set of permission fields,
         * such as rideConnBleLackPer.
         */
        fun changeRegionLackPerValue(activity: BaseActivity?,lack : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.regionLackPer?.value = lack
            }
        }

        /**
         * Passes an Int error code untouched; its meaning is set by whoever reads refuseOpenBle.
         */
        fun changeRefuseOpenBleValue(activity: BaseActivity?, errorCode : Int){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.refuseOpenBle?.value = errorCode
            }
        }

        /**
         * Sets regionAnew. Like the other region fields below, it is independent of its
         * neighbours.
         */
        fun changeRegionAnewValue(activity: BaseActivity?, anew : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.regionAnew?.value = anew
            }
        }

        /**
         * Writes regionOutOperate. Hiding goes through regionHideOutOperate, so setting the hide
         * field leaves this one as it was.
         */
        fun changeRegionOutOperateValue(activity: BaseActivity?, outOperate : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.regionOutOperate?.value = outOperate
            }
        }

        /**
         * Stores the turnOn flag in regionGps. regionHideGps is a separate field with its own
         * setter.
         */
        fun changeRegionGpsValue(activity: BaseActivity?, turnOn : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.regionGps?.value = turnOn
            }
        }

        /**
         * Writes regionHideGps rather than regionGps, so hiding does not change the stored turn-on
         * value.
         */
        fun changeRegionHideGpsValue(activity: BaseActivity?, hide : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.regionHideGps?.value = hide
            }
        }

        /**
         * Writes regionHideOutOperate and leaves regionOutOperate unchanged.
         */
        fun changeRegionHideOutOperateValue(activity: BaseActivity?, hide : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.regionHideOutOperate?.value = hide
            }
        }

        /**
         * Unlike hideLoadPb, the show request carries a ShowLoadPbWrap object rather than a flag.
         */
        fun changeShowLoadPbValue(activity: BaseActivity?, wrap : ShowLoadPbWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.showLoadPb?.value = wrap
            }
        }

        /**
         * Hide flag for the lock progress bar. showLockPb is set by the next method and is not
         * reset here.
         */
        fun changeHideLockPbValue(activity: BaseActivity?, hide : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.hideLockPb?.value = hide
            }
        }

        /**
         * Writes showLockPb and leaves hideLockPb alone, so both fields can hold true at the same
         * time.
         */
        fun changeShowLockPbValue(activity: BaseActivity?, show : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.showLockPb?.value = show
            }
        }

        /**
         * First of two hide fields for the unlock progress bar.
         */
        fun changeHideUnLockPbValue(activity: BaseActivity?, hide : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.hideUnLockPb?.value = hide
            }
        }

        /**
         * Writes hideUnLockPb2, which is separate from hideUnLockPb. Observers of one field are
         * not notified by a write to the other.
         */
        fun changeHideUnLockPb2Value(activity: BaseActivity?, hide : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.hideUnLockPb2?.value = hide
            }
        }

        /**
         * Accepts a plain Activity and stores the bleUnlock flag in needBleUnlock.
         */
        fun changeNeedBleUnlockValue(activity: Activity?, bleUnlock : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.needBleUnlock?.value = bleUnlock
            }
        }


        /**
         * Sends a CdbJg payload, whose type comes from the lib_base module, to guideToTargetCdbJg.
         */
        fun changeGuideToTargetCdbJgValue(activity: Activity?, bean : CdbJg){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.guideToTargetCdbJg?.value = bean
            }
        }

        /**
         * scanUnlock is a separate field from scanUnlockMark, which changeScanUnlockMarkValue
         * sets. Nothing here keeps the two in sync.
         */
        fun changeScanUnlockValue(activity: Activity?, scanUnlock : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.scanUnlock?.value = scanUnlock
            }
        }

        /**
         * Sends an UnlockWrapBean through goUnLockByServer. This needs a BaseActivity, while
         * changeScanUnlockValue accepts any Activity.
         */
        fun changeGoUnLockByServerValue(activity: BaseActivity?, wrapBean : UnlockWrapBean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.goUnLockByServer?.value = wrapBean
            }
        }


        /**
         * Sets unlockRegionExc to the given exc flag.
         */
        fun changeUnlockRegionExcValue(activity: BaseActivity?, exc : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.unlockRegionExc?.value = exc
            }
        }

        /**
         * Writes unlockFailFive exactly as given; this method does not count failures itself.
         */
        fun changeUnlockFailFiveValue(activity: BaseActivity?, fail : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.unlockFailFive?.value = fail
            }
        }

        /**
         * Writes showProfile. switchToProfile is a different field, set by
         * changeSwitchToProfileValue.
         */
        fun changeShowProfileValue(activity: BaseActivity?, show : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.showProfile?.value = show
            }
        }

        /**
         * Stores the goGeo flag in clickLocationBtnGeo.
         */
        fun changeClickLocationBtnGeoValue(activity: BaseActivity?, goGeo : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.clickLocationBtnGeo?.value = goGeo
            }
        }

        /**
         * Accepts a plain Activity, so any Activity subclass can clear the walk location.
         */
        fun changeClearWalkLocationValue(activity: Activity?, clear : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.clearWalkLocation?.value = clear
            }
        }

        /**
         * Writes helmetReturn. helmetHide and helmetHowUse are separate fields with their own
         * setters.
         */
        fun changeHelmetReturnValue(activity: BaseActivity?, returnH : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.helmetReturn?.value = returnH
            }
        }


        /**
         * userHaveLogin and userNotLogin are two fields, not one. Setting one does not clear the
         * other, so they can disagree.
         */
        fun changeUserHaveLoginValue(activity: Activity?, haveLogin : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.userHaveLogin?.value = haveLogin
            }
        }

        /**
         * Writes userNotLogin without touching userHaveLogin.
         */
        fun changeUserNotLoginValue(activity: Activity?, notLogin : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.userNotLogin?.value = notLogin
            }
        }

        /**
         * The method name is spelled Baned, but the field written is userBeBanned and the payload
         * is a BeBannedWrap.
         */
        fun changeBeBanedValue(activity: BaseActivity?, bean : BeBannedWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.userBeBanned?.value = bean
            }
        }

        /**
         * Sets tempBackFlag to backFlag.
         */
        fun changeTempBackFlagValue(activity: BaseActivity?, backFlag : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.tempBackFlag?.value = backFlag
            }
        }

        /**
         * Writes resetTemp, which is separate from tempBackFlag.
         */
        fun changeResetTempValue(activity: BaseActivity?, reset : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.resetTemp?.value = reset
            }
        }

        /**
         * Sets resetLocation. Like every write here, the value is overwritten, not queued.
         */
        fun changeResetLocationValue(activity: BaseActivity?, reset : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.resetLocation?.value = reset
            }
        }

        /**
         * Sends an OpenBleSwitchWrap payload to openBleSwitchLack.
         */
        fun changeOpenBleSwitchLackValue(activity: BaseActivity?, bean : OpenBleSwitchWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.openBleSwitchLack?.value = bean
            }
        }

        /**
         * The method name says RestoreFactory, while the field written is bleRestoreFactory.
         */
        fun changeRestoreFactoryValue(activity: BaseActivity?, restore : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.bleRestoreFactory?.value = restore
            }
        }

        /**
         * Passes the lackTno string into lackDeviceInfo. The string is not checked, so empty input
         * is stored as is.
         */
        fun changeLackDeviceInfoValue(activity: BaseActivity?, lackTno : String){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.lackDeviceInfo?.value = lackTno
            }
        }

        /**
         * Sends a RefreshDeviceWrap to hostRefreshDeviceNet.
         */
        fun changeHostRefreshDeviceNetValue(activity: BaseActivity?, bean : RefreshDeviceWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.hostRefreshDeviceNet?.value = bean
            }
        }

        /**
         * Sends a RegionLatLng to goReverseGeo. changePlaceResultValue writes a different field,
         * placeResult, with a PlaceInfo.
         */
        fun changeGoReverseGeoValue(activity: BaseActivity?, latLng : RegionLatLng){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.goReverseGeo?.value = latLng
            }
        }


        /**
         * Writes placeResult with a PlaceInfo from lib_base.
         */
        fun changePlaceResultValue(activity: BaseActivity?, placeInfo : PlaceInfo){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.placeResult?.value = placeInfo
            }
        }

        /**
         * Sends a DefaultHandleWrap payload to defaultHandle.
         */
        fun changeDefaultHandleValue(activity: BaseActivity?, bean : DefaultHandleWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.defaultHandle?.value = bean
            }
        }

        /**
         * Sends a GoldRuleWrap payload to goldRule.
         */
        fun changeGoldRuleValue(activity: BaseActivity?, bean : GoldRuleWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.goldRule?.value = bean
            }
        }

        /**
         * Writes the FreeRideWrap payload to freeRide. This is a different field from the
         * freeRideShowing flag.
         */
        fun changeFreeRideValue(activity: BaseActivity?, bean : FreeRideWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.freeRide?.value = bean
            }
        }

        /**
         * Stores the Double battery value in uploadPower. refreshPower also takes a Double but is
         * a separate field.
         */
        fun changeUploadPowerValue(activity: BaseActivity?, battery : Double){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.uploadPower?.value = battery
            }
        }

        /**
         * Sets refreshMapCenter to the refresh flag.
         */
        fun changeRefreshMapCenterValue(activity: BaseActivity?, refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.refreshMapCenter?.value = refresh
            }
        }

        /**
         * Sets refreshNearDevice to the refresh flag.
         */
        fun changeRefreshNearDeviceValue(activity: BaseActivity?, refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.refreshNearDevice?.value = refresh
            }
        }

        /**
         * Sets refreshConfig to the refresh flag.
         */
        fun changeRefreshConfigValue(activity: BaseActivity?, refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.refreshConfig?.value = refresh
            }
        }

        /**
         * Hands the Fcm token string to initFcmSuccess. Failure is reported on the separate
         * initFcmFail flag, so a success call does not reset a failure.
         */
        fun changeInitFcmSuccessValue(activity: BaseActivity?, fcmToken : String){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.initFcmSuccess?.value = fcmToken
            }
        }

        /**
         * Writes initFcmFail without touching initFcmSuccess.
         */
        fun changeInitFcmFailValue(activity: BaseActivity?, fail : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.initFcmFail?.value = fail
            }
        }

        /**
         * Writes refreshPower, which is separate from uploadPower even though both carry a Double.
         */
        fun changeRefreshPowerValue(activity: BaseActivity?, power : Double){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.refreshPower?.value = power
            }
        }


        /**
         * Writes bleUnlockSuccessNotify.
         */
        fun changeBleUnlockSuccessNotifyValue(activity: BaseActivity?, success : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.bleUnlockSuccessNotify?.value = success
            }
        }

        /**
         * Writes bleRecLockNotify with the haveLock flag.
         */
        fun changeBleRecLockNotifyValue(activity: BaseActivity?, haveLock : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.bleRecLockNotify?.value = haveLock
            }
        }


        /**
         * Passes an Int to jumpToScore. cdbJumpToScore is a separate field for the Cdb flow.
         */
        fun changeJumpToScoreValue(activity: Activity?, jumpTo : Int){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.jumpToScore?.value = jumpTo
            }
        }
        /**
         * Writes cdbJumpToScore, so scoring jumps in the Cdb flow and the other flow can be
         * observed apart.
         */
        fun changeCdbJumpToScoreValue(activity: Activity?, jumpTo : Int){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbJumpToScore?.value = jumpTo
            }
        }

        /**
         * Sets showRateAndMore to the show flag.
         */
        fun changeShowRateAndMoreValue(activity: BaseActivity?, show : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.showRateAndMore?.value = show
            }
        }

        /**
         * Sets showTempParkCTT to the show flag.
         */
        fun changeShowTempParkCTTValue(activity: BaseActivity?, show : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.showTempParkCTT?.value = show
            }
        }

        /**
         * Sends FeedbackParams for the end of a trip. changeCdbGoFeedbackValue sends the same type
         * to cdbGoFeedback.
         */
        fun changeTripEndGoFeedbackValue(activity: Activity?, params : FeedbackParams){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.tripEndGoFeedback?.value = params
            }
        }

        /**
         * One of six history refresh fields: reward, invoice, news, Cdb deposit, Cdb history, ride
         * and walk. Each has its own setter, and a write to one does not refresh the others.
         */
        fun changeRewardHistoryRefreshNetValue(activity: Activity?,refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.rewardHistoryRefreshNet?.value = refresh
            }
        }

        /**
         * Writes invoiceHistoryRefreshNet only.
         */
        fun changeInvoiceHistoryRefreshNetValue(activity: Activity?,refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.invoiceHistoryRefreshNet?.value = refresh
            }
        }

        /**
         * Writes newsHistoryRefreshNet only.
         */
        fun changeNewsHistoryRefreshNetValue(activity: Activity?,refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.newsHistoryRefreshNet?.value = refresh
            }
        }

        /**
         * Writes cdbPayDepositRefresh, which is kept apart from cdbHistoryRefreshNet.
         */
        fun changeCdbPayDepositRefreshValue(activity: Activity?,refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbPayDepositRefresh?.value = refresh
            }
        }

        /**
         * Writes cdbHistoryRefreshNet.
         */
        fun changeCdbHistoryRefreshNetValue(activity: Activity?,refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbHistoryRefreshNet?.value = refresh
            }
        }

        /**
         * Writes rideHistoryRefreshNet.
         */
        fun changeRideHistoryRefreshNetValue(activity: Activity?,refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.rideHistoryRefreshNet?.value = refresh
            }
        }

        /**
         * Writes walkHistoryRefreshNet. Like its siblings, it accepts a plain Activity.
         */
        fun changeWalkHistoryRefreshNetValue(activity: Activity?,refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.walkHistoryRefreshNet?.value = refresh
            }
        }

        /**
         * Sets checkVehicleBook, and requires a BaseActivity.
         */
        fun changeCheckVehicleBookValue(activity: BaseActivity?,check : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.checkVehicleBook?.value = check
            }
        }

        /**
         * Sends a HubIotVoltageSetBean to iotVoltageSettingNotify.
         */
        fun changeIotVoltageSettingNotifyValue(activity: Activity?,bean : HubIotVoltageSetBean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.iotVoltageSettingNotify?.value = bean
            }
        }

        /**
         * Writes walkFinishNotify with the change flag.
         */
        fun changeWalkFinishNotifyValue(activity: Activity?,change : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.walkFinishNotify?.value = change
            }
        }

        /**
         * Sets addFamilyKmlToMap. The remove request goes to a different field, so adding and
         * removing are observed apart.
         */
        fun changeAddFamilyKmlToMapValue(activity: BaseActivity?,add : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.addFamilyKmlToMap?.value = add
            }
        }

        /**
         * Writes removeFamilyKmlToMap without resetting addFamilyKmlToMap.
         */
        fun changeRemoveFamilyKmlToMapValue(activity: BaseActivity?,remove : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.removeFamilyKmlToMap?.value = remove
            }
        }

        /**
         * Accepts a plain Activity and sets familyIllegalScan.
         */
        fun changeFamilyIllegalScanValue(activity: Activity?,scan : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.familyIllegalScan?.value = scan
            }
        }

        /**
         * Sets merchBuyBack to the back flag.
         */
        fun changeMerchBuyBackValue(activity: BaseActivity?,back : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.merchBuyBack?.value = back
            }
        }

        /**
         * Writes helmetHide without touching helmetReturn or helmetHowUse.
         */
        fun changeHelmetHideValue(activity: BaseActivity?,hide : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.helmetHide?.value = hide
            }
        }

        /**
         * Activity overload that assigns refreshRedDot directly. The next method is an overload
         * taking an Application, so a bare null argument cannot pick between the two; callers need
         * a typed reference.
         */
        fun changeRefreshRedDotValue(activity: BaseActivity?,refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.refreshRedDot?.value = refresh
            }
        }

        /**
         * Application overload for callers that have no activity. Its provider comes from
         * getAppViewModelProviderByApplication, and the write uses postValue, which may be called
         * from any thread and is handed to the main thread later.
         */
        fun changeRefreshRedDotValue(application: Application?,refresh : Boolean){
            application?.let {
                AppViewModelManager.getAppViewModelProviderByApplication(it).get(
                    ShareViewModel::class.java)?.refreshRedDot?.postValue(refresh)
            }
        }

        /**
         * Sends an order id string to cdbOrderOverPage. cdbOrderOverOnlyNotify is a separate
         * Boolean field with its own setter.
         */
        fun changeCdbOrderOverPageValue(activity: Activity?,orderId: String){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbOrderOverPage?.value = orderId
            }
        }

        /**
         * Writes cdbOrderOverOnlyNotify without touching cdbOrderOverPage.
         */
        fun changeCdbOrderOverOnlyNotifyValue(activity: Activity?,over: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbOrderOverOnlyNotify?.value = over
            }
        }

        /**
         * Sets cdbRentSuccess to the success flag.
         */
        fun changeCdbRentSuccessValue(activity: Activity?,success: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbRentSuccess?.value = success
            }
        }

        /**
         * Sets cdbCheckOnGoOrder to the checkOrder flag.
         */
        fun changeCdbCheckOnGoOrderValue(activity: Activity?,checkOrder: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbCheckOnGoOrder?.value = checkOrder
            }
        }

        /**
         * Sends a CdbOrderDetail from lib_base to cdbRentingOnlyNotify.
         */
        fun changeCdbRentingOnlyNotifyValue(activity: Activity?,bean: CdbOrderDetail){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbRentingOnlyNotify?.value = bean
            }
        }

        /**
         * Sends FeedbackParams to cdbGoFeedback, which is separate from tripEndGoFeedback.
         */
        fun changeCdbGoFeedbackValue(activity: Activity?,params: FeedbackParams){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbGoFeedback?.value = params
            }
        }

        /**
         * Sets cdbHaveReport, and requires a BaseActivity.
         */
        fun changeCdbHaveReportValue(activity: BaseActivity?,haveReport: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbHaveReport?.value = haveReport
            }
        }

        /**
         * Writes ridingFirstConnBleHW. ridingConnBleHW is a different field, set by
         * changeRidingConnBleHWValue.
         */
        fun changeRidingFirstConnBleHWValue(activity: BaseActivity?,conn: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.ridingFirstConnBleHW?.value = conn
            }
        }

        /**
         * Writes helmetHowUse with the show flag.
         */
        fun changeHelmetHowUseValue(activity: BaseActivity?,show: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.helmetHowUse?.value = show
            }
        }

        /**
         * Sets bannerAd to the show flag.
         */
        fun changeBannerAdValue(activity: BaseActivity?,show: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.bannerAd?.value = show
            }
        }

        /**
         * Requests the push page through goPushPage.
         */
        fun changeGoPushPageValue(activity: BaseActivity?,start: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.goPushPage?.value = start
            }
        }

        /**
         * Writes switchToProfile, which is separate from showProfile.
         */
        fun changeSwitchToProfileValue(activity: BaseActivity?,toProfile: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.switchToProfile?.value = toProfile
            }
        }

        /**
         * Sends a HomeNotifyWrap to showNotifyNew. The next method sends the same type to
         * switchToNotify.
         */
        fun changeShowNotifyNewValue(activity: BaseActivity?,bean: HomeNotifyWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.showNotifyNew?.value = bean
            }
        }

        /**
         * Writes switchToNotify, which is distinct from showNotifyNew even though both carry a
         * HomeNotifyWrap.
         */
        fun changeSwitchToNotifyValue(activity: BaseActivity?,bean: HomeNotifyWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.switchToNotify?.value = bean
            }
        }

        /**
         * Passes an itemType string to switchNotifyItem without checking it.
         */
        fun changeSwitchNotifyItemValue(activity: BaseActivity?,itemType: String){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.switchNotifyItem?.value = itemType
            }
        }

        /**
         * Sends a MapFilterBean to mapFilter. The show flag is the separate showMapFilter field.
         */
        fun changeMapFilterValue(activity: BaseActivity?,bean: MapFilterBean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.mapFilter?.value = bean
            }
        }

        /**
         * Writes showMapFilter without changing the filter bean.
         */
        fun changeShowMapFilterValue(activity: BaseActivity?,show: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.showMapFilter?.value = show
            }
        }

        /**
         * showMainTopUI and hideMainTopUI are two fields, so showing does not clear a pending hide
         * value.
         */
        fun changeShowMainTopUIValue(activity: BaseActivity?,show: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.showMainTopUI?.value = show
            }
        }

        /**
         * Writes hideMainTopUI independently of showMainTopUI.
         */
        fun changeHideMainTopUIValue(activity: BaseActivity?,hide: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.hideMainTopUI?.value = hide
            }
        }

        /**
         * Sets hideMarkAndDetail to the hide flag.
         */
        fun changeHideMarkAndDetailValue(activity: BaseActivity?,hide: Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.hideMarkAndDetail?.value = hide
            }
        }

        /**
         * Sends an AppBottomButtonBean to appHomeBottomButtonUpdate.
         */
        fun changeAppHomeBottomButtonUpdateValue(activity: BaseActivity?,bean: AppBottomButtonBean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.appHomeBottomButtonUpdate?.value = bean
            }
        }

        /**
         * Forwards an Android Location object to locationUpdate. The type is non-null, so a
         * missing fix cannot be posted here.
         */
        fun changeLocationUpdateValue(activity: BaseActivity?,location: Location){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.locationUpdate?.value = location
            }
        }

        /**
         * Writes userInfoHaveRefresh, which is separate from userInfoRefresh.
         */
        fun changeUserInfoHaveRefreshValue(activity: Activity?,haveRefresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.userInfoHaveRefresh?.value = haveRefresh
            }
        }

        /**
         * Writes cdbOrderOverBackMain. The ride flow uses rideOrderOverBackMain.
         */
        fun changeCdbOrderOverBackMainValue(activity: BaseActivity?, back : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.cdbOrderOverBackMain?.value = back
            }
        }

        /**
         * Writes rideOrderOverBackMain without touching the Cdb counterpart.
         */
        fun changeRideOrderOverBackMainValue(activity: BaseActivity?, back : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.rideOrderOverBackMain?.value = back
            }
        }

        /**
         * Sets ridingConnBleHW to the conn flag.
         */
        fun changeRidingConnBleHWValue(activity: BaseActivity?, conn : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.ridingConnBleHW?.value = conn
            }
        }

        /**
         * Passes an Int resultCode untouched to handleBleSwitchResultThree.
         */
        fun changeHandleBleSwitchResultThreeValue(activity: BaseActivity?, resultCode : Int){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.handleBleSwitchResultThree?.value = resultCode
            }
        }

        /**
         * Accepts a plain Activity and stores the delayParkToMain flag in tempParkingBackMain.
         */
        fun changeTempParkingBackMainValue(activity: Activity?, delayParkToMain : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.tempParkingBackMain?.value = delayParkToMain
            }
        }

        /**
         * Sets goRefreshProfile. goRefreshUserInfoNet, written next, carries a UserRefreshWrap
         * instead of a flag.
         */
        fun changeGoRefreshProfileValue(activity: BaseActivity?, refresh : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.goRefreshProfile?.value = refresh
            }
        }

        /**
         * Sends a UserRefreshWrap to goRefreshUserInfoNet.
         */
        fun changeGoRefreshUserInfoNetValue(activity: BaseActivity?, bean : UserRefreshWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.goRefreshUserInfoNet?.value = bean
            }
        }

        /**
         * Requests the parking page through goParkingPage.
         */
        fun changeGoParkingPageValue(activity: BaseActivity?, start : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.goParkingPage?.value = start
            }
        }

        /**
         * Writes hideForceLock. The forceLock payload and confirmForceLock are left unchanged.
         */
        fun changeHideForceLockValue(activity: BaseActivity?, hide : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.hideForceLock?.value = hide
            }
        }

        /**
         * Writes confirmForceLock independently of hideForceLock.
         */
        fun changeConfirmForceLockValue(activity: BaseActivity?, confirm : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.confirmForceLock?.value = confirm
            }
        }

        /**
         * Passes the Int rideDistance to rideDistanceNotify. The start and stop requests use
         * separate fields below.
         */
        fun changeRideDistanceNotifyValue(activity: BaseActivity?, rideDistance : Int){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.rideDistanceNotify?.value = rideDistance
            }
        }

        /**
         * Writes rideDistanceStartCalculate. The stop request is a different field, so both can
         * hold true at the same time.
         */
        fun changeRideDistanceStartCalculateValue(activity: BaseActivity?, start : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.rideDistanceStartCalculate?.value = start
            }
        }

        /**
         * Writes rideDistanceStopCalculate without clearing rideDistanceStartCalculate.
         */
        fun changeRideDistanceStopCalculateValue(activity: BaseActivity?, stop : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.rideDistanceStopCalculate?.value = stop
            }
        }

        /**
         * Passes the Int status to notifyWatch. notifyWatchFree is a separate Boolean field.
         */
        fun changeNotifyWatchValue(activity: BaseActivity?, status : Int){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.notifyWatch?.value = status
            }
        }

        /**
         * Accepts a plain Activity and sets notifyServiceFirstScanEbike. The scooter variant
         * writes its own field.
         */
        fun changeNotifyServiceFirstScanEbikeValue(activity: Activity?, notify : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.notifyServiceFirstScanEbike?.value = notify
            }
        }

        /**
         * Writes notifyServiceFirstScanScooter, which is separate from the Ebike field.
         */
        fun changeNotifyServiceFirstScanScooterValue(activity: Activity?, notify : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.notifyServiceFirstScanScooter?.value = notify
            }
        }

        /**
         * Writes notifyWatchFree without touching notifyWatch.
         */
        fun changeNotifyWatchFreeValue(activity: BaseActivity?, free : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.notifyWatchFree?.value = free
            }
        }

        /**
         * Sets reserveStopTime to the stop flag.
         */
        fun changeReserveStopTimeValue(activity: BaseActivity?, stop : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.reserveStopTime?.value = stop
            }
        }

        /**
         * Passes the Int errorCode untouched to bleOperationError.
         */
        fun changeBleOperationErrorValue(activity: BaseActivity?, errorCode : Int){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.bleOperationError?.value = errorCode
            }
        }

        /**
         * Sets bleHwMotorReset to the reset flag.
         */
        fun changeBleHwMotorResetValue(activity: BaseActivity?, reset : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.bleHwMotorReset?.value = reset
            }
        }

        /**
         * Sets bleHWUnlock to the hwUnlock flag.
         */
        fun changeBleHWUnlockValue(activity: BaseActivity?, hwUnlock : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.bleHWUnlock?.value = hwUnlock
            }
        }

        /**
         * Accepts a plain Activity and sends a LockStatusWrap to againCheckLockStatus. This is
         * separate from the Boolean readyCheckLockStatus.
         */
        fun changeAgainCheckLockStatusValue(activity: Activity?, status : LockStatusWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.againCheckLockStatus?.value = status
            }
        }

        /**
         * The method name says BalanceNotEnough; the field written is showBalanceNotEnoughTip and
         * the payload is a BalanceNotEnoughWrap.
         */
        fun changeBalanceNotEnoughValue(activity: BaseActivity?, bean: BalanceNotEnoughWrap){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.showBalanceNotEnoughTip?.value = bean
            }
        }

        /**
         * First of three ride-connection permission fields: lack, deny and grant. Each is written
         * alone, so a grant does not clear an earlier deny.
         */
        fun changeRideConnBleLackPerValue(activity: BaseActivity?, lack : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.rideConnBleLackPer?.value = lack
            }
        }

        /**
         * Writes rideConnBleDenyPer only.
         */
        fun changeRideConnBleDenyPerValue(activity: BaseActivity?, deny : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.rideConnBleDenyPer?.value = deny
            }
        }

        /**
         * Writes rideConnBleGrantPer only.
         */
        fun changeRideConnBleGrantPerValue(activity: BaseActivity?, grant : Boolean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.rideConnBleGrantPer?.value = grant
            }
        }

        /**
         * Sends a SwitchAreaBean to switchArea.
         */
        fun changeSwitchAreaValue(activity: BaseActivity?, bean : SwitchAreaBean){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.switchArea?.value = bean
            }
        }

        /**
         * The method name says GetUnlockCmd, while the field written is getBleUnlockCmd. It
         * carries the bleInfoResp string without checking it.
         */
        fun changeGetUnlockCmdValue(activity: BaseActivity?, bleInfoResp : String){
            activity?.let {
                AppViewModelManager.getAppViewModelProvider(it).get(
                    ShareViewModel::class.java)?.getBleUnlockCmd?.value = bleInfoResp
            }
        }

        /**
         * The only read path in this class. It returns the current freeRideShowing value and never
         * returns null.
         */
        fun freeRideShowingValue(activity: BaseActivity?): Boolean {
            // Starts as null so that the single return below covers both a missing activity and an
            // unset field.
            var value: Boolean? = null
            if (activity != null) {
                // Uses the same provider lookup as the setters, so it reads the instance they
                // wrote to for this activity's store. Here the elvis operator maps an unset value
                // to false.
                value = AppViewModelManager.getAppViewModelProvider(activity)
                    .get(ShareViewModel::class.java).freeRideShowing.value ?: false
            }
            // Trace: a null activity leaves value null and returns false; an unset field gives
            // false; a stored true returns true. A caller cannot tell "not showing" apart from "no
            // activity".
            return value ?: false
        }
    }
}
