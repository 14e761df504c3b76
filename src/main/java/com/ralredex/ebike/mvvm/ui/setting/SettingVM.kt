/*
 * Settings-screen view model that runs three server calls through BaseViewModel's launchRequest
 * and handleResponseData and posts results into MutableResult fields the UI observes. The
 * active-trip fetch sets showPb before the request and hidePb in its finally block, while version
 * checks are gated by an atomic flag.
 */
package com.ralredex.ebike.mvvm.ui.setting

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.VersionUpdateInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

class SettingVM : BaseViewModel() {

    // Keeps only one version check running at a time
    private val updating = AtomicBoolean(false)

    val versionUpdate: MutableResult<VersionUpdateInfo> = MutableResult()
    val message: MutableResult<String> = MutableResult()
    val activeTripFlag : MutableResult<Boolean> = MutableResult()

    val tripConflictFlag = MutableResult<Boolean>()

    fun fetchActiveTrip(token: String) {

        showPb.value = ""

        launchRequest({
            val response = ApiRepository.getActiveLockTrip(RequestHeaders.tokenHeader(token))

            handleResponseData(response, {
                activeTripFlag.value = true
                      }, {
                // The error callback returns true only for code 2006, after raising
                // tripConflictFlag, and false for any other code.
                if (it.code == 2006) {
                    tripConflictFlag.value = true
                    true
                } else false
            })
        }, finallyBlock = { hidePb.value = true  })
    }

    fun checkVersionUpdate(auth: String, token: String?) {
        // compareAndSet lets only the caller that flips false to true start a request; later calls
        // return at once until finallyBlock clears the flag, so that reset must stay there for a
        // failed check not to block every later check.
        if (updating.compareAndSet(false, true)) {
            launchRequest({
                var response = ApiRepository.checkVersion(
                        RequestHeaders.buildHeadersAsObjects(auth, token)
                )
                // Only non-null data is posted, so versionUpdate keeps its last value when the
                // response carries none.
                handleResponseData(response, { resp ->
                    resp.data?.let { versionUpdate.value = it }
                }, { resp ->
                    if (resp.code == 1004) {
                        message.value = resp.msg
                        true
                    } else false
                })
            }, finallyBlock = {
                updating.set(false)
            })
        }
    }

    fun syncTripStatus(token: String) {
        launchRequest({
            // Calls the logout endpoint and hands the response to handleResponseData with no
            // callbacks, so this method posts nothing to any field here.
            var response = ApiRepository.logout(
                    RequestHeaders.tokenHeader(token),
                    RequestBodyBuilder.buildDefaultBody()
            )
            handleResponseData(response)
        })
    }

}
