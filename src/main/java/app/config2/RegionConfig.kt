/*
 * Declares the per-region contract that ConfigFactory hands out: identity strings, contact
 * details, numeric prices and limits, drawable resource IDs and on/off feature switches. Each
 * shown implementation is a stateless singleton that returns constants or values forwarded from a
 * Country entry.
 */
package app.config2

interface RegionConfig {
    fun getAppKey(): String
    fun getAuthName(): String
    fun getCurrency(): String
    fun getCountryCode(): String
    fun getSupportEmail():String
    fun getPartnershipEmail():String
    fun getMinimumCharge(): Double
    fun getMaxAmount():Double
    fun getParentId():Int
    fun getMonetarySymbol():String
    fun getPhoneCountryPrefix():String
    fun getTierCount() : Int
    fun getRatePerUnit(): Double
    fun getMaxDeposit():Double
    fun getDisplayPrecision() : Int
    /**
     * These icon getters return Android drawable resource IDs, and every shown implementation
     * takes them from R.drawable.
     */
    fun passBuyTipIcon() : Int
    fun bikeIconBig() : Int
    fun bikeIconSmall() : Int
    fun scootIconSmall() : Int
    fun parkingBottomTipIcon() : Int
    fun scanQrTipIcon() : Int
    fun enterIdParkAreaTipIcon() : Int
    fun parkAreaIcon() : Int
    fun isTicketEnabled() : Boolean
    fun isInvoiceEnabled() : Boolean
    fun isVoucherEnabled() : Boolean
    fun isRefundEnabled() : Boolean
    fun isShareEnabled() : Boolean
    fun isCouponSupported() : Boolean
    fun isNightModeEnabled() : Boolean
    fun isAutoRenewEnabled() : Boolean
    fun isCouponEnabled(): Boolean
    fun getPricingMode():Int
    fun isOnlinePaymentEnabled(): Boolean  //泰国国家, 是不支持在线支付.
    fun fenceKmlClickShowTip() : Boolean
    fun isBillingEnabled(): Boolean
}
