/*
 * A suspend invoke() hands the stored headMap and paramsMap to ApiRepository.service.getInviteList
 * and returns its ResultPageDataVo of InviteFriendBean unchanged.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.InviteFriendBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

class InviteFriendPageRequest(private val headMap: Map<String, Any>, private val paramsMap: HashMap<String, Any>) {
    suspend operator fun invoke(): ResultPageDataVo<InviteFriendBean> = ApiRepository.service.getInviteList(headMap, paramsMap)
}
