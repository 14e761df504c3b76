/*
 * On a failed specified-trip request, sets hidePb to true and returns a result that depends only
 * on the result code.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * 指定行程错误处理器
 */
class SpecifiedTripErrorHandler(private val vm: HostVM) {
    // code 为 3 时返回 false，其余返回 true
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<SpecifiedTripInfo>): Boolean {
        vm.hidePb.value = true
        // hidePb is set before this check, so it is set for code 3 too.
        return vo.code != 3
    }
}
