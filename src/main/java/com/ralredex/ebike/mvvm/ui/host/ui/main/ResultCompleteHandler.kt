package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

/**
 * Same as resultHidePbHandler, but also sets yuuResult to true.
 */
internal fun resultCompleteHandler(vm: HostVM): suspend CoroutineScope.(ResultVo) -> Unit = {
    vm.yuuLock.set(false)
    vm.hidePb.value = true
    vm.yuuResult.value = true
}
