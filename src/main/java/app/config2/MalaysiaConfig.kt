/*
 * Holds the settings for Country.Malaysia as one shared RegionConfig, which ConfigFactory returns
 * for that entry. Auth name, country code, currency, parent ID and monetary symbol come from the
 * Country entry. Everything else is a literal, including drawable resource IDs from the _sg icon
 * set. The single instance lives in the private Holder object, and getInstance is the only way to
 * get it because the constructor is private. All methods are stateless, so they may be called in
 * any order.
 */
package app.config2

import com.ralredex.ebike.R

class MalaysiaConfig private constructor() : RegionConfig {

    private object Holder {
        private val Config2 = MalaysiaConfig()
        fun getConfig(): MalaysiaConfig = Config2
    }

    companion object {

        fun getInstance(): MalaysiaConfig = Holder.getConfig()

    }
    override fun getAppKey() :String = "malaysia:APP_KEY_PLACEHOLDER"
    override fun getAuthName(): String  = Country.Malaysia.getAuthName()
    override fun getCountryCode(): String  = Country.Malaysia.getCountryCode()
    override fun getCurrency(): String = Country.Malaysia.getCurrency()
    override fun getParentId(): Int = Country.Malaysia.getParintId()
    override fun getSupportEmail(): String = "support@company.example"
    override fun getPartnershipEmail(): String = "partnership@company.example"
    override fun getMonetarySymbol(): String =  Country.Malaysia.getMonetarySymbols()
    override fun getPhoneCountryPrefix(): String  = "60"
    override fun getTierCount(): Int  =1
    override fun getRatePerUnit() :Double = 1.0
    override fun getMinimumCharge(): Double  = 0.0
    override fun getMaxAmount(): Double  =1.0
    override fun getMaxDeposit(): Double  =5.0
    /**
     * Display precision is 3 here, as in ThailandConfig, while the China, Singapore and Vietnam
     * configs return 1.
     */
    override fun getDisplayPrecision(): Int = 3
    override fun passBuyTipIcon() :Int = R.drawable.riding_super_pass_buy_tip_icon_sg
    override fun bikeIconBig(): Int = R.drawable.content_mark_bike_icon_big
    override fun bikeIconSmall(): Int = R.drawable.content_mark_bike_icon_small
    override fun scootIconSmall(): Int   = R.drawable.content_mark_scoot_icon_small
    override fun parkingBottomTipIcon(): Int  = R.drawable.parking_bottom_tip_icon_sg
    override fun scanQrTipIcon(): Int  = R.drawable.scan_qr_tip_icon_sg
    override fun enterIdParkAreaTipIcon(): Int  = R.drawable.enter_id_park_area_icon_tip_sg
    override fun parkAreaIcon(): Int = R.drawable.content_park_area_icon
    override fun isTicketEnabled(): Boolean  = false
    override fun isInvoiceEnabled(): Boolean   = false
    override fun isVoucherEnabled(): Boolean   = true
    /**
     * Refunds are enabled here, unlike in the China and Singapore configs, which otherwise share
     * most values with this one.
     */
    override fun isRefundEnabled(): Boolean   = true
    override fun isShareEnabled(): Boolean  = true
    override fun isCouponSupported(): Boolean  = false
    override fun isNightModeEnabled(): Boolean  = false
    override fun isAutoRenewEnabled() : Boolean = false
    override fun isCouponEnabled(): Boolean = false
    /**
     * Pricing mode 2 matches SingaporeConfig.
     */
    override fun getPricingMode(): Int = 2
    override fun isOnlinePaymentEnabled(): Boolean = true
    override fun fenceKmlClickShowTip(): Boolean = false
    override fun isBillingEnabled(): Boolean {
        return false
    }


}
