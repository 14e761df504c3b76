/*
 * Fetches an InviteFriendCompleteBean result by passing only the header map to
 * getInviteAndComplete on DataRepository.getApi().
 */
package com.ralredex.ebike.mvvm.repository

import com.ralredex.ebike.bean.data.InviteFriendCompleteBean
import com.ralredex.lib_base.bean.base.ResultDataVo

suspend fun InviteAndCompleteCall(headMap:Map<String,Any?>): ResultDataVo<InviteFriendCompleteBean> {
    return DataRepository.getApi().getInviteAndComplete(headMap)
}
