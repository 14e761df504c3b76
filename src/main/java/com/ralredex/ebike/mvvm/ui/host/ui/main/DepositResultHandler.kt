/*
 * Builds the deposit result callback, which clears initRegionLock and then either saves the
 * returned deposit or schedules a timeout.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

internal fun depositResultHandler(vm: HostVM): suspend CoroutineScope.(ResultDataVo<UserInfoDeposit>) -> Unit = { vo ->
    vm.initRegionLock.set(false)
    val amsg = vo.data
    if (amsg != null) {
        vm.cancelTimeout()
        vm.saveUserDeposit(amsg)
    } else {
        vm.scheduleTimeout()
    }
}
