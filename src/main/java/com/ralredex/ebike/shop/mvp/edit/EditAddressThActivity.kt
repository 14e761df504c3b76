/*
 * Drives a screen that either adds a new receive address or edits and deletes an existing one,
 * depending on whether a UserReceiveAddress arrives in the launching intent. loadData reads that
 * address into editingAddress first, then fills the fields; a stored address string is split on ",
 * " into a detail line, a sub-area line and a postal code. Every input change re-runs
 * updateSaveButton. Saving rejoins the three parts with ", " and hands an AddressAddParam to the
 * view model for add or update. Each view model result, including delete, sets RESULT_OK and
 * finishes.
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
import com.ralredex.ebike.customview.AbstractCustomClickListener
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.databinding.ActivityEditAddressThBinding
import com.ralredex.ebike.dialog.CommonDialog3
import com.ralredex.ebike.mvp.mainactivity.UserInfoDepositCacheData
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.adress.AddressSelectActivity
import com.ralredex.ebike.utils.CommonUtil
import app.util5.DensityUtils as ConvertUtils
import com.ralredex.ebike.utils.StatusBarUtil
import app.callback2.AddressChangeListener

class EditAddressThActivity: MVVMVbActivity<AddressEditVM,ActivityEditAddressThBinding>() {
    /**
     * Request codes that let onActivityResult tell the dial-code picker apart from the area
     * picker.
     */
    private val domainRequestCode=111
    private val addressRequestCode=222
    /**
     * Loaded from editingAddress in refreshDefaultIcon, flipped by toggleDefault, and sent as
     * addressDefault on save.
     */
    private var defaultSelected=false
    /**
     * Null means add mode; only initIntentData assigns it.
     */
    private var editingAddress: UserReceiveAddress?=null
    /**
     * Built on first use in showDeleteDialog, reused afterwards, and closed in onPause.
     */
    private var deleteDialog: CommonDialog3?=null

    override fun createBinding(inflater: LayoutInflater): ActivityEditAddressThBinding {
        return ActivityEditAddressThBinding.inflate(inflater)
    }

    override fun createViewModel(): AddressEditVM {
        return ViewModelProvider(this)[AddressEditVM::class.java]
    }

    /**
     * Reads each field in turn and returns silently at the first empty one, so nothing reaches the
     * view model unless all six values are present.
     */
    private fun saveNewAddress() {
        var cc = getVBinding()?.tvSelectDomain?.text?.toString()?.trim()?:""
        if(TextUtils.isEmpty(cc)) return
        // The label is shown with a "+" prefix, so "+12" is sent as "12".
        cc=cc.replace("+","")

        val phone=getVBinding()?.phoneEt?.getPhone()?:""
        if(TextUtils.isEmpty(phone)) return

        var detailAddress=getVBinding()?.addressEt1?.getAddress()?:""
        if(TextUtils.isEmpty(detailAddress)) return
        // ", " separates the stored parts, so it must not appear inside a part
        while (detailAddress.contains(", ")) {
            // A single replace can leave a new ", " behind when there are several spaces: ",  x"
            // becomes ", x" and only then ",x", which is why this loops.
            detailAddress=detailAddress.replace(", ",",")
        }

        // onActivityResult fills this with plain commas and no spaces; the loop still covers any
        // ", " that gets in.
        var sub=getVBinding()?.tvAddress2?.text?.toString()?:""
        if(TextUtils.isEmpty(sub)) return
        while (sub.contains(", ")) {
            sub=sub.replace(", ",",")
        }

        val postalCoe=getVBinding()?.postalEt?.getPostalCode()?:""
        if(TextUtils.isEmpty(postalCoe)) return

        val contact=getVBinding()?.contactEt?.getContactMsg()?:""
        if(TextUtils.isEmpty(contact)) return

        val obj=AddressAddParam()
        obj.cc=cc
        obj.mobile=phone
        // With detail "5 Oak Rd", sub "A,B,C" and postal "10110", this stores "5 Oak Rd, A,B,C,
        // 10110", which fillAddressParts splits back into three parts.
        obj.address="$detailAddress, $sub, $postalCoe"
        obj.contact=contact
        obj.addressDefault =defaultSelected
        obj.netValid =CommonUtil.isNetworkAvailable(mActivity)
        obj.loginToken = getUserToken()
        mViewModel?.addAddress(obj)
    }

    /**
     * Resets only the three address parts; contact and phone are left untouched.
     */
    private fun clearAddressFields() {
        getVBinding()?.addressEt1?.setAddressMsg("")
        getVBinding()?.tvAddress2?.text=""
        getVBinding()?.postalEt?.setPostalCoe("")
    }

    private fun deleteCurrentAddress() {
        // In add mode editingAddress is null, so this does nothing.
        editingAddress?.also {
            val deleteParam=AddressDeleteParam()
            deleteParam.addressId=it.id
            deleteParam.netValid =CommonUtil.isNetworkAvailable(mActivity)
            deleteParam.loginToken = getUserToken()
            mViewModel?.deleteAddress(deleteParam)
        }
    }

    /**
     * Clears the address fields when there is no address being edited or its stored string is
     * empty; otherwise splits that string.
     */
    private fun populateAddressFields() {
        editingAddress?.also {
            val fullAddress=it.address?:""
            if(TextUtils.isEmpty(fullAddress)) {
                clearAddressFields()
            }else{
                fillAddressParts(fullAddress)
            }
        }?:clearAddressFields()
    }

    private fun populateContact() {
        // Empty in add mode.
        val contactName=editingAddress?.contact?:""
        getVBinding()?.contactEt?.setContactMsg(contactName)
    }

    /**
     * Keeps defaultSelected in step with the loaded address so that an unchanged save compares
     * equal; add mode starts as not default.
     */
    private fun refreshDefaultIcon() {
        editingAddress?.also {
            defaultSelected=it.isDefault
            val iconRes=if(defaultSelected) R.drawable.shop_address_default_true_icon
            else R.drawable.shop_address_default_false_icon
            getVBinding()?.ivDefault?.setImageResource(iconRes)
        }?:also {
            defaultSelected=false
            getVBinding()?.ivDefault?.setImageResource(R.drawable.shop_address_default_false_icon)
        }
    }

    private fun populateDomainAndPhone() {
        editingAddress?.also {
            val domainCode=it.cc?:""
            getVBinding()?.tvSelectDomain?.text = ("+$domainCode")
            val dept=it.mobile?:""
            getVBinding()?.phoneEt?.setPhoneMsg(dept)
        }?:also {
            // In add mode the dial code and phone are prefilled from the cached user data.
            val ccTemp=UserInfoDepositCacheData.newInstance().getCacheCc()
            getVBinding()?.tvSelectDomain?.text = ("+$ccTemp")
            val mobileTemp=UserInfoDepositCacheData.newInstance().getCacheMobile()
            getVBinding()?.phoneEt?.setPhoneMsg(mobileTemp)
        }
    }

    /**
     * One instance is shared by the address, postal, contact and phone inputs, so any edit
     * rechecks the save button.
     */
    inner class TextChange: AddressChangeListener {
        override fun onAddressChanged() {
            updateSaveButton()
        }

    }

    /**
     * Enables save only when all five checks pass. The phone check takes the dial-code text with
     * its "+" prefix, and the area line only has to be non-empty.
     */
    private fun updateSaveButton() {
        val addressFlag=getVBinding()?.addressEt1?.hasAddress()?:false
        val textTemp=getVBinding()?.tvAddress2?.text?.toString()?:""
        val subFlag=!TextUtils.isEmpty(textTemp)
        val postalFlag=getVBinding()?.postalEt?.isComplete()?:false
        val contatceFlag=getVBinding()?.contactEt?.isMeet?:false
        val domainContent=getVBinding()?.tvSelectDomain?.text?.toString()?.trim()?:""
        val phoneFlag=getVBinding()?.phoneEt?.isValidPhone(domainContent)?:false

        if(addressFlag && subFlag && postalFlag && contatceFlag && phoneFlag) {
            saveBtnEnable(true)
        }else{
            saveBtnEnable(false)
        }
    }

    fun saveBtnEnable(enable: Boolean) {
        getVBinding()?.btnSave?.isEnabled = enable
    }

    /**
     * Validates the same way as saveNewAddress. When nothing differs from the loaded address it
     * just finishes, with no result set.
     */
    private fun modifyAddress(addressId: Long){
        var cc = getVBinding()?.tvSelectDomain?.text?.toString()?.trim()?:""
        if(TextUtils.isEmpty(cc)) return
        cc=cc.replace("+","")

        val phone=getVBinding()?.phoneEt?.getPhone()?:""
        if(TextUtils.isEmpty(phone)) return

        var detailAddress=getVBinding()?.addressEt1?.getAddress()?:""
        if(TextUtils.isEmpty(detailAddress)) return
        while (detailAddress.contains(", ")) {
            detailAddress=detailAddress.replace(", ",",")
        }

        var sub=getVBinding()?.tvAddress2?.text?.toString()?:""
        if(TextUtils.isEmpty(sub)) return
        while (sub.contains(", ")) {
            sub=sub.replace(", ",",")
        }

        val postalCoe=getVBinding()?.postalEt?.getPostalCode()?:""
        if(TextUtils.isEmpty(postalCoe)) return

        val contact=getVBinding()?.contactEt?.getContactMsg()?:""
        if(TextUtils.isEmpty(contact)) return

        // Built in the same format as in saveNewAddress, so comparing it with the stored string
        // detects edits to any of the three parts.
        val addressNew="$detailAddress, $sub, $postalCoe"
        if(isAddressChanged(cc, phone, addressNew, contact, defaultSelected)){
            val obj=AddressAddParam()
            obj.addressId=addressId
            obj.cc=cc
            obj.mobile=phone
            obj.address=addressNew
            obj.contact=contact
            obj.addressDefault =defaultSelected
            obj.netValid =CommonUtil.isNetworkAvailable(mActivity)
            obj.loginToken = getUserToken()
            mViewModel?.updateAddress(obj)
        }else{
            finish()
        }

    }
    /**
     * Missing old values count as "" or false. The defaultSelected parameter shadows the field of
     * the same name.
     */
    private fun isAddressChanged(cc:String, phone: String, addressNew: String, contact: String, defaultSelected: Boolean): Boolean {
        val ccOld=editingAddress?.cc?:""
        val mobileOld= editingAddress?.mobile?:""
        val addressOld=editingAddress?.address?:""
        val contactOld=editingAddress?.contact?:""
        val defaultOld=editingAddress?.isDefault?:false

        return ccOld != cc || mobileOld != phone || addressOld != addressNew || contactOld != contact || defaultOld != defaultSelected
    }

    /**
     * editingAddress decides between add and update; the update uses the loaded id.
     */
    private fun onSaveClick() {
        if(editingAddress==null){
            saveNewAddress()
        }else{
            editingAddress?.also {
                modifyAddress(it.id)
            }
        }
    }

    /**
     * Only local state changes here; the flag is persisted on save, and in edit mode a toggle
     * alone is enough for isAddressChanged to return true.
     */
    private fun toggleDefault() {
        defaultSelected=!defaultSelected
        val iconRes=if(defaultSelected) R.drawable.shop_address_default_true_icon
        else R.drawable.shop_address_default_false_icon
        getVBinding()?.ivDefault?.setImageResource(iconRes)
    }

    /**
     * Confirming starts the delete request, and cancelling does nothing. The dialog then finishes
     * the screen through the deleteMsg observer.
     */
    private fun showDeleteDialog() {
        if(deleteDialog==null){
            var titleMsg=getString(R.string.common_text_delad)
            deleteDialog= CommonDialog3().buide(mActivity,object : CommonDialog3.OnClickCommonListener {
                override fun onClickCancle() {
                }

                override fun onClickConfirm() {
                    deleteCurrentAddress()
                }
            }).setTitleMsg(titleMsg)
                .setMsg(getString(R.string.common_text_deladttip))
                .setConfirmText(getString(R.string.common_text_del))
                .setCanceledOnTouchOutside(false)
        }
        deleteDialog?.let {
            it.show()
        }
    }

    /**
     * "5 Oak Rd, A,B,C, 10110" yields three parts. A string with no ", " yields one part, so the
     * area line and postal code are cleared. Parts beyond the third are ignored.
     */
    private fun fillAddressParts(fullAddress: String) {
        val split: List<String> = fullAddress.split(", ")
        if(split.size>=1){
            getVBinding()?.addressEt1?.setAddressMsg(split[0])
        }else{
            getVBinding()?.addressEt1?.setAddressMsg("")
        }

        if(split.size>=2){
            getVBinding()?.tvAddress2?.text = split[1]
        }else{
            getVBinding()?.tvAddress2?.text=""
        }

        if(split.size>=3){
            getVBinding()?.postalEt?.setPostalCoe(split[2])
        }else{
            getVBinding()?.postalEt?.setPostalCoe("")
        }
    }

    /**
     * The address comes from the "address_details" entry of the "action_bundle_data" bundle; when
     * either is absent, the screen stays in add mode.
     */
    private fun initIntentData(){
        intent?.also {
            it.getBundleExtra("action_bundle_data")?.also { bundle ->
                editingAddress=bundle.getSerializable("address_details") as UserReceiveAddress?
            }
        }
    }

    /**
     * Only edit mode gets the red delete action on the right of the title. Its size is the sp_14
     * dimension converted from pixels to sp, and taps within 500 ms of each other are dropped.
     */
    private fun initTitle(){
        if(editingAddress==null){
            getVBinding()?.titleAddress?.setTitle(getString(R.string.common_text_addad))
        }
        else {
            getVBinding()?.titleAddress?.setTitle(getString(R.string.common_text_editaddress))
            val pxSp= ConvertUtils.px2sp(this,resources.getDimension(R.dimen.sp_14))
            getVBinding()?.titleAddress?.setRightTextSize2(pxSp)
            getVBinding()?.titleAddress?.setRightTextColor(R.color.col_FF5842)
            getVBinding()?.titleAddress?.setRightText(getString(R.string.common_btn_delete))
            getVBinding()?.titleAddress?.setRightOnClickListener(object : AbstractCustomClickListener(500){
                override fun onSingleClickListener() {
                    showDeleteDialog()
                }

                override fun onFastClickListener() {
                }
            })
        }
    }

    /**
     * All three outcomes return RESULT_OK and close the screen, so the caller can refresh its list
     * in every case.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        mViewModel?.newAddressId?.observe(this){
            setResult(RESULT_OK)
            finish()
        }

        mViewModel?.deleteMsg?.observe(this){
            setResult(RESULT_OK)
            finish()
        }

        mViewModel?.updateMsg?.observe(this){
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun initOptionalData() {
        StatusBarUtil.initImmersionBar5(mActivity)
    }

    override fun initViews() {}

    override fun initObservers() {
        // Each click handler here is throttled to 500 ms, which keeps a double tap from opening a
        // picker twice or sending a save twice.
        getVBinding()?.llFlagDomain?.setOnClickListener(object : AbstractCustomClickListener2(500){
            override fun onSingleClickListener() {
                startActivityForResultIfExists(DomainFlagActivity::class.java,null,domainRequestCode)
            }
        })
        getVBinding()?.llDefault?.setOnClickListener(object :AbstractCustomClickListener2(500){
            override fun onSingleClickListener() {
                toggleDefault()
            }
        })

        getVBinding()?.titleAddress?.setLeftOnClickListener {
            hideSoftInput()
            finish()
        }

        getVBinding()?.llAddressTwo?.setOnClickListener(object : AbstractCustomClickListener2(500){
            override fun onSingleClickListener() {
                startActivityForResultIfExists(AddressSelectActivity::class.java,null,addressRequestCode)
            }
        })

        getVBinding()?.btnSave?.setOnClickListener(object : AbstractCustomClickListener2(500){
            override fun onSingleClickListener() {
                onSaveClick()
            }
        })
        // Input limits: 250 characters for the detail line and 5 for the postal code.
        getVBinding()?.addressEt1?.setMaxLength(250)

        getVBinding()?.postalEt?.setMaxLength(5)
        val textChange=TextChange()
        getVBinding()?.addressEt1?.setChangeListener(textChange)
        getVBinding()?.postalEt?.setListener(textChange)
        getVBinding()?.contactEt?.setListener(textChange)
        getVBinding()?.phoneEt?.setListener(textChange)

    }

    override fun loadData() {
        // Must run first because the title and every populate step below read editingAddress.
        initIntentData()
        initTitle()
        populateAddressFields()

        populateContact()
        populateDomainAndPhone()
        refreshDefaultIcon()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode==domainRequestCode && resultCode== Activity.RESULT_OK){
            data?.also {
                // A missing "country" extra falls back to 0 and shows as "+0". The save button is
                // rechecked because phone validity depends on the dial code.
                val extraCountry=it.getIntExtra("country",0)
                getVBinding()?.tvSelectDomain?.text = ("+$extraCountry")
                updateSaveButton()
            }
        }else if(requestCode==addressRequestCode && resultCode== Activity.RESULT_OK){
            data?.also {
                val provinceName=it.getStringExtra("th_province")?:""
                val districtName=it.getStringExtra("th_district")?:""
                val districtSubName=it.getStringExtra("th_district_sub")?:""
                val zipCode=it.getStringExtra("th_zip_code")?:""
                // Joined with bare commas so that ", " stays unique as the separator between
                // stored parts. The zip code from the picker replaces the postal field.
                getVBinding()?.tvAddress2?.text = "$districtSubName,$districtName,$provinceName"
                getVBinding()?.postalEt?.setPostalCoe(zipCode)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the delete dialog whenever the screen leaves the foreground; the cached instance
        // is kept for reuse.
        deleteDialog?.close()
    }
}
