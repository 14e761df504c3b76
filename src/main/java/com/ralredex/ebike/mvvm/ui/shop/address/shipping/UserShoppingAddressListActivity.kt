/*
 * Lists the user's shipping addresses and runs in one of three modes chosen by the launch bundle:
 * plain address management, picking an address to place a cart order, or changing the address of
 * an existing order. Requests go out through UserAddressVM carrying a network flag and login
 * token. Results come back through the LiveData observers in observeViewModel, which refresh the
 * list, open payment or order detail, or close the screen. addressList is the shared state; after
 * each change the adapter is handed this same list, and adapter positions index into it. Deleting
 * an address and changing an order's address with a tip both take two steps: the row is stored
 * first, a ConfirmOrderControl dialog is shown, and this activity's listener callbacks finish the
 * action.
 */
package com.ralredex.ebike.mvvm.ui.shop.address.shipping

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callbacks.PayCallback
import app.bean.EventPoster
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import app.common.ShareEventHelper
import app.listeners.LifecycleListener
import app.listeners.StatusListener
import app.util.AppEvents
import analytics.AnalyticsManager
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.UserAddressNewAdapter
import com.ralredex.ebike.bean.data.parms.AddressAddParam
import com.ralredex.ebike.bean.data.parms.AddressChangeParam
import com.ralredex.ebike.bean.data.parms.AddressDeleteParam
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.OrderConfirmParam
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.ebike.customview.slide.SwipeMenuLayout
import com.ralredex.ebike.databinding.ActivityUserShoppingAddressListBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsTaskActivity
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.BalanceNotEnoughCallback
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.ConfirmOrderControl
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.PointsNotEnoughCallback
import com.ralredex.ebike.shop.mvp.address.UserAddressVM
import com.ralredex.ebike.shop.mvp.product.cart.CartStore
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity
import com.ralredex.ebike.strategy.AppTypeTag
import app.util5.AppHelper
import app.util5.StatusBarUtils

class UserShoppingAddressListActivity :
    MVVMVbActivity<UserAddressVM, ActivityUserShoppingAddressListBinding>(),
    PointsNotEnoughCallback, BalanceNotEnoughCallback, PayCallback, StatusListener, LifecycleListener {
    /**
     * Order context read from the launch bundle; packExtras forwards most of it to the edit
     * screen, and openPayment and confirmOrder consume it.
     */
    private var actualAmount = 0.0
    private var usePoints = 0
    private var useYuuPoints = 0
    private var orderSource = 0
    private var goldEventId = 0
    private var redeemProductDes = ""
    private var placeOrderToAddress = false
    private var confirmOrderControl: ConfirmOrderControl? = null
    private val addressList = ArrayList<UserReceiveAddress>()
    private var addressAdapter: UserAddressNewAdapter? = null
    // Row chosen while the change-address tip dialog is shown
    private var selectedPosition = -1
    // Row whose deletion is waiting for confirmation
    private var pendingPosition = -1
    private var orderStatusToAddress = false
    private var productOrderNo = ""
    private var showTip = false
    /**
     * Read from the bundle with a default of -1 when the key is absent, but stays 0 if the bundle
     * itself is missing.
     */
    private var oldAddressId: Long = 0
    override fun createViewModel(): UserAddressVM {
        return ViewModelProvider(this).get(UserAddressVM::class.java)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityUserShoppingAddressListBinding {
        return ActivityUserShoppingAddressListBinding.inflate(inflater)
    }

    /**
     * Order matters: extras must be read before refreshTitle picks the mode, and the adapter must
     * exist before the first load, because setAddresses updates it only through a null-safe call.
     */
    override fun loadData() {
        initConfirmControl()
        readIntentExtras()
        refreshTitle()
        initRecyclerView()
        loadAddresses()
    }

    override fun initViews() {
    }

    override fun initObservers() {
        binding?.slPayment?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                confirmOrder()
            }
        })
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this)
    }

    /**
     * Each observer maps one view-model result to a UI reaction; the ShareViewModel observers let
     * other screens trigger a reload or close this one.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.getAddresses()?.observe(this) { addressListNew ->
            setAddresses(addressListNew!!)
        }
        // Empties only the backing list; the adapter is not told until the next setAddresses.
        viewModel?.getPageLoaded()?.observe(this) {
            addressList.clear()
        }
        viewModel?.getChangeErrorMessage()?.observe(this) {
            showToast(getString(R.string.common_text_selectshipad))
        }
        viewModel?.getOrderConfirmDone()?.observe(this) { enable ->
            handleEnable(
                enable!!
            )
        }
        viewModel?.getOrderInfo()?.observe(this) { order ->
            openPayment(
                order
            )
        }
        viewModel?.getOrderErrorMessage()?.observe(this) { msg -> showConfirmDialog(msg) }
        viewModel?.getOrderNeedsRefresh()?.observe(this) { refresh ->
            if (refresh) {
                EventPoster.postRefreshRequest()
                confirmOrderControl?.showConfirmDialog(mActivity, this)
            }
        }
        viewModel?.getOrderMessage()?.observe(this) { msg ->
            confirmOrderControl?.showRideDialog(mActivity, msg, this)
        }
        viewModel?.getShopOrderDetail()?.observe(this) { detail ->
            openOrderDetail(
                detail
            )
        }
        viewModel?.getDeleteMessage()?.observe(this) { msg ->
            showToast(msg)
            clearSelection()
        }
        viewModel?.getChangeMessage()?.observe(this) { msg ->
            showToast(msg)
            ShareEventHelper.setAddressChanged(mActivity, true)
            finish()
        }
        // When the order's address change fails, the selection falls back to the default address
        // so the list no longer shows the rejected choice.
        viewModel?.getChangeFailMessage()?.observe(this) {
            ShopOrderUtils.selectDefaultAddress(
                addressList
            )
            addressAdapter?.setAddresses(addressList)
        }
        AppViewModelManager.getProvider(this).get(ShareViewModel::class.java).getAddressListRefresh()
            .observe(this) { loadAddresses() }
        // The lambda parameter shadows the name, but since a Boolean cannot be invoked, finish()
        // still calls the Activity method.
        AppViewModelManager.getProvider(this).get(ShareViewModel::class.java).getCloseAddressPage()
            .observe(this) { finish -> if (finish) finish() }
    }

    /**
     * If the intent or its bundle is missing, every field keeps its initial value.
     */
    private fun readIntentExtras() {
        val intent = intent ?: return
        val bundle = intent.getBundleExtra("action_bundle_data") ?: return
        actualAmount = bundle.getDouble("goods_payment_actual_amount", 0.0)
        usePoints = bundle.getInt("goods_payment_use_points", 0)
        useYuuPoints = bundle.getInt("pay_use_yuu_pts", 0)
        orderSource = bundle.getInt("orderSource", 0)
        goldEventId = bundle.getInt("gold_event_id", 0)
        redeemProductDes = bundle.getString("ponts_redeem_product_des", "")
        placeOrderToAddress = bundle.getBoolean("place_order_to_address", false)
        orderStatusToAddress = bundle.getBoolean("order_status_to_address", false)
        productOrderNo = bundle.getString("product_order_no", "")
        showTip = bundle.getBoolean("show_tip", false)
        oldAddressId = bundle.getLong("order_status_old_address", -1L)
    }

    /**
     * Sets the title and payment button for the mode; if both flags are set, the place-order mode
     * wins because it is checked first.
     */
    private fun refreshTitle() {
        if (placeOrderToAddress) {
            binding?.title?.setTitleMsg(getString(R.string.common_text_deliveryy))
            binding?.slPayment?.visibility = View.VISIBLE
        } else if (orderStatusToAddress) {
            binding?.title?.setTitleMsg(getString(R.string.common_text_selectaddress))
            binding?.slPayment?.visibility = View.GONE
        } else {
            binding?.title?.setTitleMsg(getString(R.string.common_text_adlist))
            binding?.slPayment?.visibility = View.GONE
        }
    }

    /**
     * Has no parameters of its own, so ShareViewModel refresh events can reuse it to reload the
     * whole list.
     */
    fun loadAddresses() {
        val baseParam = BaseParam()
        baseParam.netValid = AppHelper.isNetworkAvailable(this)
        baseParam.loginToken = userToken
        viewModel?.loadAddresses(baseParam)
    }

    /**
     * Returns silently, with no message, when there are no addresses, the cart is empty or the
     * selected address has no positive id.
     */
    private fun confirmOrder() {
        if (addressList.isEmpty()) {
            return
        }
        val cartProducts = CartStore.instance.getCartList()
        if (cartProducts.isEmpty()) {
            return
        }
        val address = ShopOrderUtils.getSelectedAddress(addressList)
        val addressId = address?.id ?: 0L
        if (addressId <= 0L) {
            return
        }
        // Makes the chosen address the default before the order is confirmed; both requests are
        // sent one after the other without waiting.
        setDefaultAddress(address)
        val orderConfirmParam = OrderConfirmParam()
        orderConfirmParam.shipping = 1
        orderConfirmParam.cartList = cartProducts
        orderConfirmParam.addressId = addressId
        orderConfirmParam.pointsCredit = usePoints
        orderConfirmParam.yuuPoints = useYuuPoints
        orderConfirmParam.orderSource = orderSource
        orderConfirmParam.goldEventId = goldEventId
        orderConfirmParam.netValid = AppHelper.isNetworkAvailable(mActivity)
        orderConfirmParam.loginToken = getUserToken()
        viewModel?.confirmOrder(orderConfirmParam)
    }

    private fun initRecyclerView() {
        val layoutManager =
            LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding?.recycleView?.layoutManager = layoutManager
        addressAdapter = UserAddressNewAdapter(this)
        addressAdapter!!.setOnClickContentOrMenuListener(object :
            UserAddressNewAdapter.OnAddressActionListener {
            override fun onDelete(pos: Int) {
                requestDelete(pos)
            }

            override fun onContentClick(pos: Int) {
                selectAddress(pos)
            }

            override fun onModify(pos: Int) {
                editAddress(pos)
            }

            override fun onAddClick() {
                startAddressEdit()
            }
        })
        binding?.recycleView?.adapter = addressAdapter
        // Returning false leaves the event to the RecyclerView, so scrolling and item clicks still
        // work while any open swipe menu is closed on finger up.
        binding?.recycleView?.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                closeSwipeMenu()
            }
            false
        }
    }

    fun closeSwipeMenu() {
        val mViewCache = SwipeMenuLayout.getViewCache()
        mViewCache?.closeMenu()
    }

    /**
     * Copies into addressList instead of keeping the caller's list, so later removals and
     * selections change only this screen's copy.
     */
    fun setAddresses(addresses: List<UserReceiveAddress>) {
        addressList.clear()
        addressList.addAll(addresses)
        for (receiveAddress in addressList) {
            // Every row is selectable in either selection mode and in none otherwise.
            receiveAddress.selectFeature = placeOrderToAddress || orderStatusToAddress
        }
        ShopOrderUtils.selectDefaultAddress(addressList)
        addressAdapter?.setAddresses(addressList)
    }

    /**
     * Does nothing unless ShopOrderUtils.selectAddress accepts the position; outside the
     * order-status mode, a selection only redraws the list.
     */
    fun selectAddress(pos: Int) {
        if (ShopOrderUtils.selectAddress(pos, addressList)) {
            addressAdapter?.setAddresses(addressList)
            if (orderStatusToAddress) {
                // With showTip the change waits for the dialog, and onError later uses
                // selectedPosition; without it the order's address changes at once.
                if (showTip) {
                    selectedPosition = pos
                    confirmOrderControl?.showChangeTipsDialog(mActivity, this)
                } else {
                    val address = ShopOrderUtils.getAddressAt(pos, addressList)
                    if (address != null) changeAddress(address.id)
                }
            }
        }
    }

    /**
     * The address goes to the editor as JSON; if it cannot be serialized, or serializes to an
     * empty string, no editor opens.
     */
    fun editAddress(pos: Int) {
        val address = ShopOrderUtils.getAddressAt(pos, addressList)
        if (address != null) {
            val addressJson: String = ShopOrderUtils.toJson(address) ?: ""
            if (!TextUtils.isEmpty(addressJson)) startAddressEdit(addressJson)
        }
    }

    /**
     * Called with no argument, from the add row, no address JSON is put in the bundle, so the
     * editor gets only the order context.
     */
    fun startAddressEdit(addressJson: String? = "") {
        val bundle = packExtras()
        if (!TextUtils.isEmpty(addressJson)) {
            bundle.putString("goods_delivery_address_json", addressJson)
        }
        // Uses the Thai edit screen only when the city config value equals
        // AppTypeTag.Thailand.parintId, and the default edit screen otherwise.
        if (CityConfig.getInstance().getBeginTime() == AppTypeTag.Thailand.parintId) {
            startActivityIfExists(DeliveryAddressThEditActivity::class.java, bundle)
        } else {
            startActivityIfExists(DeliveryAddressEditActivity::class.java, bundle)
        }
    }

    /**
     * Reached through onLoad with pendingPosition; sends nothing if no address exists at that
     * position.
     */
    fun deleteAddress(pos: Int) {
        val address = ShopOrderUtils.getAddressAt(pos, addressList)
        if (address != null) {
            val addressDeleteParam = AddressDeleteParam()
            addressDeleteParam.addressId = address.id
            addressDeleteParam.netValid = AppHelper.isNetworkAvailable(mActivity)
            addressDeleteParam.loginToken = userToken
            viewModel?.deleteAddress(addressDeleteParam)
        }
    }

    fun changeAddress(addressId: Long) {
        val addressChangeParam = AddressChangeParam()
        addressChangeParam.addressId = addressId
        addressChangeParam.orderNo = productOrderNo
        addressChangeParam.netValid = AppHelper.isNetworkAvailable(mActivity)
        addressChangeParam.loginToken = userToken
        viewModel?.changeAddress(addressChangeParam)
    }

    /**
     * The refresh and order-created flags are posted even when order is null, but the detail
     * screen opens and this screen closes only for a non-null order.
     */
    fun openOrderDetail(order: ShopOrderInfo?) {
        EventPoster.postRefreshRequest()
        ShareEventHelper.setOrderCreated(mActivity, true)
        if (order != null) {
            val bundle = Bundle()
            bundle.putString("product_order_no", order.orderNo)
            bundle.putBoolean("product_order_no_from_result", true)
            startActivityIfExists(OrderStatusDetailActivity::class.java, bundle)
            finish()
        }
    }

    fun handleEnable(enable: Boolean) {
    }

    fun showConfirmDialog(msg: String?) {
        if (!TextUtils.isEmpty(msg)) confirmOrderControl?.showPayDialog(mActivity, msg ?: "", this)
    }

    /**
     * The amount passed on is the actualAmount from the launch bundle, not a value taken from the
     * returned order.
     */
    fun openPayment(order: ShopOrderInfo?) {
        if (order != null) {
            if (!TextUtils.isEmpty(redeemProductDes)) AppEvents.passScreen(mActivity, redeemProductDes)
            EventPoster.postRefreshRequest()
            ShareEventHelper.setOrderCreated(mActivity, true)
            val bundle = Bundle()
            bundle.putInt("pay_type", 7)
            bundle.putDouble("pay_amount", actualAmount)
            bundle.putString("order_no", order.orderNo)
            bundle.putBoolean("from_submit_order", true)
            bundle.putInt("pay_use_yuu_pts", useYuuPoints)
            startActivityIfExists(OrderPayActivity::class.java, bundle)
            finish()
        }
    }

    /**
     * Re-sends the address as an add request with its own id and addressDefault set to true; no
     * request is sent for null or for an address that is already the default.
     */
    fun setDefaultAddress(addressBean: UserReceiveAddress?) {
        if (addressBean != null) {
            if (!addressBean.isDefault) {
                val addAddressParam = AddressAddParam()
                addAddressParam.addressId = addressBean.id
                addAddressParam.cc = addressBean.cc
                addAddressParam.mobile = addressBean.mobile
                addAddressParam.address = addressBean.address
                addAddressParam.contact = addressBean.contact
                addAddressParam.addressDefault = true
                addAddressParam.netValid = AppHelper.isNetworkAvailable(mActivity)
                addAddressParam.loginToken = userToken
                viewModel?.addAddress(addAddressParam)
            }
        }
    }

    /**
     * Opens the top-up screen and closes this one, so the order has to be placed again afterwards.
     */
    override fun onClickEarnBalance() {
        startActivityIfExists(BalanceChargeActivity::class.java, null)
        finish()
    }

    override fun onClickEarnPoints() {
        val bundle = Bundle()
        bundle.putBoolean("from_points_not_enough", true)
        startActivityIfExists(PointsTaskActivity::class.java, bundle)
        finish()
    }

    /**
     * Registered as a lifecycle observer before any dialog can be shown; every dialog call goes
     * through this instance.
     */
    private fun initConfirmControl() {
        val control = ConfirmOrderControl()
        lifecycle.addObserver(control)
        confirmOrderControl = control
    }

    override fun onClickCancel() {
    }

    override fun onClickBalanceCancel() {
    }

    /**
     * Checks the bounds before storing the row, so onLoad never deletes a position outside the
     * current list, for example pos 3 in a list of 3.
     */
    fun requestDelete(pos: Int) {
        if (pos < 0 || addressList.isEmpty() || pos >= addressList.size) return
        pendingPosition = pos
        confirmOrderControl?.showLogoutDialog(mActivity, this)
    }

    /**
     * Carries the place-order context but not the order-status fields such as productOrderNo or
     * showTip.
     */
    fun packExtras(): Bundle {
        val bundle = Bundle()
        bundle.putDouble("goods_payment_actual_amount", actualAmount)
        bundle.putInt("goods_payment_use_points", usePoints)
        bundle.putInt("pay_use_yuu_pts", useYuuPoints)
        bundle.putInt("orderSource", orderSource)
        bundle.putInt("gold_event_id", goldEventId)
        bundle.putString("ponts_redeem_product_des", redeemProductDes)
        bundle.putBoolean("place_order_to_address", placeOrderToAddress)
        return bundle
    }

    override fun onPayCancel() {
    }

    /**
     * Logs the confirm event, then changes the order's address to the row saved in
     * selectedPosition; nothing is sent if that row is not found.
     */
    override fun onError() {
        AnalyticsManager.getInstance().logEvent(mActivity, "CHANGE_ADDRESS_CONFIRM", null)
        val address = ShopOrderUtils.getAddressAt(selectedPosition, addressList)
        if (address != null) {
            changeAddress(address.id)
        }
    }

    /**
     * Logs the cancel event and restores the default selection, undoing the row the user tapped.
     */
    override fun onReady() {
        AnalyticsManager.getInstance().logEvent(mActivity, "CHANGE_ADDRESS_CANCEL", null)
        ShopOrderUtils.selectDefaultAddress(addressList)
        addressAdapter?.setAddresses(addressList)
    }

    /**
     * Deletes the row stored by requestDelete.
     */
    override fun onLoad() {
        deleteAddress(pendingPosition)
    }

    /**
     * Resets the stored row so a later onLoad cannot delete it.
     */
    override fun onClose() {
        pendingPosition = -1
    }

    /**
     * Raises the page-closed flag through ShareEventHelper, then closes this screen.
     */
    override fun onPayConfirm() {
        ShareEventHelper.setPageClosed(this, true)
        finish()
    }

    // Drops the deleted address from the shown list
    fun clearSelection() {
        // Uses pendingPosition as it stood when the delete was sent; the list must not be reloaded
        // in between, or another row could be removed.
        ShopOrderUtils.removeAddressAt(pendingPosition, addressList)
        addressAdapter?.setAddresses(addressList)
    }
}
