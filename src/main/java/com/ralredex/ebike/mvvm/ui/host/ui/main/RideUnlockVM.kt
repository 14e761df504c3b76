/*
 * Runs the scooter unlock flow. Each public action checks network and token, calls ApiRepository
 * to open a lock, close a trip, fetch a trip or report a first scan, and turns the result code
 * into a value on one of many MutableResult fields that the screen reads through getters. A
 * main-looper Handler built in bindLifecycle carries two delayed messages: a 10-second unlock
 * timeout that sets timeoutSignal, and a 2-second trip poll that calls handleRetry. bindLifecycle
 * must run first, because the schedule and cancel calls do nothing while the handler is null.
 * onDestroy and onCleared drop the handler along with its pending messages.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import app.navigation.PartnerSession
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.ActiveTripInfo
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.UnLockIdInfo
import com.ralredex.ebike.bean.data.omise.UnLockParam
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.FirstScanScooterParam
import com.ralredex.ebike.bean.data.parms.RidingDetailParam
import com.ralredex.ebike.bean.data.parms.TripDetailParam
import com.ralredex.ebike.bean.data.temp.ActiveTripFailWrap
import com.ralredex.ebike.bean.data.temp.BalanceNotEnoughWrap
import com.ralredex.ebike.bean.data.temp.BeBannedWrap
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import java.util.concurrent.atomic.AtomicBoolean

class RideUnlockVM : BaseViewModel(), DefaultLifecycleObserver {
    /**
     * Starts at 1 and is reset to 1 by bindLifecycle and resetRetryCount. handleRetry moves it
     * 1→2, 2→3 and 3→4, posting retrySignal each time. At 4 the check > 3 holds, so the fourth
     * call posts failure -1001 instead.
     */
    private var retryCount = 1
    /**
     * Null until bindLifecycle and again after releaseHandler; every use goes through ?., so
     * scheduling on a null handler is silently skipped.
     */
    private var handler: Handler? = null

    /**
     * These two numbers are only the Message.what codes that tell the timeout message apart from
     * the poll message.
     */
    companion object {
        private const val TIMEOUT_T2 = 31
        private const val POLLING_GET_TRIP_T1 = 54
    }

    private val invalidParamSignal = MutableResult<Boolean>()
    private val loading = MutableResult<Boolean>() //解锁接口调用中
    private val unlockLoading = MutableResult<Boolean>() //调用解锁中
    private val unlockResult = MutableResult<ResultVo>()//由于其他错误码导致的解锁错误
    private val errorMessage = MutableResult<String>()//特殊错误码导致的解锁错误
    private val balanceNotEnough =
        MutableResult<BalanceNotEnoughWrap>()//balance. Error code: 3001 余额不足
    private val tripLocked = MutableResult<Boolean>() //trip locked - pending payment 被锁
    private val beBanned = MutableResult<BeBannedWrap>() //be banned 被锁
    private val needVerify = MutableResult<Boolean>() //need verify 需要实名
    private val tripEnded = MutableResult<Boolean>()   //trip ended 行程结束
    private val checkingSpecifiedTrip = MutableResult<Boolean>()
    private val unlockId = MutableResult<Long>() //解锁成功，unlockId
    private val unlockedSignal = MutableResult<Boolean>()//强制变更为已解锁
    private val activeTripFail = MutableResult<ActiveTripFailWrap>()//获取未完成行程失败 (错误码，错误描述，是否允许重试)
    private val retrySignal = MutableResult<Boolean>()//重试信号
    /**
     * Receives the id of the unfinished trip that queryActiveTrip finds.
     */
    private val unlockIdTrigger = MutableResult<Long>()
    /**
     * Allows only one checkRideStatus request at a time; every path after the compareAndSet sets
     * it back to false.
     */
    private val requestInFlight = AtomicBoolean(false)

    private val timeoutSignal = MutableResult<Boolean>()
    private val specifiedTrip = MutableResult<SpecifiedTripInfo>()
    private val tripLoading = MutableResult<Boolean>()
    private val unlockRetrySignal = MutableResult<Boolean>() //需要進入解鎖重試狀態信號
    private val retryErrorMessage = MutableResult<String>()
    private val alertSignal = MutableResult<Boolean>()
    private val cancelSignal = MutableResult<Boolean>()
    private val tripClosedSignal = MutableResult<Boolean>()

    private val pollTripWhat = POLLING_GET_TRIP_T1
    private val timeoutWhat = TIMEOUT_T2

    private fun releaseHandler() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    private fun initHandler() {
        // Clearing first discards messages queued on an earlier handler, so a second bindLifecycle
        // does not leave an old handler firing.
        releaseHandler()
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                handleTimeoutMessage(msg)
            }
        }
    }

    private fun handleTimeoutMessage(msg: Message) {
        when (msg.what) {
            // A poll tick goes through handleRetry, which either posts retrySignal or, once the
            // limit is passed, posts activeTripFail.
            pollTripWhat -> handleRetry()
            timeoutWhat -> timeoutSignal.value = true
        }
    }

    fun getTimeoutSignal(): MutableResult<Boolean> {
        return timeoutSignal
    }


    /**
     * 获取指定行程信息
     */
    fun checkRideStatus(bean: RidingDetailParam) {
        // With no network the request is skipped but the timeout is still armed, so timeoutSignal
        // fires after 10 seconds unless it is cancelled.
        if (!bean.netValid) {
            scheduleUnlockTimeout()
            return
        }
        // compareAndSet fails while a check is already running, so the duplicate call returns
        // without touching the timer.
        if (!requestInFlight.compareAndSet(false, true)) {
            return
        }
        val token = if (TextUtils.isEmpty(bean.loginToken)) {
            // An empty login token posts an empty errorMessage and releases the guard before
            // returning.
            errorMessage.value = ""
            requestInFlight.set(false)
            return
        } else {
            RequestHeaders.tokenHeader(bean.loginToken.orEmpty())
        }
        val params = ParamBuilder.ridingDetailParams(bean)
        launchRequest({
            val bean = ApiRepository.getTripWithLock(token, params)
            handleResponseData(bean, {
                requestInFlight.set(false)
                // A success without SpecifiedTripInfo data re-arms the timeout instead of
                // reporting an error; only real data cancels the timeout.
                val data = it.data as? SpecifiedTripInfo
                if (data != null) {
                    cancelUnlockTimeout() //取消计时器
                    specifiedTrip.value = data
                } else {
                    scheduleUnlockTimeout()
                }
            }, {
                requestInFlight.set(false)
                // Code 3 surfaces the server message; any other failed code restarts the 10-second
                // timeout.
                if (it.code == 3) {
                    errorMessage.value = it.msg.orEmpty()
                } else {
                    scheduleUnlockTimeout()
                }
                true
            })
        }, {
            // A thrown failure also restarts the timeout, so transport errors and empty results
            // end the same way.
            requestInFlight.set(false)
            scheduleUnlockTimeout()
            true
        })
    }

    /**
     * Removing before sending keeps at most one timeout queued, so each call restarts the full 10
     * * 1000 ms window rather than adding another.
     */
    fun scheduleUnlockTimeout() {
        handler?.removeMessages(timeoutWhat)
        handler?.sendEmptyMessageDelayed(timeoutWhat, 10 * 1000.toLong())
    }

    fun getErrorMessage(): MutableResult<String> {
        return errorMessage
    }

    /**
     * Exposes tripLoading, the flag that sendTripDetail sets; checkingSpecifiedTrip is exposed by
     * getSpecifiedTripSignal instead.
     */
    fun getCheckingSpecifiedTrip(): MutableResult<Boolean> {
        return tripLoading
    }

    fun getLoading(): MutableResult<Boolean> {
        return loading
    }

    fun getTripLocked(): MutableResult<Boolean> {
        return tripLocked
    }

    fun getRetryErrorMessage(): MutableResult<String> {
        return retryErrorMessage
    }

    fun getBeBanned(): MutableResult<BeBannedWrap> {
        return beBanned
    }

    fun unlockScooter(bean: UnLockParam) {
        //只有满足：
        // 无网络 / token非法 / 参数非法，给invalidParamSignal赋值为true
        if (!meetBaseCondition(bean.netValid, bean.loginToken)) {
            invalidParamSignal.value = true
            return
        }
        // Both flags are set before the request starts.
        loading.value = true
        val token = RequestHeaders.tokenHeader(bean.loginToken ?: "")
        val body = RequestBodyBuilder.buildUnLockBody(bean)
        unlockLoading.value = true
        launchRequest({
            val result = ApiRepository.openLock(token, body)
            handleResponseData(result, {
                val data = it.data as? UnLockIdInfo
                // A missing unlockId becomes -1, and postUnlockId passes that value on unchanged
                // for type 1.
                postUnlockId(data?.unlockId ?: -1L, bean.type)
            }, {
                // 2003 asks the screen to check the current trip, and 2013 is handled like a
                // success using the id in the error payload. For 3016, 2021, 3001 and any unlisted
                // code other than 3, invalidParamSignal is raised alongside the specific result.
                if (it.code == 2003) {
                    checkingSpecifiedTrip.value = true
                } else if (it.code == 2013) {
                    postUnlockId((it.data as? UnLockIdInfo)?.unlockId ?: -1L, bean.type)
                } else if (it.code == 2018) {
                    needVerify.value = true
                } else if (it.code == 2106) {
                    tripEnded.value = true
                } else if (it.code == 3016) {//be banned 被锁
                    invalidParamSignal.value = true
                    beBanned.value = BeBannedWrap(it.msg, true)
                } else if (it.code == 2021) {//trip locked - pending payment 被锁
                    invalidParamSignal.value = true
                    tripLocked.value = true
                    unlockResult.value = ResultVo().apply {
                        code = it.code
                        msg = it.msg
                    }
                } else if (it.code == 3001) { //余额不足
                    invalidParamSignal.value = true
                    postBalanceResult(it)
                } else {
                    if (it.code == 3) {
                        errorMessage.value = it.msg.orEmpty()
                    } else {
                        invalidParamSignal.value = true
                        unlockResult.value = ResultVo().apply {
                            code = it.code
                            msg = it.msg
                        }
                    }

                }
                true
            })
        }, {
            // Any thrown failure of the open-lock call ends only in invalidParamSignal.
            invalidParamSignal.value = true
            true
        })
    }

    fun handleRetry() {
        if (retryCount > 3) {
            activeTripFail.value = ActiveTripFailWrap(-1001, "", true)
        } else {
            retryCount++
            retrySignal.value = true
        }
    }

    /**
     * The first flag in the wrapper marks the low balance. The second flag tells whether
     * minRechargeBalance and minLimitBalance come with it, which holds only when the response data
     * is not null.
     */
    private fun postBalanceResult(bean: ResultDataVo<UnLockIdInfo>) {
        val data = bean.data
        if (data != null) { //余额不足 且携带有补充信息 minRechargeBalance/minLimitBalance
            //布尔1 表示余额不足
            //布尔2 表示有无后续信息 minRechargeBalance/minLimitBalance
            balanceNotEnough.value = BalanceNotEnoughWrap(
                bean.msg.orEmpty(),
                true,
                true,
                data.minRechargeBalance,
                data.minLimitBalance
            )
        } else {
            //余额不足 且不携带补充信息
            balanceNotEnough.value = BalanceNotEnoughWrap(bean.msg.orEmpty(), true, false)
        }
    }

    /**
     * Registering as an observer lets onDestroy release the handler later. A fresh handler is then
     * built, and any earlier one is cleared.
     */
    fun bindLifecycle(lifecycleOwner: LifecycleOwner?) {
        retryCount = 1
        lifecycleOwner?.lifecycle?.addObserver(this)
        initHandler()
    }

    /**
     * Only type 1 receives the id; any other type gets unlockedSignal instead, whatever the id is,
     * even -1.
     */
    private fun postUnlockId(id: Long, type: Int) {
        if (type == 1) {
            unlockId.value = id
        } else {
            unlockedSignal.value = true
        }
    }


    /**
     * 取消超时计时器
     */
    fun cancelUnlockTimeout() {
        // Stops only the pending timeout; a queued trip poll keeps running.
        handler?.removeMessages(timeoutWhat)
    }


    /**
     * 关闭轮询计时器
     */
    fun cancelTripPoll() {
        handler?.removeMessages(pollTripWhat)
    }

    fun resetRetryCount() {
        // The pending poll is also removed, so an old tick cannot consume the freshly reset count.
        retryCount = 1
        cancelTripPoll()
    }

    /**
     * Sends the trip detail through closeLock. Inputs that fail meetBaseCondition return quietly
     * without any signal.
     */
    fun sendTripDetail(bean: TripDetailParam) {
        if (!meetBaseCondition(bean.netValid, bean.loginToken)) {
            return
        }
        tripLoading.value = true
        val token = RequestHeaders.tokenHeader(bean.loginToken ?: "")
        val body = RequestBodyBuilder.buildTripDetailBody(bean)
        launchRequest({
            val result = ApiRepository.closeLock(token, body)
            handleResponse(result, {
                // On success the response msg is posted to retryErrorMessage; no other signal is
                // set.
                retryErrorMessage.value = result.msg.orEmpty()
            }, {
                // Every branch except code 3 and 2017 also posts unlockRetrySignal, as does a
                // thrown failure, so the screen enters its retry state. 2017 posts only
                // cancelSignal.
                if (it.code == 3) {
                    errorMessage.value = it.msg.orEmpty()
                } else if (it.code == 2009) {
                    alertSignal.value = true
                    unlockRetrySignal.value = true
                } else if (it.code == 2017) {
                    cancelSignal.value = true
                } else if (it.code == 2026) {
                    tripClosedSignal.value = true
                    unlockRetrySignal.value = true
                } else {
                    unlockResult.value = ResultVo().apply {
                        code = it.code
                        msg = it.msg
                    }
                    unlockRetrySignal.value = true
                }
                true
            })
        }, {
            unlockRetrySignal.value = true
            true
        })
    }

    fun scheduleTripPoll() {
        // Like the timeout, this restarts a single pending 2-second tick rather than stacking
        // ticks.
        handler?.removeMessages(pollTripWhat)
        handler?.sendEmptyMessageDelayed(pollTripWhat, 2 * 1000L)
    }

    /**
     * Reports a first scan when the inputs are valid and tid is not empty; both the response and
     * any failure are ignored.
     */
    fun startFirstScan(scanScooterParam: FirstScanScooterParam) {
        if (!meetBaseCondition(
                scanScooterParam.netValid,
                scanScooterParam.loginToken
            ) || TextUtils.isEmpty(scanScooterParam.tid)
        ) {
            return
        }
        val token = RequestHeaders.tokenHeader(scanScooterParam.loginToken ?: "")
        val body = RequestBodyBuilder.buildTidBody(scanScooterParam.tid ?: "")
        launchRequest({
            val result = ApiRepository.reportFirstScanEBike(token, body)
            handleResponse(result, {}, { true })
        }, { true })
    }

    /**
     * Same guard and body as startFirstScan, but sent to reportFirstScanScooter.
     */
    fun checkFirstScan(scanScooterParam: FirstScanScooterParam) {
        if (!meetBaseCondition(
                scanScooterParam.netValid,
                scanScooterParam.loginToken
            ) || TextUtils.isEmpty(scanScooterParam.tid)
        ) {
            return
        }
        val token = RequestHeaders.tokenHeader(scanScooterParam.loginToken ?: "")
        val body = RequestBodyBuilder.buildTidBody(scanScooterParam.tid ?: "")
        launchRequest({
            val result = ApiRepository.reportFirstScanScooter(token, body)
            handleResponse(result, {}, { true })
        }, { true })
    }

    fun queryActiveTrip(bean: BaseParam) {
        // Local failures use their own codes: -1000 when there is no network and 3 when the token
        // is empty, each with an empty message and the retry flag set.
        if (!bean.netValid) {
            activeTripFail.value = ActiveTripFailWrap(-1000, "", true)
            return
        }
        if (TextUtils.isEmpty(bean.loginToken)) {
            activeTripFail.value = ActiveTripFailWrap(3, "", true)
            return
        }
        // Any queued poll is cancelled so that a poll and a direct query do not both lead to a
        // retry.
        cancelTripPoll()
        val token = RequestHeaders.tokenHeader(bean.loginToken ?: "")
        launchRequest({
            val tripBean = ApiRepository.getUnfinishedTrip(token)
            handleResponseData(tripBean, {
                // A found trip clears PartnerSession and posts its id. A success without
                // ActiveTripInfo becomes failure -100.
                PartnerSession.getInstance().clear()
                val data = it.data as? ActiveTripInfo
                if (data != null) {
                    unlockIdTrigger.value = data.id
                } else {
                    activeTripFail.value = ActiveTripFailWrap(-100, "", true)
                }
            }, {
                if (it.code == 3) {
                    errorMessage.value = it.msg.orEmpty()
                } else if (it.code == 2006) {
                    scheduleTripPoll()
                } else {
                    activeTripFail.value = ActiveTripFailWrap(it.code, it.msg, true)
                }
                true
            })
        }, {
            // A thrown failure reuses -100 but carries the exception's message.
            activeTripFail.value = ActiveTripFailWrap(-100, it.message, true)
            true
        })
    }

    fun getBalanceNotEnough(): MutableResult<BalanceNotEnoughWrap> {
        return balanceNotEnough
    }

    fun getUnlockedSignal(): MutableResult<Boolean> {
        return unlockedSignal
    }

    fun getAlertSignal(): MutableResult<Boolean> {
        return alertSignal
    }

    fun getUnlockResult(): MutableResult<ResultVo> {
        return unlockResult
    }

    fun getTripEnded(): MutableResult<Boolean> {
        return tripEnded
    }

    fun getActiveTripFail(): MutableResult<ActiveTripFailWrap> {
        return activeTripFail
    }


    override fun onCleared() {
        super.onCleared()
        // Also releases the handler here, in case the view model is cleared without onDestroy
        // having run on its owner.
        releaseHandler()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Dropping the handler cancels both timers. Removing the observer stops the owner's
        // lifecycle from calling back into this instance.
        releaseHandler()
        owner.lifecycle.removeObserver(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    fun getUnlockIdTrigger(): MutableResult<Long> {
        return unlockIdTrigger
    }

    fun getCancelSignal(): MutableResult<Boolean> {
        return cancelSignal
    }

    fun getUnlockId(): MutableResult<Long> {
        return unlockId
    }

    fun getInvalidParamSignal(): MutableResult<Boolean> {
        return invalidParamSignal
    }

    fun getNeedVerify(): MutableResult<Boolean> {
        return needVerify
    }

    fun getTripClosedSignal(): MutableResult<Boolean> {
        return tripClosedSignal
    }

    fun getUnlockRetrySignal(): MutableResult<Boolean> {
        return unlockRetrySignal
    }

    fun getSpecifiedTrip(): MutableResult<SpecifiedTripInfo> {
        return specifiedTrip
    }

    fun getSpecifiedTripSignal(): MutableResult<Boolean> {
        return checkingSpecifiedTrip
    }

    fun getUnlockLoading(): MutableResult<Boolean> {
        return unlockLoading
    }

    fun getRetrySignal(): MutableResult<Boolean> {
        return retrySignal
    }

}
