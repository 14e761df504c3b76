/*
 * Holds one vehicle's lock state, pricing, Bluetooth details and unlock adverts as a Serializable
 * bean. Plain fields start at zero, empty or false and keep those values when the data leaves them
 * out.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.ebike.bean.data.host.HomeAdBean
import java.io.Serializable
import com.google.gson.annotations.SerializedName

class LockInfo : Serializable {

    var id = 0
    var userId: Long = 0L
    var tid = ""
    var tno = ""
    var imei = ""
    var deviceGroup = 0
    var type = 0
    var subType = ""
    var status = 0
    var location = ""
    var price = ""
    var hasHelmet = false
    var bleSupported = false
    /**
     * Stays null unless Bluetooth details are supplied, so readers must null-check it before use.
     */
    var bleInfo: BleInfo? = null

    var deviceProp = 0
    var chargeStrategy = 0

    var hubLock = false
    var locationModified:Long = 0L

    var estimatedAvailable:Double? = null

    // 计费详情
    var charge: ChargingRulesInfo? = null

    var fineConfirm = false
    var canLockByServer = false
    var canUnlockByServer = false
    var electricityEnough = false
    var sgSafetyTipConfirm = false

    var unlockConfirmAdverts: List<HomeAdBean>? = null
    var unlockTopAdvert: HomeAdBean? = null

    // 车辆非法停放提示
    @SerializedName("illegalFamilyParking")
    var familyIllegalDeviceFlag = false

    var lastMsgTime: Long = 0L
    var deviceIcon = ""

    var csBattery: Double? = null
    var canRing = false
}
