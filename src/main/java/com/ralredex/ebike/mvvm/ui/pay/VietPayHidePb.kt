package com.ralredex.ebike.mvvm.ui.pay

import com.ralredex.ebike.bean.data.VietPayResBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

/**
 * Hides the progress bar and always returns false.
 */
internal suspend fun FomoWxPayVM.hidePbAfterVietPay(
    scope: CoroutineScope,
    result: ResultDataVo<VietPayResBean>
): Boolean {
    // scope and result are never read, so the outcome is always false.
    hidePb.value = true
    return false
}
