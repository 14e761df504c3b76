/*
 * Shows the signed-in user's shopping cart and prepares checkout. Items come from the view model's
 * cart request, or from a JSON list in the launch bundle. Each new list is marked selected and
 * sent to `submitCart`. The reply becomes `submitInfo`, which sets postage, delivery choice and
 * reward points, then triggers a Yuu status request that caps the Yuu points. Quantity edits and
 * deletions go back through the view model, and their replies reload or patch `cartBeans`, so
 * totals are recomputed after every change. Checkout starts only once `submitInfo` is non-null,
 * and then hands a bundle of amounts and points to the address or self-pickup screen.
 */
package com.ralredex.ebike.shop.mvp.product.cart

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.gson.Gson
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.ShopCartAdapter2
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.GoodsParam
import com.ralredex.ebike.bean.data.parms.ProductSubInfoParam
import com.ralredex.ebike.bean.data.shop.CartBean
import com.ralredex.ebike.bean.data.shop.CartInfo
import com.ralredex.ebike.bean.data.shop.CartSubmitInfo
import com.ralredex.ebike.bean.data.shop.CartUpdateBean
import com.ralredex.ebike.bean.data.yuu.YuuStatusInfo
import com.ralredex.ebike.customview.slide.SwipeMenuLayout
import com.ralredex.ebike.databinding.ActivityShopCartListBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.shop.ShoppingCartVM
import com.ralredex.ebike.mvvm.ui.shop.address.self.SelfPickUpListNewActivity
import com.ralredex.ebike.mvvm.ui.shop.address.shipping.DeliveryAddressEditActivity
import com.ralredex.ebike.mvvm.ui.shop.address.shipping.DeliveryAddressThEditActivity
import com.ralredex.ebike.mvvm.ui.shop.address.shipping.UserShoppingAddressListActivity
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import app.common.YuuStatus
import app.config.AppConfigStore
import com.ralredex.ebike.strategy.AppTypeTag
import app.dialog.PointSelectDialog
import app.dialog.PointSelectDialog2
import app.dialog.PurchaseNumDialog
import app.navigation.AppNavigator
import app.util.AppEvents
import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.Logger
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import config2.UserInfoCache
import reflect.TypeRef

class ShopCartListActivity : MVVMVbActivity<ShoppingCartVM, ActivityShopCartListBinding>() {
    /**
     * Last checkout answer from `submitCart`. It is cleared whenever a new request goes out. While
     * it is null, `submitOrder` and `buildOrderBundle` do nothing and `applyUsePoints` ignores the
     * dialog.
     */
    private var submitInfo: CartSubmitInfo? = null
    private var cartAdapter: ShopCartAdapter2? = null

    /**
     * When true, items come from `nonShoppingCartGoods` instead of the server cart. The adapter
     * receives the negated flag, and the shared `checkoutReady` signal does not refetch.
     */
    private var fromNonShoppingCart = false
    private var goldEventId = 0
    private var fixedPoints = false
    /**
     * Reward points applied to this order. Each checkout answer sets it to `maxUsedPoint`, or 0
     * when that is not positive. The points dialog can change it afterwards.
     */
    private var usePoints = 0
    private var redeemProductDesc: String? = ""

    /**
     * Items on screen and in the checkout request. Positions reported by the adapter callbacks are
     * used directly as indexes into this list.
     */
    private val cartBeans = ArrayList<CartBean>()
    /**
     * Ids sent by `deleteSelectedItems`. `selectItem` refills it with exactly one id each time.
     */
    private val selectedCartIds = ArrayList<Long>()

    private var nonShoppingCartGoods: String? = ""
    /**
     * Defaults to -1 when the bundle has no value. A value of 1 makes quantity edits purely local
     * (`updateSingleItem`) instead of server updates. It is also sent with the checkout request
     * and passed to the next screen.
     */
    private var orderSource = -1
    /**
     * True when the order is delivered by post. False means self pickup. It decides whether
     * postage is added and which screen `submitOrder` opens.
     */
    private var postalSelected = true
    /**
     * Radio button id of the chosen delivery mode. `initViews` sets it to the postal button, and
     * `onDeliveryModeChanged` ignores a repeat of the same id.
     */
    private var checkedDeliveryId = -1

    /**
     * The only message code the handler reacts to. It marks a delayed checkout-info retry.
     */
    private val refreshMessageWhat = 10011
    /**
     * Runs on the main looper, so the retry touches views on the UI thread. `onDestroy` sets it to
     * null, after which scheduling a retry does nothing.
     */
    private var handler: Handler? = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            handleRefreshMessage(msg)
        }
    }

    private var pickerPopup: PurchaseNumDialog? = null
    /**
     * Created on first use and reused. Each `showQuantityPopup` call sets it up again with the
     * tapped item's limits.
     */
    private var quantityPopup: PurchaseNumDialog? = null
    private var pointsPopup: PointSelectDialog2? = null

    /**
     * Every time the views are set up, delivery starts as postal, with both radio buttons in the
     * medium font.
     */
    override fun initViews() {
        postalSelected = true
        checkedDeliveryId = R.id.rb_postal_goods
        binding?.rbSelfGoods?.typeface = AppFonts.sfProTextMedium(this)
        binding?.rbPostalGoods?.typeface = AppFonts.sfProTextMedium(this)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityShopCartListBinding {
        return ActivityShopCartListBinding.inflate(inflater)
    }

    override fun createViewModel(): ShoppingCartVM {
        return ViewModelProvider(this).get(ShoppingCartVM::class.java)
    }

    /**
     * The order matters. `fromNonShoppingCart` must be read before the adapter is built and before
     * `initData` picks the item source. `loadYuuConfig` reads the Yuu exchange rate used by later
     * point calculations.
     */
    override fun loadData() {
        readIntentExtras()
        setupRecyclerView()
        initData()
        loadYuuConfig()
    }

    /**
     * All values come from the `action_bundle_data` bundle. If it is missing, the defaults stay:
     * false, empty goods, source -1, event 0, no fixed points.
     */
    private fun readIntentExtras() {
        val intent = intent
        if (null != intent) {
            val actionBundle = intent.getBundleExtra("action_bundle_data")
            if (null != actionBundle) {
                fromNonShoppingCart = actionBundle.getBoolean("from_non_shopping_cart", false)
                nonShoppingCartGoods = actionBundle.getString("non_shopping_cart_goods", "")
                orderSource = actionBundle.getInt("orderSource", -1)

                goldEventId = actionBundle.getInt("gold_event_id", 0)
                fixedPoints = actionBundle.getBoolean("fixed_points", false)
                redeemProductDesc = actionBundle.getString("ponts_redeem_product_des", "")
            }
        }
    }

    /**
     * Adapter callbacks map as follows. A content click deletes that item through `selectItem`. A
     * count change goes to `onQuantityChange`. A select change opens the quantity dialog.
     */
    private fun setupRecyclerView() {
        val linearLayoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        binding?.rvCartList?.layoutManager = linearLayoutManager
        cartAdapter = ShopCartAdapter2(hostActivity, !fromNonShoppingCart)
        cartAdapter?.setOnClickContentOrMenuListener(object : ShopCartAdapter2.OnCartActionListener {
            override fun onContentClick(pos: Int) {
                selectItem(pos)
            }

            override fun onCountChanged(pos: Int, cnt: Int, special: Boolean) {
                onQuantityChange(pos, cnt, special)
            }

            override fun onSelectChanged(pos: Int) {
                showQuantityPopup(pos)
            }
        })
        binding?.rvCartList?.adapter = cartAdapter
        // The listener returns false so the list still scrolls. It only closes any open swipe menu
        // when the finger lifts.
        binding?.rvCartList?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                closeSwipeMenu()
            }
            false
        }
    }

    private fun closeSwipeMenu() {
        SwipeMenuLayout.getViewCache()?.closeMenu()
    }

    /**
     * Wires every view-model reply to a screen update. The cart-submit reply applies the checkout
     * answer first, then requests Yuu status, so the Yuu limit is computed from the fresh totals.
     * A submit failure retries after 3 seconds. A failed quantity update reloads the whole cart.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.cartInfo?.observe(this) { data ->
            applyCartInfo(data)
        }

        viewModel?.cartEmpty?.observe(this) {
            setEmptyCartVisible(true)
        }
        viewModel?.operationSuccess?.observe(this) {
            refreshCartData()
        }
        viewModel?.cartUpdateFailed?.observe(this) {
            reloadCart()
        }
        viewModel?.cartUpdate?.observe(this) { data ->
            applyCartUpdate(data)
        }
        viewModel?.cartSubmit?.observe(this) { data ->
            applySubmitInfo(data)
            loadCart()
        }
        viewModel?.submitFailed?.observe(this) {
            scheduleRefresh()
        }
        viewModel?.pickUpFailed?.observe(this) {
            binding?.llPostalType?.visibility = View.GONE
            updatePostalFeeLabel()
        }
        viewModel?.pickUpAddress?.observe(this) {
            binding?.llPostalType?.visibility = View.VISIBLE
            updatePostalFeeLabel()
        }
        viewModel?.errorMessage?.observe(this) {
            showToast(it)
        }
        // Before a postal order, the address request decides the next screen: the edit screen when
        // no address exists, the list otherwise.
        viewModel?.addressEmpty?.observe(this) {
            openAddressEdit()
        }
        viewModel?.addressLoaded?.observe(this) {
            openAddressList()
        }

        // The shared checkout-ready signal refetches only the server cart. Intent-supplied goods
        // are left as they are.
        AppViewModelManager.getProvider(this)
            .get(ShareViewModel::class.java)
            .checkoutReady()
            .observe(this) { ready ->
                if (ready == true && !fromNonShoppingCart) {
                    fetchCartList()
                }
            }

        AppViewModelManager.getProvider(this)
            .get(ShareViewModel::class.java)
            .finishRequest()
            .observe(this) { finish ->
                if (finish == true) {
                    finish()
                }
            }

        viewModel?.yuuStatusChanged?.observe(this) {
            updateYuuStatus()
        }
    }

    /**
     * Called after each checkout answer. With the Yuu feature off, the row is hidden and no
     * request is made. Otherwise the status reply arrives through `yuuStatusChanged` and ends in
     * `updateYuuStatus`.
     */
    private fun loadCart() {
        if (!YuuStatus.isFeatureEnabled()) {
            binding?.llYuuPts?.visibility = View.GONE
            return
        }
        val param = BaseParam()
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = userToken
        viewModel?.loadYuuStatus(param)
    }

    /**
     * Reads the status from `UserInfoCache`. In both branches, points in use go back to 0. Only an
     * eligible status gets a balance and a computed maximum.
     */
    private fun updateYuuStatus() {
        yuuStatusInfo = UserInfoCache.getInstance().getYuuStatusInfo()
        if (YuuStatus.isPwpStatusEligible(yuuStatusInfo)) {
            yuuAvailablePoints = YuuStatus.getPointBalanceFrom(yuuStatusInfo)
            yuuUsePoints = 0
            yuuMaxUsablePoints = computeYuuMaxPoints()
            binding?.llYuuPts?.visibility = View.VISIBLE
            val ptsText = getString(R.string.common_text_xpoints).format("0")
            val amountText = " (-" + PriceFormatter.formatMoney(0.0) + ")"
            binding?.tvYuuPtsMoney?.text = ptsText + amountText
        } else {
            yuuAvailablePoints = 0L
            yuuUsePoints = 0
            yuuMaxUsablePoints = 0L
            binding?.llYuuPts?.visibility = View.GONE
            binding?.tvYuuPtsMoney?.text = "-"
        }
    }

    /**
     * Chooses the item source once, when data is first loaded.
     */
    private fun initData() {
        if (fromNonShoppingCart) {
            loadCartFromCache()
        } else {
            fetchCartList()
        }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this)
    }

    override fun initObservers() {
        binding?.flGoGoodsList?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                AppNavigator.openShopDealsRewards(this@ShopCartListActivity)
            }
        })

        binding?.slCheckout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                submitOrder()
            }
        })

        binding?.llUsePoints?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                showPointsPopup()
            }
        })

        binding?.rgPostal?.setOnCheckedChangeListener { _, checkedId ->
            onDeliveryModeChanged(checkedId)
        }

        binding?.llYuuPts?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                showYuuPopup()
            }
        })
    }

    /**
     * A blank or unparsable JSON string gives an empty list, so the empty-cart view shows instead
     * of an error.
     */
    private fun loadCartFromCache() {
        val gson = Gson()
        val goods = nonShoppingCartGoods ?: ""
        val list: List<CartBean> = try {
            if (TextUtils.isEmpty(goods)) {
                emptyList()
            } else {
                gson.fromJson<List<CartBean>>(goods, object : TypeRef<List<CartBean>>() {}.type)!!
            }
        } catch (_: Exception) {
            emptyList()
        }
        setCartItems(list)
    }

    /**
     * Every loaded item is marked selected. An empty list only shows the empty view and sets the
     * count. A non-empty list also redraws, re-totals and requests fresh checkout info.
     */
    private fun setCartItems(list: List<CartBean>) {
        this.cartBeans.clear()
        this.cartBeans.addAll(list)
        if (this.cartBeans.isEmpty()) {
            this.setEmptyCartVisible(true)
            this.updateCartCount()
        } else {
            this.setEmptyCartVisible(false)
            for (bean in this.cartBeans) {
                bean.selected = true
            }
            if (null != this.cartAdapter) {
                this.cartAdapter!!.setCartItems(this.cartBeans)
            }
            this.updateCartCount()
            this.updateTotalAmount()
            this.refreshCheckoutInfo()
        }
    }

    /**
     * Shows the number of units, not rows. For example, items with quantities 3 and 1 show 4.
     */
    fun updateCartCount() {
        val count = countSelectedItems()
        binding?.tvShoppingTotalNum?.text = "$count"
    }

    /**
     * Local estimate of `amount` × `selectCount` summed over the cart, shown until the server
     * total arrives in `applySubmitInfo`. For example, 12.5 × 2 plus 3.0 × 1 gives 28.0. Any
     * non-positive sum is shown as zero money.
     */
    fun updateTotalAmount() {
        var total = 0.0
        for (bean in this.cartBeans) {
            total =
                NumberUtils.add2(NumberUtils.multiplyNonNegative(bean.amount, bean.selectCount.toLong()), total)
        }
        if (total <= 0.0) {
            binding?.tvGoodsTotalAmount?.text = PriceFormatter.formatMoney(0.0)
        } else {
            binding?.tvGoodsTotalAmount?.text = PriceFormatter.formatMoney(total)
        }
    }

    private fun setEmptyCartVisible(empty: Boolean) {
        if (empty) {
            binding?.llEmpty?.visibility = View.VISIBLE
            binding?.llNotEmpty?.visibility = View.GONE
        } else {
            binding?.llEmpty?.visibility = View.GONE
            binding?.llNotEmpty?.visibility = View.VISIBLE
        }
    }

    /**
     * Adds every item's `selectCount`. The `selected` flag is not consulted; `setCartItems` sets
     * it on every item anyway.
     */
    fun countSelectedItems(): Int {
        if (this.cartBeans.isEmpty()) {
            return 0
        }
        var count = 0
        for (bean in this.cartBeans) {
            count += bean.selectCount
        }
        return count
    }

    fun reloadCart() {
        fetchCartList()
    }

    /**
     * Reply to a server quantity update. The matching id gets the new count, and only that row is
     * redrawn. Totals and checkout info are then refreshed. An unknown id or an empty cart changes
     * nothing.
     */
    fun applyCartUpdate(updateBean: CartUpdateBean?) {
        if (this.cartBeans.isEmpty() || updateBean == null) {
            return
        }
        var index = -1
        val size = this.cartBeans.size
        for (i in 0 until size) {
            val cartBean = this.cartBeans[i]
            if (cartBean.id == updateBean.id) {
                cartBean.selectCount = updateBean.num
                index = i
                break
            }
        }
        if (index < 0) {
            return
        }
        disableItemAnimations()
        if (this.cartAdapter != null) {
            this.cartAdapter!!.notifyItemChanged(index)
        }
        updateCartCount()
        updateTotalAmount()
        refreshCheckoutInfo()
    }

    /**
     * Change animations are turned off so `notifyItemChanged` redraws the row in place. This only
     * applies when the list uses a `SimpleItemAnimator`.
     */
    private fun disableItemAnimations() {
        val itemAnimator = binding?.rvCartList?.itemAnimator
        var animator: SimpleItemAnimator? = null
        if (itemAnimator is SimpleItemAnimator) {
            animator = itemAnimator
        }
        if (null != animator) {
            animator.supportsChangeAnimations = false
        }
    }

    /**
     * A null answer is treated as an empty cart, and no stock flags are set.
     */
    fun applyCartInfo(cartInfo: CartInfo?) {
        val deleted: Boolean = cartInfo?.isDeleteSellOut ?: false
        val updated: Boolean = cartInfo?.isUpdateSellNum ?: false
        showStockMessage(deleted, updated)
        val items: List<CartBean> = cartInfo?.cart ?: emptyList()
        setCartItems(items)
    }

    /**
     * Only one toast is shown. Sold-out removal takes precedence over a stock-count change.
     */
    fun showStockMessage(deleteSellOut: Boolean, updateSellNum: Boolean) {
        if (deleteSellOut) {
            showToast(getString(R.string.common_text_soldoutd))
        } else if (updateSellNum) {
            showToast(getString(R.string.common_text_updatestock))
        }
    }

    private fun refreshCheckoutInfo() {
        // The totals of the cart as it was are not handed on: checkout waits for this answer.
        this.submitInfo = null
        // Any pending retry is dropped because a fresh request is sent right away.
        if (null != this.handler) {
            this.handler!!.removeMessages(this.refreshMessageWhat)
        }
        requestCheckoutInfo()
    }

    /**
     * Removing the pending message first keeps at most one retry queued, 3000 ms after the latest
     * failure.
     */
    private fun scheduleRefresh() {
        if (null != this.handler) {
            this.handler!!.removeMessages(this.refreshMessageWhat)
            this.handler!!.sendEmptyMessageDelayed(this.refreshMessageWhat, 3000L)
        }
    }

    /**
     * The cart is stored in `CartStore`, and the request is built from what `CartStore` returns.
     * If that list is empty, no request is sent and only `dismissLoading` runs.
     */
    private fun requestCheckoutInfo() {
        CartStore.instance.setCartList(this.cartBeans)
        if (!CartStore.instance.getCartList().isEmpty()) {
            val param = ProductSubInfoParam()
            param.cartList = CartStore.instance.getCartList()
            param.netValid = AppHelper.isNetworkAvailable(hostActivity)
            param.loginToken = userToken
            param.orderSource = orderSource
            viewModel?.submitCart(param)
            return
        }
        dismissLoading()
    }

    /**
     * Applies the server's checkout answer. The server total replaces the local estimate. The
     * delivery choice row appears only when `isPickup` is 1. Reward points default to the maximum
     * allowed. For example, totalAmount 100 with postage 10 and a reward discount of 5 shows 105.
     * Yuu points are not in this total; when the feature is on, the status request that follows
     * resets them to 0.
     */
    fun applySubmitInfo(cartSubmitInfo: CartSubmitInfo?) {
        if (this.handler != null) {
            this.handler!!.removeMessages(this.refreshMessageWhat)
        }
        this.submitInfo = cartSubmitInfo
        val totalAmount: Double = cartSubmitInfo?.totalAmount ?: 0.0
        binding?.tvGoodsTotalAmount?.text = PriceFormatter.formatMoney(totalAmount)

        // A missing answer gives -1. That hides the choice row, and `isPostalTypeSupported` treats
        // it as postal.
        val pickup = submitInfo?.isPickup ?: -1
        if (pickup == 1) {
            binding?.llPostalType?.visibility = View.VISIBLE
        } else {
            binding?.llPostalType?.visibility = View.GONE
        }

        postalSelected = isPostalTypeSupported(pickup)
        var lastPostal = 0.0
        if (postalSelected) {
            binding?.tvDeliveryTip?.text = buildDeliveryText()
            lastPostal = this.submitInfo?.postalFee ?: 0.0
            binding?.tvPostalFee?.text = PriceFormatter.formatMoney(lastPostal)
        } else {
            binding?.tvDeliveryTip?.text = getString(R.string.common_text_deliveryy)
            binding?.tvPostalFee?.text = getString(R.string.common_text_feee)
        }
        updatePostalFeeLabel()

        val maxUsedPoint = submitInfo?.maxUsedPoint ?: 0
        if (maxUsedPoint <= 0) {
            usePoints = 0
            binding?.llFixPoints?.visibility = View.GONE
            binding?.llUsePoints?.visibility = View.GONE
        } else {
            // With `fixed_points`, the read-only points row is shown instead of the selectable
            // one. In both cases the maximum is applied.
            if (fixedPoints) {
                binding?.llFixPoints?.visibility = View.VISIBLE
                binding?.llUsePoints?.visibility = View.GONE
            } else {
                binding?.llFixPoints?.visibility = View.GONE
                binding?.llUsePoints?.visibility = View.VISIBLE
            }

            usePoints = maxUsedPoint
        }

        val rewardDiscount = updateRewardViews()
        updateFinalTotal(totalAmount, lastPostal, rewardDiscount)
    }

    /**
     * Maps the answer's pickup value. 2 means self pickup, 1 follows the chosen radio button, and
     * 0 or any other value, including -1, means postal.
     */
    private fun isPostalTypeSupported(postalType: Int): Boolean {
        when (postalType) {
            0 -> return true
            1 -> return checkedDeliveryId == R.id.rb_postal_goods
            2 -> return false
        }
        return true
    }

    /**
     * An empty delivery time falls back to "3-4" in the formatted tip.
     */
    private fun buildDeliveryText(): String {
        var duration = submitInfo?.deliveryTime ?: ""
        if (TextUtils.isEmpty(duration)) {
            duration = "3-4"
        }
        return getString(R.string.common_text_delivery).format(duration)
    }

    /**
     * The checkout event is tracked before any check. Nothing happens while checkout info is
     * pending or the cart is empty. Postal orders first load addresses; self-pickup orders go
     * straight to the pickup screen.
     */
    private fun submitOrder() {
        AppEvents.trackCheckoutPage(postalSelected, hostActivity)
        if (null == this.submitInfo || this.cartBeans.isEmpty()) {
            return
        }
        if (this.postalSelected) {
            submitOrderRequest()
        } else {
            openSelfPickup()
        }
    }

    private fun submitOrderRequest() {
        val param = BaseParam()
        param.loginToken = userToken
        param.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.loadAddresses(param)
    }

    private fun openAddressList() {
        val map = buildOrderBundle()
        if (null != map) {
            startActivityIfExists(UserShoppingAddressListActivity::class.java, map)
        }
    }

    private fun openAddressEdit() {
        // When beginTime equals AppTypeTag.Thailand.parintId, a separate edit screen is used. Nothing
        // falls through to the generic screen.
        if (CityConfig.getInstance().beginTime == AppTypeTag.Thailand.parintId) {
            val map = buildOrderBundle()
            if (null != map) {
                startActivityIfExists(DeliveryAddressThEditActivity::class.java, map)
                return
            }
            return
        }
        val mapOther = buildOrderBundle()
        if (null != mapOther) {
            startActivityIfExists(DeliveryAddressEditActivity::class.java, mapOther)
        }
    }

    private fun openSelfPickup() {
        val map = buildOrderBundle()
        if (null != map) {
            startActivityIfExists(SelfPickUpListNewActivity::class.java, map)
        }
    }

    /**
     * Returns null under the same conditions that block `submitOrder`, so no screen opens. The
     * amount comes from `computeGrandTotal` and includes both point discounts.
     */
    private fun buildOrderBundle(): Bundle? {
        if (this.submitInfo == null) {
            return null
        }
        if (this.cartBeans.isEmpty()) {
            return null
        }

        val bundle = Bundle()
        bundle.putDouble("goods_payment_actual_amount", computeGrandTotal())
        bundle.putInt("goods_payment_use_points", usePoints)
        bundle.putInt("orderSource", orderSource)
        bundle.putInt("gold_event_id", goldEventId)
        bundle.putString("ponts_redeem_product_des", redeemProductDesc)
        bundle.putBoolean("place_order_to_address", true)
        bundle.putString("pickup_source", submitInfo?.pickupSource ?: "")

        bundle.putInt("pay_use_yuu_pts", yuuUsePoints)
        return bundle
    }

    /**
     * Computed as goods total, plus postage when postal, minus the reward discount and the Yuu
     * discount. It must stay in step with `updateTotalPriceView`, which shows the same figure. For
     * example: total 100, postage 10, 200 reward points at 0.01 gives 2.0, and 400 Yuu points at
     * 0.005 gives 2.0, so the result is 106.
     */
    fun computeGrandTotal(): Double {
        val goodsAmount: Double = submitInfo?.totalAmount ?: 0.0
        var deliveryAmount: Double = 0.0
        if (this.postalSelected) {
            deliveryAmount = submitInfo?.postalFee ?: 0.0
        }
        var discountAmount: Double =
            if (usePoints <= 0) 0.0 else computeRewardDiscount(submitInfo?.rewardAmount ?: 0.0, usePoints)

        // Yuu points discount
        var yuuDiscount = 0.0
        if (yuuUsePoints > 0) {
            yuuDiscount = NumberUtils.multiplyNonNegative(
                this.yuuExchangeRate,
                yuuUsePoints.toLong()
            )
        }
        discountAmount = NumberUtils.add2(discountAmount, yuuDiscount)
        return NumberUtils.subtractNonNegative(
            NumberUtils.add2(goodsAmount, deliveryAmount),
            discountAmount
        )
    }

    /**
     * A content tap removes the tapped item from the server cart. Positions outside the list are
     * ignored.
     */
    private fun selectItem(pos: Int) {
        if (pos < 0 || pos >= this.cartBeans.size) {
            return
        }
        selectedCartIds.clear()
        selectedCartIds.add(this.cartBeans[pos].id)
        deleteSelectedItems()
    }

    /**
     * Fired by the radio group. A repeated id is ignored, and any other id than the postal button
     * means self pickup.
     */
    private fun onDeliveryModeChanged(mode: Int) {
        if (this.checkedDeliveryId == mode) {
            return
        }
        this.checkedDeliveryId = mode
        postalSelected = this.checkedDeliveryId == R.id.rb_postal_goods
        updateDeliveryViews()
    }

    /**
     * Updates the tip and fee labels, then re-applies the current points so the totals gain or
     * lose postage.
     */
    private fun updateDeliveryViews() {
        if (postalSelected) {
            binding?.tvDeliveryTip?.text = buildDeliveryText()
            val postalFee: Double = submitInfo?.postalFee ?: 0.0
            binding?.tvPostalFee?.text = PriceFormatter.formatMoney(postalFee)
        } else {
            binding?.tvDeliveryTip?.text = getString(R.string.common_text_deliveryy)
            binding?.tvPostalFee?.text = getString(R.string.common_text_feee)
        }
        applyUsePoints(usePoints)
    }

    /**
     * The requested count is capped at the smaller of stock and `maxOption`. For example, stock 5,
     * maxOption 3 and a request of 4 sends 3. Counts below 1 are rejected with a toast in both
     * paths. The maximum toast is shown after the change is dispatched.
     */
    private fun onQuantityChange(pos: Int, cnt: Int, special: Boolean) {
        if (pos < 0 || pos >= this.cartBeans.size || this.cartBeans.isEmpty()) return
        val bean = this.cartBeans[pos]
        val maxAvailable = minOf(bean.remainStockCount, bean.maxOption)
        var quantity = cnt
        if (cnt > maxAvailable) {
            quantity = maxAvailable
        }
        if (this.orderSource == 1) {
            updateSingleItem(bean, quantity)
        } else {
            updateGoodsQuantity(bean.id, quantity)
        }

        if (special) {
            showToast(getString(R.string.common_text_maximum))
        }
    }

    /**
     * Called from the quantity dialog. It uses the same cap and the same local-or-server split as
     * `onQuantityChange`. A negative id, an unknown id or an unchanged count does nothing.
     */
    private fun updateCartItemQuantity(cartId: Long, value: Int) {
        if (this.cartBeans.isEmpty() || cartId < 0) {
            return
        }
        val size = this.cartBeans.size
        for (i in 0 until size) {
            val cartBean = this.cartBeans[i]
            if (cartBean.id == cartId) {
                if (cartBean.selectCount != value) {
                    val maxAvailable = minOf(cartBean.remainStockCount, cartBean.maxOption)
                    val quantity = if (value > maxAvailable) maxAvailable else value
                    if (this.orderSource == 1) {
                        updateSingleItem(cartBean, quantity)
                    } else {
                        updateGoodsQuantity(cartBean.id, quantity)
                    }
                    return
                }
                return
            }
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside. It reports the item id on confirm, so the
     * update goes to the item it was opened for.
     */
    private fun showQuantityPopup(pos: Int) {
        if (pos < 0 || pos >= this.cartBeans.size || this.cartBeans.isEmpty()) {
            return
        }
        val bean = this.cartBeans[pos]
        if (this.quantityPopup == null) {
            quantityPopup = PurchaseNumDialog().show(hostActivity, object : PurchaseNumDialog.PurchaseNumListener{
                override fun onExceedLimit() {
                    showToast(getString(R.string.common_text_maximum))
                }

                override fun onConfirm(id: Long, count: Int) {
                    updateCartItemQuantity(id, count)
                }

                override fun onCancel() {

                }
            }).setCancelable(false)
        }
        this.quantityPopup?.setup(bean.maxOption, bean.remainStockCount, bean.selectCount, bean.id)?.showDialog()
    }

    /**
     * `rewardAmount` acts as money per point. For example, 0.01 × 300 points gives 3.0.
     */
    private fun computeRewardDiscount(rewardAmount: Double, pointsToUse: Int): Double {
        return NumberUtils.multiplyNonNegative(rewardAmount, pointsToUse.toLong())
    }

    /**
     * Postage is added only for postal delivery. The result is written to the payable label and
     * also returned.
     */
    private fun updateFinalTotal(
        orderTotalAmount: Double,
        postalFee: Double,
        discountAmount: Double
    ): Double {
        val postal = if (this.postalSelected) postalFee else 0.0
        val finalAmount = NumberUtils.subtractNonNegative(
            NumberUtils.add2(orderTotalAmount, postal),
            discountAmount
        )
        binding?.tvGoodsActualTotalAmount?.text =
            PriceFormatter.formatMoney(finalAmount)
        return finalAmount
    }

    /**
     * The fee is written into the postal radio label only while the delivery choice row is
     * visible.
     */
    private fun updatePostalFeeLabel() {
        val postalFee = this.submitInfo?.postalFee ?: 0.0
        val text = PriceFormatter.formatMoney(postalFee)
        if (binding?.llPostalType?.visibility == View.VISIBLE) {
            binding?.rbPostalGoods?.text =
                getString(R.string.common_text_deliver).format(text)
        }
    }

    /**
     * Any other message code is ignored.
     */
    private fun handleRefreshMessage(msg: Message) {
        if (msg.what == this.refreshMessageWhat) {
            refreshCheckoutInfo()
        }
    }

    fun refreshCartData() {
        fetchCartList()
    }

    private fun fetchCartList() {
        val param = BaseParam()
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = userToken
        viewModel?.loadCartInfo(param)
    }

    /**
     * Nothing is sent when no ids are queued. Otherwise the whole id list goes to the view model
     * in one request.
     */
    fun deleteSelectedItems() {
        if (this.selectedCartIds.isEmpty()) {
            return
        }
        val param = GoodsParam()
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = userToken
        param.idList = selectedCartIds
        viewModel?.loadCart(param)
    }

    /**
     * Used when `orderSource` is 1. The count changes locally, with no server update, then counts,
     * totals and checkout info are refreshed.
     */
    private fun updateSingleItem(cartBean: CartBean, modifyNum: Int) {
        if (modifyNum < 1) {
            showToast(getString(R.string.common_text_notreduce))
            return
        }
        cartBean.selectCount = modifyNum
        disableItemAnimations()
        if (this.cartAdapter != null) {
            this.cartAdapter!!.notifyItemChanged(0)
        }
        updateCartCount()
        updateTotalAmount()
        refreshCheckoutInfo()
    }

    /**
     * Sends the new count to the server. The reply arrives as `cartUpdate`, and a failure as
     * `cartUpdateFailed`, which reloads the cart. Counts below 1 are rejected before any request.
     */
    fun updateGoodsQuantity(goodsId: Long, modifyNum: Int, showPb: Boolean = true) {
        if (modifyNum < 1) {
            showToast(getString(R.string.common_text_notreduce))
            return
        }
        val param = GoodsParam()
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = userToken
        param.goodsId = goodsId
        param.modifyNum = modifyNum
        param.showPb = showPb
        viewModel?.updateCart(param)
    }

    /**
     * Ignored until checkout info exists. After updating the reward discount and total, the Yuu
     * maximum is recomputed, because a bigger reward discount leaves less for Yuu points to cover.
     */
    private fun applyUsePoints(selectPoint: Int) {
        val cartSubmitInfo = submitInfo
        if (null != cartSubmitInfo) {
            this.usePoints = selectPoint
            val discountAmount = updateRewardViews()
            updateFinalTotal(cartSubmitInfo.totalAmount, cartSubmitInfo.postalFee, discountAmount)
            recalculateYuuPoints()
        }
    }

    /**
     * Returns the reward discount in money. It is zero when no points are used or the per-point
     * value is not positive; in that case the label shows 0 points and zero money.
     */
    private fun updateRewardViews(): Double {
        binding?.tvFixPoints?.text =
            String.format("-" + getString(R.string.common_text_xpoints), this.usePoints.toString())
        val rewardAmount: Double = submitInfo?.rewardAmount ?: 0.0
        if (usePoints <= 0 || rewardAmount <= 0.0) {
            val moneyInfo = "-" + PriceFormatter.formatMoney(0.0)
            val discountLabel = getString(R.string.common_text_rpp).format("0")
            binding?.tvDiscountAmount?.text = "$discountLabel ($moneyInfo)"
            return 0.0
        } else {
            val discountAmount = computeRewardDiscount(rewardAmount, usePoints)
            val moneyInfo = "-" + PriceFormatter.formatMoney(discountAmount)
            val discountLabel = getString(R.string.common_text_rpp).format(this.usePoints.toString())
            binding?.tvDiscountAmount?.text = "$discountLabel ($moneyInfo)"
            return discountAmount
        }
    }

    /**
     * A new dialog is built on each tap from the current points, the per-point value and the
     * allowed maximum. Confirming goes through `applyUsePoints`.
     */
    private fun showPointsPopup() {
        val dialog = PointSelectDialog2(this, object : PointSelectDialog2.PointSelectListener {
            override fun onConfirm(userPoint: Int) {
                applyUsePoints(userPoint)
            }
        })
            .build(usePoints, submitInfo?.rewardAmount ?: 0.0, submitInfo?.maxUsedPoint ?: 0)
        pointsPopup = dialog.setCancelable(true)
            .showDialog()
    }

    /**
     * Yuu points the user applied. `updateYuuStatus` resets them to 0, and `recalculateYuuPoints`
     * caps them when the limit shrinks.
     */
    private var yuuUsePoints = 0

    /**
     * Money per Yuu point, read in `loadYuuConfig`. A rate of 0 or below makes the maximum 0.
     */
    private var yuuExchangeRate: Double = 0.0

    /**
     * Upper limit offered in the Yuu dialog. It is always an even number, from
     * `computeYuuMaxPoints`.
     */
    private var yuuMaxUsablePoints: Long = 0L

    private var yuuAvailablePoints: Long = 0L

    private var yuuPopup: PointSelectDialog? = null

    private var yuuStatusInfo: YuuStatusInfo? = null

    /**
     * Clearing queued messages and setting the handler to null stops a pending retry from touching
     * a destroyed screen. Later `scheduleRefresh` and `refreshCheckoutInfo` calls skip it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (null != this.handler) {
            this.handler!!.removeCallbacksAndMessages(null)
            this.handler = null
        }
        if (this.pointsPopup != null) {
            this.pointsPopup!!.dismiss()
        }
        this.pointsPopup = null
        if (this.yuuPopup != null) {
            this.yuuPopup!!.dismiss()
        }
        this.yuuPopup = null
    }

    /**
     * Open quantity dialogs are closed whenever the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        hideSoftInput()
        if (this.pickerPopup != null) {
            this.pickerPopup!!.dismissDialog()
        }
        if (null != this.quantityPopup) {
            this.quantityPopup!!.dismissDialog()
        }
    }

    /**
     * The rate is read even when the feature is off. Only the row is hidden.
     */
    private fun loadYuuConfig() {
        yuuExchangeRate = AppConfigStore.getInstance().yuuPointsRedeemRate
        if (!YuuStatus.isFeatureEnabled()) {
            binding?.llYuuPts?.visibility = View.GONE
        }
    }

    /**
     * Finds how many points cover the remaining amount. For example, 10.0 left at a rate of 0.005
     * is 2000 points. With 1501 points available that becomes 1501, then the even rounding gives
     * 1500. Ineligible status, no balance or no rate gives 0.
     */
    private fun computeYuuMaxPoints(): Long {
        if (!YuuStatus.isPwpStatusEligible(yuuStatusInfo) || yuuAvailablePoints <= 0 || yuuExchangeRate <= 0.0) {
            return 0L
        }
        val maxAmount = computeMaxPointsAmount()
        if (maxAmount <= 0.0) return 0L
        val maxPoints = NumberUtils.divideByDouble(maxAmount, this.yuuExchangeRate)
            .coerceAtMost(yuuAvailablePoints.toDouble())
        // Round down to an even number of points
        return (maxPoints.toLong() / 2L) * 2L
    }

    /**
     * For example: total 100, a per-point reward value of 0.01 and 500 reward points leave 95 for
     * Yuu points.
     */
    private fun computeMaxPointsAmount(): Double {
        // Goods total minus the reward points discount
        val goodsAmount = submitInfo?.rewardAmount ?: 0.0
        val totalAmount = submitInfo?.totalAmount ?: 0.0
        val rewardDiscount = if (usePoints > 0) NumberUtils.multiplyNonNegative(
            goodsAmount,
            usePoints.toLong()
        ) else 0.0
        return NumberUtils.subtractNonNegative(totalAmount, rewardDiscount)
    }

    /**
     * When no Yuu points are in use, only the maximum is updated and no label is redrawn.
     */
    private fun recalculateYuuPoints() {
        Logger.logTagged("request_yuu", "dynamicCalculateYuuPts ============================>")
        yuuMaxUsablePoints = computeYuuMaxPoints()
        Logger.logTagged(
            "request_yuu",
            "dynamicCalculateYuuPts ============================>mYuuMaxCanUsedPts=$yuuMaxUsablePoints"
        )
        Logger.logTagged(
            "request_yuu",
            "dynamicCalculateYuuPts ============================>mYuuCurrentUsePts=$yuuUsePoints"
        )
        if (yuuUsePoints > 0) {
            yuuUsePoints = clampYuuPoints()
            Logger.logTagged(
                "request_yuu",
                "dynamicCalculateYuuPts ============================>mYuuCurrentUsePts=$yuuUsePoints"
            )
            updateTotalPriceView()
        }
    }

    /**
     * A maximum below 200 allows no Yuu points at all. Otherwise the current value is capped at
     * the maximum. For example, max 150 gives 0, and max 1500 with 2000 in use gives 1500.
     */
    private fun clampYuuPoints(): Int {
        if (yuuMaxUsablePoints < 200L) {
            return 0
        }
        return if (yuuUsePoints > yuuMaxUsablePoints) yuuMaxUsablePoints.toInt() else yuuUsePoints
    }

    /**
     * Same formula as `computeGrandTotal`, but it writes the Yuu label and the payable total
     * instead of returning a value.
     */
    private fun updateTotalPriceView() {
        val orderTotalAmount: Double = submitInfo?.totalAmount ?: 0.0
        var lastPostal = 0.0
        if (postalSelected) {
            lastPostal = submitInfo?.postalFee ?: 0.0
        }
        var discountAmount: Double =
            if (usePoints <= 0) 0.0 else computeRewardDiscount(submitInfo?.rewardAmount ?: 0.0, usePoints)

        // Yuu points discount
        var yuuDiscount = 0.0
        if (yuuUsePoints > 0) {
            yuuDiscount = NumberUtils.multiplyNonNegative(
                this.yuuExchangeRate,
                yuuUsePoints.toLong()
            )

            val ptsText = getString(R.string.common_text_xpoints).format(yuuUsePoints.toString())
            val amountText = " (-" + PriceFormatter.formatMoney(yuuDiscount) + ")"
            binding?.tvYuuPtsMoney?.text = ptsText + amountText
        } else {
            val ptsText = getString(R.string.common_text_xpoints).format("0")
            val amountText = " (-" + PriceFormatter.formatMoney(0.0) + ")"
            binding?.tvYuuPtsMoney?.text = ptsText + amountText
        }
        discountAmount = NumberUtils.add2(discountAmount, yuuDiscount)
        updateFinalTotal(orderTotalAmount, lastPostal, discountAmount)
    }

    /**
     * A new dialog is built on each tap from the current points, the rate and the maximum. The
     * chosen value goes straight into `yuuUsePoints` and the displayed total.
     */
    private fun showYuuPopup() {
        yuuPopup = PointSelectDialog(
            this,
            object : PointSelectDialog.OnPointSelectListener {
                override fun onPointSelected(userPoint: Int) {
                    yuuUsePoints = userPoint
                    updateTotalPriceView()
                }
            }
        )
            .build(yuuUsePoints, yuuExchangeRate, yuuMaxUsablePoints.toInt())
            .setCancelable(true)
            .show()
    }
}
