/*
 * Rents a power bank using a station id typed into etNumber. It builds a CdbRentParam and hands it
 * to CdbScanVM.rent. The answers come back on the view model's results, which are observed in
 * observeViewModel. Each answer decides where the user goes next: an order prompt, the introduce
 * page, back to the host with a timeout or balance notice, or a toast. The back arrow returns to
 * the scanner rather than only closing this screen.
 */
package com.ralredex.ebike.mvvm.ui.cdb.scan

import android.text.TextUtils
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.cdb.home.CdbHomeActions
import app.clicks.ThrottledClickListener
import app.common.HostStateActions
import app.storage2.PrefsStore
import app.util.AppEvents
import app.util5.AppHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.CdbRentParam
import com.ralredex.ebike.bean.data.temp.BalanceNotEnoughWrap
import com.ralredex.ebike.databinding.ActivityEnterCdbIdBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.host.ui.main.HostActivity
import com.ralredex.ebike.protablebattery.mvp.scan.CdbCaptureActivity

/**
 * Rents a power bank by the station id typed in by hand, for a QR code the scanner cannot read.
 * The rent answers are handled as on the scanner (CdbCaptureActivity).
 */
class EnterCdbIdActivity : MVVMVbActivity<CdbScanVM, ActivityEnterCdbIdBinding>() {

    override fun createBinding(inflater: LayoutInflater): ActivityEnterCdbIdBinding =
        ActivityEnterCdbIdBinding.inflate(inflater)

    override fun createViewModel(): CdbScanVM = ViewModelProvider(this)[CdbScanVM::class.java]

    override fun initViews() {}

    override fun initOptionalData() {}

    override fun loadData() {}

    /**
     * The confirm path reads the field only when tapped, so the id sent is the text as it stands
     * at that moment.
     */
    override fun initObservers() {
        binding?.title?.setLeftOnClickListener {
            // Back reopens the scanner and then closes this screen, so the hand-entry screen does
            // not stay beneath the scanner.
            startActivityIfExists(CdbCaptureActivity::class.java, null)
            finish()
        }
        binding?.btnConfirm?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The id is trimmed, so an id of only spaces counts as empty. A null binding or
                // null text also becomes "" and ends in the invalid-code toast.
                val cdbId = binding?.etNumber?.text?.toString()?.trim() ?: ""
                if (TextUtils.isEmpty(cdbId)) {
                    showToast(getString(R.string.common_text_invalidqrcode))
                    return
                }
                startRent(cdbId)
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.orderInfo?.observe(this) {
            // A placed order logs rentPbScreen with the value 2 and shows the order prompt, and
            // this screen stays open.
            AppEvents.rentPbScreen(hostActivity, 2)
            CdbHomeActions.showOrderPrompt(hostActivity, it)
        }
        viewModel?.needPay?.observe(this) {
            // Only a true value opens the introduce page; false is ignored.
            if (it) CdbHomeActions.openIntroduce(hostActivity, true, false)
        }
        viewModel?.needDeposit?.observe(this) {
            if (it) {
                // On true, a rent timeout is posted to the host state before this screen closes.
                HostStateActions.postRentTimeout(hostActivity, true)
                finish()
            }
        }
        viewModel?.tipMessage?.observe(this) {
            // A null message becomes an empty one inside the balance notice, which is posted
            // before the host activity is started and this screen closed.
            HostStateActions.postBalanceNotEnough(hostActivity, BalanceNotEnoughWrap(it ?: "", true, false))
            startActivityIfExists(HostActivity::class.java, null)
            finish()
        }
        viewModel?.errorMessage?.observe(this) {
            showToast(it)
        }
    }

    private fun startRent(cdbId: String) {
        val param = CdbRentParam()
        param.cdbTno = cdbId
        // The agreement flag is the stored free-deposit tip setting. netValid is the network state
        // checked at tap time.
        param.cdbAgreement = PrefsStore.getInstance().isCdbFreeDepositTip(hostActivity)
        param.loginToken = userToken
        param.netValid = AppHelper.isNetworkAvailable(hostActivity)
        viewModel?.rent(param)
    }
}
