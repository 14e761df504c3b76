/*
 * Fetches passkey login options through ApiRepository.service.getPassKeyLoginOptions using only
 * the header map given at construction.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.PassKeyAuthBean
import com.ralredex.lib_base.bean.base.ResultDataVo

class PassKeyAuthRequest (
    private val headMap: MutableMap<String, Any>
){

    suspend operator fun invoke(): ResultDataVo<PassKeyAuthBean> = ApiRepository.service
        .getPassKeyLoginOptions(headMap)

}
