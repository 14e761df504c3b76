/*
 * After a successful AcTips request, clears acTipsLock and publishes the returned bean to
 * acTipsData2Ui.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * AcTips 成功处理器
 */
class AcTipsSuccessHandler(private val vm: HostVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<AcTipsBean>) {
        vm.acTipsLock.set(false)
        // Null data skips the write, so acTipsData2Ui keeps its previous value.
        vo.data?.let { vm.acTipsData2Ui.value = it }
    }
}
