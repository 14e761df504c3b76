/*
 * Shows the signed-in store's coffee shop profile (logo, name, address, opening hours, contact
 * number, store id) and opens the screens that edit opening hours and contact number. When the
 * page is ready the presenter fetches the info, which arrives in showShopInfo and is also kept in
 * the CoffeeShopState singleton. The two edit click handlers take their starting values from that
 * state. onResume redraws from the state whenever its edited flag is set, then flips the flag
 * back. onDestroy clears the state, so a later visit starts with no stored info.
 */
package com.ralredex.ebike.mvp.cooperation.shopinfo

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import com.ralredex.ebike.bean.data.CoffeeShopInfoBean
import com.ralredex.ebike.databinding.ActivityCoffeeShopBinding
import com.ralredex.ebike.mvp.MvpVbActivity
import com.ralredex.ebike.mvp.cooperation.modifyinfo.ModifyOpenHourActivity
import com.ralredex.ebike.mvp.cooperation.modifyinfo.ModifyStoreContactActivity
import coffeeshop.CoffeeShopView
import app.util5.ImageLoader
import app.util5.StatusBarUtils

class CoffeeShopActivity : MvpVbActivity<CoffeeShopPresenter, ActivityCoffeeShopBinding>(),
    CoffeeShopView {

    override fun onLoadError() {}

    /**
     * A null bean leaves every view unchanged; otherwise each empty or null text field is shown as
     * "-" rather than left blank.
     */
    override fun showShopInfo(coffeeShopInfoBean: CoffeeShopInfoBean?) {
        if (coffeeShopInfoBean != null) {
            ImageLoader.getInstance()
                .loadCircleImage(hostActivity, coffeeShopInfoBean.storeLogo, binding.ivLogo)


            if (TextUtils.isEmpty(coffeeShopInfoBean.storeName)) {
                binding.tvName.text = "-"
            } else {
                binding.tvName.text = coffeeShopInfoBean.storeName
            }

            if (TextUtils.isEmpty(coffeeShopInfoBean.storeAddress)) {
                binding.tvAddress.text = "-"
            } else {
                binding.tvAddress.text = coffeeShopInfoBean.storeAddress
            }

            if (TextUtils.isEmpty(coffeeShopInfoBean.openHours)) {
                binding.tvOpenTime.text = "-"
            } else {
                binding.tvOpenTime.text = coffeeShopInfoBean.openHours
            }

            if (TextUtils.isEmpty(coffeeShopInfoBean.contactNo)) {
                binding.tvContact.text = "-"
            } else {
                binding.tvContact.text = coffeeShopInfoBean.contactNo
            }

            // A store id of zero or less counts as missing, so 0 shows "-" and 1024 shows "1024".
            if (coffeeShopInfoBean.storeId <= 0) {
                binding.tvStoreId.text = "-"
            } else {
                binding.tvStoreId.text = coffeeShopInfoBean.storeId.toString()
            }
        }
    }

    override fun initOptionalView() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initData() {
        binding.llOpenTime.setOnClickListener {
            val bundle = Bundle()
            // The value is read from the shared state, so it is "" if no info has loaded yet.
            bundle.putString("coffee_open_hour", CoffeeShopState.instance.getOpenHours());
            startActivityIfExists(ModifyOpenHourActivity::class.java, bundle)
        }
        binding.llContact.setOnClickListener {
            val bundle = Bundle()
            // The current contact number is passed under the key "coffee_store_name".
            bundle.putString("coffee_store_name", CoffeeShopState.instance.getContactNo());
            startActivityIfExists(ModifyStoreContactActivity::class.java, bundle)
        }
    }

    override fun initView() {}

    override fun onPageReady() {
        presenter.loadCoffeeShopInfo()
    }

    override fun createPresenter(): CoffeeShopPresenter {
        return CoffeeShopPresenter(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The state outlives this screen, so clearing it here drops both the stored bean and any
        // pending edited flag.
        CoffeeShopState.instance.clear()
    }

    override fun onResume() {
        super.onResume()
        // Show the info again after it was changed on one of the edit screens
        if (CoffeeShopState.instance.isEdited()) {
            // The flag was true at this point, so toggling sets it back to false and the redraw
            // happens once per edit.
            CoffeeShopState.instance.toggleEdited()
            showShopInfo(CoffeeShopState.instance.getShopInfo())
        }
    }

    override fun createViewBinding(inflater: LayoutInflater): ActivityCoffeeShopBinding {
        return ActivityCoffeeShopBinding.inflate(inflater)
    }

}
