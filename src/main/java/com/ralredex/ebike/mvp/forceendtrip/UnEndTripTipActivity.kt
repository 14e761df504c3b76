/*
 * Shows a tip screen with a white status bar and no presenter, and replaces its icon when the
 * launching intent's bundle supplies one.
 */
package com.ralredex.ebike.mvp.forceendtrip

import android.view.LayoutInflater
import app.mvp.base.DefaultPresenter
import app.util5.StatusBarUtils
import com.ralredex.ebike.databinding.ActivityUnEndTripTipBinding
import com.ralredex.ebike.mvp.MvpVbActivity

class UnEndTripTipActivity : MvpVbActivity<DefaultPresenter?, ActivityUnEndTripTipBinding>() {
    override fun initOptionalView() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initData() {

    }

    override fun initView() {

    }

    override fun onPageReady() {
        val extras = intent
        if (extras != null) {
            val bundleData = extras.getBundleExtra("action_bundle_data")
            if (bundleData != null) {
                val unEndTripTipIconRes = bundleData.getInt("un_end_trip_tip_icon_res", 0)
                // getInt returns 0 when the key is absent, so only a positive resource id replaces
                // the layout's default icon.
                if (unEndTripTipIconRes > 0){
                    binding.iconView.setImageResource(unEndTripTipIconRes)
                }
            }
        }
    }

    /**
     * The nullable presenter type parameter allows this screen to return no presenter.
     */
    override fun createPresenter(): DefaultPresenter? {
        return null
    }

    override fun createViewBinding(inflater: LayoutInflater): ActivityUnEndTripTipBinding {
        return ActivityUnEndTripTipBinding.inflate(inflater)
    }
}
