/*
 * View model for AcHostFragment, holding an atomic loading flag and a MutableResult that carries
 * AcTipsBean tips.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.acs

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import java.util.concurrent.atomic.AtomicBoolean

class AcHostVM : BaseViewModel() {
    val loadingFlag = AtomicBoolean()
    // 提示信息的Result
    val tipsResult = MutableResult<AcTipsBean>()
}
