/*
 * A list of the user's delivery addresses that serves three modes, chosen by flags in the
 * launching Intent's "action_bundle_data" bundle. With no flag set it is a plain list for adding,
 * editing and deleting addresses. From a new order it returns the tapped address to the caller.
 * From an existing order it sends a change-address request, which may need confirming first.
 * Addresses are looked up by position in the UserReceiveAddressCache singleton. Requests go
 * through UserAddressVM, and its LiveData results come back to observeViewModel, which refreshes
 * the adapter, reloads the list or finishes with RESULT_OK.
 */
package com.ralredex.ebike.shop.mvp.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.AddressChangeParam
import com.ralredex.ebike.bean.data.parms.AddressDeleteParam
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.shop.UserReceiveAddress
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.databinding.ActivityAddressListBinding
import com.ralredex.ebike.dialog.CommonDialog3
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.shop.adapter.AddressListAdapter
import com.ralredex.ebike.shop.mvp.edit.EditAddressActivity
import com.ralredex.ebike.shop.mvp.edit.EditAddressThActivity
import com.ralredex.ebike.strategy.AppTypeTag
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.StatusBarUtil
import com.ralredex.lib_base.service.analysis.DataAnalysisServiceManager
import java.util.ArrayList

class AddressListActivity : MVVMVbActivity<UserAddressVM, ActivityAddressListBinding>() {

    /**
     * Set from the launching bundle, these two flags choose the title, what tapping an item does
     * and what back does.
     */
    private var fromPlaceOrder = false
    private var fromOrderStatus = false
    /**
     * This holds the position chosen while the change confirmation dialog is open. A value of -1
     * means no position has been chosen.
     */
    private var changePosition = -1
    /**
     * This is sent as orderNo when changing an existing order's address. It stays empty when the
     * bundle lacks it.
     */
    private var productOrderNo = ""
    private var changeDialog: CommonDialog3? = null
    /**
     * When this is true, picking an address for an existing order asks for confirmation before the
     * change request goes out.
     */
    private var showTip = false
    private var deleteDialog: CommonDialog3? = null
    /**
     * The adapter's delete callback writes this before the dialog opens, and confirm reads it.
     * Cancel resets it to -1.
     */
    private var deletePosition = -1

    private var addressListAdapter: AddressListAdapter? = null

    override fun createBinding(inflater: LayoutInflater): ActivityAddressListBinding {
        return ActivityAddressListBinding.inflate(inflater)
    }

    override fun createViewModel(): UserAddressVM {
        return ViewModelProvider(this).get(UserAddressVM::class.java)
    }

    override fun initViews() {

    }

    /**
     * The steps run in this order for two reasons. initTitle depends on the flags that
     * initIntentData reads, and the adapter must exist before loadAddressList so that results
     * reaching getAddressListSuccess have a list to refresh.
     */
    override fun loadData() {
        initIntentData()
        initTitle()
        initRecyclerView()
        loadAddressList()
    }

    /**
     * The dialog is built once and shown again on later calls. Confirm reads the deletePosition
     * field at click time, so it deletes whichever position the latest delete tap stored.
     */
    private fun showDeleteDialog() {
        if (null != deleteDialog){
            deleteDialog?.show()
        }else {
            deleteDialog = CommonDialog3().buide(mActivity,
                object : CommonDialog3.OnClickCommonListener{
                    override fun onClickCancle() {
                        deletePosition = -1
                    }

                    override fun onClickConfirm() {
                        deleteAddress(deletePosition)

                    }

                }).setTitleMsg(getString(R.string.common_text_delad))
                .setMsg(getString(R.string.common_text_deladttip))
                .setConfirmText(getString(R.string.common_text_del))
                .setCanceledOnTouchOutside(false)
                .show()
        }
    }

    /**
     * Open dialogs are closed on pause. deleteDialog is closed only while it is showing, and
     * changeDialog whenever it exists.
     */
    override fun onPause() {
        super.onPause()
        if (null!=deleteDialog && deleteDialog!!.isShowing()){
            deleteDialog?.close()
        }
        if (changeDialog != null){
            changeDialog?.close()
        }
    }

    /**
     * When the bundle is missing, the defaults stay in place: both flags false, showTip false and
     * an empty order number.
     */
    private fun initIntentData() {
        val intent = intent
        if (intent != null) {
            val bundle = intent.getBundleExtra("action_bundle_data")
            bundle?.let {
                fromPlaceOrder = it.getBoolean("place_order_to_address")
                fromOrderStatus = it.getBoolean("order_status_to_address")
                productOrderNo = it.getString("product_order_no", "")
                showTip = it.getBoolean("show_tip")
            }
        }
    }

    private fun initTitle() {
        if (fromPlaceOrder || fromOrderStatus) {
            vBinding?.titleAddressList?.setTitle(getString(R.string.common_text_selectaddress))
        } else {
            vBinding?.titleAddressList?.setTitle(getString(R.string.common_text_adlist))
        }
    }

    /**
     * The Thai edit screen is used when the partner id matches AppTypeTag.Thailand, and the
     * general screen otherwise. A RESULT_OK under editResultRequestCode reloads the list.
     */
    fun goToAddAddress() {
        if (RegionConfigManager.getInstance()
                .getPartnerId() == AppTypeTag.Thailand.parintId
        ) {
            startActivityForResultIfExists(EditAddressThActivity::class.java, null, editResultRequestCode)
        } else {
            startActivityForResultIfExists(EditAddressActivity::class.java, null, editResultRequestCode)
        }
    }

    /**
     * With showTip set, the position is stored for the dialog's confirm callback. Otherwise the
     * change request is sent at once.
     */
    fun onOrderAddressSelected(position: Int) {
        if (showTip) {
            changePosition = position
            showChangeAddressDialog()
        } else {
            changeOrderAddress(position)
        }
    }

    /**
     * When the cache returns null for the position, nothing happens and the screen stays open.
     * Otherwise the address is marked checked in the cache and returned under "address_details"
     * with RESULT_OK.
     */
    fun returnSelectedAddress(position: Int) {
        val userReceiveAddress =
            UserReceiveAddressCache.getInstance()
                .getAddressByPosition(position) ?: return
        UserReceiveAddressCache.getInstance()
            .setCheckedAddressId(userReceiveAddress.id)

        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable(
            "address_details",
            userReceiveAddress
        )
        intent.putExtra("action_bundle_data", bundle)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * When no address is found for the position, no request is sent. Otherwise the
     * getDeleteMessage observer shows the message and reloads the list.
     */
    fun deleteAddress(position: Int) {
        val addressByPosition = UserReceiveAddressCache.getInstance().getAddressByPosition(position)
        addressByPosition?.let {
            val addressDeleteParam = AddressDeleteParam()
            addressDeleteParam.addressId = (it.id)
            addressDeleteParam.netValid = CommonUtil.isNetworkAvailable(mActivity)
            addressDeleteParam.loginToken = getUserToken()
            mViewModel?.deleteAddress(addressDeleteParam)
        }
    }

    /**
     * Network availability travels inside the param and does not stop the call from being made
     * here. Results arrive through the getAddresses observer.
     */
    fun loadAddressList() {
        val baseParam = BaseParam()
        baseParam.netValid = CommonUtil.isNetworkAvailable(mActivity)
        baseParam.loginToken = getUserToken()
        mViewModel?.loadAddresses(baseParam)
    }

    /**
     * The chosen address id is paired with productOrderNo. On success the getChangeMessage
     * observer finishes this screen with RESULT_OK.
     */
    fun changeOrderAddress(position: Int) {
        val userReceiveAddress =
            UserReceiveAddressCache.getInstance()
                .getAddressByPosition(position) ?: return


        val addressChangeParam = AddressChangeParam()
        addressChangeParam.addressId = userReceiveAddress.id
        addressChangeParam.orderNo = productOrderNo
        addressChangeParam.netValid = CommonUtil.isNetworkAvailable(mActivity)
        addressChangeParam.loginToken = getUserToken()
        mViewModel?.changeAddress(addressChangeParam)
    }

    /**
     * Both the title's left button and the hardware back key come here. In the new-order flow,
     * back still returns a result instead of just closing.
     */
    fun handleBack() {
        if (fromPlaceOrder) {
            returnCheckedAddress()
        } else {
            finish()
        }
    }

    /**
     * RESULT_OK is set either way. With no checked address the Intent has no extras, so the caller
     * must handle a missing "action_bundle_data".
     */
    fun returnCheckedAddress() {
        val checkedAddress =
            UserReceiveAddressCache.getInstance().checkedAddress
        val intent = Intent()
        checkedAddress?.let {
            val bundle = Bundle()
            bundle.putSerializable("address_details", it)
            intent.putExtra("action_bundle_data", bundle)
            setResult(Activity.RESULT_OK, intent)
        }?: setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The adapter's callbacks route item taps, the add row, edit and delete into this activity's
     * methods by position.
     */
    fun initRecyclerView() {
        val linearLayoutManager: RecyclerView.LayoutManager =
            LinearLayoutManager(
                mActivity,
                RecyclerView.VERTICAL,
                false
            )
        vBinding?.recyclerView?.layoutManager = linearLayoutManager
        addressListAdapter = AddressListAdapter(mActivity)
        vBinding?.recyclerView?.adapter = addressListAdapter
        addressListAdapter?.setOnClickContentOrMenuListener(object :
            AddressListAdapter.OnClickContentOrMenuListener {
            override fun onClickContent(position: Int) {
                onAddressClicked(position)
            }

            override fun onClickAddAddress() {
               goToAddAddress()
            }

            override fun onClickModifyAddress(position: Int) {
                goToEditAddress(position)
            }

            override fun onClickDelete(position: Int) {
                // This is stored before the dialog opens because the reused dialog's confirm
                // callback reads the field, not a captured value.
                deletePosition = position
                showDeleteDialog()

            }

        })
    }

    /**
     * The address being edited is passed under "address_details", and the Thai or general screen
     * is chosen the same way as when adding. The request code is editRequestCode.
     */
    fun goToEditAddress(position: Int) {
        val addressByPosition =
            UserReceiveAddressCache.getInstance().getAddressByPosition(position) ?: return
        val bundle = Bundle()
        bundle.putSerializable("address_details", addressByPosition)
        if (RegionConfigManager.getInstance()
                .getPartnerId() == AppTypeTag.Thailand.parintId
        ) {
            startActivityForResultIfExists(EditAddressThActivity::class.java, bundle, editRequestCode)
        } else {
            startActivityForResultIfExists(EditAddressActivity::class.java, bundle, editRequestCode)
        }
    }

    fun reloadAddressList() {
        loadAddressList()
    }

    /**
     * An empty Intent with RESULT_OK tells the caller that the order's address was changed.
     */
    fun changeAddressSuccess() {
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        mViewModel?.getAddresses()?.observe(this) {
            // The observed list is copied into a new ArrayList before it goes to the adapter.
            getAddressListSuccess(ArrayList(it))
        }
        mViewModel?.getDeleteMessage()?.observe(this) {
            showToast(it as String?)
            // After a delete, the whole list is fetched again rather than one row being removed
            // locally.
            reloadAddressList()
        }
        mViewModel?.getChangeMessage()?.observe(this) {
            showToast(it as String?)
            changeAddressSuccess()
        }
    }

    fun getAddressListSuccess(addresses: ArrayList<UserReceiveAddress>) {
        if (fromPlaceOrder) {
            UserReceiveAddressCache.getInstance()
                .checkedAddress
        }


        addressListAdapter?.refreshData(addresses)
    }

    /**
     * In plain list mode, with neither flag set, tapping an item does nothing.
     */
    fun onAddressClicked(position: Int) {
        if (fromPlaceOrder) {
            returnSelectedAddress(position)
        } else if (fromOrderStatus) {
            onOrderAddressSelected(position)
        }
    }

    override  fun initOptionalData(){
        StatusBarUtil.initImmersionBar(mActivity)
    }

    override fun initObservers() {
        vBinding?.titleAddressList?.setLeftOnClickListener(object :
            AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
               handleBack()
            }
        })
    }

    /**
     * The dialog is built on first use and reused afterwards, with an empty title. Confirm logs an
     * analytics event and changes the address at changePosition. Cancel only logs.
     */
    fun showChangeAddressDialog(){
        changeDialog?: let {
            changeDialog = CommonDialog3().buide(mActivity,
                object : CommonDialog3.OnClickCommonListener{
                    override fun onClickCancle() {
                       DataAnalysisServiceManager.getInstance()
                           .logEvent(mActivity, "CHANGE_ADDRESS_CANCEL", null)
                    }

                    override fun onClickConfirm() {
                        DataAnalysisServiceManager.getInstance()
                            .logEvent(mActivity, "CHANGE_ADDRESS_CONFIRM", null)
                        changeOrderAddress(changePosition)
                    }

                }
            ).setCanceledOnTouchOutside(false)
                .setTitleMsg("")
                .setMsg(getString(R.string.common_text_changetips))
        }
        changeDialog?.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both request codes reload the list on RESULT_OK. Any other result, including a cancelled
        // edit, leaves the list unchanged.
        if (requestCode == editRequestCode && resultCode == Activity.RESULT_OK) {
            reloadAddressList()
        } else if (requestCode == editResultRequestCode && resultCode == Activity.RESULT_OK) {
            reloadAddressList()
        }
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed here and sent to handleBack, so the new-order flow sets its
        // result before finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            handleBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Editing an existing address uses 201 and adding a new one uses 202. Both are matched in
     * onActivityResult.
     */
    private val editRequestCode = 201
    private val editResultRequestCode = 202
}
