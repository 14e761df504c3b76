/*
 * Lets the user add, edit or delete a delivery address and, when opened from checkout, go straight
 * on to confirming the order for that address. The launch bundle picks the mode: a saved address
 * JSON means edit mode, and the place-order flag turns the save button into a payment button.
 * Every form widget reports edits through one shared listener, which recomputes whether the button
 * is enabled. The button builds an AddressAddParam and hands it to AddressEditVM. The activity
 * reacts to results only through the view model fields observed in observeViewModel, which finish
 * the screen, confirm the order, or open the payment or order status page.
 */
package com.ralredex.ebike.mvvm.ui.shop.address.shipping

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.bean.EventPoster
import config2.UserInfoCache
import app.callback2.AddressChangeListener
import app.common.ShareEventHelper
import app.listeners.StatusListener
import callbacks.PayCallback
import app.util.AppEvents
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.domainfalg.DomainFlagActivity
import com.ralredex.ebike.bean.data.parms.AddressAddParam
import com.ralredex.ebike.bean.data.parms.AddressDeleteParam
import com.ralredex.ebike.bean.data.parms.OrderConfirmParam
import com.ralredex.ebike.bean.data.shop.ShopOrderInfo
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.ebike.databinding.ActivityDeliveryAddressThEditBinding
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvp.wallet.BalanceChargeActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.adress.AddressSelectActivity
import com.ralredex.ebike.mvvm.ui.challenge.PointsTaskActivity
import com.ralredex.ebike.mvvm.ui.shop.ShopOrderUtils
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.BalanceNotEnoughCallback
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.ConfirmOrderControl
import com.ralredex.ebike.mvvm.ui.shop.order.confirm.PointsNotEnoughCallback
import com.ralredex.ebike.shop.mvp.edit.AddressEditVM
import com.ralredex.ebike.shop.mvp.product.cart.CartStore
import com.ralredex.ebike.shop.mvp.product.order.OrderStatusDetailActivity

/**
 * Implements the callback interfaces so that ConfirmOrderControl dialogs, which receive this
 * activity as their listener, can route button presses back here.
 */
class DeliveryAddressThEditActivity : MVVMVbActivity<AddressEditVM, ActivityDeliveryAddressThEditBinding>(), PointsNotEnoughCallback, BalanceNotEnoughCallback, PayCallback, StatusListener {

    /**
     * True when the screen is part of checkout, so a saved or unchanged address leads to
     * confirmOrder instead of finish.
     */
    private var placeOrderToAddress: Boolean = false

    /**
     * Checkout values copied from the launch bundle and passed on unchanged to the order
     * confirmation and payment page.
     */
    private var paymentAmount: Double = 0.0
    private var pointsCredit: Int = 0
    private var yuuPoints: Int = 0

    /**
     * Request codes that let onActivityResult tell the dialing-code picker result from the region
     * picker result.
     */
    private val countryRequestCode: Int = 111
    private val provinceRequestCode: Int = 222
    /**
     * Address being edited; null means add mode, and this null check decides both the title and
     * the save path.
     */
    private var receiveAddress: UserReceiveAddress? = null

    /**
     * Mirrors the checked nick-name radio button so that onRadioSelected can ignore repeated
     * notifications and getNickTag can read the choice without querying the group.
     */
    private var checkedRadioId: Int = -1

    /**
     * Created in loadData and registered as a lifecycle observer; it shows every confirmation and
     * warning dialog.
     */
    private var confirmOrderControl: ConfirmOrderControl? = null

    private var orderSource:Int = 0

    private var goldEventId: Int = 0

    /**
     * Reported through AppEvents only when non-empty, after an order is confirmed.
     */
    private var redeemProductDes = ""


    override fun initViews() {
        // Home is the default choice until initNickNameRadio applies the saved address.
        checkedRadioId = R.id.rb_nn_home
        binding?.rbNnHome?.typeface = AppFonts.sfProTextMedium(this)
        binding?.rbNnOffice?.typeface = AppFonts.sfProTextMedium(this)
        binding?.rbNnOther?.typeface = AppFonts.sfProTextMedium(this)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityDeliveryAddressThEditBinding {
        return ActivityDeliveryAddressThEditBinding.inflate(inflater);
    }



    override fun createViewModel(): AddressEditVM {
        return ViewModelProvider(this)[AddressEditVM::class.java]
    }

    /**
     * Restores the address widgets to their placeholder state; the city label gets the select-city
     * hint in the placeholder colour, not empty text.
     */
    private fun resetAddressFields() {

        binding?.address1Et?.setAddressMsg("")
        binding?.tvAddress2?.text = getString(R.string.common_text_selcity)
        binding?.tvAddress2?.setTextColor(ContextCompat.getColor(this, R.color.col_CACDE3))
        binding?.postalEt?.setPostalCoe("")

    }

    /**
     * readIntentExtras must run before the init steps that follow, because they all read the
     * fields it fills; without a bundle those fields keep their defaults and the screen opens in
     * add mode.
     */
    override fun loadData() {
        this.initConfirmOrderControl()
        this.readIntentExtras()
        this.initTitleBar()
        this.initAddressFields()
        this.initContactField()
        this.initPhoneFields()
        this.initNickNameRadio()
    }

    /**
     * The control is kept in a field because the title bar delete icon and the view model
     * observers use it later.
     */
    private fun initConfirmOrderControl() {
        var control = ConfirmOrderControl()
        lifecycle.addObserver(control)
        this.confirmOrderControl = control
    }

    private fun readIntentExtras() {
        val args = intent?.getBundleExtra("action_bundle_data")
        if (args != null) {
            this.paymentAmount = args.getDouble("goods_payment_actual_amount", 0.0)
            this.pointsCredit = args.getInt("goods_payment_use_points", 0)
            this.yuuPoints =  args.getInt("pay_use_yuu_pts", 0)
            this.orderSource = args.getInt("orderSource", 0)
            this.goldEventId = args.getInt("gold_event_id",0)
            this.redeemProductDes = args.getString("ponts_redeem_product_des","") ?: ""
            val addressJson = args.getString("goods_delivery_address_json", "")
            // The address is parsed from JSON by ShopOrderUtils; its result alone decides between
            // edit and add mode.
            this.receiveAddress = ShopOrderUtils.parseAddress(addressJson)
            this.placeOrderToAddress = args.getBoolean("place_order_to_address", false)
        }
    }

    /**
     * Picks one of three layouts: checkout (delivery title, pay button), edit (edit title plus a
     * delete icon), or add (add title); edit and add both get a save button.
     */
    private fun initTitleBar() {
        if (placeOrderToAddress) {
            binding?.titleAddress?.setTitleMsg(getString(R.string.common_text_deliveryy))
            binding?.btnPayment?.text = getString(R.string.common_text_paymen)
        } else {
            if (receiveAddress != null) {
                binding?.titleAddress?.setTitleMsg(getString(R.string.common_text_editaddress))
                binding?.titleAddress?.setRightIconShowOrHide(true)
                binding?.titleAddress?.setRightIcon(R.drawable.goods_delivery_address_delete_icon)
                binding?.titleAddress?.setRightOnClickListener(object : ThrottledClickListener() {
                    override fun onThrottledClick() {
                        // Passes this activity as the listener, so onLoad is where a confirmed
                        // delete arrives.
                        confirmOrderControl?.showLogoutDialog(hostActivity, this@DeliveryAddressThEditActivity)
                    }

                })
            } else {
                binding?.titleAddress?.setTitleMsg(getString(R.string.common_text_addad))
            }
            binding?.btnPayment?.text = getString(R.string.common_btn_save)
        }
    }

    /**
     * A saved address whose text is null or empty gets the same placeholders as add mode.
     */
    private fun initAddressFields() {
        val address = receiveAddress
        if (address != null) {
            val rawAddress = address.address ?: ""
            if (TextUtils.isEmpty(rawAddress)) {
                this.resetAddressFields()
                return
            }

            this.showParsedAddress(rawAddress)
        } else {
            this.resetAddressFields()
        }
    }

    // A stored address has the form "street, city, postal code"
    private fun showParsedAddress(address: String) {
        // For example "12 Soi 5, Bang Rak/Bangkok, 10500" splits into three parts. A street that
        // itself contains ", " gives four parts, and then every field is reset instead.
        val value = address.split(", ")
        if (value.size == 3) {
            binding?.address1Et?.setAddressMsg(value[0])
            binding?.tvAddress2?.text = value[1]
            binding?.tvAddress2?.setTextColor(ContextCompat.getColor(this, R.color.col_30355A))
            binding?.postalEt?.setPostalCoe(value[2])
        } else {
            this.resetAddressFields()
        }
    }

    private fun initContactField() {
        val contact = receiveAddress?.contact
        // Null and empty both become "", so the widget never receives null.
        val contactMsg = if (TextUtils.isEmpty(contact)) "" else contact
        binding?.contactEt?.setContactMsg(contactMsg)
    }

    /**
     * An existing address keeps its own dialing code; a new one starts from the code in
     * UserInfoCache. Both are shown with a leading "+", which the submit methods strip again.
     */
    private fun initPhoneFields() {
        val address = receiveAddress
        if (address != null) {
            val cc = address.cc ?: ""
            binding?.tvSelectDomain?.setText("+$cc")

            val phone = address.mobile ?: ""
            binding?.phoneEt?.setPhoneMsg(phone)
        } else {
            val cc = UserInfoCache.getInstance().getCc()
            binding?.tvSelectDomain?.setText("+$cc")
            binding?.phoneEt?.setPhoneMsg("")
        }
    }

    /**
     * Reverses getNickTag: the two fixed keys select Home or Office, and any other non-empty text
     * selects Other and fills the custom field. checkedRadioId is set before check() so that
     * onRadioSelected returns early if the group listener fires.
     */
    private fun initNickNameRadio() {
        val nick = receiveAddress?.nickName ?: ""
        if (TextUtils.isEmpty(nick)) {
            checkedRadioId = R.id.rb_nn_home
            binding?.rgAddressNn?.check(R.id.rb_nn_home)
            binding?.nnEt?.visibility = View.GONE
            return
        }

        if ("common_text_dehome" == nick) {
            checkedRadioId = R.id.rb_nn_home
            binding?.rgAddressNn?.check(R.id.rb_nn_home)
            binding?.nnEt?.visibility = View.GONE
            return
        }

        if ("common_text_office" == nick) {
            checkedRadioId = R.id.rb_nn_office
            binding?.rgAddressNn?.check(R.id.rb_nn_office)
            binding?.nnEt?.visibility = View.GONE
            return
        }

        checkedRadioId = R.id.rb_nn_other
        binding?.rgAddressNn?.check(R.id.rb_nn_other)
        binding?.nnEt?.setNickNameMsg(nick)
        binding?.nnEt?.visibility = View.VISIBLE
    }


    override fun onPayCancel() {}

    /**
     * Shared by the address, postal, contact, phone and nick-name widgets in initObservers, so any
     * edit re-runs the enable check.
     */
    private val stateListener: AddressChangeListener = object : AddressChangeListener {
        override fun onInputChanged() {
           updateSubmitState()
        }
    }

    /**
     * Compares the values about to be sent with the loaded address, field by field. Null old
     * fields count as "", so in add mode any non-empty value counts as a change. The default flag
     * is always sent as true, so a saved address whose isDefault is false always counts as
     * changed.
     */
    private fun isAddressChanged(
        displayCc: String,
        displayPhone: String,
        displayAddress: String,
        effectiveContact: String,
        isDefaultAddress: Boolean,
        nickTag: String
    ): Boolean {
        val old = receiveAddress

        val oldCc = old?.cc ?: ""
        val oldPhone = old?.mobile ?: ""
        val oldAddress = old?.address ?: ""
        val oldContact = old?.contact ?: ""
        val oldDefault = old?.isDefault ?: false
        val oldNick = old?.nickName ?: ""

        if (oldCc != displayCc) return true
        if (oldPhone != displayPhone) return true
        if (oldAddress != displayAddress) return true
        if (oldContact != effectiveContact) return true
        if (oldDefault != isDefaultAddress) return true
        if (oldNick != nickTag) return true

        return false
    }

    /**
     * Only Other needs the free-text field; it is hidden for Home and Office. The enable check
     * runs again because isNickNameValid depends on the choice.
     */
    private fun onRadioSelected(checkedId: Int) {
        if (checkedRadioId == checkedId) {
            return
        }

        checkedRadioId = checkedId

        if (checkedId == R.id.rb_nn_other) {
            binding?.nnEt?.visibility = View.VISIBLE
        } else {
            binding?.nnEt?.visibility = View.GONE
        }
        this.updateSubmitState()
    }

    /**
     * The button is enabled only when every check passes. Phone validity is judged against the
     * dialing code as displayed, including its "+".
     */
    private fun updateSubmitState() {
        val hasAddr = binding?.address1Et?.hasAddress() ?: false
        val hasCity = !TextUtils.isEmpty(binding?.tvAddress2?.text?.toString() ?: "")
        val hasPostal = binding?.postalEt?.isComplete() ?: false
        val hasContact = binding?.contactEt?.isMeet() ?: false

        val ccInput = binding?.tvSelectDomain?.text?.toString()?.trim() ?: ""
        val phoneInput = binding?.phoneEt?.isValidPhone(ccInput) ?: false

        val hasNickTitle = this.isNickNameValid()

        setSubmitEnabled(
            hasAddr &&
                    hasCity &&
                    hasPostal &&
                    hasContact &&
                    phoneInput &&
                    hasNickTitle
        )
    }

    /**
     * Home and Office need no typed text; Other is valid only once the custom field has content.
     */
    private fun isNickNameValid(): Boolean {
        if (checkedRadioId == R.id.rb_nn_other) {
            return binding?.nnEt?.hasAddress() ?: false
        }
        return true
    }
    /**
     * Add path. Any empty field makes it return silently, with no message. On success it only
     * sends the request; the newAddressId observer decides what happens next.
     */
    private fun submitNewAddress() {
        val rawCc = binding?.tvSelectDomain?.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(rawCc)) {
            return
        }
        // The label shows "+66"; the request carries "66".
        val cc = rawCc.replace("+", "")

        val phone = binding?.phoneEt?.getPhone() ?: ""
        if (TextUtils.isEmpty(phone)) {
            return
        }

        var address = binding?.address1Et?.getAddress() ?: ""
        if (TextUtils.isEmpty(address)) {
            return
        }
        // ", " is the field separator of the stored address, so it must not appear inside a field
        while (address.contains(", ")) {
            address = address.replace(", ", ",")
        }

        var cityDisplay = binding?.tvAddress2?.text?.toString() ?: ""
        if (TextUtils.isEmpty(cityDisplay)) {
            return
        }

        while (cityDisplay.contains(", ")) {
            cityDisplay = cityDisplay.replace(", ", ",")
        }
        val postal = binding?.postalEt?.getPostalCode() ?: ""
        if (TextUtils.isEmpty(postal)) {
            return
        }

        val effectiveContact = binding?.contactEt?.getContactMsg() ?: ""
        if (TextUtils.isEmpty(effectiveContact)) {
            return
        }

        // Builds the "street, city, postal" form that showParsedAddress splits again when the
        // address is edited.
        val fullAddress = StringBuilder()
            .append(address)
            .append(", ")
            .append(cityDisplay)
            .append(", ")
            .append(postal)
            .toString()

        // Empty only when Other is checked with no text typed, so such an address is never sent.
        val nickTag = this.getNickTag()
        if (TextUtils.isEmpty(nickTag)) {
            return
        }

        val param = AddressAddParam().apply {
            this.cc = cc
            this.mobile = phone
            this.address = fullAddress
            this.contact = effectiveContact
            this.addressDefault = true
            this.nickName = nickTag
            this.netValid = AppHelper.isNetworkAvailable(hostActivity)
            this.loginToken = userToken
        }

        viewModel?.addAddress(param)


    }

    /**
     * A loaded address means edit, otherwise add. The !! holds because the null check is on the
     * line above and the field is not written anywhere in between.
     */
    private fun onSaveClicked() {
        if (receiveAddress != null) {
            submitEditedAddress(receiveAddress!!.id)
        } else {
            submitNewAddress()
        }
    }

    /**
     * Home and Office are stored as fixed key strings rather than display text; Other stores what
     * the user typed. An unknown radio id falls back to the Home key.
     */
    private fun getNickTag(): String {
        return when (checkedRadioId) {
            R.id.rb_nn_home -> "common_text_dehome"
            R.id.rb_nn_office -> "common_text_office"
            R.id.rb_nn_other -> {
                val other = binding?.nnEt?.getNickMsgMsg()
                if (other != null) other else ""
            }

            else -> "common_text_dehome"
        }
    }

    /**
     * Edit path. It applies the same checks and cleaning as submitNewAddress, and it builds the
     * same three-part string with interpolation instead of a StringBuilder.
     */
    private fun submitEditedAddress(addressId: Long) {
        val rawCc = binding?.tvSelectDomain?.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(rawCc)) {
            return
        }
        val cc = rawCc.replace("+", "")

        val phone = binding?.phoneEt?.getPhone() ?: ""
        if (TextUtils.isEmpty(phone)) {
            return
        }

        var address = binding?.address1Et?.getAddress() ?: ""
        if (TextUtils.isEmpty(address)) {
            return
        }
        while (address.contains(", ")) {
            address = address.replace(", ", ",")
        }

        var cityDisplay = binding?.tvAddress2?.text?.toString() ?: ""
        if (TextUtils.isEmpty(cityDisplay)) {
            return
        }
        while (cityDisplay.contains(", ")) {
            cityDisplay = cityDisplay.replace(", ", ",")
        }

        val postal = binding?.postalEt?.getPostalCode() ?: ""
        if (TextUtils.isEmpty(postal)) {
            return
        }

        val effectiveContact = binding?.contactEt?.getContactMsg() ?: ""
        if (TextUtils.isEmpty(effectiveContact)) {
            return
        }

        val fullAddress = "$address, $cityDisplay, $postal"

        val nickTag = this.getNickTag()
        if (TextUtils.isEmpty(nickTag)) {
            return
        }

        val changed = this.isAddressChanged(cc, phone, fullAddress, effectiveContact, true, nickTag)

        // An unchanged address skips the network update. In checkout the order is confirmed with
        // the existing id; otherwise the screen simply closes without setting the address-changed
        // flag.
        if (!changed) {
            if (placeOrderToAddress) {
                confirmOrder(addressId)
            } else {
                finish()
            }
            return
        }

        val param = AddressAddParam().apply {
            // Carries the id of the address being edited; the rest of the fields match the add
            // path.
            this.addressId = addressId
            this.cc = cc
            this.mobile = phone
            this.address = fullAddress
            this.contact = effectiveContact
            this.addressDefault = true
            this.nickName = nickTag
            this.netValid = AppHelper.isNetworkAvailable(hostActivity)
            this.loginToken = userToken
        }

        viewModel?.updateAddress(param)
    }

    /**
     * Does nothing when the cart in CartStore is empty or the id is not positive. The updateMsg
     * observer passes 0 when no address is loaded, so it stops here.
     */
    private fun confirmOrder(addressId: Long) {
        val cartList = CartStore.instance.getCartList()
        if (!cartList.isEmpty() && addressId > 0) {
            val param = OrderConfirmParam().apply {
                this.shipping = 1
                this.cartList = cartList
                this.addressId = addressId
                this.pointsCredit = this@DeliveryAddressThEditActivity.pointsCredit
                this.yuuPoints = this@DeliveryAddressThEditActivity.yuuPoints
                this.orderSource = this@DeliveryAddressThEditActivity.orderSource
                this.goldEventId = this@DeliveryAddressThEditActivity.goldEventId
                this.netValid = AppHelper.isNetworkAvailable(hostActivity)
                this.loginToken = userToken
            }

            viewModel?.confirmOrder(param)
        }
    }

    /**
     * Nothing is sent in add mode, because only a loaded address has an id to delete.
     */
    private fun deleteAddress() {
        if (receiveAddress != null) {
            val param = AddressDeleteParam().apply {
                this.addressId = receiveAddress!!.id
                this.netValid = AppHelper.isNetworkAvailable(hostActivity)
                this.loginToken = userToken
            }

            viewModel?.deleteAddress(param)
        }
    }

    /**
     * StatusListener callback. This activity is the listener given to showLogoutDialog by the
     * title bar delete icon, so it runs the delete.
     */
    override fun onLoad() {
        this.deleteAddress()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The dialing code comes back as an int and is shown with "+", for example 66 becomes
        // "+66"; the enable state is then recomputed.
        if (requestCode == countryRequestCode && resultCode == RESULT_OK) {
            if (data != null) {
                val country = data.getIntExtra("country", 0)
                binding?.tvSelectDomain?.text = "+$country"
                updateSubmitState()
            }
        } else if (requestCode == provinceRequestCode && resultCode == RESULT_OK) {
            if (data == null) {
                return
            }

            // Missing extras become "", so a partial result can show something like "//Bangkok".
            val province = data.getStringExtra("th_province") ?: ""
            val district = data.getStringExtra("th_district") ?: ""
            val subDistrict = data.getStringExtra("th_district_sub") ?: ""
            val zipCode = data.getStringExtra("th_zip_code") ?: ""
            // Joins the parts with "/" instead of ", ", so the city label does not add extra
            // separators to the stored three-part address.
            binding?.tvAddress2?.text = "$subDistrict/$district/$province"
            binding?.tvAddress2?.setTextColor(ContextCompat.getColor(this, R.color.col_30355A))
            binding?.postalEt?.setPostalCoe(zipCode)
        }
    }

    /**
     * Records that the address page finished before closing, so the shared flag is already set
     * when the previous screen resumes.
     */
    override fun onPayConfirm() {
        ShareEventHelper.setAddressPageFinished(this,true)
        finish()
    }

    override fun onClickCancel() {}

    override fun onClickBalanceCancel() {}


    /**
     * Leaves checkout for the top-up screen; startActivityIfExists receives no arguments.
     */
    override fun onClickEarnBalance() {
        startActivityIfExists(BalanceChargeActivity::class.java, null)
        finish()
    }

    /**
     * Opens the points task screen with a flag marking that it was reached because points were
     * short, then closes this screen.
     */
    override fun onClickEarnPoints() {
        val args = Bundle()
        args.putBoolean("from_points_not_enough", true)
        startActivityIfExists(PointsTaskActivity::class.java, args)
        finish()
    }


    override fun onClose() {

    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this)
    }

    override fun initObservers() {
        // Both pickers return through onActivityResult, using the request codes held in the
        // fields.
        binding?.llFlagDomain?.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick() {
                startActivityForResultIfExists(
                    DomainFlagActivity::class.java, null, countryRequestCode
                )
            }

        })
        // Hides the keyboard before leaving, so it does not stay open over the previous screen.
        binding?.titleAddress?.setLeftOnClickListener {
            hideSoftInput()
            finish()
        }
        binding?.llAddressTwo?.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick() {
                startActivityForResultIfExists(
                    AddressSelectActivity::class.java, null, provinceRequestCode
                )
            }
        })

        binding?.btnPayment?.setOnClickListener(object : ThrottledClickListener(500) {
            override fun onThrottledClick() {
                onSaveClicked()
            }

        })
        // Caps input length at 250 characters for the street and 5 for the postal code.
        binding?.address1Et?.setMaxLength(250)
        binding?.postalEt?.setMaxLength(5)
        binding?.address1Et?.setChangeListener(stateListener)
        binding?.postalEt?.setListener(stateListener)
        binding?.contactEt?.setListener(stateListener)
        binding?.phoneEt?.setListener(stateListener)
        binding?.nnEt?.setChangeListener(stateListener)

        // Radio changes go through onRadioSelected, which ignores a repeat of the current choice.
        binding?.rgAddressNn?.setOnCheckedChangeListener { group, checkedId -> this.onRadioSelected(checkedId) }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // A new address id either continues checkout with that id or marks addresses as changed
        // and closes.
        viewModel?.newAddressId?.observe(this) { addressId ->
            if (placeOrderToAddress) {
                confirmOrder(addressId)
            } else {
                ShareEventHelper.setAddressChanged(hostActivity, true)
                finish()
            }
        }

        // A delete result always marks addresses as changed and closes, whatever the mode.
        viewModel?.deleteMsg?.observe(this) { msg ->
            ShareEventHelper.setAddressChanged(hostActivity, true)
            finish()
        }

        // After an update, checkout continues with the loaded address id; otherwise the screen
        // marks addresses as changed and closes.
        viewModel?.updateMsg?.observe(this){  updateMsg->
            if (placeOrderToAddress) {
                confirmOrder(receiveAddress?.id ?: 0)
            } else {
                ShareEventHelper.setAddressChanged(hostActivity,true)
                finish()
            }

        }

        // The message tells the user to select a shipping address.
        viewModel?.invalidAddressId?.observe(this) { addressId ->
            showToast(getString(R.string.common_text_selectshipad))
        }

        viewModel?.confirmLoading?.observe(this) { loading ->
            setSubmitEnabled(loading)
        }

        viewModel?.confirmOrderInfo?.observe(this) { orderInfo ->
            showPaymentPage(orderInfo)
        }

        viewModel?.errorMsg?.observe(this) { msg ->
            showConfirmMessage(msg)
        }

        // Posts a refresh before the dialog appears, and only when the value is true; false and
        // null are ignored.
        viewModel?.needVerify?.observe(this) { needVerify ->
            if (needVerify == true) {
                EventPoster.postRefreshRequest()
                confirmOrderControl?.showConfirmDialog(hostActivity, this)
            }
        }

        viewModel?.warningMsg?.observe(this) { msg ->
            confirmOrderControl?.showRideDialog(hostActivity, msg, this)
        }

        // Some order state is reported as pending, and showOrderStatus opens the order detail page
        // for it.
        viewModel?.pendingOrderInfo?.observe(this) { pendingOrderInfo ->
            showOrderStatus(pendingOrderInfo)
        }
    }



    /**
     * Empty and null messages are dropped, so no blank dialog appears.
     */
    private fun showConfirmMessage(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            confirmOrderControl?.showPayDialog(hostActivity, msg?:"", this)
        }
    }

    /**
     * The refresh request and the order-created flag are sent even when orderInfo is null, but the
     * screen only navigates and finishes when an order is present.
     */
    private fun showOrderStatus(orderInfo: ShopOrderInfo?) {
        EventPoster.postRefreshRequest()
        ShareEventHelper.setOrderCreated(hostActivity,true)

        if (orderInfo != null) {
            val args = Bundle().apply {
                putString("product_order_no", orderInfo.orderNo)
                putBoolean("product_order_no_from_result", true )
            }
            hostActivity.startActivityIfExists(OrderStatusDetailActivity::class.java, args)
            finish()
        }
    }

    /**
     * Hands the amounts read at launch to the payment screen together with the new order number,
     * then closes, so Back does not return to the address form.
     */
    private fun showPaymentPage(orderInfo: ShopOrderInfo?) {
        if (orderInfo != null) {

            if (!TextUtils.isEmpty(redeemProductDes)){
                AppEvents.reportRedeemProduct(hostActivity, redeemProductDes)
            }
            EventPoster.postRefreshRequest()
            ShareEventHelper.setOrderCreated(hostActivity,true)
            val args = Bundle().apply {
                putInt("pay_type", 7)
                putDouble("pay_amount", paymentAmount)
                putString("order_no", orderInfo.orderNo)
                putBoolean("from_submit_order", true)
                putInt("pay_use_yuu_pts", yuuPoints)
            }
            hostActivity.startActivityIfExists(OrderPayActivity::class.java, args)
            finish()
        }
    }

    private fun setSubmitEnabled(enabled: Boolean) {
        binding?.btnPayment?.isEnabled = enabled
    }
}
