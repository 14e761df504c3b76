/*
 * Helpers for the shop's order screens: they keep a single temporary selection in pick-up and
 * delivery address lists, fill the order status detail binding from a ShopOrderDetail, format
 * times and durations as text, and start ShopCartListActivity with a Bundle. The selection helpers
 * set tempSelected on at most one item, and the getters return the first item that has the flag,
 * so a select or reset call must run before a getter's result can be trusted. The binding methods
 * branch on shipping (1 for shipping, 0 for pick-up) and on orderStatus, then show or hide
 * sections and set text and backgrounds. The cart launchers turn a reward, product or item list
 * into CartBean entries. They serialize those entries with Gson into the non_shopping_cart_goods
 * extra and pass orderSource and other flags with it.
 */
package com.ralredex.ebike.mvvm.ui.shop

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import app.common.CityConfig
import com.ralredex.ebike.strategy.AppTypeTag
import app.util5.DateUtils
import app.util5.JsonParser
import com.google.gson.Gson
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.RouteRewardBean
import com.ralredex.ebike.bean.data.shop.CartBean
import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.ebike.bean.data.shop.ProductDetailBean
import com.ralredex.ebike.bean.data.shop.ProductInfoBean
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.ebike.bean.data.walk.WalkRewardDetailBean
import com.ralredex.ebike.databinding.ActivityOrderStatusDetailBinding
import com.ralredex.ebike.shop.mvp.product.cart.ShopCartListActivity
import kotlin.jvm.JvmStatic

/**
 * Holds no state, and every helper lives in the companion object. Kotlin callers use
 * ShopOrderUtils.name. From Java only getArrivedTimeText is static; the rest are reached through
 * ShopOrderUtils.Companion.
 */
class ShopOrderUtils {

    companion object {
        /**
         * Makes the item at pos the only one with tempSelected set and returns true. A null or
         * empty list, or a pos out of range, returns false and leaves every flag untouched.
         * Example: pos 2 in a list of three clears all three flags, then sets the third.
         */
        fun selectPickUpAddress(pos: Int, list: MutableList<PickUpAddress>?): Boolean {
            if (list.isNullOrEmpty()) return false
            if (pos < 0 || pos >= list.size) return false
            list.forEach { it.tempSelected = false }
            list[pos].tempSelected = true
            return true
        }

        /**
         * Clears every flag and selects the first entry, so after any call on a non-empty list
         * exactly one pick-up address is selected. A null or empty list is left as it is.
         */
        fun resetPickUpSelection(list: MutableList<PickUpAddress>?) {
            if (list.isNullOrEmpty()) return
            list.forEach { it.tempSelected = false }
            list[0].tempSelected = true
        }

        /**
         * Returns the first item whose tempSelected is true. It returns null when the list is
         * null, empty or has no flagged item, and it relies on the select and reset helpers
         * keeping the flag on at most one item.
         */
        fun getSelectedPickUpAddress(list: MutableList<PickUpAddress>?): PickUpAddress? {
            if (list.isNullOrEmpty()) return null
            for (item in list) {
                if (item.tempSelected) return item
            }
            return null
        }

        /**
         * Shows the delivery company row only for a shipping order (shipping equal to 1) whose
         * orderStatus is 20, and fills in the courier name and tracking number. Every other case
         * hides the row, including a null orderDetail. act is checked for null and not used
         * otherwise.
         */
        fun bindShippingInfo(
            act: BaseActivity?,
            vBinding: ActivityOrderStatusDetailBinding?,
            orderDetail: ShopOrderDetail?
        ) {
            act ?: return
            val isShipping = orderDetail?.shipping == 1
            // A null status falls back to -1212, which is not 20, so the row stays hidden.
            val status = orderDetail?.orderStatus ?: -1212
            if (isShipping && status == 20) {
                vBinding?.llDeliveryCompany?.visibility = View.VISIBLE
                val deliName = orderDetail?.shippingInfo?.express ?: ""
                val deliNum = orderDetail?.shippingInfo?.expressNo ?: ""
                // A missing or empty courier name shows "-" instead of a blank field. The tracking
                // number below follows the same rule.
                if (TextUtils.isEmpty(deliName)) {
                    vBinding?.tvDeliveryName?.text = "-"
                } else {
                    vBinding?.tvDeliveryName?.text = deliName
                }

                if (TextUtils.isEmpty(deliNum)) {
                    vBinding?.tvDeliveryNum?.text = "-"
                } else {
                    vBinding?.tvDeliveryNum?.text = deliNum
                }
            } else {
                vBinding?.llDeliveryCompany?.visibility = View.GONE
            }
        }

        /**
         * Shows the pick-up code of a pick-up order that is ready for collection.
         */
        fun bindPickUpCode(
            act: BaseActivity?,
            vBinding: ActivityOrderStatusDetailBinding?,
            orderDetail: ShopOrderDetail?
        ) {
            act ?: return
            // True only when shipping is exactly 0. A null orderDetail gives null, which is not 0,
            // so the pick-up section is hidden.
            val isShipping = orderDetail?.shipping == 0
            val status = orderDetail?.orderStatus ?: -1212
            if (isShipping && status == 20) {
                vBinding?.llPickUpGoods?.visibility = View.VISIBLE
                val pickUpCode = orderDetail?.pickUpInfo?.pickUpCode ?: ""
                // An absent or empty pick-up code shows "-" rather than leaving the field blank.
                if (TextUtils.isEmpty(pickUpCode)) {
                    vBinding?.tvPickUpCode?.text = "-"
                } else {
                    vBinding?.tvPickUpCode?.text = pickUpCode
                }
            } else {
                vBinding?.llPickUpGoods?.visibility = View.GONE
            }
        }

        /**
         * Shipping orders use the arrival time, pick-up orders the pick-up time.
         */
        @JvmStatic
        fun getArrivedTimeText(orderDetail: ShopOrderDetail): String {
            // Any shipping value other than 1, including null, takes the pick-up branch and reads
            // pickUpTime.
            val isShipping = orderDetail.shipping == 1
            var arrivedTime: Long = 0L
            if (isShipping) {
                arrivedTime = orderDetail.shippingInfo?.arrivedTime ?: 0L
            } else {
                arrivedTime =
                    orderDetail.pickUpInfo?.pickUpTime ?: 0L
            }
            // A missing time becomes 0, and any value of 0 or less is shown as "-" instead of
            // being formatted.
            if (arrivedTime <= 0) {
                return "-"
            }
            return DateUtils.formatDateTimeSlash(arrivedTime)
        }

        /**
         * Splits a millisecond duration into hours, minutes and seconds, pads each to two digits,
         * and leaves out the hour part when it is zero. Example: 3,725,000 ms gives 1 h, 2 min and
         * 5 s, so "01:02:05"; 125,000 ms gives "02:05". Hours of 100 or more print in full, so
         * 360,000,000 ms gives "100:00:00".
         */
        fun formatDuration(duration: Long): String {
            var hour: Int = (duration / (60 * 60 * 1000)).toInt()
            // Minutes come from the remainder after whole hours, so they stay within 0 to 59 for a
            // non-negative duration.
            var minute: Long = (duration % (60 * 60 * 1000)) / (1000 * 60)
            // Seconds come from the remainder after whole minutes, and leftover milliseconds are
            // dropped, so 5,999 ms counts as 5 seconds.
            var second: Long = (duration % (1000 * 60)) / 1000
            var str = ""
            if (hour > 0) {
                if (hour < 10) {
                    str += "0${hour}:"
                } else {
                    str += "$hour:"
                }
            }

            if (minute < 10) {
                str += "0$minute:"
            } else {
                str += "$minute:"
            }

            if (second < 10) {
                str += "0$second"
            } else {
                str += "$second"
            }

            return str

        }

        /**
         * Formats the creation time of the shipping info as the shipped time. A null order, null
         * shippingInfo or a time of 0 or less gives "-". bindOrderStatus calls this for shipping
         * orders in status 20.
         */
        fun getShippedTimeText(orderDetail: ShopOrderDetail?): String {
            val shippedTime = orderDetail?.shippingInfo?.gmtCreate ?: 0L
            if (shippedTime <= 0) {
                return "-"
            }
            return DateUtils.formatDateTimeSlash(shippedTime)
        }

        /**
         * Order status codes: -20 cancelling, -10 closed, 0 and 5 awaiting payment,
         * 10 awaiting delivery, 20 shipped or ready for collection, 30 completed, 40 closed.
         */
        fun bindOrderStatus(
            act: BaseActivity?,
            vBinding: ActivityOrderStatusDetailBinding?,
            orderDetail: ShopOrderDetail
        ) {
            // Returns before touching any view when there is no activity, because every branch
            // needs it for strings and ContextCompat colors.
            act ?: return
            // Shipping and pick-up orders use the same status table except for status 20. There,
            // shipping shows the pending-recipient text plus a shipped-time line, and pick-up
            // shows the ready-for-collection text.
            val isShipping = orderDetail.shipping == 1
            val status = orderDetail.orderStatus
            if (isShipping) {
                // The tap target, arrow and extra line are reset first, so a reused binding does
                // not keep the state of an earlier status. Only -20 and 40 turn the tap target and
                // arrow back on.
                vBinding?.llOrderStatusClick?.isClickable = false
                vBinding?.ivOrderArrow?.visibility = View.GONE
                vBinding?.tvOrderStatusDesAddtional?.visibility = View.GONE
                when (status) {
                    -20 -> {
                        // act is already known to be non-null here, so the safe call always
                        // reaches getString.
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_cancelinpro
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_feab26
                            )
                        )
                        vBinding?.llOrderStatusClick?.isClickable = true
                        vBinding?.ivOrderArrow?.visibility = View.VISIBLE
                    }

                    0, 5 -> {
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_paypend
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_feab26
                            )
                        )
                    }

                    -10 -> {
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_tradclose
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_C7C8B4
                            )
                        )
                    }

                    10 -> {
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_pendingdelivery
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_4599ef
                            )
                        )
                    }


                    20 -> {
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_pendingrecipient
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_20D169
                            )
                        )
                        // Joins the shipped-time label with getShippedTimeText, so an order with
                        // no shipping time reads as the label followed by "-".
                        vBinding?.tvOrderStatusDesAddtional?.text = "${
                            act?.getString(
                                R.string.common_text_shippedtime
                            )
                        }${getShippedTimeText(orderDetail)}"
                        vBinding?.tvOrderStatusDesAddtional?.visibility = View.VISIBLE
                    }


                    30 -> {
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_completed
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_C7C8B4
                            )
                        )
                    }

                    40 -> {
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_tradclose
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_C7C8B4
                            )
                        )
                        vBinding?.llOrderStatusClick?.isClickable = true
                        vBinding?.ivOrderArrow?.visibility = View.VISIBLE
                    }


                    else -> {
                        // An unknown status code shows "--" on the col_C7C8B4 background.
                        vBinding?.tvOrderStatusDes?.text = "--"
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_C7C8B4
                            )
                        )
                    }
                }


            } else {
                // Same reset as the shipping branch, because the pick-up table also turns on the
                // tap target only for -20 and 40.
                vBinding?.llOrderStatusClick?.isClickable = false
                vBinding?.ivOrderArrow?.visibility = View.GONE
                vBinding?.tvOrderStatusDesAddtional?.visibility = View.GONE
                when (status) {
                    -20 -> {
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_cancelinpro
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_feab26
                            )
                        )
                        vBinding?.llOrderStatusClick?.isClickable = true
                        vBinding?.ivOrderArrow?.visibility = View.VISIBLE
                    }

                    0, 5 -> {
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_paypend
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_feab26
                            )
                        )
                    }

                    -10 -> {
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_tradclose
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_C7C8B4
                            )
                        )
                    }

                    10 -> {
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_pendingdelivery
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_4599ef
                            )
                        )
                    }


                    20 -> {
                        // Pick-up orders show only the ready-for-collection text here. The extra
                        // line stays hidden from the reset above.
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_readycollection
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_20D169
                            )
                        )
                    }

                    30 -> {
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_completed
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_C7C8B4
                            )
                        )
                    }

                    40 -> {
                        vBinding?.tvOrderStatusDes?.text = act?.getString(
                            R.string.common_text_tradclose
                        )
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_C7C8B4
                            )
                        )
                        vBinding?.llOrderStatusClick?.isClickable = true
                        vBinding?.ivOrderArrow?.visibility = View.VISIBLE
                    }

                    else -> {
                        vBinding?.tvOrderStatusDes?.text = "--"
                        vBinding?.llOrderStatusRoot?.setBackgroundColor(
                            ContextCompat.getColor(
                                act,
                                R.color.col_C7C8B4
                            )
                        )
                    }
                }
            }

        }

        /**
         * Selects pos in the same way as selectPickUpAddress, but also refuses an address whose
         * selectFeature is false. In that case it returns false without clearing the current
         * selection.
         */
        fun selectAddress(
            pos: Int,
            list: MutableList<UserReceiveAddress>?
        ): Boolean {
            if (list.isNullOrEmpty()) return false
            if (pos < 0 || pos >= list.size) return false
            if (!list[pos].selectFeature) return false
            list.forEach { it.tempSelected = false }
            list[pos].tempSelected = true
            return true
        }

        /**
         * Clears every flag, then selects the first address marked isDefault, or the first entry
         * when none is marked. A null or empty list is left untouched.
         */
        fun selectDefaultAddress(list: MutableList<UserReceiveAddress>?) {
            if (list.isNullOrEmpty()) return
            var defPos = -1
            // The labelled run lets return@firstOrNull leave the forEachIndexed loop at the first
            // default, so a later default never overrides an earlier one. Example: defaults at
            // indexes 1 and 3 select index 1.
            run firstOrNull@{
                list.forEachIndexed { index, item ->
                    if (item?.isDefault == true) {
                        defPos = index
                        return@firstOrNull
                    }
                }
            }
            list.forEach { it.tempSelected = false }
            // defPos stays -1 when no default was found, which falls back to the first address.
            if (defPos < 0) {
                list[0].tempSelected = true
            } else {
                list[defPos].tempSelected = true
            }
        }

        /**
         * Returns the first flagged address. A null entry is passed over by the safe call instead
         * of throwing.
         */
        fun getSelectedAddress(list: MutableList<UserReceiveAddress>?): UserReceiveAddress? {

            if (list.isNullOrEmpty()) return null
            for (item in list) {
                if (item?.tempSelected == true) {
                    return item
                }
            }
            return null
        }

        /**
         * Serializes the address with Gson and returns an empty string if serialization throws, so
         * callers must treat "" as a failure.
         */
        fun toJson(bean: UserReceiveAddress): String {
            try {
                return Gson().toJson(bean)
            } catch (e: Exception) {

            }
            return ""
        }

        /**
         * A null message is passed on as an empty string, and the result then depends on
         * JsonParser.parseUserReceiveAddress.
         */
        fun parseAddress(jsonMsg: String?): UserReceiveAddress? {
            return JsonParser.parseUserReceiveAddress(
                jsonMsg ?: "",
            )
        }

        /**
         * Removes the entry at pos after a range check. If that entry was the selected one, the
         * selection moves to the default address or the first one left. Removing the last entry
         * leaves an empty list with nothing selected.
         */
        fun removeAddressAt(pos: Int, list: ArrayList<UserReceiveAddress>?) {
            if (list.isNullOrEmpty()) return
            if (pos < 0 || pos >= list.size) return

            val item = list[pos]
            list.remove(item)
            if (item.tempSelected) {
                selectDefaultAddress(list)
            }
        }


        /**
         * Bounds-checked access that returns null instead of throwing for a null list, an empty
         * list or a pos outside 0 until size.
         */
        fun getAddressAt(pos: Int, list: MutableList<UserReceiveAddress>?): UserReceiveAddress? {
            if (list.isNullOrEmpty()) return null
            if (pos < 0 || pos >= list.size) return null
            return list[pos]
        }

        /**
         * Opens the regular cart with only orderSource 0, without the from_non_shopping_cart
         * extras that the other launchers add.
         */
        fun openShoppingCart(act: BaseActivity?) {
            act?.let {
                val bundle = Bundle()
                bundle.putInt("orderSource", 0)
                it.startActivityIfExists(ShopCartListActivity::class.java, bundle)
            }
        }

        /**
         * Builds a single-item checkout from a route reward: one CartBean with count 1 and
         * fixedQuantity true, serialized as a one-element JSON array. Nothing starts when act or
         * routes is null.
         */
        fun openCartFromRouteReward(
            act: BaseActivity?,
            routes: RouteRewardBean?,
            orderSource: Int,
            goldEventId: Int
        ) {
            act ?: return
            routes ?: return
            val cart = CartBean().apply {
                this.id = routes.productId
                this.name = routes.name
                this.iconUrl = routes.productImg
                this.amount = routes.productAmount
                this.selectCount = 1
                this.fixedQuantity = true
                this.model = routes.model
                this.colorModel = routes.productColorModel
                this.deliveryTime = routes.deliveryTime
            }
            val selectRoutes = arrayListOf<CartBean>()
            selectRoutes.add(cart)
            var nonShoppingCartGoods = ""
            // If Gson throws, the extra is still sent as an empty string and the activity starts
            // anyway.
            try {
                nonShoppingCartGoods = Gson().toJson(selectRoutes) ?: ""
            } catch (e: Exception) {
            }
            // These four keys are shared by the non-cart launchers below, except that
            // openCartFromProductDetail and openCartFromProductInfo leave out gold_event_id.
            val bundle = Bundle()
            bundle.putBoolean("from_non_shopping_cart", true)
            bundle.putString("non_shopping_cart_goods", nonShoppingCartGoods)
            bundle.putInt("orderSource", orderSource)
            bundle.putInt("gold_event_id", goldEventId)
            act?.startActivityIfExists(ShopCartListActivity::class.java, bundle)
        }

        /**
         * Same flow as openCartFromRouteReward, but it reads the walk reward's productName and
         * productModel fields instead.
         */
        fun openCartFromWalkReward(
            act: BaseActivity?,
            routes: WalkRewardDetailBean?,
            orderSource: Int,
            goldEventId: Int
        ) {
            act ?: return
            routes ?: return
            val cart = CartBean().apply {
                this.id = routes.productId
                this.name = routes.productName
                this.iconUrl = routes.productImg
                this.amount = routes.productAmount
                this.selectCount = 1
                this.fixedQuantity = true
                this.model = routes.productModel
                this.colorModel = routes.productColorModel
                this.deliveryTime = routes.deliveryTime
            }
            val selectRoutes = arrayListOf<CartBean>()
            selectRoutes.add(cart)
            var nonShoppingCartGoods = ""
            try {
                nonShoppingCartGoods = Gson().toJson(selectRoutes) ?: ""
            } catch (e: Exception) {
            }
            val bundle = Bundle()
            bundle.putBoolean("from_non_shopping_cart", true)
            bundle.putString("non_shopping_cart_goods", nonShoppingCartGoods)
            bundle.putInt("orderSource", orderSource)
            bundle.putInt("gold_event_id", goldEventId)
            act?.startActivityIfExists(ShopCartListActivity::class.java, bundle)
        }

        /**
         * Turns each product into a CartBean with count 1 and fixedQuantity true, keeping the list
         * order. A null or empty list returns before anything is built.
         */
        fun openCartFromProductList(
            act: BaseActivity?,
            routes: List<ProductInfoBean>?,
            orderSource: Int,
            goldEventId: Int
        ) {
            if (routes.isNullOrEmpty()) return
            act ?: return
            val cartList = arrayListOf<CartBean>()
            for (route in routes) {
                val cart = CartBean().apply {
                    this.id = route.id
                    this.name = route.name
                    this.iconUrl = route.img
                    // price becomes the CartBean amount and colorName becomes its colorModel,
                    // whereas the reward launchers read productAmount and productColorModel.
                    this.amount = route.price
                    this.selectCount = 1
                    this.model = route.model
                    this.colorModel = route.colorName
                    this.fixedQuantity = true
                    this.deliveryTime = route.deliveryTime
                }
                cartList.add(cart)
            }
            var strRoutes = ""
            try {
                strRoutes = Gson().toJson(cartList) ?: ""
            } catch (e: Exception) {
            }
            val bundle = Bundle()
            bundle.putBoolean("from_non_shopping_cart", true)
            bundle.putString("non_shopping_cart_goods", strRoutes)
            bundle.putInt("orderSource", orderSource)
            bundle.putInt("gold_event_id", goldEventId)
            act?.startActivityIfExists(ShopCartListActivity::class.java, bundle)
        }

        /**
         * Sends cart items that are already built. It sets fixedQuantity true on the caller's own
         * objects before serializing, so those items stay changed after the call.
         */
        fun openCartWithItems(
            act: BaseActivity?,
            cartList: List<CartBean>?,
            orderSource: Int,
            goldEventId: Int
        ) {
            val items = cartList ?: emptyList()
            if (items.isEmpty()) return
            act ?: return
            items.forEach { it.fixedQuantity = true }
            // If Gson fails, the extra is an empty string and the activity still starts.
            val strRoutes = try {
                Gson().toJson(items) ?: ""
            } catch (e: Exception) {
                ""
            }
            val bundle = Bundle().apply {
                putBoolean("from_non_shopping_cart", true)
                putString("non_shopping_cart_goods", strRoutes)
                putInt("orderSource", orderSource)
                putInt("gold_event_id", goldEventId)
            }
            act.startActivityIfExists(ShopCartListActivity::class.java, bundle)
        }

        /**
         * The only launcher that leaves the quantity adjustable: fixedQuantity is false, and stock
         * and maxOption are copied so the cart screen has the limits. It sends no gold_event_id.
         */
        fun openCartFromProductDetail(
            act: BaseActivity?,
            productBean: ProductDetailBean?,
            orderSource: Int
        ) {
            act ?: return
            productBean ?: return
            val cartList = arrayListOf<CartBean>()
            val cart = CartBean().apply {
                this.id = productBean.id
                this.name = productBean.name
                this.colorModel = productBean.colorName ?: ""
                this.model = productBean.model ?: ""
                // The first image becomes the icon, and a null or empty image list gives an empty
                // string.
                this.iconUrl = productBean.imgList?.getOrNull(0) ?: ""
                this.amount = productBean.price
                this.selectCount = 1
                this.remainStockCount = productBean.stock
                this.maxOption = productBean.maxOption
                this.deliveryTime = productBean.deliveryTime
                this.fixedQuantity = false
            }
            cartList.add(cart)
            var strRoutes = ""
            try {
                strRoutes = Gson().toJson(cartList) ?: ""
            } catch (e: Exception) {
            }
            val bundle = Bundle()
            bundle.putBoolean("from_non_shopping_cart", true)
            bundle.putInt("orderSource", orderSource)
            bundle.putString("non_shopping_cart_goods", strRoutes)
            act?.startActivityIfExists(ShopCartListActivity::class.java, bundle)
        }

        /**
         * Builds a single fixed-quantity item for a redemption and adds the fixed_points flag. It
         * also adds the redeem description when that is not empty.
         */
        fun openCartFromProductInfo(
            act: BaseActivity?,
            routes: ProductInfoBean?,
            orderSource: Int,
            redeemProductDes: String?,
            pointsFix: Boolean
        ) {
            act ?: return
            routes ?: return
            val cartList = arrayListOf<CartBean>()
            val cart = CartBean().apply {
                this.id = routes.id
                this.name = routes.name
                this.colorModel = routes.colorName ?: ""
                this.model = routes.model ?: ""
                this.iconUrl = routes.img ?: ""
                // The bundled icon depends on the current country. The _th drawable is used when
                // the country equals AppTypeTag.Thailand.parintId, and the default drawable
                // otherwise.
                if (CityConfig.getInstance().currentCountryId == AppTypeTag.Thailand.parintId) {
                    this.iconResourceId = R.drawable.challenge_redeem_bag_th
                } else {
                    this.iconResourceId = R.drawable.challenge_redeem_bag
                }
                this.amount = routes.price
                this.selectCount = 1
                this.fixedQuantity = true
                this.deliveryTime = routes.deliveryTime
            }
            cartList.add(cart)
            var strRoutes = ""
            try {
                strRoutes = Gson().toJson(cartList) ?: ""
            } catch (e: Exception) {
            }
            val bundle = Bundle()
            bundle.putBoolean("from_non_shopping_cart", true)
            bundle.putString("non_shopping_cart_goods", strRoutes)
            bundle.putInt("orderSource", orderSource)
            bundle.putBoolean("fixed_points", pointsFix)
            // A null or empty description is left out of the bundle entirely instead of being
            // stored as an empty value.
            if (!TextUtils.isEmpty(redeemProductDes)) {
                bundle.putString("ponts_redeem_product_des", redeemProductDes)
            }
            act?.startActivityIfExists(ShopCartListActivity::class.java, bundle)
        }
    }


}
