/*
 * Lets the user add a new receiving address or edit or delete an existing one. initIntentData
 * reads an optional UserReceiveAddress from the launch intent, and every later step keys off it:
 * if it is null the screen is in add mode, otherwise it is in edit mode and the title bar gets a
 * delete action. The save button builds an AddressAddParam from the inputs and calls the view
 * model's addAddress or updateAddress. Delete goes through a confirmation dialog to deleteAddress.
 * Each of the three view-model results ends the screen with RESULT_OK.
 */
package com.ralredex.ebike.shop.mvp.edit

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.domainfalg.DomainFlagActivity
import com.ralredex.ebike.bean.data.parms.AddressAddParam
import com.ralredex.ebike.bean.data.parms.AddressDeleteParam
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.databinding.ActivityEditAddressBinding
import com.ralredex.ebike.dialog.CommonDialog3
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.utils.CommonUtil
import app.util5.DensityUtils as ConvertUtils
import com.ralredex.ebike.utils.StatusBarUtil
import app.callback2.AddressChangeListener

class EditAddressActivity:MVVMVbActivity<AddressEditVM, ActivityEditAddressBinding>() {

    /**
     * Working copy of the default flag. loadDefaultFlag seeds it and toggleDefault flips it; it is
     * sent on save and compared in isAddressChanged.
     */
    var addressDefault = false
    /**
     * Null means add mode and non-null means edit mode; this picks the title, the save path and
     * whether delete is reachable.
     */
    var currentAddress: UserReceiveAddress? = null
    /**
     * Built lazily on the first delete tap and reused afterwards.
     */
    var confirmDialog:CommonDialog3? = null
    /**
     * Matched in onActivityResult to recognise the result coming back from DomainFlagActivity.
     */
    val domainRequestCode = 111

    override fun createBinding(inflater: LayoutInflater): ActivityEditAddressBinding {
        return ActivityEditAddressBinding.inflate(inflater)
    }

    override fun createViewModel(): AddressEditVM {
        return ViewModelProvider(this).get(AddressEditVM::class.java)
    }


    /**
     * Returns silently at the first empty field, with no message and no request. For example, an
     * empty unit number stops here before the postal code is even read.
     */
    private fun submitNewAddress() {
        val domain = vBinding?.tvSelectDomain?.text?.toString()?.trim() ?: ""
        if(TextUtils.isEmpty(domain)) {
            return
        }
        // Drops the plus sign from the label, so "+12" is sent as cc "12".
        val cc = domain.replace("+","")
        val mobile = vBinding?.phoneEt?.getPhone()?: ""
        if(TextUtils.isEmpty(mobile)) {
            return
        }

        var firstLine = vBinding?.addressEt1?.getAddress()?: ""
        if(TextUtils.isEmpty(firstLine)) {
            return
        }
        // Collapses comma-space to a bare comma because the joined address uses ", " as its field
        // separator, which splitAddressIntoFields splits on. The loop handles runs of spaces: "A,
        // B" becomes "A, B" after one pass and "A,B" after the next.
        while (firstLine.contains(", ")) {
            firstLine = firstLine.replace(", ",",")
        }

        var secondLine = vBinding?.addressEt2?.getAddress()?: ""
        if(TextUtils.isEmpty(secondLine)) {
            return
        }
        while (secondLine.contains(", ")) {
            secondLine = secondLine.replace(", ",",")
        }

        val unitNo = vBinding?.unitNoEt?.getUnitNo()?: ""
        if(TextUtils.isEmpty(unitNo)) {
            return
        }

        val postalCoe = vBinding?.postalEt?.getPostalCode()?: ""
        if(TextUtils.isEmpty(postalCoe)) {
            return
        }
        val contact = vBinding?.contactEt?.getContactMsg()?: ""
        if(TextUtils.isEmpty(contact)) {
            return
        }

        val addressAddParam = AddressAddParam()
        addressAddParam.cc = cc
        addressAddParam.mobile = mobile
        // Joins the parts with ", ", e.g. "A,B, C, 7, 123"; splitting that on ", " gives back the
        // four fields in order.
        val fullAddress = "$firstLine, $secondLine, $unitNo, $postalCoe"
        addressAddParam.address = fullAddress
        addressAddParam.contact = contact
        addressAddParam.addressDefault = addressDefault
        addressAddParam.netValid = CommonUtil.isNetworkAvailable(mActivity)
        addressAddParam.loginToken = getUserToken()
        mViewModel?.addAddress(addressAddParam)
    }

    /**
     * The emitted values are ignored; any success simply returns RESULT_OK so the caller knows the
     * address list changed.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        mViewModel?.newAddressId?.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        mViewModel?.deleteMsg?.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }

        mViewModel?.updateMsg?.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun saveBtnEnable(enable:Boolean) {
        vBinding?.btnSave?.run {
           isEnabled = enable
        }
    }

    /**
     * A single shared instance is attached to all six inputs, so any edit re-evaluates the save
     * button.
     */
    inner class TextChange: AddressChangeListener {
        override fun onAddressChanged() {
            updateSaveButton()
        }
    }

    override fun initOptionalData() {
        StatusBarUtil.initImmersionBar5(mActivity)
    }
    
    override fun initViews() {

    }

    /**
     * initIntentData must run first, because every following step reads currentAddress.
     */
    override fun loadData() {
        initIntentData()
        initTitle()
        fillAddressFields()
        fillContact()
        fillDomainAndPhone()
        loadDefaultFlag()
    }

    override fun initObservers() {

        // The picker's result is handled by the domainRequestCode branch of onActivityResult.
        vBinding?.llFlagDomain?.setOnClickListener(object : AbstractCustomClickListener2(){
            override fun onSingleClickListener() {
                this@EditAddressActivity.startActivityForResultIfExists(DomainFlagActivity::class.java, null, domainRequestCode)
            }

        })

        vBinding?.llDefault?.setOnClickListener(object : AbstractCustomClickListener2(){
            override fun onSingleClickListener() {
                toggleDefault()
            }
        })
        vBinding?.titleAddress?.setLeftOnClickListener{
            hideSoftInput()
            finish()
        }
        vBinding?.btnSave?.setOnClickListener(object :AbstractCustomClickListener2(500) {
            override fun onSingleClickListener() {
                onSaveClick()
            }
        })
        val textChange = TextChange()
        vBinding?.addressEt1?.setChangeListener(textChange)
        vBinding?.addressEt2?.setChangeListener(textChange)
        vBinding?.unitNoEt?.setListener(textChange)
        vBinding?.postalEt?.setListener(textChange)
        vBinding?.contactEt?.setListener(textChange)
        vBinding?.phoneEt?.setListener(textChange)
    }

    /**
     * Edit mode updates the existing record by its id; add mode creates a new one.
     */
    fun onSaveClick() {
        if (currentAddress != null) {
            val addressId = currentAddress!!.id
            submitModifiedAddress(addressId)
        } else {
            submitNewAddress()
        }
    }

    /**
     * Cancel does nothing, confirm calls requestDelete, and touching outside does not dismiss the
     * dialog.
     */
    private fun showDeleteDialog() {
        if(confirmDialog == null) {
            confirmDialog = CommonDialog3().buide(mActivity, object :CommonDialog3.OnClickCommonListener{
                override fun onClickCancle() {
                }

                override fun onClickConfirm() {
                    requestDelete()
                }
            }).setTitleMsg(getString(R.string.common_text_delad))
                .setMsg(getString(R.string.common_text_deladttip))
                .setConfirmText(getString(R.string.common_text_del))
                .setCanceledOnTouchOutside(false)
        }
        confirmDialog?.show()
    }

    /**
     * Does nothing in add mode, although the delete action is only wired up in edit mode anyway.
     */
    fun requestDelete() {
        if(currentAddress != null) {
            val addressDeleteParam = AddressDeleteParam()
            addressDeleteParam.addressId = currentAddress!!.id
            addressDeleteParam.netValid = CommonUtil.isNetworkAvailable(mActivity)
            addressDeleteParam.loginToken = getUserToken()
            mViewModel?.deleteAddress(addressDeleteParam)
        }
    }

    /**
     * Uses the same validation and line normalisation as submitNewAddress, but also carries the
     * addressId and skips the request when nothing differs.
     */
    fun submitModifiedAddress(addressId: Long) {
        val domain = vBinding?.tvSelectDomain?.text?.toString()?.trim() ?: ""
        if(TextUtils.isEmpty(domain)) {
            return
        }
        val cc = domain.replace("+","")
        val mobile = vBinding?.phoneEt?.getPhone() ?: ""
        if(TextUtils.isEmpty(mobile)) {
            return
        }

        var firstLine = vBinding?.addressEt1?.getAddress() ?: ""
        if(TextUtils.isEmpty(firstLine)) {
            return
        }
        while (firstLine.contains(", ")) {
            firstLine = firstLine.replace(", ",",")
        }

        var secondLine = vBinding?.addressEt2?.getAddress() ?: ""
        if(TextUtils.isEmpty(secondLine)) {
            return
        }
        while (secondLine.contains(", ")) {
            secondLine = secondLine.replace(", ",",")
        }

        val unitNo = vBinding?.unitNoEt?.getUnitNo() ?: ""
        if(TextUtils.isEmpty(unitNo)) {
            return
        }

        val postalCoe = vBinding?.postalEt?.getPostalCode() ?: ""
        if(TextUtils.isEmpty(postalCoe)) {
            return
        }

        val contact = vBinding?.contactEt?.getContactMsg() ?: ""
        if(TextUtils.isEmpty(contact)) {
            return
        }

        // The comparison with the stored address is on the exact string. A stored "A, B, C, D, E"
        // fills only four fields, and rebuilding it gives "A, B, C, D", which counts as changed.
        val fullAddress = "$firstLine, $secondLine, $unitNo, $postalCoe"

        // When nothing differs, no result is set, so the caller receives the default
        // RESULT_CANCELED.
        if(isAddressChanged(cc, mobile, fullAddress, contact, addressDefault)) {
            val addressAddParam = AddressAddParam()
            addressAddParam.addressId = addressId
            addressAddParam.cc = cc
            addressAddParam.mobile = mobile
            addressAddParam.address = fullAddress //新的地址
            addressAddParam.contact = contact
            addressAddParam.addressDefault = addressDefault
            addressAddParam.netValid = CommonUtil.isNetworkAvailable(mActivity)
            addressAddParam.loginToken = getUserToken()
            mViewModel?.updateAddress(addressAddParam)
        }else {
            // Nothing changed, just close the page
            finish()
        }
    }

    /**
     * Only the flag and its icon change here; the save button state is not re-evaluated.
     */
    fun toggleDefault() {
        addressDefault = !addressDefault
        vBinding?.ivDefault?.setImageResource(
            if(addressDefault) R.drawable.shop_address_default_true_icon
            else R.drawable.shop_address_default_false_icon
        )
    }

    /**
     * All six checks must pass for the button to be enabled. The value passed to isValidPhone is
     * the country-code label text, not the phone input.
     */
    fun updateSaveButton() {
        val line1Valid = vBinding?.addressEt1?.hasAddress() ?: false
        val line2Valid = vBinding?.addressEt2?.hasAddress() ?: false
        val unitValid = vBinding?.unitNoEt?.hasContent() ?: false
        val postalValid = vBinding?.postalEt?.isComplete() ?: false
        val validContact = vBinding?.contactEt?.isMeet() ?: false
        val mobile = vBinding?.tvSelectDomain?.text?.toString()?.trim() ?: ""
        val validAll = vBinding?.phoneEt?.isValidPhone(mobile) ?: false
        if(line1Valid && line2Valid && unitValid && postalValid && validContact && validAll) {
            saveBtnEnable(true)
        }else {
            saveBtnEnable(false)
        }
    }

    /**
     * When the bundle or the "address_details" entry is absent, currentAddress stays null and the
     * screen opens in add mode.
     */
    private fun initIntentData() {
        val intent = intent
        intent?.run {
            val b = getBundleExtra("action_bundle_data")
            b?.run {
                currentAddress = getSerializable("address_details") as UserReceiveAddress?
            }
        }
    }



    /**
     * A null or empty stored address leaves all four address inputs blank.
     */
    fun fillAddressFields() {
        currentAddress?.let { addr ->
            val addressMsg = addr.address?:""
            if(TextUtils.isEmpty(addressMsg)) {
                clearAddressFields()
                return
            }
            splitAddressIntoFields(addressMsg)
        } ?: run {
            clearAddressFields()
        }
    }

    fun clearAddressFields() {
        vBinding?.addressEt1?.setAddressMsg("")
        vBinding?.addressEt2?.setAddressMsg("")
        vBinding?.unitNoEt?.setUnitNo("")
        vBinding?.postalEt?.setPostalCoe("")
    }

    /**
     * Each input takes the matching split part, or blank if that part is missing. For "X, Y" the
     * unit and postal inputs are cleared, and any parts after the fourth are dropped.
     */
    fun splitAddressIntoFields(address: String) {
        val parts = address.split(", ")
        if (parts.size >= 1) vBinding?.addressEt1?.setAddressMsg(parts[0])
        else vBinding?.addressEt1?.setAddressMsg("")
        if (parts.size >= 2) vBinding?.addressEt2?.setAddressMsg(parts[1])
        else vBinding?.addressEt2?.setAddressMsg("")
        if (parts.size >= 3) vBinding?.unitNoEt?.setUnitNo(parts[2])
        else vBinding?.unitNoEt?.setUnitNo("")
        if (parts.size >= 4) vBinding?.postalEt?.setPostalCoe(parts[3])
        else vBinding?.postalEt?.setPostalCoe("")
    }

    /**
     * A null contact is shown as blank.
     */
    fun fillContact() {
        val address = currentAddress
        if (address != null) {
            val contactMsg = address.contact?:""
            vBinding?.contactEt?.setContactMsg(contactMsg)
        } else {
            vBinding?.contactEt?.setContactMsg("")
        }
    }

    /**
     * The icon is set directly rather than through toggleDefault, so the flag and the image start
     * out in sync.
     */
    fun loadDefaultFlag() {
        val address = currentAddress
        if (address != null) {
            addressDefault = address.isDefault
            vBinding?.ivDefault?.setImageResource(if(addressDefault) R.drawable.shop_address_default_true_icon else R.drawable.shop_address_default_false_icon)
        } else {
            addressDefault = false
            vBinding?.ivDefault?.setImageResource(R.drawable.shop_address_default_false_icon)
        }
    }

    /**
     * In add mode the country code and phone are prefilled from UserInfoDepositCacheData, so the
     * user does not start from an empty number.
     */
    fun fillDomainAndPhone() {
        val address = currentAddress
        if (address != null) {
            val cc = address.cc?:""
            vBinding?.tvSelectDomain?.setText("+$cc")
            val mobile = address.mobile?:""
            vBinding?.phoneEt?.setPhoneMsg(mobile)
        } else {
            val cacheCc = UserInfoDepositCacheData.newInstance().getCacheCc()
            vBinding?.tvSelectDomain?.setText("+$cacheCc")
            val cacheMobile = UserInfoDepositCacheData.newInstance().getCacheMobile()
            vBinding?.phoneEt?.setPhoneMsg(cacheMobile)
        }
    }

    /**
     * Null stored fields count as "" or false, so an empty input matches a missing stored value.
     */
    fun isAddressChanged(newCc:String, newMobile:String, newAddress:String, newContact:String, newDefault:Boolean):Boolean {
        return  (currentAddress?.cc?:"") != newCc ||
                (currentAddress?.mobile?:"") != newMobile ||
                (currentAddress?.address?:"") != newAddress ||
                (currentAddress?.contact?:"") != newContact ||
                (currentAddress?.isDefault?: false ) != newDefault
    }

    /**
     * Only edit mode gets the red delete text. The dimension from getDimension is in pixels and is
     * converted with px2sp before being set as the text size.
     */
    private fun initTitle() {
        if (currentAddress == null) {
            vBinding?.titleAddress?.setTitle(getString(R.string.common_text_addad))
        } else {
            vBinding?.titleAddress?.setTitle(getString(R.string.common_text_editaddress))
            val textSize = ConvertUtils.px2sp(this,resources.getDimension(R.dimen.sp_14))
            vBinding?.titleAddress?.setRightTextSize2(textSize)
            vBinding?.titleAddress?.setRightTextColor(R.color.col_FF5842)
            vBinding?.titleAddress?.setRightText(getString(R.string.common_btn_delete))
            vBinding?.titleAddress?.setRightOnClickListener(object :AbstractCustomClickListener2(){
                override fun onSingleClickListener() {
                    showDeleteDialog()
                }

            })
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == domainRequestCode) {
            if(resultCode == Activity.RESULT_OK) {
                data?.run {
                    val country = getIntExtra("country",0)
                    vBinding?.tvSelectDomain?.setText("+$country")
                    updateSaveButton()
                }
            }
        }
    }

    /**
     * The dialog is closed on every pause; since the instance is kept, showDeleteDialog can show
     * it again later.
     */
    override fun onPause() {
        super.onPause()
        confirmDialog?.close()
    }
}
