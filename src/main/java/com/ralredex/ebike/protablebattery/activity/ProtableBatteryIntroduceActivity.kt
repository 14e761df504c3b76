/*
 * Shows an introduction screen for the portable battery rental: it fills in price, timeout and
 * rate text from the shared app config, then asks the view model for the user's deposit record and
 * switches the deposit area between a pay prompt, a free-deposit prompt and hidden. loadData runs
 * intent parsing and text setup first and requests the deposit only for a logged-in user; the
 * observed result writes depositStatus, which later decides what a tap on the deposit area does.
 * The backToMap flag from the launching intent decides whether leaving reopens the battery home
 * screen and whether the free-deposit path goes on to scanning. An arrow icon wiggles only while
 * the screen is resumed.
 */
package com.ralredex.ebike.protablebattery.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.ralredex.ebike.R
import com.ralredex.ebike.databinding.ActivityProtableBatteryIntroduceBinding
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.cdb.CdbDepositVM
import com.ralredex.ebike.mvvm.ui.host.sxfragment.home.HomeTopEnterHelper
import com.ralredex.ebike.mvvm.ui.host.ui.main.ScanNavigator
import com.ralredex.ebike.protablebattery.mvp.home.ProtableBatteryHomeActivity
import com.ralredex.lib_base.bean.cdb.CdbDepositInfo

import app.util5.DensityUtils
import app.common.CityConfig
import app.config.AppConfigStore
import com.ralredex.ebike.strategy.AppTypeTag
import app.util5.ClickableTextBuilder
import app.util5.PermissionHelper
import app.util5.PriceFormatter
import app.util5.StatusBarHelper
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.storage2.PrefsStore
import analytics.AnalyticsManager

class ProtableBatteryIntroduceActivity  : MVVMVbActivity<CdbDepositVM, ActivityProtableBatteryIntroduceBinding>() {
    /**
     * Read from the intent bundle key cdb_back_map; stays false when the bundle or key is absent.
     */
    private var backToMap = false
    private var howToUseShow = false
    /**
     * Cached by getTranslationAnimator, so start and stop act on the same animator instance.
     */
    private var translationAnimator: ObjectAnimator? = null

    /**
     * -1 until deposit info arrives, and set back to -1 when noDeposit emits true. 1 and 2 hide
     * the deposit area, 4 selects the free-deposit path, and any other value leads to payment.
     */
    private var depositStatus = -1
    /**
     * Overwritten from the deposit info and inserted into the free-deposit description.
     */
    private var noDepositPoint = 150

    override fun createViewModel(): CdbDepositVM {
        return ViewModelProvider(this).get(CdbDepositVM::class.java)
    }

    override fun createBinding(inflater: LayoutInflater): ActivityProtableBatteryIntroduceBinding {
        return ActivityProtableBatteryIntroduceBinding.inflate(inflater)
    }

    override fun initViews() {
        binding?.let {
            it.titleIntro.attachScrollView(it.scrollView)
        }
    }

    override fun initOptionalData() {
        binding?.let {
            StatusBarHelper.applyTopAndBottomBarStyleWithColor(
                hostActivity,
                it.titleCdbIntroLayout,
                it.containerLayout,
                R.color.col_FFFFFF,
                true
            )
        }
    }

    /**
     * bindBatteryInfo fills depositText from config first; applyDepositInfo overwrites it once the
     * request answers. A guest makes no request, so depositStatus stays -1 and a tap goes to
     * payment.
     */
    override fun loadData() {
        parseIntentData()
        initViewState()
        setupIssueContactLink()
        bindBatteryInfo()
        if (isLoginValid()) {
            viewModel?.loadDeposit(getUserToken())
        }
    }

    private fun parseIntentData() {
        val intent: Intent? = intent
        intent?.getBundleExtra("action_bundle_data")?.let { page ->
            backToMap = page.getBoolean("cdb_back_map", false)
            howToUseShow = page.getBoolean("cdb_how_to_use_show", false)
        }
    }

    override fun initObservers() {
        // Clicks pass through a ThrottledClickListener with a 1000 ms window before reaching
        // onPayDepositClick.
        binding?.depositLayout?.setOnClickListener(

            object : ThrottledClickListener(1000L){
                override fun onThrottledClick() {
                    onPayDepositClick()
                }
            }

        )

        binding?.titleIntro?.setLeftOnClickListener { exitToHome() }

        binding?.howToUseLayout?.setOnClickListener {
            AnalyticsManager.getInstance().logEvent(hostActivity,"ALLYOUNEEDTOKNOW_CLICK_HOWTOUSE",null)

            openUseGuide()
        }
    }

    /**
     * Back presses take the same route as the title's left button, so both honor backToMap.
     */
    override fun sxHandlerBackPressedDispatcher() {
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                exitToHome()
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()

        viewModel?.apply {
            depositInfo?.observe(this@ProtableBatteryIntroduceActivity) {
                applyDepositInfo(it!!)
            }

            // Only a true value resets the status; false leaves the last applied status in place.
            noDeposit?.observe(this@ProtableBatteryIntroduceActivity){
                if (it){
                    depositStatus =-1
                }
            }

        }

    }

    /**
     * Example: status 4 logs and starts the free-deposit flow; status -1 or 3 opens
     * OrderPayActivity with pay_type 6, the configured deposit as pay_amount and the configured
     * fee under pay_cdb_free.
     */
    fun onPayDepositClick() {
        when (depositStatus) {
            1, 2 -> updateDepositViews(true)
            4 -> onFreeDepositClick()
            else -> {
                AnalyticsManager.getInstance().logEvent(hostActivity,"ALLYOUNEEDTOKNOW_CLICK_PAY_DEPOSIT",null)
                val bundle = Bundle()
                bundle.putInt("pay_type", 6)
                bundle.putDouble("pay_amount", AppConfigStore.getInstance().cdbDeposit)
                bundle.putDouble("pay_cdb_free",AppConfigStore.getInstance().cdbFee)
                startActivityIfExists(OrderPayActivity::class.java,bundle)
            }
        }
    }

    /**
     * The home screen opens only when backToMap is set, but the activity finishes in every case.
     */
    private fun exitToHome(){
        if (backToMap){
            startActivityIfExists(ProtableBatteryHomeActivity::class.java,null)
        }
        finish()
    }

    /**
     * Clears the stored free-deposit tip flag; scanning follows only when the screen was opened
     * with backToMap.
     */
    fun onFreeDepositClick(){
        AnalyticsManager.getInstance().logEvent(hostActivity,"CREDIT_FREE_DEPOSIT_GOIT",null)

        PrefsStore.getInstance().setCdbFreeDepositTip(hostActivity,false)

        if (backToMap){
            goToMainPage()
        }
    }

    fun goToMainPage(){
        // Without storage permission it calls requestDownFile(null) and opens neither scan screen.
        // With permission, an active super pass opens the buy tip with argument 1, otherwise the
        // battery capture screen.
        if(PermissionHelper.isStorageGranted(this)){
            if (HomeTopEnterHelper.isSuperPassActive(this)){
                ScanNavigator.openSuperPassBuyTip(this ,1)
            }else{
                ScanNavigator.openCdbCapture(this);
            }
        }else{
            requestDownFile(null)
        }

    }

    private fun onContactUsClick(){
        AnalyticsManager.getInstance().logEvent(hostActivity,"ALLYOUNEEDTOKNOW_CLICK_CONTACT_US",null)

        showShareDialog()
    }

    /**
     * Example: status 4 with noDepositPoint 150 shows the free text and puts "150" into the
     * not-deposit format string. Any status other than 1 or 2 keeps the area visible.
     */
    fun applyDepositInfo(bean: CdbDepositInfo){
        depositStatus = bean.status
        noDepositPoint = bean.noDepositPoint
        when(depositStatus){
            1,2-> updateDepositViews(true)
            else ->updateDepositViews(false)
        }
        if (depositStatus == 4){
            binding?.depositText?.text = getString(R.string.common_text_fre)
            binding?.depositDesText?.text = String.format(getString(R.string.common_text_notdeposit), noDepositPoint.toString())
            binding?.depositPayMsgText?.text = getString(R.string.common_text_getstart)
        }else{
            val deposit = AppConfigStore.getInstance().cdbDeposit
            binding?.depositText?.text = PriceFormatter.formatPrice(deposit)

            // When CityConfig's beginTime equals AnywheelApp's getParintId(), the description gets
            // a clickable link; otherwise it shows the plain tip.
            if (CityConfig.getInstance().beginTime == AppTypeTag.AnywheelApp.getParintId()) {
                binding?.depositDesText?.apply {
                    showContactTips(this)
                }
            }else{
                binding?.depositDesText?.apply {
                    text = getString(R.string.common_text_notpaydeposittips)
                }
            }
            binding?.depositPayMsgText?.text = getString(R.string.common_text_topaydeposit)
        }

    }

    /**
     * The spacer is hidden along with the deposit layout, so no gap is left when the deposit is
     * paid.
     */
    fun updateDepositViews(depositHavePay :Boolean){
        binding?.depositLayout?.visibility = if(depositHavePay) View.GONE else View.VISIBLE
        binding?.spaceView?.visibility = if(depositHavePay) View.GONE else View.VISIBLE
    }

    fun showContactTips(tv: TextView) {
        val normalText: String =
            getString(R.string.common_text_notpaydeposittips)
        val linkText: String = getString(R.string.common_paynowtips)
        // The link text is appended with no separator and styled green, semibold and without
        // underline.
        ClickableTextBuilder.Builder(this, tv)
            .setText(normalText + linkText)
            .setLinkText(linkText)
            .setFirstColor(R.color.col_20D169)
            .setUnderline(false)
            .setFirstTypeface(AppFonts.sfProTextSemibold(this))
            .build()
            .applyOneLink()
    }

    private fun bindBatteryInfo() {
        binding?.depositText?.text = PriceFormatter.formatPrice(AppConfigStore.getInstance().cdbDeposit)
        val price = AppConfigStore.getInstance().cdbPrice
        // Placeholders: an empty price shows "-". A timeout of 0 or below puts "-" into the in-use
        // text, while 30 puts "30". A null max price also becomes "-". unitTime is always
        // formatted as given.
        if (TextUtils.isEmpty(price)) binding?.ruleText?.text = "-" else binding?.ruleText?.text = price
        val timeout = AppConfigStore.getInstance().cdbTimeout
        if (timeout <= 0) binding?.outTimeText?.text = String.format(getString(R.string.common_text_inusetipcontent), "-") else binding?.outTimeText?.text = String.format(getString(R.string.common_text_inusetipcontent), timeout.toString())
        val maxPrice = AppConfigStore.getInstance().cdbMaxPrice
        var maxPriceNew = "-"
        if (maxPrice != null) maxPriceNew = maxPrice
        val unitTime = AppConfigStore.getInstance().cdbUnitTime
        binding?.rateText?.text = String.format(getString(R.string.common_text_hourrateti), unitTime.toString(), maxPriceNew)
    }

    fun setupIssueContactLink() {
        val linkText = getString(R.string.common_text_contactus)
        val fullText =
            getString(R.string.common_text_moreissuepls) + " " + linkText
        val ssb = SpannableStringBuilder(fullText)
        // The span covers the first occurrence of the link text in the combined string.
        val start = fullText.indexOf(linkText)
        val end = start + linkText.length

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                onContactUsClick()
            }

            // Underlined, medium weight and green, unlike the non-underlined link built in
            // showContactTips.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.typeface = AppFonts.sfProTextMedium(this@ProtableBatteryIntroduceActivity)
                ds.color = ContextCompat.getColor(hostActivity, R.color.col_20D169)
                ds.isUnderlineText = true
            }
        }
        ssb.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // A transparent highlight hides the press background; LinkMovementMethod is what lets the
        // span receive clicks.
        binding?.contactText?.highlightColor = Color.TRANSPARENT
        binding?.contactText?.text = ssb
        binding?.contactText?.movementMethod = LinkMovementMethod.getInstance()
    }

    // Endless horizontal wiggle of the hint view, created lazily once
    fun getTranslationAnimator(): ObjectAnimator {
        var animator = translationAnimator
        if (null != animator) return animator
        // The resting offset is read once, at creation; it falls back to 0 when the binding or
        // icon is missing.
        val baseTranslationX: Float = if (null != binding && null != binding?.arrowRightIcon) binding?.arrowRightIcon!!.translationX else 0f
        // Keyframes run base, +8dp, base, -8dp, base. For example, with base 0 at density 3 that
        // is 0, 24, 0, -24, 0 px, and each cycle lasts 1000 ms.
        animator = ObjectAnimator.ofFloat(
            binding?.arrowRightIcon, "translationX",
            baseTranslationX, DensityUtils.dpToPxFloat(this, 8f) + baseTranslationX, baseTranslationX,
            baseTranslationX - DensityUtils.dpToPxFloat(this, 8f), baseTranslationX
        )
        translationAnimator = animator
        animator?.repeatCount = ObjectAnimator.INFINITE
        translationAnimator?.setDuration(1000L)
        return translationAnimator!!
    }

    fun startTranslationAnimator() {
        getTranslationAnimator().start()
    }

    fun stopTranslationAnimator() {
        // The call creates the animator if it does not exist yet. end() jumps to the last
        // keyframe, which is the base offset, so the icon stops at rest.
        if (getTranslationAnimator().isRunning) getTranslationAnimator().end()
    }

    fun openUseGuide() {
        startActivityIfExists(CdbUseGuideActivity::class.java,null)
    }

    fun initViewState() {}

    /**
     * The wiggle runs only between onResume and onPause, so a paused screen does not keep the
     * infinite animation going.
     */
    override fun onResume() {
        super.onResume()
        startTranslationAnimator()
    }

    override fun onPause() {
        super.onPause()
        stopTranslationAnimator()
    }
}
