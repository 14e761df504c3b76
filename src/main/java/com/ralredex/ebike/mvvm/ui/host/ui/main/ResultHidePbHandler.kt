/*
 * Builds a callback that clears yuuBindLock, hides the progress indicator and returns true without
 * reading the result.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

internal fun resultHidePbHandler(vm: HostVM): suspend CoroutineScope.(ResultVo) -> Boolean = {
    vm.yuuBindLock.set(false)
    vm.hidePb.value = true
    true
}
