/*
 * Holds one trip's record as mutable fields: identifiers, times, locations, amounts, discounts,
 * device flags, and nested charge, promo and pass-discount objects. Every field has a default, so
 * an instance is complete even when nothing is assigned.
 */
package com.ralredex.ebike.bean.data

import com.ralredex.lib_base.bean.data.SuperPassPromptInfo

class SpecifiedTripInfo {
    var id: Long = 0
    var tid: String = ""
    var tno: String = ""
    var gmtCreate: Long = 0
    var startTime: Long = 0
    var endTime: Long = 0
    var startType: Int = 0
    var endTripTypeFlag: Int = 0
    var startLocation: String = ""
    var endLocation: String = ""
    /**
     * Starts at -1, not 0, so an unset status differs from any zero value.
     */
    var status: Int = -1
    var price: String = ""
    var mac: String = ""
    var payType: Int = 0
    var routeId: Int = -1
    var pathKml: String = ""
    var csBattery: Double = 0.0
    var routePathKml: String = ""
    var amount: Double = 0.0

    var point: Int = 0
    //优惠卷
    var couponAmount: Double = 0.0
    var discountAmount: Double = 0.0
    var redPacket: Double = 0.0
    var hasHelmet: Boolean = false
    var distance: Int = 0
    var type: Int = 0
    var finishType: Int = 0
    var discountType: Int = 0
    var duration: Int = 0
    var burnCalories: Double = 0.0
    var carbonSaving: Double = 0.0
    var hubLock: Boolean = false
    var needScanCode: Boolean = false
    /**
     * Nullable with a null default, so having no countdown is distinct from a countdown of zero.
     */
    var countDown: Int? = null
    var chanceNum: Int = 0
    var tripTip: String = ""
    var tripTipImageUrl: String = ""
    var punishAmount: Double = 0.0
    var unlockCount: Int = 0
    var charge: ChargingRulesInfo? = null
    var promoInfo: SuperPassPromptInfo? = null
    var canLockByServer: Boolean = false
    var deviceProp: Int = 0
    /**
     * Nullable yet starts empty, so readers must handle both null and empty.
     */
    var parkingArea: String? = ""
    var tpTime: Int = 0
    var canUpdateTpTime: Boolean = false
    var deviceGroup: Int = 0
    var gmtModified: Long = 0
    var tripPassInfoList: List<TripPassDiscountBean>? = null
    var chargeStrategy: Int = 0



}
