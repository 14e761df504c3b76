/*
 * Holds a set of observable MutableResult values for a parking input screen; it has no logic of
 * its own, so whatever posts to these values decides their content.
 */
package com.ralredex.ebike.mvvm.ui.parking.input

import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.mvvm.base.BaseViewModel

class ParkingInputVM : BaseViewModel() {
    val inputEnabled = MutableResult<Boolean>()
    val maxLength = MutableResult<Int>()
    val parkingCode = MutableResult<String>()
    val parkingName = MutableResult<String>()
    val errorMessage = MutableResult<String>()
    val tripInfo = MutableResult<SpecifiedTripInfo>()
    val showKeyboard = MutableResult<Boolean>()
    val submitEnabled = MutableResult<Boolean>()
    val hint = MutableResult<String>()
    val text = MutableResult<String>()
}
