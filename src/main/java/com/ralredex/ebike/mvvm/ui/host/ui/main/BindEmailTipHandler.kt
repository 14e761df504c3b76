/*
 * Builds a result callback that writes a returned bind-email tip into the view model's
 * thNewUserBindEmailTip holder.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.ThNewUserBindEmailTipBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

internal fun bindEmailTipHandler(vm: HostVM): suspend CoroutineScope.(ResultDataVo<ThNewUserBindEmailTipBean>) -> Unit = { vo ->
    vo.data?.let {
        vm.thNewUserBindEmailTip.value = it
    }
}
