/*
 * Sends the lock's server requests: finding the lock, fetching a Bluetooth unlock command,
 * querying lock info, and reporting IoT setup, factory reset and device info. Each public method
 * checks its param, builds a token header and a body or parameter map, then runs an ApiRepository
 * call through launchRequest from BaseViewModel. Outcomes go into MutableResult fields that
 * observers read through the getters. Two AtomicBoolean flags allow only one find request and one
 * lock-info query in flight at a time. Only unlock writes failureResult.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.text.TextUtils
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.BleCmdInfo
import com.ralredex.ebike.bean.data.LockInfo
import com.ralredex.ebike.bean.data.parms.FindDeviceParam
import com.ralredex.ebike.bean.data.parms.HubIotSetParam
import com.ralredex.ebike.bean.data.parms.LockInfoParam
import com.ralredex.ebike.bean.data.parms.RestoreFactoryParam
import com.ralredex.ebike.bean.data.parms.UnlockCmdParam
import com.ralredex.ebike.bean.data.parms.UploadPowerParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import okhttp3.RequestBody
import api.params.ParamBuilder
import api.params.RequestBodyBuilder
import api.params.RequestHeaders
import java.util.concurrent.atomic.AtomicBoolean

class DeviceInfoVM : BaseViewModel() {
    //查询锁信息Loading控制
    private val lockInfoLoading: AtomicBoolean = AtomicBoolean(false)

    //查询锁信息回调
    private val lockInfo: MutableResult<LockInfo?> = MutableResult<LockInfo?>()

    //恢复工厂设置回调
    private val restoreFactoryResult: MutableResult<Boolean> = MutableResult<Boolean>()

    //设置Hub IoT回调
    private val hubIotSetResult: MutableResult<Boolean> = MutableResult<Boolean>()

    //请求失败回调
    private val failureResult: MutableResult<Boolean> = MutableResult<Boolean>()

    //获取锁具蓝牙指令回调
    private val bleCmdInfo: MutableResult<BleCmdInfo?> = MutableResult<BleCmdInfo?>()

    //查找锁请求加载控制
    private val findDeviceLoading: AtomicBoolean = AtomicBoolean(false)

    /**
     * @return 请求失败回调
     */
    fun getFailureResult(): MutableResult<Boolean> {
        return failureResult
    }

    /**
     * @return 获取锁具蓝牙指令回调
     */
    fun getBleCmdInfoResult(): MutableResult<BleCmdInfo?> {
        return bleCmdInfo
    }

    /**
     * @return 获取Hub IoT设置成功回调
     */
    fun getHubIotSetResult(): MutableResult<Boolean> {
        return hubIotSetResult
    }

    /**
     * @return 获取锁具信息回调
     */
    fun getLockInfoResult(): MutableResult<LockInfo?> {
        return lockInfo
    }

    /**
     * @return 获取锁具恢复出厂设置回调
     */
    fun getRestoreFactoryResult(): MutableResult<Boolean> {
        return restoreFactoryResult
    }

    /**
     * 查找锁
     */
    fun findDevice(param: FindDeviceParam) {
        // A key or tnoOrTid that is null or empty skips the request without any callback.
        if (meetBaseCondition(
                param.netValid,
                param.loginToken
            ) && !TextUtils.isEmpty(param.key)
            && !TextUtils.isEmpty(param.tnoOrTid)
        ) {
            val header: Map<String, Any> = RequestHeaders.tokenHeader(param.loginToken?:"")
            val body: RequestBody? = RequestBodyBuilder.buildFindDeviceBody(param)
            // The header and body are built before this check, so a call made while a find request
            // is pending builds them and then sends nothing.
            if (findDeviceLoading.compareAndSet(false, true)) {
                launchWithHead(header, body)
            }
        }
    }

    /**
     * Only findDevice calls this. The response goes to handleResponse with no success handler, so
     * a successful find changes no result field. finallyBlock is the only place findDeviceLoading
     * is cleared.
     */
    private fun launchWithHead(head: Map<String, Any>, reqBody: RequestBody?) {
        launchRequest({
            val vo = ApiRepository.ringLock(head, reqBody)
            handleResponse(vo)
        }, finallyBlock = {
            findDeviceLoading.set(false)
        })
    }

    /**
     * 解锁
     */
    fun unlock(param: UnlockCmdParam) {
        // A missing token returns silently, but being offline is reported through failureResult.
        if (TextUtils.isEmpty(param.loginToken)) {
            return
        }
        if (!param.netValid) {
            failureResult.value = true
            return
        }
        val header: Map<String, Any> = RequestHeaders.tokenHeader(param.loginToken?:"")
        val body: RequestBody? = RequestBodyBuilder.buildUnlockCmdBody(param)
        launchRequest({
            val vo = ApiRepository.getBleUnlockCommand(header, body)
            // A success with null data counts as a failure, so bleCmdInfo only ever receives
            // non-null commands.
            handleResponseData(vo, {
                val dateInfo = it.data
                if (dateInfo != null) {
                   bleCmdInfo.value = dateInfo
                } else {
                    failureResult.value = true
                }
            }, {
                // Error code 3 returns false and leaves failureResult alone. Any other code, for
                // example 5, sets failureResult to true and returns true.
                if(it.code != 3){
                    failureResult.value = true
                    true
                }else{
                    false
                }
            })
        }, {
            failureResult.value = true
            true
        })
    }

    /**
     * 查询锁具信息
     */
    fun queryLockInfo(param: LockInfoParam) {
        // A null tid becomes an empty string, so both null and empty tids skip the query.
        if (meetBaseCondition(param.netValid, param.loginToken) && !TextUtils.isEmpty(param.tid?:"")) {
            val headers: Map<String, Any> = RequestHeaders.tokenHeader(param.loginToken?:"")
            val params: HashMap<String, Any> = ParamBuilder.lockInfoParams(param)
            // launchRequest gets no finallyBlock here, so each of the three handlers below must
            // clear the flag itself.
            if (lockInfoLoading.compareAndSet(false, true)) {
                launchRequest({
                    val vo = ApiRepository.getLockInfo(headers, params)
                    handleResponseData(vo, {
                        lockInfoLoading.set(false)
                        val datas = it.data
                        // Null data leaves lockInfo unchanged, so observers see no event for an
                        // empty successful response.
                        if (datas != null) {
                            lockInfo.setValue(datas)
                        }
                    }, {
                        lockInfoLoading.set(false)
                        // This uses the same code-3 split as unlock, but it publishes no failure
                        // result.
                        it.code != 3
                    })
                }, {
                    lockInfoLoading.set(false)
                    true
                })
            }
        }
    }

    /**
     * 设置Hub IoT设置完毕后发送成功信息给服务端
     */
    fun setHubIot(param: HubIotSetParam) {
        if (meetBaseCondition(param.netValid, param.loginToken) && !TextUtils.isEmpty(param.tid?:"")) {
            val headers: Map<String, Any> = RequestHeaders.tokenHeader(param.loginToken?:"")
            val body: RequestBody? = RequestBodyBuilder.buildHubIotSetBody(param)
            launchRequest({
                val vo = ApiRepository.reportIotSettingSuccess(headers, body)
                // Only success emits true. Both error handlers just return true, so a failed
                // report gives observers no event.
                handleResponse(vo, {
                    hubIotSetResult.value = true
                }, {
                    true
                })
            }, {
                true
            })
        }
    }

    /**
     * 发送锁具恢复出厂设置成功
     */
    fun restoreFactory(param: RestoreFactoryParam) {
        if (meetBaseCondition(param.netValid, param.loginToken) && !TextUtils.isEmpty(param.tid?:"")) {
            val headers: Map<String, Any> = RequestHeaders.tokenHeader(param.loginToken?:"")
            // The body carries only the tid, with the same null-to-empty fallback as the check
            // above.
            val body: RequestBody? = RequestBodyBuilder.buildTidOnlyBody(param.tid?:"")
            launchRequest({
                val vo = ApiRepository.reportLockResetSuccess(headers, body)
                handleResponse(vo, {
                    restoreFactoryResult.value = true
                }, {
                    true
                })
            }, {
                true
            })
        }
    }

    /**
     * 上传锁信息
     */
    fun uploadPower(param: UploadPowerParam) {
        // Unlike setHubIot and restoreFactory, this method does not check the tid.
        if (!meetBaseCondition(param.netValid, param.loginToken)) {
            return
        }
        val headers: Map<String, Any> = RequestHeaders.tokenHeader(param.loginToken?:"")
        val body: RequestBody? = RequestBodyBuilder.buildUploadPowerBody(param)
        launchRequest({
            val vo = ApiRepository.reportBleDeviceInfo(headers, body)
            // The success handler is empty, so a successful upload publishes nothing.
            handleResponse(vo, {
            }, {
                true
            })
        }, {
            true
        })
    }
}
