/*
 * Backs Country.AnywheelApp with a single shared RegionConfig instance, and ConfigFactory maps
 * that entry to this class. Identity getters forward to the Country entry, and the rest are
 * literal prices, limits, drawable resource IDs and switches. The instance is built once inside
 * the private Holder object when getInstance first touches it, and the private constructor means
 * no caller can create another. Nothing is mutable, so results never change between calls.
 */
package app.config2

import com.ralredex.ebike.R

class SingaporeConfig private constructor() : RegionConfig {

    private object Holder {
        private val Config2 = SingaporeConfig()
        fun getConfig(): SingaporeConfig = Config2
    }

    companion object {

        fun getInstance(): SingaporeConfig = Holder.getConfig()

    }
    override fun getAppKey() :String = "singapore:APP_KEY_PLACEHOLDER"
    override fun getAuthName(): String  = Country.AnywheelApp.getAuthName()
    override fun getCountryCode(): String  = Country.AnywheelApp.getCountryCode()
    override fun getCurrency(): String = Country.AnywheelApp.getCurrency()
    override fun getParentId(): Int = Country.AnywheelApp.getParintId()
    override fun getSupportEmail(): String = "support@company.example"
    override fun getPartnershipEmail(): String = "partnership@company.example"
    override fun getMonetarySymbol(): String =  Country.AnywheelApp.getMonetarySymbols()
    /**
     * The phone prefix is stored as digits without a leading plus.
     */
    override fun getPhoneCountryPrefix(): String  = "65"
    /**
     * Tier count is 2 here, while every other region config shown returns 1.
     */
    override fun getTierCount(): Int  =2
    override fun getRatePerUnit() :Double = 1.0
    override fun getMinimumCharge(): Double  = 0.0
    override fun getMaxAmount(): Double  =1.0
    override fun getMaxDeposit(): Double  =5.0
    override fun getDisplayPrecision(): Int = 1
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
    override fun isRefundEnabled(): Boolean   = false
    override fun isShareEnabled(): Boolean  = true
    /**
     * Coupons are supported here but isCouponEnabled still returns false. The two flags are
     * independent members, so one config can report true for one and false for the other.
     */
    override fun isCouponSupported(): Boolean  = true
    override fun isNightModeEnabled(): Boolean  = false
    override fun isAutoRenewEnabled() : Boolean = false
    override fun isCouponEnabled(): Boolean = false
    /**
     * Pricing mode is a bare Int code; this class returns 2, the same as MalaysiaConfig.
     */
    override fun getPricingMode(): Int = 2
    override fun isOnlinePaymentEnabled(): Boolean = true
    override fun fenceKmlClickShowTip(): Boolean = false
    override fun isBillingEnabled(): Boolean {
        return false
    }
}
