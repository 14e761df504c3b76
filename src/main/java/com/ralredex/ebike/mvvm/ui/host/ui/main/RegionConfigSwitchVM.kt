/*
 * Drives region switching, app-config loading, icon list download and push-token upload for a
 * screen, and reports each outcome through MutableResult fields the UI observes. Network calls go
 * through launchRequest and handleResponseData from the base class. AtomicBoolean flags keep at
 * most one app-config request, one login request and one push-token request in flight at a time. A
 * main-looper Handler delays two outcomes: a pending auth name is emitted 3 s after a failed
 * switch, and regionSwitched fires 5 s after a failed config load. bindLifecycle must be called
 * first, because delayed posting and cancelling do nothing until it creates the Handler; onDestroy
 * and onCleared drop it again.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.AppConfig
import com.ralredex.ebike.bean.data.FcmInfo
import com.ralredex.ebike.bean.data.UserToken
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.FcmParam
import com.ralredex.ebike.bean.data.parms.IconJsonParam
import com.ralredex.ebike.bean.data.parms.RegionParam
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository

import app.common.CityConfig
import app.common.UserSession
import app.config.AppConfigStore
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import app.util5.AppHelper

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.RequestBody
import okhttp3.ResponseBody

/**
 * 区域切换、配置加载及 FCM 上传。
 */
class RegionConfigSwitchVM : BaseViewModel(), DefaultLifecycleObserver {

    /**
     * Message codes for the delayed Handler events: MSG_TIMEOUT ends in regionSwitched and
     * MSG_AUTH_NAME ends in authNameResult.
     */
    private val MSG_TIMEOUT: Int = 4
    private val MSG_AUTH_NAME: Int = 5
    /**
     * Null until bindLifecycle runs and again after releaseHandler; every use goes through ?., so
     * calls made while it is null are skipped without effect.
     */
    private var uiHandler: Handler? = null
    val authNameResult = MutableResult<String>()
    val authNameError = MutableResult<String>()
    val authRequired = MutableResult<Boolean>()
    val userToken = MutableResult<UserToken>()
    /**
     * Set by loadAppConfigOnce and cleared on every outcome of loadAppConfig, so a second call
     * during a fetch is dropped.
     */
    private val appConfigLoading = AtomicBoolean(false)
    val configSaved = MutableResult<Boolean>()
    val regionSwitched = MutableResult<Boolean>()
    private val loginLoading = AtomicBoolean(false)

    val configUpdated = MutableResult<Boolean>()
    val loadFailed = MutableResult<Boolean>()
    val fcmInfo = MutableResult<FcmInfo>()
    /**
     * Not cleared after a successful upload, so later uploadFcmToken calls are skipped until a
     * failure or a successful switchRegion resets it.
     */
    val fcmLoading = AtomicBoolean(false)

    val regionsLoaded = MutableResult<Boolean>()


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    /**
     * 每次界面可见的时候执行
     */
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    /**
     * 每次界面不可见的时候执行
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }


    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }


    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Pending delayed messages are removed here so they cannot fire after the owner is
        // destroyed.
        releaseHandler()
        owner.lifecycle.removeObserver(this)
    }

    /**
     * VM生命周期结束
     */
    override fun onCleared() {
        super.onCleared()
        releaseHandler()
    }

    private fun releaseHandler() {
        uiHandler?.removeCallbacksAndMessages(null)
        uiHandler = null
    }

    /**
     * Runs on the main looper through the Handler callback, so the MutableResult values are set on
     * the main thread.
     */
    private fun dispatchMessage(msg: Message) {
        if (msg.what == MSG_AUTH_NAME) {
            val auth = msg.obj as? String
            authNameResult.value = auth ?: ""
        } else if (msg.what == MSG_TIMEOUT) {
            regionSwitched.value = true
        }
    }

    private fun initUiHandler() {
        // Releasing first drops the messages and Handler of an earlier bind, so binding twice
        // leaves no old Handler with pending events.
        releaseHandler()
        val callback = Handler.Callback {
            dispatchMessage(it)
            // Returning false lets Handler.handleMessage run as well; the plain Handler created
            // here does nothing there.
            false
        }
        uiHandler = Handler(Looper.getMainLooper(), callback)
    }

    /**
     * 绑定生命周期
     */
    fun bindLifecycle(owner: LifecycleOwner?) {
        owner?.lifecycle?.addObserver(this)
        initUiHandler()
    }

    fun postAuthName(authName: String?) {
        uiHandler?.let {
            // Only the latest auth name is kept: a new post within 3 s replaces the pending one,
            // so posts at 0 s and 2 s give one emission at 5 s.
            it.removeMessages(MSG_AUTH_NAME)
            val message = it.obtainMessage()
            message.what = MSG_AUTH_NAME
            message.obj = authName
            it.sendMessageDelayed(message, 3000)
        }
    }

    fun scheduleTimeout() {
        uiHandler?.removeMessages(MSG_TIMEOUT)
        // Uses the same replace-pending pattern: regionSwitched fires 5 s after the last schedule
        // unless cancelTimeout runs first.
        uiHandler?.sendEmptyMessageDelayed(MSG_TIMEOUT, 5000)
    }

    private fun applyAppConfig(bean: AppConfig, authName: String?) {
        hidePb.value = true
        CityConfig.getInstance().setRegion(authName)
        // A region without a strategy (saveAppTypeTag throws before changing anything) keeps the current one.
        runCatching { RegionConfigManager.getInstance().saveAppTypeTag(authName) }
        AppConfigStore.getInstance().applyConfig(bean)
        configSaved.value = true
    }

    private fun loadAppConfig(param: BaseParam) {
        // Clears a timeout left by an earlier failed attempt, so only this attempt's outcome
        // decides whether regionSwitched fires.
        cancelTimeout()
        if (!meetBaseConditionAuth(param.netValid, param.authorization)) {
            // The flag must be released here because loadAppConfigOnce set it; otherwise every
            // later call would be ignored.
            appConfigLoading.set(false)
            scheduleTimeout()
            return
        }
        if (param.showPb) {
            showPb.value = ""
        }
        val head: Map<String, Any> =
            RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken)
        // Every failure path (null data, error response or exception) resets the flag and
        // schedules the 5 s timeout; only a non-null config cancels the timeout and is applied.
        launchRequest(
            tryBlock = {
                val response = ApiRepository.getAppConfig(head)
                handleResponseData(response, { response1 ->
                    appConfigLoading.set(false)
                    val appConfig = response1.data
                    if (null != appConfig) {
                        cancelTimeout()
                        applyAppConfig(appConfig, param.authName)
                    } else {
                        scheduleTimeout()
                    }
                }, { message ->
                    appConfigLoading.set(false)
                    scheduleTimeout()
                    true
                })
            }, catchBlock = {
                appConfigLoading.set(false)
                scheduleTimeout()
                true
            }
        )
    }

    /**
     * 防重复拉取配置。
     */
    fun loadAppConfigOnce(param: BaseParam) {
        // compareAndSet checks and sets the flag in one step, so two quick calls start only one
        // fetch.
        if (appConfigLoading.compareAndSet(false, true)) {
            loadAppConfig(param)
        }
    }

    /**
     * 拉取 app 配置
     */
    fun requestLogin(param: BaseParam) {
        // Unlike loadAppConfig, this precondition failure reports loadFailed at once, even while a
        // request is already running.
        if (!meetBaseConditionAuth(param.netValid, param.authorization)) {
            loadFailed.value = true
            return
        }

        // A call made while loginLoading is true is dropped and emits no result.
        if (loginLoading.compareAndSet(false, true)) {
            val head: Map<String, Any> =
                RequestHeaders.buildHeadersAsObjects(param.authorization, param.loginToken)
            launchRequest(
                tryBlock = {
                    val response = ApiRepository.getAppConfig(head)
                    handleResponseData(response, { resp ->
                        if (resp.data != null) {
                            // Only stores the config; unlike applyAppConfig, it does not change
                            // the region or the app type tag.
                            AppConfigStore.getInstance().applyConfig(resp.data)
                            configUpdated.value = true
                        } else {
                            loadFailed.value = true
                        }
                        loginLoading.set(false)
                    }, { message ->
                        loadFailed.value = true
                        loginLoading.set(false)
                        true
                    })
                }, catchBlock = {
                    loadFailed.value = true
                    loginLoading.set(false)
                    true
                }
            )
        }
    }

    fun cancelTimeout() {
        uiHandler?.removeMessages(MSG_TIMEOUT)
    }

    fun cancelAuthNameMessage() {
        uiHandler?.removeMessages(MSG_AUTH_NAME)
    }

    /**
     * 切换地区
     */
    fun switchRegion(param: RegionParam) {
        //取消authName的消息
        cancelAuthNameMessage()
        // When offline, the name is emitted through authNameResult after 3 s rather than through
        // authNameError.
        if (!param.netValid) {
            postAuthName(param.authName ?: "")
            return
        }
        // A missing token reports the name through authNameError immediately, and no request is
        // made.
        if (TextUtils.isEmpty(param.loginToken)) {
            authNameError.value = param.authName ?: ""
            return
        }
        val head: Map<String, Any> = RequestHeaders.tokenHeader(param.loginToken ?: "")
        val body = RequestBodyBuilder.buildRegionBody(param)
        showPb.value = ""
        launchRequest(
            tryBlock = {
                val response = ApiRepository.switchPartner(head, body)
                handleResponseData(response, { response1 ->
                    if (response1.data != null) {
                        // Cancels a message posted by an earlier failure so that it does not emit
                        // after this success.
                        cancelAuthNameMessage()
                        hidePb.value = true
                        // Resets the push-token guard so uploadFcmToken can send again with the
                        // new token.
                        fcmLoading.set(false)
                        UserSession.getInstance().saveToken(response1.data)
                        userToken.value = response1.data
                    } else {
                        postAuthName(param.authName ?: "")
                    }
                }, { response2 ->
                    if (response2.code == 2023) {
                        authRequired.value = true
                    } else if (response2.code == 3) {
                        authNameError.value = param.authName ?: ""
                    } else {
                        postAuthName(param.authName ?: "")
                    }
                    true
                })
            }, catchBlock = {
                postAuthName(param.authName ?: "")
                true
            }
        )
    }

    /**
     * 下载图标 json 并解析保存
     */
    fun uploadIconJson(param: IconJsonParam) {
        val url = param.iconJson ?: ""
        // Nothing is requested when the URL is null or empty or the network is unavailable.
        if (!TextUtils.isEmpty(url) && param.netValid) {
            launchRequest(
                tryBlock = {
                    val response = ApiRepository.downloadUrl(url)
                    handleResponseBody(response) { body ->
                        val json = readResponseBody(body)
                        val names = parseRegionNames(json)
                        // An empty name list leaves iconList and iconMap unchanged and emits no
                        // regionsLoaded; a null map keeps the previous iconMap.
                        if (names.isNotEmpty()) {
                            AppConfigStore.getInstance().iconList = names
                            regionsLoaded.value = true
                            parseRegionMap(json)?.let {
                                AppConfigStore.getInstance().iconMap = it
                            }
                        }
                    }
                }
            )
        }
    }

    /**
     * 上传 FCM 推送 token。
     */
    fun uploadFcmToken(param: FcmParam) {
        if (!(meetBaseCondition(param.netValid, param.loginToken))) return

        // The upload goes ahead when at least one of fcmToken and endpointArn is non-empty.
        if (TextUtils.isEmpty(param.fcmToken) && TextUtils.isEmpty(param.endpointArn)) return
        val reqBody =
            RequestBodyBuilder.buildPushTokenBody(param.fcmToken, param.endpointArn)
        // The body and header are built before the guard, so they are discarded when an upload is
        // already in progress.
        val head = RequestHeaders.tokenHeader(param.loginToken!!)
        if (fcmLoading.compareAndSet(false, true)) {
            sendFcmToken(reqBody, head)
        }
    }

    /**
     * 上传fcmToken
     */
    private fun sendFcmToken(reqBody: RequestBody, head: Map<String, Any>) {
        launchRequest(
            tryBlock = {
                val response = ApiRepository.uploadPushToken(head, reqBody)
                handleResponseData(response, { response1 ->
                    if (null != response1.data) {
                        // The flag stays set after this success; the fcmLoading field comment
                        // covers what clears it.
                        fcmInfo.value = response1.data
                    } else {
                        fcmLoading.set(false)
                    }
                }, {
                    fcmLoading.set(false)
                    true
                })
            }, catchBlock = {
                fcmLoading.set(false)
                true
            })
    }

    private suspend fun parseRegionNames(json: String?): ArrayList<String> {
        return withContext(Dispatchers.Default) {
            AppHelper.parseIconUrls(json)
        }
    }

    private suspend fun parseRegionMap(json: String?): HashMap<String, String>? {
        return withContext(Dispatchers.Default) {
            AppHelper.parseIconMapping(json)
        }
    }

    /**
     * A null body gives null text, which is passed on to both parsers.
     */
    private suspend fun readResponseBody(response: ResponseBody?): String? {
        return withContext(Dispatchers.IO) {
            response?.byteStream()?.let { AppHelper.readStream(it) }
        }
    }
}
