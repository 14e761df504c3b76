/*
 * Manual entry of a coupon redeem number, which goes to ScanWriteOffPresenter.writeOffCoupon; the
 * ScanWriteOffView callbacks then close the screen. Either scan row switches to
 * ScanWriteOffActivity instead, and finishWithSuccess reports the outcome to the caller.
 */
package com.ralredex.ebike.mvp.cooperation.underwrite.input

import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityInputWriteOfBinding
import com.ralredex.ebike.mvp.MvpVbActivity
import scanwriteoff.ScanWriteOffPresenter
import scanwriteoff.ScanWriteOffView

/**
 * Store staff type a customer's coupon redeem number by hand; the scanner is one tap away.
 */
class InputWriteOfActivity : MvpVbActivity<ScanWriteOffPresenter, ActivityInputWriteOfBinding>(),
    ScanWriteOffView {

    override fun createPresenter(): ScanWriteOffPresenter = ScanWriteOffPresenter(this)

    override fun createViewBinding(inflater: LayoutInflater): ActivityInputWriteOfBinding {
        return ActivityInputWriteOfBinding.inflate(inflater)
    }

    override fun initOptionalView() {
    }

    override fun initView() {
        binding.title.setLeftOnClickListener { finish() }
    }

    override fun initData() {
        binding.llScanEnter.setOnClickListener { goToScanActivity() }
        binding.llOpenFlashEnter.setOnClickListener { goToScanActivity() }
        binding.btnSubmit.setOnClickListener {
            // The text is trimmed first, so input of only spaces counts as empty and gets the
            // invalid-code toast instead of reaching the presenter.
            val redeemNo = binding.etWriteOffNo.text.toString().trim()
            if (TextUtils.isEmpty(redeemNo)) {
                showToast(getString(R.string.common_text_invalidqrcode))
                return@setOnClickListener
            }
            // This 1 matches the write_off_coupon_type extra that finishWithSuccess returns.
            presenter.writeOffCoupon(redeemNo, 1)
        }
    }

    override fun onPageReady() {
    }

    private fun goToScanActivity() {
        startActivityIfExists(ScanWriteOffActivity::class.java, null)
        // Finishing here keeps this screen out of the back stack, so leaving the scanner does not
        // come back to manual entry.
        finish()
    }

    override fun closePage() {
        finish()
    }

    override fun finishWithSuccess() {
        val resultIntent = Intent()
        resultIntent.putExtra("write_off_coupon_success", true)
        resultIntent.putExtra("write_off_coupon_type", 1)
        setResult(RESULT_OK, resultIntent)
        finish()
    }
}
