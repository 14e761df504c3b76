/*
 * On success, sets hidePb to true first and then publishes any returned data to
 * registerRewardData2Ui.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.RegisterRewardBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * 注册奖励成功处理器
 */
class RegisterRewardSuccessHandler(private val vm: HostVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<RegisterRewardBean>) {
        vm.hidePb.value = true
        // Null data skips the publish, but hidePb has already been set.
        vo.data?.let { vm.registerRewardData2Ui.value = it }
    }
}
