/*
 * Builds the status callback, which clears yuuAuthInfoLock, hides the progress indicator and
 * stores the returned status in UserInfoCache, even when it is null.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.parms.YuuParam
import com.ralredex.ebike.bean.data.yuu.YuuStatusInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import config2.UserInfoCache
import app.common.YuuStatus
import kotlinx.coroutines.CoroutineScope

internal fun yuuStatusHandler(vm: HostVM, param: YuuParam): suspend CoroutineScope.(ResultDataVo<YuuStatusInfo>) -> Unit = { anyVo ->
    vm.yuuAuthInfoLock.set(false)
    vm.hidePb.value = true
    UserInfoCache.getInstance().setYuuStatusInfo(anyVo.data)

    if (!YuuStatus.isActiveForCurrentUser()) {
        vm.errorInfo.value = param.yuuAuthCode ?: ""
    }
}
