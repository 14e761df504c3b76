/*
 * On a failed register-reward request, sets hidePb to true and returns true regardless of the
 * result's code.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.RegisterRewardBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * 注册奖励错误处理器
 */
class RegisterRewardErrorHandler(private val vm: HostVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<RegisterRewardBean>): Boolean {
        // The success handler sets hidePb in the same way, so both outcomes leave it true.
        vm.hidePb.value = true
        return true
    }
}
