/*
 * Edits, adds or deletes one delivery address, and when launched as a checkout step it also places
 * the order with the saved address. loadData reads the launch bundle, sets the title and button
 * text, and fills the form from the passed address. Every field edit reruns updateSaveButtonState.
 * Saving adds a new address or updates the passed one; the view model's LiveData results then
 * either close the screen with an address-changed event or build an order confirmation from the
 * cart. Order results lead to the payment screen, the order status screen, or a
 * ConfirmOrderControl dialog, which calls back into the callback interfaces this activity
 * implements.
 */
package com.ralredex.ebike.mvvm.ui.shop.address.shipping

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.callback2.AddressChangeListener
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.bean.EventPoster
import app.common.ShareEventHelper
import app.listeners.StatusListener
import callbacks.PayCallback
import app.util.AppEvents
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.domainfalg.DomainFlagActivity
import com.ralredex.ebike.bean.data.parms.AddressAddParam
import com.ralredex.ebike.bean.data.parms.AddressDeleteParam
import com.ralredex.ebike.bean.data.parms.OrderConfirmParam
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.ebike.databinding.ActivityDeliveryAddressEditBinding
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsTaskActivity
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.BalanceNotEnoughCallback
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.ConfirmOrderControl
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.PointsNotEnoughCallback
import com.ralredex.ebike.shop.mvp.edit.AddressEditVM
import com.ralredex.ebike.shop.mvp.product.cart.CartStore
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity
import config2.UserInfoCache

/**
 * Implements the pay, points, balance and status callbacks so the ConfirmOrderControl dialogs,
 * which receive this activity, can report the user's choice here.
 */
class DeliveryAddressEditActivity : MVVMVbActivity<AddressEditVM, ActivityDeliveryAddressEditBinding>(),
    PayCallback,
    PointsNotEnoughCallback, BalanceNotEnoughCallback,
    StatusListener {

    /**
     * Id of the selected nickname radio button, -1 until bindNickName sets it; it drives
     * isNickNameValid and getNickNameValue, and it lets onNickNameChecked skip repeated
     * notifications.
     */
    private var checkedRadioId = -1
    /**
     * Used both to launch DomainFlagActivity and to recognise its result in onActivityResult.
     */
    private val addressRequestCode = 111

    /**
     * Read from the launch bundle and only forwarded as pay_amount to OrderPayActivity.
     */
    private var goodsPaymentActualAmount: Double = 0.0
    /**
     * Forwarded as pointsCredit in the order confirmation.
     */
    private var goodsPaymentUsePoints: Int = 0
    /**
     * Forwarded both in the order confirmation and in the payment screen bundle.
     */
    private var payUseYuuPts: Int = 0
    private var orderSource: Int = 0
    private var goldEventId: Int = 0
    /**
     * When non-empty, passed to AppEvents.passScreen once an order is created.
     */
    private var redeemProductDes: String = "";

    /**
     * True in checkout mode: the title and button change, and a successful save leads to
     * submitOrderConfirm instead of finishing.
     */
    private var placeOrderToAddress: Boolean = false
    /**
     * Address being edited, parsed from JSON; null means add mode. isAddressChanged compares the
     * form against it.
     */
    private var receiveAddress: UserReceiveAddress? = null
    /**
     * Created in initConfirmControl; shows the verify, ride-warning, pay and delete dialogs.
     */
    private var confirmOrderControl: ConfirmOrderControl? = null

    override fun createBinding(inflater: LayoutInflater): ActivityDeliveryAddressEditBinding {
        return ActivityDeliveryAddressEditBinding.inflate(inflater)
    }

    override fun createViewModel(): AddressEditVM {
        return ViewModelProvider(this)[AddressEditVM::class.java]
    }

    override fun initViews() {
        binding?.rbNnHome?.typeface = AppFonts.sfProTextMedium(this)
        binding?.rbNnOffice?.typeface = AppFonts.sfProTextMedium(this)
        binding?.rbNnOther?.typeface = AppFonts.sfProTextMedium(this)
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this@DeliveryAddressEditActivity)
    }

    /**
     * Order matters: the control must exist before any dialog can open, and readIntentArgs must
     * run before the bind steps, which read receiveAddress and placeOrderToAddress.
     */
    override fun loadData() {
        initConfirmControl()
        readIntentArgs()
        setupTitleAndButton()
        bindAddressFields()
        bindContact()
        bindPhone()
        bindNickName()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Fires after an add. In checkout mode the new id goes straight into submitOrderConfirm;
        // otherwise it posts an address-changed event and closes.
        viewModel?.newAddressId?.observe(this) { id ->
            if (placeOrderToAddress) {
                submitOrderConfirm(id)
            } else {
                ShareEventHelper.postAddressChanged(hostActivity, true)
                finish()
            }
        }

        viewModel?.deleteMsg?.observe(this) {
            ShareEventHelper.postAddressChanged(hostActivity, true)
            finish()
        }

        // After an update in checkout mode it uses the existing id; a null address gives 0L, which
        // submitOrderConfirm rejects.
        viewModel?.updateMsg?.observe(this) {
            if (placeOrderToAddress) {
                submitOrderConfirm(receiveAddress?.id ?: 0L)
            } else {
                ShareEventHelper.postAddressChanged(hostActivity, true)
                finish()
            }
        }

        viewModel?.invalidAddressId?.observe(this) {
            showToast(getString(R.string.common_text_selectshipad))
        }

        // The save button's enabled state follows each value emitted while the order is confirmed.
        viewModel?.confirmLoading?.observe(this) {
            setSaveButtonEnabled(it)
        }

        viewModel?.confirmOrderInfo?.observe(this) {
            navigateToPayOrder(it)
        }

        viewModel?.errorMsg?.observe(this) {
            showPayDialogWithMessage(it)
        }

        // Only true acts; false or null is ignored. A refresh request is posted before the confirm
        // dialog is shown.
        viewModel?.needVerify?.observe(this) { need ->
            if (need == true) {
                EventPoster.postRefreshRequest()
                confirmOrderControl?.showConfirmDialog(hostActivity, this)
            }
        }

        viewModel?.warningMsg?.observe(this) { message ->
            confirmOrderControl?.showRideDialog(hostActivity, message, this)
        }

        viewModel?.pendingOrderInfo?.observe(this) {
            navigateToOrderStatus(it)
        }
    }

    override fun initObservers() {
        // Opens DomainFlagActivity for a result; the selection comes back in onActivityResult.
        binding?.llFlagDomain?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityForResultIfExists(DomainFlagActivity::class.java, null, addressRequestCode)
            }
        })

        // Hides the keyboard before finishing so it does not stay open over the previous screen.
        binding?.titleAddress?.setLeftOnClickListener {
            hideSoftInput()
            finish()
        }

        // Passes 500L to ThrottledClickListener, unlike the other listeners, which use its
        // default; this limits repeated saves or orders from quick taps.
        binding?.btnPayment?.setOnClickListener(object : ThrottledClickListener(500L) {
            override fun onThrottledClick() {
                onSaveClicked()
            }
        })

        // One shared handler serves all six fields, so any edit reruns the full validation.
        val changeListener = AddressChangeHandler()
        binding?.addressEt1?.setChangeListener(changeListener)
        binding?.unitNoEt?.setListener(changeListener)
        binding?.postalEt?.setListener(changeListener)
        binding?.contactEt?.setListener(changeListener)
        binding?.phoneEt?.setListener(changeListener)
        binding?.nnEt?.setChangeListener(changeListener)
        binding?.rgAddressNn?.setOnCheckedChangeListener { _, checkedId ->
            onNickNameChecked(checkedId)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only this request code with RESULT_OK and non-null data. For example, a country
        // extra of 7 shows "+7", and a missing extra shows "+0". The button state is then
        // rechecked because phone validity depends on this text.
        if (requestCode == addressRequestCode && resultCode == RESULT_OK && data != null) {
            val country = data.getIntExtra("country", 0)
            val s = "+$country"
            binding?.tvSelectDomain?.text = s
            updateSaveButtonState()
        }
    }

    private fun readIntentArgs() {
        // Without the bundle every field keeps its default, so the screen opens in add mode
        // outside checkout.
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            goodsPaymentActualAmount = bundle.getDouble("goods_payment_actual_amount", 0.0)
            goodsPaymentUsePoints = bundle.getInt("goods_payment_use_points", 0)
            payUseYuuPts = bundle.getInt("pay_use_yuu_pts", 0)
            orderSource = bundle.getInt("orderSource", 0)
            goldEventId = bundle.getInt("gold_event_id", 0)
            redeemProductDes = bundle.getString("ponts_redeem_product_des", "")
            val addressJson = bundle.getString("goods_delivery_address_json", "")
            // A null parse result leaves the screen in add mode.
            receiveAddress = ShopOrderUtils.parseAddress(addressJson)
            placeOrderToAddress = bundle.getBoolean("place_order_to_address", false)
        }
    }

    private fun setupTitleAndButton() {
        // Checkout mode returns early, so it shows no delete icon and no Save label even when an
        // address is being edited.
        if (placeOrderToAddress) {
            binding?.titleAddress?.setTitleMsg(getString(R.string.common_text_deliveryy))
            binding?.btnPayment?.text = getString(R.string.common_text_paymen)
            return
        }
        // Editing an existing address adds a delete icon. Its dialog receives this activity as
        // listener, and onLoad carries out the deletion.
        if (receiveAddress != null) {
            binding?.titleAddress?.setTitleMsg(getString(R.string.common_text_editaddress))
            binding?.titleAddress?.setRightIconShowOrHide(true)
            binding?.titleAddress?.setRightIcon(R.drawable.goods_delivery_address_delete_icon)
            binding?.titleAddress?.setRightOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    confirmOrderControl?.showLogoutDialog(hostActivity, this@DeliveryAddressEditActivity)
                }
            })
        } else {
            binding?.titleAddress?.setTitleMsg(getString(R.string.common_text_addad))
        }
        binding?.btnPayment?.text = getString(R.string.common_btn_save)
    }

    /**
     * Fills the fields only when an existing address has non-empty text; otherwise it clears them.
     */
    private fun bindAddressFields() {
        val address = receiveAddress?.address ?: ""
        if (receiveAddress != null) {
            if (TextUtils.isEmpty(address)) {
                clearAddressFields()
            } else {
                fillAddressFields(address)
            }
        } else {
            clearAddressFields()
        }
    }

    private fun bindContact() {
        binding?.contactEt?.contactMsg = receiveAddress?.contact ?: ""
    }

    private fun bindPhone() {
        // An existing address supplies its own cc; a new one takes it from UserInfoCache. The "+"
        // added here is stripped again before saving.
        if (receiveAddress != null) {
            val cc = receiveAddress?.cc ?: ""
            binding?.tvSelectDomain?.text = "+$cc"
            val phone = receiveAddress?.mobile ?: ""
            binding?.phoneEt?.setPhoneMsg(phone)
        } else {
            val userCc = UserInfoCache.getInstance().getCc()
            binding?.tvSelectDomain?.text = "+$userCc"
            binding?.phoneEt?.setPhoneMsg("")
        }
    }

    /**
     * Nicknames are stored as resource-key strings. Empty or the home key selects home, the office
     * key selects office, and any other text selects other and shows it in nnEt.
     */
    private fun bindNickName() {
        val nickName = receiveAddress?.nickName ?: ""
        when {
            TextUtils.isEmpty(nickName) -> {
                checkedRadioId = R.id.rb_nn_home
                binding?.rgAddressNn?.check(R.id.rb_nn_home)
                binding?.nnEt?.visibility = View.GONE
            }

            nickName == "common_text_dehome" -> {
                checkedRadioId = R.id.rb_nn_home
                binding?.rgAddressNn?.check(R.id.rb_nn_home)
                binding?.nnEt?.visibility = View.GONE
            }

            nickName == "common_text_office" -> {
                checkedRadioId = R.id.rb_nn_office
                binding?.rgAddressNn?.check(R.id.rb_nn_office)
                binding?.nnEt?.visibility = View.GONE
            }

            else -> {
                checkedRadioId = R.id.rb_nn_other
                binding?.rgAddressNn?.check(R.id.rb_nn_other)
                binding?.nnEt?.setNickNameMsg(nickName)
                binding?.nnEt?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Expects exactly the four parts that the save methods join with ", ": street, city, unit,
     * postal. For example, "12 Main St, Springfield, 05-01, 123456" fills all four fields. A
     * stored street containing ", " splits into five parts, and then every field is cleared.
     */
    private fun fillAddressFields(address: String) {
        val array = address.split(", ")
        if (array.size != 4) {
            clearAddressFields()
            return
        }
        binding?.addressEt1?.setAddressMsg(array[0])
        binding?.tvAddressCity?.text = array[1]
        binding?.unitNoEt?.unitNo = array[2]
        binding?.postalEt?.setPostalCoe(array[3])
    }

    /**
     * Leaves tvAddressCity untouched, so the city text is whatever the layout already shows.
     */
    private fun clearAddressFields() {
        binding?.addressEt1?.setAddressMsg("")
        binding?.unitNoEt?.unitNo = ""
        binding?.postalEt?.setPostalCoe("")
    }

    private fun onNickNameChecked(checkedId: Int) {
        // Because bindNickName sets checkedRadioId before calling check, a callback caused by that
        // check returns here without changing anything.
        if (checkedRadioId == checkedId) {
            return
        }
        checkedRadioId = checkedId
        if (checkedId == R.id.rb_nn_other) {
            binding?.nnEt?.visibility = View.VISIBLE
        } else {
            binding?.nnEt?.visibility = View.GONE
        }
        updateSaveButtonState()
    }

    private fun onSaveClicked() {
        // The presence of the passed address decides between update and add; both paths can lead
        // to an order in checkout mode.
        val address = receiveAddress
        if (address != null) {
            saveAddress(address.id)
        } else {
            addNewAddress()
        }
    }

    private fun updateSaveButtonState() {
        // All six checks must pass. The phone is checked against the shown text with its "+".
        val addressValid = binding?.addressEt1?.hasAddress() ?: false
        val unitNoValid = binding?.unitNoEt?.hasContent() ?: false
        val postalValid = binding?.postalEt?.isComplete() ?: false
        val contactValid = binding?.contactEt?.isMeet() ?: false
        val cc = binding?.tvSelectDomain?.text?.toString()?.trim() ?: ""
        val isValidPhone = binding?.phoneEt?.isValidPhone(cc) ?: false
        val nickNameValid = isNickNameValid()
        if (addressValid && unitNoValid && postalValid && contactValid && isValidPhone && nickNameValid) {
            setSaveButtonEnabled(true)
        } else {
            setSaveButtonEnabled(false)
        }
    }

    private fun isNickNameValid(): Boolean {
        return if (checkedRadioId == R.id.rb_nn_other) {
            binding?.nnEt?.hasAddress() ?: false
        } else {
            true
        }
    }

    // Preset nick names are stored as their string resource keys
    private fun getNickNameValue(): String {
        return when (checkedRadioId) {
            R.id.rb_nn_home -> "common_text_dehome"
            R.id.rb_nn_office -> "common_text_office"
            R.id.rb_nn_other -> binding?.nnEt?.nickMsgMsg ?: ""
            else -> "common_text_dehome"
        }
    }

    /**
     * Each empty value makes it return silently, with no message; the values are read straight
     * from the views, not from the checks in updateSaveButtonState.
     */
    private fun addNewAddress() {
        val ccText = binding?.tvSelectDomain?.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(ccText)) {
            return
        }
        // Removes every "+", e.g. "+65" becomes "65".
        val cc = ccText.replace("+", "")
        val mobile = binding?.phoneEt?.phone ?: ""
        if (TextUtils.isEmpty(mobile)) {
            return
        }
        var addressMsg = binding?.addressEt1?.address ?: ""
        if (TextUtils.isEmpty(addressMsg)) {
            return
        }
        // ", " separates the stored address parts, so it may not appear inside the street part
        while (addressMsg.contains(", ")) {
            // A loop is needed because one replace pass can leave a new ", ": "a,  b" with two
            // spaces becomes "a, b" and then "a,b".
            addressMsg = addressMsg.replace(", ", ",")
        }
        val city = binding?.tvAddressCity?.text?.toString() ?: ""
        if (TextUtils.isEmpty(city)) {
            return
        }
        val unitNo = binding?.unitNoEt?.unitNo ?: ""
        if (TextUtils.isEmpty(unitNo)) {
            return
        }
        val postalCoe = binding?.postalEt?.postalCode ?: ""
        if (TextUtils.isEmpty(postalCoe)) {
            return
        }
        val contactMsg = binding?.contactEt?.contactMsg ?: ""
        if (TextUtils.isEmpty(contactMsg)) {
            return
        }
        // Builds the four-part string that fillAddressFields later splits, e.g. "Main St,Blk 2,
        // Springfield, 05-01, 123456".
        val address = addressMsg + ", " + city + ", " + unitNo + ", " + postalCoe
        val nickName = getNickNameValue()
        if (TextUtils.isEmpty(nickName)) {
            return
        }
        val param = AddressAddParam().apply {
            this.cc = cc
            this.mobile = mobile
            this.address = address
            this.contact = contactMsg
            this.nickName = nickName
            // Every address added here is marked as default.
            this.addressDefault = true
            this.netValid = AppHelper.isNetworkAvailable(hostActivity)
            this.loginToken = userToken
        }
        viewModel?.addAddress(param)
    }

    /**
     * Same reading and checks as addNewAddress, plus the address id and a change check before
     * calling the view model.
     */
    private fun saveAddress(addressId: Long) {
        val ccText = binding?.tvSelectDomain?.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(ccText)) {
            return
        }
        val cc = ccText.replace("+", "")
        val mobile = binding?.phoneEt?.phone ?: ""
        if (TextUtils.isEmpty(mobile)) {
            return
        }
        var addressMsg = binding?.addressEt1?.address ?: ""
        if (TextUtils.isEmpty(addressMsg)) {
            return
        }
        // ", " separates the stored address parts, so it may not appear inside the street part
        while (addressMsg.contains(", ")) {
            addressMsg = addressMsg.replace(", ", ",")
        }
        val city = binding?.tvAddressCity?.text ?: ""
        if (TextUtils.isEmpty(city)) {
            return
        }
        val unitNo = binding?.unitNoEt?.unitNo ?: ""
        if (TextUtils.isEmpty(unitNo)) {
            return
        }
        val postalCoe = binding?.postalEt?.postalCode ?: ""
        if (TextUtils.isEmpty(postalCoe)) {
            return
        }
        val contactMsg = binding?.contactEt?.contactMsg ?: ""
        if (TextUtils.isEmpty(contactMsg)) {
            return
        }
        val address = "$addressMsg, $city, $unitNo, $postalCoe"
        val nickName = getNickNameValue()
        if (TextUtils.isEmpty(nickName)) {
            return
        }
        // isDefault is passed as true, so a stored address whose isDefault is false always counts
        // as changed. When nothing changed, checkout mode orders with the existing id and other
        // modes close without posting an address-changed event.
        if (!isAddressChanged(cc, mobile, address, contactMsg, true, nickName)) {
            if (placeOrderToAddress) {
                submitOrderConfirm(addressId)
            } else {
                finish()
            }
            return
        }
        val param = AddressAddParam().apply {
            this.addressId = addressId
            this.cc = cc
            this.mobile = mobile
            this.address = address
            this.contact = contactMsg
            this.nickName = nickName
            this.addressDefault = true
            this.netValid = AppHelper.isNetworkAvailable(hostActivity)
            this.loginToken = userToken
        }
        viewModel?.updateAddress(param)
    }

    /**
     * Does nothing unless the cart has items and the id is positive. shipping is fixed at 1, and
     * the points values come from the launch bundle.
     */
    private fun submitOrderConfirm(addressId: Long) {
        val cartList = CartStore.instance.getCartList()
        if (cartList.isEmpty() || addressId <= 0L) {
            return
        }
        val param = OrderConfirmParam().apply {
            this.shipping = 1
            this.cartList = cartList
            this.addressId = addressId
            this.pointsCredit = goodsPaymentUsePoints
            this.yuuPoints = payUseYuuPts
            this.orderSource = this@DeliveryAddressEditActivity.orderSource
            this.goldEventId = this@DeliveryAddressEditActivity.goldEventId
            this.netValid = AppHelper.isNetworkAvailable(hostActivity)
            this.loginToken = userToken
        }
        viewModel?.confirmOrder(param)
    }

    private fun deleteAddress() {
        // Returns in add mode, where there is nothing to delete.
        val address = receiveAddress ?: return
        val param = AddressDeleteParam().apply {
            this.addressId = address.id
            this.netValid = AppHelper.isNetworkAvailable(hostActivity)
            this.loginToken = userToken
        }
        viewModel?.deleteAddress(param)
    }

    private fun setSaveButtonEnabled(isEnable: Boolean) {
        binding?.btnPayment?.isEnabled = isEnable
    }

    /**
     * A null result is ignored. Otherwise it posts the refresh and order-created events, opens the
     * payment screen with the order number and amounts, and closes.
     */
    private fun navigateToPayOrder(shopOrderInfo: ShopOrderInfo?) {
        val info = shopOrderInfo ?: return
        if (!TextUtils.isEmpty(redeemProductDes)) {
            AppEvents.passScreen(hostActivity, redeemProductDes)
        }
        EventPoster.postRefreshRequest()
        ShareEventHelper.postOrderCreated(hostActivity, true)
        val bundle = Bundle().apply {
            putInt("pay_type", 7)
            putDouble("pay_amount", goodsPaymentActualAmount)
            putString("order_no", info.orderNo)
            putBoolean("from_submit_order", true)
            putInt("pay_use_yuu_pts", payUseYuuPts)
        }
        hostActivity.startActivityIfExists(OrderPayActivity::class.java, bundle)
        finish()
    }

    /**
     * The refresh and order-created events are posted even when the info is null, but navigation
     * and finish happen only with a non-null info.
     */
    private fun navigateToOrderStatus(shopOrderInfo: ShopOrderInfo?) {
        EventPoster.postRefreshRequest()
        ShareEventHelper.postOrderCreated(hostActivity, true)
        val info = shopOrderInfo ?: return
        val bundle = Bundle().apply {
            putString("product_order_no", info.orderNo)
            putBoolean("product_order_no_from_result", true)
        }
        hostActivity.startActivityIfExists(OrderStatusDetailActivity::class.java, bundle)
        finish()
    }

    /**
     * Null or empty messages show no dialog.
     */
    private fun showPayDialogWithMessage(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            val content = msg ?: ""
            confirmOrderControl?.showPayDialog(hostActivity, content, this)
        }
    }

    /**
     * Compares each new value with the passed address, using "" or false when a value is missing.
     * For example, if only the contact differs, the result is true.
     */
    private fun isAddressChanged(
        cc: String,
        mobile: String,
        address: String,
        contact: String,
        isDefault: Boolean,
        nickName: String,
    ): Boolean {
        val oldCc = receiveAddress?.cc ?: ""
        val oldMobile = receiveAddress?.mobile ?: ""
        val oldAddress = receiveAddress?.address ?: ""
        val oldContact = receiveAddress?.contact ?: ""
        val oldIsDefault = receiveAddress?.isDefault ?: false
        val oldNickName = receiveAddress?.nickName ?: ""
        return oldCc != cc ||
                oldMobile != mobile ||
                oldAddress != address ||
                oldContact != contact ||
                oldIsDefault != isDefault ||
                oldNickName != nickName
    }

    /**
     * Runs deleteAddress for the delete dialog; a success arrives through deleteMsg and closes the
     * screen.
     */
    override fun onLoad() {
        deleteAddress()
    }

    override fun onClose() {

    }

    /**
     * Posts a shop refresh and closes the screen.
     */
    override fun onPayConfirm() {
        ShareEventHelper.postShopRefresh(this, true)
        finish()
    }

    /**
     * Opens the balance top-up screen and closes this one.
     */
    override fun onClickEarnBalance() {
        startActivityIfExists(BalanceChargeActivity::class.java, null)
        finish()
    }

    /**
     * The flag tells PointsTaskActivity it was opened because points were short.
     */
    override fun onClickEarnPoints() {
        val bundle = Bundle().apply {
            putBoolean("from_points_not_enough", true)
        }
        startActivityIfExists(PointsTaskActivity::class.java, bundle)
        finish()
    }

    override fun onPayCancel() {

    }

    override fun onClickCancel() {

    }

    override fun onClickBalanceCancel() {

    }

    /**
     * Registers the control as an observer of this activity's lifecycle. It runs first in loadData
     * so that the dialogs triggered by the observers and click handlers have a control to use.
     */
    private fun initConfirmControl() {
        val control = ConfirmOrderControl().apply {
            lifecycle.addObserver(this)
        }
        confirmOrderControl = control
    }

    /**
     * An inner class so the listener can call this activity's updateSaveButtonState.
     */
    private inner class AddressChangeHandler : AddressChangeListener {
        override fun onAddressChanged() {
            updateSaveButtonState()
        }
    }
}
