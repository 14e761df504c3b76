/*
 * Runs the app version check over the network and publishes the outcome through two observable
 * results: version info on success, and a relogin flag when the error code is 1004. checkVersion
 * first checks the network and authorization with meetBaseConditionAuth and takes the atomic
 * in-flight flag. It then builds the request headers and hands them to requestVersion, whose
 * success, error and catch blocks each release the flag.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.VersionUpdateInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

class AppVersionVM : BaseViewModel() {
    private val versionInfoResult = MutableResult<VersionUpdateInfo>()
    private val reloginResult = MutableResult<Boolean>()
    /**
     * True while a version request is in flight; compareAndSet in checkVersion lets only one
     * caller through until a response block sets it back to false.
     */
    private val requesting = AtomicBoolean(false)

    val versionInfoData: MutableResult<VersionUpdateInfo>
        get() = versionInfoResult

    val requestReloginData: MutableResult<Boolean>
        get() = reloginResult

    fun checkVersion(
        param: BaseParam
    ) {
        val netValid = param.netValid
        val auth = param.authorization
        if (meetBaseConditionAuth(netValid, auth)) {
            // A second call made while a request is pending returns here without sending anything
            // and without publishing any result.
            if (!requesting.compareAndSet(false, true)) return
            val map: Map<String, Any> = RequestHeaders.buildHeadersAsObjects(
                auth, param.loginToken
            )
            requestVersion(map)
        }
    }

    fun requestVersion(head: Map<String, Any>) {
        launchRequest(
            {
                val result = ApiRepository.checkVersion(head)
                // Each block clears requesting before doing anything else; if one skipped it,
                // every later checkVersion call would stop at compareAndSet. A success whose data
                // is null publishes nothing, so observers of versionInfoData get no update.
                handleResponseData(
                    result,
                    successBlock = { data ->
                        requesting.set(false)
                        data.data?.let { versionInfoResult.value = it }
                    },
                    errorBlock = {
                        requesting.set(false)
                        if (it.code == 1004) {
                            reloginResult.value = true
                        }
                        true
                    }
                )
            },
            catchBlock = {
                requesting.set(false)
                true
            }
        )
    }

}
