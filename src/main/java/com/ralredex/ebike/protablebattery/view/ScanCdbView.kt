package com.ralredex.ebike.protablebattery.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.cdb.home.ShopCallback
import com.ralredex.ebike.databinding.LayoutScanCdbBinding

/**
 * The power-bank map's bottom card when no shop or order is shown: scan to rent and the panel's
 * shortcuts, each forwarded to the ShopCallback under the names ShopInfoView uses for them.
 */
class ScanCdbView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var scanCallback: ShopCallback? = null

    init {
        val binding = LayoutScanCdbBinding.inflate(LayoutInflater.from(context), this, true)
        // 1: a scan from the home card (2 is a scan from a shop card).
        binding.llScan.setOnClickListener { scanCallback?.onCount(1) }
        binding.btnLocation.setOnClickListener { scanCallback?.onStart() }
        binding.llFaq.setOnClickListener { scanCallback?.onEmpty() }
        binding.llJoin.setOnClickListener { scanCallback?.onFinish() }
        binding.llCredit.setOnClickListener { scanCallback?.onRetry() }
        binding.llStoreMapModel.setOnClickListener { scanCallback?.setVisible(true) }
    }

    fun setScanCallback(cdbScanCallback: ShopCallback?) {
        scanCallback = cdbScanCallback
    }
}
