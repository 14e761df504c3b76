/*
 * Gives ConfigFactory the shared RegionConfig for Country.Vietnam. Identity getters read that
 * Country entry, prices and limits are far larger literals than in the other regions, and the
 * drawables mix the _vn, _th and _sg sets. getInstance returns the one instance held by the
 * private Holder object, which is created when Holder is first accessed, and the private
 * constructor prevents any others. Every method is a constant or a forward, so call order is
 * irrelevant.
 */
package app.config2

import com.ralredex.ebike.R

class VietnamConfig private constructor() : RegionConfig {
    private object Holder {
        private val Config2 = VietnamConfig()
        fun getConfig(): VietnamConfig = Config2
    }

    companion object {

        fun getInstance(): VietnamConfig = Holder.getConfig()

    }
    override fun getAppKey() :String = "vietnam:APP_KEY_PLACEHOLDER"
    override fun getAuthName(): String  = Country.Vietnam.getAuthName()
    override fun getCountryCode(): String  = Country.Vietnam.getCountryCode()
    override fun getCurrency(): String = Country.Vietnam.getCurrency()
    override fun getParentId(): Int = Country.Vietnam.getParintId()
    override fun getSupportEmail(): String = "support@company-vn.example"
    override fun getPartnershipEmail(): String = ""
    override fun getMonetarySymbol(): String =  Country.Vietnam.getMonetarySymbols()
    override fun getPhoneCountryPrefix(): String  = "84"
    override fun getTierCount(): Int  = 1
    /**
     * Rate 8000.0, maximum amount 10000.0 and maximum deposit 15000.0 are the largest values among
     * the five configs.
     */
    override fun getRatePerUnit() :Double = 8000.0
    override fun getMinimumCharge(): Double  = 0.0
    override fun getMaxAmount(): Double  = 10000.0
    override fun getMaxDeposit(): Double  =15000.0
    override fun getDisplayPrecision(): Int = 1
    override fun passBuyTipIcon() :Int = R.drawable.riding_pass_buy_tip_icon_vn
    override fun bikeIconBig(): Int = R.drawable.content_mark_bike_icon_big
    override fun bikeIconSmall(): Int = R.drawable.content_mark_bike_icon_small
    override fun scootIconSmall(): Int   = R.drawable.content_mark_scoot_icon_small
    override fun parkingBottomTipIcon(): Int  = R.drawable.parking_bottom_tip_icon_th
    override fun scanQrTipIcon(): Int  = R.drawable.scan_qr_tip_icon_sg
    override fun enterIdParkAreaTipIcon(): Int=R.drawable.enter_id_park_area_icon_tip_th
    override fun parkAreaIcon(): Int = R.drawable.content_park_area_icon
    /**
     * Tickets and night mode are enabled only in this config among the five that ConfigFactory can
     * return.
     */
    override fun isTicketEnabled(): Boolean = true
    override fun isInvoiceEnabled(): Boolean   = false
    override fun isVoucherEnabled(): Boolean   = false
    override fun isRefundEnabled(): Boolean   = false
    override fun isShareEnabled(): Boolean  = true
    override fun isCouponSupported(): Boolean  = true
    override fun isNightModeEnabled(): Boolean  = true
    override fun isAutoRenewEnabled() : Boolean = false
    override fun isCouponEnabled(): Boolean = false
    /**
     * Pricing mode 4 appears in no other config shown.
     */
    override fun getPricingMode(): Int = 4
    override fun isOnlinePaymentEnabled(): Boolean = false
    override fun fenceKmlClickShowTip() : Boolean = false

    override fun isBillingEnabled(): Boolean {
        return false
    }


}
