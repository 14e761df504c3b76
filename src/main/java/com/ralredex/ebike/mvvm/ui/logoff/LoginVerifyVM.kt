/*
 * Verifies a saved login token by fetching the user's details, and retries every 5000 ms on
 * failure through a Handler on the main looper. bindLifecycle must run first, because the handler
 * exists only after it and every retry call does nothing while the handler is null. Each retry
 * only sets retryEvent; the Handler starts no request itself. On success the user info and deposit
 * are cached and finishEvent is set. requestLogoff separately calls replaceUser and publishes the
 * returned token in tokenResult, with an AtomicBoolean per flow so each flow runs at most one
 * request at a time.
 */
package com.ralredex.ebike.mvvm.ui.logoff

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import config2.UserInfoCache
import java.util.concurrent.atomic.AtomicBoolean

class LoginVerifyVM : BaseViewModel(), DefaultLifecycleObserver {
    /**
     * Set in bindLifecycle and cleared on destroy or onCleared.
     */
    private var handler: Handler? = null

    // Message id of the delayed retry posted to the handler
    private val messageWhat = 9

    /**
     * Set by the compareAndSet in verifyLogin and reset to false on every outcome, so a new call
     * is only refused while a request is running.
     */
    private val loginInProgress = AtomicBoolean(false)
    val retryEvent = MutableResult<Boolean?>()
    val finishEvent = MutableResult<Boolean?>()
    val tokenResult = MutableResult<UserToken?>()
    /**
     * Guard for requestLogoff, reset in its success, error and failure callbacks alike.
     */
    private val tokenRefreshing = AtomicBoolean(false)

    private fun initHandler() {
        // Releasing first drops pending retries on any earlier handler, so a second bindLifecycle
        // call does not leave two handlers posting retries.
        releaseHandler()
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                onRetryMessage(msg)
            }
        }
    }

    private fun requestTokenVerify(token: String) {
        showPb.value = ""
        val header = RequestHeaders.tokenHeader(token)
        launchRequest({
            val vo = ApiRepository.getUserDetail(header)
            // A response with null data is handled like a failure and retried, not treated as a
            // finished login.
            handleResponseData(vo,
                {
                    loginInProgress.set(false)
                    val info = it.data
                    if (info != null) {
                        cancelRetry()
                        saveDeposit(info)
                    } else {
                        scheduleRetry()
                    }
                },
                {
                    loginInProgress.set(false)
                    // Code 3 stops the retry loop
                    val retry = it.code != 3
                    if (retry) {
                        scheduleRetry()
                    } else {
                        hidePb.value = true
                    }
                    // Returns true exactly when a retry was scheduled, so code 3 yields false.
                    retry
                })
        }, {
            // A request that fails outright always schedules a retry.
            loginInProgress.set(false)
            scheduleRetry()
            true
        })
    }

    private fun onRetryMessage(msg: Message) {
        if (msg.what == messageWhat) {
            // Any other message id is ignored.
            retryEvent.setValue(true)
        }
    }

    private fun saveDeposit(bean: UserInfoDeposit) {
        hidePb.setValue(true)
        // The cache is written before finishEvent is set, so an observer reacting to it can
        // already read the cached data.
        UserInfoCache.getInstance().cacheUserInfoAndDeposit2(bean)
        finishEvent.setValue(true)
    }

    private fun releaseHandler() {
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    fun scheduleRetry() {
        // Removing first keeps at most one retry pending: calls at 0 s and 3 s give a single retry
        // at 8 s.
        handler?.removeMessages(messageWhat)
        handler?.sendEmptyMessageDelayed(messageWhat, 5000)
    }

    fun verifyLogin(param: BaseParam) {
        // Drops a pending retry so this call and a timed one cannot both start a request.
        cancelRetry()
        var loginToken = param.loginToken
        if (loginToken == null) {
            loginToken = ""
        }
        // An empty or null token returns without a request or a retry, which ends the retry loop.
        if (!TextUtils.isEmpty(loginToken) && loginInProgress.compareAndSet(false, true)) {
            // A null netValid counts as offline: the guard is released and a retry is scheduled
            // without calling the server.
            if (param.netValid != true) {
                loginInProgress.set(false)
                scheduleRetry()
                return
            }
            requestTokenVerify(loginToken)
        }
    }


    fun bindLifecycle(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(this)
        initHandler()
    }

    override fun onCleared() {
        super.onCleared()
        releaseHandler()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * Removes all pending retry messages so none is delivered after the owner is destroyed.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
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

    fun cancelRetry() {
        handler?.removeMessages(messageWhat)
    }

    fun requestLogoff(param: BaseParam) {
        if (!meetBaseCondition(param.netValid, param.loginToken))
            return
        // A second call while a request is running returns before the progress indicator is shown.
        if (!tokenRefreshing.compareAndSet(false, true))
            return
        showPb.value = ""
        val header = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val emptyBody = RequestBodyBuilder.buildEmptyBody()
        launchRequest({
            val vo = ApiRepository.replaceUser(header, emptyBody)
            handleResponseData(vo,
                {
                    tokenRefreshing.set(false)
                    hidePb.setValue(true)
                    val info = it.data
                    if (info != null) {
                        // When data is null, only the progress indicator is hidden and tokenResult
                        // keeps its old value.
                        tokenResult.value = info
                    }
                },
                {
                    tokenRefreshing.set(false)
                    hidePb.setValue(true)
                    // Both failure paths return false, unlike the verification flow.
                    false
                })
        }, {
            tokenRefreshing.set(false)
            hidePb.setValue(true)
            false
        })
    }
}
