/*
 * Sends the auto-renew switch-off call using stored headers and parameters.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.lib_base.bean.base.ResultVo

/**
 * 关闭会员自动续费接口
 * */
class AutoRenewOffRequest(

    private val headMap: Map<String, Any>,
    private val paramsMap: HashMap<String, Any>

) {

    /**
     * Each call passes the maps captured at construction.
     */
    suspend operator fun invoke(): ResultVo = DataRepository.getApi().passAutoRenewOff(headMap, paramsMap)

}
