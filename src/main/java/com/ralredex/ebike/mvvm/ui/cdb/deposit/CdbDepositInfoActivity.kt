/*
 * Shows the deposit terms for the cdb service and starts the deposit payment. loadData reads the
 * deposit, refund fee, timeout and recPay values from the AppConfigStore singleton. It formats
 * them into the binding's text views through string templates. A tap on the pay text runs goToPay.
 * goToPay reads the deposit and fee from the config again and hands them to OrderPayActivity in a
 * Bundle. The activity keeps no state of its own.
 */
package com.ralredex.ebike.mvvm.ui.cdb.deposit

import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityCdbDepositInfoBinding
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import app.config.AppConfigStore
import app.util5.PriceFormatter
import app.util5.StatusBarUtils

class CdbDepositInfoActivity : MVVMVbActivity<EmptyVM,ActivityCdbDepositInfoBinding>(){

    override fun createBinding(inflater: LayoutInflater): ActivityCdbDepositInfoBinding {
        return ActivityCdbDepositInfoBinding.inflate(inflater)
    }

    override fun createViewModel(): EmptyVM {
        return ViewModelProvider(this)[EmptyVM::class.java]
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun initViews() {

    }

    override fun loadData() {
        val depositFee = AppConfigStore.getInstance().cdbDeposit
        val cdbRefundFee = AppConfigStore.getInstance().cdbRefundFee
        // timeout is turned into text with toString() when it goes into the take-out template.
        val timeout = AppConfigStore.getInstance().cdbTimeout

        binding?.depositAmountText?.text = PriceFormatter.formatMoney(depositFee)
        // A null cdbRecPay is shown as "-", so the refund template still gets an argument.
        val timeoutOneToOne =AppConfigStore.getInstance().cdbRecPay ?: "-"
        binding?.fastRefundTipText?.text = String.format(getString(R.string.common_text_refundpaynow),timeoutOneToOne)
        binding?.takeOutText?.text = String.format(getString(R.string.common_text_notreturnp),timeout.toString())

        val refundFee = PriceFormatter.formatMoney(cdbRefundFee)

        binding?.feeText?.text = String.format(getString(R.string.common_text_uponrefund),refundFee)
    }

    override fun initObservers() {
        // The tap goes through ThrottledClickListener, and only its onThrottledClick callback
        // opens payment.
        binding?.payText?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                goToPay()
            }
        })
    }

    private fun goToPay(){
        // The amounts are read from the config at tap time, not taken from the text shown by
        // loadData. pay_amount holds the deposit and pay_cdb_free holds cdbFee.
        val bundle = Bundle()
        bundle.putInt("pay_type",6)

        bundle.putDouble("pay_amount",AppConfigStore.getInstance().cdbDeposit)
        bundle.putDouble("pay_cdb_free",AppConfigStore.getInstance().cdbFee)
        startActivityIfExists(OrderPayActivity::class.java, bundle)
    }
}
