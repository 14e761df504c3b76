/*
 * Builds a deposit failure callback that hides the progress indicator, clears loadLock and always
 * returns false.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

internal fun depositFailHandler(vm: HostVM): suspend CoroutineScope.(ResultDataVo<UserInfoDeposit>) -> Boolean = {
    vm.hidePb.value = true
    vm.loadLock.set(false)
    false
}
