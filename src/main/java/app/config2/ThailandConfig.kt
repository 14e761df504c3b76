/*
 * Provides the settings for Country.Thailand, which ConfigFactory returns as a single shared
 * RegionConfig. Identity values are forwarded to the Country entry, while amounts, contact
 * details, the _th drawable variants and feature flags are literals. The private Holder object
 * creates the instance on the first use of getInstance, and the private constructor rules out any
 * other copy. No method has side effects or state.
 */
package app.config2

import com.ralredex.ebike.R

class ThailandConfig private constructor() : RegionConfig{
    private object Holder {
        private val Config2 = ThailandConfig()
        fun getConfig(): ThailandConfig = Config2
    }

    companion object {

        fun getInstance(): ThailandConfig = Holder.getConfig()

    }
    override fun getAppKey() :String = "thailand:APP_KEY_PLACEHOLDER"
    override fun getAuthName(): String  = Country.Thailand.getAuthName()
    override fun getCountryCode(): String  = Country.Thailand.getCountryCode()
    override fun getCurrency(): String = Country.Thailand.getCurrency()
    override fun getParentId(): Int = Country.Thailand.getParintId()
    override fun getSupportEmail(): String = "hello@company-th.example"
    override fun getPartnershipEmail(): String = "partner@company-th.example"
    override fun getMonetarySymbol(): String =  Country.Thailand.getMonetarySymbols()
    override fun getPhoneCountryPrefix(): String  = "66"
    override fun getTierCount(): Int  =1
    /**
     * Rate 10.0, maximum amount 10.0 and maximum deposit 30.0 here compare with 1.0, 1.0 and 5.0
     * in the China, Malaysia and Singapore configs.
     */
    override fun getRatePerUnit() :Double = 10.0
    override fun getMinimumCharge(): Double  = 0.0
    override fun getMaxAmount(): Double  =10.0
    override fun getMaxDeposit(): Double  =30.0
    override fun getDisplayPrecision(): Int = 3
    override fun passBuyTipIcon() :Int = R.drawable.riding_super_pass_buy_tip_icon_th
    override fun bikeIconBig(): Int = R.drawable.content_mark_bike_icon_big
    override fun bikeIconSmall(): Int = R.drawable.content_mark_bike_icon_small
    override fun scootIconSmall(): Int   = R.drawable.content_mark_scoot_icon_small
    override fun parkingBottomTipIcon(): Int  = R.drawable.parking_bottom_tip_icon_th
    override fun scanQrTipIcon(): Int  = R.drawable.scan_qr_tip_icon_th
    override fun enterIdParkAreaTipIcon(): Int  = R.drawable.enter_id_park_area_icon_tip_th
    override fun parkAreaIcon(): Int = R.drawable.content_park_area_icon
    override fun isTicketEnabled(): Boolean  = false
    override fun isInvoiceEnabled(): Boolean   = true
    override fun isVoucherEnabled(): Boolean   = true
    override fun isRefundEnabled(): Boolean   = true
    override fun isShareEnabled(): Boolean  = true
    override fun isCouponSupported(): Boolean  = true
    override fun isNightModeEnabled(): Boolean  = false
    override fun isAutoRenewEnabled() : Boolean = true
    override fun isCouponEnabled(): Boolean = true
    /**
     * Pricing mode 3 is used by no other shown config.
     */
    override fun getPricingMode(): Int = 3
    override fun isOnlinePaymentEnabled(): Boolean = false
    /**
     * fenceKmlClickShowTip is true only here among the five configs.
     */
    override fun fenceKmlClickShowTip(): Boolean = true

    /**
     * Among the five configs that ConfigFactory can return, this is the only one with billing
     * enabled.
     */
    override fun isBillingEnabled(): Boolean {
        return true
    }
}
