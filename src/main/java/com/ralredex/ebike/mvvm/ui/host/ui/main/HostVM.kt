/*
 * HostVM turns screen requests into token-authenticated calls to ApiRepository and publishes each
 * outcome through its MutableResult fields. Every request goes through the base class's
 * launchRequest, and its response is unpacked by handleResponseData or handleResponse, each taking
 * a success lambda and a failure lambda. Several calls are guarded by an AtomicBoolean taken with
 * compareAndSet, so a repeat call is dropped while one is in flight. Every exit path clears that
 * lock again. A main-looper Handler, created by registerLifecycle and released on destroy or
 * clear, raises startTimeoutTip five seconds after scheduleTimeout unless cancelTimeout runs
 * first.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.AdInfo
import com.ralredex.ebike.bean.data.RegisterRewardBean
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.ThNewUserBindEmailTipBean
import com.ralredex.ebike.bean.data.TodayChallengeBean
import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.EndTripDetailParam
import com.ralredex.ebike.bean.data.parms.YuuParam
import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import config2.UserInfoCache
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Observes the owner's lifecycle only so that onDestroy can drop the handler and unregister
 * itself.
 */
class HostVM : BaseViewModel(), DefaultLifecycleObserver {
    /**
     * Stays null until registerLifecycle runs and again after release. Every use is null-safe, so
     * scheduling or cancelling before then does nothing.
     */
    private var handler: Handler? = null
    /**
     * The only message id this class posts. handleDelayedMessage ignores any other.
     */
    private val MSG = 0x09

    /**
     * Guards checkInitRegion and requestWithToken. It is released on the no-network early return
     * and in the success, failure and error callbacks.
     */
    val initRegionLock = AtomicBoolean(false)
    val tokenMissing = MutableResult<Boolean>()
    val startTimeoutTip = MutableResult<Boolean>()
    val userDepositGetCompleted = MutableResult<Boolean>()
    /**
     * Taken only in loadWithProgress. loadWithToken does not take it, but clears it on every
     * outcome.
     */
    val loadLock = AtomicBoolean(false)
    val userInfoLoaded = MutableResult<Boolean>()
    /**
     * The no-argument AtomicBoolean starts as false, like the other locks.
     */
    val acTipsLock = AtomicBoolean()
    val acTipsData2Ui = MutableResult<AcTipsBean>()
    val readAllCompleted = MutableResult<Boolean>()
    val specifiedTripInfo = MutableResult<SpecifiedTripInfo>()
    private val advertisementLock = AtomicBoolean(false)
    val advertisementData2Ui = MutableResult<AdInfo>()
    val registerRewardData2Ui = MutableResult<RegisterRewardBean>()
    val thNewUserBindEmailTip = MutableResult<ThNewUserBindEmailTipBean>()
    val todayChallengeDataData2Ui = MutableResult<TodayChallengeBean>()
    val reserveOrderLock = AtomicBoolean(false)
    val reserveOrderResult = MutableResult<Boolean>()
    val autoRefreshParamsLock = AtomicBoolean(false)
    val yuuBindLock = AtomicBoolean(false)
    val yuuBindResult = MutableResult<Boolean>()
    val yuuAuthInfoLock = AtomicBoolean(false)
    val errorInfo = MutableResult<String>()

    /**
     * The handler is bound to the main looper, so this sets startTimeoutTip on the main thread.
     */
    private fun handleDelayedMessage(msg: Message) {
        if (msg.what == MSG) {
            startTimeoutTip.value = true
        }
    }

    /**
     * Passing null removes every pending callback and message, so a queued timeout cannot fire
     * after release.
     */
    private fun releaseHandler() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun initHandler() {
        // Releasing first means a repeated registerLifecycle does not leave an older handler with
        // a pending message behind.
        releaseHandler()
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                handleDelayedMessage(msg)
            }
        }
    }

    /**
     * The lock is taken before the base condition is checked, so a failed check must reset it.
     * reserveOrderResult is set only on success, and failures leave it unchanged.
     */
    fun checkReserveOrder(param: BaseParam) {
        if (reserveOrderLock.compareAndSet(
                false, true
            )
        ) {
            if (!meetBaseCondition(param.netValid, param.loginToken)) {
                reserveOrderLock.set(false)
                return
            }
            val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
            launchRequest({
                val bean = ApiRepository.getReserveOrder(header)
                handleResponseData(
                    bean,
                    {
                        reserveOrderLock.set(false)
                        reserveOrderResult.value = true
                    },
                    {
                        reserveOrderLock.set(false)
                        false
                    }
                )
            }, {
                reserveOrderLock.set(false)
                true
            })
        }
    }

    /**
     * Any pending timeout is cancelled first, even when the method then returns early. Example: a
     * token "abc" with netValid false takes the lock, releases it and schedules the tip. The tip
     * appears five seconds later unless another call cancels it.
     */
    fun checkInitRegion(baseParam: BaseParam) {
        cancelTimeout()
        if (!baseParam.haveInitRegion) {
            return
        }
        val token = baseParam.loginToken ?: ""
        // A null loginToken became "" above, so this catches both null and empty tokens.
        if (TextUtils.isEmpty(token)) {
            tokenMissing.value = true
            return
        }
        if (initRegionLock.compareAndSet(
                false, true
            )
        ) {
            if (!baseParam.netValid) {
                initRegionLock.set(false)
                scheduleTimeout()
                return
            }
            requestWithToken(token)
        }
    }

    /**
     * This does not take initRegionLock itself. On success the lock is cleared and saveUserDeposit
     * hides the progress. Failure and error hide the progress and restart the five-second timeout.
     */
    fun requestWithToken(token: String) {
        showPb.value = ""
        val header = RequestHeaders.tokenHeader(token)
        launchRequest({
            val baseBean = ApiRepository.getUserDetail(header)
            handleResponseData(
                baseBean,
                { data ->
                    initRegionLock.set(false)
                    saveUserDeposit(data.data)
                },
                {
                    initRegionLock.set(false)
                    hidePb.value = true
                    scheduleTimeout()
                    false
                }
            )
        }, {
            initRegionLock.set(false)
            hidePb.value = true
            scheduleTimeout()
            true
        })
    }

    /**
     * Unlike checkReserveOrder, the base condition is checked before the lock, so a failed check
     * never touches yuuBindLock.
     */
    fun linkYuuTypeAPP(baseParam: YuuParam) {
        if (!meetBaseCondition(baseParam.netValid, baseParam.loginToken)) {
            return
        }
        if (!yuuBindLock.compareAndSet(
                false, true
            )
        ) {
            return
        }
        val header = RequestHeaders.tokenHeader(baseParam.loginToken ?: "")
        val body = RequestBodyBuilder.buildEmptyBody()
        showPb.value = ""
        launchRequest({
            val baseBean = ApiRepository.linkYuu(
                header,
                baseParam.yuuAuthCode ?: "",
                body
            )
            // handleResponse is used here because success needs no payload. It only releases the
            // lock and publishes true.
            handleResponse(
                baseBean,
                {
                    yuuBindLock.set(false)
                    hidePb.value = true
                    yuuBindResult.value = true
                },
                {
                    yuuBindLock.set(false)
                    hidePb.value = true
                    false
                }
            )
        }, {
            yuuBindLock.set(false)
            hidePb.value = true
            true
        })
    }

    /**
     * A null owner skips observer registration, but the handler is still created.
     */
    fun registerLifecycle(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(this)
        initHandler()
    }

    /**
     * Shared by requestWithToken and loadWithToken. It hides the progress, caches the deposit info
     * even when null, and then signals completion.
     */
    fun saveUserDeposit(loginInfo: UserInfoDeposit?) {
        hidePb.value = true
        UserInfoCache.getInstance().cacheUserInfoAndDeposit2(loginInfo)
        userDepositGetCompleted.value = true
    }

    /**
     * The lock is released before linkYuuTypeAPP is chained, and that call uses its own
     * yuuBindLock. Any status other than 2, including null data, starts linking. Example: status 1
     * links, and status 2 stops here.
     */
    fun getYuuInfo(baseParam: YuuParam) {
        if (!meetBaseCondition(baseParam.netValid, baseParam.loginToken)) {
            return
        }
        if (!yuuAuthInfoLock.compareAndSet(
                false, true
            )
        ) {
            return
        }
        val header = RequestHeaders.tokenHeader(baseParam.loginToken ?: "")
        showPb.value = ""
        launchRequest({
            val baseBean = ApiRepository.getYuuInfo(header)
            handleResponseData(
                baseBean,
                { data ->
                    hidePb.value = true
                    yuuAuthInfoLock.set(false)
                    // Not yet linked, so start the link flow
                    if (data.data?.status != 2) {
                        linkYuuTypeAPP(baseParam)
                    }
                },
                {
                    hidePb.value = true
                    yuuAuthInfoLock.set(false)
                    false
                }
            )
        }, {
            yuuAuthInfoLock.set(false)
            hidePb.value = true
            true
        })
    }

    /**
     * There is no lock and no progress indicator, so each call sends its own request. Only success
     * publishes readAllCompleted.
     */
    fun submitRequestBody(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        val header = RequestHeaders.tokenHeader(param.loginToken!!)
        val body = RequestBodyBuilder.buildEmptyBody()
        launchRequest({
            val bean = ApiRepository.readAllMessages(header, body)
            handleResponse(
                bean,
                {
                    readAllCompleted.value = true
                },
                {
                    false
                }
            )
        }, {
            true
        })
    }

    /**
     * Because && short-circuits, compareAndSet runs only after the region and base checks pass, so
     * a failed check never leaves loadLock held.
     */
    fun loadWithProgress(param: BaseParam) {
        if (param.haveInitRegion && meetBaseCondition(
                param.netValid, param.loginToken
            ) && loadLock.compareAndSet(
                false, true
            )
        ) {
            if (param.showPb) {
                showPb.value = ""
            }
            loadWithToken(RequestHeaders.tokenHeader(param.loginToken ?: ""))
        }
    }

    /**
     * Success publishes userDepositGetCompleted through saveUserDeposit first, then
     * userInfoLoaded.
     */
    fun loadWithToken(head: Map<String, Any>) {
        launchRequest({
            val baseBean = ApiRepository.getUserDetail(head)
            handleResponseData(
                baseBean,
                { data ->
                    loadLock.set(false)
                    saveUserDeposit(data.data)
                    userInfoLoaded.value = true
                },
                {
                    hidePb.value = true
                    loadLock.set(false)
                    false
                }
            )
        }, {
            hidePb.value = true
            loadLock.set(false)
            true
        })
    }

    fun cancelTimeout() {
        // Only MSG messages are removed, and the handler itself stays usable.
        handler?.removeMessages(MSG)
    }

    /**
     * There is no lock and no progress indicator. Failure and error leave thNewUserBindEmailTip
     * unchanged.
     */
    fun fetchTripData(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        launchRequest({
            val bean = ApiRepository.checkThUniLocation(header)
            handleResponseData(
                bean,
                { data ->
                    thNewUserBindEmailTip.value = data.data
                },
                {
                    false
                }
            )
        }, {
            true
        })
    }

    /**
     * The lock is attempted only after the base condition passes, so a rejected call never leaves
     * acTipsLock held.
     */
    fun requestHeadOnce(baseParam: BaseParam) {
        if (meetBaseCondition(baseParam.netValid, baseParam.loginToken) && acTipsLock.compareAndSet(
                false, true
            )
        ) {
            requestActivityTips(RequestHeaders.tokenHeader(baseParam.loginToken!!))
        }
    }

    /**
     * On failure acTipsData2Ui is set to null, so observers see the reset. A request error only
     * releases the lock and publishes nothing.
     */
    fun requestActivityTips(head: Map<String, Any>) {
        launchRequest({
            val baseBean = ApiRepository.getActivityTipsCount(head)
            handleResponseData(
                baseBean,
                { data ->
                    acTipsLock.set(false)
                    acTipsData2Ui.value = data.data
                },
                {
                    acTipsLock.set(false)
                    acTipsData2Ui.value = null
                    false
                }
            )
        }, {
            acTipsLock.set(false)
            true
        })
    }

    /**
     * There is no lock here, so repeated calls can each report a registration. The progress is
     * hidden on success, failure and error alike.
     */
    fun submitBody(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        showPb.value = ""
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildEmptyBody()
        launchRequest({
            val bean = ApiRepository.reportRegisterSuccess(header, body)
            handleResponseData(
                bean,
                { data ->
                    hidePb.value = true
                    registerRewardData2Ui.value = data.data
                },
                {
                    hidePb.value = true
                    false
                }
            )
        }, {
            hidePb.value = true
            true
        })
    }

    /**
     * Guarded by autoRefreshParamsLock, which every callback clears along with the progress.
     */
    fun fetchHeadConfig(param: BaseParam) {
        if (meetBaseCondition(param.netValid, param.loginToken) && autoRefreshParamsLock.compareAndSet(
                false, true
            )
        ) {
            val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
            showPb.value = ""
            launchRequest({
                val bean = ApiRepository.getTodayChallenge(header)
                handleResponseData(
                    bean,
                    { data ->
                        autoRefreshParamsLock.set(false)
                        hidePb.value = true
                        todayChallengeDataData2Ui.value = data.data
                    },
                    {
                        autoRefreshParamsLock.set(false)
                        hidePb.value = true
                        false
                    }
                )
            }, {
                autoRefreshParamsLock.set(false)
                hidePb.value = true
                true
            })
        }
    }

    /**
     * Shows the timeout tip after five seconds unless cancelled before.
     */
    fun scheduleTimeout() {
        // Dropping the queued message first restarts the countdown instead of stacking timeouts.
        // Example: calls at 0 s and 3 s produce one tip, at 8 s.
        handler?.removeMessages(MSG)
        handler?.sendEmptyMessageDelayed(
            MSG, 5 * 1000L
        )
    }

    override fun onCleared() {
        super.onCleared()
        // The handler is released here too, since the view model may be cleared without onDestroy
        // reaching it.
        releaseHandler()
    }

    /**
     * After this the handler is gone, so timeouts stay inert until registerLifecycle runs again.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        releaseHandler()
        owner.lifecycle.removeObserver(this)
    }

    /**
     * Only netValid is checked, not meetBaseCondition. Headers are built from authorization
     * together with loginToken, unlike the token-only headers elsewhere. The lock is taken first,
     * so the no-network return resets it.
     */
    fun requestBind(param: BaseParam) {
        if (advertisementLock.compareAndSet(
                false, true
            )
        ) {
            if (!param.netValid) {
                advertisementLock.set(false)
                return
            }
            val header = RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken)
            launchRequest({
                val bean = ApiRepository.getHomepageTip(header)
                handleResponseData(
                    bean,
                    { data ->
                        advertisementLock.set(false)
                        advertisementData2Ui.value = data.data
                    },
                    {
                        advertisementLock.set(false)
                        false
                    }
                )
            }, {
                advertisementLock.set(false)
                true
            })
        }
    }

    /**
     * A null tripId is sent as "". Failure publishes a null specifiedTripInfo, while a request
     * error only hides the progress.
     */
    fun requestEndTripDetail(baseParam: EndTripDetailParam) {
        if (!meetBaseCondition(baseParam.netValid, baseParam.loginToken)) {
            return
        }
        showPb.value = ""
        val header = RequestHeaders.tokenHeader(baseParam.loginToken!!)
        val body = ParamBuilder.tripParams(baseParam.tripId ?: "")
        launchRequest({
            val baseBean = ApiRepository.getTripWithLock(header, body)
            handleResponseData(
                baseBean,
                { data ->
                    hidePb.value = true
                    specifiedTripInfo.value = data.data
                },
                {
                    hidePb.value = true
                    specifiedTripInfo.value = null
                    false
                }
            )
        }, {
            hidePb.value = true
            true
        })
    }
}
