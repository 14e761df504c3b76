/*
 * Clears autoRefreshParamsLock when the today-challenge request fails, then returns true.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.TodayChallengeBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * 今日挑战错误处理器
 */
class TodayChallengeErrorHandler(private val vm: HostVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<TodayChallengeBean>): Boolean {
        // The flag is cleared on failure as well as on success, so a failed request does not leave
        // it set.
        vm.autoRefreshParamsLock.set(false)
        return true
    }
}
