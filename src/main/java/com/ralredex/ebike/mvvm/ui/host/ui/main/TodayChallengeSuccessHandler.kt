/*
 * On success, clears autoRefreshParamsLock and publishes any returned challenge data to
 * todayChallengeDataData2Ui.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.TodayChallengeBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * 今日挑战成功处理器
 */
class TodayChallengeSuccessHandler(private val vm: HostVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<TodayChallengeBean>) {
        vm.autoRefreshParamsLock.set(false)
        // The lock is cleared before the null check, so an empty result still releases it.
        vo.data?.let { vm.todayChallengeDataData2Ui.value = it }
    }
}
