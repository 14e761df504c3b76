/*
 * Holds observable result holders for starting and stopping a walk: the start response, a generic
 * ResultVo response, the walk detail, and the start and stop success flags.
 */
package com.ralredex.ebike.mvvm.ui.walk.main

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkStartBean
import com.ralredex.ebike.mvvm.base.BaseViewModel
import com.ralredex.lib_base.bean.base.ResultVo

class StartWalkVM: BaseViewModel() {
    val startResult = MutableResult<WalkStartBean>()
    val responseResult = MutableResult<ResultVo>()
    val walkDetail = MutableResult<WalkDetailBean>()
    val startSuccessFlag = MutableResult<Boolean>()
    val stopSuccessFlag = MutableResult<Boolean>()
}
