/*
 * Shows the user's monthly bills in a list and lets each one be downloaded as a PDF. Once login is
 * confirmed, loadData asks the view model for bills, and observeViewModel copies the result into
 * the bills list that the adapter's download click indexes to open a BillDownloadDialog. The
 * dialog's confirm button either requests storage permission or starts downloadInvoicePdf with a
 * timestamped file name. An invoiceDownload result that carries a URL starts another download with
 * an empty invoice code. The dialog is built once and reused until onPause dismisses and drops it.
 */
package com.ralredex.ebike.mvvm.ui.mothbill

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsManager
import app.dialog.BillDownloadDialog
import app.util5.PermissionHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.adapter.MothBillAdapter
import com.ralredex.ebike.bean.data.MothBillInfo
import com.ralredex.ebike.databinding.ActivityMothsBillBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.utils.RecycleViewDivider
import java.text.SimpleDateFormat
import java.util.Date

class MothsBillActivity : MVVMVbActivity<MothBillVM, ActivityMothsBillBinding>() {

    /**
     * Local copy of the last non-empty bill list; download clicks index into it, so its order must
     * match the adapter's.
     */
    val bills = ArrayList<MothBillInfo>()
    var adapter: MothBillAdapter? = null
    var dialog: BillDownloadDialog? = null

    override fun createViewModel(): MothBillVM = ViewModelProvider(this)[MothBillVM::class.java]

    override fun createBinding(inflater: LayoutInflater): ActivityMothsBillBinding =
        ActivityMothsBillBinding.inflate(inflater)

    override fun initViews() {
        initRecyclerView()
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initObservers() {
    }

    override fun loadData() {
        if (!checkLoginAndRedirect()) {
            return
        }
        // Relies on getUserToken being non-null once the login check passes, because the token is
        // forced with !!.
        getViewModel()?.loadBills(getUserToken()!!)
    }

    private fun initRecyclerView() {
        binding?.recycleViewMBill?.layoutManager = LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false)
        // The divider thickness comes from the dp_1 dimension truncated to whole pixels, and the
        // last row gets no divider.
        val dimension = resources.getDimension(R.dimen.dp_1)
        val divider = RecycleViewDivider(
            dimension.toInt(),
            ContextCompat.getColor(hostActivity, R.color.col_EBECEE)
        )
        divider.setSkipLast(true)
        binding?.recycleViewMBill?.addItemDecoration(divider)
        adapter = MothBillAdapter(hostActivity)
        binding?.recycleViewMBill?.adapter = adapter
        adapter?.setmDownloadListener { positionChange ->
            AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_MONTHLY_TRANSACTIONS_DOWNLOAD_BTN", null)
            // Ignores positions outside the list; for example, with 3 bills any position of 3 or
            // more does nothing.
            if (bills.isNotEmpty() && bills.size > positionChange) {
                showDownloadDialog(bills[positionChange])
            }
        }
    }

    fun showDownloadDialog(bill: MothBillInfo) {
        // Reuses an existing dialog by binding it to the new bill, so only the first call builds
        // one.
        val current = dialog
        if (current != null) {
            current.bindBillInfo(bill).showDialog()
            return
        }
        dialog = BillDownloadDialog().setUp(hostActivity) { url, invoiceCode ->
            AnalyticsManager.getInstance().logEvent(hostActivity, "CLICK_MONTHLY_TRANSACTIONS_POPUP_DOWNLOAD_BTN", null)
            if (!PermissionHelper.isStorageGranted(hostActivity)) {
                // Without storage permission, this tap only calls requestDownFile and starts no
                // download.
                requestDownFile()
            } else {
                if (!checkLoginAndRedirect()) {
                    return@setUp
                }
                val viewModel = getViewModel()
                // Passes the URL and invoice code supplied by the dialog, along with a freshly
                // built file name.
                viewModel?.downloadInvoicePdf(
                    url,
                    buildFileName(),
                    invoiceCode,
                    getUserToken()!!,
                    hostActivity
                )
            }
        }.setCancelable(false)
            .bindBillInfo(bill)
            .showDialog()
    }

    fun buildFileName(): String {
        // The name changes once per second, so two downloads within the same second get the same
        // name.
        return "anywheel_bill_${currentTimestamp()}.pdf"
    }

    fun currentTimestamp(): String {
        // Uses the device's default locale and time zone, since no Locale or TimeZone is given.
        val formatter = SimpleDateFormat("yyyyMMdd_HHmmss")
        return formatter.format(Date())
    }

    override fun observeViewModel() {
        super.observeViewModel()
        getViewModel()?.bills?.observe(this, Observer { billInfo ->
            if (!billInfo.isNullOrEmpty()) {
                bills.clear()
                bills.addAll(billInfo)
                binding?.llContentMBill?.visibility = View.VISIBLE
                binding?.llEmptyMBill?.visibility = View.GONE
                adapter?.updateList(bills)
            } else {
                binding?.llContentMBill?.visibility = View.GONE
                binding?.llEmptyMBill?.visibility = View.VISIBLE
            }
        })
        getViewModel()?.failed?.observe(this, Observer {
            // Only true hides the content; false leaves the views unchanged.
            if (it) {
                binding?.llContentMBill?.visibility = View.GONE
                binding?.llEmptyMBill?.visibility = View.VISIBLE
            }
        })
        getViewModel()?.invoiceDownload?.observe(this, Observer { bean ->
            if (!checkLoginAndRedirect()) {
                return@Observer
            }
            val downloadUrl = bean.url
            if (!downloadUrl.isNullOrEmpty()) {
                // This path always passes an empty invoice code.
                getViewModel()?.downloadInvoicePdf(
                    downloadUrl,
                    buildFileName(),
                    "",
                    getUserToken()!!,
                    hostActivity
                )
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Because the dialog is dismissed and cleared here, the next download click builds a fresh
        // dialog with a new callback.
        dialog?.dismissDialog()
        dialog = null
    }
}
