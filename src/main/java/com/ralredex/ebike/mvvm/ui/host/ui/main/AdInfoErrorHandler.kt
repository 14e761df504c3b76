/*
 * Failure handler for advertisement results that changes no state and returns true whatever the
 * code or data.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.AdInfo
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * 广告信息错误处理器（无操作）
 */
class AdInfoErrorHandler {
    suspend operator fun invoke(scope: CoroutineScope, vo: ResultDataVo<AdInfo>): Boolean = true
}
