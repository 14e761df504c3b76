/*
 * Shows exchange-rate text from PayHelper and closes when that text is tapped. The view model is
 * empty, and all behavior runs through the base activity's hooks: loadData fills the text,
 * initOptionalData colors the status bar and initObservers wires the tap.
 */
package com.ralredex.ebike.activity

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityPointsExchangeRateBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.pay.PayHelper
import app.util5.StatusBarUtils

class PointsExchangeRateActivity :
    MVVMVbActivity<EmptyVM, ActivityPointsExchangeRateBinding>()  {
    /**
     * The text is filled once. A null result from PayHelper leaves the view empty, and a null
     * binding skips the assignment.
     */
    override fun loadData() {
        var points:String? = PayHelper.impl.getRateText(this)
        mBinding?.exchangeRateText?.text = points
    }

    override fun createBinding(inflater: LayoutInflater): ActivityPointsExchangeRateBinding {
        return ActivityPointsExchangeRateBinding.inflate(inflater)
    }

    override fun createViewModel(): EmptyVM {
        return ViewModelProvider(this)[EmptyVM::class.java]
    }

    override fun initViews() {

    }

    override fun initOptionalData() {
        StatusBarUtils.applyColorStatusBar(hostActivity, R.color.tra, true)
    }

    override fun initObservers() {
        // Tapping the rate text closes the screen without setting any activity result.
        mBinding?.exchangeRateText?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {

                finish()
            }

        })
    }



}
