/*
 * Holds a callback that ignores the bind-email tip result it receives and always returns true.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.ebike.bean.data.ThNewUserBindEmailTipBean
import com.ralredex.lib_base.bean.base.ResultDataVo
import kotlinx.coroutines.CoroutineScope

internal val bindEmailTipTrueHandler: suspend CoroutineScope.(ResultDataVo<ThNewUserBindEmailTipBean>) -> Boolean = {
    true
}
