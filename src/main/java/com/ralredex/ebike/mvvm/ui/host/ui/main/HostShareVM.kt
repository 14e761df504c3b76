/*
 * Holds observable state shared across the host screens: trip, order and walk details, messages,
 * tips and tags, plus several Boolean flags. Any code holding this ViewModel can set these fields
 * or observe them. Flags are split between MutableLiveData and MutableResult holders.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.kunminx.architecture.domain.message.MutableResult
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.redesign.AcTipsBean
import com.ralredex.ebike.bean.data.walk.WalkDetailBean
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail

class HostShareVM : ViewModel() {
/**
 * Each MutableLiveData here is made with no initial value, so reading its value gives null until
 * something is set.
 */
val activeFlag = MutableLiveData<Boolean>()
    val refreshFlag = MutableLiveData<Boolean>()
    val resultFlag = MutableResult<Boolean>()
    val tripInfo = MutableLiveData<SpecifiedTripInfo>()
    val orderDetail = MutableLiveData<CdbOrderDetail>()

    val walkDetail = MutableLiveData<WalkDetailBean>()

    val toastMessage = MutableLiveData<String>()

    val statusMessage = MutableLiveData<String>()

    val tipsBean = MutableLiveData<AcTipsBean>()

    val eventFlag = MutableResult<Boolean>()

    val dialogFlag = MutableResult<Boolean>()

    /** The child tab the activity centre shows, and the inbox item the notify tab shows. */
    val acChildTag = MutableLiveData<String>()

    val notifyTag = MutableLiveData<String>()
}
