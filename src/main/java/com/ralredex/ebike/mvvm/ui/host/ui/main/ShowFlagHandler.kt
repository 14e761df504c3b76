package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

/**
 * Ignores the result's contents. Every completion sets readAllCompleted to true.
 */
internal fun showFlagHandler(vm: HostVM): suspend CoroutineScope.(ResultVo) -> Unit = {
    vm.readAllCompleted.value = true
}
