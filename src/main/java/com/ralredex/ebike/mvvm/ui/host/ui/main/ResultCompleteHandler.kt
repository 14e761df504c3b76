/*
 * Builds a completion callback that ignores the result, clears yuuBindLock, hides the progress
 * indicator and sets yuuBindResult to true.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

internal fun resultCompleteHandler(vm: HostVM): suspend CoroutineScope.(ResultVo) -> Unit = {
    vm.yuuBindLock.set(false)
    vm.hidePb.value = true
    vm.yuuBindResult.value = true
}
