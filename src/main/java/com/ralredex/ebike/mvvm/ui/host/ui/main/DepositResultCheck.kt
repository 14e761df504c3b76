/*
 * Builds a deposit result check that clears initRegionLock and then decides by result code whether
 * to go on.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

internal fun depositResultCheck(vm: HostVM): suspend CoroutineScope.(ResultDataVo<UserInfoDeposit>) -> Boolean = { vo ->
    vm.initRegionLock.set(false)
    if (vo.code != 3) {
        vm.scheduleTimeout()
        true
    } else {
        vm.hidePb.value = true
        false
    }
}
