/*
 * Shows a four-page how-to walkthrough in a banner view and fills the page text from values in
 * AppConfigStore. loadData rebuilds guidePages by inflating each page layout in order, wiring its
 * buttons and then handing the list to bannerGuideContent. On every page, the close frame logs a
 * cancel analytics event and finishes the activity. The next buttons on pages 1 to 3 call
 * showNextPage, and the next button on page 4 finishes the activity. Back presses are consumed, so
 * the user can leave only through these buttons.
 */
package com.ralredex.ebike.protablebattery.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.ViewModelProvider
import analytics.AnalyticsManager
import app.common.CityConfig
import app.config.AppConfigStore
import com.ralredex.ebike.strategy.AppTypeTag
import app.util5.Logger
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.customview.AppButton
import com.ralredex.ebike.customview.AppTextView
import com.ralredex.ebike.databinding.ActivityCdbUseGuideBinding
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity

class CdbUseGuideActivity : MVVMVbActivity<EmptyVM, ActivityCdbUseGuideBinding>() {

    /**
     * Holds the inflated page views in display order, and the banner receives this same list. It
     * is cleared before it is refilled, so calling setupGuidePages again does not duplicate pages.
     */
    @JvmField
    val guidePages = ArrayList<View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
    }

    override fun initViews() { }

    override fun loadData() {
        setupGuidePages()
    }

    /**
     * The callback stays enabled and its body is empty, so each back press is consumed and the
     * activity stays open.
     */
    override fun sxHandlerBackPressedDispatcher() {
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Back presses are swallowed while the guide is shown
                }
            }
        )
    }

    override fun createBinding(inflater: LayoutInflater): ActivityCdbUseGuideBinding =
        ActivityCdbUseGuideBinding.inflate(inflater)

    override fun createViewModel(): EmptyVM =
        ViewModelProvider(this)[EmptyVM::class.java]

    override fun initOptionalData() {
        StatusBarUtils.applyWhiteStatusBar(this)
    }

    override fun initObservers(){
    }

    /**
     * The order of the adds sets the page order. showNextPage relies on the banner's item count,
     * so the last page added is the one whose next button ends the guide.
     */
    private fun setupGuidePages() {
        guidePages.clear()

        // 创建4个引导页面的view
        guidePages.add(createPage1View())
        guidePages.add(createPage2View())
        guidePages.add(createPage3View())
        guidePages.add(createPage4View())

        // If the binding is null, the pages are inflated but never shown.
        getBinding()?.let { binding ->
           binding.bannerGuideContent?.setData(guidePages)
        }
    }

    fun createPage1View(): View {
        val view = View.inflate(this, R.layout.cdb_use_guide_1, null)
        val flClose = view.findViewById<FrameLayout>(R.id.fl_finish)
        val btnNext = view.findViewById<AppButton>(R.id.btn_next)

        flClose.setOnClickListener {
            AnalyticsManager.getInstance().logEvent(hostActivity,"HOWTOUSE_POWERBANK_CANCEL",null)
            this@CdbUseGuideActivity.finish()
        }

        btnNext.setOnClickListener {
            showNextPage()
        }

        return view
    }

    fun createPage2View(): View {
        val view = View.inflate(this, R.layout.cdb_use_guide_2, null)
        val flClose = view.findViewById<FrameLayout>(R.id.fl_finish)
        val btnNext = view.findViewById<AppButton>(R.id.btn_next)
        val tvTitle = view.findViewById<AppTextView>(R.id.tv_msg)
        val ivPicDes = view.findViewById<ImageView>(R.id.iv_pic_des)
        // The region type is compared with the Thailand tag's parintId. A match shows the
        // Thailand-specific image, and every other region gets the default image.
        if(CityConfig.getInstance().getRegionType() == AppTypeTag.Thailand.parintId){
            ivPicDes.setImageResource(R.drawable.cdb_use_guide_2_pic_th)
        }else{
            ivPicDes.setImageResource(R.drawable.cdb_use_guide_2_pic)
        }

        // The deposit amount is formatted by PriceFormatter first, and the result fills the single
        // placeholder in the localized string.
        tvTitle.text =
            this@CdbUseGuideActivity.getString(R.string.common_text_depositrequired).format(
                PriceFormatter.formatAmount(
                    AppConfigStore.getInstance().cdbDeposit
                )
            )

        flClose.setOnClickListener {
            AnalyticsManager.getInstance().logEvent(hostActivity,"HOWTOUSE_POWERBANK_CANCEL",null)
            this@CdbUseGuideActivity.finish()
        }

        btnNext.setOnClickListener {
            showNextPage()
        }

        return view
    }

    fun createPage3View(): View {
        val view = View.inflate(this, R.layout.cdb_use_guide_3, null)
        val flClose = view.findViewById<FrameLayout>(R.id.fl_finish)
        val btnNext = view.findViewById<AppButton>(R.id.btn_next)
        val tvTitle = view.findViewById<AppTextView>(R.id.tv_msg)

        // A null price or max price is replaced by "-", so the text never shows "null". Both
        // values are passed as they are, without PriceFormatter.
        tvTitle.text = this@CdbUseGuideActivity.getString(R.string.common_text_ratetip).format(
            AppConfigStore.getInstance().cdbPrice ?: "-",
            AppConfigStore.getInstance().cdbMaxPrice ?: "-"
        )

        flClose.setOnClickListener {
            AnalyticsManager.getInstance().logEvent(hostActivity,"HOWTOUSE_POWERBANK_CANCEL",null)
            this@CdbUseGuideActivity.finish()
        }

        // This is the only next button that logs an analytics event before it advances.
        btnNext.setOnClickListener {
            AnalyticsManager.getInstance().logEvent(hostActivity,"HOWTOUSE_POWERBANK_RETURNSTARTRENT",null)
           showNextPage()
        }

        return view
    }
    fun createPage4View(): View {
        val view = View.inflate(this, R.layout.cdb_use_guide_4, null)
        val flClose = view.findViewById<FrameLayout>(R.id.fl_finish)
        val btnNext = view.findViewById<AppButton>(R.id.btn_next)
        val tvTitle = view.findViewById<AppTextView>(R.id.tv_msg)

        // A timeout of zero or less is shown as "-". A positive value such as 30 is inserted as
        // "30".
        val cdbTime = AppConfigStore.getInstance().cdbTimeout
        if (cdbTime<=0){
            tvTitle.text= this@CdbUseGuideActivity.getString(R.string.common_text_powerbankcosideredslot).format("-")
        }else{
            tvTitle.text =
                this@CdbUseGuideActivity.getString(R.string.common_text_powerbankcosideredslot).format(cdbTime.toString())
        }
        flClose.setOnClickListener {
            AnalyticsManager.getInstance().logEvent(hostActivity,"HOWTOUSE_POWERBANK_CANCEL",null)
            this@CdbUseGuideActivity.finish()
        }

        // On the last page, next ends the guide and does not advance.
        btnNext.setOnClickListener {
            this@CdbUseGuideActivity.finish()
        }

        return view
    }


    /**
     * The page moves forward by one, with smooth scrolling, only when a later item exists. For
     * example, with 4 items, position 2 moves to 3, and position 3 stays where it is. The count
     * and the position are logged before the check.
     */
    private fun showNextPage() {
        getBinding()?.let { binding ->
            val currentItem = binding.bannerGuideContent.currentItem
            val countItem: Int = binding.bannerGuideContent.itemCount
            Logger.logTagged("request_guide", "条目总数：$countItem")
            Logger.logTagged("request_guide", "当前条目：$currentItem")

            if (currentItem + 1 < countItem) {
                val nextPosition = currentItem + 1
                binding.bannerGuideContent.viewPager.setCurrentItem(nextPosition, true)
            }
        }
    }
}
