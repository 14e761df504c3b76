/*
 * Fetches a PassAutoRenewDetailBean by handing the headers and parameter map unchanged to
 * ApiRepository.service.getAutoRenewInfo.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.PassAutoRenewDetailBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun fetchPassAutoRenewDetailCall(
    head: Map<String, @JvmSuppressWildcards Any>,
    paramsMap: HashMap<String, Any>
): ResultDataVo<PassAutoRenewDetailBean> = ApiRepository.service.getAutoRenewInfo(head,paramsMap)
