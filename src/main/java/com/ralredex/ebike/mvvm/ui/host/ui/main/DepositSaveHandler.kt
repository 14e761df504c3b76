/*
 * Builds the callback that ends a deposit load by hiding the progress indicator and clearing
 * loadLock, whatever the result holds.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.UserInfoDeposit
import com.ralredex.lib_base.bean.base.ResultDataVo
import config2.UserInfoCache
import kotlinx.coroutines.CoroutineScope

internal fun depositSaveHandler(vm: HostVM): suspend CoroutineScope.(ResultDataVo<UserInfoDeposit>) -> Unit = { vo ->
    vm.hidePb.value = true
    vm.loadLock.set(false)
    vo.data?.let{
        UserInfoCache.getInstance().cacheUserInfoAndDeposit2(it)
        vm.userDepositGetCompleted.value = true
    }
}
