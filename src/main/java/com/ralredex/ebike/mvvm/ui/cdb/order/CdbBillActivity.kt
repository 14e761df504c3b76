/*
 * Shows the bill for a finished cdb order and can save it as an image. The order id comes from the
 * intent bundle, and CdbBillVM loads the order detail for it. Each value of the model's orderInfo
 * LiveData goes through separate binders for times, amounts, fee rule and pass or free-time tips.
 * The title's right button asks for write-storage permission first. It then draws containerLayout
 * to a bitmap on the main thread and writes it to the gallery on the IO scheduler. The title
 * buttons are hidden while the bitmap is drawn.
 */
package com.ralredex.ebike.mvvm.ui.cdb.order

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.parms.CdbOrderDetailParam
import com.ralredex.ebike.databinding.ActivityCdbBillBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import com.ralredex.lib_base.bean.cdb.CdbOrderPassInfo
import com.ralredex.lib_base.bean.cdb.CdbOverOrderInfo
import com.ralredex.lib_base.bean.cdb.CdbPassDiscountWrapBean
import app.util4.DateTimeUtils
import app.net.AutoDisposeHelper
import io.reactivex.functions.Function
import io.reactivex.Observable
import schedulers.IoScheduler
import java.text.SimpleDateFormat
import java.util.Date
import app.scheduler.MainScheduler
import app.callback2.PermissionResultListener
import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.DateUtils
import app.util5.PriceFormatter
import app.util5.StatusBarUtils

class CdbBillActivity : MVVMVbActivity<CdbBillVM, ActivityCdbBillBinding>() {

    /**
     * Stays "" when the bundle or key is missing. In that case the order text shows "-", and both
     * copy and save return without doing anything.
     */
    private var orderId = ""

    override fun createBinding(inflater: LayoutInflater): ActivityCdbBillBinding {
        return ActivityCdbBillBinding.inflate(inflater)
    }

    override fun createViewModel(): CdbBillVM {
        return ViewModelProvider(this)[CdbBillVM::class.java]
    }

    override fun initViews() {

    }

    /**
     * readIntentData must run first, because requestBillDetail and bindOrderId both read orderId.
     */
    override fun loadData() {
        readIntentData()
        requestBillDetail()
        bindOrderId()
    }

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(hostActivity)
    }

    override fun initObservers() {
        binding?.copyLayout?.setOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                copyOrderId()
            }
        })
        binding?.titleView?.setRightOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                requestPermissionAndSave()
            }
        })
        binding?.titleView?.setLeftOnClickListener(object : ThrottledClickListener(){
            override fun onThrottledClick() {
                finish()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // onOrderInfoChanged gets every emission. A null value leaves the views unchanged.
        viewModel?.orderInfo?.observe(this) {
            this.onOrderInfoChanged(it)
        }
    }

    private fun readIntentData(){
        intent?.getBundleExtra("action_bundle_data")?.let {
            this.orderId = it.getString("history_cdb_orderid","")
        }
    }

    private fun bindOrderId(){
        if (TextUtils.isEmpty(orderId)){
            binding?.orderText?.text = "-"
            return
        }

        binding?.orderText?.text = orderId
    }

    private fun requestBillDetail(){
        val param = CdbOrderDetailParam()
        param.orderId = orderId
        param.loginToken = getUserToken()
        // Network availability is checked once, when the request is built, and goes along in the
        // param.
        val netValid = AppHelper.isNetworkAvailable(hostActivity)
        param.netValid = netValid

        viewModel?.loadOrderDetail(param)
    }

    private fun onOrderInfoChanged(overOrderInfo: CdbOverOrderInfo?){
        overOrderInfo?.apply {
            this@CdbBillActivity.bindTimeInfo(this)
            this@CdbBillActivity.bindAmounts(this)
            this@CdbBillActivity.bindPrice(this)
            this@CdbBillActivity.bindPassInfo(this.orderFreeTime,this.orderPassInfoList)
        }
    }

    private fun bindTimeInfo(bean : CdbOverOrderInfo){
        val startTime = bean.startTime
        val endTime = bean.endTime

        // startTime and endTime are epoch milliseconds, as Date(long) expects. The same values
        // feed the clock strings below.
        val startDate = DateTimeUtils.formatMediumDate(Date(startTime),this)
        binding?.tripStartTimeText?.text = startDate

        val startTimeStr = DateUtils.formatWithLocale(startTime,"h:mm:ss aa",this)
        val endTimeStr = DateUtils.formatWithLocale(endTime,"h:mm:ss aa",this)
        // A positive day count adds a suffix to the time range. For example, daysBetween returning
        // 1 gives "start - end (+1)". Otherwise only the two times are shown.
        val days = DateTimeUtils.daysBetween(startTime, endTime)
        if(days > 0){
            binding?.tripStartTimeSonText?.text = "$startTimeStr - $endTimeStr (+$days)"
        }else{
            binding?.tripStartTimeSonText?.text = "$startTimeStr - $endTimeStr"
        }

        val endDate = DateTimeUtils.formatMediumDate(Date(endTime),this)
        binding?.startTripText?.text = "$startDate $startTimeStr"
        binding?.endTripText?.text = "$endDate $endTimeStr"
    }

    private fun bindAmounts(bean : CdbOverOrderInfo){
        val amount = bean.amount
        val discountAmount = bean.discountAmount
        val penalAmount = bean.punishAmount
        // The charged and final amounts are both discountAmount plus punishAmount. The original
        // amount is amount plus punishAmount. For example, amount 5, discount 4 and punish 1 show
        // 5 charged and 6 original.
        val totalFee = NumberUtils.add2(discountAmount, penalAmount)

        binding?.chargeText?.text = PriceFormatter.formatMoney(totalFee)
        binding?.finalAmountText?.text = PriceFormatter.formatMoney(totalFee)

        val totalAmount = NumberUtils.add2(amount,penalAmount)
        binding?.originAmountText?.text = PriceFormatter.formatMoney(totalAmount)
    }

    private fun bindPrice(bean: CdbOverOrderInfo){
        binding?.feeRuleText?.text = bean.price ?: ""
    }

    /**
     * The pass row is hidden when no pass yields a name. The free-time tip joins the order's own
     * free time with the passes' free-time text.
     */
    private fun bindPassInfo(orderFreeTime : Int,passList: List<CdbOrderPassInfo>?){
        val passDiscountWrapBean = buildPassDiscount(passList)
        val passDesc = passDiscountWrapBean.wrapPassName ?: ""
        val passTipsDesc = passDiscountWrapBean.wrapPassFreeTimeMsg ?: ""

        if (TextUtils.isEmpty(passDesc)){
            binding?.passLayout?.visibility = View.GONE
            binding?.passNameText?.text = ""
        }else{
            binding?.passLayout?.visibility = View.VISIBLE
            binding?.passNameText?.text = passDesc
        }

        // orderFreeTime is passed straight through, unlike pass free time, which is converted from
        // hours first.
        val free = FreeTimeFormatter.formatFreeTime(
            getString(R.string.common_text_firstfree),
            getString(R.string.common_text_firsfreehrs),
            getString(R.string.common_text_firsfreehrsm),
            orderFreeTime)

        // "+" goes between the two parts only when both are non-empty. Otherwise plain
        // concatenation gives whichever part exists, or "". For example, "A" and "B" give "A+B".
        val freeTipStr = if (!TextUtils.isEmpty(passTipsDesc)
            && !TextUtils.isEmpty(free)){
            free + "+" + passTipsDesc
        }else{
            free + passTipsDesc
        }
        // The tip row is hidden when neither the order nor any pass gives free time.
        if (TextUtils.isEmpty(freeTipStr)){
            binding?.freeTipLayout?.visibility = View.GONE
        }else{
            binding?.freeTipLayout?.visibility = View.VISIBLE
            binding?.freeTipText?.text = freeTipStr
        }
    }

    /**
     * A null or empty list returns a default bean, and its fields are read through ?: "" by the
     * caller. Otherwise pass names and free-time texts are each joined with "+". For example,
     * passes named X and Y give "X+Y".
     */
    private fun buildPassDiscount(orderPassInfoList : List<CdbOrderPassInfo>?): CdbPassDiscountWrapBean {
        if (orderPassInfoList == null || orderPassInfoList.isEmpty()){
            return CdbPassDiscountWrapBean()
        }

        val freeTipBean = CdbPassDiscountWrapBean()
        val passNameStr = StringBuilder()
        val freeTimeStr = StringBuilder()

        for (i in orderPassInfoList.indices) {
            val orderItem = orderPassInfoList[i]

            val nameStr = PassPageUtils.getPassTypeName(hostActivity, orderItem.passType)
            // Passes with an empty name are skipped, so the join never gets an empty segment.
            if (!TextUtils.isEmpty(nameStr)) {
                passNameStr.append(nameStr).append("+")
            }

            if (orderItem.freeTime > 0) {
                // pass free time is given in hours, the formatter expects minutes
                val freeTime = orderItem.freeTime * 60
                // For example, a pass with 2 hours of free time is formatted as 120.
                val freeTimeStr1 = FreeTimeFormatter.formatFreeTime(
                    getString(R.string.common_text_firstfree),
                    getString(R.string.common_text_firsfreehrs),
                    getString(R.string.common_text_firsfreehrsm),
                    freeTime
                )
                if (!TextUtils.isEmpty(freeTimeStr1)) {
                    freeTimeStr.append(freeTimeStr1).append("+")
                }
            }
        }

        val passNameStrContent = passNameStr.toString()
        if (TextUtils.isEmpty(passNameStrContent)) {
            freeTipBean.wrapPassName = ""
        } else {
            // Each segment is followed by a "+", so removing a single trailing "+" leaves a clean
            // join.
            freeTipBean.wrapPassName = passNameStrContent.removeSuffix("+")
        }

        val freeTimeStrContent = freeTimeStr.toString()
        if (TextUtils.isEmpty(freeTimeStrContent)) {
            freeTipBean.wrapPassFreeTimeMsg = ""
        } else {
            freeTipBean.wrapPassFreeTimeMsg =
                freeTimeStrContent.removeSuffix("+")
        }

        return freeTipBean
    }

    private fun copyOrderId(){
        // Nothing is copied and no toast is shown when there is no order id.
        if (TextUtils.isEmpty(orderId)){
            return
        }

        AppHelper.copyToClipboard(orderId,this)
        showToast(getString(R.string.common_text_copysuccess))
    }

    private fun requestPermissionAndSave(){
        // The image is saved only when every requested permission is granted. A denial does
        // nothing.
        requestWriteStorageAlt(object : PermissionResultListener{
            override fun onPermissionResult(
                allGranted: Boolean,
                grantedList: List<String>?,
                deniedList: List<String>?
            ) {
                if (allGranted)
                    saveBillImage()
            }
        })
    }

    private fun saveBillImage(){
        // With no order id there is nothing to save, and the title buttons stay visible.
        if (TextUtils.isEmpty(orderId))
            return
        showToast3("")
        // hide the title buttons so they are not part of the saved image
        binding?.titleView?.setLeftVisibility(View.INVISIBLE)
        binding?.titleView?.setRightVisibility(View.INVISIBLE)

        binding?.apply {
            // The bitmap is drawn on the main thread and saved on the IO scheduler, and the result
            // is handled on the main thread. The subscription ends when the activity is destroyed.
            val bitmap = drawViewToBitmap(this.containerLayout)
            Observable.just(this.containerLayout)
                .map(object : Function<LinearLayout, Boolean>{
                    override fun apply(t: LinearLayout): Boolean {
                        // The gallery entry is named from the order id plus a timestamp, and saved
                        // as JPEG.
                        return AppHelper.saveBitmapToGallery(bitmap,buildImageFileName(),"image/jpeg",hostActivity)
                    }
                })
                .subscribeOn(IoScheduler.get())
                .observeOn(MainScheduler.getMainScheduler())
                .`as`(AutoDisposeHelper.bindLifecycleOnDestroy<Boolean>(this@CdbBillActivity))
                .subscribe({ saved ->
                    hideProgress()
                    if (saved) showToast(getString(R.string.common_text_savesucess))
                    // The title buttons come back here after the save has finished, or below when it throws.
                    titleView.setLeftVisibility(View.VISIBLE)
                    titleView.setRightVisibility(View.VISIBLE)
                }, {
                    hideProgress()
                    titleView.setLeftVisibility(View.VISIBLE)
                    titleView.setRightVisibility(View.VISIBLE)
                })
        }
    }

    private fun buildImageFileName(): String {
        return orderId + buildTimestamp() + ".jpg"
    }

    /**
     * The timestamp has one-second precision in the default time zone. Two saves within the same
     * second get the same file name.
     */
    private fun buildTimestamp(): String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())

    private fun drawViewToBitmap(v: View): Bitmap? {
        val w = v.width
        val h = v.height
        // A view that has not been measured yet has zero width or height, so no bitmap is made.
        if (w <= 0 || h <= 0) return null
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(bmp)
        // The background color is filled first, so areas that would be transparent take that color
        // in the image.
        c.drawColor(ContextCompat.getColor(this, R.color.col_f5f5f5))
        // The view is laid out at x 0, keeping its own top and its current size, before it draws
        // onto the canvas.
        v.layout(0, v.top, w, v.top + h)
        v.draw(c)
        return bmp
    }
}
