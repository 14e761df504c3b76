/*
 * Shows one shop order's details and the actions allowed on it, keyed by an order number read from
 * the launch intent's bundle. Every refresh goes through loadOrder, which asks GoodsOrderStatusVM
 * for the detail. The observed result lands in bindOrderDetail, which stores it in orderDetail and
 * redraws each section from it. The pay, refund and copy handlers read that stored detail, so they
 * return without acting until a result has arrived. Cancel and receipt requests also go through
 * the view model, and their observed results trigger another loadOrder, while a CountDownTimer
 * counts down the deadline of status 0 orders and reloads when it ends.
 */
package com.ralredex.ebike.shop.mvp.product.order

import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.window.EasyWindow
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.ShopOrderTipAdapter
import com.ralredex.ebike.adapter.ShopOrderTipHolder
import com.ralredex.ebike.adapter.SubmissionOrderAdapter
import com.ralredex.ebike.bean.ShopOrderGetTipBean
import com.ralredex.ebike.bean.data.parms.GoodsOrderParam
import com.ralredex.ebike.bean.data.shop.CartBean
import com.ralredex.ebike.bean.data.shop.ShopOrderDetail
import com.ralredex.ebike.databinding.ActivityOrderStatusDetailBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.shop.GoodsOrderStatusVM
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import com.ralredex.ebike.mvvm.ui.shop.address.shipping.UserShoppingAddressListActivity
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.ConfirmOrderControl
import app.order.OrderInfo
import app.listeners.LifecycleListener
import app.common.ShareEventHelper
import app.bean.EventPoster
import app.bean.ItemState
import app.clicks.ThrottledClickListener
import app.dialog.CancelOrderDialog
import app.dialog.CommonDialog3
import org.greenrobot.eventbus.Subscribe
import analytics.AnalyticsManager
import org.greenrobot.eventbus.ThreadMode
import app.util5.AppHelper
import app.util5.ClickableTextBuilder
import app.util5.JsonParser
import app.util5.StatusBarUtils

/**
 * Implements LifecycleListener; its onNoOp callback registers the back handling and its onError
 * callback may open the address list.
 */
class OrderStatusDetailActivity : MVVMVbActivity<GoodsOrderStatusVM, ActivityOrderStatusDetailBinding>(),
    LifecycleListener {

    /**
     * Set from the intent bundle, defaulting to an empty string when the key is absent; it stays
     * null when there is no bundle at all, and loadOrder then sends an empty number.
     */
    private var productOrderNo: String? = null
    /**
     * Replaced on every bindOrderDetail, possibly with null, and read by all click handlers at
     * click time.
     */
    private var orderDetail: ShopOrderDetail? = null
    /**
     * When true, both the title back button and the system back gesture call
     * ShareEventHelper.markOrderResult before finishing.
     */
    private var productOrderNoFromResult = false
    private val requestCode = 102

    private var submissionAdapter: SubmissionOrderAdapter? = null
    /**
     * At most one timer is kept: startCountDown cancels any earlier one, and cancelCountDown
     * clears it when the count ends and on destroy.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Rebuilt on each cancel click, while confirmDialog is built once and reused; both are
     * dismissed in onPause.
     */
    private var cancelPopup: CancelOrderDialog? = null
    private var confirmDialog: CommonDialog3? = null
    /**
     * Registered as a lifecycle observer in initConfirmControl and only held here afterwards.
     */
    private var confirmOrderControl: ConfirmOrderControl? = null

    /**
     * Reused between binds: it is cleared and refilled only when the order has a non-empty details
     * list.
     */
    private val cartBeans = ArrayList<CartBean>()

    override fun createBinding(inflater: LayoutInflater) = ActivityOrderStatusDetailBinding.inflate(inflater)

    override fun createViewModel(): GoodsOrderStatusVM = ViewModelProvider(this).get(GoodsOrderStatusVM::class.java)

    override fun initOptionalData() {
        StatusBarUtils.initStatusBar(this)
    }

    override fun initViews() {
        initRecyclerView()
    }

    override fun loadData() {
        initConfirmControl()
        // Must run before loadOrder, which reads productOrderNo.
        readIntentArgs()
        loadOrder(productOrderNo)
        // Builds the clickable hint text once; it does not depend on the order data.
        initPackingTip()
    }

    override fun initObservers() {
        // Clicks closer than 500 ms apart are dropped, here and on the other action buttons.
        binding?.titleOrderDetails?.setLeftOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick() {
                // Same back behaviour as the system back callback registered in onNoOp.
                if (productOrderNoFromResult) ShareEventHelper.markOrderResult(mActivity, true)
                finish()
            }
        })

        binding?.tvCancelOrder?.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick() {
                trackCancelClick()
                showCancelPopup()
            }
        })

        binding?.tvReceive?.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick() {
                showReceivedDialog()
            }
        })

        binding?.btnPay?.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick() {
                AnalyticsManager.getInstance().logEvent(mActivity, "PENDING_PAYMENT_CLICK_CONFIRM", null)
                payRemainingAmount()
            }
        })

        binding?.llRefundFail?.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick() {
                AnalyticsManager.getInstance().logEvent(mActivity, "CHECK_CANCLE_FAILED", null)
                applyRefund()
            }
        })

        // Uses the listener's default throttle interval rather than the explicit 500 ms.
        binding?.llOrderStatusClick?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openRefundPage()
            }
        })

        binding?.llCopyGoodsOrderNo?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                copyOrderNo()
            }
        })

        binding?.llCopyDeliveryNum?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                copyExpressNo()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Every emission, including null, redraws the whole screen through bindOrderDetail.
        viewModel?.orderDetail?.observe(this) { order -> bindOrderDetail(order) }
        // An emitted order number shows the cancel toast, posts a refresh request through
        // EventPoster and reloads that emitted number rather than productOrderNo.
        viewModel?.orderNo?.observe(this) { orderNo ->
            showCancelToast()
            EventPoster.postRefreshRequest()
            loadOrder(orderNo)
        }
        // The emitted value is ignored; any emission shows the receipt toast and reloads the
        // current order.
        viewModel?.message?.observe(this) {
            showReceiveToast()
            loadOrder(productOrderNo)
        }
        // Reloads the order whenever the shared login state becomes true; a false value does
        // nothing.
        AppViewModelManager.getProvider(this)
            .get(ShareViewModel::class.java)
            .loginStateData
            .observe(this) { logined ->
                if (logined) {
                    loadOrder(productOrderNo)
                }
            }
    }

    override fun onNoOp() {
        // Enabled from the start, so it replaces the default back behaviour while the activity is
        // alive.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (productOrderNoFromResult) ShareEventHelper.markOrderResult(mActivity, true)
                finish()
            }
        })
    }

    override fun onReady() = Unit

    /**
     * Opens the address list only when the loaded order is in status 10; other statuses do
     * nothing.
     */
    override fun onError() {
        changeDeliveryAddress()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here keeps onFinish from calling loadOrder after the activity is destroyed.
        cancelCountDown()
    }

    override fun onPause() {
        super.onPause()
        // Dialogs are dismissed on pause but kept; confirmDialog is shown again on the next
        // receipt click.
        cancelPopup?.dismiss()
        confirmDialog?.dismiss()
    }

    /**
     * EventBus delivers this on the main thread; only ItemState events whose code converts to 7002
     * log an event and reload the order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun orderEvenBus(messageEvent: ItemState) {
        if (messageEvent.code.toInt() == 7002) {
            AnalyticsManager.getInstance().logEvent(mActivity, "PENDING_REFRESH", null)
            loadOrder(productOrderNo)
        }
    }

    private fun initRecyclerView() {
        binding?.rvOrder?.layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        submissionAdapter = SubmissionOrderAdapter(mActivity)
        binding?.rvOrder?.adapter = submissionAdapter
    }

    private fun initConfirmControl() {
        val control = ConfirmOrderControl()
        lifecycle.addObserver(control)
        confirmOrderControl = control
    }

    private fun readIntentArgs() {
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            productOrderNo = bundle.getString("product_order_no", "")
            productOrderNoFromResult = bundle.getBoolean("product_order_no_from_result", false)
        }
    }

    /**
     * A null number is sent as an empty string; the user token and the current network
     * availability go with every request.
     */
    private fun loadOrder(orderNo: String?) {
        viewModel?.fetchOrderDetail(
            GoodsOrderParam().apply {
                this.orderNo = orderNo.orEmpty()
                loginToken = userToken
                netValid = AppHelper.isNetworkAvailable(this@OrderStatusDetailActivity)
            }
        )
    }

    /**
     * Reason 0 marks a reason picked from the dialog's list and 1 a typed other reason; the
     * message text is sent either way.
     */
    private fun requestCancelOrder(orderNo: String?, reason: Int, content: String?) {
        viewModel?.fetchOrderInfo(
            GoodsOrderParam().apply {
                this.orderNo = orderNo.orEmpty()
                this.reason = reason
                this.content = content.orEmpty()
                loginToken = userToken
                netValid = AppHelper.isNetworkAvailable(this@OrderStatusDetailActivity)
            }
        )
    }

    private fun payRemainingAmount() {
        val order = orderDetail ?: return
        // Postage is added only for shipping type 1. Example: origin total 100.0, discount 15.0,
        // postal fee 8.0 gives 93.0 with shipping 1 and 85.0 otherwise.
        val postage = if (order.shipping == 1) order.postalFee else 0.0
        val total = order.productOriginTotalAmount - order.discAmount + postage
        mActivity.startActivityIfExists(OrderPayActivity::class.java, Bundle().apply {
            // Passes pay type 7, the amount and the order number to OrderPayActivity.
            putInt("pay_type", 7)
            putDouble("pay_amount", total)
            putString("order_no", order.orderNo)
        })
    }

    private fun applyRefund() {
        val order = orderDetail ?: return
        // Runs under the same condition that makes showRefundView show llRefundFail: a non-empty
        // service comment and a status other than 40.
        if (TextUtils.isEmpty(order.comment) || order.orderStatus == 40) return
        startActivityIfExists(ShopOrderCancelActivity::class.java, Bundle().apply {
            putInt("apply_refund_status", order.orderStatus)
            putLong("apply_refund_start_time", order.refundCreateTime)
            putInt("apply_refund_reason", order.reason)
            putString("apply_refund_remarks", order.content)
            putLong("apply_refund_end_time", order.refundTime)
            putString("apply_refund_service_comment", order.comment)
            putDouble("apply_refund_amount", order.amount)
            putInt("apply_refund_points", order.availablePoints)
        })
    }

    private fun openRefundPage() {
        val order = orderDetail ?: return
        // Only status 40 or -20 opens the page; it sends the same refund extras as applyRefund.
        if (order.orderStatus != 40) {
            if (order.orderStatus != -20) return
        }
        startActivityIfExists(ShopOrderCancelActivity::class.java, Bundle().apply {
            putInt("apply_refund_status", order.orderStatus)
            putLong("apply_refund_start_time", order.refundCreateTime)
            putInt("apply_refund_reason", order.reason)
            putString("apply_refund_remarks", order.content)
            putLong("apply_refund_end_time", order.refundTime)
            putString("apply_refund_service_comment", order.comment)
            putDouble("apply_refund_amount", order.amount)
            putInt("apply_refund_points", order.availablePoints)
        })
    }

    private fun copyOrderNo() {
        // With no detail or an empty number, nothing is copied and no toast is shown.
        val orderNo = orderDetail?.orderNo.orEmpty()
        if (TextUtils.isEmpty(orderNo)) return
        AppHelper.copyToClipboard(orderNo, this)
        showToast(getString(R.string.common_text_copysuccess))
    }

    private fun copyExpressNo() {
        val shippingNo = orderDetail?.shippingInfo?.expressNo.orEmpty()
        if (TextUtils.isEmpty(shippingNo)) return
        AppHelper.copyToClipboard(shippingNo, this)
        showToast(getString(R.string.common_text_copysuccess))
    }

    private fun changeDeliveryAddress() {
        if (orderDetail?.orderStatus == 10) {
            AnalyticsManager.getInstance().logEvent(mActivity, "PENDING_DELIVERY_CLICK_CHANGE", null)
            openAddressList(Bundle().apply { putBoolean("show_tip", true) })
        }
    }

    /**
     * Status 0 opens the list with show_tip false and status 10 with show_tip true; any other
     * status, or no detail, does nothing.
     */
    private fun changeAddressByStatus() {
        val status = orderDetail?.orderStatus ?: return
        if (status == 0) {
            AnalyticsManager.getInstance().logEvent(mActivity, "PENDING_PAYMENT_CLICK_CHANGE", null)
            openAddressList(Bundle().apply { putBoolean("show_tip", false) })
            return
        }
        if (status == 10) {
            AnalyticsManager.getInstance().logEvent(mActivity, "PENDING_DELIVERY_CLICK_CHANGE", null)
            openAddressList(Bundle().apply { putBoolean("show_tip", true) })
        }
    }

    private fun openAddressList(arguments: Bundle) {
        // Adds the flag and the order number to the caller's bundle before starting the address
        // list.
        arguments.putBoolean("order_status_to_address", true)
        arguments.putString("product_order_no", productOrderNo)
        startActivityIfExists(UserShoppingAddressListActivity::class.java, arguments)
    }

    private fun showCancelPopup() {
        // Each click builds a new dialog; with no loaded detail the reason type is -1. Closing it
        // by touching outside is turned off.
        cancelPopup = CancelOrderDialog()
            .init(mActivity,
                object : CancelOrderDialog.CancelOrderSelectListener {
                    override fun onReasonSubmitted(msg: String) {
                        requestCancelOrder(productOrderNo, 0, msg)
                    }

                    override fun onOtherReasonSubmitted(msg: String) {
                        requestCancelOrder(productOrderNo, 1, msg)
                    }
                })
            .setCancelable(false)
            .setReasonType(orderDetail?.orderStatus ?: -1)
            .show()
    }

    private fun showReceivedDialog() {
        // Built lazily on the first click and reused. Its listener reads productOrderNo when the
        // button is pressed, so it uses the current number.
        if (confirmDialog == null) {
            confirmDialog = CommonDialog3().build(mActivity,
                object : CommonDialog3.ButtonListener {
                    override fun onRightClick() {
                        confirmReceipt(productOrderNo)
                    }

                    // The left button only closes the dialog.
                    override fun onLeftClick() = Unit

                    // The neutral button calls showShareDialog instead of confirming.
                    override fun onNeutralClick() {
                        showShareDialog()
                    }
                })
                .setTip(getString(R.string.common_text_orderarrived))
                .setLeftText(getString(R.string.common_btn_cancel))
                .setRightText(getString(R.string.common_text_confirm))
                .showDivider()
                .setCanceledOnTouchOutside(false)
        }
        confirmDialog?.show()
    }

    private fun confirmReceipt(orderNo: String?) {
        // The observed message result of this call shows the receipt toast and reloads the order.
        viewModel?.submitAction(
            GoodsOrderParam().apply {
                this.orderNo = orderNo.orEmpty()
                loginToken = userToken
                netValid = AppHelper.isNetworkAvailable(this@OrderStatusDetailActivity)
            }
        )
    }

    private fun trackCancelClick() {
        // Logs only for status 0 or 10; other statuses and a missing detail log nothing.
        val status = orderDetail?.orderStatus ?: return
        if (status == 0) {
            AnalyticsManager.getInstance().logEvent(mActivity, "PENDING_PAYMENT_CLICK_CANCLE", null)
            return
        }
        if (status == 10) {
            AnalyticsManager.getInstance().logEvent(mActivity, "PENDING_DELIVERY_CLICK_CANCLE", null)
        }
    }

    private fun showReceiveToast() {
        // Shows a custom layout window for 500 ms rather than a standard toast.
        EasyWindow.with(this)
            .setDuration(500)
            .setContentView(R.layout.shop_receive_toast_custom_view)
            .show()
    }

    private fun showCancelToast() {
        EasyWindow.with(this)
            .setDuration(500)
            .setContentView(R.layout.shop_order_cancel_toast_custom_view)
            .show()
    }

    private fun bindOrderDetail(orderDetail: ShopOrderDetail?) {
        this.orderDetail = orderDetail
        // Runs first because it either takes over the status header for the countdown or hands it
        // to ShopOrderUtils.bindOrderStatus.
        updateCountDown(orderDetail)
        ShopOrderUtils.bindPickUpCode(mActivity, binding, orderDetail)
        ShopOrderUtils.bindShippingInfo(mActivity, binding, orderDetail)
        showPickupTips(this.orderDetail)
        // Runs after the two ShopOrderUtils bind calls, so it sees the row visibility they left.
        updateBottomBar()
        showOrderDetailPart(this.orderDetail)
        showOrderNo(this.orderDetail?.orderNo.orEmpty())
        // Must come before showOrderAmount, which copies the tempTotalGoodsNum this call writes.
        showProductList(this.orderDetail)
        showOrderAmount(this.orderDetail)
        showInHandleView(this.orderDetail)
        showConfirmButtons(this.orderDetail)
        showPaymentButton(this.orderDetail)
        // Runs after showConfirmButtons because it can hide the cancel views that call has just
        // shown.
        showRefundView(this.orderDetail)
        showStatusView(this.orderDetail)
    }

    /**
     * An empty number shows "-".
     */
    private fun showOrderNo(orderNo: String) {
        if (TextUtils.isEmpty(orderNo)) {
            binding?.tvOrderNo?.text = "-"
            return
        }
        binding?.tvOrderNo?.text = orderNo
    }

    /**
     * A null detail leaves flPartOne showing its previous data and click listener.
     */
    private fun showOrderDetailPart(orderDetail: ShopOrderDetail?) {
        if (orderDetail != null) {
            binding?.flPartOne?.setData(orderDetail)
            binding?.flPartOne?.setChangeOnClickListener { changeAddressByStatus() }
        }
    }

    // The tip banner is only shown for orders in status 20
    private fun showPickupTips(orderDetail: ShopOrderDetail?) {
        val pickUp = ArrayList<ShopOrderGetTipBean>()
        when {
            // A null detail hides the container but leaves the banner's loop state as it was.
            orderDetail == null -> {
                binding?.llGetOrderTip?.visibility = View.GONE
            }

            orderDetail.orderStatus != 20 -> {
                binding?.bannerTip?.stop()
                binding?.bannerTip?.isAutoLoop(false)
                binding?.llGetOrderTip?.visibility = View.GONE
            }

            else -> {
                // Shipping type 1 gets a single reminder tip; every other type gets the four
                // pick-up steps.
                if (orderDetail.shipping == 1) {
                    pickUp.add(
                        ShopOrderGetTipBean().apply {
                            resId = R.drawable.shop_order_delivery_tip_icon
                            title = getString(R.string.common_text_reminde)
                            detail = getString(R.string.common_text_tapon)
                        }
                    )
                } else {
                    pickUp.add(
                        ShopOrderGetTipBean().apply {
                            resId = R.drawable.shop_order_pickup_tip_icon_1
                            title = getString(R.string.common_text_stepone)
                            detail = getString(R.string.common_text_headdown)
                        }
                    )
                    pickUp.add(
                        ShopOrderGetTipBean().apply {
                            resId = R.drawable.shop_order_pickup_tip_icon_2
                            title = getString(R.string.common_text_steptwo)
                            detail = getString(R.string.common_text_presentcode)
                        }
                    )
                    pickUp.add(
                        ShopOrderGetTipBean().apply {
                            resId = R.drawable.shop_order_pickup_tip_icon_3
                            title = getString(R.string.common_text_stepthree)
                            detail = getString(R.string.common_text_tapreceived)
                        }
                    )
                    pickUp.add(
                        ShopOrderGetTipBean().apply {
                            resId = R.drawable.shop_order_pickup_tip_icon_4
                            title = getString(R.string.common_text_stepfour)
                            detail = getString(R.string.common_text_showoff)
                        }
                    )
                }

                binding?.llGetOrderTip?.visibility = View.VISIBLE
                // Four steps loop every 3000 ms with the indicator shown; the single reminder tip
                // stays still with the indicator and its spacer hidden.
                if (pickUp.size > 1) {
                    binding?.bannerTip?.setLoopTime(3000)
                    binding?.bannerTip?.isAutoLoop(true)
                    binding?.indicatorRectTip?.visibility = View.VISIBLE
                    binding?.viewSpaceIndicator?.visibility = View.VISIBLE
                } else {
                    binding?.bannerTip?.isAutoLoop(false)
                    binding?.indicatorRectTip?.visibility = View.GONE
                    binding?.viewSpaceIndicator?.visibility = View.GONE
                }

                // Every bind in status 20 registers the lifecycle observer again and sets a new
                // adapter built from the fresh list.
                if (binding != null) {
                    binding?.bannerTip?.addBannerLifecycleObserver(this)
                    binding?.bannerTip
                        ?.setAdapter(ShopOrderTipAdapterImpl(this, pickUp))
                        ?.setIndicator(binding?.indicatorRectTip, false)
                }
            }
        }
    }

    /**
     * Example: two details with numbers 2 and 3 give a total of 5. A detail whose productJson
     * fails to parse is skipped and not counted. An empty details list returns at once, leaving
     * the adapter and tempTotalGoodsNum unchanged. A null list stores 0 and passes cartBeans to
     * the adapter as it stands.
     */
    private fun showProductList(orderDetail: ShopOrderDetail?) {
        var totalGoods = 0
        if (orderDetail != null) {
            val details = orderDetail.details
            if (details != null) {
                if (details.isEmpty()) return
                cartBeans.clear()
                for (detail in details) {
                    val product = JsonParser.parseProduct(detail.productJson) ?: continue
                    cartBeans.add(
                        CartBean().apply {
                            iconUrl = product.img
                            name = product.name
                            amount = product.price
                            selectCount = detail.number
                            model = product.model
                            colorModel = product.colorModel
                        }
                    )
                    totalGoods += detail.number
                }
            }
            orderDetail.tempTotalGoodsNum = totalGoods
        }
        submissionAdapter?.setItems(cartBeans)
    }

    private fun showOrderAmount(orderDetail: ShopOrderDetail?) {
        if (orderDetail != null) {
            // Copies the amount fields into an OrderInfo; isPostal is true only for shipping type
            // 1, matching the postage rule in payRemainingAmount.
            binding?.orderDetailView?.bindOrder(OrderInfo().apply {
                isPostal = orderDetail.shipping == 1
                postalFee = orderDetail.postalFee
                availablePoints = orderDetail.availablePoints
                orderTotalAmount = orderDetail.productOriginTotalAmount
                discountAmount = orderDetail.discAmount
                tempTotalGoodsNum = orderDetail.tempTotalGoodsNum
                deliveryTime = orderDetail.deliveryTime
                orderStatus = orderDetail.orderStatus
            })
        }
    }

    private fun showInHandleView(orderDetail: ShopOrderDetail?) {
        // Passes the detail through unchanged, including null.
        binding?.orderHandleView?.setData(orderDetail)
    }

    /**
     * The pay button is visible only for status 0; a null detail or any other status hides it.
     */
    private fun showPaymentButton(orderDetail: ShopOrderDetail?) {
        if (orderDetail != null) {
            if (orderDetail.orderStatus == 0) {
                binding?.btnPay?.visibility = View.VISIBLE
                return
            }
            hidePaymentButton()
            return
        }
        hidePaymentButton()
    }

    // Cancel entries are only offered for order types 0 and 1
    private fun showConfirmButtons(orderDetail: ShopOrderDetail?) {
        // A null detail returns here and leaves both cancel views as they were.
        val type = orderDetail?.type ?: return

        if (type != 0 && type != 1) {
            binding?.tvCancelOrder?.visibility = View.GONE
            binding?.tvCancelOrderHint?.visibility = View.GONE
            return
        }

        // Status 0 offers the direct cancel button, status 10 offers only the hint with its link,
        // and any other status hides both.
        if (orderDetail.orderStatus == 0) {
            binding?.tvCancelOrder?.visibility = View.VISIBLE
            binding?.tvCancelOrderHint?.visibility = View.GONE
            return
        }

        if (orderDetail.orderStatus == 10) {
            binding?.tvCancelOrder?.visibility = View.GONE
            binding?.tvCancelOrderHint?.visibility = View.VISIBLE
            return
        }

        binding?.tvCancelOrder?.visibility = View.GONE
        binding?.tvCancelOrderHint?.visibility = View.GONE
    }

    private fun showRefundView(orderDetail: ShopOrderDetail?) {
        val order = orderDetail ?: return
        // When the refund-failure row shows, it also hides both cancel views, overriding
        // showConfirmButtons.
        if (!TextUtils.isEmpty(order.comment) && order.orderStatus != 40) {
            binding?.llRefundFail?.visibility = View.VISIBLE
            binding?.tvCancelOrder?.visibility = View.GONE
            binding?.tvCancelOrderHint?.visibility = View.GONE
            return
        }
        binding?.llRefundFail?.visibility = View.GONE
    }

    private fun showStatusView(orderDetail: ShopOrderDetail?) {
        val order = orderDetail ?: return
        // The receipt row shows only in status 20, the same status that shows the tip banner.
        if (order.orderStatus == 20) {
            binding?.slReceive?.visibility = View.VISIBLE
            return
        }
        binding?.slReceive?.visibility = View.GONE
    }

    /**
     * Example: a timeout 300000 ms ahead gives remain 300000, the label shows that duration and
     * the timer runs for 301000 ms. If remain is 0 or less, or the status is not 0, the timer
     * stops and ShopOrderUtils draws the header instead.
     */
    private fun updateCountDown(orderDetail: ShopOrderDetail?) {
        if (orderDetail == null) return

        val currentTime = System.currentTimeMillis()
        val remain = orderDetail.orderTimeOut - currentTime
        if (remain <= 0 || orderDetail.orderStatus != 0) {
            cancelCountDown()
            ShopOrderUtils.bindOrderStatus(mActivity, binding, orderDetail)
            return
        }

        binding?.llOrderStatusRoot?.setBackgroundColor(ContextCompat.getColor(this, R.color.col_feab26))
        // While counting down, the header cannot be clicked and its arrow is hidden.
        binding?.llOrderStatusClick?.isClickable = false
        binding?.ivOrderArrow?.visibility = View.GONE
        binding?.tvOrderStatusDes?.text = getString(R.string.common_text_paypend)
        binding?.tvOrderStatusDesAddtional?.visibility = View.VISIBLE
        binding?.tvOrderStatusDesAddtional?.text = String.format(
            getString(R.string.common_text_autocancel),
            ShopOrderUtils.formatDuration(remain)
        )
        startCountDown(remain + 1000)
    }

    private fun startCountDown(totalTime: Long) {
        // Cancelling first keeps two timers from both updating the label and both reloading when
        // they end.
        countDownTimer?.cancel()
        countDownTimer = null
        // Ticks every 1000 ms, reformatting the remaining time into the auto-cancel text.
        countDownTimer = object : CountDownTimer(totalTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                binding?.tvOrderStatusDesAddtional?.text = String.format(
                    getString(R.string.common_text_autocancel),
                    ShopOrderUtils.formatDuration(millisUntilFinished)
                )
            }

            override fun onFinish() {
                cancelCountDown()
                binding?.tvOrderStatusDesAddtional?.text =
                    String.format(getString(R.string.common_text_autocancel), "00:00")
                // Reloading after the end lets updateCountDown take the expired branch or draw
                // whatever status the server now returns.
                loadOrder(productOrderNo)
            }
        }
        countDownTimer?.start()
    }

    /**
     * The text is the packing message, a space and the link text; only the link part is
     * underlined, coloured and clickable, and it acts like the cancel button.
     */
    private fun initPackingTip() {
        binding?.tvCancelOrderHint?.let { textView ->
            ClickableTextBuilder
                .Builder(mActivity, textView)
                .setUnderline(true)
                .setFirstColor(R.color.col_4599ef)
                .setText("${getString(R.string.common_text_packingorder)} ${getString(R.string.common_text_tapher)}")
                .setLinkText(getString(R.string.common_text_tapher))
                .setListener { _, _ ->
                    trackCancelClick()
                    showCancelPopup()
                }
                .build()
                .applyOneLink()
        }
    }

    private fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun updateBottomBar() {
        binding?.let {
            // The spacer shows when either the pick-up row or the delivery-company row is visible,
            // and is hidden when neither is.
            if (it.llPickUpGoods.visibility == View.VISIBLE || it.llDeliveryCompany.visibility == View.VISIBLE) {
                it.viewDeliveryPickSpace.visibility = View.VISIBLE
            } else {
                it.viewDeliveryPickSpace.visibility = View.GONE
            }
        }
    }

    private fun hidePaymentButton() {
        binding?.btnPay?.visibility = View.GONE
    }

    /**
     * A nested class rather than an inner one, so it holds only the context passed to it.
     */
    class ShopOrderTipAdapterImpl(val context: Context, bannerList: List<ShopOrderGetTipBean>) :
        ShopOrderTipAdapter<ShopOrderGetTipBean>(bannerList) {

        override fun onBindView(holder: ShopOrderTipHolder, data: ShopOrderGetTipBean?, position: Int, size: Int) {
            // A missing or zero resource id makes the icon INVISIBLE, so it keeps its space in the
            // layout.
            val icon = data?.resId ?: 0
            if (icon > 0) {
                holder.icon.visibility = View.VISIBLE
                holder.icon.setImageResource(icon)
            } else {
                holder.icon.visibility = View.INVISIBLE
            }

            // A null or empty title shows "-"; the detail text below follows the same rule.
            val titleStr = data?.title ?: ""
            if (TextUtils.isEmpty(titleStr)) {
                holder.titleText.text = "-"
            } else {
                holder.titleText.text = titleStr
            }

            val detailStr = data?.detail ?: ""
            if (TextUtils.isEmpty(detailStr)) {
                holder.detailText.text = "-"
            } else {
                holder.detailText.text = detailStr
            }
        }
    }
}
