/*
 * Holds the app's server-delivered configuration in one shared, mutable object that is reached
 * through SingletonHolder, instance or getInstance(). applyConfig is the entry point: it ignores a
 * null config; otherwise it copies the flat settings through loadConfig, hands the raw config to
 * AppConfigCacheData, and then fills document links, vehicle icons and sidebar images from the
 * nested Docs, AppIcon and Sidebar parts. Until a config is applied, each field keeps its declared
 * default (false, 0, 0.0, an empty string or null) and configLoaded stays false. Many nullable
 * server strings are turned into empty strings on load, so readers can test them with isEmpty
 * instead of null checks.
 */
package app.config

import android.text.TextUtils
import app.device.StringInsertUtils
import com.ralredex.ebike.bean.data.AppConfig
import com.ralredex.ebike.mvp.welcome.AppConfigCacheData

/**
 * A store to hold @[AppConfig] from API.
 *
 */
class AppConfigStore {


    /**
     * loadConfig copies this and the other flat settings from the AppConfig field of the matching
     * name. Before that, depositRequired reads false and deposit reads 0.0, so a screen that
     * checks them too early sees no deposit needed.
     */
    var depositRequired: Boolean = false
    var certificationRequired: Boolean = false
    var deposit: Double = 0.0
    /**
     * Get recharge amount list
     */
    val rechargeAmounts = mutableListOf<Double>()

    var minimumAge: Int = 0
    var minimumBalance: Double = 0.0
    var punishAmount: Double = 0.0
    var minimumPoint: Long = 0
    /**
     * loadConfig copies pollingInterval unchanged from the server value, with no lower bound, so a
     * config that sends 0 leaves it at 0.
     */
    var pollingInterval: Int = 0

    var parkingLimitTime: Int = 0

    var passLimitDaily: Int = 0
    var passLimitMin: Int = 0
    var commonPrice: String = ""
    var exclusiveFeature: Boolean = false
    /**
     * Fields with an "is" prefix are filled from AppConfig names without it; this one comes from
     * appConfig.passFeature. Search for the unprefixed name when tracing where a flag is set.
     */
    var isPassFeature: Boolean = false
    var rewardFeature: Boolean = false
    var rewardStart: Long = 0
    var rewardEnd: Long = 0
    var rewardPage: String = ""
    var showStoreReward: Boolean = false
    var isChallengeStore: Boolean = false
    var maxBalancePay: Double = 0.0
    var minBalancePay: Double = 0.0
    var loadingImage: String = ""
    var loadingImageLink: String = ""
    /**
     * loadConfig assigns omisePublicKey with no empty-string fallback, unlike most of the text
     * fields around it.
     */
    var omisePublicKey: String = ""

    var luckyDrawFeature: Boolean = false
    var luckyDrawStart: Long = 0
    var luckyDrawEnd: Long = 0
    var luckyDrawPage: String = ""
    /**
     * When the server sends null, forceEndWarning becomes "", so isEmpty is the test for whether
     * there is a warning to show.
     */
    var forceEndWarning: String = ""

    var inviteFeature: Boolean = false
    var inviteCoupon: Double = 0.0
    var backgroundLocationOpen: Boolean = false
    var checkoutPublicKey: String = ""
    var minimumCheckoutPay: Double = 0.0
    var minimumPayNow: Double = 0.0
    var lunarNewYear2021Page: String = ""
    var orangesUrl: String = ""
    var medalPage: String = ""
    var medalFeature: Boolean = false
    var krathongFeature: Boolean = false

    var xmasFeature: Boolean = false
    var appealLimitTime: Int = 0

    var isShowFamilyBikeInfo: Boolean = false
    var familyBikePrice: String = ""
    var newYearBoxFeature: Boolean = false

    var isGoldParkingFeature: Boolean = false
    var maxDistance: Int = 0
    var isShopFeature: Boolean = false
    var mysteryBoxFeature: Boolean = false
    var tripEndEventEnableFeature: Boolean = false
    var isWalkFeature: Boolean = false
    var walkValidStepNum: Int = 0
    var isSbsParkingFeature: Boolean = false
    var isSbsRailFeature: Boolean = false
    var isCdbFeature: Boolean = false
    var cdbUnitTime: Int = 0
    var cdbTimeout: Int = 0
    var isTreasureHuntingParkingFeature: Boolean = false
    var isExploreFeature: Boolean = false

    /**
     * Returns the same value as isExploreFeature, which loadConfig sets from
     * appConfig.exploreFeature, so the two reads always agree.
     */
    fun isExploreEnabled(): Boolean = isExploreFeature
    var stripePayEnable: Boolean = false
    var lunarYear2023Feature: Boolean = false
    var lunarYear2023Url: String = ""
    var minimumStripePay: Double = 0.0

    /**
     * Inside App Link Open Feature Enable/Disable
     */
    var linkInternal: Boolean = false
    var tribeFeature: Boolean = false
    var tribeUrl: String = ""
    /**
     * loadConfig sets defaultOff to false on every call, whatever the config holds, so it is false
     * both before and after a load.
     */
    var defaultOff: Boolean = false
    var isPayNowEnable: Boolean = false
    var isOmisePromptPayEnable: Boolean = false
    var cdbDeposit: Double = 0.0
    var cdbFee: Double = 0.0
    var cdbRefundFee: Double = 0.0
    var minimumOmisePay: Double = 0.0
    var shippingFee: Double = 0.0

    /*
     * Dynamic ICON Obtained from SERVER.
     */
    var mopedIcon = ""

    /**
     * Each …Large field gets a value only inside loadIcons, and only when its base icon is
     * non-empty. Until then it holds "".
     */
    var mopedIconLarge = ""
    var gearBikeIcon = ""
    var gearBikeIconLarge = ""
    var bikeIcon = ""
    var bikeIconLarge = ""
    var eBikeIcon = ""
    var eBikeIconLarge = ""
    var scooterIcon = ""
    var scooterIconLarge = ""
    var parkingIcon = ""
    var parkingIconLarge = ""
    var familyBikeIcon = ""
    var familyBikeIconLarge = ""
    var goldParkingIcon = ""
    var goldParkingIconLarge = ""
    var sbsActivityParkingIcon = ""
    var sbsActivityParkingIconLarge = ""
    var sbsRailIcon = ""
    var sbsRailIconLarge = ""
    var treasureHuntingParkingIcon = ""
    var treasureHuntingParkingIconLarge = ""
    /**
     * unlockAnimation is copied straight from AppIcon and, unlike the vehicle and parking icons,
     * has no Large counterpart.
     */
    var unlockAnimation = ""

    /**
     * Bicycle pass Price to display
     */
    var bicyclePassPrice = ""

    /**
     * Scooter pass Price to display
     */
    var scooterPassPrice: String = ""
    var cdbPrice = ""
    var cdbMaxPrice = ""
    var minimumPayLimit: Double = 0.0
    var cdbRecPay: String = ""
    /**
     * Both KML strings fall back to "" when the server omits them, so callers should check for
     * empty before parsing.
     */
    var fenceKml: String = ""  //禁停区
    var familyFenceKml: String = ""  //禁停区
    /**
     * couponConditionUrl is nullable and loadConfig copies it without a fallback, so after a load
     * it can be null even though it starts as "".
     */
    var couponConditionUrl: String? = ""
    var goldParkingEventUrl: String = ""
    var sbsParkingEventUrl: String = ""
    var sgBikeEventUrl: String = ""
    var treasureHuntingParkingEventUrl: String = ""
    var walkEventUrl: String = ""
    var sbsRailEventUrl: String = ""
    var walkRules: String = ""
    var exploreRules: String = ""
    var exploreShareUrl: String = ""

    /**
     * Explore Check-in distance
     */
    var exploreCheckinDistance = 0
    /**
     * These nullable strings are copied as-is by loadConfig and can become null after a load. A
     * null-safe read is needed even though each starts as "".
     */
    var krathongUrl: String? = ""
    var brainTreeKey: String? = ""
    var brainTreeToken: String = ""
    var xmasUrl: String? = ""
    var iconJson: String? = ""
    var iconList: ArrayList<String>? = null
    var iconMap: HashMap<String, String>? = null
    var newYearBoxUrl: String? = ""
    var mysteryBoxUrl: String? = ""
    var discountImage: String? = ""

    var fifthAnniversaryFeature: Boolean = false
    var fifthAnniversaryUrl: String? = ""

    var halloween2022Feature: Boolean = false
    var halloween2022Url: String? = ""
    var xmas2022Feature: Boolean = false
    var xmas2022Url: String? = ""

    var isCheckoutPayEnable: Boolean = false

    // Family Bike Penalty Price
    var familyBikePunishAmount: Double = 0.0

    var isCheckoutGooglePayEnable: Boolean = false

    var isOmiseGooglePayEnable: Boolean = false
    var isStripeWechatPayEnable: Boolean = false
    var isFomoPayWechatPayEnable: Boolean = false
    var isChallengeFeature: Boolean = false

    var isWorldCyclingDayFeature: Boolean = false
    var challengeEnter: String? = ""
    var isDbsPayEnable: Boolean = false

    var isAsiaPayWechatPayEnable: Boolean = false

    /**
     * Defaults to 1 until loadConfig overwrites it with appConfig.cdbMaxChargeUnit. The copy has
     * no range check, so a server value of 0 or a negative value is kept unchanged.
     */
    var cdbMaxChargeUnit: Int = 1 // 超充单价计算乘以{cdbMaxChargeUnit}负数,默认1,即按该时段cdb单价不乘倍数

    var isLinePayEnable: Boolean = false
    var isLinePayPromptPayEnable: Boolean = false
    var isLineMobileBankEnable: Boolean = false
    /**
     * isPayNowEnable2 is a separate switch from isPayNowEnable; it is set from
     * appConfig.payNowEnable2, and neither flag is derived from the other.
     */
    var isPayNowEnable2: Boolean = false

    var passEmailDiscountImg: String = ""
    var passEmailDiscountVerifyImg: String = ""
    var pointsRedeemRate: Double = 0.0
    var isYuuPointsEnable: Boolean = false
    var yuuPointsRedeemRate: Double = 0.0
    var yuuLinkStatusUrl: String = ""

    @JvmField
    var configLoaded = false

    /**
     * loadDocs fills these document links. A null Docs clears every one of them to "" rather than
     * keeping earlier values.
     */
    var guideUrl: String = ""
    var settingUrl: String = ""
    var protocolUrl: String = ""
    var rechargeUrl: String = ""
    var depositUrl: String = ""
    var billingRulesUrl: String = ""
    var creditUrl: String = ""
    var useUrl: String = ""
    var fqaUrl: String = ""
    var faqPowerUrl: String = ""
    var pointsUrl: String = ""
    var couponsUrl: String = ""
    var parkingAreaUrl: String = ""
    var powerBankInfo: String = ""
    var powerBankJoin: String = ""
    var passTermsUrl: String = ""
    var rideMoreInfoUrl: String = ""
    var isShowQuickEntry: Boolean = false
    /**
     * isMusicKeepLiveOpen sits among the document links but is set in loadConfig from
     * appConfig.musicKeepLiveOpen, not in loadDocs.
     */
    var isMusicKeepLiveOpen: Boolean = false
    var promotionsUrl: String = ""
    var contactUs: String = ""
    var privacyUrl: String = ""
    /**
     * loadDocs assigns tribeQuotationUrl, termsShortUrl and contactPageUrl fixed literal values;
     * they do not come from the server docs.
     */
    var tribeQuotationUrl: String = ""
    var termsShortUrl: String = ""
    var contactPageUrl: String = ""
    var autoRenewalUrl: String = ""
    var sbsRailRoute: String = ""
    var sbsRoute: String = ""
    /**
     * These three car-related links stay nullable. loadDocs sets them to null when Docs is null or
     * lacks them.
     */
    var faqCarUrl: String? = ""
    var carTermsUrl: String? = ""
    var applyCarSuccessUrl: String? = ""

    /**
     * GearBike Configuration Parameter.
     */
    var isGearBikeMapFilterEnable: Boolean = false
    /**
     * Set in loadConfig from appConfig.scenicMapFilterEnable, next to the gear bike filter flag.
     */
    var isScenicMapFilterEnable: Boolean = false

    /**
     * Obtain sidebar zone image url.
     */
    var bgImage = ""

    /**
     * Obtain sidebar head portrait image url.
     */
    var avatarImage = ""

    /* *
     * Set sidebar config
     * @param sidebar Sidebar
     */
    fun loadSidebar(sidebar: AppConfig.Sidebar?) {
        // A null sidebar returns at once and leaves bgImage and avatarImage at their previous
        // values. loadDocs, by contrast, clears its fields on null.
        if (sidebar == null) {
            return
        }
        // A missing image becomes "", so a sidebar without a background image clears any image
        // from an earlier config.
        bgImage = sidebar.bgImage ?: ""
        avatarImage = sidebar.avatarImage ?: ""
    }

    /**
     * Set application icons
     *
     * @param appIcon App icon
     */
    fun loadIcons(appIcon: AppConfig.AppIcon?) {
        // A null AppIcon returns at once and leaves every icon field as it was.
        if (appIcon == null) {
            return
        }
        // The base icon is always overwritten, becoming "" when the server sends null.
        bikeIcon = appIcon.bike ?: ""
        // The Large variant is rebuilt only for a non-empty base. If a later config drops the bike
        // icon, bikeIcon becomes "" while bikeIconLarge keeps the earlier derived URL.
        if (!TextUtils.isEmpty(bikeIcon)) {
            // The large image name is built from the base URL by
            // StringInsertUtils.insertBeforeLastDot with the text "Large". The server sends no
            // separate large URL.
            bikeIconLarge = StringInsertUtils.insertBeforeLastDot(bikeIcon, "Large")
        }
        eBikeIcon = appIcon.eBike ?: ""
        if (!TextUtils.isEmpty(eBikeIcon)) {
            eBikeIconLarge = StringInsertUtils.insertBeforeLastDot(eBikeIcon, "Large")
        }
        scooterIcon = appIcon.scooter ?: ""
        if (!TextUtils.isEmpty(scooterIcon)) {
            scooterIconLarge = StringInsertUtils.insertBeforeLastDot(scooterIcon, "Large")
        }
        parkingIcon = appIcon.parking ?: ""
        if (!TextUtils.isEmpty(parkingIcon)) {
            parkingIconLarge = StringInsertUtils.insertBeforeLastDot(parkingIcon, "Large")
        }
        familyBikeIcon = appIcon.familyBike ?: ""
        if (!TextUtils.isEmpty(familyBikeIcon)) {
            familyBikeIconLarge = StringInsertUtils.insertBeforeLastDot(familyBikeIcon, "Large")
        }
        goldParkingIcon = appIcon.goldParking ?: ""
        if (!TextUtils.isEmpty(goldParkingIcon)) {
            goldParkingIconLarge = StringInsertUtils.insertBeforeLastDot(goldParkingIcon, "Large")
        }
        sbsActivityParkingIcon = appIcon.sbsActivityParking ?: ""
        if (!TextUtils.isEmpty(sbsActivityParkingIcon)) {
            sbsActivityParkingIconLarge = StringInsertUtils.insertBeforeLastDot(sbsActivityParkingIcon, "Large")
        }
        sbsRailIcon = appIcon.sbsRail ?: ""
        if (!TextUtils.isEmpty(sbsRailIcon)) {
            sbsRailIconLarge = StringInsertUtils.insertBeforeLastDot(sbsRailIcon, "Large")
        }
        treasureHuntingParkingIcon = appIcon.treasureHuntingParking ?: ""
        if (!TextUtils.isEmpty(treasureHuntingParkingIcon)) {
            treasureHuntingParkingIconLarge = StringInsertUtils.insertBeforeLastDot(treasureHuntingParkingIcon, "Large")
        }
        // The moped and gear bike icons follow the same rule: the base is replaced on each load,
        // and the large variant is replaced only when the base is non-empty.
        mopedIcon = appIcon.moped ?: ""
        if (!TextUtils.isEmpty(mopedIcon)) {
            mopedIconLarge = StringInsertUtils.insertBeforeLastDot(mopedIcon, "Large")
        }
        gearBikeIcon = appIcon.gearBike ?: ""
        if (!TextUtils.isEmpty(gearBikeIcon)) {
            gearBikeIconLarge = StringInsertUtils.insertBeforeLastDot(gearBikeIcon, "Large")
        }
        // The animation is taken as-is with a "" fallback; no large variant is derived.
        unlockAnimation = appIcon.unlockAnimation ?: ""
    }

    /**
     * Main way to apply a fresh server config. A null config changes nothing, so configLoaded also
     * stays as it was.
     */
    fun applyConfig(appConfig: AppConfig?) {
        if (appConfig == null) {
            return
        }
        // loadConfig runs first, so the flat settings and configLoaded are updated before the
        // config is passed on to the cache.
        loadConfig(appConfig)
        // AppConfigCacheData receives the raw AppConfig as it came in, not the values normalized
        // here.
        AppConfigCacheData.newIstance().cacheData(appConfig)
        // The nested parts are loaded last, each by its own method with its own null rule: Docs
        // clears on null, while AppIcon and Sidebar keep their old values.
        loadDocs(appConfig.docs)
        loadIcons(appConfig.appIcon)
        loadSidebar(appConfig.sidebar)
    }

    /**
     * Set configuration parameters.
     *
     * @param appConfig App config.
     */
    fun loadConfig(appConfig: AppConfig) {
        // Takes a non-null AppConfig and does no null check of its own. applyConfig is the guarded
        // entry for a config that may be null.
        depositRequired = appConfig.depositRequired
        certificationRequired = appConfig.certificationRequired
        deposit = appConfig.deposit
        // Replaces the whole list of recharge amounts; a null or empty server list leaves
        // rechargeAmounts empty.
        setRechargeAmounts(appConfig.rechargeAmount)
        minimumAge = appConfig.minimumAge
        minimumBalance = appConfig.minimumBalance
        punishAmount = appConfig.punishAmount
        minimumPoint = appConfig.minimumPoint
        passLimitDaily = appConfig.passLimitDaily
        passLimitMin = appConfig.passLimitMin
        // commonPrice falls back to "" when the server omits it, like the other strings assigned
        // here with ?: "".
        commonPrice = appConfig.commonPrice ?: ""
        exclusiveFeature = appConfig.exclusiveFeature
        isPassFeature = appConfig.passFeature
        pollingInterval = appConfig.pollingInterval
        maxBalancePay = appConfig.maxBalancePay
        minBalancePay = appConfig.minBalancePay
        parkingLimitTime = appConfig.parkingLimitTime
        appealLimitTime = appConfig.appealLimitTime
        rewardFeature = appConfig.rewardFeature
        rewardStart = appConfig.rewardStart
        rewardEnd = appConfig.rewardEnd

        loadingImage = appConfig.loadingImage ?: ""
        loadingImageLink = appConfig.loadingImageLink ?: ""

        omisePublicKey = appConfig.omisePublicKey

        luckyDrawFeature = appConfig.luckyDrawFeature
        luckyDrawStart = appConfig.luckyDrawStart
        luckyDrawEnd = appConfig.luckyDrawEnd
        luckyDrawPage = appConfig.luckyDrawPage ?: ""

        forceEndWarning = appConfig.forceEndWarning ?: ""

        inviteFeature = appConfig.inviteFeature

        // The explicit this qualifiers make no difference; they assign the same fields as the
        // plain assignments around them.
        this.minimumStripePay = appConfig.minimumStripePay
        this.minimumOmisePay = appConfig.minimumOmisePay

        inviteCoupon = appConfig.inviteCoupon
        backgroundLocationOpen = appConfig.backgroundLocationOpen
        isMusicKeepLiveOpen = appConfig.musicKeepLiveOpen

        // checkoutPublicKey, like omisePublicKey, is copied with no fallback.
        checkoutPublicKey = appConfig.checkoutPublicKey
        isCheckoutPayEnable = appConfig.checkoutPayEnable
        stripePayEnable = appConfig.stripePayEnable
        minimumCheckoutPay = appConfig.minimumCheckoutPay
        minimumPayNow = appConfig.minimumPayNow
        lunarNewYear2021Page = appConfig.lunarNewYear2021Page ?: ""
        orangesUrl = appConfig.orangesUrl ?: ""
        medalPage = appConfig.medalPage ?: ""
        medalFeature = appConfig.medalFeature
        isPayNowEnable = appConfig.payNowEnable
        isPayNowEnable2 = appConfig.payNowEnable2

        bicyclePassPrice = appConfig.bicyclePassPrice ?: ""
        scooterPassPrice = appConfig.scooterPassPrice ?: ""

        cdbDeposit = appConfig.cdbDeposit

        isCdbFeature = appConfig.cdbFeature

        isChallengeFeature = appConfig.challengeFeature
        isWorldCyclingDayFeature = appConfig.worldCyclingDayFeature
        cdbFee = appConfig.cdbFee
        cdbRefundFee = appConfig.cdbRefundFee
        cdbPrice = appConfig.cdbPrice ?: ""
        cdbMaxPrice = appConfig.cdbMaxPrice ?: ""
        cdbTimeout = appConfig.cdbTimeout
        cdbUnitTime = appConfig.cdbUnitTime
        cdbRecPay = appConfig.cdbRecPay ?: ""
        fenceKml = appConfig.fenceKml ?: ""
        familyFenceKml = appConfig.familyFenceKml ?: ""
        linkInternal = appConfig.linkInternal
        tribeFeature = appConfig.tribeFeature
        tribeUrl = appConfig.tribeUrl ?: ""
        // Ignores the config and sets the flag to false on each load.
        defaultOff = false

        // brainTreeKey keeps a null from the server; brainTreeToken is not touched by this method.
        brainTreeKey = appConfig.brainTreeKey

        krathongFeature = appConfig.krathongFeature
        krathongUrl = appConfig.krathongUrl
        xmasFeature = appConfig.xmasFeature
        xmasUrl = appConfig.xmasUrl
        // The icon JSON string is stored raw. iconList and iconMap are not filled from it here.
        iconJson = appConfig.iconJson

        newYearBoxFeature = appConfig.newYearBoxFeature
        newYearBoxUrl = appConfig.newYearBoxUrl
        discountImage = appConfig.discountImage
        mysteryBoxFeature = appConfig.mysteryBoxFeature
        mysteryBoxUrl = appConfig.mysteryBoxUrl
        isShopFeature = appConfig.shopFeature

        // The flag is raised at this point, and the assignments below it still run in the same
        // call before loadConfig returns.
        configLoaded = true

        fifthAnniversaryFeature = appConfig.fifthAnniversaryFeature
        fifthAnniversaryUrl = appConfig.fifthAnniversaryUrl

        halloween2022Feature = appConfig.halloween2022Feature
        halloween2022Url = appConfig.halloween2022Url
        isChallengeStore = appConfig.challengeStore
        showStoreReward = appConfig.showStoreReward

        xmas2022Feature = appConfig.xmas2022Feature
        xmas2022Url = appConfig.xmas2022Url

        isShowFamilyBikeInfo = appConfig.showFamilyBikeInfo
        familyBikePrice = appConfig.familyBikePrice ?: ""
        familyBikePunishAmount = appConfig.familyBikePunishAmount
        lunarYear2023Feature = appConfig.lunarYear2023Feature
        lunarYear2023Url = appConfig.lunarYear2023Url ?: ""

        isCheckoutGooglePayEnable = appConfig.checkoutGooglePayEnable
        isOmiseGooglePayEnable = appConfig.omiseGooglePayEnable
        isStripeWechatPayEnable = appConfig.stripeWechatPayEnable
        isFomoPayWechatPayEnable = appConfig.fomoPayWechatPayEnable
        minimumPayLimit = appConfig.minimumPayLimit

        // challengeEnter is nullable and copied without a fallback.
        challengeEnter = appConfig.challengeEnter

        // Golden parking
        isGoldParkingFeature = appConfig.goldParkingFeature
        // maxDistance is stored as an Int, exactly as the server sends it.
        maxDistance = appConfig.maxDistance
        goldParkingEventUrl = appConfig.goldParkingEventUrl ?: ""

        isDbsPayEnable = appConfig.dbsPayEnable
        // May set couponConditionUrl to null, replacing its "" default.
        couponConditionUrl = appConfig.couponConditionUrl

        // SBS Bike Riding Site
        isSbsParkingFeature = appConfig.sbsParkingFeature
        sbsParkingEventUrl = appConfig.sbsParkingEventUrl ?: ""
        sgBikeEventUrl = appConfig.sgBikeEventUrl ?: ""

        isTreasureHuntingParkingFeature = appConfig.treasureHuntingParkingFeature
        treasureHuntingParkingEventUrl = appConfig.treasureHuntingParkingEventUrl ?: ""

        isAsiaPayWechatPayEnable = appConfig.asiaPayWechatPayEnable
        walkValidStepNum = appConfig.walkValidStepNum
        isWalkFeature = appConfig.walkFeature
        walkEventUrl = appConfig.walkEventUrl ?: ""

        isSbsRailFeature = appConfig.sbsRailFeature
        sbsRailEventUrl = appConfig.sbsRailEventUrl ?: ""

        passTermsUrl = appConfig.passTermsUrl ?: ""
        rideMoreInfoUrl = appConfig.rideMoreInfoUrl ?: ""
        isShowQuickEntry = appConfig.showQuickEntry
        // Overwrites the default of 1 with the server value on every load.
        cdbMaxChargeUnit = appConfig.cdbMaxChargeUnit

        sbsRailRoute = appConfig.sbsRailRoute ?: ""
        sbsRoute = appConfig.sbsRoute ?: ""

        isExploreFeature = appConfig.exploreFeature
        exploreRules = appConfig.exploreRules ?: ""
        exploreShareUrl = appConfig.exploreShareUrl ?: ""
        // exploreCheckinDistance is copied as the integer the server sends, with no unit
        // conversion.
        exploreCheckinDistance = appConfig.exploreCheckinDistance
        shippingFee = appConfig.shippingFee

        isOmisePromptPayEnable = appConfig.omisePromptPayEnable

        isLinePayPromptPayEnable = appConfig.linePayPromptPayEnable

        isLineMobileBankEnable = appConfig.lineMobileBankEnable
        isLinePayEnable = appConfig.linePayEnable

        tripEndEventEnableFeature = appConfig.tripEndEventEnableFeature

        passEmailDiscountImg = appConfig.passEmailDiscountImg ?: ""
        passEmailDiscountVerifyImg = appConfig.passEmailDiscountVerifyImg ?: ""

        pointsRedeemRate = appConfig.pointsRedeemRate
        isYuuPointsEnable = appConfig.yuuPointsEnable
        yuuPointsRedeemRate = appConfig.yuuPointsRedeemRate
        yuuLinkStatusUrl = appConfig.yuuLinkStatusUrl ?: ""

        isGearBikeMapFilterEnable = appConfig.gearBikeMapFilterEnable
        isScenicMapFilterEnable = appConfig.scenicMapFilterEnable
    }

    /**
     * Set doc config
     * @param docs Doc object
     */
    fun loadDocs(docs: AppConfig.Docs?) {
        // With a null docs, every safe call yields null, so each non-null link becomes "" and the
        // three car links become null. A missing Docs therefore wipes links from a previous load.
        guideUrl = docs?.guideUrl ?: ""
        settingUrl = docs?.settingUrl ?: ""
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
        // This link is fixed text built from joined literals and is assigned even when docs is
        // null.
        tribeQuotationUrl =
            "https://partner.example/quotation?token=QUOTATION_TOKEN_PLACEHOLDER" +
                    "&utm_source=app&utm_medium=app&utm_campaign=t_p_rp" +
                    "&utm_content=app_mall"
        // termsShortUrl and contactPageUrl are likewise constants, reset to the same values on
        // each call.
        termsShortUrl = "https://bit.ly/example-terms"
        contactPageUrl = "https://partner.example/homepage/contact"
        autoRenewalUrl = docs?.autoRenewalUrl ?: ""

        // The power bank texts come from Docs like the links above and fall back to "".
        powerBankInfo = docs?.powerBankInfo ?: ""
        powerBankJoin = docs?.powerBankJoin ?: ""

        walkRules = docs?.walkRules ?: ""

        // Assigned without a fallback, so these may be null after the call.
        faqCarUrl = docs?.faqCarUrl
        carTermsUrl= docs?.carTermsUrl
        applyCarSuccessUrl= docs?.applyCarSuccessUrl
    }

    /**
     * Set recharge amount list
     *
     * @param amountList Recharge amount list
     */
    fun setRechargeAmounts(amountList: List<Double>?) {
        // A null or empty input empties the list. For example, [10.0, 20.0] followed by a later
        // null leaves [].
        if (amountList == null || amountList.isEmpty()) {
            rechargeAmounts.clear()
            return
        }
        // Clearing before addAll makes each call a replacement, not an append. After [10.0, 20.0],
        // a call with [5.0] gives [5.0], not [10.0, 20.0, 5.0].
        rechargeAmounts.clear()
        // The elements are copied into the store's own list, and rechargeAmounts stays the same
        // list object, so holders of that reference see the new amounts.
        rechargeAmounts.addAll(amountList)
    }

    /**
     * 内部类实现单例模式
     */
    object SingletonHolder {
        /**
         * Created once, the first time SingletonHolder is accessed; the JVM's class initialization
         * ensures only one AppConfigStore is built.
         */
        val config = AppConfigStore()
    }

    /**
     * instance and getInstance() both return the single AppConfigStore held by SingletonHolder.
     */
    companion object {
        /**
         * Default static factory method to get ConfigStore.
         * @return ConfigStore object
         */
        val instance: AppConfigStore
            @JvmName("instanceValue") get() = SingletonHolder.config

        /** The same store, as most callers ask for it. */
        @JvmStatic
        fun getInstance(): AppConfigStore = SingletonHolder.config

    }
}
