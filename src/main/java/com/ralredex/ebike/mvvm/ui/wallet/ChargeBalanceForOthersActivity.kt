/*
 * Lets the user top up balance for another person's phone number and then opens the payment
 * screen. The amount comes from a three-column grid of preset values or from typed input, and the
 * phone number is typed or picked from contacts, next to a country code held as "+NN" text in
 * tvCountryCode. Text watchers on both inputs recompute validity and enable the pay button only
 * when both inputs pass. submitTopUp checks the range, then either opens payment directly or asks
 * ChargeVM to check the number. The ViewModel's success or already-bound result leads to
 * openPayOrder, which reads the shared selectedAmount field.
 */
package com.ralredex.ebike.mvvm.ui.wallet

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.domainfalg.DomainFlagActivity
import com.ralredex.ebike.bean.data.AmountInfo
import com.ralredex.ebike.bean.data.parms.CheckMobileParam
import com.ralredex.ebike.customview.RegionNumberEditText
import com.ralredex.ebike.databinding.ActivityChargeBalanceForOthersBinding
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.lib_base.utils.setEditTextCursorDrawable
import app.callback2.PermissionResultListener
import app.util.ContactReader
import app.util.PhoneValidator
import app.util.DigitsExtractor
import app.util.AppEvents
import app.common.CityConfig
import app.common.AccountVerifier
import config2.UserInfoCache
import app.dialog.CommonDialog2
import app.clicks.ThrottledClickListener
import app.clicks.AppFonts
import com.ralredex.ebike.strategy.AppTypeTag
import app.storage2.AreaCodeManager
import app.util5.PermissionHelper
import app.util5.PhoneUtils
import app.util5.ClickableTextBuilder
import app.util5.StatusBarUtils
import app.util5.AppHelper
import app.util5.DensityUtils
import app.util5.Logger
import app.util5.PriceFormatter

/**
 * Screen built on MVVMVbActivity, with ChargeVM as its ViewModel and a view-binding layout; vb and
 * viewModel are used null-safely throughout.
 */
class ChargeBalanceForOthersActivity :
    MVVMVbActivity<ChargeVM,ActivityChargeBalanceForOthersBinding>(){

    /**
     * Both dialogs are created on first use, then reused, and dismissed in onStop.
     */
    private var permissionDialog : CommonDialog2? = null
    private var nonAwTipDialog: CommonDialog2? = null
    private var amountAdapter: ChargeAmountItemAdapter? = null
    /**
     * Written by submitTopUp from the typed text and by selectAmount from the grid, and read by
     * openPayOrder as "pay_amount"; typing alone does not update it.
     */
    private var selectedAmount = 0.0

    /**
     * Request codes that onActivityResult uses to tell the country selector result from the
     * contact picker result.
     */
    private val domainFlagRequestCode = 111
    private val contactRequestCode = 222

    /*
    充值额度列表
     */
    private val amountList : MutableList<AmountInfo> = mutableListOf()
    override fun initViews() {
        setupAmountRecycler()
    }

    /**
     * Disables the pay button before any input exists, and sets the country code before
     * refreshPhoneHint, because the hint is chosen by that code.
     */
    override fun loadData() {
        adjustMarginsOnLayout()
        AppEvents.onTopUpPageShown(this,true)
        setSubmitEnabled(false)
        initCountryCode()
        setupInputViews()
        loadAmountOptions()
        showTopAmountHint()
        refreshPhoneHint()
    }

    override fun initObservers() {
        /*
      返回
     */
        vb?.title?.setLeftOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
                hideSoftInput()
                finish()
            }
        })

        /*
        国家区号
         */
        vb?.llCountryCode?.setOnClickListener(object:ThrottledClickListener(){
            override fun onThrottledClick() {
                openCountrySelector()
            }
        })

        /*
        通讯录
         */
        vb?.ivContacts?.setOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
                checkContactsPermission()
            }
        })

        /*
        手机号
         */
        vb?.tvPhone?.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            // Text size is adjusted on every change; validity and the button state are recomputed
            // after the edit in afterTextChanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updatePhoneTextSize(s?.toString()?:"")
            }

            override fun afterTextChanged(s: Editable?) {
                onPhoneInputChanged(s?.toString()?:"")
            }

        })

        /*
        充值按钮
         */
        vb?.btnPay?.setOnClickListener(object :ThrottledClickListener(){
            override fun onThrottledClick() {
                submitTopUp()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // Fires after the server check of the number, so payment opens with the entered phone and
        // the country code without its plus sign.
        viewModel?.successResult?.observe(this){
            payWithCurrentInput()
        }

        // Fires when the check reports a case that needs confirmation; the dialog's confirm button
        // also leads to payment.
        viewModel?.alreadyBoundResult?.observe(this){
            showNonAwTip()
        }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(mActivity)
    }

    /**
     * Closes any open dialog so it is not left attached when the screen stops.
     */
    override fun onStop() {
        super.onStop()
        permissionDialog?.dismissDialog()
        nonAwTipDialog?.dismissDialog()
    }

    override fun createBinding(inflater: LayoutInflater): ActivityChargeBalanceForOthersBinding {
        return ActivityChargeBalanceForOthersBinding.inflate(inflater)
    }

    override fun createViewModel(): ChargeVM {
        return ViewModelProvider(this).get(ChargeVM::class.java)
    }

    /**
     * Limits are read from UserInfoCache and truncated to Int, then the minimum is floored at 0
     * and the maximum at 1: for example, a max of 0.5 becomes 0 and then 1, and a min of -3
     * becomes 0.
     */
    private fun submitTopUp() {
        val maxMoney = UserInfoCache.getInstance().getMaxBalancePay().toInt()
        val payMin = UserInfoCache.getInstance().getMinBalancePay().toInt()
        val minMoney = if( payMin > 0) payMin else 0
        val rMaxAmount = if (maxMoney < 1) 1 else maxMoney

        val inputMoney = vb?.etMoney?.text?.toString() ?: ""
        if(TextUtils.isEmpty(inputMoney)){
            showToast(getString(R.string.common_text_totopupamount))
            return
        }
        val inputDouble = inputMoney.toDouble()
        // Assigned before the range check, so a rejected value still overwrites the previous
        // selection.
        selectedAmount = inputDouble
        if(inputDouble<minMoney || inputDouble>rMaxAmount){
            showToast(getString(R.string.common_text_totopupamount))
            // An out-of-range amount is reset to "0", which also fails isAmountValid and disables
            // the button when the minimum is above 0.
            vb?.etMoney?.setText("0")
            return
        }

        //下单调用之前
        AppEvents.onTopUpSubmit(this,inputDouble,true)
        val binding = vb ?: return
        // When matchContactInput returns false, the number goes to the server check and payment
        // waits for the ViewModel result.
        if (!AccountVerifier.matchContactInput(binding.tvCountryCode, binding.tvPhone)) {
            checkMobile()
            return
        }

        // In this path payment opens with an empty phone and an empty country code.
        openPayOrder("", "")
    }

    /**
     * With the permission already held, the picker opens at once; otherwise an explanation dialog
     * asks first, its confirm button requests the permission, and its cancel button does nothing.
     */
    private fun checkContactsPermission(){
        if(PermissionHelper.hasContactsPermission(this)){
            //访问通讯录
            requestContactPermissionAndPick()
            return
        }
        if(permissionDialog == null){
            permissionDialog = CommonDialog2().init(mActivity,object :CommonDialog2.CommonDialogListener{
                override fun onConfirm() {
                    //申请通讯录权限
                    requestContactPermissionAndPick()
                }

                override fun onCancel() {

                }

            }).setTitleText(getString(R.string.common_text_requestbkaccess))
                .setMsgText(getString(R.string.common_text_requestbktip))
                .setCancelable(false)
                .setCancelText(getString(R.string.common_text_notpermitted))
                .setConfirmText(getString(R.string.common_text_permission))
        }
        permissionDialog?.show()
    }

    private fun openCountrySelector(){
        startActivityForResultIfExists(DomainFlagActivity::class.java,null,domainFlagRequestCode)
    }

    private fun requestContactPermissionAndPick(){
        // The picker opens only when every requested permission is granted; any denial ends the
        // flow silently.
        requestContacts(object : PermissionResultListener {
            override fun onPermissionResult(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
                if(!allGranted){
                    //有权限获取失败
                    return
                }
                launchContactPicker()
            }
        })
    }

    /**
     * Opens the system contact list; if starting it throws, for example when no app handles
     * ACTION_PICK, the error is only logged.
     */
    private fun launchContactPicker(){
        //取通讯录
        try {
            val intent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.Contacts.CONTENT_URI
            )//ContentProvider展示用户所有联系人信息
            startActivityForResult(intent, contactRequestCode)
        } catch (e: Exception) {
            Logger.logTagged("request_album", "openImgChoose exp  ---------->" + e.message)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled pickers leave the fields unchanged.
        if (requestCode == this.domainFlagRequestCode && resultCode == RESULT_OK) {
            // Both branches refresh the hint afterwards, because the country code may have
            // changed.
            applyCountryResult(data)
            refreshPhoneHint()
        } else if (requestCode == this.contactRequestCode && resultCode == RESULT_OK) {
            applyContactResult(data)
            refreshPhoneHint()
        }
    }

    /**
     * Reads the "country" int extra, which defaults to 0 (shown as "+0"), and then re-validates
     * the current phone against the new code.
     */
    private fun applyCountryResult(data: Intent?){
        if (data == null) return
        val intValue = data.getIntExtra("country", 0)
        vb?.tvCountryCode?.text = "+$intValue"
        onPhoneInputChanged(vb?.tvPhone?.text?.toString()?:"")
    }

    private fun applyContactResult(data: Intent?){
        val mContactData = ContactReader.readContact(data,this)
        // The picked contact is verified against the current country code; only the digits of its
        // number are put into the phone field.
        val findPickContact = PhoneValidator.verifyContact(this,mContactData, getCountryCodeWithPlus())
        vb?.tvPhone?.setText(DigitsExtractor.extractDigits(findPickContact?.phoneNumber?:""))
        // Moves the cursor to the end of the inserted number.
        vb?.tvPhone?.setSelection(vb?.tvPhone?.text?.length?:0)
        if(findPickContact?.valid == true){
            // The country code is replaced only when verification marks the contact valid.
            vb?.tvCountryCode?.text = "+" + findPickContact.cc
        }
        // setText already ran the watcher, but before the country code changed, so this
        // re-validates against the updated code.
        onPhoneInputChanged(vb?.tvPhone?.text?.toString()?:"")
    }

    /**
     * An empty phone gets neutral colours and the normal tip but keeps the button disabled. A
     * non-empty phone turns dark when valid and red when invalid, and the button is enabled only
     * when the amount also passes.
     */
    private fun onPhoneInputChanged(inputPhone:String){
        val isAmountValid =isAmountValid(vb?.etMoney?.text?.toString()?:"")

        val phoneCc = getCountryCodeWithPlus()
        if(TextUtils.isEmpty(inputPhone)){
            vb?.slPhone?.setStrokeColor( ContextCompat
                .getColor(this, R.color.col_CACDE3) )

            vb?.viewLine?.setBackgroundColor( ContextCompat
                .getColor(this, R.color.col_CACDE3) )

            vb?.tvPhone?.setTextColor(ContextCompat.getColor(this,R.color.col_3D4372))
            updatePhoneValidity(true)
            setSubmitEnabled(false)
            return
        }

        val isValid = PhoneValidator.isValidPhone(this,phoneCc,inputPhone)
        if(isValid){
            //颜色为3D4372

            vb?.slPhone?.setStrokeColor( ContextCompat
                .getColor(this, R.color.col_3D4372) )

            vb?.viewLine?.setBackgroundColor( ContextCompat
                .getColor(this, R.color.col_3D4372) )

            vb?.tvPhone?.setTextColor(ContextCompat.getColor(this,R.color.col_3D4372))


        }else{
            vb?.slPhone?.setStrokeColor( ContextCompat
                .getColor(this, R.color.col_ff0000) )

            vb?.viewLine?.setBackgroundColor( ContextCompat
                .getColor(this, R.color.col_ff0000) )
            vb?.tvPhone?.setTextColor(ContextCompat.getColor(this,R.color.col_cc0000))
        }

        updatePhoneValidity(isValid)
        setSubmitEnabled(isAmountValid && isValid)
    }

    /**
     * The valid state shows a plain tip; the invalid state prepends the "valid number" text and
     * styles it as a red link.
     */
    private fun updatePhoneValidity(valid:Boolean){
        if(valid){
            vb?.tvPhoneTip?.text = getString(R.string.common_text_linkmobile)
        }else{
            vb?.let {
                ClickableTextBuilder.Builder(mActivity,it.tvPhoneTip)
                    .setUnderline(false)
                    .setFirstColor(R.color.col_cc0000)
                    .setText(getString(R.string.common_text_validnum) + "  " + getString(R.string.common_text_linkmobile))
                    .setLinkText(getString(R.string.common_text_validnum))
                    .build()
                    .applyOneLink()
            }
        }
    }

    /**
     * Checks only the lower bound; the upper bound comes from setRegion on etMoney and from
     * submitTopUp. Because the minimum is truncated, a minimum of 5.9 becomes 5, so 5.5 passes
     * here.
     */
    private fun isAmountValid(inputMoney:String):Boolean{
        if(TextUtils.isEmpty(inputMoney)) return false
        val payMin = UserInfoCache.getInstance().getMinBalancePay().toInt()
        val minMoney = if(payMin>0) payMin else 0
        val inputDouble = inputMoney.toDouble()
        return inputDouble>=minMoney
    }

    /**
     * Removes every "+" from the code text: "+84" becomes "84". This form goes to checkMobile and
     * openPayOrder.
     */
    private fun getCountryCode():String = vb?.tvCountryCode?.text
        ?.toString()
        ?.replace("+", "")
        ?:""

    private fun getPhoneInput():String = vb?.tvPhone?.text?.toString() ?:""

    /**
     * Keeps the plus sign; used for the validator, the contact check and the choice of hint.
     */
    private fun getCountryCodeWithPlus():String = vb?.tvCountryCode?.text?.toString()?:""

    private fun setSubmitEnabled(enable:Boolean){
        vb?.btnPay?.isEnabled = enable
    }

    // Uses the saved area code, or the default one when none is saved
    private fun initCountryCode(){
        val areaCode = AreaCodeManager.getInstance().getAreaCode(this)
        if(TextUtils.isEmpty(areaCode)){
            val defaultCode = AreaCodeManager.getInstance().getDefaultAreaCode()
            vb?.tvCountryCode?.text = "+$defaultCode"
        }else{
            vb?.tvCountryCode?.text = "+$areaCode"
        }
    }

    /**
     * A null list from the cache becomes empty, and every option starts unchecked; the adapter is
     * updated only if it already exists.
     */
    private fun loadAmountOptions(){
        val amounts = UserInfoCache.getInstance().getRechargeAmounts()
        amountList.clear()
        val safeAmounts = amounts?:emptyList()
        safeAmounts.forEach {value ->
            amountList.add(
                AmountInfo().apply {
                    amount = value
                    isChecked = false
                }
            )
        }
        amountAdapter?.replaceAmounts(amountList)
    }
    private fun showTopAmountHint(){
        // getSupportPhone is used here as the prefix of the amount range, as in setupInputViews,
        // where it fills the money symbol.
        val countryCode = CityConfig.instance.getSupportPhone() ?: ""
        val maxMoney = PriceFormatter.formatNumberWithGrouping(UserInfoCache.getInstance().getMaxBalancePay(), 2, true)
        val payMin = PriceFormatter.formatNumberWithGrouping(UserInfoCache.getInstance().getMinBalancePay(), 2, true)
        // Fills the template with "<prefix><min>-<max>", with both limits formatted to two
        // decimals with grouping.
        vb?.tvChargeRange?.text = String.format(getString(R.string.common_text_topamount),"$countryCode$payMin-$maxMoney")
    }

    private fun refreshPhoneHint() {
        // pickByCountryCode chooses one of the two hint strings according to the current code.
        val formatHint = PhoneUtils.pickByCountryCode(
            getCountryCodeWithPlus(),
            getString(R.string.common_text_mobnumber),
            getString(R.string.common_text_entertendigittip)
        )

        vb?.tvPhone?.hint = formatHint
        // The text size is re-applied because an empty field is sized from its hint.
        updatePhoneTextSize(getPhoneInput())
    }

    private fun setupInputViews(){
        vb?.etMoney?.setEditTextCursorDrawable(R.drawable.cursor_special_color_1)
        vb?.etMoney?.typeface = AppFonts.sfProTextHeavy(this)
        val supportPhone = CityConfig.instance.getSupportPhone()
        vb?.tvMoneySymbol?.text = supportPhone
        val maxMoney = UserInfoCache.getInstance().getMaxBalancePay().toInt()
        val payMin = UserInfoCache.getInstance().getMinBalancePay().toInt()
        val minMoney = if( payMin > 0) payMin else 0
        val rMaxAmount = if (maxMoney < 1) 1 else maxMoney
        // Uses the same clamping as submitTopUp, so the field and the submit check agree on the
        // bounds.
        vb?.etMoney?.setRegion(rMaxAmount,minMoney)
        vb?.etMoney?.setTextWatcher(object : RegionNumberEditText.TextEditListener{
            override fun onTextEdited(s: Editable?) {
                onAmountInputChanged(s?.toString()?:"")
            }

        })
    }

    private fun setupAmountRecycler() {
        // Presets are laid out in three columns, and item clicks go to selectAmount.
        vb?.recycleView?.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this, 3)
        amountAdapter = ChargeAmountItemAdapter(this, object : ChargeAmountItemAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                selectAmount(position)

            }
        })
        vb?.recycleView?.adapter = amountAdapter
    }

    /**
     * Ignores positions outside the list, checks exactly one item and unchecks all the others.
     */
    private fun selectAmount(position: Int) {
        if (amountList.isEmpty() || position !in amountList.indices) return

        amountList.forEachIndexed { index, item ->
            item.isChecked = index == position
        }
        amountAdapter?.replaceAmounts(amountList)

        selectedAmount = amountList[position].amount
        vb?.etMoney?.let {
            // The field shows the amount truncated to Int: 20.5 shows as "20" while selectedAmount
            // keeps 20.5.
            it.setText(selectedAmount.toInt().toString())
            it.setSelection(it.text.length)
        }
    }

    private fun adjustMarginsOnLayout() {
        // The listener removes itself on the first layout, so the margins are set only once.
        vb?.recycleView?.viewTreeObserver?.addOnGlobalLayoutListener(object : android.view.ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                vb?.recycleView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

                val layoutParams = vb?.recycleView?.layoutParams as? LinearLayout.LayoutParams
                // Margins are 16dp when getBeginTime equals AppTypeTag.Vietnam.parintId and 58dp
                // otherwise; the cast returns null for other layout params, and then nothing
                // changes.
                if (CityConfig.instance.getBeginTime() == AppTypeTag.Vietnam.parintId) {
                    layoutParams?.leftMargin = resources.getDimension(R.dimen.dp_16).toInt()
                    layoutParams?.rightMargin = resources.getDimension(R.dimen.dp_16).toInt()
                } else {
                    layoutParams?.leftMargin = resources.getDimension(R.dimen.dp_58).toInt()
                    layoutParams?.rightMargin = resources.getDimension(R.dimen.dp_58).toInt()
                }
                layoutParams?.let {
                    // Assigning the params back makes the view lay out again with the new margins.
                    vb?.recycleView?.layoutParams = it
                }
            }
        })
    }

    /**
     * An empty field uses 13sp when the hint is the entertendigittip string and 16sp otherwise;
     * any text uses 16sp. Dimensions are converted from px to sp because textSize is set in sp.
     */
    private fun updatePhoneTextSize(msg:String?){
        if(TextUtils.isEmpty(msg)){
            val hintStr = vb?.tvPhone?.hint?.toString()?:""
            val size = DensityUtils.px2sp(this, if (TextUtils.isEmpty(hintStr)) {
                resources.getDimension(R.dimen.sp_16)
            } else if (hintStr.equals(getString(R.string.common_text_entertendigittip), ignoreCase = true)) {
                resources.getDimension(R.dimen.sp_13)
            } else {
                resources.getDimension(R.dimen.sp_16)
            }
            )
            vb?.tvPhone?.textSize = size.toFloat()
        }else{
            val size = DensityUtils.px2sp(this, resources.getDimension(R.dimen.sp_16))
            vb?.tvPhone?.textSize = size.toFloat()
        }

    }

    /**
     * Sends the country code without its plus sign, the phone, the current network state and the
     * user token; the answer arrives through successResult or alreadyBoundResult.
     */
    private fun checkMobile(){
        val param = CheckMobileParam()
        param.cc = getCountryCode()
        param.mobile = getPhoneInput()
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = userToken
        viewModel?.checkMobile(param)
    }

    private fun showNonAwTip(){
        buildNonAwTipDialog()
    }

    /**
     * The dialog is built once, but its message is reset before each show; the phone and code are
     * read when confirm is tapped, not when the dialog is built.
     */
    private fun buildNonAwTipDialog(){
        val msg = getString(R.string.common_text_nonawusertip)
        if(nonAwTipDialog==null){
            nonAwTipDialog = CommonDialog2().init(mActivity,object : CommonDialog2.CommonDialogListener{
                override fun onConfirm() {
                    openPayOrder(getPhoneInput(), getCountryCode())
                }

                override fun onCancel() {

                }

            }).setTitleText("")
                .setCancelable(false)
                .setCancelText(getString(R.string.common_text_thinkagain))
                .setConfirmText(getString(R.string.common_text_continue))
        }
        nonAwTipDialog?.setMsgText(msg)
            ?.show()
    }

    private fun payWithCurrentInput(){
        openPayOrder(getPhoneInput(), getCountryCode())
    }

    /**
     * Re-evaluates the pay button with the current phone, then syncs the grid to the typed value
     * by exact Double equality: "20" checks a 20.0 item, and an empty field unchecks all items.
     */
    private fun onAmountInputChanged(inputAmount:String){
        val isAmountValid =isAmountValid(inputAmount)

        val phoneCc = getCountryCodeWithPlus()
        val inputPhone = vb?.tvPhone?.text?.toString()?:""

        val isValid = PhoneValidator.isValidPhone(this,phoneCc,inputPhone)
        setSubmitEnabled(isAmountValid && isValid)

        if(TextUtils.isEmpty(inputAmount)){
            amountList.forEach {
                it.isChecked = false
            }
            amountAdapter?.replaceAmounts(amountList)
        }else{
            val inputMoney = inputAmount.toDouble()
            amountList.forEach {
                it.isChecked =(inputMoney == it.amount)
            }
            amountAdapter?.replaceAmounts(amountList)
        }
    }

    /**
     * Opens the payment screen with the amount from selectedAmount, not from the field, together
     * with the phone and code passed in, which are empty when called from submitTopUp.
     */
    private fun openPayOrder(chargePhone:String,chargeCc:String){
        val bundle = Bundle()
        bundle.putInt("pay_type",2)
        bundle.putDouble("pay_amount",selectedAmount)
        bundle.putString("pay_phone",chargePhone)
        bundle.putString("pay_cc",chargeCc)
        startActivityIfExists(OrderPayActivity::class.java,bundle)
    }
}
