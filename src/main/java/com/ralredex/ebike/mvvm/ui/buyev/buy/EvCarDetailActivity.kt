/*
 * Shows one electric car's detail page. The car id comes from the launch bundle, and a detail
 * request goes through BuyEvVM. The detail LiveData then feeds bindDetail, which fills in the
 * images, labels, prices and Markdown content. The bound EvCarDetailBean is cached in carDetail,
 * and the buttons read its link fields to open pages, so a click before any detail arrives passes
 * empty strings. Booking a test drive takes two steps: the click asks the view model for an order,
 * and the order observer opens that order's link.
 */
package com.ralredex.ebike.mvvm.ui.buyev.buy

import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.clicks.ThrottledClickListener
import app.util.PassManager
import app.util5.AppHelper
import app.util5.ImageLoader
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import com.google.gson.Gson
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.car.EvCarDetailBean
import com.ralredex.ebike.bean.data.car.EvCarTestDriverOrderDetail
import com.ralredex.ebike.bean.data.parms.EvCarParam
import com.ralredex.ebike.databinding.ActivityEvCarDetailBinding
import com.ralredex.ebike.manager.MarkdownControl
import com.ralredex.ebike.mvvm.base.MVVMVbActivity

class EvCarDetailActivity : MVVMVbActivity<BuyEvVM, ActivityEvCarDetailBinding>() {

    /**
     * Stays 0 when the launch intent has no "action_bundle_data" bundle, and both requests then
     * send evCarId 0.
     */
    private var carId: Long = 0

    private var markdownControl: MarkdownControl? = null // Markdown 渲染控制器
    /**
     * Latest bound detail, read by the click handlers and openPhotoList; it is null until the
     * detail LiveData first emits.
     */
    private var carDetail: EvCarDetailBean? = null
    private fun readCarIdFromIntent() {
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            carId = bundle.getLong("ev_car_id")
        }
    }

    override fun initViews() {
    }

    override fun loadData() {
        readCarIdFromIntent()
        requestDetail()
        // Assigning flags replaces every other paint flag with underline alone, so anti-aliasing
        // has to be switched back on afterwards.
        getBinding()?.tvContactUs?.paint?.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
    }

    /**
     * A null detail is still stored in carDetail but leaves every view untouched.
     */
    private fun bindDetail(detail: EvCarDetailBean?) {
        carDetail = detail
        detail?.let {
            bindImages(it.imgList)

            // The promotion label goes in tvPhotoNumIcon and the view is hidden when the label is
            // null or empty; the text is cleared so an earlier binding's label cannot linger.
            val tagText = it.promLabel.orEmpty()
            if (tagText.isEmpty()) {
                getBinding()?.tvPhotoNumIcon?.visibility = View.GONE
                getBinding()?.tvPhotoNumIcon?.text = ""
            } else {
                getBinding()?.tvPhotoNumIcon?.visibility = View.VISIBLE
                getBinding()?.tvPhotoNumIcon?.text = tagText
            }

            val categoryName = it.typeName.orEmpty()
            if (categoryName.isEmpty()) {
                getBinding()?.tvCarBrand?.text = ""
                getBinding()?.tvCarBrand?.visibility = View.GONE
            } else {
                getBinding()?.tvCarBrand?.text = categoryName
                getBinding()?.tvCarBrand?.visibility = View.VISIBLE
            }

            getBinding()?.tvCarModel?.text = it.name.orEmpty()

            val priceText = PriceFormatter.formatWithSymbolAndOptions(it.showPrice, 0, true, true)
            getBinding()?.tvUnitPrice?.text = "${getString(R.string.common_text_from)} $priceText"

            val monthlyText = PriceFormatter.formatWithSymbolAndOptions(it.monthlyFee, 0, true, true)
            val promotionText = getString(R.string.common_text_drivejust)
            // The string resource is used as a format pattern, and the formatted monthly fee fills
            // its placeholder.
            val monthlyLabel = String.format(promotionText, monthlyText)
            getBinding()?.tvMonthFree?.text = monthlyLabel

            // TextUtils.isEmpty treats null and "" alike, so both hide the parameter view.
            // Rendering is skipped while markdownControl is still null.
            if (TextUtils.isEmpty(it.content)) {
                getBinding()?.tvCarParameter?.text = ""
                getBinding()?.tvCarParameter?.visibility = View.GONE
            } else {
                getBinding()?.tvCarParameter?.visibility = View.VISIBLE
                markdownControl?.render(it.content.orEmpty(), getBinding()?.tvCarParameter)
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityEvCarDetailBinding {
        return ActivityEvCarDetailBinding.inflate(inflater)
    }

    override fun createViewModel(): BuyEvVM {
        return ViewModelProvider(this).get(BuyEvVM::class.java)
    }

    /**
     * The request carries the current network state and the user token along with carId; the
     * result arrives later through the detail observer.
     */
    private fun requestDetail() {
        val param = EvCarParam()
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = getUserToken()
        param.evCarId = carId
        getViewModel()?.loadDetail(param)
    }

    /**
     * The result arrives through the testDriverOrder observer, which opens the order's page.
     */
    private fun requestTestDrive() {
        val param = EvCarParam()
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = getUserToken()
        param.evCarId = carId
        getViewModel()?.loadTestDriverOrder(param)
    }

    private fun bindImages(images: ArrayList<String>?) {
        // With no images, the placeholder drawable is shown and the photo counter is hidden.
        if (images.isNullOrEmpty()) {
            getBinding()?.mainPicture?.setImageResource(R.drawable.anywheel_any_gray_icon_375_250)
            getBinding()?.slPhotoNum?.visibility = View.GONE
            getBinding()?.tvPhotoNum?.text = ""
            return
        }

        // The list is non-empty here, so this is the first image; orEmpty covers a null entry.
        val mainImage = images.getOrNull(0).orEmpty()
        ImageLoader.getInstance().loadImageWithPlaceholder(
            this,
            mainImage,
            getBinding()?.mainPicture,
            R.drawable.anywheel_any_gray_icon_375_250
        )

        // The counter appears only for two or more images. With one image it is hidden; with
        // three, "3" is formatted into common_text_photos.
        if (images.size > 1) {
            getBinding()?.slPhotoNum?.visibility = View.VISIBLE
            getBinding()?.tvPhotoNum?.text = String.format(getString(R.string.common_text_photos), images.size.toString())
        } else {
            getBinding()?.slPhotoNum?.visibility = View.GONE
            getBinding()?.tvPhotoNum?.text = ""
        }
    }

    /**
     * Passes the image list as a JSON string under "ev_car_photo_list", which
     * EvCarPhotoListActivity reads back.
     */
    private fun openPhotoList() {
        val images = carDetail?.imgList
        if (images.isNullOrEmpty()) {
            return
        }
        // A serialization failure becomes an empty string, and the next check then cancels the
        // launch.
        val json = try {
            Gson().toJson(images)
        } catch (e: Exception) {
            ""
        }
        if (TextUtils.isEmpty(json)) {
            return
        }
        val bundle = Bundle().apply {
            putString("ev_car_photo_list", json)
        }
        startActivityIfExists(EvCarPhotoListActivity::class.java, bundle)
    }

    /**
     * A null order opens nothing.
     */
    private fun handleTestDriveOrder(order: EvCarTestDriverOrderDetail?) {
        if (order != null) {
            openProtocolPage(order.driveUpdateApi.orEmpty())
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        getViewModel()?.detail?.observe(this, FunctionObserver {
            bindDetail(it)
        })
        // Every emission of message opens the car's test-drive link, whatever the value, so it
        // depends on carDetail having been bound.
        getViewModel()?.message?.observe(this, FunctionObserver {
            openProtocolPage(carDetail?.driveApi.orEmpty())
        })
        getViewModel()?.testDriverOrder?.observe(this, FunctionObserver {
            handleTestDriveOrder(it)
        })
        // Until this runs, markdownControl is null and bindDetail cannot render content.
        markdownControl = MarkdownControl(this)
        lifecycle.addObserver(markdownControl!!) // 1. 注册监听
    }

    override fun onDestroy() {
        super.onDestroy()
        markdownControl?.let {
            lifecycle.removeObserver(it) // 2. 注销监听
            it.clearActivity() // 3. 显式清理当前Activity引用
        }
        // Dropping the reference makes later render calls no-ops.
        markdownControl = null
    }

    override fun initOptionalData() {
        StatusBarUtils.applyColorStatusBar(hostActivity, R.color.col_fcfcfc, true)
    }

    override fun initObservers() {
        getBinding()?.slTestDriver?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The click is logged with the car id before the order request is sent.
                PassManager.logClickBookTestBtn(hostActivity, carId)
                requestTestDrive()
            }
        })

        getBinding()?.slBook?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openProtocolPage(carDetail?.applyApi.orEmpty())
            }
        })

        getBinding()?.flCarContact?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                PassManager.logClickCarContact(hostActivity, carId)
                openProtocolPage(carDetail?.contactApi.orEmpty())
            }
        })

        getBinding()?.tvContactUs?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openProtocolPage(carDetail?.detailApi.orEmpty())
            }
        })

        getBinding()?.slPhotoNum?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                openPhotoList()
            }
        })
    }

    /**
     * Adapts a Kotlin lambda to the LiveData Observer interface, so each observe call above can
     * pass a block.
     */
    private class FunctionObserver<T>(private val function: (T) -> Unit) : Observer<T> {
        override fun onChanged(value: T) {
            function(value)
        }
    }
}
