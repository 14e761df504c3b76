/*
 * Holds the app's remote configuration as a plain mutable object that Gson fills from JSON. Each
 * property takes the JSON key with the same name unless a SerializedName annotation names another
 * key. The nested objects map to the Docs, AppIcon and Sidebar classes. Every property has an
 * initial value and the classes have no-argument constructors, so keys missing from the JSON keep
 * their defaults. Flags then read as false, numbers as zero, strings as empty and nested objects
 * as null.
 */
package com.ralredex.ebike.bean.data

import com.google.gson.annotations.SerializedName

/**
 * Nothing is computed here; callers read and write the public properties directly after
 * deserialization, so any new config key only needs a matching property name or a SerializedName
 * annotation.
 */
class AppConfig {
    /**
     * 最低余额
     */
    var minimumBalance: Double = 0.0
    /**
     * icon json 图标
     */
    var iconJson: String? = ""

    /**
     * app 主题图片 图标
     */
    var appIcon: AppIcon? = null

    /**
     * 骑行,侧边的
     */
    var sidebar: Sidebar? = null

    /**
     * 价格页顶部折扣图标
     */
    var discountImage: String? = ""

    /**
     * 家庭车 设备电子围栏
     */
    var familyFenceKml: String? = ""

    /**
     * 电子围栏
     */
    var fenceKml: String? = ""

    /**
     * 家庭车 费用
     */
    var familyBikePrice: String? = ""

    /**
     * The maximum number of charge units for a single city parking ticket.
     */
    var cdbMaxChargeUnit = 1

    /**
     * 城市停车券
     * 城市停车券 单次最大扣款费用
     */
    var cdbPrice: String? = ""
    var cdbMaxPrice: String? = ""
    var cdbRecPay: String? = ""

    /**
     * Stays null when the JSON has no docs object, so callers must handle null before reading any
     * document link.
     */
    var docs: Docs? = null
    var cdbTimeout = 0
    var cdbUnitTime = 0
    var cdbFeature = false
    var cdbFee = 0.0
    var cdbRefundFee = 0.0
    var cdbDeposit = 0.0
    var bicyclePassPrice: String? = ""
    var scooterPassPrice: String? = ""
    var minimumPayNow = 0.0
    var payNowEnable = false
    var payNowEnable2 = false
    var linkInternal = false
    var luckyDrawFeature = false
    var luckyDrawStart: Long = 0
    var luckyDrawEnd: Long = 0
    var luckyDrawPage: String? = ""
    var deposit = 0.0
    var certificationRequired = false
    var depositRequired = false
    var shopFeature = false
    var forceEndWarning: String? = ""
    var checkoutPayEnable = false
    var checkoutGooglePayEnable = false
    /**
     * Declared as a non-null String, unlike most strings here, so Kotlin callers read it without a
     * null check; the empty default stays when the key is missing.
     */
    var checkoutPublicKey: String = ""
    var minimumCheckoutPay = 0.0
    var dbsPayEnable = false
    var pointsRedeemRate = 0.0
    var minimumPoint: Long = 0
    var inviteFeature = false
    var inviteCoupon = 0.0
    var rewardFeature = false
    var tribeFeature = false
    var tribeUrl: String? = ""
    var rewardStart: Long = 0
    var rewardEnd: Long = 0
    var rewardParkingFeature = false
    var rewardParkingStart: Long = 0
    var rewardParkingEnd: Long = 0
    var sbsRailFeature = false
    var sbsParkingFeature = false
    var gearBikeMapFilterEnable = false
    var scenicMapFilterEnable = false
    var newYearBoxFeature = false
    var mysteryBoxFeature = false
    var backgroundLocationOpen = false
    var punishAmount = 0.0
    var appealLimitTime = 0
    var familyBikePunishAmount = 0.0
    var showFamilyBikeInfo = false
    var minimumOmisePay = 0.0
    var minimumStripePay = 0.0
    var minBalancePay = 0.0
    var maxBalancePay = 0.0
    var maxDistance = 0
    var stripePayEnable = false
    var stripeWechatPayEnable = false
    var yuuPointsEnable = false
    var yuuPointsRedeemRate = 0.0
    var commonPrice: String? = ""
    var rewardParkingAdverts: String? = ""
    var rewardParkingDetailPage: String? = ""
    var loadingImage: String? = ""
    var loadingImageLink: String? = ""
    /**
     * Also non-null like checkoutPublicKey, with an empty string as its default when the JSON
     * leaves it out.
     */
    var omisePublicKey: String = ""
    var minimumAge = 0
    var minimumPayLimit = 0.0
    var lunarNewYear2021Page: String? = ""
    var orangesUrl: String? = ""
    /**
     * Unlike the string fields, this list has no empty default and stays null when the key is
     * absent, so callers must treat a missing list separately from an empty one.
     */
    var rechargeAmount: List<Double>? = null
    var shippingFee = 0.0
    var walkFeature = false
    var walkValidStepNum = 0
    var medalFeature = false
    var medalPage: String? = ""
    var brainTreeEnable = false
    var brainTreeKey: String? = ""
    var lineMobileBankEnable = false
    var krathongFeature = false
    var krathongUrl: String? = ""
    var asiaPayWechatPayEnable = false
    var linePayEnable = false
    var linePayPromptPayEnable = false

    var xmasFeature = false
    var xmasUrl: String? = ""

    var fomoPayWechatPayEnable = false
    var omiseGooglePayEnable = false
    var omisePromptPayEnable = false
    var musicKeepLiveOpen = false

    var newYearBoxUrl: String? = ""
    var showQuickEntry = false
    var showStoreReward = false

    var mysteryBoxUrl: String? = ""

    /**
     * The JSON key sixthAnniversaryFeature fills this property, so Kotlin code reads
     * fifthAnniversaryFeature while the server sends the other name; renaming either side breaks
     * the mapping.
     */
    @SerializedName("sixthAnniversaryFeature")
    var fifthAnniversaryFeature = false

    /**
     * Paired with the flag above, this URL is read from the sixthAnniversaryUrl key.
     */
    @SerializedName("sixthAnniversaryUrl")
    var fifthAnniversaryUrl: String? = ""

    /**
     * The property name and its JSON key differ in the year: the value under halloween2023Feature
     * lands here.
     */
    @SerializedName("halloween2023Feature")
    var halloween2022Feature = false

    /**
     * Filled from halloween2023Url, matching the key change of the flag above it.
     */
    @SerializedName("halloween2023Url")
    var halloween2022Url: String? = ""

    var xmas2022Feature = false
    var xmas2022Url: String? = ""
    var lunarYear2023Feature = false
    var lunarYear2023Url: String? = ""

    var tripEndEventEnableFeature = false

    var challengeFeature: Boolean = false
    var challengeEnter: String? = ""
    var challengeStore: Boolean = false

    /**
     * exclusive activity
     */
    var exclusiveFeature: Boolean = false

    var goldParkingFeature:Boolean = false
    var goldParkingEventUrl:String? = ""
    var couponConditionUrl:String? = ""

    /**
     * 探索功能
     */
    var exploreFeature:Boolean = false
    var exploreShareUrl:String? = ""
    var exploreRules:String? = ""
    /**
     * Unlike most numeric fields, which default to zero, this one keeps 200 when the JSON omits
     * it.
     */
    var exploreCheckinDistance:Int = 200 //探索打卡范围

    var worldCyclingDayFeature: Boolean = false
    var sbsParkingEventUrl: String? = ""
    var sgBikeEventUrl: String? = ""
    var treasureHuntingParkingEventUrl: String? = ""
    var treasureHuntingParkingFeature: Boolean = false
    var walkEventUrl: String? = ""
    var sbsRailEventUrl: String? =  ""
    var sbsRailRoute: String? = ""
    var sbsRoute: String? = ""

    var passFeature: Boolean = false
    var passTermsUrl:String? = ""
    var rideMoreInfoUrl:String? = ""
    var passEmailDiscountImg:String? = ""
    var passEmailDiscountVerifyImg:String? = ""

    var passLimitDaily = 0
    var passLimitMin = 0

    var parkingLimitTime = 0

    /**
     * 更新配置文件的时间间隔
     */
    var pollingInterval: Int = 0


    var yuuLinkStatusUrl: String? = ""

    /**
     * Every link here is a nullable string that starts empty, so a missing key gives an empty
     * string, while an explicit JSON null gives null.
     */
    class Docs {
        var guideUrl: String? = ""
        var protocolUrl: String? = ""
        var rechargeUrl: String? = ""
        var depositUrl: String? = ""
        var billingRulesUrl: String? = ""
        var creditUrl: String? = ""
        var useUrl: String? = ""
        var fqaUrl: String? = ""
        var settingUrl: String? = ""
        var promotionsUrl: String? = ""
        var contactUs: String? = ""
        var privacyUrl: String? = ""
        var autoRenewalUrl: String? = ""
        var faqPowerUrl: String? = ""
        var pointsUrl: String? = ""
        var couponsUrl: String? = ""
        var parkingAreaUrl: String? = ""
        var powerBankInfo: String? = ""
        var powerBankJoin: String? = ""
        var walkRules: String? = ""

        var faqCarUrl: String? = ""
        var carTermsUrl: String? = ""
        var applyCarSuccessUrl: String? = ""
    }

    /**
     * Image references per vehicle or parking type; each missing key keeps the empty default.
     */
    class AppIcon {
        var bike: String? = ""
        var parking: String? = ""
        var unlockAnimation: String? = ""
        var scooter: String? = ""
        /**
         * Reads the lowercase JSON key ebike into the camel-cased eBike property.
         */
        @SerializedName("ebike")
        var eBike: String? = ""
        var moped: String? = ""
        var familyBike: String? = ""
        var goldParking: String? = ""
        var sbsActivityParking: String? = ""
        var sbsRail: String? = ""
        var treasureHuntingParking: String? = ""
        var gearBike: String? = ""
    }

    /**
     * Two images for the side panel; when the sidebar object itself is absent, the parent's
     * sidebar property stays null instead of holding an empty Sidebar.
     */
    class Sidebar {
        var bgImage: String? = ""
        var avatarImage: String? = ""
    }
}
