/*
 * Fills one text field with a top-up code and submits it. The code can come from the launching
 * intent's bundle when the screen loads, from typing, or from a CaptureActivity scan. The confirm
 * button hands the trimmed text to ReChargeCodeVM.submitRechargeCode, together with the network
 * state at that moment and userToken. The view model answers through resultMessage, which is shown
 * as a toast. A scan first needs camera permission, and its result comes back in onActivityResult,
 * matched by scanRequestCode.
 */
package com.ralredex.ebike.mvvm.ui.balnace

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.callback2.PermissionResultListener
import app.clicks.ThrottledClickListener
import app.util5.AppHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.CaptureActivity
import com.ralredex.ebike.databinding.ActivityTopUpCodeBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity

/**
 * Redeems a top-up code into the wallet balance, typed or scanned. The `redeemcredits` link and the
 * in-app routes open it with the code under "charge_code" in the "action_bundle_data" bundle.
 */
class TopUpCodeActivity : MVVMVbActivity<ReChargeCodeVM, ActivityTopUpCodeBinding>() {

    /**
     * Request code that ties the scan launch to its result; onActivityResult reads only results
     * carrying this value.
     */
    private val scanRequestCode = 0x03ED

    override fun createBinding(inflater: LayoutInflater): ActivityTopUpCodeBinding =
        ActivityTopUpCodeBinding.inflate(inflater)

    override fun createViewModel(): ReChargeCodeVM = ViewModelProvider(this)[ReChargeCodeVM::class.java]

    override fun initViews() {
    }

    override fun initObservers() {
        // The title's back action hides the keyboard before closing, so the keyboard does not stay
        // open over the previous screen.
        binding?.title?.setLeftOnClickListener {
            hideSoftInput()
            finish()
        }
        binding?.btnConfirm?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // A missing binding or empty field yields "", so submitRechargeCode always gets a
                // non-null string; blank input is not filtered here.
                val code = binding?.etPromoCode?.text?.toString()?.trim() ?: ""
                // Network availability is sampled on each tap, not observed.
                viewModel?.submitRechargeCode(code, AppHelper.isNetworkAvailable(this@TopUpCodeActivity), userToken)
            }
        })
        binding?.ivScanCps?.setOnClickListener(object : ThrottledClickListener(2000) {
            override fun onThrottledClick() {
                requestCameraPermissions(object : PermissionResultListener {
                    override fun onPermissionResult(allGranted: Boolean, grantedList: List<String>?, deniedList: List<String>?) {
                        // When permission is denied, nothing is launched and no message is shown.
                        if (allGranted) {
                            val bundle = Bundle()
                            bundle.putInt("scan_qr_type", 10)
                            startActivityForResultIfExists(CaptureActivity::class.java, bundle, scanRequestCode)
                        }
                    }
                })
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.resultMessage?.observe(this) {
            // Null or empty values are skipped, so an empty message never produces a blank toast.
            if (!TextUtils.isEmpty(it)) showToast(it)
        }
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this)
    }

    override fun loadData() {
        // A missing bundle or missing key both give "", and the field is still set from that
        // value.
        val code = intent?.getBundleExtra("action_bundle_data")?.getString("charge_code", "") ?: ""
        binding?.etPromoCode?.setText(AppHelper.toUpperSafe(code))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled scans and other request codes are ignored, leaving the typed code untouched.
        if (requestCode == scanRequestCode && resultCode == Activity.RESULT_OK) {
            val code = data?.getStringExtra("scan_code_result") ?: ""
            // An OK result with no text is still treated as unreadable and keeps the current field
            // content.
            if (TextUtils.isEmpty(code)) {
                showToast(getString(R.string.common_text_unrecognizqrcode))
            } else {
                binding?.etPromoCode?.setText(AppHelper.toUpperSafe(code))
            }
        }
    }
}
