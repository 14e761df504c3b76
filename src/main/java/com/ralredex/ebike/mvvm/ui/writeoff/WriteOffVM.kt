/*
 * Exposes three result channels for a write-off screen: done, error and message text.
 */
package com.ralredex.ebike.mvvm.ui.writeoff

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.mvvm.base.BaseViewModel

class WriteOffVM : BaseViewModel() {
    val writeOffDone = MutableResult<Boolean>()
    val writeOffError = MutableResult<Boolean>()
    val writeOffMessage = MutableResult<String>()
}
