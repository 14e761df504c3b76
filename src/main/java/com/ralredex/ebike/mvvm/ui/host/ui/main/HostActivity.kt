package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.navigation.LoginCache
import com.ralredex.ebike.global.FcmPushHelp
import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.BleCmdInfo
import com.ralredex.ebike.bean.data.FcmInfo
import com.ralredex.ebike.bean.data.HubIotVoltageSetBean
import com.ralredex.ebike.bean.data.LockInfo
import com.ralredex.ebike.bean.data.RegionLatLng
import com.ralredex.ebike.bean.data.RegisterRewardBean
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.SwitchAreaBean
import com.ralredex.ebike.bean.data.TripStatusInfo
import com.ralredex.ebike.bean.data.UnlockWrapBean
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.VersionUpdateInfo
import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.ebike.bean.data.temp.ActiveTripFailWrap
import com.ralredex.ebike.bean.data.temp.BalanceNotEnoughWrap
import com.ralredex.ebike.bean.data.temp.BeBannedWrap
import com.ralredex.ebike.bean.data.temp.DefaultHandleWrap
import com.ralredex.ebike.bean.data.temp.HomeACWrap
import com.ralredex.ebike.bean.data.temp.HomeNotifyWrap
import com.ralredex.ebike.bean.data.temp.UserRefreshWrap
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkStatusBean
import com.ralredex.ebike.customview.SxRadioGroup
import com.ralredex.ebike.databinding.ActivityHostBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareVMHelper
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.region.ContinuousPositionControl
import com.ralredex.ebike.mvvm.ui.host.region.ReverseGeocodeControl
import com.ralredex.ebike.mvvm.ui.host.sxfragment.acs.AcHostFragment
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeHostFragment
import com.ralredex.ebike.mvvm.ui.host.sxfragment.news.NotifyHostFragment
import com.ralredex.ebike.mvvm.ui.host.sxfragment.profile.ProfileHostFragment
import com.ralredex.ebike.mvvm.ui.main.IntentRouter
import com.ralredex.ebike.mvvm.ui.main.MainHelp
import com.ralredex.ebike.mvvm.ui.walk.main.LocationColControl
import com.ralredex.ebike.mvvm.ui.walk.main.StepCallback
import com.ralredex.ebike.mvvm.ui.walk.main.StepCountNewControl
import com.ralredex.lib_base.bean.CustomLatLng
import com.ralredex.lib_base.bean.base.ResultVo
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail
import com.ralredex.lib_base.service.location.LocationServiceManager
import app.util.LocationPermissionHelper
import app.common.ActivityStackManager
import com.ralredex.ebike.manager.AppManager
import network.LocalDotStore
import config2.UserInfoCache
import com.ralredex.lib_base.evenbus.EvenBusEvent
import org.greenrobot.eventbus.Subscribe
import net.UpdateDialogStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.region.CouponDotStore
import org.greenrobot.eventbus.ThreadMode
import app.clicks.ThrottledClickListener
import app.store.IntStore
import wg.TcpLifecycle
import app.bean.ItemState
import util.DeviceIdUtils
import com.ralredex.ebike.customview.countdowntime.RidingTimer
import android.os.Build
import app.util5.AppHelper
import app.util5.Logger
import com.ralredex.ebike.bean.data.host.AppBottomButtonBean
import analytics.EventTracker
import app.common.AppInitializer
import org.greenrobot.eventbus.EventBus
import com.ralredex.ebike.bean.data.temp.ScooterWarnWrap
import com.ralredex.ebike.bean.data.temp.ForceLockWrap
import com.ralredex.ebike.bean.data.temp.OpenBleSwitchWrap
import com.ralredex.ebike.bean.data.temp.ShowLoadPbWrap
import app.keepalive.KeepAliveManager
import app.common.ShareEventHelper
import app.keepalive.NotificationHelper
import app.util5.LocaleUtil
import app.storage2.PrefsStore
import app.util5.MarketUtils
import app.dialog.PasskeyNotSupportDialog
import app.util5.StatusBarUtils
import app.location2.TcpClient
import ble.scan.BleManager

/**
 * 主页Activity
 */
class HostActivity : MVVMVbActivity<HostVM, ActivityHostBinding>(), SxRadioGroup.GroupSelectListener,
    HomeMainCallback, HostActionCallback, StepCallback {


    //应用初始化，版本更新VM
    var appVersionVM: AppVersionVM? = null

    //骑行订单VM
    var rideOrderVM: RideOrderVM? = null

    //骑行状态VM
    var rideStatusVM: RideStatusVM? = null

    //设备信息VM
    var deviceInfoVM: DeviceInfoVM? = null

    //Cdb订单VM
    var cdbOrderVM: CdbOrderVM? = null

    //Cdb状态VM
    var cdbStatusVM: CdbStatusVM? = null

    //Walk订单VM
    var walkOrderVM: WalkOrderVM? = null

    //Walk状态
    var walkStatusVM: WalkStatusVM? = null


    //PassKeyVM
    private var passKeyVM: PassKeyVM? = null
    /**
     * Created by initPassKeyHelp only on Android P (API 28) and later, together with passKeyVM; on
     * older versions both stay null, so the null-safe calls on them do nothing.
     */
    var passKeyManageHelp: PassKeyManageHelp? = null

    /**
     * Written only by pausedObserver; while true, eventBusMsg and rideEvenBus drop every event
     * they receive instead of acting on it.
     */
    var paused = false

    //订单刷新标识
    var needRefresh = false

    //当前显示的Fragment
    var currentFragment: Fragment? = null

    //是否是再次点击退出
    var exitPending = false

    //最近一次调用刷新(host)
    var lastRefreshTime: Long = 0

    //逆地址编码VM
    var geoCodeVM: GeoCodeVM? = null

    //通知服务VM
    var bleNotifyServiceVM: BleNotifyServiceVM? = null

    /**
     * One-shot flag set through skipStartObserver: the next startReverseGeocode(true) resets it to
     * false and returns without requesting a region, so each true value skips exactly one request.
     */
    var skipNextStart = false

    //首页行程距离管理
    var rideDistanceControl: RideDistanceControl? = null

    /**
     * Created in initControls (reached from loadData) and set back to null by releaseControls;
     * onNewIntent treats null as a sign that loadData has not run yet and runs it instead of
     * routing the intent.
     */
    var reverseGeocodeControl: ReverseGeocodeControl? = null

    /**
     * Added as a lifecycle observer in initControls; releaseControls removes it from the lifecycle
     * before calling release and then drops the reference.
     */
    var continuousPositionControl: ContinuousPositionControl? = null

    var rideUnlockVM: RideUnlockVM? = null

    /**
     * Passed to the region-config requests in this class (HostNetHelp.requestRegionConfig and the
     * HostStartupHelper actions); rideEvenBus also clears its fcmLoading flag before the push
     * token is sent again.
     */
    var regionConfigSwitchVM: RegionConfigSwitchVM? = null

    /**
     * Created and registered in initViews through initBroadcast, so its receivers are registered
     * before loadData builds the other controls; releaseResources sets the field to null.
     */
    var broadcastControl: BroadcastControl? = null

    /**
     * Activity-scoped ViewModel from viewModels(); holds the sub-tab tags (acChildTag, notifyTag),
     * the badge data (tipsBean) and the trip info that the tab selectors, onSaveInstanceState and
     * rideEvenBus read and write.
     */
    val hostShareVM by viewModels<HostShareVM>()

    /**
     * The region the app works in; imPreciseAuthName reads its authName, with null read as "". It
     * starts empty, is filled from the saved latest auth name in
     * loadAppConfigByCacheAuthOrTempAuth or regionTripObserver, replaced with the name delivered
     * to tokenExpiredObserver, and reset to an empty bean in releaseResources.
     */
    var switchAreaBean = SwitchAreaBean()

    /**
     * Constructed with the activity but hooked to its lifecycle only in initControls; showUpdate
     * passes this activity to it as both the first and the third argument.
     */
    private val versionInfoControl = VersionInfoControl()

    /**
     * Added as a lifecycle observer in initControls; updateBadgeStatus calls show on it with this
     * activity as the second argument.
     */
    private val notificationControl = NotificationControl()

    /**
     * Shared by the walk observers and by WALK_STATUS_CHECK_RETRY in handleHostMessage; added as a
     * lifecycle observer in initControls.
     */
    private val locationColControl = LocationColControl()

    /**
     * initStepCountNew sets this activity as its stepCallback, so onStepsChanged receives its step
     * counts; it is also added as a lifecycle observer in initControls.
     */
    private val stepCountNewControl = StepCountNewControl()

    /**
     * Set by onSelect for the four content tabs only; choosing scan leaves the previous value.
     * onSaveInstanceState stores it as currentNavPosition.
     */
    var currentNavTag = ""

    /**
     * Each tab fragment is built on first access through the accessor functions below;
     * switchFragment adds it to fl_host under its tab tag the first time and only shows or hides
     * it afterwards, so the fragment instance is kept across tab switches.
     */
    private val homeFragment: HomeHostFragment by lazy {
        newHomeFragment()
    }
    private val acFragment: AcHostFragment by lazy {
        newAcFragment()
    }

    private val notifyFragment: NotifyHostFragment by lazy {
        newNotifyFragment()
    }

    private val profileFragment: ProfileHostFragment by lazy {
        newProfileFragment()
    }

    /**
     * Main-looper handler for the delayed messages that MessageScheduler and the helpers post;
     * handleMessage hands each to handleHostMessage. It is nullable because releaseResources
     * clears its queue and sets it to null, after which later scheduling calls receive null and
     * startReverseGeocodeDelay runs its work at once instead.
     */
    var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            handleHostMessage(msg)
        }
    }

    val pausedObserver: Observer<Boolean> = Observer {
        paused = it
    }

    /**
     * Only a true value asks the reverse geocoder for the region; false is ignored.
     */
    val reverseGeocodeObserver: Observer<Boolean> = Observer {
        if (it) reverseGeocodeControl?.requestRegion()
    }

    /**
     * Attached to goGeoLiveData in initShareObserver; unlike reverseGeocodeObserver it forwards
     * both true and false to recheckRegion.
     */
    val geoCodeToggleObserver: Observer<Boolean> = Observer {
        reverseGeocodeControl?.recheckRegion(it)
    }

    /**
     * Attached to regionLatLngLiveData in initShareObserver; the coordinates go to the geocoding
     * action together with geoCodeVM and the reverse geocoder.
     */
    val regionLatLngObserver: Observer<RegionLatLng> = Observer {
        HostStartupHelper.actions.reverseGeocodeRegion(mActivity, geoCodeVM, reverseGeocodeControl, it)
    }

    /**
     * Unlike customLatLngObserver below, which goes through reverseGeocodeOnly with the reverse
     * geocoder alone, this one also passes geoCodeVM.
     */
    val positionObserver: Observer<CustomLatLng> = Observer {
        HostStartupHelper.actions.geocodeCustomLatLng(mActivity, geoCodeVM, reverseGeocodeControl, it)
    }

    val customLatLngObserver: Observer<CustomLatLng> = Observer {
        HostStartupHelper.actions.reverseGeocodeOnly(mActivity, reverseGeocodeControl, it)
    }

    val countryCodeObserver: Observer<String> = Observer {
        reverseGeocodeControl?.applyCountryOnUi(it)
    }

    /**
     * Attached to showSwitchAreaLiveData. A null authName is compared as "". Only when
     * HostMainHelper.isRegionChanged reports a change from the current name is the new name saved
     * as the latest auth name and the switch started; the name is saved first, so a later start's
     * loadAppConfigByCacheAuthOrTempAuth reads it even if the switch does not complete.
     */
    val switchAreaObserver: Observer<SwitchAreaBean> = Observer {
        Logger.logTagged("request_region", "逆地理编码成功 ----------> ")
        if (HostMainHelper.isRegionChanged(it.authName ?: "", imPreciseAuthName())) {
            PrefsStore.getInstance().setLatestAuthName(mActivity, it.authName ?: "")
            HostNetHelp.handleRegionSwitch(mActivity, it, switchAreaBean, regionConfigSwitchVM)
        }
    }

    /**
     * Requests the config of the region named in the failure itself, not of imPreciseAuthName, and
     * leaves switchAreaBean unchanged.
     */
    val regionSwitchFailObserver: Observer<String> = Observer {
        Logger.logTagged("request_region", "区域切换失败 ---------->param regionAN=$it")
        HostNetHelp.requestRegionConfig(mActivity, it, regionConfigSwitchVM)
    }

    /**
     * switchAreaBean is replaced before the request, so imPreciseAuthName in the two lines below
     * already returns the delivered name; for a delivered "A" the config is requested for "A".
     */
    val tokenExpiredObserver: Observer<String> = Observer {
        Logger.logTagged("request_region", "区域切换 token 失效 ---------->param regionAN=$it")
        switchAreaBean = SwitchAreaBean(it, false)
        Logger.logTagged("request_region", "区域切换 token 失效 ----------> imPreciseAN=${imPreciseAuthName()}")
        HostNetHelp.requestRegionConfig(mActivity, imPreciseAuthName(), regionConfigSwitchVM)
    }


    /**
     * Ignores the delivered value and falls back to the latest auth name saved in PrefsStore; when
     * nothing is saved the bean holds "" and no config request is sent.
     */
    val regionTripObserver: Observer<Boolean> = Observer {
        switchAreaBean = SwitchAreaBean(PrefsStore.getInstance().getLatestAuthName(this) ?: "", false)
        Logger.logTagged("request_region", "区域切换有未结束的行程 ----------> imPreciseAN=${imPreciseAuthName()}")
        if (!TextUtils.isEmpty(imPreciseAuthName())) {
            HostNetHelp.requestRegionConfig(mActivity, imPreciseAuthName(), regionConfigSwitchVM)
        }
    }

    val userTokenObserver: Observer<UserToken> = Observer { userToken ->
        HostStartupHelper.actions.onRegionSwitched(mActivity, userToken, switchAreaBean, regionConfigSwitchVM)
    }

    /**
     * The cached data is reset before the config for the current name is requested again.
     */
    val regionReloadObserver: Observer<Boolean> = Observer {
        HostCommonHelp.resetCacheData(mActivity)
        HostNetHelp.requestRegionConfig(mActivity, imPreciseAuthName(), regionConfigSwitchVM)
    }

    /**
     * 区域切换先组装配置
     */
    val regionConfigObserver: Observer<Boolean> = Observer {
        HostStartupHelper.actions.onRegionConfigLoaded(mActivity, regionConfigSwitchVM, hostVM(), hostShareVM, imPreciseAuthName(), it)
    }

    /**
     * 获取FCM 信息成功
     */
    val fcmInfoObserver: Observer<FcmInfo> = Observer {
        HostCommonHelp.initFcmSuccess(mActivity, it)
    }

    val fcmRefreshObserver: Observer<Boolean> = Observer {
        HostCommonHelp.handlerRefreshConfigSuccess(mActivity, it)
    }

    /**
     * badgeRefreshObserver and messageRefreshObserver make the same red-dot check with their flag;
     * badgeRefreshObserver is the one attached to refreshValueLiveData in initShareObserver.
     */
    val badgeRefreshObserver: Observer<Boolean> = Observer {
        HostNetHelp.requestRedDotCheck(mActivity, hostVM(), it)
    }

    val messageRefreshObserver: Observer<Boolean> = Observer {
        HostNetHelp.requestRedDotCheck(mActivity, hostVM(), it)
    }

    /**
     * needRefresh is cleared first, so a later onAppInitFinish(true) does not replay
     * onLoginSuccess for a start that ended without a login; the sign-up bar's shadow is updated
     * before the not-logged-in path runs.
     */
    val appInitObserver: Observer<Boolean> = Observer {
        needRefresh = false
        HostMainHelper.updateShadowVisibility(mActivity, binding?.llSignUpInRoot)
        HostStartupHelper.actions.onNotLogin(mActivity, appVersionVM, it)
    }

    val initUserInfoObserver: Observer<Boolean> = Observer {
        HostNetHelp.requestInitRegion(mActivity, hostVM())
    }

    /**
     * When the token, auth name and partner id do not match, the region is requested again with a
     * progress bar and the return skips the login-success path, the passkey check and the pending
     * link.
     */
    val userInfoLoadedObserver: Observer<Boolean> = Observer {
        Logger.logTagged("request_region", "初始化用户信息成功 ----------> ")
        if (HostStartupHelper.actions.notMatchNeedLogout(getUserToken(), imPreciseAuthName(), UserInfoCache.getInstance().getPartnerId())) {
            Logger.logTagged("request_region", "初始化用户信息成功 ----------> 信息不匹配")
            HostNetHelp.requestInitRegionWithPb(mActivity, hostVM(), false)
            return@Observer
        }
        HostStartupHelper.actions.onLoginSuccess(mActivity, rideOrderVM, cdbOrderVM, walkOrderVM, hostVM(), it)
        checkPassKey()
        // The link the app was started with (WelcomeActivity hands it on as this intent) opens its page
        // once the user's details are known.
        DeepLinkRouter.handlePendingJump(mActivity)
    }

    val registerRewardObserver: Observer<RegisterRewardBean> = Observer {
        mActivity.dispatchRegisterReward(it)
    }

    val tripRefreshObserver: Observer<Boolean> = Observer {
        HostMainNavigator.refreshData(mActivity, it)
    }

    val userRefreshObserver: Observer<UserRefreshWrap> = Observer {
        HostStartupHelper.actions.refreshUserInfo(mActivity, hostVM(), handler, it)
    }

    /**
     * Goes through refreshHostData, so only a true value refreshes and at most once every five
     * seconds.
     */
    val homeRefreshObserver: Observer<Boolean> = Observer {
        refreshHostData(it)
    }

    val rideOrderCheckObserver: Observer<Boolean> = Observer {
        HostMainDispatcher.handleOrderCheckFail(mActivity, rideOrderVM, it)
    }

    val tripFinishObserver: Observer<Boolean> = Observer {
        HostRuleDispatcher.handleFailedRetry(mActivity, it)
    }

    val appInitResultObserver: Observer<Boolean> = Observer {
        HostMainDispatcher.handleNoRideState(mActivity, it, hostShareVM, versionInfo(), hostVM())
    }

    val deviceTimeObserver: Observer<Long> = Observer {
        HostMainDispatcher.handleTripEnd(mActivity, it)
    }

    //主动获取行程Observer
    val specifiedTripObserver: Observer<SpecifiedTripInfo> = Observer {
        RideMainController.showTripInfo(mActivity, hostShareVM, it)
    }

    val tripStatusQueryObserver: Observer<Boolean> = Observer {
        HostNetHelp.requestRideStatus(mActivity, rideStatusVM)
    }

    val tripStatusFailObserver: Observer<Boolean> = Observer {
        RideMainController.handleNoChangeStatus(mActivity, rideStatusVM, handler, it)
    }

    /**
     * Applies only the warning part of a TripStatusInfo, while tripStatusObserver below passes the
     * same type with rideStatusVM and hostShareVM to applyTripStatus.
     */
    val ridingStatusObserver: Observer<TripStatusInfo> = Observer {
        RideMainController.applyTripWarning(mActivity, it)
    }

    val tripStatusObserver: Observer<TripStatusInfo> = Observer {
        RideMainController.applyTripStatus(mActivity, rideStatusVM, hostShareVM, it)
    }

    val billingQueryObserver: Observer<Boolean> = Observer {
        RideMainController.handleHostFail(mActivity, hostVM(), it)
    }

    //自己查计费信息
    val billingResultObserver: Observer<SpecifiedTripInfo> = Observer {
        RideMainController.handleHostTrip(mActivity, hostVM(), it)
    }

    val returnDialogObserver: Observer<Boolean> = Observer {
        LDObDevice.helmetReturn(mActivity, it)
    }

    val rideFlagObserver: Observer<Boolean> = Observer {
        ShareEventPoster.postRideFlag(mActivity, it)
    }

    val ridePermissionObserver: Observer<Boolean> = Observer {
        RideMainController.handleRideFail(mActivity, it)
    }

    /**
     * The ResultVo's code and message are wrapped with true as the third value before posting;
     * defaultHandleEvent in initShareObserver receives DefaultHandleWrap values.
     */
    val defaultHandleObserver: Observer<ResultVo> = Observer {
        ShareEventPoster.postDefaultHandle(mActivity, DefaultHandleWrap(it.code, it.msg, true))
    }

    val balanceNotEnoughObserver: Observer<BalanceNotEnoughWrap> = Observer {
        ShareEventPoster.postBalanceNotEnough(mActivity, it)
    }

    val locationFlagObserver: Observer<Boolean> = Observer {
        ShareEventPoster.postLocationFlag(mActivity, it)
    }

    val beBannedObserver: Observer<BeBannedWrap> = Observer {
        HostRuleDispatcher.handleBeBanned(mActivity, it)
    }

    val activeTripFailObserver: Observer<ActiveTripFailWrap> = Observer {
        RideMainController.handleActiveTripFail(mActivity, rideUnlockVM, it)
    }

    /**
     * unlockFinishObserver and unlockDoneObserver both reset through LDObRide.resetGetActive with
     * their flag.
     */
    val unlockFinishObserver: Observer<Boolean> = Observer {
        LDObRide.resetGetActive(mActivity, rideUnlockVM, it)
    }

    val unlockTimeoutObserver: Observer<Long> = Observer {
        RideMainController.finishTripById(mActivity, rideUnlockVM, it)
    }

    val unlockResultObserver: Observer<Boolean> = Observer {
        RideMainController.handleUnlockReset(mActivity, rideUnlockVM, it)
    }

    //校验用户是否有 发起行程权限
    val ridePermissionCheckObserver: Observer<Boolean> = Observer {
        RideMainController.handleHaveOrder(mActivity, rideOrderVM, it)
    }

    val unlockDoneObserver: Observer<Boolean> = Observer {
        LDObRide.resetGetActive(mActivity, rideUnlockVM, it)
    }

    val unlockCountdownObserver: Observer<Long> = Observer {
        RideMainController.handleUnlockId(mActivity, it)
    }

    val unlockStartObserver: Observer<Boolean> = Observer {
        RideMainController.handleServiceUnlock(mActivity, rideUnlockVM, it)
    }

    val unlockCancelObserver: Observer<Boolean> = Observer {
        LDObRide.resetGetRidingInfo(mActivity, rideUnlockVM, it)
    }

    val specifiedTripResultObserver: Observer<SpecifiedTripInfo> = Observer {
        RideMainController.showTripInfo(mActivity, hostShareVM, it)
    }

    val unlockObserver: Observer<UnlockWrapBean> = Observer {
        RideMainController.handleUnlockWrap(mActivity, rideUnlockVM, it)
    }

    /**
     * Attached forever to hwUnlockLiveData; it == true turns a null value into false before it
     * reaches the hardware handler.
     */
    val hwUnlockObserver: Observer<Boolean> = Observer {
        BleHardwareStateHandler.handleHwUnlock(mActivity, it == true)
    }

    val unlockDialogObserver: Observer<Boolean> = Observer {
        LDObLoading.showUnlockPb(mActivity, it)
    }

    val endTripDialogObserver: Observer<Boolean> = Observer {
        LDObLoading.showLockPb(mActivity, it)
    }

    val tripMessageObserver: Observer<String> = Observer {
        ShareEventPoster.postTripMessage(mActivity, it)
    }

    /**
     * rideStatusQueryObserver and rideStatusRetryObserver make the same handleCheckStatus call
     * with rideStatusVM and the handler.
     */
    val rideStatusQueryObserver: Observer<Boolean> = Observer {
        RideMainController.handleCheckStatus(mActivity, rideStatusVM, handler, it)
    }

    val unlockCheckObserver: Observer<Boolean> = Observer {
        RideMainController.handleScanState(mActivity, it)
    }

    val rideGuideObserver: Observer<Boolean> = Observer {
        HostMainNavigator.showHowToUse(mActivity, it)
    }

    val unlockFlagObserver: Observer<Boolean> = Observer {
        ShareEventPoster.postUnlockFlag(mActivity, it)
    }

    val rideStatusRetryObserver: Observer<Boolean> = Observer {
        RideMainController.handleCheckStatus(mActivity, rideStatusVM, handler, it)
    }

    val unlockSuccessObserver: Observer<Boolean> = Observer {
        RideMainController.handleHaveUnlock(mActivity, rideUnlockVM, it)
    }

    val unlockBleConnectedObserver: Observer<Boolean> = Observer {
        LDObRide.unlockHaveUnFinishTrip(mActivity, rideUnlockVM, it)
    }

    val unlockBleFailObserver: Observer<Boolean> = Observer {
        RideMainController.resetRideLock(mActivity, rideUnlockVM, it)
    }

    val skipStartObserver: Observer<Boolean> = Observer {
        skipNextStart = it
    }

    val lockClosedObserver: Observer<Boolean> = Observer {
        RideMainController.handleLockState(mActivity, rideUnlockVM, it)
    }

    val lockOpenedObserver: Observer<Boolean> = Observer {
        LDObRide.unlockByServiceUnlock(mActivity, rideUnlockVM, it)
    }

    /**
     * The value is ignored: every delivery schedules the delayed message on the handler with 5000
     * ms; after releaseResources the handler passed is null.
     */
    var delayCheckObserver: Observer<Boolean> = Observer {
        MessageScheduler.scheduleDelayed(handler, 5000L)
    }

    var specifiedTripDelayObserver: Observer<SpecifiedTripInfo> = Observer {
        RideMainController.handleTripStatusChange(mActivity, handler, hostShareVM, it)
    }

    /**
     * In distanceStartObserver and distanceStopObserver only true starts or stops the distance
     * tracking; false is ignored.
     */
    var distanceStartObserver: Observer<Boolean> = Observer {
        if (it) {
            rideDistanceControl?.startDistanceTracking()
        }
    }

    var distanceStopObserver: Observer<Boolean> = Observer {
        if (it) {
            rideDistanceControl?.stopDistanceTracking()
        }
    }

    /**
     * Attached forever to successLiveData in initShareObserver; bleNotifyForceObserver makes the
     * same call but always with true.
     */
    val bleNotifyStartObserver: Observer<Boolean> = Observer {
        HostMainDispatcher.handleBleNotifySuccess(mActivity, bleNotifyServiceVM, it)
    }

    val photoDialogObserver: Observer<Boolean> = Observer {
        LDObDevice.helmetUse(mActivity, it)
    }

    /**
     * Ignores its value and always passes true.
     */
    val bleNotifyForceObserver: Observer<Boolean> = Observer {
        HostMainDispatcher.handleBleNotifySuccess(mActivity, bleNotifyServiceVM, true)
    }

    val bleResultErrorObserver: Observer<ResultVo> = Observer {
        HostMainDispatcher.handleResultError(mActivity, it)
    }

    val unlockBleResultObserver: Observer<Boolean> = Observer {
        HostMainDispatcher.handleRideUnlock(mActivity, rideUnlockVM, it)
    }

    /**
     * Attached forever to haveLockLiveData; hands the flag and bleNotifyServiceVM to
     * handleBleLockNotify.
     */
    val bleNotifyEndObserver: Observer<Boolean> = Observer {
        HostMainDispatcher.handleBleLockNotify(mActivity, bleNotifyServiceVM, it)
    }

    val bleNotifyServiceObserver: Observer<Boolean> = Observer {
        HostNetHelp.requestBleLockNotify(mActivity, bleNotifyServiceVM)
    }

    val rideStatusCheckObserver: Observer<Boolean> = Observer {
        HostMainDispatcher.handleRideStatusFive(mActivity, rideStatusVM, handler, it)
    }

    val bleNotifyCodeObserver: Observer<Int> = Observer {
        HostMainDispatcher.handleBleError(mActivity, bleNotifyServiceVM, it)
    }

    /**
     * Attached forever to batteryLiveData; the Double goes with deviceInfoVM to
     * handleBatteryLevel.
     */
    val voltageObserver: Observer<Double> = Observer {
        HostMainDispatcher.handleBatteryLevel(mActivity, deviceInfoVM, it)
    }

    val deviceInfoCheckObserver: Observer<Boolean> = Observer {
        HostMainDispatcher.handleDeviceRestore(mActivity, deviceInfoVM, it)
    }

    /**
     * Attached forever to bleInfoRespLiveData; the response string goes with deviceInfoVM to
     * handleBleResponse.
     */
    val bleResponseObserver: Observer<String> = Observer {
        HostMainDispatcher.handleBleResponse(mActivity, deviceInfoVM, it)
    }

    val voltageSetObserver: Observer<HubIotVoltageSetBean> = Observer {
        HostMainDispatcher.handleVoltageSet(mActivity, deviceInfoVM, it)
    }

    val bleNotifyStateObserver: Observer<Int> = Observer {
        BleHardwareStateHandler.handleNotifyError(mActivity, bleNotifyServiceVM, it)
    }

    val bleStateObserver: Observer<Int> = Observer {
        BleHardwareStateHandler.handleResultCode(mActivity, it)
    }

    val bleDisconnectedObserver: Observer<Boolean> = Observer {
        BleHardwareStateHandler.handleBleRelease(mActivity, it)
    }

    val bleConnectedObserver: Observer<Boolean> = Observer {
        BleHardwareStateHandler.handleConnected(mActivity, it)
    }

    val bleCloseObserver: Observer<Boolean> = Observer {
        BleHardwareStateHandler.handleBleReset(mActivity, it)
    }

    val bleScanStartObserver: Observer<Boolean> = Observer {
        BleHardwareStateHandler.handleConnectedUnlock(mActivity, it)
    }

    val bleOpenObserver: Observer<Boolean> = Observer {
        BleHardwareStateHandler.handleGrant(mActivity, it)
    }

    val bleScanFailObserver: Observer<Boolean> = Observer {
        BleHardwareStateHandler.handleDeny(mActivity, it)
    }

    /**
     * Typed LockInfo?, so a null value is forwarded to showLockInfo as well, unlike bleCmdObserver
     * which drops null.
     */
    val lockInfoObserver: Observer<LockInfo?> = Observer {
        DeviceHostDispatcher.showLockInfo(mActivity, it)
    }

    val lockFailObserver: Observer<Boolean> = Observer {
        HostRuleDispatcher.handleFailedState(mActivity, it)
    }

    val lockStateObserver: Observer<Boolean> = Observer {
        RideMainController.handleLockSend(mActivity, it)
    }

    /**
     * 强制刷新主页index
     */
    val refreshIndexObserver: Observer<Boolean> = Observer {
        // The flag goes to handleUnlockError together with the fixed code 30005.
        BleHardwareStateHandler.handleUnlockError(mActivity, 30005, it)
    }

    /**
     * A null BleCmdInfo is dropped; only non-null results reach handleBleCmdResult.
     */
    val bleCmdObserver: Observer<BleCmdInfo?> = Observer {
        it?.let { BleHardwareStateHandler.handleBleCmdResult(mActivity, it) }
    }

    val deviceTidObserver: Observer<String> = Observer {
        HostMainDispatcher.handleTerminalId(mActivity, deviceInfoVM, it)
    }

    val cdbDelayQueryObserver: Observer<String> = Observer {
        CdbOrderStateHandler.scheduleOrderQuery(mActivity, handler, it)
    }

    /**
     * cdbStatusQueryObserver and cdbStatusObserver both pass their string to handleStatusQuery
     * with cdbStatusVM.
     */
    val cdbStatusQueryObserver: Observer<String> = Observer {
        CdbOrderStateHandler.handleStatusQuery(mActivity, cdbStatusVM, it)
    }

    val cdbOrderCreatedObserver: Observer<String> = Observer {
        CdbOrderStateHandler.handleNewOrder(mActivity, hostShareVM, it)
    }

    val cdbStatusObserver: Observer<String> = Observer {
        CdbOrderStateHandler.handleStatusQuery(mActivity, cdbStatusVM, it)
    }

    val cdbStatusFailObserver: Observer<Boolean> = Observer {
        CdbOrderStateHandler.scheduleOrderFail(mActivity, handler, it)
    }

    /**
     * Attached to overLiveData in initShareObserver.
     */
    val cdbGunStatusObserver: Observer<Boolean> = Observer {
        CdbOrderStateHandler.handleOrderOver(mActivity, hostShareVM, it)
    }

    //获取Cdb 详情成功
    val cdbOrderDetailObserver: Observer<CdbOrderDetail> = Observer {
        CdbOrderStateHandler.handleOrderDetail(mActivity, hostShareVM, it)
    }

    /**
     * 连接cdb 成功
     */
    val cdbConnectObserver: Observer<Boolean> = Observer {
        CdbOrderStateHandler.handleNoOrder(mActivity, hostShareVM, it)
    }

    val cdbOrderFinishObserver: Observer<CdbOrderDetail> = Observer {
        CdbOrderStateHandler.updateOrderDetail(mActivity, hostShareVM, it)
    }

    /**
     * Only true schedules the retry; false does nothing.
     */
    val walkOrderFailObserver: Observer<Boolean> = Observer {
        if (it) MessageScheduler.scheduleRetry(handler)
    }

    val walkStatusFailObserver: Observer<Boolean> = Observer {
        WalkHostDispatcher.handleWalkNoChange(mActivity, handler, walkStatusVM, locationColControl, it)
    }

    val walkStatusObserver: Observer<WalkStatusBean> = Observer {
        WalkHostDispatcher.handleWalkStatusChange(mActivity, hostShareVM, handler, locationColControl, it, walkStatusVM)
    }

    val walkEndObserver: Observer<WalkDetailBean> = Observer {
        LDObWalk.handlerWalkFinishDetailBean(mActivity, it)
    }

    val walkCreateObserver: Observer<Boolean> = Observer {
        WalkHostDispatcher.stopStatusTimer(mActivity, handler, it)
    }

    val walkRefreshObserver: Observer<Boolean> = Observer {
        WalkHostDispatcher.resetWalkState(mActivity, hostShareVM, it, stepCountNewControl, locationColControl)
    }

    val walkLocationObserver: Observer<Boolean> = Observer {
        WalkHostDispatcher.stopLocationCollection(mActivity, locationColControl, it)
    }

    val walkDetailObserver: Observer<WalkDetailBean> = Observer {
        WalkHostDispatcher.updateWalkDetail(mActivity, hostShareVM, it, stepCountNewControl, locationColControl)
    }

    /**
     * Attached to checkOrderLiveData in initShareObserver; starts walk polling with the handler,
     * walkStatusVM and locationColControl.
     */
    val walkStartObserver: Observer<Boolean> = Observer {
        WalkHostDispatcher.startWalkPolling(mActivity, handler, walkStatusVM, locationColControl, it)
    }

    val rideStatusMessageObserver: Observer<String> = Observer {
        HostMainDispatcher.handleInvalidRideStatus(mActivity, rideStatusVM, it)
    }

    /** The update prompt was dismissed or needed no answer: the app goes on starting. */
    override fun onHomeRefresh() {
        // Passing true takes onAppInitFinish's only branch: it resets the version refresh time,
        // posts the order-created flag, refreshes MarketUtils and replays onLoginSuccess once if a
        // login left needRefresh set.
        onAppInitFinish(true)
    }

    /** The user took the update: the app's page in the app store, as the settings' update prompt opens it. */
    override fun onHomeDataReady() {
        AppHelper.hideInputMethod(mActivity)
    }

    /** The notification prompt's OK button: open the system notification settings. */
    override fun onComplete() {
        NotificationHelper.getInstance().openNotificationSettings(mActivity)
    }

    override fun canSelect(): Boolean {
        // Answers the tab group's listener query with isAppReady().
        return isAppReady()
    }

    override fun onStepsChanged(currentSteps: Long) {
        // Each step count from StepCountNewControl is posted as is; initStepCountNew registers
        // this activity as its callback.
        ShareEventPoster.postStepCount(mActivity, currentSteps)
    }

    override fun createViewModel(): HostVM {
        // The HostVM comes from this activity's ViewModelProvider and is registered with this
        // activity through registerLifecycle before it is returned.
        return ViewModelProvider(this).get(HostVM::class.java).apply {
            registerLifecycle(this@HostActivity)
        }
    }

    override fun initViews() {
        //广播注册初始化
        initBroadcast()
        // Setting mSelectListener makes this activity the GroupSelectListener, so tab selections
        // reach onSelect and the canSelect query reaches this activity.
        binding?.sxRadioGroup?.mSelectListener = this
        binding?.llSignUpInRoot?.setOnClickListener {
            HostMainHelper.openFastSignUp(mActivity)
        }
        // The notice view opens the notify tab on its news item; the status view below opens the
        // parking status page.
        binding?.vHostNotice?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                selectNotifyTab(HomeNotifyWrap("news", true))
            }
        })
        binding?.vHostStatus?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                HostMainNavigator.openParkingStatus(mActivity, true)
            }
        })
    }

    /**
     * Each init function stores its ViewModel in a field before attaching observers. The observer
     * lambdas read those fields when they fire, not when attached, so observers attached early
     * still see geoCodeVM and regionConfigSwitchVM, which are created last; passKeyVM is not
     * created here but in initPassKeyHelp.
     */
    override fun initObservers() {
        initHostShareObserver()
        initWalkStatusVM()
        initWalkOrderVM()
        initCdbStatusVM()
        initCdbOrderVM()
        initDeviceInfo()
        initBleNotifyVM()
        initAppVersionVM()
        initRideStatusVM()
        initRideOrderVM()
        initRideUnlockVM()
        initHostVMObserver()
        initShareObserver()
        initRegionConfigVM()
        initGeoCodeVM()
    }

    /**
     * Runs from loadData. The two region controls are assigned right before the !! lookups, so
     * those see non-null values; every control is added as a lifecycle observer so it receives
     * this activity's lifecycle events, and releaseControls undoes this for the two region
     * controls.
     */
    private fun initControls() {
        rideDistanceControl = RideDistanceControl(mActivity)
        rideDistanceControl?.init(this)
        reverseGeocodeControl = ReverseGeocodeControl(mActivity)
        this.lifecycle.addObserver(reverseGeocodeControl!!)
        continuousPositionControl = ContinuousPositionControl(mActivity)
        this.lifecycle.addObserver(continuousPositionControl!!)
        initBleRealControl()
        initRegionControl()
        initDeviceControl()
        initUserControl()
        initBlePreOperatorControl()
        initUnlockControl()
        initBleSwitchControl()
        this.lifecycle.addObserver(versionInfoControl)
        this.lifecycle.addObserver(notificationControl)
        this.lifecycle.addObserver(locationColControl)
        this.lifecycle.addObserver(stepCountNewControl)
        initStepCountNew()
    }

    /**
     * 骑行行程 相关VM
     */
    private fun initRideOrderVM() {
        // Like rideStatusVM, rideUnlockVM, bleNotifyServiceVM and regionConfigSwitchVM, this VM
        // gets bindLifecycle with this activity; the other feature VMs here do not.
        rideOrderVM = ViewModelProvider(this).get(RideOrderVM::class.java).apply {
            bindLifecycle(this@HostActivity)
        }
        rideOrderVM?.let {
            HostLiveDataBinder.observeRideOrder(this, it)
        }
    }

    private fun initDeviceInfo() {
        deviceInfoVM = ViewModelProvider(this).get(DeviceInfoVM::class.java)
        deviceInfoVM?.let {
            HostLiveDataBinder.observeDeviceInfo(this, it)
        }
        // Only error responses from deviceInfoVM reach the base handlers; no progress, loading,
        // exception or network-invalid handler is attached.
        deviceInfoVM?.let { observeErrorResponse(it) }
    }

    /**
     * Walk行程 相关VM
     */
    fun initWalkOrderVM() {
        walkOrderVM = ViewModelProvider(this).get(WalkOrderVM::class.java)
        walkOrderVM?.let {
            HostLiveDataBinder.observeWalkOrder(this, it)
        }
        // walkOrderVM, walkStatusVM, cdbOrderVM and rideUnlockVM get the full set of base
        // handlers: progress, hide-loading, exception, error response and invalid network.
        walkOrderVM?.let { observeShowProgress(it); observeHideLoading(it) }
        walkOrderVM?.let { observeException(it) }
        walkOrderVM?.let { observeErrorResponse(it) }
        walkOrderVM?.let { observeNetInvalid(it) }
    }

    fun initWalkStatusVM() {
        walkStatusVM = ViewModelProvider(this).get(WalkStatusVM::class.java)
        walkStatusVM?.let {
            HostLiveDataBinder.observeWalkStatus(this, it)
        }
        walkStatusVM?.let { observeShowProgress(it); observeHideLoading(it) }
        walkStatusVM?.let { observeException(it) }
        walkStatusVM?.let { observeErrorResponse(it) }
        walkStatusVM?.let { observeNetInvalid(it) }
    }

    fun initCdbOrderVM() {
        cdbOrderVM = ViewModelProvider(this).get(CdbOrderVM::class.java)
        cdbOrderVM?.let {
            HostLiveDataBinder.observeCdbOrder(this, it)
        }
        cdbOrderVM?.let { observeShowProgress(it); observeHideLoading(it) }
        cdbOrderVM?.let { observeException(it) }
        cdbOrderVM?.let { observeErrorResponse(it) }
        cdbOrderVM?.let { observeNetInvalid(it) }
    }

    fun initCdbStatusVM() {
        cdbStatusVM = ViewModelProvider(this).get(CdbStatusVM::class.java)
        cdbStatusVM?.let {
            HostLiveDataBinder.observeCdbStatus(this, it)
        }
        // cdbStatusVM reports only error responses and invalid network; no progress dialog is tied
        // to it.
        cdbStatusVM?.let { observeErrorResponse(it) }
        cdbStatusVM?.let { observeNetInvalid(it) }
    }

    /**
     * 通知服务VM
     */
    fun initBleNotifyVM() {
        bleNotifyServiceVM = ViewModelProvider(this).get(BleNotifyServiceVM::class.java).apply {
            bindLifecycle(this@HostActivity)
        }
        bleNotifyServiceVM?.let {
            HostLiveDataBinder.observeBleNotify(this, it)
        }
        // bleNotifyServiceVM reports only error responses to the base handlers.
        bleNotifyServiceVM?.let { observeErrorResponse(it) }
    }

    /**
     * 逆地址编码VM
     */
    fun initGeoCodeVM() {
        // geoCodeVM gets no base handlers; only HostLiveDataBinder observes it.
        geoCodeVM = ViewModelProvider(this).get(GeoCodeVM::class.java)
        geoCodeVM?.let {
            HostLiveDataBinder.observeGeoCode(this, it)
        }
    }

    fun initRegionConfigVM() {
        regionConfigSwitchVM =
            ViewModelProvider(this).get(RegionConfigSwitchVM::class.java).apply {
                bindLifecycle(this@HostActivity)
            }

        regionConfigSwitchVM?.let {
            HostLiveDataBinder.observeRegionConfigSwitch(this, it)
        }

        // Region config loading shows and hides progress and reports exceptions, but no
        // error-response or network-invalid handler is attached.
        regionConfigSwitchVM?.let { observeShowProgress(it); observeHideLoading(it) }
        regionConfigSwitchVM?.let { observeException(it) }
    }


    fun initRideStatusVM() {
        rideStatusVM = ViewModelProvider(this).get(RideStatusVM::class.java).apply {
            bindLifecycle(this@HostActivity)
        }
        rideStatusVM?.let {
            HostLiveDataBinder.observeRideStatus(this, it)
        }
    }

    fun initRideUnlockVM() {
        rideUnlockVM = ViewModelProvider(this).get(RideUnlockVM::class.java).apply {
            bindLifecycle(this@HostActivity)
        }
        rideUnlockVM?.let {
            HostLiveDataBinder.observeRideUnlock(this, it)
        }
        rideUnlockVM?.let { observeShowProgress(it); observeHideLoading(it) }
        rideUnlockVM?.let { observeException(it) }
        rideUnlockVM?.let { observeErrorResponse(it) }
        rideUnlockVM?.let { observeNetInvalid(it) }
        rideUnlockVM?.let { observeHideLoading(it) }

    }

    /**
     * Pass Key
     */
    fun initPassKey() {
        // Called only from initPassKeyHelp, so passKeyVM exists only on API 28 and later; its
        // observers are tied to this activity's lifecycle.
        passKeyVM = ViewModelProvider(this).get(PassKeyVM::class.java)
        passKeyVM?.let { observeShowProgress(it); observeHideLoading(it) }
        passKeyVM?.let { observeException(it) }
        passKeyVM?.let { observeErrorResponse(it) }
        passKeyVM?.let { observeNetInvalid(it) }
        // The registration JSON goes to passKeyManageHelp; that field is assigned after this
        // function returns, but the lambda reads it when the value arrives.
        passKeyVM?.registerJson?.observe(this) {
            dismissLoading()
            passKeyManageHelp?.createPassKey(it)
        }
        // A registration message is shown and the passkey tip is marked as seen, which makes
        // checkPassKey return early from then on.
        passKeyVM?.registerMessage?.observe(this) {
            showToast(it)
            PrefsStore.getInstance().setPassKeyTip(this, true)
        }
        // A returned user token marks the passkey as bound and asks for a user refresh with
        // UserRefreshWrap(false, true).
        passKeyVM?.userToken?.observe(this) {
            PrefsStore.getInstance().setHaveBindPassKey(this, true)
            ShareEventPoster.postUserRefresh(mActivity, UserRefreshWrap(false, true))
        }
        // A silent login records the login flag but, unlike `loginResult`, does not call
        // `ShareEventPoster.postUserRefresh(mActivity, UserRefreshWrap(false, true))`.
        passKeyVM?.hasExcludeCredentials?.observe(this) {
            PrefsStore.getInstance().setHaveBindPassKey(this, true)
        }
    }

    private fun showPassKeyUnavailable() {
        PasskeyNotSupportDialog().show(this).setCancelable(false).showDialog()
    }

    private fun initPassKeyHelp() {
        // Below API 28 nothing is set up, so passKeyVM and passKeyManageHelp stay null.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)) {
            return
        }
        initPassKey()
        passKeyManageHelp = PassKeyManageHelp(this, object : FidoCallback {
            override fun onError(errorCode: Int) {
                // Only error code 1001 shows the not-supported dialog, which cannot be cancelled;
                // every other code is ignored.
                if (errorCode == 1001) {
                    showPassKeyUnavailable()
                }
            }

            // The registration JSON is sent on through HostNetHelp with passKeyVM.
            override fun onRegistrationResponse(registrationResponseJson: String) {
                HostNetHelp.sendPassKeyRegistration(mActivity, passKeyVM, registrationResponseJson)
            }

            override fun onAuthenticationResponse(authenticationResponseJson: String) {
            }
        })
    }

    fun initAppVersionVM() {
        appVersionVM = ViewModelProvider(this).get(AppVersionVM::class.java)
        // Every version info value opens the update prompt through showVersionUpdate.
        appVersionVM?.versionInfoData?.observe(this) {
            showVersionUpdate(it)
        }
        // The version check's "no update" answer (1004) ends the app's start checks.
        appVersionVM?.requestReloginData?.observe(this) {
            onAppInitFinish(it)
        }
    }

    /**
     * Besides the bindings made by HostLiveDataBinder.observeHost, each observer below first
     * dismisses the loading dialog, except acTipsData2Ui, which goes straight to setAcTips.
     */
    fun initHostVMObserver() {
        HostLiveDataBinder.observeHost(this, hostVM())
        hostVM()?.acTipsData2Ui?.observe(this) {
            setAcTips(it)
        }
        hostVM()?.reserveOrderResult?.observe(this) {
            dismissLoading()
            LDObServer.checkVehicleBook(mActivity, null, it)
        }
        hostVM()?.specifiedTripInfo?.observe(this) {
            dismissLoading()
            // A null trip info is ignored after the loading dialog is closed.
            it?.let { HostCommonHelp.goTripDetail(mActivity, it) }
        }
        hostVM()?.errorInfo?.observe(this) {
            dismissLoading()
            // The error value itself is not read; handleHostFail is always called with true.
            RideMainController.handleHostFail(mActivity, hostVM(), true)
        }
        hostVM()?.thNewUserBindEmailTip?.observe(this) {
            dismissLoading()
            mActivity.dispatchEmailBindTip(it)
        }
        hostVM()?.yuuBindResult?.observe(this) {
            dismissLoading()
            HostDeepLinkHelp.checkoutDeepLinkUri(mActivity)
        }
        hostVM()?.advertisementData2Ui?.observe(this) {
            dismissLoading()
            DeviceHostDispatcher.showAdInfo(mActivity, null, it)
        }
        hostVM()?.todayChallengeDataData2Ui?.observe(this) {
            dismissLoading()
            HostMainHelper.updateCheckInState(mActivity, it)
        }
    }

    /**
     * eventFlag triggers a host request with its value; dialogFlag shows the badges again from the
     * tipsBean that setAcTips stored, and only on true.
     */
    fun initHostShareObserver() {
        hostShareVM.eventFlag.observe(this) {
            dismissLoading()
            HostNetHelp.requestHostFlagged(it, mActivity, hostVM())
        }
        hostShareVM.dialogFlag.observe(this) {
            if (it) {
                // tipsBean may still be null here; showAcTips then passes null to updateBadges.
                showAcTips(hostShareVM.tipsBean.value)
            }
        }
    }

    private fun initShareObserver() {
        // EventBaseActivity.onCreate has registered this screen with EventBus already.
        val shareViewModel = AppViewModelManager.getProvider(this).get(ShareViewModel::class.java)
        // queryTripById writes "" back to tripIdEvent after its request, so the empty value
        // arrives here too and stops at its empty check.
        shareViewModel.tripIdEvent().observe(this) {
            dismissLoading()
            queryTripById(it)
        }
        shareViewModel.rideCheckEvent().observe(this) {
            dismissLoading()
            RideMainController.handleRideFail(mActivity, it)
        }
        shareViewModel.startLocationEvent().observe(this) {
            // startReverseGeocode honours skipNextStart and does nothing for false.
            startReverseGeocode(it)
        }
        shareViewModel.authCodeValueLiveData().observe(this) {
            HostNetHelp.sendYuuAuthCodeUnbound(mActivity, hostVM(), it)
        }
        // The region events below convert their value with it == true, so null counts as false.
        shareViewModel.regionTipEvent().observe(this) {
            dismissLoading()
            HostStartupHelper.actions.handleOutOperate(mActivity, it == true)
        }
        shareViewModel.regionUnsupportedEvent().observe(this) {
            dismissLoading()
            HostStartupHelper.actions.onOperateLogout(mActivity, it == true)
        }
        shareViewModel.regionChangeEvent().observe(this) {
            dismissLoading()
            HostStartupHelper.actions.handleTurnOn(mActivity, it == true)
        }
        shareViewModel.regionLimitEvent().observe(this) {
            dismissLoading()
            HostStartupHelper.actions.handleLackPermission(mActivity, it == true)
        }
        shareViewModel.regionSwitchEvent().observe(this) {
            dismissLoading()
            HostStartupHelper.actions.hideHostContent(mActivity, it == true)
        }
        shareViewModel.accountCheckEvent().observe(this) {
            dismissLoading()
            HostRuleDispatcher.handleRequestFailed(mActivity, handler, it == true)
        }
        // Only a String value starts the region request; any other type is dropped after the
        // loading dialog closes.
        shareViewModel.accountRegionEvent().observe(this) {
            dismissLoading()
            (it as? String)?.let { HostNetHelp.requestRegion(mActivity, it, regionConfigSwitchVM) }
        }
        shareViewModel.regionConfigEvent().observe(this) {
            dismissLoading()
            HostStartupHelper.actions.refreshRegionSwitch(mActivity, regionConfigSwitchVM, it)
        }
        // selectProfileTab resets this event to false once it has switched tabs.
        shareViewModel.showProfileEvent().observe(this) {
            selectProfileTab(it)
        }
        shareViewModel.homeNotifyEvent().observe(this) {
            selectNotifyTab(it)
        }
        shareViewModel.homeAcEvent().observe(this) {
            selectAcTab(it)
        }
        // The unlock sheet: the trip's state back (showOverlayLoading) runs it on to 100 % and it closes itself; a failed or
        // refused unlock's hide (showTransparentLoading) closes it at once.
        shareViewModel.hideEighthLiveData().observe(this) { HostLoadingHelper.actions.showRetryView(mActivity, it == true) }
        shareViewModel.hideNinthLiveData().observe(this) { HostLoadingHelper.actions.showEmptyView(mActivity, it == true) }
        // The value is cast with as?, so anything other than a ShowLoadPbWrap is dropped; the
        // wrapped events further down use the same guard.
        shareViewModel.showLoadPbEvent().observe(this) {
            dismissLoading()
            (it as? ShowLoadPbWrap)?.let { LDObLoading.showLoadPb(mActivity, it) }
        }
        shareViewModel.permissionDialogEvent().observe(this) {
            dismissLoading()
            (it as? OpenBleSwitchWrap)?.let { LDObRide.openBleSwitchLack(mActivity, it) }
        }
        shareViewModel.guideDialogEvent().observe(this) {
            dismissLoading()
            HostMainNavigator.showHowToUse(mActivity, it == true)
        }
        shareViewModel.parkingDialogEvent().observe(this) {
            dismissLoading()
            HostMainNavigator.openParkingStatus(mActivity, it == true)
        }
        shareViewModel.helmetDialogEvent().observe(this) {
            dismissLoading()
            LDObDevice.helmetHide(mActivity, it == true)
        }
        // The unlock and the Bluetooth steps below are kept while home is stopped under the ride map,
        // which posts them (removed in onDestroy).
        shareViewModel.unlockWrapLiveData().observeForever(unlockObserver)
        // The Bluetooth unlock: the granted permission starts the lock session (hwUnlock), the lock's
        // token fetches its unlock frame (bleInfoResp), the opened lock starts the trip (success)
        // and reports its battery.
        shareViewModel.hwUnlockLiveData().observeForever(hwUnlockObserver)
        shareViewModel.bleInfoRespLiveData().observeForever(bleResponseObserver)
        shareViewModel.successLiveData().observeForever(bleNotifyStartObserver)
        shareViewModel.batteryLiveData().observeForever(voltageObserver)
        // Ending the trip over Bluetooth: the closed lock (haveLock) reports the trip's end (lock/ble/endTrip).
        shareViewModel.haveLockLiveData().observeForever(bleNotifyEndObserver)
        // From here on the observers are the observer fields declared above, attached with this
        // activity as owner, so they run only while it is at least started.
        shareViewModel.regionLatLngLiveData().observe(this, regionLatLngObserver)
        shareViewModel.showSwitchAreaLiveData().observe(this, switchAreaObserver)
        shareViewModel.userRefreshLiveData().observe(this, userRefreshObserver)
        shareViewModel.goRefreshUserInfoNet.observe(this) { LDObRegion.goRefreshUserInfo(mActivity, hostVM(), handler, it) }
        shareViewModel.goGeoLiveData().observe(this, geoCodeToggleObserver)
        shareViewModel.overLiveData().observe(this, cdbGunStatusObserver)
        shareViewModel.checkOrderLiveData().observe(this, walkStartObserver)
        // A push shown (NotifyCationHandleServiceImpl: refreshValue) reloads the tabs' unread badges.
        shareViewModel.refreshValueLiveData().observe(this, badgeRefreshObserver)
        // The start found no ride (HostMainDispatcher.handleNoRideState): the push the app was opened by opens its page.
        shareViewModel.startThirdLiveData().observe(this) { HostMainNavigator.clearPendingState(mActivity, it == true) }
        shareViewModel.scanDialogEvent().observe(this) {
            dismissLoading()
            RideMainController.handleScanState(mActivity, it == true)
        }
        shareViewModel.lockDialogEvent().observe(this) {
            dismissLoading()
            (it as? ForceLockWrap)?.let { HostRuleDispatcher.handleForceLock(mActivity, it) }
        }
        shareViewModel.tripPauseEvent().observe(this) {
            dismissLoading()
            RideMainController.sendTripEvent(mActivity, it == true)
        }
        shareViewModel.tripResumeEvent().observe(this) {
            dismissLoading()
            RideMainController.handleBleUnlock(mActivity, it == true)
        }
        shareViewModel.scooterTipEvent().observe(this) {
            dismissLoading()
            (it as? ScooterWarnWrap)?.let { LDObDevice.scooterWarnOther(mActivity, it) }
        }
        shareViewModel.scooterWarnEvent().observe(this) {
            dismissLoading()
            (it as? TripStatusInfo)?.let { LDObRide.scooterWarn(mActivity, it) }
        }
        shareViewModel.scooterPowerEvent().observe(this) {
            dismissLoading()
            (it as? Double)?.let { LDObDevice.refreshPower(mActivity, null, it) }
        }
        shareViewModel.defaultHandleEvent().observe(this) {
            dismissLoading()
            (it as? DefaultHandleWrap)?.let { HostMainNavigator.handleDefaultResult(mActivity, it) }
        }
        shareViewModel.balanceNotEnoughEvent().observe(this) {
            dismissLoading()
            (it as? BalanceNotEnoughWrap)?.let { HostRuleDispatcher.handleBalanceNotEnough(mActivity, it) }
        }
        shareViewModel.beBannedEvent().observe(this) {
            dismissLoading()
            (it as? BeBannedWrap)?.let { HostRuleDispatcher.showBanned(mActivity, it) }
        }
        shareViewModel.scooterOfflineEvent().observe(this) {
            dismissLoading()
            LDObDevice.scooterOverSpeed(mActivity, it == true)
        }
        shareViewModel.tripEndEvent().observe(this) {
            dismissLoading()
            (it as? SpecifiedTripInfo)?.let { HostMainNavigator.showTripDetail(mActivity, it) }
        }
        // Only true starts dispatchUserVerify.
        shareViewModel.accountVerifyEvent().observe(this) {
            dismissLoading()
            if (it) mActivity.dispatchUserVerify()
        }
        // The push token that dispatchUserVerify fetched (UserControl.setFcmToken) is sent for the
        // signed-in account.
        shareViewModel.fcmTokenLiveData().observe(this) {
            HostRuleDispatcher.handleFcmToken(mActivity, handler, regionConfigSwitchVM, it ?: "")
        }
        // checkTempParking passes the flag on with the handler, rideOrderVM and hostShareVM.
        shareViewModel.tempParkingEvent().observe(this) {
            dismissLoading()
            checkTempParking(it)
        }
        shareViewModel.depositEvent().observe(this) {
            dismissLoading()
            HostRuleDispatcher.handleFailedRetry(mActivity, it == true)
        }
        shareViewModel.cdbReturnEvent().observe(this) {
            dismissLoading()
            CdbOrderStateHandler.handleQueryEnd(mActivity, cdbOrderVM, it == true)
        }
        shareViewModel.cdbRentEvent().observe(this) {
            dismissLoading()
            CdbOrderStateHandler.handleQueryOrder(mActivity, cdbOrderVM, it)
        }
        shareViewModel.walkStartEvent().observe(this) {
            if (it) {
                dismissLoading()
                LDObWalk.startWalkCheckStatus(mActivity, hostShareVM)
            }
        }
        shareViewModel.bottomButtonEvent().observe(this) {
            dismissLoading()
            // A value that is not an AppBottomButtonBean becomes null and is still passed to
            // setButtons and the icon preload.
            val bean = it as? AppBottomButtonBean
            binding?.sxRadioGroup?.setButtons(bean)
            HostCommonHelp.preloadBottomButtonIcon(mActivity, bean)
            // A probe message is scheduled on the handler after the new buttons are set.
            MessageScheduler.scheduleProbe(handler)
        }
        // The remaining events act only on true; false is ignored.
        shareViewModel.accountInvalidEvent().observe(this) {
            if (it) {
                dismissLoading()
                onAccountInvalid()
            }
        }
        shareViewModel.passKeyEvent().observe(this) {
            if (it) {
                dismissLoading()
                HostNetHelp.requestPassKeyList(mActivity, passKeyVM)
            }
        }
        shareViewModel.homeGuideEvent().observe(this) {
            if (it) {
                // The login flag is posted as false before the guide pager opens.
                ShareEventPoster.postLoginFlag(this, false)
                dismissLoading()
                // The guide pager opens only for a new user (HostMainHelper.openGuidePager).
                HostMainHelper.openGuidePager(mActivity)
            }
        }
        shareViewModel.languageEvent().observe(this) {
            if (it) {
                LocaleUtil.refreshAppLocale(mActivity)
                // recreate() destroys this instance, so onDestroy and releaseResources run before
                // the new instance starts with the refreshed locale.
                recreate()
            }
        }
        shareViewModel.walkRefreshEvent().observe(this) {
            if (it) {
                dismissLoading()
                WalkHostDispatcher.resetWalkState(mActivity, hostShareVM, true, stepCountNewControl, locationColControl)
            }
        }
        shareViewModel.backMainEvent().observe(this) {
            if (it) {
                dismissLoading()
                // goActivity opens MainActivity with no extras.
                goActivity(MainActivity::class.java, null)
            }
        }
        shareViewModel.deepLinkEvent().observe(this) {
            // Empty strings and non-String values are ignored; HostDeepLinkHelp reads the link
            // from the activity, not from the delivered value.
            if (!TextUtils.isEmpty(it as? String)) {
                dismissLoading()
                HostDeepLinkHelp.checkoutDeepLinkUri(mActivity)
            }
        }
    }

    /**
     * The three tags come from the action_bundle_data bundle of the current intent; a missing
     * bundle or key gives "". The sub-tab tags go into hostShareVM before a tab is selected,
     * because onSelect reads them. Example: currentNavPosition "notify" with currentNotifyPosition
     * "news" sets notifyTag to "news", then selectByTag("notify") picks the notify tab and
     * onSelect reads "news" from notifyTag.
     */
    private fun initDefaultTags() {
        val defaultTag = intent.getBundleExtra("action_bundle_data")?.getString("currentNavPosition") ?: ""
        Logger.logTagged("host", "HostActivity defaultTag -------------------->$defaultTag")
        val acDefaultTag = intent.getBundleExtra("action_bundle_data")?.getString("currentAcPosition") ?: ""
        Logger.logTagged("host", "HostActivity acDefaultTag -------------------->$acDefaultTag")
        hostShareVM.acChildTag.value = acDefaultTag
        val notifyDefaultTag = intent.getBundleExtra("action_bundle_data")?.getString("currentNotifyPosition") ?: ""
        Logger.logTagged("host", "HostActivity notifyDefaultTag -------------------->$notifyDefaultTag")
        hostShareVM.notifyTag.value = notifyDefaultTag
        // An empty tag opens the home tab.
        if (TextUtils.isEmpty(defaultTag)) {
            binding?.sxRadioGroup?.selectByTag("home")
        } else {
            binding?.sxRadioGroup?.selectByTag(defaultTag)
        }
    }

    /**
     * The control is added as a lifecycle observer and registers its receivers at once.
     */
    private fun initBroadcast() {
        broadcastControl = BroadcastControl(mActivity)
        this.lifecycle.addObserver(broadcastControl!!)
        broadcastControl!!.registerReceivers()
    }

    private fun initStepCountNew() {
        stepCountNewControl.stepCallback = this
    }

    /**
     * loadAppConfigByCacheAuthOrTempAuth sets switchAreaBean before startReverseGeocodeDelay reads
     * it, so the geocode runs at once or after one second depending on whether a cached name was
     * found. The locale is refreshed first. onNewIntent also calls this when reverseGeocodeControl
     * is still null.
     */
    override fun loadData() {
        //app多语言设置
        LocaleUtil.refreshAppLocale(this)
        initPassKeyHelp()
        StatusBarUtils.initStatusBar(this)
        // The TCP connection is bound to this activity with the device ID; releaseResources
        // disconnects TcpClient.
        TcpLifecycle.getInstance().bind(this, DeviceIdUtils.getDeviceId(this))
        HostCommonHelp.preLoadDynamicMarkerIcon(mActivity, true)
        initControls()
        initDefaultTags()
        loadAppConfigByCacheAuthOrTempAuth()
        startReverseGeocodeDelay()
    }


    override fun createBinding(inflater: LayoutInflater): ActivityHostBinding {
        // The theme is set before inflating, so the inflated views use AppTheme.
        setTheme(R.style.AppTheme)
        return ActivityHostBinding.inflate(inflater)
    }

    /**
     * The callback is enabled for the activity's whole life, so a system back never finishes the
     * activity by itself; onBackToMain decides between the exit hint and the exit.
     */
    override fun initOptionalData() {
        //系统默认返回按钮点击事件
        onBackPressedDispatcher.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackToMain()
            }
        })
    }

    /**
     * 查询版本更新信息显示更新弹窗
     */
    private fun showVersionUpdate(t: VersionUpdateInfo) {
        showUpdate(t)
    }

    fun showUpdate(it: VersionUpdateInfo) {
        // The version refresh time is reset each time an update prompt is shown.
        HostCommonHelp.resetRefreshVersionTime(mActivity)
        versionInfoControl.showUpdate(this, it, this)
    }

    /**
     * 释放资源，数据清空
     */
    fun releaseResources() {
        switchAreaBean = SwitchAreaBean()
        LocationServiceManager.getInstance().stopOnceLocation()
        TcpClient.getInstance().disconnect()
        CouponDotStore.getInstance().clear()
        LocalDotStore.getInstance(this).clear()
        UpdateDialogStore.getInstance().clear()
        UserInfoCache.getInstance().clearCache()
        UserInfoCache.getInstance().clearCache()
        MainHelp.clearExtraData(this)
        BleManager.getInstance(mActivity).release(mActivity)
        RidingTimer.getInstance().stop()
        // Pending messages are removed before the reference is dropped, so none of them reaches
        // handleHostMessage later.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        broadcastControl = null
        this.releaseControls()
        EventBus.getDefault().unregister(this)

        HostLiveDataBinder.removeGeoCode(this, geoCodeVM)
        HostLiveDataBinder.removeRegionConfigSwitch(this, regionConfigSwitchVM)
        HostLiveDataBinder.removeHost(this, hostVM())
        HostLiveDataBinder.removeCdbStatus(this, cdbStatusVM)
        HostLiveDataBinder.removeCdbOrder(this, cdbOrderVM)
        HostLiveDataBinder.removeWalkStatus(this, walkStatusVM)
        HostLiveDataBinder.removeWalkOrder(this, walkOrderVM)
        HostLiveDataBinder.removeRideUnlock(this, rideUnlockVM)
        HostLiveDataBinder.removeRideOrder(this, rideOrderVM)
        HostLiveDataBinder.removeDeviceInfo(this, deviceInfoVM)
        HostLiveDataBinder.removeRideStatus(this, rideStatusVM)
        HostLiveDataBinder.removeBleNotify(this, bleNotifyServiceVM)
    }

    /**
     * Each control is removed from the lifecycle before release, so no lifecycle callback reaches
     * a released control; the fields are then set to null.
     */
    fun releaseControls() {
        reverseGeocodeControl?.let {
            this.lifecycle.removeObserver(it)
            it.release()
        }
        reverseGeocodeControl = null
        continuousPositionControl?.let {
            this.lifecycle.removeObserver(it)
            it.release()
        }
        continuousPositionControl = null
    }

    /**
     * Every result goes to all three dispatchers in this order: region, Bluetooth switch, then
     * device.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        dispatchRegionResult(requestCode, resultCode, data)
        dispatchBleSwitchResult(requestCode, resultCode, data)
        dispatchDeviceActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each step may end the handling: a restart when IntStore is not 2, a full start when loadData
     * has not run, tab selection only when signed out, push routing when a push channel is
     * pending, and link or inbox routing for a VIEW intent.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Unless IntStore holds 2, the whole app is restarted and this intent is not routed.
        if (IntStore.getInstance().getValue() != 2) {
            ActivityStackManager.getInstance().restartApp(application)
            return
        }
        if (reverseGeocodeControl == null) {
            loadData()
            return
        }
        // A link kept from a start while signed out opens once signed in: the sign-in screens come
        // back with an intent of their own, which holds no link.
        if (intent.data == null) DeepLinkRouter.handlePendingJump(mActivity)
        // setIntent makes this intent the one that later reads of intent, such as initDefaultTags,
        // see.
        setIntent(intent)
        val data = intent.data
        if (data != null) {
            Logger.logTagged("request_link", "HostActivity onNewIntent ------------------->uri=$data")
        }
        // Signed out: only the tab selection carried in the intent's bundle is applied.
        if (TextUtils.isEmpty(getUserToken())) {
            initDefaultTags()
            return
        }
        // A pending push type (stored by IntentRouter.handlePushIntent) routes this intent;
        // FcmPushHelp clears it when it routes.
        if (!TextUtils.isEmpty(AppInitializer.getInstance().channel)) {
            // With getSelectedCouponId equal to 5 the handler is asked for an update and the push
            // is not routed; any other value, or null, lets FcmPushHelp route it.
            val accountStatus = UserInfoCache.getInstance().getSelectedCouponId()
            if (accountStatus != null && accountStatus == 5) {
                MessageScheduler.scheduleUpdate(handler)
                return
            }
            FcmPushHelp.fcmPushAction(this)
            return
        }
        // A VIEW intent carries jump data: a link (data) or the inbox push (show_notify_news, no data).
        if (IntentRouter.impl.isViewAction(intent)) {
            // Same check as in the push branch: a value of 5 schedules an update instead of
            // routing the link.
            val accountStatus = UserInfoCache.getInstance().getSelectedCouponId()
            if (accountStatus != null && accountStatus == 5) {
                MessageScheduler.scheduleUpdate(handler)
                return
            }
            // The link is routed only after privacy acceptance; otherwise the intent set above is
            // kept and the inbox check below still runs.
            if (AppInitializer.getInstance().isPrivacyAccepted()) {
                HostDeepLinkHelp.handleViewIntent(mActivity, intent)
                // Routed: the user's details, when they come, find no link left to open again.
                setIntent(Intent())
            }
            // An inbox push opens the notify tab on news and returns; any other VIEW intent ends
            // by posting the order-created flag.
            if (intent.getBooleanExtra("show_notify_news", false)) {
                selectNotifyTab(HomeNotifyWrap("news", true))
                return
            }
            ShareEventHelper.postOrderCreated(mActivity, true)
        }
    }

    override fun onPause() {
        super.onPause()
        // The delayed and sync messages are cancelled through MessageScheduler on every pause.
        MessageScheduler.cancelDelayed(handler)
        MessageScheduler.cancelSync(handler)
    }

    override fun onRestart() {
        super.onRestart()
        // refreshHostData(true) is throttled to once every five seconds, so quick returns to this
        // screen do not each refresh.
        refreshHostData(true)
        HostMainNavigator.handleShareVm(mActivity, hostShareVM)
        LDObRide.startHostTempCheck(mActivity, handler)
        HostMainHelper.updateShadowVisibility(this, binding?.llSignUpInRoot)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The six observeForever observers are not tied to the lifecycle, so they are removed by
        // hand; otherwise the ShareViewModel's LiveData would keep holding them and, through them,
        // this destroyed activity.
        AppViewModelManager.getProvider(this).get(ShareViewModel::class.java).apply {
            unlockWrapLiveData().removeObserver(unlockObserver)
            hwUnlockLiveData().removeObserver(hwUnlockObserver)
            bleInfoRespLiveData().removeObserver(bleResponseObserver)
            successLiveData().removeObserver(bleNotifyStartObserver)
            batteryLiveData().removeObserver(voltageObserver)
            haveLockLiveData().removeObserver(bleNotifyEndObserver)
        }
        releaseResources()
    }

    /**
     * First press: sets exitPending, shows the press-again toast and schedules a message;
     * handleHostMessage clears exitPending on EXIT_APP. A second press while exitPending is still
     * true releases resources, finishes every activity and kills the process.
     */
    fun onBackToMain() {
        if (!exitPending) {
            exitPending = true
            showToast(getString(R.string.common_text_pressagainexit))
            MessageScheduler.scheduleInitialPing(handler)
            return
        }
        releaseResources()
        ActivityStackManager.getInstance().finishAllActivities()
        finish()
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    fun imPreciseAuthName(): String {
        // A null authName reads as "", so callers test with TextUtils.isEmpty rather than for
        // null.
        return switchAreaBean.authName ?: ""
    }


    private fun hostVM(): HostVM? {
        // The HostVM built by createViewModel, as returned by the base class's getViewModel.
        return getViewModel()
    }

    private fun hostShareVM(): HostShareVM {
        return hostShareVM
    }

    private fun versionInfo(): AppVersionVM? {
        return appVersionVM
    }

    fun homeFragment(): HomeHostFragment {
        return homeFragment
    }

    fun acFragment(): AcHostFragment {
        return acFragment
    }

    fun notifyFragment(): NotifyHostFragment {
        return notifyFragment
    }

    fun profileFragment(): ProfileHostFragment {
        return profileFragment
    }

    private fun newHomeFragment(): HomeHostFragment {
        return HomeHostFragment.newInstance()
    }

    private fun newAcFragment(): AcHostFragment {
        return AcHostFragment.newInstance()
    }

    private fun newNotifyFragment(): NotifyHostFragment {
        return NotifyHostFragment.newInstance()
    }

    private fun newProfileFragment(): ProfileHostFragment {
        return ProfileHostFragment.createInstance()
    }


    /**
     * Hides the current fragment and shows the target in one transaction, adding the target to
     * fl_host under tagDes on first use. Selecting the current tab again hides and shows the same
     * fragment, which leaves it visible.
     */
    private fun switchFragment(fragment: Fragment, tagDes: String) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        currentFragment?.let {
            fragmentTransaction.hide(it)
        }
        Logger.logTagged("host", "HostActivity fragment show -------------------->${fragment.javaClass.simpleName}")
        Logger.logTagged("host", "HostActivity fragment isAdded -------------------->${fragment.isAdded}")
        if (fragment.isAdded) {
            fragmentTransaction.show(fragment)
        } else {
            fragmentTransaction.add(R.id.fl_host, fragment, tagDes)
                .show(fragment)
        }
        // commitAllowingStateLoss lets a switch run even after the state has been saved, at the
        // cost of losing that transaction if the activity is then recreated; currentFragment
        // becomes the one hidden on the next switch.
        fragmentTransaction.commitAllowingStateLoss()
        currentFragment = fragment
    }

    /**
     * Stores the selected tab and the two sub-tab tags from hostShareVM under the
     * currentNavPosition, currentAcPosition and currentNotifyPosition keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        Logger.logTagged("host", "HostActivity onSaveInstanceState -------------------->")
        super.onSaveInstanceState(Bundle())
        outState.putString(
            "currentNavPosition",
            currentNavTag
        )
        outState.putString(
            "currentAcPosition",
            hostShareVM.acChildTag.value
        )
        outState.putString(
            "currentNotifyPosition",
            hostShareVM.notifyTag.value
        )
    }


    /**
     * Each content tab switches fragment, records its tag and sets the status bar: transparent
     * with false for home, white with true for the others. Activity and notify first post a tab
     * refresh and apply the saved sub-tab tag, profile posts a profile refresh, and only the three
     * non-home tabs log an analytics event. scan changes neither the fragment nor currentNavTag;
     * any other tag does nothing.
     */
    override fun onSelect(rbTag: String) {
        Logger.logTagged("host", "HostActivity onSelectChange -------------------->$rbTag")
        if ("home" == rbTag) {
            switchFragment(homeFragment(), "home")
            currentNavTag = "home"
            StatusBarUtils.applyColorStatusBar(mActivity, R.color.tra, false)
        } else if ("activity" == rbTag) {
            ShareEventPoster.postTabRefresh(mActivity, true)
            //保存点击 tag
            HostMainNavigator.handleTag(mActivity, hostShareVM.acChildTag.value)
            switchFragment(acFragment(), "activity")
            currentNavTag = "activity"
            StatusBarUtils.applyColorStatusBar(mActivity, R.color.white, true)
            EventTracker.getInstance().logEvent(mActivity, "HOME_TAB_ACTIVITY", null)
        } else if ("notify" == rbTag) {
            ShareEventPoster.postTabRefresh(mActivity, true)
            HostMainNavigator.handleNewsTag(mActivity, hostShareVM.notifyTag.value)
            switchFragment(notifyFragment(), "notify")
            currentNavTag = "notify"
            StatusBarUtils.applyColorStatusBar(mActivity, R.color.white, true)
            EventTracker.getInstance().logEvent(mActivity, "HOME_TAB_NOTIFY", null)
        } else if ("profile" == rbTag) {
            ShareEventPoster.postProfileRefresh(mActivity, true)
            switchFragment(profileFragment(), "profile")
            currentNavTag = "profile"
            StatusBarUtils.applyColorStatusBar(mActivity, R.color.white, true)
            EventTracker.getInstance().logEvent(mActivity, "HOME_TAB_PROFILE", null)
        } else if ("scan" == rbTag) {
            LDObRide.hostScanQR(mActivity)
        }

    }

    /**
     * Dispatches on msg.what; a what that matches no branch is ignored.
     */
    fun handleHostMessage(it: Message) {
        when (it.what) {
            HostHandlerHelp.EXIT_APP -> {
                // The back-press window closes, so the next back press shows the hint again.
                exitPending = false
            }

            HostHandlerHelp.UPLOAD_FCM_TOKEN -> {
                onTokenExpired()
            }

            HostHandlerHelp.SHOW_GUIDE -> {
                HostNetHelp.requestHostInfo(mActivity, hostVM())
            }

            HostHandlerHelp.AGAIN_POLL_ORDER_CODE -> {
                // Senders of this `what` must put a String in `obj`. Any other type makes this cast
                // throw.
                val obj = it.obj as String
                HostNetHelp.requestCdbStatus(mActivity, obj, cdbStatusVM)
            }

            HostHandlerHelp.POLLING_TEMP_PARKING -> {
                RideMainController.handleTempPark(mActivity, handler, rideOrderVM)
            }

            HostHandlerHelp.WALK_STATUS_CHECK_RETRY -> {
                HostNetHelp.sendWalkStatus(mActivity, locationColControl, walkStatusVM)
            }

            HostHandlerHelp.DELAY_REFRESH_USER_INFO -> {
                ShareEventPoster.postUserRefresh(mActivity, UserRefreshWrap(false, true))
            }

            HostHandlerHelp.ON_NEW_INTENT_CHECK_UN_FINISH_TRIP -> {
                HostNetHelp.requestRideOrder(mActivity, rideOrderVM)
            }

            // A literal what of 73 requests the init state through HostNetHelp.
            73 -> {
                HostNetHelp.requestInitState(mActivity, hostVM())
            }

            HostHandlerHelp.CHECK_UNFINISH_CDB_ORDER -> {
                HostNetHelp.requestCdbOrder(mActivity, cdbOrderVM)
            }

            HostHandlerHelp.WALK_UNFINISH_ORDER_CHECK -> {
                HostNetHelp.requestWalkOrder(mActivity, walkOrderVM)
            }

            HostHandlerHelp.REFRESH_APP_BOTTOM_BUTTON_ICON -> {
                binding?.sxRadioGroup?.resetButtonStates()
            }
        }
    }

    /** The account is no longer valid: back to sign-in. */
    private fun onAccountInvalid() {
        handleLogout(null)
    }

    /** This device's push token is (re)sent for the signed-in account: UPLOAD_PUSH_TOKEN after a sign-in, or the retry (UPLOAD_FCM_TOKEN). */
    private fun onTokenExpired() {
        dispatchUserVerify()
    }

    fun updateBadgeStatus() {
        // Runs after a login in rideEvenBus; NotificationControl gets this activity as its second
        // argument.
        notificationControl.show(mActivity, this)
    }

    fun setAcTips(t: AcTipsBean?) {
        // The tips are stored in hostShareVM so that dialogFlag can show them again later.
        hostShareVM.tipsBean.value = t
        showAcTips(t)
    }

    fun showAcTips(t: AcTipsBean?) {
        // The badge update is launched in lifecycleScope, so it is cancelled if the activity is
        // destroyed before it runs.
        mActivity?.let {
            lifecycleScope.launch {
                binding?.sxRadioGroup?.updateBadges(t)
            }
        }
    }

    /**
     * Reads the screen width in pixels on Dispatchers.Default and returns it as a Long; the caller
     * suspends until then.
     */
    suspend fun awaitLoadBinding(context: Context): Long =
        withContext(Dispatchers.Default) {
            context.resources.displayMetrics.widthPixels.toLong()
        }

    /**
     * Only true refreshes, and at most once per 5000 ms: with lastRefreshTime at 10000 a call at
     * 13000 is dropped, while one at 15001 passes and moves lastRefreshTime to 15001. Math.abs
     * also lets a call through when the clock has moved back by more than five seconds, and the
     * first call passes because lastRefreshTime starts at 0.
     */
    fun refreshHostData(refresh: Boolean) {
        if (refresh) {
            val currentTimeMillis = System.currentTimeMillis()
            if (Math.abs(currentTimeMillis - lastRefreshTime) > 5000L) {
                lastRefreshTime = currentTimeMillis
                HostMainNavigator.refreshHostVm(mActivity, hostVM(), refresh)
            }
        }
    }

    /**
     * false does nothing. On true, a login that set needRefresh in rideEvenBus replays
     * onLoginSuccess once; needRefresh is cleared before the call, so it cannot run twice.
     */
    fun onAppInitFinish(it: Boolean) {
        if (it) {
            HostCommonHelp.resetRefreshVersionTime(mActivity)
            ShareEventHelper.postOrderCreated(mActivity, true)
            MarketUtils.refresh(mActivity)
            if (needRefresh) {
                needRefresh = false
                HostStartupHelper.actions.onLoginSuccess(mActivity, rideOrderVM, cdbOrderVM, walkOrderVM, hostVM(), true)
            }

        }
    }

    private fun checkTempParking(tempParkingFlag: Boolean) {
        RideMainController.handleTempParkingFlag(mActivity, handler, rideOrderVM, hostShareVM, tempParkingFlag)
    }

    /**
     * An empty or null id returns at once. After the trip detail request, tripIdEvent is set to
     * "", so the next value its observer in initShareObserver sees is empty and stops here instead
     * of requesting the same trip again.
     */
    fun queryTripById(tripId: String?) {
        if (TextUtils.isEmpty(tripId)) {
            return
        }
        HostNetHelp.requestEndTripDetail(mActivity, tripId ?: "", hostVM())
        val shareViewModel =
            AppViewModelManager.getProvider(this)
                .get(ShareViewModel::class.java)
        shareViewModel.tripIdEvent().value = ""
    }

    /**
     * The cached name is used only with location permission. Example: cached "A" with permission
     * sets switchAreaBean to "A" and requests A's config; cached "A" without permission, or
     * nothing cached, leaves an empty bean and no request, and startReverseGeocodeDelay then
     * geocodes at once.
     */
    fun loadAppConfigByCacheAuthOrTempAuth() {
        val lastTimeAuthName = PrefsStore.getInstance().getLatestAuthName(this)
        Logger.logTagged(
            "request_region",
            "缓存/粗略区域  loadAppConfigByCacheAuthOrTempAuth ----------> lastTimeAuthName:$lastTimeAuthName"
        )
        if (!TextUtils.isEmpty(lastTimeAuthName) && LocationPermissionHelper.hasLocationPermission(this)) {
            switchAreaBean = SwitchAreaBean(lastTimeAuthName, false)
            HostNetHelp.requestRegionConfig(mActivity, imPreciseAuthName(), regionConfigSwitchVM)
            return
        }
        switchAreaBean = SwitchAreaBean()
    }

    /**
     * With no auth name the geocode starts at once; with one it waits 1000 ms on the handler, and
     * if the handler is already null it starts at once as well.
     */
    fun startReverseGeocodeDelay() {
        if (TextUtils.isEmpty(imPreciseAuthName())) {
            startReverseGeocode()
            return
        }
        val currentHandler = handler
        if (currentHandler != null) {
            currentHandler.postDelayed({ startReverseGeocode() }, 1000L)
            return
        }
        startReverseGeocode()
    }

    /**
     * false does nothing; the default true requests the region unless skipNextStart consumes this
     * call.
     */
    fun startReverseGeocode(start: Boolean = true) {
        if (start) {
            // 跳过一次启动
            if (skipNextStart) {
                skipNextStart = false
                return
            }
            reverseGeocodeControl?.requestRegion()
        }
    }

    /**
     * Acts only when needHandle is true. The sub-tab tag goes into hostShareVM and is posted
     * before the tab is selected, so onSelect's handleTag reads the new value; a null itemType
     * becomes "".
     */
    fun selectAcTab(bean: HomeACWrap) {
        if (bean.needHandle) {
            hostShareVM.acChildTag.value = bean.itemType ?: ""
            ShareEventPoster.postAcItemType(mActivity, bean.itemType ?: "")
            binding?.sxRadioGroup?.selectByTag("activity")
        }
    }

    /**
     * Same pattern for the notify tab: the tag is stored and posted before selectByTag, so
     * onSelect hands the new value to handleNewsTag.
     */
    fun selectNotifyTab(bean: HomeNotifyWrap) {
        if (bean.needHandle) {
            hostShareVM.notifyTag.value = bean.itemType ?: ""
            ShareEventPoster.postNotifyItemType(mActivity, bean.itemType ?: "")
            binding?.sxRadioGroup?.selectByTag("notify")
        }
    }

    fun selectProfileTab(show: Boolean) {
        // The profile request is reset to false after the switch, so the same true value is not
        // acted on again.
        if (show) {
            binding?.sxRadioGroup?.selectByTag("profile")
            ShareVMHelper.changeShowProfileValue(mActivity, false)
        }
    }

    fun checkPassKey() {
        // Skipped below API 28, where passKeyVM does not exist, and once a registration message
        // has marked the tip as seen.
        if (!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) || PrefsStore.getInstance().isPassKeyTip(this)) {
            return
        }
        HostNetHelp.requestPassKeyState(this, passKeyVM)
    }

    /**
     * Only events of type 9035 are handled, and only while not paused; latitude and longitude are
     * passed on as strings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventBusMsg(event: EvenBusEvent?) {
        if (!paused && event != null && event.getEventType() == 9035) {
            RideMainController.handleRefreshDevice(mActivity, event.getLat().toString(), event.getLng().toString())
        }
    }

    /**
     * code is converted with toInt(). Each known code runs its branch and returns, and 7010 is the
     * last check; other codes, and any event while paused, are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun rideEvenBus(messageEvent: ItemState?) {
        if (!paused && messageEvent != null) {
            val eventType = messageEvent.code.toInt()
            if (eventType == 1005) {
                HostMainHelper.trackAreaSwitch(mActivity, messageEvent.data as? String)
                return
            }
            // The branch whose log reads LOGIN_SUCCESS_NOTIFY clears the pending state and the
            // LoginCache value first. On a token, auth name and partner id mismatch it logs out,
            // runs the not-logged-in path and clears needRefresh. Otherwise it runs
            // onLoginSuccess, schedules the hint and onboarding messages with the event's locked
            // flag, logs LOGIN_NEW_USER or LOGIN, checks passkeys, calls updateBadgeStatus and
            // sets needRefresh to locked, so onAppInitFinish(true) replays onLoginSuccess once for
            // a locked event.
            if (eventType == 1004) {
                Logger.logTagged("request_region", "登录成功 LOGIN_SUCCESS_NOTIFY----------> ")
                HostMainHelper.handleLoginSuccess(mActivity, true)
                HostMainNavigator.clearPendingState(mActivity, true)
                LoginCache.cachedValue = ""
                if (HostStartupHelper.actions.notMatchNeedLogout(getUserToken(), imPreciseAuthName(), UserInfoCache.getInstance().getPartnerId())) {
                    Logger.logTagged("request_region", "登录成功 LOGIN_SUCCESS_NOTIFY----------> 信息不匹配")
                    HostMainHelper.logout(mActivity)
                    HostStartupHelper.actions.onNotLogin(mActivity, appVersionVM, true)
                    needRefresh = false
                    return
                }
                HostStartupHelper.actions.onLoginSuccess(mActivity, rideOrderVM, cdbOrderVM, walkOrderVM, hostVM(), true)
                MessageScheduler.scheduleNewUserHint(handler, messageEvent.locked)
                MessageScheduler.scheduleOnboarding(handler, messageEvent.locked)
                EventTracker.getInstance().logEvent(mActivity, if (messageEvent.locked) "LOGIN_NEW_USER" else "LOGIN", null)
                        checkPassKey()
                updateBadgeStatus()
                needRefresh = messageEvent.locked
                return
            }
            if (eventType == 4002) {
                // A sign-in: the upload guard is cleared first, so the new session's push token is sent.
                regionConfigSwitchVM?.fcmLoading?.set(false)
                onTokenExpired()
                return
            }
            // Clears the trip info and the user cache and stops the keep-alive before updating the
            // activity status with the event's index and asking for a user refresh.
            if (eventType == 1006) {
                hostShareVM.tripInfo.value = null
                UserInfoCache.getInstance().clearCache()
                KeepAliveManager.getInstance().stopKeepAlive(mActivity)
                RideMainController.updateActivityStatus(mActivity, messageEvent.index)
                ShareEventPoster.postUserRefresh(mActivity, UserRefreshWrap(false, true))
                return
            }
            // A positive timestamp schedules a timeout with that value instead of refreshing now;
            // zero or a negative value refreshes the user at once.
            if (eventType == 1015) {
                if (messageEvent.timestamp > 0L) {
                    MessageScheduler.scheduleTimeout(handler, messageEvent.timestamp)
                    return
                }
                ShareEventPoster.postUserRefresh(mActivity, UserRefreshWrap(false, true))
                return
            }
            if (eventType == 7007) {
                ShareEventPoster.postUserRefresh(mActivity, UserRefreshWrap(false, true))
                return
            }
            // 7008 passes the handler, walkStatusVM and locationColControl to handleWalkRunning,
            // 7009 ends the walk with both walk controls, and 7010 refreshes the step count and
            // then the walk status.
            if (eventType == 7008) {
                WalkHostDispatcher.handleWalkRunning(mActivity, handler, walkStatusVM, locationColControl)
                return
            }
            if (eventType == 7009) {
                WalkHostDispatcher.endWalk(mActivity, hostShareVM, locationColControl, stepCountNewControl)
                return
            }
            if (eventType == 7010) {
                WalkHostDispatcher.refreshStepCount(mActivity, stepCountNewControl)
                WalkHostDispatcher.refreshWalkStatus(mActivity, hostShareVM, locationColControl)
            }
        }
    }


}
