/*
 * Shows a top-up screen: it reads a minimum charge and a minimum limit from the launching intent,
 * shows the cached balance and the allowed range, and enables the pay button only when the typed
 * amount reaches the minimum. loadData runs readIntentData before initBalanceViews, so the range
 * and tip texts use the intent values instead of the 0.0 defaults. Pressing pay sends the chosen
 * amount to OrderPayActivity, and the title's left action hides the keyboard and closes the
 * screen.
 */
package com.ralredex.ebike.mvp.wallet

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import app.util5.Logger
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.customview.RegionNumberEditText2
import com.ralredex.ebike.databinding.ActivityBalanceNotEnoughChargeBinding
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.lib_base.utils.setEditTextCursorDrawable
import config2.UserInfoCache

class BalanceNotEnoughChargeActivity : MVVMVbActivity<EmptyVM, ActivityBalanceNotEnoughChargeBinding>() {
    /**
     * Whole-number upper bound given to the amount field, set from the cached max balance pay by
     * toInt, so 49.9 becomes 49.
     */
    @JvmField
    var regionCount: Int = 0
    /**
     * Smallest accepted charge from the intent bundle; it stays 0.0 when the bundle or key is
     * missing, and then any non-empty input passes isAmountValid.
     */
    @JvmField
    var minChargeAmount = 0.0
    /**
     * Only shown in the minimum tip text and never used for validation.
     */
    @JvmField
    var minLimitAmount = 0.0

    override fun initViews() {}

    override fun loadData() {
        readIntentData()
        initBalanceViews()
    }

    override fun createBinding(inflater: LayoutInflater) = ActivityBalanceNotEnoughChargeBinding.inflate(inflater)

    override fun createViewModel() =  ViewModelProvider(this)[EmptyVM::class.java]

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun initObservers() {
        binding?.title?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                this@BalanceNotEnoughChargeActivity.hideSoftInput()
                this@BalanceNotEnoughChargeActivity.finish()
            }
        })
        binding?.btnPay?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onChargeButtonClicked()
            }
        })
    }

    private fun readIntentData() {
        // A missing intent or bundle leaves both amounts at 0.0.
        intent?.getBundleExtra("action_bundle_data")?.also { bundle ->
            minChargeAmount = bundle.getDouble("san_ride_min_charge_amount", 0.0)
            minLimitAmount = bundle.getDouble("san_ride_min_limit_amount", 0.0)
        }
    }

    private fun initBalanceViews() {
        binding?.etMoney?.setEditTextCursorDrawable(R.drawable.cursor_special_color_1)
        binding?.etMoney?.typeface = AppFonts.sfProTextHeavy(this)
        binding?.tvMoneySymbol?.text = CityConfig.getInstance().supportPhone ?: "-"
        // Upper bound of the allowed charge range, never below 1
        regionCount = UserInfoCache.getInstance().getMaxBalancePay().toInt()
        if (regionCount < 1) {
            regionCount = 1
        }
        val balance: Double = UserInfoCache.getInstance().getBalance()
        // The maximum is passed before the minimum, so a max of 200 and a min of 10 later produce
        // range text ending in 10.00-200.00.
        binding?.etMoney?.setRegion(regionCount, minChargeAmount)
        binding?.etMoney?.setTextWatcher(object : RegionNumberEditText2.DecimalEditListener {
            override fun onTextEdited(s: Editable?) {
                onAmountChanged(s)
            }
        })
        // The absolute value is formatted, so the sign shows only through the label and colour: a
        // balance of -3.5 gets the negative-balance label in red, followed by 3.5 formatted.
        val balanceText = PriceFormatter.formatWithSymbolDefault(Math.abs(balance))
        if (balance >= 0) {
            binding?.tvUserAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_CACDE3))
            binding?.tvUserAmount?.text = getString(R.string.common_text_currentba) + balanceText
        } else {
            binding?.tvUserAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000))
            binding?.tvUserAmount?.text = getString(R.string.common_text_negativebal) + balanceText
        }
        binding?.tvMinChargeTip?.text = String.format(getString(R.string.common_text_balanceleast), PriceFormatter.formatWithSymbolDefault(minLimitAmount))
        // The supportPhone value is placed in front of the range text, as it was for tvMoneySymbol
        // above.
        val currencySymbol = CityConfig.getInstance().supportPhone
        val maxAmountText = PriceFormatter.formatNumberWithGrouping(regionCount.toDouble(), 2, true)
        val minAmountText = PriceFormatter.formatNumberWithGrouping(minChargeAmount, 2, true)
        binding?.tvChargeRange?.text = String.format(
            getString(R.string.common_text_topamount),
            currencySymbol + minAmountText + "-" + maxAmountText
        )
    }

    private fun onAmountChanged(editable: Editable?) {
        val inputAmount = editable?.toString() ?: ""
        setChargeEnabled(isAmountValid(inputAmount))
    }

    private fun isAmountValid(inputAmount: String): Boolean {
        return if (TextUtils.isEmpty(inputAmount)) {
            // Empty input counts as valid only when a positive minimum exists, because
            // onChargeButtonClicked then charges that minimum.
            minChargeAmount > 0
        } else {
            // Input equal to the minimum passes, so a minimum of 10 and an input of 10 enable the
            // button.
            inputAmount.toDouble() >= minChargeAmount
        }
    }

    private fun setChargeEnabled(enable: Boolean) {
        binding?.btnPay?.isEnabled = enable
    }


    private fun onChargeButtonClicked() {
        val inputText =  binding?.etMoney?.text.toString()
        // Empty input falls back to the minimum charge amount
        val chargeAmount = if (TextUtils.isEmpty(inputText)) {
            minChargeAmount
        } else {
            inputText.toDouble()
        }
        Logger.logTagged("request_balance", "onClickCharge ----------------->chargeAmount =$chargeAmount")
        // With empty input and a 0.0 minimum the amount is 0, so nothing is launched.
        if (chargeAmount <= 0.0) {
            return
        }
        // The amount and the fixed pay_type are handed to OrderPayActivity through this bundle by
        // startActivityIfExists.
        val bundle = Bundle()
        bundle.putInt("pay_type", 2)
        bundle.putDouble("pay_amount", chargeAmount)
        startActivityIfExists(OrderPayActivity::class.java, bundle)
    }
}
