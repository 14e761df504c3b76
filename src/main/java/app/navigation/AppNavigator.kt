package app.navigation

import android.os.Bundle
import android.text.TextUtils
import app.common.ShareEventHelper
import app.config.AppConfigStore
import app.util5.AppHelper
import app.util5.Logger
import com.ralredex.ebike.MainActivity
import com.ralredex.ebike.activity.CaptureActivity
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.temp.HomeNotifyWrap
import com.ralredex.ebike.mvp.cooperation.coffeeshop.CoffeeShopDetailsActivity
import com.ralredex.ebike.mvvm.ui.balnace.TopUpCodeActivity
import com.ralredex.ebike.mvvm.ui.buyev.EvCarActivity
import com.ralredex.ebike.mvvm.ui.card.redeem.PassCodeActivity
import com.ralredex.ebike.mvvm.ui.communications.CommunicationsActivity
import com.ralredex.ebike.mvvm.ui.email.bind.EmailAddressActivity
import com.ralredex.ebike.mvvm.ui.goldparking.eventreward.EventResultActivity
import com.ralredex.ebike.mvvm.ui.host.ui.`fun`.FunctionsActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.LDObRide
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import com.ralredex.ebike.mvvm.ui.ptsrewards.PtsRewardsActivity
import com.ralredex.ebike.mvvm.ui.scenicspot.checking.RoutesExploreActivity
import com.ralredex.ebike.mvvm.ui.scenicspot.reward.RouteRewardDetailActivity
import com.ralredex.ebike.mvvm.ui.scenicspot.routeinfo.RouteDetailActivity
import com.ralredex.ebike.mvvm.ui.shop.patner.brand.BrandShopListActivity
import com.ralredex.ebike.shop.mvp.product.details.ProductDetailsActivity
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity

/**
 * App navigation façade.
 *
 * Centralizes route decisions to improve readability and reduce branching
 * inside route handlers.
 */
object AppNavigator {

    /**
     * Opens `ProductDetailsActivity` with `aw_product_id` from [productId].
     *
     * @param productId raw product-id string; no-op when blank
     * @param activity source activity used to start the new activity
     */
    fun openProductDetails(productId: String?, activity: BaseActivity?) {
        if (!TextUtils.isEmpty(productId)) {
            val productIdValue = AppHelper.parseLongSafe(productId)
            if (productIdValue > 0) {
                val bundle = Bundle()
                bundle.putLong("aw_product_id", productIdValue)
                activity?.startActivityIfExists(ProductDetailsActivity::class.java, bundle)
            }
        }
    }

    /**
     * Opens a web URL in the in-app browser.
     *
     * @param webUrl target URL forwarded to [openProtocolPage]
     * @param activity source activity used to open the URL
     */
    fun openWebUrl(webUrl: String?, activity: BaseActivity?) {
        activity?.openProtocolPage(webUrl)
    }

    /**
     * Maps a deal-type code to a string tag.
     *
     * @param type raw integer string from the route param
     * @return `"partnerDeals"` for type 1, `"anywheelDeals"` for type 2, empty otherwise
     */
    fun getDealsType(type: String?): String {
        val t = type ?: ""
        return when (t) {
            "1" -> "partnerDeals"
            "2" -> "anywheelDeals"
            else -> ""
        }
    }

    /**
     * Opens `RedeemCodeActivity` with the given redeem code, deal type and category.
     * Shared implementation used by the other redeem-code entry points.
     *
     * @param code      redeem code string; empty string fills the bundle when blank
     * @param type      raw deal-type string, mapped through [getDealsType]
     * @param category  raw integer string; only added to bundle when > 0
     * @param activity  source activity
     */
    fun openRedeemCode(
        code: String?,
        type: String?,
        category: String?,
        activity: BaseActivity?
    ) {
        val finalCode: String? = if (TextUtils.isEmpty(code)) "" else code
        val bundle = Bundle()
        bundle.putString("var_redeem_code", finalCode)
        bundle.putString("coupon_item_type", getDealsType(type ?: ""))

        val cat = AppHelper.parseIntSafe(category)
        if (cat > 0) {
            bundle.putInt("coupon_item_category", cat)
        }

        activity?.startActivityIfExists(RedeemCodeActivity::class.java, bundle)
    }

    /**
     * Opens `EmailAddressActivity` with no extras (null bundle).
     *
     * @param activity source activity used to start the new activity
     */
    fun openEmailAddress(activity: BaseActivity?) {
        activity?.startActivityIfExists(EmailAddressActivity::class.java, null)
    }

    /**
     * Opens the brand shop list screen.
     *
     * @param brandId raw integer string for the brand ID
     * @param activity source activity used to start the new activity
     */
    fun openBrandShop(brandId: String?, activity: BaseActivity?) {
        if (!TextUtils.isEmpty(brandId)) {
            val brandIdValue = AppHelper.parseIntSafe(brandId)
            if (brandIdValue > 0) {
                val bundle = Bundle()
                bundle.putInt("brand_id", brandIdValue)
                activity?.startActivityIfExists(BrandShopListActivity::class.java, bundle)
            }
        }
    }

    /**
     * Opens the top-up/charge code screen with an optional charge code.
     *
     * @param chargeCode optional charge code to pre-fill in the form
     * @param activity source activity used to start the new activity
     */
    fun openTopUpCode(chargeCode: String?, activity: BaseActivity?) {
        activity?.let {
            val bundle = Bundle()
            bundle.putString("charge_code", chargeCode)
            it.startActivityIfExists(TopUpCodeActivity::class.java, bundle)
        }
    }

    /**
     * Opens the redeem-code screen with no voucher category.
     *
     * @param code     raw redeem code string
     * @param type     raw route type string
     * @param activity source activity
     */
    fun openRedeemCodeNoCategory(code: String?, type: String?, activity: BaseActivity?) {
        openRedeemCode(code, type, "", activity)
    }

    /**
     * Opens the redeem-code screen with an explicit voucher category.
     *
     * @param code      raw redeem code string
     * @param type      raw route type string
     * @param category  raw integer string for voucher category
     * @param activity  source activity
     */
    fun openRedeemCodeWithCategory(
        code: String?,
        type: String?,
        category: String?,
        activity: BaseActivity?
    ) {
        openRedeemCode(code, type, category, activity)
    }

    /**
     * Opens the EV car purchase activity.
     */
    fun openEvCarBuy(activity: BaseActivity?) {
        if (activity != null) {
            val bundle = Bundle()
            bundle.putString("ev_car_item_type", "buy")
            activity.startActivityIfExists(EvCarActivity::class.java, bundle)
        }
    }

    /**
     * Opens the route reward detail screen if explore feature is enabled.
     *
     * Only proceeds if [AppConfigStore.getInstance].isExploreEnabled() is true.
     *
     * @param routeId raw integer string for the route ID; no-op when blank
     * @param activity source activity used to start the new activity
     */
    fun openRouteRewardDetail(routeId: String?, activity: BaseActivity?) {
        if (AppConfigStore.getInstance().isExploreEnabled()) {
            val routeIdValue = routeId ?: ""
            if (!TextUtils.isEmpty(routeIdValue)) {
                try {
                    val bundle = Bundle()
                    bundle.putInt("route_id", routeIdValue.toInt())
                    activity?.startActivityIfExists(RouteRewardDetailActivity::class.java, bundle)
                } catch (e: Exception) {
                    Logger.logTagged("request", "explore exp")
                }
            }
        }
    }

    /**
     * Opens the route detail screen if explore feature is enabled.
     *
     * Only proceeds if [AppConfigStore.getInstance].isExploreEnabled() is true.
     *
     * @param routeId raw integer string for the route ID; no-op when blank
     * @param activity source activity used to start the new activity
     */
    fun openRouteDetail(routeId: String?, activity: BaseActivity?) {
        if (AppConfigStore.getInstance().isExploreEnabled()) {
            val routeIdValue = routeId ?: ""
            if (!TextUtils.isEmpty(routeIdValue)) {
                try {
                    val bundle = Bundle()
                    bundle.putInt("route_id", routeIdValue.toInt())
                    activity?.startActivityIfExists(RouteDetailActivity::class.java, bundle)
                } catch (e: Exception) {
                    Logger.logTagged("request", "explore exp")
                }
            }
        }
    }

    /**
     * Opens the routes explore screen if explore feature is enabled.
     *
     * Only proceeds if [AppConfigStore.getInstance].isExploreEnabled() is true.
     *
     * @param activity source activity used to start the new activity
     */
    fun openRoutesExplore(activity: BaseActivity?) {
        if (AppConfigStore.getInstance().isExploreEnabled() && activity != null) {
            activity.startActivityIfExists(RoutesExploreActivity::class.java, null)
        }
    }

    /**
     * Opens the host functions screen (services hub).
     *
     * @param activity source activity used to start the new activity
     */
    fun openFunctions(activity: BaseActivity?) {
        activity?.startActivityIfExists(FunctionsActivity::class.java, null)
    }

    /**
     * Opens the gold event result screen.
     *
     * Fields: gold_event_id, luck_draw_type.
     *
     * @param eventId           raw integer string for the gold event ID; no-op when blank
     * @param luckDrawEventType luck draw event type digits string; 0 when blank, not digits or not an int
     * @param activity          source activity used to start the new activity
     */
    fun openGoldEventResult(
        eventId: String?,
        luckDrawEventType: String?,
        activity: BaseActivity?
    ) {
        if (!TextUtils.isEmpty(eventId)) {
            val eventIdValue = AppHelper.parseIntSafe(eventId)
            if (eventIdValue > 0) {
                val lt = if (TextUtils.isEmpty(luckDrawEventType) || !AppHelper.isAllDigits(luckDrawEventType) || luckDrawEventType == null) 0 else luckDrawEventType.toIntOrNull() ?: 0
                val bundle = Bundle()
                bundle.putInt("gold_event_id", eventIdValue)
                bundle.putInt("luck_draw_type", lt)
                activity?.startActivityIfExists(EventResultActivity::class.java, bundle)
            }
        }
    }

    /**
     * Opens the QR scan screen after a login check, flagging a reopen when the
     * last stop failed.
     *
     * @param activity source activity used to start the new activity
     */
    fun openScanQr(activity: BaseActivity?) {
        activity?.let {
            if (it.checkLoginWithDialog()) {
                val bundle = Bundle()
                if (LDObRide.tempParkingReOpen(it)) {
                    ParkingUnlockManager.getInstance().setReOpen(it, true)
                    bundle.putBoolean("fail_to_stop_reset", true)
                    bundle.putInt("scan_qr_type", 22)
                } else {
                    ParkingUnlockManager.getInstance().setReOpen(it, false)
                    bundle.putInt("scan_qr_type", 11)
                }
                it.startActivityIfExists(CaptureActivity::class.java, bundle)
            }
        }
    }

    /**
     * Opens the home screen with a specific notification entry.
     *
     * Values: "braze" for promo, "news" for msg, "" when the type is blank.
     *
     * @param type     the notification type key
     * @param activity source activity
     */
    fun openHomeNotify(type: String?, activity: BaseActivity?) {
        if (TextUtils.isEmpty(type)) {
            ShareEventHelper.Companion.goHome(activity, HomeNotifyWrap("", true))
            return
        }
        Bundle()
        val key = type ?: ""
        if ("msg".equals(key, ignoreCase = true)) {
            ShareEventHelper.Companion.goHome(activity, HomeNotifyWrap("news", true))
        } else if ("promo".equals(key, ignoreCase = true)) {
            ShareEventHelper.Companion.goHome(activity, HomeNotifyWrap("braze", true))
        }
    }

    /**
     * Opens the member communications screen.
     *
     * @param activity source activity used to start the new activity
     */
    fun openCommunications(activity: BaseActivity?) {
        activity?.startActivityIfExists(CommunicationsActivity::class.java, null)
    }

    /**
     * Opens the Any Deals rewards screen.
     *
     * @param activity source activity used to start the new activity
     */
    fun openAnyDealsRewards(activity: BaseActivity?) {
        val bundle = Bundle()
        bundle.putString("rewards_item_types_tag", "AnyDeals")
        activity?.startActivityIfExists(PtsRewardsActivity::class.java, bundle)
    }

    /**
     * Opens the Partner Deals rewards screen.
     *
     * @param activity source activity used to start the new activity
     */
    fun openPartnerDealsRewards(activity: BaseActivity?) {
        val bundle = Bundle()
        bundle.putString("rewards_item_types_tag", "PartnerDeals")
        activity?.startActivityIfExists(PtsRewardsActivity::class.java, bundle)
    }

    /**
     * Opens the Shop Deals rewards screen.
     *
     * @param activity source activity used to start the new activity
     */
    fun openShopDealsRewards(activity: BaseActivity?) {
        val bundle = Bundle()
        bundle.putString("rewards_item_types_tag", "ShopDeals")
        activity?.startActivityIfExists(PtsRewardsActivity::class.java, bundle)
    }

    /**
     * Opens a coffee shop details screen.
     *
     * @param storeIdTemp raw integer string for the partner store ID
     * @param activity source activity used to start the new activity
     */
    fun openCoffeeShopDetails(storeIdTemp: String, activity: BaseActivity?) {
        val storeId = AppHelper.parseIntSafe(storeIdTemp)
        if (storeId > 0) {
            val bundle = Bundle()
            bundle.putInt("partner_store_id", storeId)
            activity?.startActivityIfExists(CoffeeShopDetailsActivity::class.java, bundle)
        }
    }

    /**
     * Opens the redeem-code screen from a link; same as [openRedeemCode].
     *
     * @param code     raw redeem code string
     * @param type     raw route type string
     * @param category voucher category string
     * @param activity source activity
     */
    fun openRedeemCodeFromLink(
        code: String?,
        type: String?,
        category: String?,
        activity: BaseActivity?
    ) {
        openRedeemCode(code, type, category, activity)
    }

    /**
     * Opens the default Pass page.
     *
     * @param activity source activity used for opening the Pass page
     */
    fun openPassPurchase(activity: BaseActivity?) {
        PassPageUtils.openDefaultPassPage(activity)
    }

    /**
     * Opens the Pass page with specific days and plan type.
     *
     * @param daysTemp     raw integer string for purchase days
     * @param passTypeMsg  raw integer string for pass plan type ID
     * @param activity     source activity
     */
    fun openPassPurchaseDetails(
        daysTemp: String?,
        passTypeMsg: String?,
        activity: BaseActivity?
    ) {
        val days = AppHelper.parseIntSafe(daysTemp)
        val passTypeId = AppHelper.parseIntSafe(passTypeMsg)
        PassPageUtils.openPassPageWithDuration(activity, days, passTypeId)
    }

    /**
     * Opens the Pass redeem-code screen.
     *
     * @param code     raw redeem code string
     * @param activity source activity
     */
    fun openPassCode(code: String?, activity: BaseActivity?) {
        val finalCode: String? = if (TextUtils.isEmpty(code)) "" else code
        val bundle = Bundle()
        bundle.putString("pass_redeem_code", finalCode)
        activity?.startActivityIfExists(
            PassCodeActivity::class.java,
            bundle
        )
    }

    /**
     * Routes a ride-main navigation with position and parking code.
     *
     * @param activity    source activity
     * @param position    raw position string for lat/lng extraction
     * @param parkingCode raw parking QR code param value
     */
    fun routeToRideMain(
        activity: BaseActivity?,
        position: String?,
        parkingCode: String?
    ) {
        Logger.logTagged("request_park_qr", "routeToRideMain ----------------------->position =" + position)
        Logger.logTagged("request_park_qr", "routeToRideMain ----------------------->parkingCode =" + parkingCode)
        activity?.let {
            val bundle = Bundle()
            val pos = position ?: ""
            bundle.putString("ride_main_lat_lng", pos)
            val pcQr = parkingCode ?: ""
            bundle.putString("ride_main_park_qr_code", pcQr)
            it.startActivityIfExists(MainActivity::class.java, bundle)
        }
    }

    /**
     * Stores partner routing params in [PartnerSession] and records the write timestamp.
     *
     * Stored params are considered valid while [PartnerSession.isValid] returns true.
     *
     * @param pid          raw pid string
     * @param puid         raw puid string
     * @param pucc         raw pucc string
     * @param punumber     raw punumber string
     * @param activity     source activity (not used)
     */
    fun storePartnerSession(
        pid: String?,
        puid: String?,
        pucc: String?,
        punumber: String?,
        activity: BaseActivity?
    ) {
        PartnerSession.getInstance().pid = pid
        PartnerSession.getInstance().puid = puid
        PartnerSession.getInstance().pucc = pucc
        PartnerSession.getInstance().punumber = punumber
        PartnerSession.getInstance().timestamp = System.currentTimeMillis()
    }

    /**
     * Opens the order status detail screen for the given order number.
     *
     * @param orderNo    order number string; no-op when blank
     * @param fromResult whether the screen is opened from a result page
     * @param activity   source activity
     */
    fun openOrderStatus(
        orderNo: String?,
        fromResult: Boolean,
        activity: BaseActivity?
    ) {
        if (!TextUtils.isEmpty(orderNo)) {
            val bundle = Bundle()
            bundle.putString("product_order_no", orderNo)
            bundle.putBoolean("product_order_no_from_result", fromResult)
            activity?.startActivityIfExists(
                OrderStatusDetailActivity::class.java,
                bundle
            )
        }
    }
}
