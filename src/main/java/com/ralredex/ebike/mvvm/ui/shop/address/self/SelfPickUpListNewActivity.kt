/*
 * Shows a list of self pick-up addresses for a shop order, lets the user select one, and submits
 * the order using payment and points values passed in through the launching intent. In loadData
 * the dialog controller is created, the intent extras are read and the address list is requested,
 * in that order, because the request needs pickupSource from the extras. The view model's LiveData
 * drives everything else. New addresses flow into addressList and then into the adapter. A click
 * on the bottom bar builds the order request. Results lead to the pay screen, the existing order's
 * detail screen, or a dialog shown by ConfirmOrderControl with this activity as its callback.
 */
package com.ralredex.ebike.mvvm.ui.shop.address.self

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.PayCallback
import app.bean.EventPoster
import app.clicks.ThrottledClickListener
import app.common.ShareEventHelper
import app.util.AppEvents
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.OrderConfirmParam
import com.ralredex.ebike.bean.data.parms.SelfPickUpParam
import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.databinding.ActivitySelfPickUpListNewBinding
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsTaskActivity
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.BalanceNotEnoughCallback
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.ConfirmOrderControl
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.PointsNotEnoughCallback
import com.ralredex.ebike.shop.mvp.product.cart.CartStore
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity
import app.util5.AppHelper
import app.util5.StatusBarUtils
import java.util.ArrayList

class SelfPickUpListNewActivity:
    MVVMVbActivity<SelfPickUpVM, ActivitySelfPickUpListNewBinding>(),
    PointsNotEnoughCallback, BalanceNotEnoughCallback, PayCallback {


    /**
     * Read from the launch bundle and forwarded unchanged as pay_amount to the pay screen. It
     * stays 0.0 when the bundle or the key is missing.
     */
    private var paymentActualAmount = 0.0
    /**
     * Used as pointsCredit in the order request.
     */
    private var pointsToUse = 0
    /**
     * Used in the order request and passed again to the pay screen under pay_use_yuu_pts.
     */
    private var yuuPointsToUse = 0
    private var orderSource = 0
    private var goldEventId = 0

    /**
     * Stays null until loadData runs. Every dialog call uses ?. so nothing is shown before that.
     */
    private var confirmOrderControl: ConfirmOrderControl? = null

    private fun initConfirmOrderControl() {
        // Adding it as a lifecycle observer lets the controller receive this activity's lifecycle
        // events.
        confirmOrderControl = ConfirmOrderControl()
        confirmOrderControl?.let { lifecycle.addObserver(it) }
    }

    private var adapter: SelfPickUpAdapter? = null


    /**
     * The activity's own copy of the addresses, which the selection helpers change in place. The
     * adapter only ever receives new ArrayList copies, so later changes here do not reach it until
     * setAddresses is called again.
     */
    private val addressList = ArrayList<PickUpAddress>()

    /**
     * Non-empty only when the launcher supplied it. An empty value skips the redeem tracking event
     * in navigateToPay.
     */
    private var redeemProductDesc = ""



    /**
     * Sent as the source of the list request, so it must be read before requestSelfPickUpList
     * runs.
     */
    private var pickupSource = ""

    override fun initViews() {
        initRecyclerView()

    }

    override fun loadData() {
        initConfirmOrderControl()
        readIntentExtras()
        requestSelfPickUpList()
    }

    private fun readIntentExtras(){
        // If the bundle is absent, every field keeps its declared default. Keys that are missing
        // inside the bundle fall back to the defaults given here.
        intent?.getBundleExtra("action_bundle_data")?.let {
            paymentActualAmount = it.getDouble("goods_payment_actual_amount", 0.0)
            pointsToUse = it.getInt("goods_payment_use_points", 0)
            yuuPointsToUse = it.getInt("pay_use_yuu_pts", 0)
            orderSource = it.getInt("orderSource", 0)
            goldEventId = it.getInt("gold_event_id", 0)
            redeemProductDesc = it.getString("ponts_redeem_product_des","")
            pickupSource = it.getString("pickup_source","")
        }
    }

    /**
     * Both earn handlers open a screen and then finish this one, so the user does not come back to
     * a stale order form.
     */
    override fun onClickEarnBalance() {
        startActivityIfExists(BalanceChargeActivity::class.java, null)
        finish()
    }

    override fun onClickEarnPoints() {
        // The flag tells the points screen that it was opened from the not-enough-points dialog.
        startActivityIfExists(PointsTaskActivity::class.java, Bundle().apply {
            putBoolean("from_points_not_enough", true)
        })
        finish()
    }

    override fun onClickCancel() {

    }

    override fun onPayConfirm() {
        // Confirming the pay dialog records a flag through ShareEventHelper and then closes this
        // screen.
        ShareEventHelper.setLogoutConfirmed(this,true)
        finish()
    }

    override fun onPayCancel() {


    }

    override fun onClickBalanceCancel() {
    }



    /**
     * Each guard returns without any feedback: no addresses, an empty cart, or a selected address
     * with no id (null gives 0L) all stop the submit. For example, if no address is marked
     * selected, the id is 0L, the check 0 <= 0 is true, and nothing is sent.
     */
    private fun submitOrder(){
        if (addressList.isEmpty()){
            return
        }
        val cartList = CartStore.instance.getCartList()
        if (cartList.isEmpty()){
            return
        }
        val currentAddress = ShopOrderUtils.getSelectedPickUpAddress(addressList)
        val addressId = currentAddress?.id ?: 0L
        if (addressId <= 0){
            return
        }
        // The chosen address is sent to the view model as a separate selectAddress request before
        // the order request is built.
        navigateToAddressSelection(addressId)
        val orderConfirmParam = OrderConfirmParam().apply {
            shipping = 0
            this.cartList = cartList
            this.addressId = addressId
            pointsCredit = pointsToUse
            yuuPoints = yuuPointsToUse
            this.orderSource = this@SelfPickUpListNewActivity.orderSource
            this.goldEventId = this@SelfPickUpListNewActivity.goldEventId
            // Network availability and the token are captured at submit time, not reused from the
            // list request.
            netValid = AppHelper.isNetworkAvailable(hostActivity)
            loginToken = getStoredToken()
        }
        viewModel?.submitOrder(orderConfirmParam)
    }

    private fun toggleAddressSelection(position: Int) {
        // The adapter is refreshed only when selectPickUpAddress reports a change.
        if (ShopOrderUtils.selectPickUpAddress(position, addressList)) {
            // The adapter gets a copy, so the list it holds is not the one that
            // selectPickUpAddress changes.
            adapter?.setAddresses(ArrayList(addressList))
        }
    }

    private fun hideBottomBar() {
        binding?.slPayment?.visibility = View.GONE
    }

    /**
     * The list is replaced rather than merged, and resetPickUpSelection runs before the adapter sees
     * it. The bottom bar holds the submit click, so hiding it on an empty list means submitOrder
     * cannot be reached.
     */
    private fun updateAddressList(data: List<PickUpAddress>) {
        addressList.clear()
        addressList.addAll(data)
        // resetPickUpSelection is handed the whole list so it can set the selection state before
        // any row is drawn.
        ShopOrderUtils.resetPickUpSelection(addressList)
        if (addressList.isEmpty()) {
            binding?.slPayment?.visibility = View.GONE
        } else {
            binding?.slPayment?.visibility = View.VISIBLE
        }
        adapter?.setAddresses(ArrayList(addressList))
    }

    private fun initRecyclerView() {
        binding?.recycleView?.run {
            layoutManager = LinearLayoutManager(this@SelfPickUpListNewActivity,
                LinearLayoutManager.VERTICAL,false)

        }
        // A row click passes only its position. toggleAddressSelection works out the selection
        // from addressList.
        adapter = SelfPickUpAdapter(
            hostActivity,
            object : SelfPickUpAdapter.OnAddressClickListener{
                override fun onItemClick(postion: Int) {
                    toggleAddressSelection(postion)

                }


            }
        )
        binding?.recycleView?.adapter = adapter

    }

    override fun initObservers() {
        // ThrottledClickListener lets rapid repeated taps on the bottom bar fall through to
        // submitOrder at a limited rate, which limits duplicate order requests.
        binding?.slPayment?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                submitOrder()
            }

        })
    }

    public override fun createBinding(inflater: LayoutInflater): ActivitySelfPickUpListNewBinding {
        return ActivitySelfPickUpListNewBinding.inflate(inflater)
    }

    override fun createViewModel(): SelfPickUpVM =  ViewModelProvider(this)[SelfPickUpVM::class.java]

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this)
    }

    /**
     * Both the address list and the later selectAddress call get a fresh network check and the
     * current token.
     */
    private fun requestSelfPickUpList() {
        val params = SelfPickUpParam().apply {
            netValid = AppHelper.isNetworkAvailable(this@SelfPickUpListNewActivity)
            loginToken = getUserToken()
            source = pickupSource
        }
        viewModel?.loadPickUpAddresses(params)
    }

    private fun navigateToOrderDetail(shopOrderInfo: ShopOrderInfo?){
        // The refresh event and the order-created flag are sent even when shopOrderInfo is null.
        // Only the navigation and finish depend on it.
        EventPoster.postRefreshRequest()
        ShareEventHelper.setOrderCreated(hostActivity,true)
        shopOrderInfo?.let{
            val bundle = Bundle().apply {
                putString("product_order_no", it.orderNo)
                putBoolean("product_order_no_from_result", true)
            }
            hostActivity.startActivityIfExists(OrderStatusDetailActivity::class.java, bundle)
            finish()
        }
    }

    private fun showOrderMessage(message: String?) {
        // A null or empty message shows no dialog, so the fallback "" below is only a type bridge.
        if (!TextUtils.isEmpty(message)) {
            confirmOrderControl?.showPayDialog(hostActivity, message ?: "", this)
        }

    }

    private fun onAddressEnabledChanged(enable: Boolean) {

    }

    private fun navigateToPay(shopOrderInfo: ShopOrderInfo?) {
        // Unlike navigateToOrderDetail, a null result does nothing at all here: no refresh event
        // and no flag.
        shopOrderInfo?.let {
         if (!TextUtils.isEmpty(redeemProductDesc)){
             AppEvents.trackRedeemProduct(hostActivity, redeemProductDesc)}
            EventPoster.postRefreshRequest()
            ShareEventHelper.setOrderCreated(hostActivity,true)
            val bundle = Bundle().apply {
                // The pay screen receives the amount and the yuu points stored at launch, not
                // values recalculated from the cart.
                putInt("pay_type", 7)
                putDouble("pay_amount", paymentActualAmount)
                putString("order_no", it.orderNo)
                putBoolean("from_submit_order", true)
                putInt("pay_use_yuu_pts", yuuPointsToUse)
            }
            hostActivity.startActivityIfExists(OrderPayActivity::class.java, bundle)
            finish()
        }
    }

    private fun navigateToAddressSelection(addressId: Long) {
        val params = SelfPickUpParam().apply {
            this.addressId = addressId
            netValid = AppHelper.isNetworkAvailable(this@SelfPickUpListNewActivity)
            loginToken = getUserToken()
        }
        viewModel?.selectAddress(params)
    }

    /**
     * Maps each view model stream to one screen reaction. noData and an empty pickUpAddresses list
     * both hide the bottom bar, which prevents submitting.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.noData?.observe(this) {
            hideBottomBar()
        }

        viewModel?.pickUpAddresses?.observe(this) { data ->
            updateAddressList(data)
        }
        viewModel?.invalidAddress?.observe(this) {
            showToast(getString(R.string.common_text_selectshipad))
        }
        viewModel?.requestFinished?.observe(this) {
            onAddressEnabledChanged(it)
        }

        viewModel?.orderResult?.observe(this) {
            navigateToPay(it)
        }
        viewModel?.errorMessage?.observe(this){
            showOrderMessage(it)
        }

        // Only true triggers the refresh and the confirm dialog. false is ignored.
        viewModel?.errorFlag?.observe(this){refresh->
            if (refresh) {
                EventPoster.postRefreshRequest()
                confirmOrderControl?.showConfirmDialog(hostActivity, this)
            }
        }

        // The warning text goes straight into the ride dialog, with this activity as the callback
        // for its buttons.
        viewModel?.warningMessage?.observe(this){
            confirmOrderControl?.showRideDialog(hostActivity,it,this)
        }
        // This stream carries an order that already exists, which is opened in the order detail
        // screen instead of the pay screen.
        viewModel?.existingOrder?.observe(this){
            navigateToOrderDetail(it)
        }
    }
}
