/*
 * On success, sets hidePb to true and stores any returned trip info in specifiedTripInfo.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * 指定行程成功处理器
 */
class SpecifiedTripSuccessHandler(private val vm: HostVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<SpecifiedTripInfo>) {
        vm.hidePb.value = true
        // Null data leaves specifiedTripInfo unchanged.
        vo.data?.let { vm.specifiedTripInfo.value = it }
    }
}
