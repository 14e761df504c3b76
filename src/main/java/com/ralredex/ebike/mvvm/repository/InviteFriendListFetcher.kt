/*
 * Bundles the headers and query parameters for an invite friend list call.
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.InviteFriendBean
import com.ralredex.lib_base.bean.base.ResultPageDataVo

/**
 * 获取邀请好友列表
 */
class InviteFriendListFetcher(private val headMap: Map<String, Any>, private val paramsMap: HashMap<String, Any>) {
    /**
     * The params map is held by reference, so changes made to it before fetch reach the call.
     */
    suspend fun fetch(): ResultPageDataVo<InviteFriendBean> = DataRepository.getApi().getInviteFriendList(headMap, paramsMap)
}
