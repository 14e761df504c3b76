/*
 * Holds one process-wide copy of the app configuration so screens can read prices, limits, feature
 * switches, links and map icon addresses from plain fields. cacheData takes a fetched AppConfig
 * and copies it in four passes: top-level settings with recharge amounts, document links, map
 * icons with their large variants, and sidebar images. Each pass overwrites only the fields it
 * owns. A null section is handled differently per pass: the docs pass blanks its links, while the
 * icon and sidebar passes leave earlier values alone. Until cacheData runs, readers see the field
 * initialisers: empty strings, zeros, false, and a charge unit of 1.
 */
package com.ralredex.ebike.mvp.welcome

import android.text.TextUtils
import com.ralredex.ebike.bean.data.AppConfig
import com.ralredex.lib_base.constant.MarkerIconDynamicConfig

class AppConfigCacheData {
    var rewardParkingStart: Long = 0
    var rewardParkingEnd: Long = 0
    var halloween2022Feature = false
    var readEnvelopeSwitchFlag = false
    var challengeStore: Boolean = false
    var iceChallengeStore = false
    var xmas2022Feature = false
    var luckyDrawFeature = false
    var familyVehicleFeature = false
    var luckyDrawStart: Long = 0
    var payNowEnable = false
    var luckyDrawEnd: Long = 0
    var payNowEnable2 = false
    var familyBikePunishAmount = 0.0
    var lunarYear2023Fetaure = false
    var inviteFeature = false
    var cdbDeposit = 0.0
    var checkoutGooglePayEnable = false
    var cdbFeature = false
    var omiseGooglePayEnable = false
    var challengeFeature = false
    var stripeWechatPayEnable = false
    var worldCyclingDayFeature = false
    var fomoPayWechatPayEnable = false
    var cdbFee = 0.0
    var minimumPayLimit = 0.0
    var cdbRefundFee = 0.0
    var goldParkingFeature = false
    var maxDistance = 0
    var cdbTimeout = 0
    var cdbUnitTime = 0
    var dbsPayEnable = false
    var showQuickEntry = false
    var SBSLuckDraw = false
    var minimumStripePay = 0.0
    var depositRequired = false
    var minimumOmisePay = 0.0
    var treasureHuntingParkingFeature = false
    var certificationRequired = false
    var minimumCheckoutPay = 0.0
    var minimumPayNow = 0.0
    var deposit = 0.0
    var asiaPayWechatPayEnable = false
    var inviteCoupon = 0.0
    var tribeFeature = false
    var walkValidStepNum = 0
    var minimumAge = 0
    var backgroundLocationOpen = false
    var linkInternal = false
    var walkFeature = false
    var minimumBalance = 0.0
    var musicKeepLiveOpen = false
    var brainTreeEnable = false
    var punishAmount = 0.0
    var sbsRailFeature = false
    var minimumPoint: Long = 0
    var checkoutPayEnable = false
    var passLimitDaily = 0
    var stripePayEnable = false
    var krathongFeature = false
    var passLimitMin = 0
    var exclusiveFeature = false
    var passFeature = false
    var xmasFeature = false
    var pollingInterval = 0
    var maxBalancePay = 0.0
    var medalFeature = false
    var minBalancePay = 0.0
    var iconsUrlList: ArrayList<String>? = null
    var markerMap: HashMap<String, String>? = null
    var newYearBoxFeature = false
    var challengeRewardFeature = false
    var shopFeature = false
    var parkingLimitTime = 0
    var ccRegisterFeature = false
    var appealLimitTime = 0
    var signInFeature = false
    var rewardParkingFeature = false
    /**
     * This list stays the same object for the life of the cache. applyRechargeAmounts clears and
     * refills it in place rather than assigning a new list, so code holding this reference sees
     * new amounts.
     */
    var rechargeAmount: MutableList<Double> = ArrayList()
    var commonPrice: String? = ""
    var guideUrl: String? = ""
    var protocolUrl: String? = ""
    var rechargeUrl: String? = ""
    var depositUrl: String? = ""
    var billingRulesUrl: String? = ""
    var creditUrl: String? = ""
    var useUrl: String? = ""
    var rewardParkingDetailPage: String? = ""
    var loadingImage: String? = ""
    var loadingImageLink: String? = ""
    /**
     * This key and checkoutPublicKey are declared non-null, so readers never get null from them.
     * Most other string fields are String? and can hold null after being copied from the config.
     */
    var omisePublicKey = ""
    var luckyDrawPage: String? = ""
    var forceEndWarning: String? = ""
    var fqaUrl: String? = ""
    var faqPowerUrl: String? = ""
    var pointsUrl: String? = ""
    var couponsUrl: String? = ""
    var parkingAreaUrl: String? = ""
    var powerBankInfo: String? = ""
    var powerBankJoin: String? = ""
    var passTermsUrl: String? = ""
    var rideMoreInfoUrl: String? = ""
    /**
     * This is the only numeric field with a non-zero default. applyAppConfig overwrites it, so the
     * 1 holds only before the first successful cacheData.
     */
    var cdbMaxChargeUnit = 1
    var promotionsUrl: String? = ""
    var checkoutPublicKey = ""
    var contactUs: String? = ""
    var privacyUrl: String? = ""
    var lunarNewYear2021Page: String? = ""
    var orangesUrl: String? = ""
    var medalPage: String? = ""
    /**
     * Each icon address from here to treasureHuntingParking pairs with a Large field that
     * applyAppIcon derives from it.
     */
    var bike: String? = ""
    var bikeLarge: String? = ""
    var eBike: String? = ""
    var eBikeLarge: String? = ""
    var scooter: String? = ""
    var scooterLarge: String? = ""
    var parking: String? = ""
    var parkingLarge: String? = ""
    var familyBike: String? = ""
    var familyBikeLarge: String? = ""
    var goldParking: String? = ""
    var goldParkingLarge: String? = ""
    var sbsActivityParking: String? = ""
    var sbsActivityParkingLarge: String? = ""
    var sbsRailParking: String? = ""
    var sbsRailParkingLarge: String? = ""
    var treasureHuntingParking: String? = ""
    var treasureHuntingParkingLarge: String? = ""
    var unlockAnimation: String? = ""
    var bicyclePassPrice: String? = ""
    var scooterPassPrice: String? = ""
    var cdbPrice: String? = ""
    var cdbMaxPrice: String? = ""
    var cdbRecPay: String? = ""
    var fenceKml: String? = ""
    var familyFenceKml: String? = ""
    /**
     * Filled from the config's tribeUrl. The tribeUrl field below holds the fixed link written by
     * applyDocs instead.
     */
    var tribeActivityUrl: String? = ""
    var tribeUrl: String? = ""
    var tribeProtocolUrl: String? = ""
    var tribeContactUsUrl: String? = ""
    var brainTreeKey: String? = ""
    var brainTreeKey2: String? = ""
    var krathongUrl: String? = ""
    var bgImage: String? = ""
    var avatarImage: String? = ""
    var xmasUrl: String? = ""
    var iconJson: String? = ""
    var newYearBoxUrl: String? = ""
    var discountImage: String? = ""
    var mysteryBoxUrl: String? = ""
    var fifthAnniversaryUrl: String? = ""
    var autoRenewalUrl: String? = ""
    var halloween2022Url: String? = ""
    var xmas2022Url: String? = ""
    var familyBikePrice: String? = ""
    var lunarYear2023Url: String? = ""
    var challengeEnter: String? = ""
    var goldParkingEventUrl: String? = ""
    var couponConditionUrl: String? = ""
    var sbsParkingEventUrl: String? = ""
    var sgBikeEventUrl: String? = ""
    var treasureHuntingParkingEventUrl: String? = ""
    var walkEventUrl: String? = ""
    var sbsRailEventUrl: String? = ""
    var walkRules: String? = ""
    var sbsRailRoute: String? = ""
    var sbsRoute: String? = ""

    companion object {
        /** Returns the shared cache instance. */
        @JvmStatic
        fun newIstance(): AppConfigCacheData {
            // Every call yields the same object, so fields written by cacheData are visible to all
            // callers. The holder object is created on its first access, not when this class
            // loads.
            return SingletonHolder.instance
        }
    }

    /**
     * The holder is public, so instance can also be read directly; it is the same object that
     * newIstance returns.
     */
    object SingletonHolder {
        val instance = AppConfigCacheData()
    }

    /**
     * A null config changes nothing, so the cache keeps whatever values an earlier call or the
     * initialisers left.
     */
    fun cacheData(mAppConfig: AppConfig?) {
        mAppConfig?.let { config ->
            applyAppConfig(config)
            // config.docs may be null; in that case applyDocs sets every document link to empty
            // rather than keeping the old ones.
            applyDocs(config.docs)
            applyAppIcon(config.appIcon)
            applySidebar(config.sidebar)
        }
    }

    /**
     * A null sidebar leaves bgImage and avatarImage as they were. When present, both are copied
     * as-is, including null values.
     */
    fun applySidebar(sidebar: AppConfig.Sidebar?) {
        sidebar?.let {
            bgImage = it.bgImage
            avatarImage = it.avatarImage
        }
    }

    /**
     * Both branches clear first, so amounts never pile up across calls. Null or empty input leaves
     * an empty list. Otherwise the list ends up holding exactly the given values in order; for
     * example, [5.0, 10.0] replaces [1.0, 2.0, 3.0] entirely.
     */
    fun applyRechargeAmounts(amounts: List<Double>?) {
        if (amounts.isNullOrEmpty()) {
            rechargeAmount.clear()
        } else {
            rechargeAmount.clear()
            rechargeAmount.addAll(amounts)
        }
    }

    fun applyAppIcon(appIcon: AppConfig.AppIcon?) {
        // A null icon section returns before any assignment, so all icon fields, Large ones
        // included, keep their earlier values.
        appIcon ?: return

        // TextUtils.isEmpty is true for both null and empty, so a missing icon skips the Large
        // derivation. The small field is still overwritten, but its Large field keeps whatever it
        // held before. The same pattern repeats for each icon below.
        bike = appIcon.bike
        if (!TextUtils.isEmpty(bike)) {
            bikeLarge = MarkerIconDynamicConfig.integrationUrl(bike, "Large")
        }

        eBike = appIcon.eBike
        if (!TextUtils.isEmpty(eBike)) {
            eBikeLarge = MarkerIconDynamicConfig.integrationUrl(eBike, "Large")
        }

        scooter = appIcon.scooter
        if (!TextUtils.isEmpty(scooter)) {
            scooterLarge = MarkerIconDynamicConfig.integrationUrl(scooter, "Large")
        }

        parking = appIcon.parking
        if (!TextUtils.isEmpty(parking)) {
            parkingLarge = MarkerIconDynamicConfig.integrationUrl(parking, "Large")
        }

        familyBike = appIcon.familyBike
        if (!TextUtils.isEmpty(familyBike)) {
            familyBikeLarge = MarkerIconDynamicConfig.integrationUrl(familyBike, "Large")
        }

        goldParking = appIcon.goldParking
        if (!TextUtils.isEmpty(goldParking)) {
            goldParkingLarge = MarkerIconDynamicConfig.integrationUrl(goldParking, "Large")
        }

        sbsActivityParking = appIcon.sbsActivityParking
        if (!TextUtils.isEmpty(sbsActivityParking)) {
            sbsActivityParkingLarge =
                MarkerIconDynamicConfig.integrationUrl(sbsActivityParking, "Large")
        }

        // The source field here is named sbsRail, not sbsRailParking.
        sbsRailParking = appIcon.sbsRail
        if (!TextUtils.isEmpty(sbsRailParking)) {
            sbsRailParkingLarge = MarkerIconDynamicConfig.integrationUrl(sbsRailParking, "Large")
        }

        treasureHuntingParking = appIcon.treasureHuntingParking
        if (!TextUtils.isEmpty(treasureHuntingParking)) {
            treasureHuntingParkingLarge =
                MarkerIconDynamicConfig.integrationUrl(treasureHuntingParking, "Large")
        }

        // unlockAnimation is copied with no Large variant and no emptiness check.
        unlockAnimation = appIcon.unlockAnimation
    }

    /**
     * Unlike the icon and sidebar passes, this one always writes every field. The ?: "" fallback
     * turns both a null docs object and a null individual link into an empty string, so these
     * fields are non-null after this call.
     */
    fun applyDocs(docs: AppConfig.Docs?) {
        guideUrl = docs?.guideUrl ?: ""
        protocolUrl = docs?.protocolUrl ?: ""
        rechargeUrl = docs?.rechargeUrl ?: ""
        depositUrl = docs?.depositUrl ?: ""
        billingRulesUrl = docs?.billingRulesUrl ?: ""
        creditUrl = docs?.creditUrl ?: ""
        useUrl = docs?.useUrl ?: ""
        fqaUrl = docs?.fqaUrl ?: ""
        faqPowerUrl = docs?.faqPowerUrl ?: ""
        pointsUrl = docs?.pointsUrl ?: ""
        couponsUrl = docs?.couponsUrl ?: ""
        parkingAreaUrl = docs?.parkingAreaUrl ?: ""
        promotionsUrl = docs?.promotionsUrl ?: ""
        contactUs = docs?.contactUs ?: ""
        privacyUrl = docs?.privacyUrl ?: ""
        // Tribe links are fixed rather than taken from the docs config
        tribeUrl =
            "https://partner.example/quotation?token=YOUR_TOKEN&utm_source=app&utm_medium=app&utm_campaign=t_p_rp&utm_content=app_3mall"
        // Like tribeUrl above, these two ignore docs and are written even when docs is null.
        tribeProtocolUrl = "https://short.example/terms"
        tribeContactUsUrl = "https://partner.example/homepage/contact"
        // The remaining links follow the same null-to-empty rule as the ones above the tribe
        // links.
        autoRenewalUrl = docs?.autoRenewalUrl ?: ""
        powerBankInfo = docs?.powerBankInfo ?: ""
        powerBankJoin = docs?.powerBankJoin ?: ""
        walkRules = docs?.walkRules ?: ""
    }

    /**
     * Copies values one to one with no range or null checks, so whatever the config holds,
     * including zero or negative numbers, reaches readers unchanged. Most targets share the
     * source's name, but several are renamed, as noted below.
     */
    fun applyAppConfig(mAppConfig: AppConfig) {
        depositRequired = mAppConfig.depositRequired
        certificationRequired = mAppConfig.certificationRequired
        deposit = mAppConfig.deposit
        // Goes through applyRechargeAmounts so the existing list object is refilled rather than
        // replaced.
        applyRechargeAmounts(mAppConfig.rechargeAmount)
        minimumAge = mAppConfig.minimumAge
        minimumBalance = mAppConfig.minimumBalance
        punishAmount = mAppConfig.punishAmount
        minimumPoint = mAppConfig.minimumPoint
        passLimitDaily = mAppConfig.passLimitDaily
        passLimitMin = mAppConfig.passLimitMin
        commonPrice = mAppConfig.commonPrice
        exclusiveFeature = mAppConfig.exclusiveFeature
        passFeature = mAppConfig.passFeature
        pollingInterval = mAppConfig.pollingInterval
        maxBalancePay = mAppConfig.maxBalancePay
        minBalancePay = mAppConfig.minBalancePay
        parkingLimitTime = mAppConfig.parkingLimitTime
        appealLimitTime = mAppConfig.appealLimitTime
        // The config's rewardFeature, rewardStart and rewardEnd feed the three reward parking
        // fields.
        rewardParkingFeature = mAppConfig.rewardFeature
        rewardParkingStart = mAppConfig.rewardStart
        rewardParkingEnd = mAppConfig.rewardEnd
        loadingImage = mAppConfig.loadingImage
        loadingImageLink = mAppConfig.loadingImageLink
        omisePublicKey = mAppConfig.omisePublicKey
        luckyDrawFeature = mAppConfig.luckyDrawFeature
        luckyDrawStart = mAppConfig.luckyDrawStart
        luckyDrawEnd = mAppConfig.luckyDrawEnd
        luckyDrawPage = mAppConfig.luckyDrawPage
        forceEndWarning = mAppConfig.forceEndWarning
        inviteFeature = mAppConfig.inviteFeature
        minimumStripePay = mAppConfig.minimumStripePay
        minimumOmisePay = mAppConfig.minimumOmisePay
        inviteCoupon = mAppConfig.inviteCoupon
        backgroundLocationOpen = mAppConfig.backgroundLocationOpen
        musicKeepLiveOpen = mAppConfig.musicKeepLiveOpen
        checkoutPublicKey = mAppConfig.checkoutPublicKey
        checkoutPayEnable = mAppConfig.checkoutPayEnable
        stripePayEnable = mAppConfig.stripePayEnable
        minimumCheckoutPay = mAppConfig.minimumCheckoutPay
        minimumPayNow = mAppConfig.minimumPayNow
        lunarNewYear2021Page = mAppConfig.lunarNewYear2021Page
        orangesUrl = mAppConfig.orangesUrl
        medalPage = mAppConfig.medalPage
        medalFeature = mAppConfig.medalFeature
        payNowEnable = mAppConfig.payNowEnable
        payNowEnable2 = mAppConfig.payNowEnable2
        bicyclePassPrice = mAppConfig.bicyclePassPrice
        scooterPassPrice = mAppConfig.scooterPassPrice
        cdbDeposit = mAppConfig.cdbDeposit
        cdbFeature = mAppConfig.cdbFeature
        challengeFeature = mAppConfig.challengeFeature
        worldCyclingDayFeature = mAppConfig.worldCyclingDayFeature
        cdbFee = mAppConfig.cdbFee
        cdbRefundFee = mAppConfig.cdbRefundFee
        cdbPrice = mAppConfig.cdbPrice
        cdbMaxPrice = mAppConfig.cdbMaxPrice
        cdbTimeout = mAppConfig.cdbTimeout
        cdbUnitTime = mAppConfig.cdbUnitTime
        cdbRecPay = mAppConfig.cdbRecPay
        fenceKml = mAppConfig.fenceKml
        familyFenceKml = mAppConfig.familyFenceKml
        linkInternal = mAppConfig.linkInternal
        tribeFeature = mAppConfig.tribeFeature
        tribeActivityUrl = mAppConfig.tribeUrl
        // Set to false on every call, since no config value feeds it, while brainTreeKey on the
        // next line is still copied from the config.
        brainTreeEnable = false
        brainTreeKey = mAppConfig.brainTreeKey
        krathongFeature = mAppConfig.krathongFeature
        krathongUrl = mAppConfig.krathongUrl
        xmasFeature = mAppConfig.xmasFeature
        xmasUrl = mAppConfig.xmasUrl
        iconJson = mAppConfig.iconJson
        newYearBoxFeature = mAppConfig.newYearBoxFeature
        newYearBoxUrl = mAppConfig.newYearBoxUrl
        discountImage = mAppConfig.discountImage
        // challengeRewardFeature mirrors the config's mysteryBoxFeature.
        challengeRewardFeature = mAppConfig.mysteryBoxFeature
        mysteryBoxUrl = mAppConfig.mysteryBoxUrl
        shopFeature = mAppConfig.shopFeature
        // Set to true on every call, regardless of the config.
        ccRegisterFeature = true
        // signInFeature mirrors the config's fifthAnniversaryFeature.
        signInFeature = mAppConfig.fifthAnniversaryFeature
        fifthAnniversaryUrl = mAppConfig.fifthAnniversaryUrl
        halloween2022Feature = mAppConfig.halloween2022Feature
        halloween2022Url = mAppConfig.halloween2022Url
        challengeStore = mAppConfig.challengeStore
        // iceChallengeStore mirrors the config's showStoreReward.
        iceChallengeStore = mAppConfig.showStoreReward
        xmas2022Feature = mAppConfig.xmas2022Feature
        xmas2022Url = mAppConfig.xmas2022Url
        // familyVehicleFeature mirrors the config's showFamilyBikeInfo.
        familyVehicleFeature = mAppConfig.showFamilyBikeInfo
        familyBikePrice = mAppConfig.familyBikePrice
        familyBikePunishAmount = mAppConfig.familyBikePunishAmount
        lunarYear2023Fetaure = mAppConfig.lunarYear2023Feature
        lunarYear2023Url = mAppConfig.lunarYear2023Url
        checkoutGooglePayEnable = mAppConfig.checkoutGooglePayEnable
        omiseGooglePayEnable = mAppConfig.omiseGooglePayEnable
        stripeWechatPayEnable = mAppConfig.stripeWechatPayEnable
        fomoPayWechatPayEnable = mAppConfig.fomoPayWechatPayEnable
        minimumPayLimit = mAppConfig.minimumPayLimit
        challengeEnter = mAppConfig.challengeEnter
        goldParkingFeature = mAppConfig.goldParkingFeature
        maxDistance = mAppConfig.maxDistance
        goldParkingEventUrl = mAppConfig.goldParkingEventUrl
        dbsPayEnable = mAppConfig.dbsPayEnable
        couponConditionUrl = mAppConfig.couponConditionUrl
        // SBSLuckDraw mirrors the config's sbsParkingFeature.
        SBSLuckDraw = mAppConfig.sbsParkingFeature
        sbsParkingEventUrl = mAppConfig.sbsParkingEventUrl
        sgBikeEventUrl = mAppConfig.sgBikeEventUrl
        treasureHuntingParkingFeature = mAppConfig.treasureHuntingParkingFeature
        treasureHuntingParkingEventUrl = mAppConfig.treasureHuntingParkingEventUrl
        asiaPayWechatPayEnable = mAppConfig.asiaPayWechatPayEnable
        walkValidStepNum = mAppConfig.walkValidStepNum
        walkFeature = mAppConfig.walkFeature
        walkEventUrl = mAppConfig.walkEventUrl
        sbsRailFeature = mAppConfig.sbsRailFeature
        sbsRailEventUrl = mAppConfig.sbsRailEventUrl
        passTermsUrl = mAppConfig.passTermsUrl
        rideMoreInfoUrl = mAppConfig.rideMoreInfoUrl
        showQuickEntry = mAppConfig.showQuickEntry
        cdbMaxChargeUnit = mAppConfig.cdbMaxChargeUnit
        sbsRailRoute = mAppConfig.sbsRailRoute
        sbsRoute = mAppConfig.sbsRoute
    }
}
