/*
 * Shows a vertical list of self pick-up addresses and returns the one the user taps to the calling
 * screen. loadData attaches the RecyclerView and adapter, then asks the view model to load the
 * addresses. observeViewModel copies each loaded list into pickUpAddresses and gives the adapter a
 * fresh copy. A tap reaches handleItem, which records selectedAddress and asks the view model to
 * select it. When updateSuccess reports true, that address is put in the result and the activity
 * finishes with RESULT_OK.
 */
package com.ralredex.ebike.mvvm.ui.shop.address.self

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.bean.data.parms.SelfPickUpParam
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ralredex.ebike.bean.data.shop.PickUpAddress
import com.ralredex.ebike.databinding.ActivitySelfPickUpListBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.utils.CommonUtil
import com.ralredex.ebike.utils.StatusBarUtil

/**
 * self pick up address List
 **/
class SelfPickUpListActivity :
    MVVMVbActivity<SelfPickUpVM, ActivitySelfPickUpListBinding>() {

    /**
     * handleItem indexes this list by adapter position, so it must keep the same order as the list
     * given to the adapter.
     */
    private val pickUpAddresses: ArrayList<PickUpAddress> = ArrayList()
    private var adapter: SelfPickUpAdapter? = null
    /**
     * Set in handleItem before the select request and read when updateSuccess fires, so it is the
     * address returned to the caller.
     */
    private var selectedAddress:PickUpAddress? = null

    override fun createBinding(inflater: LayoutInflater): ActivitySelfPickUpListBinding {
        return ActivitySelfPickUpListBinding.inflate(inflater)
    }

    override fun createViewModel(): SelfPickUpVM {
        return ViewModelProvider(this)[SelfPickUpVM::class.java]
    }


    override fun observeViewModel() {
        super.observeViewModel()

        /**
         * load self pick up address
         */
        mViewModel?.pickUpAddresses?.observe(this) { list ->
            pickUpAddresses.clear();
            pickUpAddresses.addAll(list);

            // The adapter gets a new ArrayList copy, so later clear/addAll calls on
            // pickUpAddresses do not change the adapter's list in place.
            adapter?.setAddresses(ArrayList(pickUpAddresses));
        }

        /**
         * update default self pick up
         */
        mViewModel?.updateSuccess?.observe(this) {
            // Only true sends a result; false leaves the screen open with no result set.
            if(it){
                //设置好返回数据
                val resultIntent = Intent();
                val bun = Bundle();
                // The caller finds the address under "self_pickup_update_result" inside the bundle
                // stored at "action_bundle_data".
                bun.putSerializable("self_pickup_update_result",selectedAddress);
                resultIntent.putExtra("action_bundle_data", bun);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        }
    }

    fun handleItem(position:Int){
        // With 3 addresses, positions 0 to 2 pass this check, while -1 or 3 return without sending
        // any request.
        if(position < 0 || pickUpAddresses.isEmpty() || position >= pickUpAddresses.size){
            return;
        }

        selectedAddress = pickUpAddresses[position];

        mViewModel?.selectAddress(SelfPickUpParam().apply {
            // A missing id is sent as 0L.
            addressId = selectedAddress?.id ?: 0L
            netValid = CommonUtil.isNetworkAvailable(mActivity)
            loginToken = userToken
        });
    }

    override fun initViews() {
    }

    override fun initOptionalData() {
        StatusBarUtil.initImmersionBar(mActivity);
    }

    override fun initObservers() {
    }

    override fun loadData() {
        // The adapter is created here, before the load request, so the observer's
        // adapter?.setAddresses has a target when the results arrive.
        vBinding?.recycleView?.layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false);
        adapter = SelfPickUpAdapter(mActivity, object : SelfPickUpAdapter.OnAddressClickListener {
            override fun onItemClick(position: Int) = handleItem(position)
        });
        vBinding?.recycleView?.adapter = adapter;

        mViewModel?.loadPickUpAddresses(SelfPickUpParam().apply {
            netValid = CommonUtil.isNetworkAvailable(mActivity)
            loginToken = userToken
        });
    }


}
