/*
 * A profile screen for the shop with two rows, one opening the product order list and one opening
 * the address list. It has no view model logic of its own and uses EmptyVM. Clicks are wired in
 * initObservers through AbstractCustomClickListener2, whose onSingleClickListener calls
 * goToOrderList or goToAddressList. Before the address list opens, the shared
 * UserReceiveAddressCache singleton is cleared.
 */
package com.ralredex.ebike.shop.activity

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.databinding.ActivityShopProfileBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.shop.mvp.address.AddressListActivity
import com.ralredex.ebike.shop.mvp.address.UserReceiveAddressCache
import com.ralredex.ebike.shop.mvp.order.ProductOrderListActivity
import com.ralredex.ebike.utils.StatusBarUtil

class ShopProfileActivity: MVVMVbActivity<EmptyVM, ActivityShopProfileBinding>() {
    override fun createBinding(inflater: LayoutInflater): ActivityShopProfileBinding {
        return ActivityShopProfileBinding.inflate(inflater)
    }

    override fun createViewModel(): EmptyVM {
        return ViewModelProvider(this).get(EmptyVM::class.java)
    }

    override fun initViews() {

    }

    override fun loadData() {

    }


    fun goToAddressList() {
        // AddressListActivity reads addresses by position from this same singleton, so the cache
        // is emptied before that screen loads its list.
        UserReceiveAddressCache.getInstance().clearData()
        goToActivity(AddressListActivity::class.java, null)
    }

    fun goToOrderList() {
        goToActivity(ProductOrderListActivity::class.java, null)
    }
    override fun initOptionalData() {
        StatusBarUtil.initImmersionBarNewDefault(mActivity)
    }

    override fun initObservers() {
        // vBinding and both rows are nullable, so listeners are attached only when the binding and
        // the views exist.
        vBinding?.apply {
            llOrderList?.setOnClickListener(object : AbstractCustomClickListener2(){
                override fun onSingleClickListener() {
                    goToOrderList()
                }

            })
            llAddressList?.setOnClickListener(object : AbstractCustomClickListener2(){
                override fun onSingleClickListener() {
                    goToAddressList()
                }

            })
        }
    }
}
