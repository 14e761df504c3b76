/*
 * Shows the bill detail for one transaction and lets the user copy its trade number or save the
 * detail panel as a JPEG in the gallery. loadData reads the trade number from the intent bundle
 * and then asks FundVM for the detail. bindBillDetail renders the observed result. Saving first
 * asks for storage permission, then hides the title's right item and the copy icon. It captures
 * picLayout on the main thread, writes the image on the IO scheduler and restores both views on
 * the main thread, whether the write succeeds or fails.
 */
package com.ralredex.ebike.mvvm.ui.fund

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import io.reactivex.functions.Function
import app.callback2.PermissionResultListener
import app.net.AutoDisposeHelper
import app.scheduler.MainScheduler
import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.DateUtils
import app.util5.PriceFormatter
import app.util5.StatusBarHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.TransactionDetailBean
import com.ralredex.ebike.databinding.ActivityTransactionDetailsBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import schedulers.IoScheduler
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date

class TransactionDetailsActivity : MVVMVbActivity<FundVM, ActivityTransactionDetailsBinding>() {

    /**
     * Stays empty until readIntentExtras sets it; while it is empty, the request, copy and save
     * actions all return without doing anything.
     */
    private var tradeNo = ""
    private var orderNo = ""

    override fun createBinding(layoutInflater: LayoutInflater): ActivityTransactionDetailsBinding {
        return ActivityTransactionDetailsBinding.inflate(layoutInflater)
    }

    override fun createViewModel(): FundVM {
        return ViewModelProvider(this).get(FundVM::class.java)
    }

    override fun initViews() {}

    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(hostActivity, it.root, it.titleTransDetailLayout, R.color.col_FFFFFF, true)
        }
    }

    override fun loadData() {
        // Order matters: requestTransactionDetail reads tradeNo, and only readIntentExtras sets
        // it.
        readIntentExtras()
        requestTransactionDetail()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The non-null assertion below relies on FundVM setting the value only from non-null data.
        viewModel?.transactionDetail?.observe(this) { bean ->
            bindBillDetail(bean!!)
        }

    }

    override fun initObservers() {
        // Saving goes through the permission request first; the screenshot is taken only when
        // every requested permission is granted.
        binding?.saveLayout?.setOnClickListener(object : app.clicks.ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                requestStoragePermission()
            }

        })
        binding?.copyIcon?.setOnClickListener(object : app.clicks.ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                copyTradeNo()
            }

        })
        binding?.tradeNoText?.setOnClickListener(object : app.clicks.ThrottledClickListener(1000) {
            override fun onThrottledClick() {
                copyTradeNo()
            }

        })
    }

    private fun buildImageFileName():String{
        // The timestamp follows the trade number with no separator, so trade number "A1" gives
        // "A1" plus the current yyyyMMdd_HHmmss value plus ".jpg".
        return "$tradeNo${getCurrentTimestamp()}.jpg"
    }

    private fun getCurrentTimestamp(): String {
        // No locale or time zone is passed, so the device defaults apply.
        val format = SimpleDateFormat("yyyyMMdd_HHmmss")
        val date = Date()

        return format.format(date)
    }

    private fun requestStoragePermission(){
        requestDownFile(
            object : PermissionResultListener {
                override fun onPermissionResult(
                    allGranted: Boolean,
                    grantedList: List<String>?,
                    deniedList: List<String>?
                ) {
                    // When any permission is denied the flow ends here, with no message and
                    // nothing saved.
                    if (allGranted) {
                        saveScreenshot()
                    }

                }
            })
    }

    private fun saveScreenshot() {
        if (!TextUtils.isEmpty(tradeNo)){
            showToast3("")
            binding?.let {
                // 存储的开始，先隐藏不需要出现的
                it.title.setRightVisibility(View.INVISIBLE)
                it.copyIcon.visibility = View.GONE
                // Capture runs here on the main thread and the save runs on the IO scheduler; the
                // subscriber runs on the main scheduler, where the views are updated.
                val bitmap = captureViewBitmap(it.picLayout)
                // picLayout only starts the chain; the map ignores it and saves the bitmap
                // captured above.
                Observable.just(it.picLayout)
                    .map(Function<LinearLayout, Boolean> {
                        AppHelper.saveBitmapToGallery(bitmap, buildImageFileName(), "image/jpeg", this@TransactionDetailsActivity.hostActivity)
                    })
                    .subscribeOn(IoScheduler.io())
                    .observeOn(MainScheduler.mainScheduler)
                    .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(this@TransactionDetailsActivity))
                    .subscribe({ saved ->
                        // 更新ui
                        hideProgress()
                        // A false result hides the progress and restores the views without showing
                        // a message.
                        if (saved) showToast(getString(R.string.common_text_savesucess))

                        // 存储的完成后，还原视图
                        it.title.setRightVisibility(View.VISIBLE)
                        it.copyIcon.visibility = View.VISIBLE
                    }, { _ ->
                        hideProgress()
                        // An error during the save takes this path, which restores the hidden
                        // views just as the success path does.
                        it.title.setRightVisibility(View.VISIBLE)
                        it.copyIcon.visibility = View.VISIBLE
                    })
            }


        }
    }

    private fun captureViewBitmap(v : View) : Bitmap?{
        val width: Int = v.width
        val height: Int = v.height
        // A view that has not been laid out yet has zero size, and createBitmap rejects
        // non-positive dimensions, so null is returned instead.
        if (width <= 0 || height <= 0) return null

        // 创建一个 Bitmap
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // 在 Canvas 上绘制视图的内容
        val canvas = Canvas(bitmap)
        // The background is filled first so that transparent areas of the view show this color in
        // the saved image.
        canvas.drawColor(ContextCompat.getColor(this, R.color.col_f5f5f5))

        // 手动设置 v 的 left 为 0
        v.layout(0, v.top, width, v.top + height)
        v.draw(canvas)
        return bitmap
    }


    private fun readIntentExtras(){
        intent?.let {
            // The trade number is expected under "trade_no" inside the "action_bundle_data"
            // bundle; a missing bundle or key leaves tradeNo empty.
            val bundle = it.getBundleExtra("action_bundle_data")
            bundle?.let {
                tradeNo = it.getString("trade_no", "")
            }
        }
    }

    fun requestTransactionDetail(){
        // Stops when checkLoginAndRedirect returns false; userToken is force-unwrapped below only
        // after this check passes.
        if (!checkLoginAndRedirect()){
            return
        }

        if (TextUtils.isEmpty(tradeNo)){
            return
        }

        viewModel?.loadTransactionDetail(userToken!!, tradeNo)
    }

    fun bindBillDetail(billDetail: TransactionDetailBean){
        binding?.tradeNoText?.text = billDetail.tradeNo
        binding?.payAmountText?.text = PriceFormatter.formatMoneyDefault(billDetail.originalAmount)
        binding?.payTypeText?.text = billDetail.fromText ?: "--"
        binding?.payMethodText?.text = billDetail.source ?: "--"

        // A payment time of zero or less is treated as unset and shown as "-".
        if (billDetail.paymentTime > 0){
            binding?.payTimeText?.text = DateUtils.formatDateTimeSlash(billDetail.paymentTime)
        }
        else {
            binding?.payTimeText?.text = "-"
        }

        binding?.payAmount2Text?.text = PriceFormatter.formatMoneyDefault(billDetail.originalAmount)

        // The fee and VAT breakdown appears only when all four values are positive; if any of them
        // is zero, the breakdown is hidden and the other label is used.
        if (billDetail.vatAmount > 0 && billDetail.vat > 0 && billDetail.fee > 0 && billDetail.feeAmount > 0){
            binding?.desFeeValText?.text = getString(R.string.common_text_transfee)
            binding?.totalFeeVatLayout?.visibility = View.VISIBLE
            binding?.feeText?.text = String.format("Omise fee %s", NumberUtils.formatTrimmed(billDetail.fee)) + "%"
            binding?.feeAmountText?.text = PriceFormatter.formatMoneyPrecision(billDetail.feeAmount, 3)

            binding?.vatText?.text = String.format("VAT %s", NumberUtils.formatTrimmed(billDetail.vat)) + "%"
            binding?.vatAmountText?.text = PriceFormatter.formatMoneyPrecision(billDetail.vatAmount, 3)
        }
        else {
            binding?.desFeeValText?.text = getString(R.string.common_text_fe)
            binding?.totalFeeVatLayout?.visibility = View.GONE
        }

        // Total fee and net amount are set in both branches, at three decimal places, even when
        // the breakdown is hidden.
        binding?.totalFeeVatText?.text = PriceFormatter.formatMoneyPrecision(billDetail.feeAmountSum, 3)
        binding?.netAmountText?.text = PriceFormatter.formatMoneyPrecision(billDetail.amount, 3)

        // The refund row is shown only for a positive refund amount.
        if (billDetail.refundAmount > 0){
            binding?.refundLayout?.visibility = View.VISIBLE
            binding?.refundAmountText?.text = PriceFormatter.formatMoneyDefault(billDetail.refundAmount)
        }
        else {
            binding?.refundLayout?.visibility = View.GONE
        }
    }

    private fun copyTradeNo() {
        // Copies the trade number read from the intent, not the text shown in tradeNoText.
        if (TextUtils.isEmpty(tradeNo)){
            return
        }

        AppHelper.copyToClipboard(tradeNo, hostActivity)
        showToast(getString(R.string.common_text_copysuccess))

    }
}
