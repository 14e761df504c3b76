/*
 * Supplies the fixed regional settings that ConfigFactory returns for Country.AtaYun. Identity
 * values are read from that Country entry, while contact details, the phone prefix, amounts,
 * drawable resource IDs and feature flags are constants. One instance is created lazily inside
 * Holder and handed out by getInstance, so every caller shares it, and the private constructor
 * blocks any other instance. No method holds state, so call order does not matter.
 */
package app.config2

import com.ralredex.ebike.R

class ChinaConfig private constructor() : RegionConfig {
    /**
     * Holder is initialised on first access, so the instance is built on the first getInstance
     * call and not when ChinaConfig itself is loaded.
     */
    private object Holder {
        private val Config2 = ChinaConfig()
        fun getConfig(): ChinaConfig = Config2
    }

    companion object {

        fun getInstance(): ChinaConfig = Holder.getConfig()

    }
    override fun getAppKey() :String = "china:APP_KEY_PLACEHOLDER"
    /**
     * These five getters delegate to Country.AtaYun, which keeps them in step with ConfigFactory,
     * since it maps that same entry back to this class.
     */
    override fun getAuthName(): String  = Country.AtaYun.getAuthName()
    override fun getCountryCode(): String  = Country.AtaYun.getCountryCode()
    override fun getCurrency(): String = Country.AtaYun.getCurrency()
    override fun getParentId(): Int = Country.AtaYun.getParintId()
    override fun getSupportEmail(): String = "support@company.example"
    override fun getPartnershipEmail(): String = "partnership@company.example"
    override fun getMonetarySymbol(): String =  Country.AtaYun.getMonetarySymbols()
    /**
     * Dialing prefix as digits only, with no plus sign.
     */
    override fun getPhoneCountryPrefix(): String  = "86"
    override fun getTierCount(): Int  =1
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
    override fun isCouponSupported(): Boolean  = false
    override fun isNightModeEnabled(): Boolean  = false
    override fun isAutoRenewEnabled() : Boolean = false
    override fun isCouponEnabled(): Boolean = false
    override fun getPricingMode(): Int = 1
    override fun isOnlinePaymentEnabled(): Boolean = true
    override fun fenceKmlClickShowTip(): Boolean = false
    override fun isBillingEnabled(): Boolean {
        return false
    }


}
