/*
 * Holds one MutableResult per walk outcome: loaded detail, start data, and Boolean results for
 * ending, pausing and continuing; no logic runs here.
 */
package com.ralredex.ebike.mvvm.ui.walk.mode

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.ebike.bean.data.walk.WalkStartBean
import com.ralredex.ebike.mvvm.base.BaseViewModel

class ModeVM : BaseViewModel() {

    val walkDetailResult = MutableResult<WalkDetailBean>()
    val endWalkResult = MutableResult<Boolean>()
    val pauseWalkResult = MutableResult<Boolean>()
    val walkStartResult = MutableResult<WalkStartBean>()
    val continueWalkResult = MutableResult<Boolean>()

}
