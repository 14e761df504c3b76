/*
 * Builds a callback that clears yuuAuthInfoLock, hides the progress indicator and returns true
 * without reading the result.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.yuu.YuuStatusInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

internal fun yuuStatusHideHandler(vm: HostVM): suspend CoroutineScope.(ResultDataVo<YuuStatusInfo>) -> Boolean = {
    vm.yuuAuthInfoLock.set(false)
    vm.hidePb.value = true
    true
}
