/*
 * Publishes advertisement data from a successful result to advertisementData2Ui.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.AdInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * 广告信息成功处理器
 */
class AdInfoSuccessHandler(private val vm: HostVM) {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<AdInfo>) {
        // When data is null nothing is written, so the field keeps its last value.
        vo.data?.let { vm.advertisementData2Ui.value = it }
    }
}
