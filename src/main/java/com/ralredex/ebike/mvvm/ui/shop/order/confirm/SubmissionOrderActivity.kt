/*
 * Shows the order-confirmation screen for the cart items the user selected: the user picks self
 * pick-up or shipping, chooses reward points to lower the price, and submits the order. loadData
 * reads the price and points figures from the launch intent, copies the selected cart items and
 * asks the view model for pick-up points. Results from OrderConfirmVM come back through
 * observeViewModel into the address fields, and each change redraws the order detail view and the
 * payable amount. Which of tvSelf or tvSend is selected decides whether postage is added and which
 * address id is sent on submit. Address pickers are started for a result, and onActivityResult
 * routes their answers by request code.
 */
package com.ralredex.ebike.mvvm.ui.shop.order.confirm

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.SubmissionOrderAdapter
import com.ralredex.ebike.bean.data.parms.OrderConfirmParam
import com.ralredex.ebike.bean.data.shop.CartBean
import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.databinding.ActivitySubmissionOrderBinding
import com.ralredex.ebike.dialog.CommonDialog3
import com.ralredex.ebike.dialog.ShopPointsDialog
import com.ralredex.ebike.event.CommonEventHelp
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.mvp.challenge.main.ChallengeRewardActivity
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.shop.address.self.SelfPickUpListActivity
import com.ralredex.ebike.shop.bean.PlaceOrderBean
import com.ralredex.ebike.shop.mvp.address.AddressListActivity
import com.ralredex.ebike.shop.mvp.address.UserReceiveAddressCache
import com.ralredex.ebike.shop.mvp.edit.EditAddressActivity
import com.ralredex.ebike.shop.mvp.edit.EditAddressThActivity
import com.ralredex.ebike.shop.mvp.placeorder.PlaceOrderAddressClickListener
import com.ralredex.ebike.shop.mvp.product.cart.CartSelectManager
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity
import com.ralredex.ebike.strategy.AppTypeTag
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.StatusBarUtil
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager

/**
 * Also implements the points-not-enough and balance-not-enough callbacks, so ConfirmOrderControl's
 * dialogs call back into this activity.
 */
class SubmissionOrderActivity : MVVMVbActivity<OrderConfirmVM, ActivitySubmissionOrderBinding>(),
    PointsNotEnoughCallback, BalanceNotEnoughCallback {
    private var adapter: SubmissionOrderAdapter? = null

    //邮寄费用
    private var productPostalFee = 0.0

    //购买总金额
    private var cartTotalAmount = 0.0

    //1积分可抵扣的金额
    private var rewardAmount = 0.0

    //最大可用积分
    private var maxUsedPoints = 0

    //已使用积分
    private var usedPoints = 0

    //下单来源
    private var orderSource = 0
    /**
     * Read from the intent and passed unchanged into the submit parameters.
     */
    private var goldEventId = 0

    //是否是固定积分抵扣
    private var fixedPoints = false
    /**
     * Stays null until the view model or the pick-up picker supplies one; while it is null,
     * getPickUpAddressId returns 0.
     */
    private var pickUpAddress: PickUpAddress? = null
    /**
     * Stays null until the address list loads or a picker returns; while it is null,
     * getUserAddressId returns 0.
     */
    private var userReceiveAddress: UserReceiveAddress? = null

    //是否已经获取上一次选择收货地址，仅获取一次
    private var addressLoaded = false
    /**
     * Built once in showMessageDialog and reused after that; released in onDestroy.
     */
    private var messageDialog: CommonDialog3? = null
    /**
     * Built once on the first points tap, then only shown again, so setData runs only with the
     * first values.
     */
    private var pointsDialog: ShopPointsDialog? = null

    //自取点是否可以修改
    private var pickUpCanModify = false
    /**
     * Each request code is matched in onActivityResult to pick how the returned data is handled.
     */
    private val REQUEST_CODE_ADDRESS_EDIT = 101
    private val REQUEST_CODE_ADDRESS_LIST = 102
    private val REQUEST_CODE_SELF_PICKUP = 103

    /**
     * A private copy of the cart selection; the adapter and the submit parameters both use this
     * list.
     */
    private val cartList = ArrayList<CartBean>()
    /**
     * Registered as a lifecycle observer in loadData and used to show the points and balance
     * shortfall dialogs.
     */
    private val confirmOrderControl = ConfirmOrderControl()

    override fun createBinding(inflater: LayoutInflater): ActivitySubmissionOrderBinding {
        return ActivitySubmissionOrderBinding.inflate(inflater)
    }

    override fun createViewModel(): OrderConfirmVM {
        return ViewModelProvider(this)[OrderConfirmVM::class.java]
    }

    //开启生命周期感应
    private fun registerLifecycleObserver() {
        lifecycle.addObserver(confirmOrderControl)
    }

    //奖励积分
    private fun onPointsRewardClick(view: View) {
        DataAnalysisServiceManager.getInstance().logEvent(mActivity, "CLICK_REWARDS_POINTS", null)
        showPointsDialog()
    }

    private fun initIntentData() {
        // With no intent or no bundle, every price and points field keeps its zero or false
        // default.
        val intent = intent ?: return
        val bundle = intent.getBundleExtra("action_bundle_data") ?: return
        maxUsedPoints = bundle.getInt("max_used_point", 0)
        // Starts at the maximum, so the full points discount applies until the user picks fewer
        // points. For example, 200 points at 0.01 each gives a discount of 2.00.
        usedPoints = maxUsedPoints
        rewardAmount = bundle.getDouble("reward_amount")
        productPostalFee = bundle.getDouble("product_postal_fee")
        cartTotalAmount = bundle.getDouble("cart_total_amount")
        orderSource = bundle.getInt("orderSource", 0)
        goldEventId = bundle.getInt("gold_event_id", 0)
        fixedPoints = bundle.getBoolean("fixed_points", false)
    }

    private fun initRecycleView() {
        val layoutManager = LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false)
        vBinding?.rvOrder?.layoutManager = layoutManager
        adapter = SubmissionOrderAdapter(mActivity)
        vBinding?.rvOrder?.adapter = adapter
    }

    //选择配送
    private fun selectShipping() {
        // This and the checks below return early, so the method does nothing when the binding is
        // gone or shipping is disabled.
        vBinding ?: return

        if (!vBinding!!.tvSend.isEnable) return

        // If shipping is already selected, a tap only retries the address fetch when no earlier
        // fetch has succeeded.
        if (vBinding!!.tvSend.isSelect) {
            if (!addressLoaded) {
                fetchAllAddresses()
            }
        } else {
            //先刷新选中状态，再加载选中的服务选择(自取、快递)
            vBinding!!.tvSelf.setSelectState(false)
            vBinding!!.tvSend.setSelectState(true)
            if (!addressLoaded) {
                fetchAllAddresses()
            } else {
                // The addresses are already loaded, so the view is redrawn from the stored address
                // and no new request is sent.
                fillOrderDetail()
                refreshPayMoney()
                vBinding!!.flSelfExpress.addExpressView(userReceiveAddress)      //添加快递选项的展示
            }
        }
    }

    //获取需要支付的金额
    fun getPayableAmount(): Double {
        // Example: a cart total of 50.00, minus 200 points × 0.01 = 2.00, plus postage 5.00 when
        // shipping is selected, gives 53.00. Without shipping it gives 48.00.
        var money = cartTotalAmount - getPointsDiscount()
        vBinding?.tvSend?.let {
            if (it.isSelect) {
                money += productPostalFee
            }
        }
        return money
    }

    //获取积分抵扣金额
    fun getPointsDiscount(): Double {
        // Linear in the points used, so zero points means no discount.
        return rewardAmount * usedPoints
    }

    //获取自取点地址id
    fun getPickUpAddressId(): Long {
        // The id is 0 when no pick-up point is set; submitOrder sends that 0 as the address id.
        return if (pickUpAddress == null) 0 else pickUpAddress!!.id
    }

    //获取收货地址id
    fun getUserAddressId(): Long {
        // The id is 0 when no delivery address is known.
        return if (userReceiveAddress == null) 0 else userReceiveAddress!!.id
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // When a default pick-up point arrives, the screen switches to self pick-up automatically,
        // unless tvSelf is disabled.
        mViewModel?.selfPickUpAddress?.observe(this) { address ->
            getDefaultPickUpAddressSuccess(
                address
            )
        }
        // Only stored here; the value is used the next time the pick-up view is drawn.
        mViewModel?.pickUpCanModify?.observe(this) { canModify ->
            pickUpCanModify = canModify
        }
        mViewModel?.pickUpCanNotUse?.observe(this) { isFailed ->
            if (isFailed) pickUpCanNotUse()
        }
        mViewModel?.userAddress?.observe(this) { details: UserReceiveAddress? ->
            getDefaultUserAddressSuccess(
                details
            )
        }
        mViewModel?.getUserAddressFail?.observe(this) { isFailed ->
            if (isFailed) getDefaultUserAddressFail()
        }
        //提示选择配送地址
        mViewModel?.addressError?.observe(this) { showToast(getString(R.string.common_text_selectshipad)) }
        //商品下单按钮
        mViewModel?.submitEnable?.observe(this) { enable -> submitEnable(enable) }
        //订单提交成功
        mViewModel?.submitSuccess?.observe(this) { orderInfo -> submitSuccess(orderInfo) }
        //商品无库存
        mViewModel?.outOfStock?.observe(this) { errMsg -> outOfStock(errMsg) }
        //积分不足
        mViewModel?.pointsNotEnough?.observe(this) { isNotEnough ->
            if (isNotEnough) {
                CommonEventHelp.refreshChallengePoints()
                // CommonEventHelp.refreshChallengePoints is called first, then the dialog is shown
                // with this activity as its callback, which leads to onClickEarnPoints or
                // onClickCancel.
                confirmOrderControl.showConfirmDialog(mActivity, this)
            }
        }
        //余额不足
        mViewModel?.balanceNotEnough?.observe(this) { s: String? ->
            confirmOrderControl.showRideDialog(
                mActivity, s, this
            )
        }
        //商品免费
        mViewModel?.noMoneyProduct?.observe(this) { orderInfo -> noMoneyProduct(orderInfo) }
    }

    //获取全部收货地址
    private fun fetchAllAddresses() {
        // Sends the current network state and the user token; the answer arrives through the
        // userAddress or getUserAddressFail observers.
        mViewModel?.getAllAddressList(CommonUtil.isNetworkAvailable(mActivity), getUserToken())
    }

    private fun onUserAddressResult(data: Intent?) {
        data?.let {
            val bundle = it.getBundleExtra("action_bundle_data")
            // If the result has no bundle or no address, the stored address becomes null.
            userReceiveAddress = bundle?.getSerializable("address_details") as UserReceiveAddress?
            if (vBinding?.tvSend?.isSelect == true) {
                fillOrderDetail()
                refreshPayMoney()

                vBinding?.flSelfExpress?.addExpressView(userReceiveAddress)
            }
        }
    }

    private fun onPickUpResult(data: Intent?) {
        data?.let {
            val bundle = data.getBundleExtra("action_bundle_data")
            // Same pattern as the delivery address: the field is replaced, and the view is redrawn
            // only when self pick-up is the current choice.
            pickUpAddress = bundle?.getSerializable("self_pickup_update_result") as PickUpAddress?
            if (vBinding?.tvSelf?.isSelect == true) {
                fillOrderDetail()
                refreshPayMoney();

                vBinding?.flSelfExpress?.addSelfView(pickUpAddress, pickUpCanModify)
            }
        }
    }

    //选择自取
    private fun selectSelfPickUp() {
        vBinding ?: return
        //是否禁用了自取点
        if (!vBinding!!.tvSelf.isEnable) return

        // Only acts when switching away from shipping; tapping self pick-up again while it is
        // selected changes nothing.
        if (!vBinding!!.tvSelf.isSelect) {
            vBinding!!.tvSelf.setSelectState(true)
            vBinding!!.tvSend.setSelectState(false)

            vBinding!!.flSelfExpress.addSelfView(pickUpAddress, pickUpCanModify)

            fillOrderDetail()
            refreshPayMoney()
        }
    }

    //获取默认提货点地址
    fun getDefaultPickUpAddressSuccess(address: PickUpAddress?) {
        pickUpAddress = address
        // Delegates to selectSelfPickUp, so a pick-up point that arrives while self pick-up is
        // already selected does not redraw the pick-up view.
        selectSelfPickUp()
    }

    //获取个人收货地址失败
    fun getDefaultUserAddressFail() {
        // Falls back to the cached checked address. The cache is cleared in loadData, so this
        // reads whatever was checked since then.
        userReceiveAddress = UserReceiveAddressCache.getInstance().checkedAddress

        if (vBinding?.tvSend?.isSelect == true) {
            fillOrderDetail()
            refreshPayMoney()

            vBinding?.flSelfExpress?.addExpressView(userReceiveAddress)
        }
    }

    //获取个人收货地址成功
    fun getDefaultUserAddressSuccess(details: UserReceiveAddress?) {
        // The flag is set only on success, so after a failure the next shipping tap requests the
        // addresses again.
        addressLoaded = true
        userReceiveAddress = details

        if (vBinding?.tvSend?.isSelect == true) {
            fillOrderDetail()
            refreshPayMoney()
            vBinding?.flSelfExpress?.addExpressView(userReceiveAddress)
        }
    }

    private fun fillOrderDetail() {
        // A new bean is built on every call from the current fields, so the detail view always
        // shows the latest points and delivery choice.
        val placeOrder = PlaceOrderBean()
        placeOrder.isPostal = vBinding?.tvSend?.isSelect ?: false
        placeOrder.postalFee = productPostalFee
        placeOrder.availablePoints = usedPoints
        placeOrder.discountAmount = getPointsDiscount()
        placeOrder.orderTotalAmount = cartTotalAmount
        placeOrder.fixedPoints = fixedPoints
        vBinding?.orderDetailView?.initData(placeOrder)
    }

    //选择积分
    private fun showPointsDialog() {
        // An existing dialog is reused as it is, keeping its earlier input state.
        if (pointsDialog != null) {
            pointsDialog!!.show()
            return
        }

        pointsDialog =
            ShopPointsDialog().build(mActivity, object : ShopPointsDialog.OnClickSelectListener {
                override fun selectDefault(usePoint: Int) {
                    // Both selection paths store the chosen count and then recompute the payable
                    // amount from it. Any range checks are left to the dialog, which reports empty
                    // or too-large input through emptyTip and moreThanMax.
                    usedPoints = usePoint
                    vBinding?.orderDetailView?.setPoints(false, usePoint, rewardAmount)
                    refreshPayMoney()
                }

                override fun selectInput(usePoint: Int) {
                    usedPoints = usePoint
                    vBinding?.orderDetailView?.setPoints(false, usePoint, rewardAmount)
                    refreshPayMoney()
                }

                override fun noUsePoints() {
                    // Clearing the points sets the discount to 0, so the payable amount becomes
                    // the cart total plus any postage.
                    usedPoints = 0
                    vBinding?.orderDetailView?.setPoints(true, 0, rewardAmount)
                    refreshPayMoney()
                }

                override fun emptyTip() {
                    showToast(getString(R.string.common_text_number))
                }

                override fun moreThanMax() {
                    showToast(getString(R.string.common_text_pointlimit))
                }
            })
                .setCanceledOnTouchOutside(true)
                .setData(maxUsedPoints, rewardAmount)
                .show()
    }

    //刷新底部应支付价格
    private fun refreshPayMoney() {
        val signal = RegionConfigManager.getInstance().moneySymbol
        // Two decimals after the region's money symbol, so 53.0 shows as the symbol followed by
        // 53.00.
        vBinding?.tvReadyPayMoney?.text = String.format("$signal%.2f", getPayableAmount())
    }

    override fun initOptionalData() {
        StatusBarUtil.initImmersionBar(mActivity)
    }

    override fun initObservers() {
        // Each tap logs an analytics event before doing its action.
        vBinding?.tvSelf?.setOnClickListener(object : AbstractCustomClickListener2(500) {
            override fun onSingleClickListener() {
                DataAnalysisServiceManager.getInstance()
                    .logEvent(mActivity, "CLICK_SELF_COLLECTION", null)
                selectSelfPickUp()
            }
        })
        vBinding?.tvSend?.setOnClickListener(object : AbstractCustomClickListener2(500) {
            override fun onSingleClickListener() {
                DataAnalysisServiceManager.getInstance()
                    .logEvent(mActivity, "CLICK_SHIPPING", null)

                selectShipping()
            }
        })
        vBinding?.btnChargeProduct?.setOnClickListener(object : AbstractCustomClickListener2(500) {
            override fun onSingleClickListener() {
                DataAnalysisServiceManager.getInstance()
                    .logEvent(mActivity, "ORDER_CLICK_CONFIRM", null)
                submitOrder()
            }
        })
        vBinding?.flSelfExpress?.setAddressClickListener(object : PlaceOrderAddressClickListener {
            //添加新收件地址
            override fun clickAddAddressListener() {
                // The Thailand partner id opens a separate address-editing screen; every other
                // region uses the common one.
                if (RegionConfigManager.getInstance().getPartnerId() == AppTypeTag.Thailand.parintId) {
                    startActivityForResultIfExists(
                        EditAddressThActivity::class.java,
                        null,
                        REQUEST_CODE_ADDRESS_EDIT
                    )
                } else {
                    startActivityForResultIfExists(
                        EditAddressActivity::class.java,
                        null,
                        REQUEST_CODE_ADDRESS_EDIT
                    )
                }
            }

            override fun clickModifyAddressListener() {
                val bundle = Bundle()
                // Tells the address list that it was opened from order placement; the chosen
                // address comes back under REQUEST_CODE_ADDRESS_LIST.
                bundle.putBoolean("place_order_to_address", true)
                startActivityForResultIfExists(
                    AddressListActivity::class.java,
                    bundle,
                    REQUEST_CODE_ADDRESS_LIST
                )
            }

            //修改自取点
            override fun clickModifySelfListener() {
                startActivityForResultIfExists(
                    SelfPickUpListActivity::class.java,
                    null,
                    REQUEST_CODE_SELF_PICKUP
                )
            }
        })
        // Opens the points dialog through onPointsRewardClick.
        vBinding?.orderDetailView?.setPointSelectListener { view -> onPointsRewardClick(view) }
    }

    override fun initViews() {
        initRecycleView()
    }

    override fun loadData() {
        // The address cache is cleared before the intent and cart are read. The pick-up request is
        // made last, because its answer selects self pick-up and redraws with the values set just
        // before.
        registerLifecycleObserver()
        UserReceiveAddressCache.getInstance().clearData()
        initIntentData()
        loadCartItems()
        mViewModel?.getSelfPickUpList(CommonUtil.isNetworkAvailable(mActivity), getUserToken())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After adding an address, the whole list is fetched again instead of reading the returned
        // intent. Results other than RESULT_OK are ignored.
        if (requestCode == REQUEST_CODE_ADDRESS_EDIT && resultCode == RESULT_OK) {
            fetchAllAddresses()
        } else if (requestCode == REQUEST_CODE_ADDRESS_LIST && resultCode == RESULT_OK) {
            onUserAddressResult(data)
        } else if (requestCode == REQUEST_CODE_SELF_PICKUP && resultCode == RESULT_OK) {
            onPickUpResult(data)
        }
    }

    override fun onClickEarnPoints() {
        val bundle = Bundle()
        bundle.putBoolean("from_points_not_enough", true)
        // Opens the rewards screen with a flag saying the user came here for lack of points, then
        // closes this screen.
        mActivity.goToActivity(ChallengeRewardActivity::class.java, bundle)
        finish()
    }

    override fun onClickEarnBalance() {
        // Unlike onClickEarnPoints, this screen stays open while the balance is topped up.
        goToActivity(BalanceChargeActivity::class.java, null)
    }

    /**
     * Cancelling either shortfall dialog leaves the order screen as it is.
     */
    override fun onClickCancel() {}
    override fun onClickBalanceCancel() {}

    override fun onDestroy() {
        super.onDestroy()
        // Both dialogs are closed and their references cleared, so the activity no longer holds
        // them.
        if (messageDialog != null) {
            messageDialog!!.close()
        }
        messageDialog = null
        if (pointsDialog != null) {
            pointsDialog!!.close()
        }
        pointsDialog = null
    }

    override fun onPause() {
        super.onPause()
        // The dialogs are only closed here and the references are kept, so they can be shown again
        // after resume.
        if (messageDialog != null) {
            messageDialog!!.close()
        }
        if (pointsDialog != null) {
            pointsDialog!!.close()
        }
        hideSoftInput()
    }

    /* 数据源处理*/
    /**
     * 获取购物清单
     */
    private fun loadCartItems() {
        // Cleared first, so loading again does not duplicate items.
        cartList.clear()
        val cartItemCacheList = CartSelectManager.instance.cartSelectList
        val cacheSize = cartItemCacheList.size
        for (i in 0 until cacheSize) {
            val itemList = cartItemCacheList[i]
            cartList.add(itemList)
        }
        // The adapter gets the list, and then the detail view and total are drawn from the intent
        // figures read just before.
        adapter?.setItems(cartList)
        fillOrderDetail()
        refreshPayMoney()
    }

    /**
     * 提交订单
     */
    private fun submitOrder() {
        if (vBinding == null) {
            return
        }
        var addressId: Long = 0
        val shipWay: Int
        // Shipping codes: 0 is self pick-up with the pick-up point id, 1 is shipping with the
        // delivery address id, and -1 is neither with address id 0.
        if (vBinding!!.tvSelf.isSelect) {
            shipWay = 0
            addressId = getPickUpAddressId()
        } else if (vBinding!!.tvSend.isSelect) {
            shipWay = 1
            addressId = getUserAddressId()
        } else {
            shipWay = -1
        }

        // An empty cart stops submission before any request is built.
        if (cartList.isEmpty()) return

        val param = OrderConfirmParam()
        param.shipping = shipWay
        param.cartList = cartList
        param.addressId = addressId
        // Sends the points count, not the money discount; the discount is derived on screen from
        // rewardAmount.
        param.pointsCredit = usedPoints //使用积分
        param.orderSource = orderSource
        param.goldEventId = goldEventId
        param.netValid = CommonUtil.isNetworkAvailable(mActivity)
        param.loginToken = getUserToken()
        param.loadingMsg = ""
        // The outcome comes back through the submitSuccess, outOfStock, pointsNotEnough,
        // balanceNotEnough or noMoneyProduct observers.
        mViewModel?.goCartSubmit(param)
    }

    /**
     * 提示提示框
     */
    private fun showMessageDialog(msg: String) {
        if (messageDialog != null) {
            // Reusing the dialog replaces only its message; the confirm action and hidden cancel
            // button stay as they were first set.
            messageDialog!!.setMsg(msg).setTitleMsg("").show()
            return
        }
        messageDialog = CommonDialog3()
            .buide(mActivity, object : CommonDialog3.OnClickCommonListener {
                override fun onClickConfirm() {
                    // The only visible button closes the order screen, so an out-of-stock message
                    // always ends the checkout.
                    finish()
                }

                override fun onClickCancle() {}
            })
            .setMsg(msg)
            .setTitleMsg("")
            .setCanceledOnTouchOutside(false)
            .hideCancelBtn()
            .show()
    }

    //商品售卖完
    fun outOfStock(errorMsg: String?) {
        // Empty or null messages are dropped and no dialog is shown.
        if (TextUtils.isEmpty(errorMsg)) return

        showMessageDialog(errorMsg!!)
    }

    //商品无需支付 - 直接跳转订单详情
    fun noMoneyProduct(shopOrderInfo: ShopOrderInfo?) {
        if (shopOrderInfo != null) {
            val bundle = Bundle()
            // The order number and a from-result flag are passed to the order detail screen; this
            // screen is then closed.
            bundle.putString("product_order_no", shopOrderInfo.orderNo)
            bundle.putBoolean("product_order_no_from_result", true)
            mActivity.goToActivity(OrderStatusDetailActivity::class.java, bundle)
            finish()
        }
    }

    //自取点失效，回退到快递地址
    fun pickUpCanNotUse() {
        // Disables the pick-up choice, marks shipping as selected, and loads addresses so a
        // delivery address can be filled in.
        vBinding?.tvSelf?.isEnable = false
        vBinding?.tvSend?.setSelectState(true)
        fetchAllAddresses()
    }

    //下单按钮控制
    fun submitEnable(isEnable: Boolean) {
        // Driven only by the submitEnable observer.
        vBinding?.btnChargeProduct?.isEnabled = isEnable
    }

    //订单提交成功
    fun submitSuccess(shopOrderInfo: ShopOrderInfo?) {
        if (shopOrderInfo != null) {
            CommonEventHelp.refreshChallengePoints()
            //跳到支付
            val bundle = Bundle()
            // The pay amount is computed when the order succeeds from the current points and
            // delivery choice, so it matches what the screen showed at submit time.
            bundle.putInt("pay_type", 7)
            bundle.putDouble("pay_amount", getPayableAmount())
            bundle.putString("order_no", shopOrderInfo.orderNo)
            bundle.putBoolean("from_submit_order", true)
            mActivity.goToActivity(OrderPayActivity::class.java, bundle)
            finish()
        }
    }
}
