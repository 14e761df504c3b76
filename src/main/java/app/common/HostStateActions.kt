/*
 * Funnels signals between screens into fields of ShareViewModel. Most companion methods take an
 * activity, look up ShareViewModel through AppViewModelManager.getProvider and assign their
 * argument to one accessor's value. postRefresh instead goes through getAppProvider with an
 * Application and posts its value, and isShowing is the single method that reads a field back. The
 * class keeps no state of its own, so everything shared lives in whatever ShareViewModel the
 * provider returns. A null activity or application makes a call do nothing, and writes are
 * independent of each other, so callers whose observers need two signals in a given order must
 * send them in that order.
 */
package app.common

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
import com.ralredex.ebike.bean.data.temp.HomeACWrap
import com.ralredex.ebike.bean.data.temp.HomeNotifyWrap
import com.ralredex.ebike.bean.data.temp.LockStatusWrap
import com.ralredex.ebike.bean.data.temp.OpenBleSwitchWrap
import com.ralredex.ebike.bean.data.temp.RefreshDeviceWrap
import com.ralredex.ebike.bean.data.temp.ScooterWarnWrap
import com.ralredex.ebike.bean.data.temp.ShowLoadPbWrap
import com.ralredex.ebike.bean.data.temp.UserRefreshWrap
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.lib_base.bean.PlaceInfo
import com.ralredex.lib_base.bean.cdb.CdbJg
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail

/**
 * Declares no fields and no instance members, so nothing is remembered between calls. Callers use
 * the companion directly, as in HostStateActions.setReset(activity, true), and never need an
 * instance.
 */
class HostStateActions {
    /**
     * Each method below that looks up ShareViewModel repeats
     * getProvider(...).get(ShareViewModel::class.java) on every call rather than caching the
     * result. Which ShareViewModel gets written therefore depends only on the object passed at
     * that moment and on how the provider scopes it.
     */
    companion object {
        fun removeNoop(activity: BaseActivity?, remove: Boolean) {
        }

        fun setAddNoop(activity: BaseActivity?, add: Boolean) {
        }

        /**
         * Takes a plain Activity?, unlike setReset and many neighbours that require BaseActivity?.
         * When activity is null the method returns without touching ShareViewModel, so the signal
         * is lost rather than queued: setHandler(null, true) changes nothing, and observers keep
         * seeing the previous handler value.
         */
        fun setHandler(activity: Activity?, handler: Boolean) {
            if (activity != null) {
                // The assignment replaces whatever the field held and compares nothing. A direct
                // value assignment on LiveData must run on the main thread, and it dispatches to
                // active observers before returning, so those observers run inside this call.
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .handlerLiveData().value = handler
            }
        }

        /**
         * setReset, setResetAlt and setResetSecond through setResetSeventh differ only in the
         * accessor they call and in the activity type they accept. setResetFourth and
         * setResetFifth are the two that take a plain Activity?; the rest need BaseActivity?.
         */
        fun setReset(activity: BaseActivity?, reset: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .resetLiveData().value = reset
            }
        }

        /**
         * The boolean is passed through unchanged, so false is a real write that overwrites an
         * earlier true. Passing false is not a way of skipping the update.
         */
        fun setResetSecond(activity: BaseActivity?, reset: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .resetSecondLiveData().value = reset
            }
        }

        /**
         * Nothing here debounces or checks for equality. Calling setResetThird(a, true) three
         * times in a row makes three assignments, and an observer that is active each time is
         * invoked for each one.
         */
        fun setResetThird(activity: BaseActivity?, reset: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .resetThirdLiveData().value = reset
            }
        }

        fun setResetFourth(activity: Activity?, reset: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .resetFourthLiveData().value = reset
            }
        }

        /**
         * With a null activity this returns Unit just as it does after a successful write, so a
         * caller gets no sign that the value was dropped.
         */
        fun setResetFifth(activity: Activity?, reset: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .resetFifthLiveData().value = reset
            }
        }

        fun setResetSixth(activity: BaseActivity?, reset: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .resetSixthLiveData().value = reset
            }
        }

        fun setResetSeventh(activity: BaseActivity?, reset: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .resetSeventhLiveData().value = reset
            }
        }

        /**
         * This is a Boolean write to removeLiveData and nothing more; it removes nothing itself.
         * Any removal that follows is done by code that watches the field.
         */
        fun setRemove(activity: BaseActivity?, remove: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .removeLiveData().value = remove
            }
        }

        fun setRelease(activity: BaseActivity?, release: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .releaseLiveData().value = release
            }
        }

        fun setAnew(activity: BaseActivity?, anew: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .anewLiveData().value = anew
            }
        }

        /**
         * setStop calls stopLiveData while this method calls stopAltLiveData. Both take
         * BaseActivity? and a Boolean, so the compiler will not catch one used in place of the
         * other.
         */
        fun setStopAlt(activity: BaseActivity?, stop: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .stopAltLiveData().value = stop
            }
        }

        /**
         * setLocationDisabled at the end of the companion forwards its flag here unchanged, so
         * turnOnLiveData receives writes made under either name.
         */
        fun setTurnOn(activity: BaseActivity?, turnOn: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .turnOnLiveData().value = turnOn
            }
        }

        fun setOutOperate(activity: BaseActivity?, outOperate: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .outOperateLiveData().value = outOperate
            }
        }

        /**
         * Four start helpers exist: this one, setStartSecond, setStartThird and setStartAlt2. Each
         * calls its own accessor with a BaseActivity?, and none of them starts anything directly.
         */
        fun setStart(activity: BaseActivity?, start: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .startLiveData().value = start
            }
        }

        /**
         * setLack and setLackAlt take a Boolean, while setLackTid carries a String. A caller
         * sending both a flag and a tid makes two calls, and observers of the first write run
         * before the second value is stored.
         */
        fun setLack(activity: BaseActivity?, lack: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .lackLiveData().value = lack
            }
        }

        fun setLackAlt(activity: BaseActivity?, lack: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .lackAltLiveData().value = lack
            }
        }

        fun setDeny(activity: BaseActivity?, deny: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .denyLiveData().value = deny
            }
        }

        /**
         * Each refresh helper (state, list, pending, later, after, again, first, now, mark, value,
         * and the numbered ones) writes the field of its name; ShareViewModel keeps some of those
         * names as one flag with another signal (mark with the rides tab's, for one).
         */
        fun setRefreshState(activity: Activity?, refresh: Boolean) {
            if (activity != null) {
                // About half of the setRefresh helpers take Activity?, as this one does, and the
                // rest need BaseActivity?. Check the signature before calling one from code that
                // holds only an Activity reference.
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .refreshStateLiveData().value = refresh
            }
        }

        fun setGrant(activity: BaseActivity?, grant: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .grantLiveData().value = grant
            }
        }

        fun setStop(activity: BaseActivity?, stop: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .stopLiveData().value = stop
            }
        }

        fun setOutSpeed(activity: BaseActivity?, outSpeed: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .outSpeedLiveData().value = outSpeed
            }
        }

        /**
         * setBack, setBackSecond, setBackThird, setBackFourth, setBackNext, setBackNavigation and
         * setBackFlag each need a BaseActivity?, so no back signal can be sent from a plain
         * Activity reference.
         */
        fun setBack(activity: BaseActivity?, back: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .backLiveData().value = back
            }
        }

        /**
         * Requires BaseActivity?, as does setConnAlt. setScan and setScanUnlock, which sit next to
         * them, accept any Activity?.
         */
        fun setConn(activity: BaseActivity?, conn: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .connLiveData().value = conn
            }
        }

        fun setScanUnlock(activity: Activity?, scanUnlock: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .scanUnlockLiveData().value = scanUnlock
            }
        }

        fun setConnAlt(activity: BaseActivity?, conn: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .connAltLiveData().value = conn
            }
        }

        fun setScan(activity: Activity?, scan: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .scanLiveData().value = scan
            }
        }

        fun setShow(activity: BaseActivity?, show: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .showLiveData().value = show
            }
        }

        fun setRefreshList(activity: Activity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .refreshListLiveData().value = refresh
            }
        }

        /**
         * The bean parameter is non-null. Kotlin callers cannot pass null, and a Java caller that
         * does gets a NullPointerException on entry, before the activity check runs, whereas a
         * null activity is skipped quietly.
         */
        fun setFreeRide(activity: BaseActivity?, bean: FreeRideWrap) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .freeRideLiveData().value = bean
            }
        }

        /**
         * Stores the ForceLockWrap as given. Nothing inside the wrap is read or checked here, so
         * an incomplete wrap reaches observers unchanged.
         */
        fun setForceLock(activity: BaseActivity?, bean: ForceLockWrap) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .forceLockLiveData().value = bean
            }
        }

        fun setScooterWarn(activity: BaseActivity?, bean: ScooterWarnWrap) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .scooterWarnLiveData().value = bean
            }
        }

        /**
         * This is a Boolean write to closeLiveData. It does not finish or close the passed
         * activity, which is used only to find the provider.
         */
        fun setClose(activity: Activity?, close: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .closeLiveData().value = close
            }
        }

        fun setClear(activity: Activity?, clear: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .clearLiveData().value = clear
            }
        }

        fun setConfirm(activity: BaseActivity?, confirm: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .confirmLiveData().value = confirm
            }
        }

        fun setReady(activity: Activity?, ready: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .readyLiveData().value = ready
            }
        }

        /**
         * Pairs with isShowing below, which is the only helper here that reads a value back. No
         * other field set in this class has a getter here.
         */
        fun setShowing(activity: BaseActivity?, showing: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .showingLiveData().value = showing
            }
        }

        // Reads the flag written by setShowing; false when there is no activity or no value yet
        fun isShowing(activity: BaseActivity?): Boolean {
            if (activity != null) {
                // Goes through the same provider lookup as setShowing, so setShowing(a, true)
                // followed by isShowing(a) returns true when both resolve the same ShareViewModel.
                // setShowing(null, true) leaves isShowing(a) returning whatever was stored before.
                val value = AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .showingLiveData().value
                // A stored false comes back as false, so callers cannot tell a value set to false
                // from one never set; both read as false.
                if (value != null) {
                    return value
                }
            }
            return false
        }

        /**
         * Pending describes the value, not the mechanism. The write happens at once rather than
         * being queued the way postRefresh's postValue is.
         */
        fun setRefreshPending(activity: Activity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .refreshPendingLiveData().value = refresh
            }
        }

        /**
         * Writes a flag only; no polling loop or timer is started here.
         */
        fun setPoll(activity: Activity?, poll: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .pollLiveData().value = poll
            }
        }

        fun setBleUnlock(activity: Activity?, bleUnlock: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .bleUnlockLiveData().value = bleUnlock
            }
        }

        /**
         * The filter object is passed on as a single reference. Mutating a previously stored bean
         * triggers no write, so callers must assign a bean again for a change to go through this
         * path.
         */
        fun setMapFilter(activity: BaseActivity?, bean: MapFilterBean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .mapFilterLiveData().value = bean
            }
        }

        fun setRefreshLater(activity: Activity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .refreshLaterLiveData().value = refresh
            }
        }

        fun setQuery(activity: BaseActivity?, query: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .queryLiveData().value = query
            }
        }

        /**
         * Three check helpers take a Boolean: setCheckOrder and setCheckOrderAlt accept Activity?,
         * while setCheck needs BaseActivity?.
         */
        fun setCheckOrder(activity: Activity?, check: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .checkOrderLiveData().value = check
            }
        }

        /**
         * The String goes in unvalidated, so a blank tid is written like any other. Any check on
         * its content has to happen in code that observes lackTidLiveData.
         */
        fun setLackTid(activity: BaseActivity?, lackTid: String) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .lackTidLiveData().value = lackTid
            }
        }

        fun setAdd(activity: BaseActivity?, add: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .addLiveData().value = add
            }
        }

        fun setNoActiveWalk(
            activity: Activity?,
            noActiveWalk: Boolean
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .noActiveWalkLiveData().value = noActiveWalk
            }
        }

        /**
         * Takes the same HomeNotifyWrap type as setHomeNotify further down but calls
         * homeNotifyAltLiveData instead of homeNotifyLiveData. The parameter type does not tell
         * the two apart, so pick by the accessor you need.
         */
        fun setHomeNotifyAlt(activity: BaseActivity?, bean: HomeNotifyWrap) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .homeNotifyAltLiveData().value = bean
            }
        }

        /**
         * updateHostState at the end of the companion forwards here, so both names end in the same
         * changeLiveData assignment.
         */
        fun setChange(activity: Activity?, change: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .changeLiveData().value = change
            }
        }

        /**
         * setAuthCode and setAuthCodeValue both take a String and an Activity?. They differ only
         * in the accessor they call: authCodeLiveData here, authCodeValueLiveData there.
         */
        fun setAuthCode(activity: Activity?, authCode: String) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .authCodeLiveData().value = authCode
            }
        }

        fun setHaveRefresh(activity: Activity?, haveRefresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .haveRefreshLiveData().value = haveRefresh
            }
        }

        fun setAuthCodeValue(activity: Activity?, authCode: String) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .authCodeValueLiveData().value = authCode
            }
        }

        /**
         * setFail, setFailAlt and setFailSecond share the BaseActivity? and Boolean shape.
         * setErrorCode and setErrorCodeAlt carry an Int instead, so reporting a failure together
         * with a code takes one call per value.
         */
        fun setFail(activity: BaseActivity?, fail: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .failLiveData().value = fail
            }
        }

        fun setFailAlt(activity: BaseActivity?, fail: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .failAltLiveData().value = fail
            }
        }

        fun setFailSecond(activity: BaseActivity?, fail: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .failSecondLiveData().value = fail
            }
        }

        /**
         * The Int is written verbatim. Zero, negative codes and Int.MIN_VALUE are not filtered, so
         * a sentinel number looks the same here as a real code.
         */
        fun setErrorCode(activity: BaseActivity?, errorCode: Int) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .errorCodeLiveData().value = errorCode
            }
        }

        fun setErrorCodeAlt(activity: BaseActivity?, errorCode: Int) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .errorCodeAltLiveData().value = errorCode
            }
        }

        fun setResultCode(activity: BaseActivity?, resultCode: Int) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .resultCodeLiveData().value = resultCode
            }
        }

        /**
         * setFindDeviceAlt takes the same FindDeviceBean and BaseActivity?. Only the accessor,
         * findDeviceLiveData here, decides which field a caller reaches.
         */
        fun setFindDevice(
            activity: BaseActivity?,
            bean: FindDeviceBean
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .findDeviceLiveData().value = bean
            }
        }

        fun setFindDeviceAlt(
            activity: BaseActivity?,
            bean: FindDeviceBean
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .findDeviceAltLiveData().value = bean
            }
        }

        fun setGoGeo(activity: BaseActivity?, goGeo: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .goGeoLiveData().value = goGeo
            }
        }

        fun setHaveShow(activity: Activity?, haveShow: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .haveShowLiveData().value = haveShow
            }
        }

        /**
         * The setter is named IsFree but the accessor it calls is freeLiveData. Search for
         * freeLiveData, not isFree, when looking for readers.
         */
        fun setIsFree(activity: BaseActivity?, free: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .freeLiveData().value = free
            }
        }

        fun setRestore(activity: BaseActivity?, restore: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .restoreLiveData().value = restore
            }
        }

        fun setCheck(activity: BaseActivity?, check: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .checkLiveData().value = check
            }
        }

        /**
         * submitTripFeedback at the end of the companion forwards here, so changing this method
         * also changes that alias. setFeedbackAlt takes the same FeedbackParams but calls
         * feedbackAltLiveData.
         */
        fun setFeedback(
            activity: Activity?,
            params: FeedbackParams
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .feedbackLiveData().value = params
            }
        }

        /**
         * Takes a LockStatusWrap from any Activity?. setLock further down sends a bare Boolean to
         * lockLiveData, so code that has only the flag, not the wrap, uses that one.
         */
        fun setLockStatus(
            activity: Activity?,
            status: LockStatusWrap
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .lockStatusLiveData().value = status
            }
        }

        fun setMark(activity: Activity?, mark: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .markLiveData().value = mark
            }
        }

        /**
         * The message String is stored as is. Nothing here trims it, localises it or checks it for
         * emptiness.
         */
        fun setMsg(activity: BaseActivity?, msg: String) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .msgLiveData().value = msg
            }
        }

        /**
         * Only records the OpenBleSwitchWrap; no Bluetooth API is called from this class.
         */
        fun setOpenBleSwitch(
            activity: BaseActivity?,
            bean: OpenBleSwitchWrap
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .openBleSwitchLiveData().value = bean
            }
        }

        fun setOutArea(activity: BaseActivity?, outArea: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .outAreaLiveData().value = outArea
            }
        }

        /**
         * Three order id helpers exist: setOrderId needs BaseActivity?, while setOrderIdAlt and
         * setOrderIdNext accept Activity?. All three store the String unchanged, with no trimming
         * or format check.
         */
        fun setOrderId(activity: BaseActivity?, orderId: String) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .orderIdLiveData().value = orderId
            }
        }

        fun setOrderIdAlt(activity: Activity?, orderId: String) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .orderIdAltLiveData().value = orderId
            }
        }

        fun setOrderIdNext(activity: Activity?, orderId: String) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .orderIdNextLiveData().value = orderId
            }
        }

        fun setPlaceInfo(
            activity: BaseActivity?,
            placeInfo: PlaceInfo
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .placeInfoLiveData().value = placeInfo
            }
        }

        fun setRefreshAgain(activity: BaseActivity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .refreshAgainLiveData().value = refresh
            }
        }

        fun setRegionLatLng(
            activity: BaseActivity?,
            latLng: RegionLatLng
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .regionLatLngLiveData().value = latLng
            }
        }

        /**
         * Nothing here delays the write; the After in the name has no timing effect in this
         * method.
         */
        fun setRefreshAfter(activity: Activity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .refreshAfterLiveData().value = refresh
            }
        }

        fun setCheckOrderAlt(activity: Activity?, checkOrder: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .checkOrderAltLiveData().value = checkOrder
            }
        }

        fun setResetAlt(activity: BaseActivity?, reset: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .resetAltLiveData().value = reset
            }
        }

        /**
         * setSuccessSecond accepts Activity?, while setSuccess and setSuccessThird need
         * BaseActivity?.
         */
        fun setSuccessSecond(activity: Activity?, success: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .successSecondLiveData().value = success
            }
        }

        fun setSuccessThird(activity: BaseActivity?, success: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .successThirdLiveData().value = success
            }
        }

        /**
         * setNotLogin and setHaveLogin are independent calls to different accessors. This method
         * does not set haveLoginLiveData to the opposite value, so a caller that wants both
         * updated must call both.
         */
        fun setNotLogin(activity: Activity?, notLogin: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .notLoginLiveData().value = notLogin
            }
        }

        fun setDefaultHandle(
            activity: BaseActivity?,
            bean: DefaultHandleWrap
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .defaultHandleLiveData().value = bean
            }
        }

        fun setExc(activity: BaseActivity?, exc: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .excLiveData().value = exc
            }
        }

        /**
         * Stores the Int with no unit conversion: setRideDistance(a, 1500) stores 1500, and
         * observers receive exactly the caller's number.
         */
        fun setRideDistance(activity: BaseActivity?, rideDistance: Int) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .rideDistanceLiveData().value = rideDistance
            }
        }

        /**
         * setSpecifiedTripEnd takes the same SpecifiedTripInfo type but calls
         * specifiedTripEndLiveData. Sending a trip here does not record it as ended.
         */
        fun setSpecifiedTrip(
            activity: BaseActivity?,
            bean: SpecifiedTripInfo
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .specifiedTripLiveData().value = bean
            }
        }

        /**
         * The Boolean parameter is named back, but it is written to trLiveData, not backLiveData.
         * setBack is the helper that writes backLiveData.
         */
        fun setTr(activity: BaseActivity?, back: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .trLiveData().value = back
            }
        }

        /**
         * notifyClosed at the end of the companion forwards here. A notifyClosed(a, true) call
         * therefore shows up in refreshFirstLiveData, not in closeLiveData, which only setClose
         * writes.
         */
        fun setRefreshFirst(activity: BaseActivity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .refreshFirstLiveData().value = refresh
            }
        }

        fun setRefreshDevice(
            activity: BaseActivity?,
            bean: RefreshDeviceWrap
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .refreshDeviceLiveData().value = bean
            }
        }

        fun setHaveCheckIn(activity: Activity?, haveCheckIn: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .haveCheckInLiveData().value = haveCheckIn
            }
        }

        /**
         * finishScoreFlow forwards here, and the Int is stored without mapping. setJumpToAlt has
         * the same Activity? and Int shape but calls jumpToAltLiveData.
         */
        fun setJumpTo(activity: Activity?, jumpTo: Int) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .jumpToLiveData().value = jumpTo
            }
        }

        fun setJumpToAlt(activity: Activity?, jumpTo: Int) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .jumpToAltLiveData().value = jumpTo
            }
        }

        fun setBackSecond(activity: BaseActivity?, back: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .backSecondLiveData().value = back
            }
        }

        /**
         * Stores the Double as given, NaN and negative values included; no rounding or clamping is
         * applied on the way in.
         */
        fun setPower(activity: BaseActivity?, power: Double) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .powerLiveData().value = power
            }
        }

        fun setReturnHome(activity: BaseActivity?, returnH: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .returnHomeLiveData().value = returnH
            }
        }

        /**
         * Accepts any Activity? and stores the HubIotVoltageSetBean untouched. Nothing is sent to
         * a device from this method.
         */
        fun setHubIotVoltageSet(
            activity: Activity?,
            bean: HubIotVoltageSetBean
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .hubIotVoltageSetLiveData().value = bean
            }
        }

        fun setSpecifiedTripEnd(
            activity: BaseActivity?,
            bean: SpecifiedTripInfo
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .specifiedTripEndLiveData().value = bean
            }
        }

        fun setRefreshNinth(activity: BaseActivity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .refreshNinthLiveData().value = refresh
            }
        }

        /**
         * The Int is stored as is. Zero is written like any other value and is not treated as
         * unset here.
         */
        fun setColorResId(activity: BaseActivity?, colorResId: Int) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .colorResIdLiveData().value = colorResId
            }
        }

        /**
         * setNotify and setNotifyAlt take Activity?, while setNotifySecond needs BaseActivity?.
         * Each is a Boolean write, and none of them posts a system notification.
         */
        fun setNotify(activity: Activity?, notify: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .notifyLiveData().value = notify
            }
        }

        fun setNotifyAlt(activity: Activity?, notify: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .notifyAltLiveData().value = notify
            }
        }

        fun setNotifySecond(activity: BaseActivity?, notify: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .notifySecondLiveData().value = notify
            }
        }

        fun setBottomButton(
            activity: BaseActivity?,
            bean: AppBottomButtonBean
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .bottomButtonLiveData().value = bean
            }
        }

        fun setStartSecond(
            activity: BaseActivity?,
            start: Boolean
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .startSecondLiveData().value = start
            }
        }

        fun setStartThird(activity: BaseActivity?, start: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .startThirdLiveData().value = start
            }
        }

        fun setHideNinth(activity: BaseActivity?, hide: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .hideNinthLiveData().value = hide
            }
        }

        /**
         * Location is a mutable framework object, and this method hands the same reference on
         * without copying it.
         */
        fun setLocation(activity: BaseActivity?, location: Location) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .locationLiveData().value = location
            }
        }

        fun setUnlockWrap(
            activity: BaseActivity?,
            wrapBean: UnlockWrapBean
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .unlockWrapLiveData().value = wrapBean
            }
        }

        /**
         * A UserRefreshWrap goes in as is. This method reloads nothing; it only stores the wrap
         * for observers.
         */
        fun setUserRefresh(
            activity: BaseActivity?,
            bean: UserRefreshWrap
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .userRefreshLiveData().value = bean
            }
        }

        fun setBalanceNotEnough(
            activity: BaseActivity?,
            bean: BalanceNotEnoughWrap
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .balanceNotEnoughLiveData().value = bean
            }
        }

        /**
         * setHomeAcAlt takes the same HomeACWrap and BaseActivity?. The single difference between
         * them is homeAcAltLiveData versus homeAcLiveData.
         */
        fun setHomeAc(
            activity: BaseActivity?,
            bean: HomeACWrap
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .homeAcLiveData().value = bean
            }
        }

        fun setHomeAcAlt(
            activity: BaseActivity?,
            bean: HomeACWrap
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .homeAcAltLiveData().value = bean
            }
        }

        fun setFlagState(activity: BaseActivity?, flag: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .flagStateLiveData().value = flag
            }
        }

        fun setFlagStateAlt(activity: BaseActivity?, flag: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .flagStateAltLiveData().value = flag
            }
        }

        fun setShowSwitchArea(
            activity: BaseActivity?,
            bean: SwitchAreaBean
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .showSwitchAreaLiveData().value = bean
            }
        }

        fun setFeedbackAlt(activity: Activity?, params: FeedbackParams) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .feedbackAltLiveData().value = params
            }
        }

        fun setShowEleventh(activity: BaseActivity?, show: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .showEleventhLiveData().value = show
            }
        }

        fun setBackFourth(activity: BaseActivity?, back: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .backFourthLiveData().value = back
            }
        }

        fun setBackNext(activity: BaseActivity?, back: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .backNextLiveData().value = back
            }
        }

        fun setBackThird(activity: BaseActivity?, back: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .backThirdLiveData().value = back
            }
        }

        fun setBackNavigation(activity: BaseActivity?, back: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .backNavigationLiveData().value = back
            }
        }

        fun setBackFlag(activity: BaseActivity?, backFlag: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity).get(ShareViewModel::class.java)
                    .backFlagLiveData().value = backFlag
            }
        }

        fun setBeBanned(activity: BaseActivity?, bean: BeBannedWrap) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).beBannedLiveData().value = bean
            }
        }

        /**
         * Unlike the other writers here, it takes an Application, goes through getAppProvider and
         * calls postValue instead of assigning value. It may therefore be called from a background
         * thread, and the new value reaches observers only when the main thread runs the posted
         * task.
         */
        fun postRefresh(application: Application?, refresh: Boolean) {
            if (application != null) {
                // postValue coalesces: postRefresh(app, true) then postRefresh(app, false) before
                // the main thread runs delivers only false, so a quick true-false pair from a
                // worker thread can be invisible to observers. A null application drops the call.
                AppViewModelManager.getAppProvider(application)
                    .get(ShareViewModel::class.java).refreshValueLiveData().postValue(refresh)
            }
        }

        /**
         * setCdbJg and setOrderDetail both accept any Activity? and store beans from lib_base's
         * cdb package without reading them.
         */
        fun setCdbJg(activity: Activity?, bean: CdbJg) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).cdbJgLiveData().value = bean
            }
        }

        /**
         * Despite the Now in its name, this is the same direct assignment as the other
         * activity-taking setters. Active observers run before the call returns; inactive ones get
         * the latest value when they become active.
         */
        fun setRefreshNow(activity: Activity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshNowLiveData().value = refresh
            }
        }

        fun setOrderDetail(activity: Activity?, bean: CdbOrderDetail) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).orderDetailLiveData().value = bean
            }
        }

        /**
         * Writes finishLiveData only; the activity passed in is not finished by this method.
         */
        fun setFinish(activity: BaseActivity?, finish: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).finishLiveData().value = finish
            }
        }

        fun setFinishAlt(activity: BaseActivity?, finish: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).finishAltLiveData().value = finish
            }
        }

        fun setLock(activity: Activity?, lock: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).lockLiveData().value = lock
            }
        }

        /**
         * The status Int is not mapped or range-checked. Whatever number the caller uses is what
         * observers of statusLiveData receive.
         */
        fun setStatus(activity: BaseActivity?, status: Int) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).statusLiveData().value = status
            }
        }

        fun setRentTimeOut(activity: BaseActivity?, rentTimeOut: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).rentTimeOutLiveData().value = rentTimeOut
            }
        }

        /**
         * The token String is stored unchanged, empty string included. This method does not
         * register the token or send it anywhere.
         */
        fun setFcmToken(activity: BaseActivity?, fcmToken: String) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).fcmTokenLiveData().value = fcmToken
            }
        }

        /**
         * Takes the response as a String and does no parsing, so malformed text is stored the same
         * way as well-formed text.
         */
        fun setBleInfoResp(activity: BaseActivity?, bleInfoResp: String) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).bleInfoRespLiveData().value = bleInfoResp
            }
        }

        /**
         * Nothing here converts or bounds the value: setBattery(a, 0.5) stores 0.5 and
         * setBattery(a, 50.0) stores 50.0, so callers and observers must agree on the scale.
         */
        fun setBattery(activity: BaseActivity?, battery: Double) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).batteryLiveData().value = battery
            }
        }

        /**
         * Takes a Long, so counts above Int.MAX_VALUE (2,147,483,647) pass through without
         * overflow and are stored exactly as given.
         */
        fun setStepCount(activity: Activity?, stepCount: Long) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).stepCountLiveData().value = stepCount
            }
        }

        fun setRefreshTwelfth(activity: Activity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshTwelfthLiveData().value = refresh
            }
        }

        fun setRefreshThirteenth(activity: Activity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshThirteenthLiveData().value = refresh
            }
        }

        fun setRefreshFifteenth(activity: Activity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshFifteenthLiveData().value = refresh
            }
        }

        /**
         * This is a Boolean write only; no delay or navigation is scheduled here.
         * setDelayParkToMainAlt has the same Activity? and Boolean shape but calls a different
         * accessor.
         */
        fun setDelayParkToMain(activity: Activity?, delayParkToMain: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).delayParkToMainLiveData().value = delayParkToMain
            }
        }

        fun setDelayParkToMainAlt(activity: Activity?, delayParkToMain: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).delayParkToMainAltLiveData().value = delayParkToMain
            }
        }

        fun setHaveLogin(activity: Activity?, haveLogin: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).haveLoginLiveData().value = haveLogin
            }
        }

        fun setHwUnlock(activity: BaseActivity?, hwUnlock: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).hwUnlockLiveData().value = hwUnlock
            }
        }

        fun setGoldRule(activity: BaseActivity?, bean: GoldRuleWrap) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).goldRuleLiveData().value = bean
            }
        }

        /**
         * setHaveLock needs BaseActivity?, whereas setLock accepts any Activity?. The two call
         * different accessors.
         */
        fun setHaveLock(activity: BaseActivity?, haveLock: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).haveLockLiveData().value = haveLock
            }
        }

        fun setHaveReport(activity: BaseActivity?, haveReport: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).haveReportLiveData().value = haveReport
            }
        }

        fun setOver(activity: Activity?, over: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).overLiveData().value = over
            }
        }

        fun setHomeNotify(activity: BaseActivity?, bean: HomeNotifyWrap) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).homeNotifyLiveData().value = bean
            }
        }

        fun setShowSecond(activity: BaseActivity?, show: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).showSecondLiveData().value = show
            }
        }

        fun setShowThird(activity: BaseActivity?, show: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).showThirdLiveData().value = show
            }
        }

        fun setShowFourth(activity: BaseActivity?, show: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).showFourthLiveData().value = show
            }
        }

        fun setRefreshFifth(activity: BaseActivity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshFifthLiveData().value = refresh
            }
        }

        fun setRefreshEleventh(activity: Activity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshEleventhLiveData().value = refresh
            }
        }

        fun setRefreshFourteenth(activity: Activity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshFourteenthLiveData().value = refresh
            }
        }

        fun setRefreshFourth(activity: BaseActivity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshFourthLiveData().value = refresh
            }
        }

        fun setRefreshSecond(activity: BaseActivity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshSecondLiveData().value = refresh
            }
        }

        fun setRefreshSeventh(activity: BaseActivity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshSeventhLiveData().value = refresh
            }
        }

        fun setRefreshSixth(activity: BaseActivity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshSixthLiveData().value = refresh
            }
        }

        fun setRefreshTenth(activity: BaseActivity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshTenthLiveData().value = refresh
            }
        }

        fun setRefreshThird(activity: BaseActivity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshThirdLiveData().value = refresh
            }
        }

        fun setRefreshEighth(activity: BaseActivity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshEighthLiveData().value = refresh
            }
        }

        fun setRefreshMark(activity: Activity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshMarkLiveData().value = refresh
            }
        }

        /**
         * Writes the refreshValueLiveData accessor that postRefresh posts to, but directly and
         * through getProvider(activity). If both resolve one ShareViewModel, a value assigned here
         * is overwritten when an earlier pending postRefresh task later runs on the main thread.
         */
        fun setRefreshValue(activity: BaseActivity?, refresh: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).refreshValueLiveData().value = refresh
            }
        }

        fun setShowFifth(activity: BaseActivity?, show: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).showFifthLiveData().value = show
            }
        }

        fun setShowSeventh(activity: BaseActivity?, show: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).showSeventhLiveData().value = show
            }
        }

        fun setShowEighth(activity: BaseActivity?, show: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).showEighthLiveData().value = show
            }
        }

        fun setShowAlt(activity: BaseActivity?, show: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).showAltLiveData().value = show
            }
        }

        fun setShowAlt2(activity: BaseActivity?, show: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).showAlt2LiveData().value = show
            }
        }

        fun setShowNinth(activity: BaseActivity?, show: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).showNinthLiveData().value = show
            }
        }

        fun setShowTenth(activity: BaseActivity?, show: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).showTenthLiveData().value = show
            }
        }

        /**
         * Each hide helper (setHide, setHideAlt, and setHideSecond through setHideNinth) requires
         * BaseActivity?, so none of them can be called with a plain Activity reference.
         */
        fun setHide(activity: BaseActivity?, hide: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).hideLiveData().value = hide
            }
        }

        fun setHideAlt(activity: BaseActivity?, hide: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).hideAltLiveData().value = hide
            }
        }

        fun setHideSecond(activity: BaseActivity?, hide: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).hideSecondLiveData().value = hide
            }
        }

        fun setHideEighth(activity: BaseActivity?, hide: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).hideEighthLiveData().value = hide
            }
        }

        fun setHideSeventh(activity: BaseActivity?, hide: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).hideSeventhLiveData().value = hide
            }
        }

        fun setHideSixth(activity: BaseActivity?, hide: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).hideSixthLiveData().value = hide
            }
        }

        fun setHideThird(activity: BaseActivity?, hide: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).hideThirdLiveData().value = hide
            }
        }

        fun setHideFourth(activity: BaseActivity?, hide: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).hideFourthLiveData().value = hide
            }
        }

        fun setHideFifth(activity: BaseActivity?, hide: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).hideFifthLiveData().value = hide
            }
        }

        /**
         * Lacks the set prefix used elsewhere but behaves like the setters. It assigns the
         * ShowLoadPbWrap to showLoadPbLiveData and does nothing for a null activity.
         */
        fun showLoadPb(
            activity: BaseActivity?,
            wrap: ShowLoadPbWrap
        ) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).showLoadPbLiveData().value = wrap
            }
        }

        /**
         * setItemType and setItemTypeAlt both store a String from a BaseActivity?. Neither checks
         * the value against a known set of types.
         */
        fun setItemType(activity: BaseActivity?, itemType: String) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).itemTypeLiveData().value = itemType
            }
        }

        fun setItemTypeAlt(activity: BaseActivity?, itemType: String) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).itemTypeAltLiveData().value = itemType
            }
        }

        fun setSend(activity: BaseActivity?, send: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).sendLiveData().value = send
            }
        }

        fun setSuccess(activity: BaseActivity?, success: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).successLiveData().value = success
            }
        }

        fun setStartAlt2(activity: BaseActivity?, start: Boolean) {
            if (activity != null) {
                AppViewModelManager.getProvider(activity)
                    .get(ShareViewModel::class.java).startAlt2LiveData().value = start
            }
        }

        /** The names the ride, walk and battery screens send these signals by; each writes the field of its counterpart. */
        fun finishScoreFlow(activity: Activity?, jumpTo: Int) = setJumpTo(activity, jumpTo)
        /**
         * The expression body returns setFeedback's Unit. The null check happens inside
         * setFeedback, so submitTripFeedback(null, params) also does nothing.
         */
        fun submitTripFeedback(activity: Activity?, params: FeedbackParams) = setFeedback(activity, params)
        /**
         * Despite the post prefix, this reaches setBalanceNotEnough's direct value assignment, not
         * postValue, so it has the same main-thread requirement. postRefresh is the only helper
         * here that posts.
         */
        fun postBalanceNotEnough(activity: BaseActivity?, bean: BalanceNotEnoughWrap) = setBalanceNotEnough(activity, bean)
        /**
         * Written Timeout here but forwards to setRentTimeOut, with the Boolean passed through
         * unchanged.
         */
        fun postRentTimeout(activity: BaseActivity?, rentTimeOut: Boolean) = setRentTimeOut(activity, rentTimeOut)
        /**
         * Forwards to setShowSwitchArea, so both names write showSwitchAreaLiveData.
         */
        fun setSwitchArea(activity: BaseActivity?, bean: SwitchAreaBean) = setShowSwitchArea(activity, bean)
        /**
         * Passes turnOn straight to setTurnOn without negating it. setLocationDisabled(a, true)
         * stores true in turnOnLiveData, and what true means is left to the observers of that
         * field.
         */
        fun setLocationDisabled(activity: BaseActivity?, turnOn: Boolean) = setTurnOn(activity, turnOn)
        /**
         * Forwards to setChange, so a host-state update is one Boolean write to changeLiveData and
         * touches no other field.
         */
        fun updateHostState(activity: Activity?, change: Boolean) = setChange(activity, change)
        /**
         * The BaseActivity? parameter type comes from setRefreshFirst, so code holding only a
         * plain Activity cannot call this alias.
         */
        fun notifyClosed(activity: BaseActivity?, refresh: Boolean) = setRefreshFirst(activity, refresh)
    }
}
