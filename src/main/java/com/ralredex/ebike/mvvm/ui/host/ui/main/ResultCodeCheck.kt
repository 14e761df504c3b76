/*
 * Holds a check that returns false only when the result code is 3.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import com.ralredex.lib_base.bean.base.ResultVo
import kotlinx.coroutines.CoroutineScope

val ResultCodeCheck: suspend CoroutineScope.(ResultVo) -> Boolean = { vo -> vo.code != 3 }
