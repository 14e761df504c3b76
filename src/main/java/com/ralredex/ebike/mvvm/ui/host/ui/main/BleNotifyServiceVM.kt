/*
 * Sends lock, open and unlock-failure reports to the server and publishes the outcomes through the
 * MutableResult fields that observers watch. Each request kind has its own AtomicBoolean guard. A
 * second call while one is in flight returns at once, and the guard is cleared on success, on
 * server failure and on request error. When the network is flagged invalid or a request fails, a
 * delayed main-looper message later posts lockNotify or unlockNotify. bindLifecycle must run first
 * because it creates the handler; before then, and after onDestroy or onCleared, scheduling does
 * nothing.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.BleLockParam
import com.ralredex.ebike.bean.data.parms.BleUnlockFailParam
import com.ralredex.ebike.bean.data.parms.LockHaveOpenParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultVo
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import okhttp3.RequestBody
import java.util.concurrent.atomic.AtomicBoolean

class BleNotifyServiceVM : BaseViewModel(), DefaultLifecycleObserver {
    /**
     * Stays null until bindLifecycle. Every use goes through ?., so timeouts are silently skipped
     * while it is null.
     */
    private var handler:Handler?=null
    val lockNotify:MutableResult<Boolean> = MutableResult()
    val lockResult:MutableResult<Boolean> = MutableResult()
    val loginRequired:MutableResult<Boolean> = MutableResult()
    val unlockNotify:MutableResult<Boolean> = MutableResult()
    val resultVo:MutableResult<ResultVo> = MutableResult()
    val openResult:MutableResult<Boolean> = MutableResult()
    val errorMessage:MutableResult<String> = MutableResult()
    // Handler message ids for the delayed open/lock notifications
    private val unLockWhat = 46
    private val lockWhat = 47
    private val unlockFailRunning = AtomicBoolean(false)
    /**
     * Together with lastErrorCode, this is the last (unlock id, error code) pair reported, used to
     * drop repeats.
     */
    private var lastUnlockId = 0L
    private var lastErrorCode = 0
    private val lockRunning = AtomicBoolean(false)
    private val openRunning = AtomicBoolean(false)
    fun requestLock(param: BleLockParam) {
        // Atomically flips false to true, so only one lock request runs at a time; an overlapping
        // call returns without scheduling anything.
        if (!lockRunning.compareAndSet(false, true)) return
        // When offline, the guard is released and lockNotify is scheduled 2000 ms later instead of
        // contacting the server.
        if (!param.netValid) {
            clearLockRunning()
            scheduleLockTimeout()
            return
        }
        val head = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildBleLockBody(param)
        launchRequest(
            {
                val vo = ApiRepository.endBleTrip(head, body)
                handleResponse(
                    vo,
                    {
                        clearLockRunning()
                        // Cancels any pending lock notification, so lockNotify does not fire after
                        // lockResult has reported success.
                        cancelLockTimeout()
                        lockResult.value = true
                    },
                    {
                        clearLockRunning()
                        // Code 3 only surfaces the server message. Any other failure code falls
                        // back to the delayed lockNotify.
                        if (it.code == 3) {
                            errorMessage.value = it.msg ?: ""
                        } else {
                            scheduleLockTimeout()
                        }
                        true
                    }
                )
            },
            {
                clearLockRunning()
                scheduleLockTimeout()
                true
            }
        )
    }
    fun requestOpen(param: LockHaveOpenParam) {
        // Checked before taking the guard, so a missing token never leaves openRunning set.
        if (TextUtils.isEmpty(param.loginToken)) {
            loginRequired.value = true
            return
        }
        if (!openRunning.compareAndSet(false, true)) {
            return
        }
        if (!param.netValid) {
            scheduleOpenTimeout()
            openRunning.set(false)
            return
        }
        val head = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildLockOpenBody(param)
        sendOpenRequest(head, body)
    }
    /**
     * Public, so a caller can send a prebuilt body directly. It never sets openRunning itself; it
     * only clears it.
     */
    fun sendOpenRequest(head: Map<String, Any>, reqBody: RequestBody) {
        launchRequest(
            {
                val vo = ApiRepository.startBleTrip(head, reqBody)
                handleResponse(
                    vo,
                    {
                        openRunning.set(false)
                        openResult.value = true
                    },
                    {
                        openRunning.set(false)
                        // Unlike the lock path, a server failure here schedules no notification.
                        // Non-3 codes hand the whole ResultVo to observers.
                        if (it.code == 3) {
                            errorMessage.value = it.msg ?: ""
                        } else {
                            resultVo.value = it
                        }
                        true
                    }
                )
            },
            {
                // Only a request error, not a server failure, schedules the delayed unlockNotify.
                scheduleOpenTimeout()
                openRunning.set(false)
                true
            }
        )
    }
    fun reportUnlockFail(param: BleUnlockFailParam) {
        val baseResult = meetBaseCondition(param.netValid, param.loginToken)
        if (!baseResult) return
        val currentUnlockId = param.unLockId
        if (currentUnlockId <= 0L) return
        val currentErrorCode = param.errorCode
        // Skip reporting the same failure for the same unlock twice
        if (lastErrorCode == currentErrorCode && lastUnlockId == currentUnlockId) {
            return
        }
        lastErrorCode = currentErrorCode
        lastUnlockId = currentUnlockId
        if (!unlockFailRunning.compareAndSet(false, true)) {
            return
        }
        val head = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildBleUnlockFailBody(param)
        launchRequest(
            {
                val vo = ApiRepository.reportBleUnlockFail(head, body)
                handleResponse(
                    vo,
                    {
                        unlockFailRunning.set(false)
                    },
                    {
                        unlockFailRunning.set(false)
                        true
                    }
                )
            },
            {
                unlockFailRunning.set(false)
                true
            }
        )
    }
    private fun initHandler(){
        // Releasing first means a repeated bindLifecycle does not leave an old handler holding
        // pending messages.
        releaseHandler()
        handler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                handleNotify(msg)
            }
        }
    }
    /**
     * Runs on the main thread because the handler uses the main looper. Unknown message ids are
     * ignored.
     */
    private fun handleNotify(msg: Message) {
        when (msg.what) {
            unLockWhat -> {
                unlockNotify.value = true
            }

            lockWhat -> {
                lockNotify.value = true
            }
        }
    }

    private fun releaseHandler() {
        handler?.removeCallbacksAndMessages(null)
        handler = null
    }



    fun scheduleLockTimeout() {
        // Removing before sending restarts the window instead of stacking. Two failures 1 s apart
        // yield one lockNotify 2 s after the second.
        handler?.removeMessages(lockWhat)
        handler?.sendEmptyMessageDelayed(lockWhat, 2000L)
    }

    fun scheduleOpenTimeout() {
        handler?.removeMessages(unLockWhat)
        // Same restart rule as the lock timeout, with a 3000 ms window.
        handler?.sendEmptyMessageDelayed(unLockWhat, 3000L)
    }

    override fun onCleared() {
        super.onCleared()
        // Drops any pending notifications so none fire after the ViewModel is cleared.
        releaseHandler()
    }
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }
    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }
    /**
     * After this the handler is null and the observer is removed, so bindLifecycle must be called
     * again before timeouts work.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        releaseHandler()
        owner.lifecycle.removeObserver(this)
    }
    /**
     * With a null owner, the handler is still created but no lifecycle is observed, so onDestroy
     * never releases it; only onCleared does.
     */
    fun bindLifecycle(owner: LifecycleOwner?){
        owner?.lifecycle?.addObserver(this)
        initHandler()
    }
    fun cancelLockTimeout() {
        handler?.removeMessages(lockWhat)
    }

    fun clearLockRunning() {
        lockRunning.set(false)
    }
}
