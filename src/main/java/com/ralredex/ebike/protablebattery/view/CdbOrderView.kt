/*
 * Shows a running power-bank rental as a bottom card and turns its taps into ShopCallback calls.
 * setOrder fills the power bank's id, running time and cost, then refreshes the pass tip.
 * setShopInfo and setDistanceNew fill the shop row and keep shopId, distanceText and distance for
 * the shop-detail tap. Until setScanCallback is called, every callback tap does nothing, because
 * each handler goes through the nullable scanCallback.
 */
package com.ralredex.ebike.protablebattery.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.cdb.home.CdbHomeActions
import app.cdb.home.ShopCallback
import app.trip2.TripDetailHelper
import com.ralredex.lib_base.bean.DistanceInfoWrap
import com.ralredex.lib_base.bean.cdb.CdbOrderDetail
import com.ralredex.lib_base.bean.cdb.CdbShopInfo
import com.ralredex.ebike.databinding.LayoutOrderTipCdbBinding
import com.ralredex.lib_base.constant.PassTypes

/**
 * The power-bank map's bottom card while a rental runs: the power bank's id, the running time and
 * cost of the order, the shop it came from and the panel's actions, forwarded to the ShopCallback as
 * on the shop card.
 */
class CdbOrderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout.
     */
    private val binding = LayoutOrderTipCdbBinding.inflate(LayoutInflater.from(context), this, true)
    private var scanCallback: ShopCallback? = null
    /**
     * Kept from the latest setShopInfo. While it is empty, the shop-detail tap does nothing.
     */
    private var shopId = ""
    /**
     * Starts at "-" and afterwards holds whatever formatDistance returned, which may be null. It
     * is passed on to onLocate as it is.
     */
    private var distanceText: String? = "-"
    private var distance = 0

    init {
        binding.btnLocation.setOnClickListener { scanCallback?.onStart() }
        binding.llSearch.setOnClickListener { scanCallback?.onStop() }
        binding.llFaq.setOnClickListener { scanCallback?.onEmpty() }
        binding.llCredit.setOnClickListener { scanCallback?.onRetry() }
        binding.llBuyCard.setOnClickListener { scanCallback?.onRadius(PassTypes.PASS_TYPE_BICYCLE) }
        binding.llStoreMapModel.setOnClickListener { scanCallback?.setVisible(true) }
        binding.llShopDetail.setOnClickListener {
            if (shopId.isNotEmpty()) scanCallback?.onLocate(shopId, distanceText, distance)
        }
        binding.llOpenHour.setOnClickListener {
            // Toggles the opening-hours text here in the view; no callback is involved.
            binding.tvWorkTime.visibility = if (binding.tvWorkTime.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }

    fun setOrder(order: CdbOrderDetail?) {
        // A null order leaves the card as it was, including the pass tip.
        order ?: return
        binding.tvJgId.text = order.startTno
        binding.tvTime.setTime(order.gmtCreate)
        binding.tvCost.setChargingRules(order.orderFreeTime, order.charge, order.gmtCreate, "")
        refreshPassTip()
    }

    fun setShopInfo(shopInfo: CdbShopInfo?) {
        // Example: a shop with id 12 gives "12". A null shop clears shopId and hides the detail
        // row before returning, and the name and counts are left untouched.
        shopId = if (shopInfo == null) "" else "" + shopInfo.id
        binding.llShopDetail.visibility = if (shopInfo == null) View.GONE else View.VISIBLE
        shopInfo ?: return
        // An empty shop name is shown as "-".
        binding.tvName.text = shopInfo.name.ifEmpty { "-" }
        binding.tvCanBorrowCount.text = shopInfo.canRentNum.toString()
        binding.tvCanReturnCount.text = shopInfo.canReturnNum.toString()
        binding.tvNearFlag.visibility = if (CdbHomeActions.hasActiveEvent(shopInfo.events)) View.VISIBLE else View.GONE
    }

    fun setDistanceNew(distanceBean: DistanceInfoWrap) {
        distance = distanceBean.distanceValue
        distanceText = CdbHomeActions.formatDistance(distance)
        // When formatDistance gives null, "-" is shown.
        binding.tvDistance.text = distanceText ?: "-"
    }

    /** The pass offer saved at the end of a trip shows until it expires or is used. */
    fun refreshPassTip() {
        binding.tvRideCardTip.visibility = if (TripDetailHelper.loadPassInfo(context) == null) View.GONE else View.VISIBLE
    }

    fun setScanCallback(cdbScanCallback: ShopCallback?) {
        scanCallback = cdbScanCallback
    }
}
