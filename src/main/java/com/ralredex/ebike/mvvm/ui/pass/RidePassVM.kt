/*
 * Holds observable results for a pass list, a loading flag and an empty flag; no code here sets
 * their values.
 */
package com.ralredex.ebike.mvvm.ui.pass

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.PassInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel

class RidePassVM : BaseViewModel() {

    val passList = MutableResult<List<PassInfo>>()

    val loadingFlag = MutableResult<Boolean>()

    val emptyFlag = MutableResult<Boolean>()
}
