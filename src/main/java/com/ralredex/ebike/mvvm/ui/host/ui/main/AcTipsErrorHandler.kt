/*
 * Clears the view model's acTipsLock flag when an AcTips request fails, then returns true.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * AcTips 错误处理器
 */
class AcTipsErrorHandler(private val vm: HostVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<AcTipsBean>): Boolean {
        // The flag is cleared here just as the success handler clears it.
        vm.acTipsLock.set(false)
        return true
    }
}
