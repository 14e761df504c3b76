/*
 * Shows the bill for one finished trip and can save the bill screen to the gallery as a JPEG.
 * loadData reads tripId from the launch intent and then asks RideBillVM.loadBill for the detail.
 * observeViewModel passes each trip it receives to bindTripDetail, which fills the time, amount,
 * vehicle and discount sections. The title's right button asks for storage permission; on a full
 * grant, saveBill draws rootContainer to a bitmap and writes it on the IO scheduler. tripId is the
 * shared state: it must be read before the request, and it also guards saving and names the file.
 */
package com.ralredex.ebike.mvvm.ui.trip.history

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.callback2.PermissionResultListener
import app.clicks.ThrottledClickListener
import app.device.DeviceTypeChecks
import app.net.AutoDisposeHelper
import app.scheduler.MainScheduler
import schedulers.IoScheduler
import app.util.NumberUtils
import app.util4.DateTimeUtils
import app.util5.AppHelper
import app.util5.DateUtils
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.SpecifiedTripInfo
import com.ralredex.ebike.bean.data.TripPassDiscountBean
import com.ralredex.ebike.bean.data.TripPassDiscountWrapBean
import com.ralredex.ebike.bean.data.parms.EndTripDetailParam
import com.ralredex.ebike.databinding.ActivityRideBillBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter
import io.reactivex.Observable
import java.text.SimpleDateFormat
import java.util.Date

class RideBillActivity : MVVMVbActivity<RideBillVM, ActivityRideBillBinding>() {

    /**
     * Stays 0 when the intent carries no id; saveBill then does nothing and the request is sent
     * with "0".
     */
    @JvmField
    var tripId: Long = 0L

    override fun initViews() {

    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    /**
     * The order matters: requestTripDetail sends tripId, so the id must be read from the intent
     * first.
     */
    override fun loadData() {
        readTripIdFromIntent()
        requestTripDetail()
    }

    override fun initObservers() {
        // The throttled listener prevents repeated taps from starting several permission requests
        // and saves at once.
        binding?.title?.setRightOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                requestStoragePermission()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // The observer treats the value as non-null, and each emitted trip rebinds every section
        // of the bill.
        viewModel?.getTripInfo()?.observe(this, Observer {
            bindTripDetail(it!!)
        })
    }

    override fun createBinding(inflater: LayoutInflater): ActivityRideBillBinding {
        return ActivityRideBillBinding.inflate(inflater)
    }

    override fun createViewModel(): RideBillVM {
        return ViewModelProvider(this).get(RideBillVM::class.java)
    }

    private fun requestStoragePermission() {
        requestDownFile(object : PermissionResultListener {
            override fun onPermissionResult(
                allGranted: Boolean,
                grantedList: List<String>?,
                deniedList: List<String>?
            ) {
                // A partial grant is ignored, so no save and no message follow.
                if (allGranted) {
                    saveBill()
                }
            }

        })
    }

    private fun saveBill() {
        // Only a positive id is saved, because the id is also the start of the file name.
        if (tripId > 0) {
            showToast3("")
            binding?.let { mBinding ->
                mBinding.title.setLeftVisibility(View.INVISIBLE)
                mBinding.title.setRightVisibility(View.INVISIBLE)

                // The left and right title buttons are hidden before capture so they are not drawn
                // into the saved image. They are shown again when the save succeeds or fails.
                val shareBitmap = drawViewToBitmap(mBinding.rootContainer)
                // The bitmap is drawn on the main thread before the chain starts, and only the
                // gallery write runs on IO. The emitted view is only a carrier and is not used in
                // map. Results come back on the main thread, and the subscription is disposed in
                // onDestroy.
                Observable
                    .just(mBinding.rootContainer)
                    .map { linearLayout ->
                        AppHelper.saveBitmapToGallery(
                            shareBitmap,
                            getShareImageName(),
                            "image/jpeg",
                            hostActivity
                        )
                    }
                    .subscribeOn(IoScheduler.ioScheduler())
                    .observeOn(MainScheduler.getMainScheduler())
                    .`as`(AutoDisposeHelper.bindLifecycleOnDestroy(this))
                    .subscribe({ saved ->
                        hideProgress()
                        // Success shows a toast only when the write reports true, but the title
                        // buttons are shown again in either case.
                        if (saved) showToast(getString(R.string.common_text_savesucess))
                        mBinding.title.setLeftVisibility(View.VISIBLE)
                        mBinding.title.setRightVisibility(View.VISIBLE)
                    }, {
                        // On error, no message is shown, but the progress indicator is hidden and
                        // the buttons are restored so the screen is not left without them.
                        hideProgress()
                        mBinding.title.setLeftVisibility(View.VISIBLE)
                        mBinding.title.setRightVisibility(View.VISIBLE)
                    })
            }
        }
    }

    private fun getShareImageName(): String {
        // The id and the stamp are joined with no separator. For example, trip 42 gives "42", then
        // the yyyyMMdd_HHmmss stamp, then ".jpg".
        return "$tripId${getTimestamp()}.jpg"
    }

    private fun getTimestamp(): String {
        // The stamp has one-second resolution, so two saves in the same second produce the same
        // name.
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss")
        return dateFormat.format(Date())
    }

    /**
     * A missing tno or price shows as an empty text rather than "null".
     */
    private fun bindTripDetail(bean: SpecifiedTripInfo) {
        binding?.tvTno?.text = bean.tno ?: ""

        bindTimeInfo(bean)

        bindAmountInfo(bean)

        bindVehicleType(bean)

        bindDiscountInfo(bean)

        binding?.tvFeeRule?.text = bean.price ?: ""
    }

    fun bindTimeInfo(bean: SpecifiedTripInfo) {
        val startTime = bean.startTime
        val endTime = bean.endTime
        val startDay = DateTimeUtils.formatMediumDate(Date(startTime), this)
        binding?.tvTripStartTime?.text = startDay
        val startTimeHms = DateUtils.formatWithLocale(startTime, "h:mm:ss aa", this)
        val endTimeHms = DateUtils.formatWithLocale(endTime, "h:mm:ss aa", this)
        // When this returns a value above 0, the span is marked. For example, if it returns 1, the
        // result is "11:30:00 PM - 12:10:00 AM (+1)".
        val daysBetween = DateTimeUtils.daysBetween(startTime, endTime)
        if (daysBetween > 0) {
            binding?.tvTripStartTimeSon?.text =
                startTimeHms + " - " + endTimeHms + " (+" + daysBetween + ")"
        } else {
            binding?.tvTripStartTimeSon?.text = startTimeHms + " - " + endTimeHms
        }
        // Despite its name, this holds the end time's date, which is used for the end row.
        val startHMS = DateTimeUtils.formatMediumDate(Date(endTime), this)

        binding?.tvStartTrip?.text = startDay + " " + startTimeHms
        binding?.tvEndTrip?.text = startHMS + " " + endTimeHms
    }

    fun bindAmountInfo(bean: SpecifiedTripInfo) {
        val amount = bean.amount
        val discountAmount = bean.discountAmount
        val punishAmount = bean.punishAmount
        // This is the sum of the discount and the punishment, as computed by NumberUtils.add2.
        val add2 = NumberUtils.add2(discountAmount, punishAmount)

        val discountType = bean.discountType

        // Discount types 2 and 4 show 0 for both the charge and the final amount. Every other type
        // shows discount plus punishment. For example, 1.50 and 0.50 show as the formatted value
        // of 2.00.
        if (discountType == 2 || discountType == 4) {
            binding?.tvCharge?.text = PriceFormatter.formatMoneyDefault(0.toDouble())
            binding?.tvFinalAmount?.text = PriceFormatter.formatMoneyDefault(0.toDouble())
        } else {
            val formatMoneyDefault = PriceFormatter.formatMoneyDefault(add2)
            binding?.tvCharge?.text = formatMoneyDefault
            binding?.tvFinalAmount?.text = formatMoneyDefault
        }
        // The original amount shown is the trip amount plus the punishment, and it does not depend
        // on the discount type.
        val totalAmount = NumberUtils.add2(amount, punishAmount)
        binding?.tvOriginAmount?.text = PriceFormatter.formatMoneyDefault(totalAmount)
    }

    private fun readTripIdFromIntent() {
        intent?.let {
            // A missing bundle or key leaves tripId at 0.
            it.getBundleExtra("action_bundle_data")?.let { bundle ->
                tripId = bundle.getLong("history_trip_id", 0L)
            }
        }
    }

    private fun drawViewToBitmap(v: View): Bitmap? {
        val width = v.width
        val height = v.height

        // A view that has not been laid out has zero size, and createBitmap would reject it, so
        // null is returned instead.
        if (width <= 0 || height <= 0) {
            return null
        }

        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The background is filled first, so that areas the view leaves transparent get a solid
        // colour in the JPEG.
        canvas.drawColor(ContextCompat.getColor(this, R.color.col_f5f5f5))
        // The view is laid out again at x 0 with its current top and size before it is drawn onto
        // the canvas.
        v.layout(0, v.top, width, v.top + height)
        v.draw(canvas)
        return bitmap
    }

    fun requestTripDetail() {
        val param = EndTripDetailParam()
        param.tripId = tripId.toString()
        param.loginToken = userToken
        // The network state is checked at call time and passed along for the view model to decide
        // on.
        param.netValid = AppHelper.isNetworkAvailable(this)
        viewModel?.loadBill(param)
    }

    fun bindVehicleType(bean: SpecifiedTripInfo) {

        val devGroup = bean.deviceGroup
        val devProp = bean.deviceProp
        val hubLock = bean.hubLock

        // Group 1 is a moped or an e-scooter, and group 4 is always an e-bike. Group 2 uses the
        // prop and then hubLock. Any other group falls back to city bike.
        if (DeviceTypeChecks.isGroup1(devGroup)) {
            if (DeviceTypeChecks.isGroup1Type11(devGroup, bean.type)) {
                binding?.tvDeviceName?.setText(R.string.common_text_moped)
            } else {
                binding?.tvDeviceName?.setText(R.string.common_text_escooter)
            }
        } else if (DeviceTypeChecks.isGroup2(devGroup)) {
            if (DeviceTypeChecks.isGroup2Prop1(devGroup, devProp)) {
                binding?.tvDeviceName?.setText(R.string.common_text_family)
            } else if (DeviceTypeChecks.isGroup2Prop2(devGroup, devProp)) {
                binding?.tvDeviceName?.setText(R.string.common_text_gearbike)
            } else {
                // hubLock is checked only for group 2 devices that match neither prop check.
                if (hubLock) {
                    binding?.tvDeviceName?.setText(R.string.common_text_hublock)
                } else {
                    binding?.tvDeviceName?.setText(R.string.common_text_citybike)
                }
            }
        } else if (DeviceTypeChecks.isGroup4(devGroup)) {
            binding?.tvDeviceName?.setText(R.string.common_text_ebike)
        } else {
            binding?.tvDeviceName?.setText(R.string.common_text_citybike)
        }
    }

    fun bindDiscountInfo(bean: SpecifiedTripInfo) {
        val discountType = bean.discountType
        if (10 == discountType || 11 == discountType) {//通票
            val tripPassDiscountWrapBean = buildPassDiscount(bean.tripPassInfoList)
            // TextUtils.isEmpty also treats null as empty, so the empty wrap bean from
            // buildPassDiscount hides both pass rows.
            if (TextUtils.isEmpty(tripPassDiscountWrapBean.wrapPassName)) {
                binding?.llPass?.visibility = View.GONE
                binding?.tvPassName?.setText("")
            } else {
                binding?.llPass?.visibility = View.VISIBLE
                binding?.tvPassName?.setText(tripPassDiscountWrapBean.wrapPassName)
            }
            if (TextUtils.isEmpty(tripPassDiscountWrapBean.wrapPassFreeTimeMsg)) {
                binding?.llPassSpecial?.visibility = View.GONE
                binding?.tvPassFree?.setText("")
            } else {
                binding?.llPassSpecial?.visibility = View.VISIBLE
                binding?.tvPassFree?.setText(tripPassDiscountWrapBean.wrapPassFreeTimeMsg)
            }
        } else {
            binding?.llPass?.visibility = View.GONE
            binding?.llPassSpecial?.visibility = View.GONE
        }
        // Type 11 shows both the pass rows and the coupon row. Type 1 shows only the coupon row.
        if (1 == discountType || 11 == discountType) {
            binding?.llCoupon?.visibility = View.VISIBLE
            binding?.tvCouponDis?.setText(
                java.lang.String.format(getString(R.string.common_text_discoun),
                    PriceFormatter.formatMoneyDefault(bean.couponAmount))
            )
        } else {
            binding?.llCoupon?.visibility = View.GONE
        }
    }

    /**
     * Joins the readable names and the non-zero free times of all passes with "+". For example,
     * passes A with 30 and B with 0 give the name "A+B", and only A's duration is shown. A null or
     * empty list returns a new, unfilled wrap bean.
     */
    fun buildPassDiscount(list: List<TripPassDiscountBean>?): TripPassDiscountWrapBean {
        if (!list.isNullOrEmpty()) {
            val bean = TripPassDiscountWrapBean()
            val sbPassName = StringBuilder()
            val sbFreeTime = StringBuilder()
            for (index in list.indices) {
                val discountBean = list[index]
                val passTypeName = PassPageUtils.getPassTypeName(
                    hostActivity,
                    discountBean.passType
                )
                // Passes whose type has no name are skipped, so no empty part is left between the
                // "+" signs.
                if (!TextUtils.isEmpty(passTypeName)) {
                    sbPassName.append(passTypeName).append("+")
                }
                val freeTime = discountBean.freeTime
                // A free time of zero or less adds nothing to the free-time message.
                if (freeTime > 0) {
                    val formatFreeTime = PassFormatter.formatDuration(hostActivity, freeTime)
                    if (!TextUtils.isEmpty(formatFreeTime)) {
                        sbFreeTime.append(formatFreeTime).append("+")
                    }
                }
            }
            val passName = sbPassName.toString()
            if (TextUtils.isEmpty(passName)) {
                bean.wrapPassName = ""
            } else {
                // Each part adds a trailing "+", so the last one is removed here. For example,
                // "A+B+" becomes "A+B".
                bean.wrapPassName = passName.removeSuffix("+")
            }
            val freeTime = sbFreeTime.toString()
            if (TextUtils.isEmpty(freeTime)) {
                bean.wrapPassFreeTimeMsg = ""
            } else {
                bean.wrapPassFreeTimeMsg = freeTime.removeSuffix("+")
            }
            return bean
        }
        return TripPassDiscountWrapBean()
    }

}
