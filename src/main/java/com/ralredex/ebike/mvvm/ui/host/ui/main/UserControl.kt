/*
 * Gathers the home screen's dialogs, navigation shortcuts and small preference writes into one
 * lifecycle observer tied to a BaseActivity. Each public method reads the activity field and
 * returns quietly when it is null. Most dialogs are built once, kept in a field, refreshed with
 * new data and shown again. Lifecycle callbacks drive the shared state: onResume logs
 * request-header diagnostics and, from the second resume on, checks location readiness; onStop
 * dismisses many visible dialogs but keeps them; onDestroy calls dispose, which clears every
 * dialog and the activity so later calls do nothing. Dialog callbacks come back into methods here
 * that log analytics events, store flags through ShareEventHelper or start activities.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.View

import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import analytics.AnalyticsManager
import app.config2.ConfigFactory
import app.callback2.TextListener
import app.common.CityConfig
import app.common.DeviceInfo
import app.common.ShareEventHelper
import app.config.AppConfigStore
import app.dialog.AdvertisementDialog
import app.dialog.BalanceNotEnoughDialog
import app.dialog.BottomConfirmDialog
import app.dialog.BrakeCheckDialog
import app.dialog.CcRegisterDialog
import app.dialog.CommonDialog
import app.dialog.CommonDialog2
import app.dialog.ForceEndTripDialog
import app.dialog.FreeTripDialog
import app.dialog.GoldParkingGuideDialog
import app.dialog.HowToUseDialog
import app.dialog.MapFilterDialog
import app.dialog.PassKeyAddTipDialog
import app.dialog.PasskeyNotSupportDialog
import app.dialog.RentTimeOutDialog
import app.dialog.RouteScanCheckTipDialog
import app.dialog.SignUpLoginTipDialog
import app.dialog.ThBindEmailTipDialog
import app.util.AppEvents
import app.util.LocationPermissionHelper
import network.AppInfo
import push.FcmTokenManager
import app.storage2.LockCache
import app.storage2.PrefsStore
import app.storage2.TripCache
import analytics.MapEventLogger
import app.navigation.UnlockCounter
import app.util5.DateUtils
import app.util5.Logger

import com.ralredex.ebike.R
import com.ralredex.ebike.activity.GuidePagerActivity
import com.ralredex.ebike.activity.ScooterGuidePagerActivity
import com.ralredex.ebike.activity.UnableToEndTripActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.AdTipExtend
import com.ralredex.ebike.bean.MapFilterBean
import com.ralredex.ebike.bean.data.AdTipInfo
import com.ralredex.ebike.bean.data.RegisterRewardBean
import com.ralredex.ebike.bean.data.ThNewUserBindEmailTipBean
import com.ralredex.ebike.bean.data.temp.BalanceNotEnoughWrap
import com.ralredex.ebike.bean.data.temp.FreeRideWrap
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvp.wallet.BalanceNotEnoughChargeActivity
import com.ralredex.ebike.mvvm.ui.email.bind.EmailAddressActivity
import com.ralredex.ebike.mvvm.ui.feedback.BicycleReportActivity
import com.ralredex.ebike.mvvm.ui.feedback.NewFeedbackActivity
import com.ralredex.ebike.mvvm.ui.feedback.ScooterReportActivity
import com.ralredex.ebike.mvvm.ui.main.IntentRouter
import com.ralredex.lib_base.bean.data.ScenicSpotBean

/**
 * The activity can be passed at construction or assigned later, and dispose sets it back to null.
 * The onResume, onStop and onDestroy hooks only run once an instance is registered as an observer
 * on a lifecycle.
 */
class UserControl(var activity: BaseActivity?=null) : DefaultLifecycleObserver {

    private var faceDifficultDialog: BottomConfirmDialog? = null
    private var messageDialog: CommonDialog2? = null
    private var parkAreaSelector: GoldParkingGuideDialog? = null
    private var unableToEndTripDialog: ForceEndTripDialog? = null
    private var balanceNotEnoughDialog: BalanceNotEnoughDialog? = null
    private var gpsTipDialog: CommonDialog? = null
    /**
     * Request code passed to startActivityForResult when the location settings screen is opened; a
     * result handler has to compare against this same value to recognise that return.
     */
    private val locationRequestCode = 0x100F
    private var faceDetectDialog: CommonDialog? = null
    private var guidePagerDialog: HowToUseDialog? = null
    private var powerBankDialog: RentTimeOutDialog? = null
    private var adTipDialog: AdvertisementDialog? = null
    private var mapFilterDialog: MapFilterDialog? = null
    private var welcomeDialog: CcRegisterDialog?=null
    /**
     * False until the first onResume. doOnResume uses it to skip the location check on that first
     * resume and run the check on every later one; dispose resets it.
     */
    private var hasResumed = false
    private var scanImageDialog: RouteScanCheckTipDialog?=null
    private var faultReportDialog: BrakeCheckDialog?=null
    private var bindEmailTip: PassKeyAddTipDialog?=null
    private var lockDialog:PasskeyNotSupportDialog?=null
    private var pendingDialog: SignUpLoginTipDialog?=null
    /**
     * Its showing state is what isFreeRideActive reports, so checkUnlockTips treats a visible
     * free-trip dialog the same as an active trip.
     */
    private var freeTc_dialog: FreeTripDialog?=null
    private var locationTip_dialog: ThBindEmailTipDialog?=null

    /**
     * Dismisses each held dialog and drops the reference, so a later show call builds a fresh one
     * for whatever activity is set next. Clearing activity makes every method that reads it return
     * early until it is assigned again. Dialogs that expose dismissDialog are closed through it,
     * the rest through dismiss.
     */
    fun dispose(){
        bindEmailTip?.dismiss()
        bindEmailTip = null
        lockDialog?.dismiss()
        lockDialog = null
        pendingDialog?.dismiss()
        pendingDialog = null
        freeTc_dialog?.dismiss()
        freeTc_dialog = null
        faceDifficultDialog?.dismissDialog()
        faceDifficultDialog = null
        messageDialog?.dismissDialog()
        messageDialog = null
        parkAreaSelector?.dismiss()
        parkAreaSelector = null
        unableToEndTripDialog?.dismiss()
        unableToEndTripDialog = null
        balanceNotEnoughDialog?.dismissDialog()
        balanceNotEnoughDialog = null
        gpsTipDialog?.dismissDialog()
        gpsTipDialog = null
        faceDetectDialog?.dismissDialog()
        faceDetectDialog = null
        guidePagerDialog?.dismiss()
        guidePagerDialog = null
        powerBankDialog?.dismiss()
        powerBankDialog = null
        adTipDialog?.dismissDialog()
        adTipDialog = null
        welcomeDialog?.dismiss()
        welcomeDialog = null
        mapFilterDialog?.dismiss()
        mapFilterDialog = null
        scanImageDialog?.dismiss()
        scanImageDialog = null
        faultReportDialog?.dismiss()
        faultReportDialog = null
        activity = null
        hasResumed = false
        locationTip_dialog?.dismiss()
        locationTip_dialog = null
    }



    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    /**
     * Diagnostics are logged on every resume, before the location check in doOnResume runs.
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        requestDiagnostics()
        doOnResume()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    /**
     * Closes visible dialogs when the screen leaves the foreground but keeps the instances, so the
     * lazily built ones are reused on the next show. gpsTipDialog is not touched here; doOnResume
     * dismisses it once location is ready.
     */
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        faceDifficultDialog?.dismissDialog()
        messageDialog?.dismissDialog()
        parkAreaSelector?.dismiss()
        unableToEndTripDialog?.dismiss()
        balanceNotEnoughDialog?.dismissDialog()
        guidePagerDialog?.dismiss()
        powerBankDialog?.dismiss()
        mapFilterDialog?.dismiss()
        pendingDialog?.dismiss()
        bindEmailTip?.dismiss()
        lockDialog?.dismiss()
        scanImageDialog?.dismiss()
        faultReportDialog?.dismiss()
    }

    /**
     * Listener with empty callbacks for the plain message dialog, whose buttons need no action.
     */
    private class NoOpListener : CommonDialog2.CommonDialogListener {
        override fun onCancel() = Unit
        override fun onConfirm() = Unit
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Runs dispose, so after destruction every dialog is cleared and activity is null.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dispose()
    }

    private fun requestDiagnostics() {
        if (activity == null) return
        val phoneNumber = CityConfig.getInstance().getPhoneNumber()
        // ConfigFactory is asked for an auth name only when CityConfig returns a non-empty phone
        // number; otherwise auth stays empty and the masked value below is empty too.
        val auth =
            if (!TextUtils.isEmpty(phoneNumber)) ConfigFactory.getInstance()
                .forAuthName(phoneNumber).getAuthName() else ""
        // the auth value itself is never written to the log
        val maskedAuth = if (TextUtils.isEmpty(auth)) "" else "***"
        // trimIndent removes the common leading whitespace of the template, so each labelled value
        // starts flush left on its own line of the single log entry.
        Logger.logTagged(
            "request_head", """
     自定义请求头：
     当前手机：${Build.BRAND}
     head--手机屏高宽：${DeviceInfo.getInstance().getScreenSize()}
     head--android系统：${AppInfo.getOsType()}
     head--当前手机系统版本：${DeviceInfo.getInstance().osVersion}
     head--app版本name：${DeviceInfo.getInstance().getVersionName()}
     head--app版本name：${DeviceInfo.getInstance().getVersionCode()}
     head--api版本code：${AppInfo.getApiVersion()}
     head--手机型号：${DeviceInfo.getInstance().getBrand()}
     head--语言：${DeviceInfo.getInstance().getLanguage()}
     head--auth: $maskedAuth
     head--Network: ${DeviceInfo.getInstance().getNetworkType()}
     head--channel: ${DeviceInfo.getInstance().getChannel()}
     """.trimIndent()
        )
    }

    /**
     * On the first resume it only sets hasResumed. On each later resume with an activity held, it
     * shows the GPS tip when LocationPermissionHelper reports location not ready, and otherwise
     * dismisses any tip that is open. Returning from settings with location on therefore closes
     * the prompt. Example: first resume sets the flag; the user turns location off and comes back,
     * and the second resume shows the tip.
     */
    private fun doOnResume() {
        if (hasResumed) {
            activity?.let {
                if (!LocationPermissionHelper.isLocationReady(it)) {
                    showLocationDialog()
                } else {
                    gpsTipDialog?.dismissDialog()
                }
            }
            return
        }
        hasResumed = true
    }

    /**
     * Asks FcmTokenManager for a token. onText stores and logs it, with null turned into an empty
     * string; onDone clears the stored FCM status. Both callbacks read activity again, so one that
     * arrives after dispose does nothing.
     */
    fun setFcmToken() {
        if (activity == null) return
        val fcmTokenManager = FcmTokenManager.getInstance()
        fcmTokenManager.initToken(object : TextListener {
            override fun onText(str: String?) {
                saveFcmToken(str ?: "")
            }

            override fun onDone() {
                setFcmTokenError()
            }
        })
    }

    private fun setFcmTokenError() {
        val act = activity ?: return
        ShareEventHelper.clearFcmStatus(act,true)
    }

    /**
     * Stores the token through ShareEventHelper and then hands it to MapEventLogger; an empty
     * string is stored and logged as it is.
     */
    private fun saveFcmToken(parmas: String) {
        val act = activity ?: return
        ShareEventHelper.storeFcmToken(act, parmas)
        val tracker = MapEventLogger.getInstance()
        tracker.logFcmToken(
            act, parmas
        )
    }

    /**
     * False when the free-trip dialog was never built or was cleared by dispose; otherwise whether
     * it is showing right now.
     */
    fun isFreeRideActive(): Boolean {
        return freeTc_dialog?.isShowing() ?: false
    }

    /**
     * Built once and reused. Confirm opens the system location settings, cancel does nothing, and
     * touches outside do not close it.
     */
    private fun showLocationDialog() {
        val act = activity ?: return
        if (gpsTipDialog == null) {
            gpsTipDialog = CommonDialog().init(act, object : CommonDialog.CommonDialogListener {
                override fun onConfirm() {
                    openLocationSettings()
                }

                override fun onCancel() {
                }
            }).setMessage(act.getString(R.string.common_text_turnongpstip))
                .setCancelableOnTouch(false)
                .hideButtons()
                .setConfirmText(act.getString(R.string.common_text_confirm))
        }
        gpsTipDialog?.showDialog()
    }

    /**
     * Needs a ComponentActivity for startActivityForResult. If the held activity is not one, or
     * location became ready after the dialog was shown, nothing is launched.
     */
    private fun openLocationSettings() {
        val act = activity as? ComponentActivity ?: return
        if (!LocationPermissionHelper.isLocationReady(act)) {
            val intent = Intent().apply {
                action = Settings.ACTION_LOCATION_SOURCE_SETTINGS
            }
            // ActivityNotFoundException is caught first and any other launch failure by the
            // general branch; both only log under the same tag and leave the dialog as it is.
            try {
                act.startActivityForResult(intent, locationRequestCode)
            } catch (e: ActivityNotFoundException) {
                Logger.logError("request_error", e.message, e)
            } catch (e: Exception) {
                Logger.logError("request_error", e.message, e)
            }

        }
    }

    /**
     * Logs the given event name to analytics and then sets the shared track flag to true. The
     * power bank dialog uses it with a different event name for each button.
     */
    fun setTrackFlag(event: String) {
        val act = activity ?: return
        AnalyticsManager.getInstance().logEvent(act, event, null)
        ShareEventHelper.setTrackFlag(act, true)
    }

    /**
     * Attaches an empty click handler to the current ad dialog; when adTipDialog is null the call
     * does nothing.
     */
    fun bindAdTipClick() {
        adTipDialog?.setOnClickAdListener {
        }
    }

    // displayMode 0: always, 1: once per ad id, 2: again when the last showing was on another day
    fun showAdTip(adTipInfo: AdTipInfo?) {
        // Returns without setting up anything when no activity is held, the info is null or
        // displayMode is outside 0 to 2.
        val act = activity ?: return
        if (adTipInfo == null) return
        when (adTipInfo.displayMode) {
            0 -> showAdTipDirectly(act, adTipInfo)
            1 -> showAdTipOnce(act, adTipInfo)
            2 -> showAdTipIfDue(act, adTipInfo)
            else -> {
            }
        }
    }

    /**
     * Sets up a new dialog on every call and records nothing, so mode 0 keeps no memory between
     * calls.
     */
    private fun showAdTipDirectly(act: BaseActivity, info: AdTipInfo) {
        adTipDialog = AdvertisementDialog().setUp(act, info).setCancelable(true)
        bindAdTipClick()
    }

    /**
     * PrefsStore is keyed by the ad id as a string, and the value written is the ad's displayMode,
     * which on this path is 1. Example: id 42 reads the key "42"; if that is not 1 the dialog is
     * set up and 1 is stored, so a second call for 42 finds 1 and skips. Ids of zero or less are
     * ignored.
     */
    private fun showAdTipOnce(act: BaseActivity, adTipInfo: AdTipInfo) {
        val id = adTipInfo.id
        if (id > 0) {
            val hasShown = PrefsStore.getInstance().getInt(act, id.toString()) == 1
            if (!hasShown) {
                adTipDialog = AdvertisementDialog().setUp(act, adTipInfo).setCancelable(true)
                PrefsStore.getInstance().setInt(act, id.toString(), adTipInfo.displayMode)
                bindAdTipClick()
            }
        }
    }

    /**
     * Only one ad record is cached, not one per id. The dialog is set up when nothing is cached,
     * when the cached id differs, or when DateUtils.isSameDay reports the cached show time as not
     * the same day. Example: ad 7 recorded yesterday is shown and recorded again with today's
     * time, and a second call today skips it. Showing ad 8 overwrites the record, so ad 7 shows
     * again on the same day.
     */
    private fun showAdTipIfDue(act: BaseActivity, adTipInfo: AdTipInfo) {
        val id = adTipInfo.id
        if (id <= 0) return
        val cached = PrefsStore.getInstance().getAdTip(act)
        if (cached == null) {
            showAdTipAndRecord(act, adTipInfo)
            return
        }
        val cachedId = cached.id
        if (cachedId != id) {
            showAdTipAndRecord(act, adTipInfo)
            return
        }
        val isSameDay = DateUtils.isSameDay(cached.showTimeStamp)
        if (!isSameDay) {
            showAdTipAndRecord(act, adTipInfo)
        }
    }

    /**
     * Overwrites the single cached AdTipExtend with this id, mode and the current time in
     * milliseconds; showAdTipIfDue compares against this on the next call.
     */
    private fun showAdTipAndRecord(act: BaseActivity, adTipInfo: AdTipInfo) {
        adTipDialog = AdvertisementDialog().setUp(act, adTipInfo).setCancelable(true)
        val adTipExtend = AdTipExtend().apply {
            id = adTipInfo.id
            displayMode = adTipInfo.displayMode
            showTimeStamp = System.currentTimeMillis()
        }
        PrefsStore.getInstance().setAdTip(act, adTipExtend)
        bindAdTipClick()
    }

    /**
     * Does nothing unless showLocationImg is set. The dialog is built once, cannot be cancelled,
     * and its confirm button opens the email address screen. Each call only updates the image URL;
     * this method never calls show.
     */
    fun bindLocationImg(bean: ThNewUserBindEmailTipBean) {
        if (!bean.showLocationImg) return
        val act = activity ?: return
        if (locationTip_dialog == null) {
            locationTip_dialog = ThBindEmailTipDialog(act, object : ThBindEmailTipDialog.ThBindEmailTipListener {
                override fun onConfirm() {
                    openEmailAddress()
                }
            }).build().setCancelable(false)
        }
        locationTip_dialog?.setImageUrl(bean.imgUrl)
    }

    private fun openEmailAddress() {
        val act = activity ?: return
        act.startActivityIfExists(EmailAddressActivity::class.java, null)
    }

    /**
     * During an active trip, or while the free-trip dialog is showing, the UnlockCounter count is
     * reset and nothing is shown. Otherwise, at five or more the count is reset before the prompt
     * shows, so the prompt comes back only after the count reaches five again. Example: count 4 is
     * only logged; count 5 is reset to zero and the prompt is shown.
     */
    fun checkUnlockTips() {
        val act = activity ?: return
        if (TripCache.getInstance().isActiveStatus(act) || isFreeRideActive()) {
            UnlockCounter.getInstance().resetCount(act)
            return
        }
        val unlockCount = UnlockCounter.getInstance().getCount(act)
        Logger.logTagged("request", "开锁失败次数:$unlockCount")
        if (unlockCount >= 5) {
            UnlockCounter.getInstance().resetCount(act)
            if (faceDifficultDialog == null) {
                // Both button visibilities are set to GONE although their texts are still
                // assigned. Confirm leads to onFaceDifficultRefuted and cancel to openFeedback.
                faceDifficultDialog = BottomConfirmDialog().show(act, object : BottomConfirmDialog.BottomDialogListener {
                    override fun onConfirm() {
                        onFaceDifficultRefuted()
                    }

                    override fun onCancel() {
                        openFeedback()
                    }
                })
                    .setCancelable(false)
                    .setCancelVisibility(View.GONE)
                    .setConfirmVisibility(View.GONE)
                    .setMessage(act.getString(R.string.common_text_areyouhaveaproblem))
                    .setCancelText(act.getString(R.string.common_text_n))
                    .setConfirmText(act.getString(R.string.common_text_yes))
            }
            faceDifficultDialog?.showDialog()
        }
    }

    private fun onFaceDifficultRefuted() {
        val act = activity ?: return
        AnalyticsManager.getInstance().logEvent(act, "CLICK_HOME_FACEDIFFICULT_NO_BTN", null)
    }

    /**
     * Reuses one dialog built with an empty title and NoOpListener. Each call replaces the message
     * text, passing a null msg straight to setMsgText, and then shows the dialog.
     */
    fun showMessageDialog(msg:String?){
        val act = activity ?: return
        if (messageDialog == null){
            messageDialog = CommonDialog2().init(act, NoOpListener())
                .setCancelable(false)
                .setTitleText("")
                .setConfirmText(act.getString(R.string.common_text_ok))
                .hideButtons()
        }
        messageDialog?.setMsgText(msg)?.show()
    }

    /**
     * Stops when checkLoginAndRedirect returns false. A scale of "12" or "14" opens the parking
     * area page, and any other value, null included, opens the gold parking event page. The
     * literal is on the left of each comparison, so a null scale simply falls through.
     */
    fun openParkArea(scale:String?){
        val act = activity ?: return
        if (!act.checkLoginAndRedirect()) return
        if ("12"==scale){
            act.openProtocolPage(AppConfigStore.getInstance().parkingAreaUrl)
            return
        }

        if ("14"==scale){
            act.openProtocolPage(AppConfigStore.getInstance().parkingAreaUrl)
            return
        }

        act.openProtocolPage(AppConfigStore.getInstance().goldParkingEventUrl)
    }

    /**
     * Built once and not cancelable. The positive button turns on auto unlock through
     * setAutoUnlock, and the negative button does nothing.
     */
    fun showBindEmailTip(){
        val act = activity ?: return
        if (bindEmailTip == null){
            bindEmailTip = PassKeyAddTipDialog(act,object : PassKeyAddTipDialog.ChoiceListener{
                override fun onPositive() {
                    setAutoUnlock()
                }
                override fun onNegative() {
                }
            }).build()
                .setCancelable(false)
        }
        bindEmailTip?.show()
    }

    /**
     * Writes true through ShareEventHelper; the bind email tip's positive button also calls it.
     */
    fun setAutoUnlock(){
        val act = activity ?: return
        ShareEventHelper.setAutoUnlock(act,true)
    }

    /**
     * The selector's callback passes a scale string into openParkArea, so a choice there may
     * redirect to login. The address and coordinates are handed to the dialog as strings before
     * every show.
     */
    fun showParkArea(address: String?, latCurrent:String?, lngCurrent:String?,areaType:String?) {
        val act = activity ?: return
        if (parkAreaSelector == null) {
            parkAreaSelector = GoldParkingGuideDialog().init(act) {
                openParkArea(it)
            }.setCancelable(true)
        }
        parkAreaSelector?.setParkingData(address,latCurrent,lngCurrent,areaType)
            ?.show()
    }

    /**
     * Built once and not cancelable. showDialog is called on every invocation, the first one
     * included.
     */
    fun showLockDialog(){
        val act = activity ?: return
        if (lockDialog == null){
            lockDialog = PasskeyNotSupportDialog().show(act)
                .setCancelable(false)
        }
        lockDialog?.showDialog()
    }

    /**
     * Built once and cancelable; both the login and the sign-up choice lead to
     * IntentRouter.openUnLoginPage.
     */
    fun showTipDialog() {
        val act = activity ?: return
        if (pendingDialog == null) {
            pendingDialog = SignUpLoginTipDialog(act, object : SignUpLoginTipDialog.SignUpLoginTipListener {
                override fun onLogin() {
                    openInfoScreen()
                }

                override fun onSignUp() {
                    openHomeScreen()
                }
            })
                .show()
                .setCancelable(true)
        }
        pendingDialog?.showDialog()
    }

    /**
     * Passes the nullable activity field straight to IntentRouter rather than returning early as
     * the other methods do.
     */
    private fun openInfoScreen() {
        IntentRouter.openUnLoginPage(activity)
    }

    private fun openHomeScreen() {
        IntentRouter.openUnLoginPage(activity)
    }

    /**
     * Reused dialog whose preselected index is set before each show. Cancel logs a refute event,
     * and confirm passes the chosen index to onUnableToEndTripConfirmed.
     */
    fun showUnableToEndTrip(selectedIndex: Int) {
        val act = activity ?: return
        if (unableToEndTripDialog == null) {
            unableToEndTripDialog = ForceEndTripDialog().init(act, object : ForceEndTripDialog.ForceEndTripCallback{
                override fun onCancel() {
                    onUnableToEndTripRefuted()
                }

                override fun onConfirm(index: Int) {
                    onUnableToEndTripConfirmed(index)
                }
            })
                .setCancelable(true)
        }
        unableToEndTripDialog?.setSelectedIndex(selectedIndex)?.show()
    }

    fun openScooterGuide(){
        val act = activity ?: return
        act.startActivityIfExists(ScooterGuidePagerActivity::class.java, null)
    }

    /**
     * Index 2 only stores the confirmed flag. Any other index is sent as device_type to
     * UnableToEndTripActivity; for example, index 1 starts it with device_type=1.
     */
    fun onUnableToEndTripConfirmed(index: Int) {
        val act = activity ?: return
        AnalyticsManager.getInstance().logEvent(act, "UNABLE_TO_END_TRIP_CONFIRM", null)
        if (index == 2) {
            ShareEventHelper.setUnableToEndTripConfirmed(act, true)
        } else {
            val bundle = Bundle().apply {
                putInt("device_type", index)
            }
            act.startActivityIfExists(UnableToEndTripActivity::class.java, bundle)
        }
    }

    fun onUnableToEndTripRefuted() {
        val act = activity ?: return
        AnalyticsManager.getInstance().logEvent(act, "UNABLE_TO_END_TRIP_REFUTE", null)
    }

    /**
     * Returns silently for a null or empty tno, or for a deviceType of zero or less. Type 2 opens
     * the bicycle report with the hub lock flag and a family flag that is true only when
     * isFamilyBike == 1. Types 1 and 4 open the scooter report; for example, type 4 with
     * deviceGroupType 3 sends report_group=4 and report_group_child_type=3. Any other positive
     * type builds the bundle but starts nothing.
     */
    fun openReport(
        deviceType: Int,
        tno: String?,
        tid: String?,
        isHubLock: Boolean,
        isFamilyBike: Int,
        deviceGroupType: Int
    ) {
        val act = activity ?: return
        if (TextUtils.isEmpty(tno) || deviceType <= 0) return
        val bundle = Bundle().apply {
            putString("the_fault_qr", tno)
            putString("device_tid", tid ?: "")
            when (deviceType) {
                2 -> {
                    putBoolean("report_hublock", isHubLock)
                    putBoolean("report_family_bike", isFamilyBike == 1)
                    act.startActivityIfExists(BicycleReportActivity::class.java, this)
                    // apply is inline, so these returns leave openReport itself, not only the
                    // lambda.
                    return
                }
                1, 4 -> {
                    putInt("report_group", deviceType)
                    putInt("report_group_child_type", deviceGroupType)
                    act.startActivityIfExists(ScooterReportActivity::class.java, this)
                    return
                }
                else -> return
            }
        }
    }

    /**
     * Reached from the cancel button of the unlock prompt; logs an event and opens feedback with
     * feedback_from set to 1.
     */
    fun openFeedback() {
        val act = activity ?: return
        AnalyticsManager.getInstance().logEvent(act, "CLICK_HOME_FACEDIFFICULT_YES_BTN", null)
        val bundle = Bundle().apply {
            putInt("feedback_from", 1)
        }
        act.startActivityIfExists(NewFeedbackActivity::class.java, bundle)
    }

    /**
     * Takes every report argument from LockCache: the device group becomes deviceType, the device
     * prop becomes the family flag and the type becomes the group child type. A null tid becomes
     * empty. The brake check dialog's cancel button calls this.
     */
    fun openFaultReport() {
        val act = activity ?: return
        val deviceType = LockCache.getInstance().getDeviceGroup(act)
        val tno = LockCache.getInstance().getTno(act)
        val tid = LockCache.getInstance().getTid(act)
        openReport(
            deviceType,
            tno,
            tid ?: "",
            LockCache.getInstance().isHubLock(act),
            LockCache.getInstance().getDeviceProp(act),
            LockCache.getInstance().getType(act)
        )
    }

    fun openGuide(guideType: Int) {
        val act = activity ?: return
        val bundle = Bundle().apply {
            putInt("guide_device_type", guideType)
        }
        act.startActivityIfExists(GuidePagerActivity::class.java, bundle)
    }

    /**
     * Built once. A selected type opens GuidePagerActivity with that type as guide_device_type,
     * and the other choice opens the scooter guide pager instead.
     */
    fun showGuidePager() {
        val act = activity ?: return
        if (guidePagerDialog == null) {
            guidePagerDialog = HowToUseDialog().build(act, object : HowToUseDialog.HowToUseListener {
                override fun onTypeSelected(type: Int) {
                    openGuide(type)
                }

                override fun onOtherSelected() {
                    openScooterGuide()
                }
            }).setCancelable(true)
        }
        guidePagerDialog?.show()
    }

    /**
     * Builds a new non-cancelable dialog on every call and replaces the earlier reference. The
     * positive click records POWERBANK_EJECTED_NO and the negative one POWERBANK_EJECTED_YES, and
     * each also sets the track flag.
     */
    fun showPowerBankDialog() {
        val act = activity ?: return
        powerBankDialog = RentTimeOutDialog(act, object : RentTimeOutDialog.RentTimeOutListener {
            override fun onPositiveClick() {
                setTrackFlag("POWERBANK_EJECTED_NO")
            }

            override fun onNegativeClick() {
                setTrackFlag("POWERBANK_EJECTED_YES")
            }
        })
            .build()
            .setCancelable(false)
            .show()
    }

    /**
     * A null wrap or null fields fall back to an empty tip, scanRide false and zero amounts, so
     * the dialog still shows. Confirm forwards the scan flag and both amounts to
     * openBalanceCharge, and cancel logs a refute event.
     */
    fun showBalanceNotEnough(wrap: BalanceNotEnoughWrap?) {
        val act = activity ?: return
        if (balanceNotEnoughDialog == null) {
            balanceNotEnoughDialog = BalanceNotEnoughDialog().setUp(act, object : BalanceNotEnoughDialog.ClickDialogListener {
                override fun onCancel() {
                    logBalanceRefute()
                }

                override fun onConfirm(isScan: Boolean, minAmount: Double, limitMoney: Double) {
                    openBalanceCharge(isScan, minAmount, limitMoney)
                }
            })
                .setCancelable(false)
        }
        balanceNotEnoughDialog?.setMessage(wrap?.tip ?: "")
            ?.setData(wrap?.scanRide ?: false,wrap?.minRechargeBalance ?: 0.0,wrap?.minLimitBalance ?: 0.0)
            ?.showDialog()
    }

    private fun logBalanceRefute(){
        val act = activity ?: return
        AnalyticsManager.getInstance().logEvent(act, "INSUFFICIENT_BALANCE_TOP_UP_REFUTE", null)
    }

    /**
     * Scan rides go to BalanceNotEnoughChargeActivity with both amounts; otherwise the plain
     * charge screen opens with no extras. Example: isScan true, 10.0 and 5.0 give
     * san_ride_min_charge_amount=10.0 and san_ride_min_limit_amount=5.0.
     */
    fun openBalanceCharge(isScan: Boolean, minAmount: Double, limitMoney: Double) {
        val act = activity ?: return
        AnalyticsManager.getInstance().logEvent(act, "INSUFFICIENT_BALANCE_TOP_UP_CONFIME", null)
        if (isScan) {
            val bundle = Bundle().apply {
                putDouble("san_ride_min_charge_amount", minAmount)
                putDouble("san_ride_min_limit_amount", limitMoney)
            }
            act.startActivityIfExists(BalanceNotEnoughChargeActivity::class.java, bundle)
        } else {
            act.startActivityIfExists(BalanceChargeActivity::class.java, null)
        }
    }

    /**
     * Built once with no listener; a null bean or a null image loads an empty string.
     */
    fun showScanImageDialog(it: ScenicSpotBean?) {
        val act = activity ?: return
        if (scanImageDialog == null) {
            scanImageDialog = RouteScanCheckTipDialog().bind(act,null).setCancelable(true)
        }
        scanImageDialog?.loadImage(it?.scanImg ?: "")
            ?.show()
    }

    /**
     * Needs both a wrap and an activity. Each call builds a new dialog from the wrap's device
     * fields and then stores whether it ended up showing as the end-trip prompt flag. Confirm goes
     * to confirmEndTrip and cancel to showEndTripPrompt, and both clear that flag again.
     */
    fun startFreeRide(wrap:FreeRideWrap?) {
        wrap ?: return
        val act = activity ?: return
        freeTc_dialog = FreeTripDialog(act,wrap.deviceGroup,wrap.tno,wrap.tid,wrap.hubLock,wrap.deviceProp,wrap.deviceType,object : FreeTripDialog.TripListener{
            override fun onTripConfirmed(
                selectedIndex: Int,
                tno: String?,
                tid: String?,
                isHubLock: Boolean,
                isFamilyBike: Int,
                deviceGroupType: Int
            ) {
                confirmEndTrip(selectedIndex,tno,tid,isHubLock,isFamilyBike,deviceGroupType)
            }

            override fun onCancelled() {
                showEndTripPrompt()
            }
        }).build()
            .setCancelable(false)
            .show()
        ShareEventHelper.setEndTripPromptShown(act,freeTc_dialog?.isShowing()?:false)
    }

    /**
     * Updates trip state with both flags true and clears the prompt flag. It then opens the report
     * with selectedIndex as the device type, so an index of zero or less opens nothing.
     */
    fun confirmEndTrip(selectedIndex: Int,tno: String?,
                       tid: String?,
                       isHubLock: Boolean,
                       isFamilyBike: Int,
                       deviceGroupType: Int) {
        val act = activity ?: return
        AppEvents.updateTripState(act,true,true)
        ShareEventHelper.setEndTripPromptShown(act, false)
        openReport(
            selectedIndex,
            tno,
            tid,
            isHubLock,
            isFamilyBike,
            deviceGroupType
        )
    }

    /**
     * Cancel path of the free-trip dialog: it updates trip state with the second flag false and
     * clears the prompt flag, without opening a report.
     */
    fun showEndTripPrompt(){
        val act = activity ?: return
        AppEvents.updateTripState(act,true,false)
        ShareEventHelper.setEndTripPromptShown(act, false)
    }

    /**
     * Only a bean whose welcome is true builds and shows the dialog; null or false does nothing.
     * Each time, a new instance replaces the reference.
     */
    fun showWelcomeDialog(it: RegisterRewardBean?) {
        val act = activity ?: return
        if (it?.welcome == true) {
            welcomeDialog = CcRegisterDialog().setupDialog(act) {
            }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Saves each filter change through ShareEventHelper as soon as it is made.
     */
    private fun applyMapFilter(filter: MapFilterBean) {
        val act = activity ?: return
        ShareEventHelper.saveMapFilter(act, filter)
    }

    /**
     * Built once and closed by a tap outside it; each change goes to applyMapFilter right away.
     */
    fun showMapFilterDialog() {
        val act = activity ?: return
        if (mapFilterDialog == null) {
            mapFilterDialog = MapFilterDialog().build(act, object : MapFilterDialog.FilterListener {
                override fun onFilterChanged(item: MapFilterBean) {
                    applyMapFilter(item)
                }
            })
                .setCanceledOnTouchOutside(true)
        }
        mapFilterDialog?.show()
    }

    /**
     * Dismisses without clearing the reference, so the next showUnableToEndTrip reuses the same
     * instance.
     */
    fun dismissUnableToEndTrip(){
        unableToEndTripDialog?.dismiss()
    }

    /**
     * Closes the current ad dialog but leaves adTipDialog set.
     */
    fun dismissAdTip() {
        adTipDialog?.dismissDialog()
    }

    /**
     * Builds a new non-cancelable dialog on every call. Confirm does nothing, and cancel opens the
     * fault report built from LockCache.
     */
    fun showBrakeCheckDialog() {
        val act = activity ?: return
        faultReportDialog = BrakeCheckDialog(act,object :BrakeCheckDialog.Listener{
            override fun onConfirm() {
            }
            override fun onCancel() {
                openFaultReport()
            }
        })
            .build()
            .setCancelable(false)
            .show()
    }


}
