/*
 * Loads park areas near a position and publishes them on parkAreasResult, or publishes a ResultVo
 * on errorResult. loadNearParks first checks the network flag and the authorization through
 * meetBaseConditionAuth. It then uses the loading flag so that only one request is in flight.
 * Every completion path clears the flag and sets hidePb.
 */
package com.ralredex.ebike.mvvm.ui.family

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.parms.NearParkParam
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.ebike.mvvm.repository.ApiRepository
import com.ralredex.lib_base.bean.base.ResultPageDataVo
import com.ralredex.lib_base.bean.base.ResultVo
import com.ralredex.lib_base.bean.data.ParkAreaInfo

import java.util.concurrent.atomic.AtomicBoolean

import api.params.ParamBuilder
import api.params.RequestHeaders

class FamilyZoneVM : BaseViewModel() {
    /**
     * Guards loadNearParks against overlapping calls; a call made while it is set returns without
     * publishing anything.
     */
    private val loading = AtomicBoolean(false)
    val parkAreasResult = MutableResult<List<ParkAreaInfo>>()
    val errorResult = MutableResult<ResultVo>()

    fun loadNearParks(param: NearParkParam) {
        if (!meetBaseConditionAuth(param.netValid, param.authorization)) {
            // Code -1000 marks a request refused before sending, when meetBaseConditionAuth
            // rejects the network flag or the authorization.
            errorResult.value = ResultVo().apply { code = -1000 }
            return
        }

        if (loading.compareAndSet(false, true)) {
            val headMap = RequestHeaders.buildHeadersAsObjects(
                param.authorization,
                param.loginToken
            )
            val paramsMap = ParamBuilder.nearParkParams(param)

            launchRequest(
                {
                    val response = ApiRepository.fetchNearParkPage(
                        headMap,
                        paramsMap
                    )
                    handleResponsePageData(
                        response,
                        {
                            loading.set(false)
                            hidePb.value = true
                            // A null data list is published as an empty list, so observers never
                            // receive null from this path.
                            parkAreasResult.value = it.data ?: emptyList()
                        },
                        { vo: ResultPageDataVo<ParkAreaInfo> ->
                            loading.set(false)
                            hidePb.value = true
                            // A response code of 3 publishes no error and returns false; any other
                            // code is published on errorResult and returns true.
                            if (vo.code != 3) {
                                errorResult.value =
                                    ResultVo().apply { code = vo.code; msg = vo.msg }
                                true
                            } else false
                        }
                    )
                },
                { err ->
                    loading.set(false)
                    hidePb.value = true
                    errorResult.value =
                        ResultVo().apply {
                            // An exception thrown by the request is reported as code -100 with its
                            // message, or with an empty string when the exception has no message.
                            code = -100
                            msg = err.message ?: ""
                        }
                    true
                }
            )
        }
    }
}
