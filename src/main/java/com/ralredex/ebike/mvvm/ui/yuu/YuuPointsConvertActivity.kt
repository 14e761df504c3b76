/*
 * Lets a signed-in user turn Yuu points into money, showing the Yuu ID and balance, three preset
 * point amounts and a free-entry field, and sending the chosen number to the view model. loadData
 * sets placeholders and prices the preset grid from the configured redeem rate, then asks the view
 * model for the Yuu status. observeViewModel reacts to two results: one re-reads the status from
 * UserInfoCache and redraws the screen, and the other opens ChargeResultActivity with the redeemed
 * points and amount. Typed input is checked in onInputTextChanged and preset taps in selectItem.
 * Both share convertItems, statusInfo and pointRate to validate, price and highlight the entry.
 */
package com.ralredex.ebike.mvvm.ui.yuu

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.common.YuuStatus
import app.config.AppConfigStore
import app.util.AppEvents
import app.util.NumberUtils
import app.util5.AppHelper
import app.util5.ClickableTextBuilder
import app.util5.EventBusHelper
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.YuuPtsConvertItemInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.YuuParam
import com.ralredex.ebike.bean.data.yuu.YuuStatusInfo
import com.ralredex.ebike.customview.GridLayoutDecoration
import com.ralredex.ebike.customview.RegionNumberEditText3
import com.ralredex.ebike.databinding.ActivityYuuPointsConvertBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity
import com.ralredex.ebike.mvvm.ui.sxscheme.AnywheelLinkRouter
import config2.UserInfoCache

/**
 * Screen bound to YuuPointsVM and a view binding; all view access goes through the nullable
 * binding, so every UI update is skipped when it is null.
 */
class YuuPointsConvertActivity :
    MVVMVbActivity<YuuPointsVM, ActivityYuuPointsConvertBinding>() {

    /**
     * Created in setupItemList; calls made through ?. before that do nothing.
     */
    private var pointsAdapter: YuuPtsConvertItemAdapter? = null
    /**
     * The three preset cards. Their isChecked and canChecked flags are changed in place, and the
     * same list is handed to the adapter again after each change.
     */
    private var convertItems = mutableListOf<YuuPtsConvertItemInfo>()
    /**
     * Null until refreshYuuStatus reads it from UserInfoCache; eligibility, balance and colour
     * checks all pass it to the YuuStatus helpers.
     */
    private var statusInfo: YuuStatusInfo? = null
    /**
     * Money per point. Every amount here is this rate times a point count, so it must be set
     * before prices are computed, or they come out from 0.0.
     */
    private var pointRate = 0.0

    override fun createBinding(inflater: LayoutInflater): ActivityYuuPointsConvertBinding {
        return ActivityYuuPointsConvertBinding.inflate(inflater)
    }

    override fun createViewModel(): YuuPointsVM {
        return ViewModelProvider(this)[YuuPointsVM::class.java]
    }

    override fun initOptionalData() {
        StatusBarUtils.initStatusBar(this)
    }

    override fun initViews() {
    }

    override fun loadData() {
        AppEvents.reportScreenView(this, "top_up_yuu_points_screen")

        // Must run before setupItemList, because it loads pointRate, which the preset amounts are
        // priced with.
        setupInputHints()

        setupItemList()

        // Until a view-model result triggers refreshYuuStatus, the screen stays in the placeholder
        // state set above.
        loadPointsInfo()
    }

    override fun initObservers() {
        binding?.apply {
            etSearch.setRegion(0, 0)
            // Each edit first updates the clear button, then revalidates, reprices and
            // rehighlights the entry.
            etSearch.setTextWatcher(object : RegionNumberEditText3.IntegerEditListener {
                override fun onTextEdited(s: Editable?) {
                    updateClearButton(s)
                    onInputTextChanged(s)
                }
            })

            // Done only hides the keyboard and consumes the action; any other action returns false
            // so the default handling still runs.
            etSearch.setOnEditorActionListener { v, actionId, event ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    closeScreen()
                    return@setOnEditorActionListener true
                }
                false
            }

            // Submission is also guarded inside submitConvert, which rejects empty, non-numeric or
            // sub-200 text.
            btnPay.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    submitConvert()
                }
            })

            tvAllPts.setOnClickListener(object : ThrottledClickListener() {
                override fun onThrottledClick() {
                    fillMaxPoints()
                }
            })

            flCancel.setOnClickListener {
                clearInput(it)
            }
        }
    }

    private fun setupInputHints() {
        // Read once here; a later change to the stored rate is not picked up while this screen is
        // open.
        pointRate = AppConfigStore.getInstance().yuuPointsRedeemRate

        binding?.run {
            tvYuuId.text =
                String.format(getString(R.string.common_text_yuuid), "-")
            // Dashes stay until a status result fills in the real ID and balance.
            tvYuuPts.text = "-"

            etSearch.typeface = AppFonts.sfProTextHeavy(this@YuuPointsConvertActivity)
            etSearch.hint =
                String.format(getString(R.string.common_text_minpoints), "200")

            tvSerach.text =
                String.format(getString(R.string.common_text_minpoints), "200")
            // The fill-all button stays hidden until refreshYuuStatus finds an active account.
            tvAllPts.visibility = View.GONE

            viewInputLine.setBackgroundColor(
                ContextCompat.getColor(this@YuuPointsConvertActivity, R.color.col_CACDE3))

            tvMinPtsTip.text =
                String.format(getString(R.string.common_text_minpoints), "200")
            tvMinPtsTip.visibility = View.GONE

            // Prices the 200-point minimum; with a rate of 0.01 the line reads 200 points followed
            // by the formatted value of 2.
            val minAmount = NumberUtils.multiplyNonNegative(pointRate, 200)
            val ptsText = "200 ${getString(R.string.common_text_points)}"
            val money = PriceFormatter.formatMoneyDefault(minAmount)
            tvPtsExchangeRate.text = "$ptsText = $money"

            // Submit starts disabled and is only enabled where isValidPoints accepts the current
            // amount.
            setSubmitEnabled(false)
        }
    }

    private fun loadPointsInfo() {
        val param = BaseParam()
        param.netValid = AppHelper.isNetworkAvailable(this)
        // The network flag and login token travel with the request for the view model to use.
        param.loginToken = getUserToken()

        viewModel?.loadYuuStatus(param)
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // This result triggers a full redraw from the cached status, not from the LiveData value
        // itself.
        viewModel?.exchangeSuccessResult()?.observe(this) {
            refreshYuuStatus()
        }

        viewModel?.statusSuccessResult()?.observe(this) {
            // Posts the 3000L value first, then navigates. submitExchange reads the input field,
            // so the field must still hold the redeemed amount when this fires.
            EventBusHelper.postEventWithValue(3000L)
            submitExchange()
        }
    }

    private fun refreshYuuStatus() {
        statusInfo = UserInfoCache.getInstance().getYuuStatusInfo()
        // Shows the estimate as zero and later disables submit in every branch, even if the field
        // still holds text.
        showEstimatedAmount(0)

        val inputPts = YuuStatus.getPointBalanceFrom(statusInfo)
        val active = YuuStatus.isStatusActive(statusInfo)
        // There are three states. An active and eligible account gets normal colours and an
        // editable field. An active but ineligible one gets grey colours, a hidden field and
        // locked presets. An inactive one gets a link prompt, a visible field and selectable
        // presets.
        if (active) {
            binding?.run {
                tvYuuId.text =
                    String.format(getString(R.string.common_text_yuuid),
                        statusInfo?.tomoId ?: "-")
                tvYuuPts.text = "$inputPts"
            }

            binding?.tvAllPts?.visibility = View.VISIBLE

            val pwpEligible = YuuStatus.isPwpEligible(statusInfo)
            if (pwpEligible) {
                binding?.run {
                    tvYuuPts.setTextColor(
                        ContextCompat.getColor(this@YuuPointsConvertActivity, R.color.col_3D4372))
                    ivYuuPtsIcon.setImageResource(R.drawable.yuu_coin_icon_20_20)
                    tvYuuPtsDisableTip.visibility = View.GONE
                    tvAllPts.setTextColor(
                        ContextCompat.getColor(this@YuuPointsConvertActivity, R.color.col_20D169))

                    etSearch.visibility = View.VISIBLE
                    tvSerach.visibility = View.GONE
                }
            } else {
                binding?.run {
                    tvYuuPts.setTextColor(
                        ContextCompat.getColor(this@YuuPointsConvertActivity, R.color.col_BBBDCD))
                    ivYuuPtsIcon.setImageResource(R.drawable.yuu_coin_icon_gray_20_20)
                    tvYuuPtsDisableTip.visibility = View.VISIBLE
                    tvAllPts.setTextColor(
                        ContextCompat.getColor(this@YuuPointsConvertActivity, R.color.col_BBBDCD))

                    etSearch.visibility = View.GONE
                    tvSerach.visibility = View.VISIBLE
                }
            }

            setSubmitEnabled(false)
            // canChecked is the flag selectItem checks, so ineligible accounts cannot pick a
            // preset.
            convertItems.forEach {
                it.canChecked = pwpEligible
            }
            pointsAdapter?.updateList(convertItems)
        } else {
            // Replaces the Yuu ID line with a tappable prompt that opens the help link.
            showLinkPrompt()

            binding?.tvYuuPts?.text = "-"
            binding?.tvYuuPts?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
            binding?.ivYuuPtsIcon?.setImageResource(
                R.drawable.yuu_coin_icon_20_20)
            binding?.tvYuuPtsDisableTip?.visibility = View.GONE
            binding?.tvAllPts?.visibility = View.GONE
            binding?.tvAllPts?.setTextColor(ContextCompat.getColor(this, R.color.col_20D169))

            binding?.etSearch?.visibility = View.VISIBLE
            binding?.tvSerach?.visibility = View.GONE

            setSubmitEnabled(false)
            convertItems.forEach {
                it.canChecked = true
            }
            pointsAdapter?.updateList(convertItems)
        }
    }

    private fun setupItemList() {
        // Cleared first, so calling this again rebuilds the three cards instead of appending
        // duplicates.
        convertItems.clear()

        val pts1 = YuuPtsConvertItemInfo()
        pts1.points = 1000
        // With a rate of 0.01, this card is priced at 10.
        pts1.amount = NumberUtils.multiplyRoundDown(pointRate, 1000)
        pts1.isChecked = false
        convertItems.add(pts1)

        val pts2 = YuuPtsConvertItemInfo()
        pts2.points = 2000
        pts2.amount = NumberUtils.multiplyRoundDown(pointRate, 2000)
        pts2.isChecked = false
        convertItems.add(pts2)

        val pts3 = YuuPtsConvertItemInfo()
        pts3.points = 5000
        pts3.amount = NumberUtils.multiplyRoundDown(pointRate, 5000)
        pts3.isChecked = false
        convertItems.add(pts3)

        binding?.apply {
            recycleView.layoutManager = GridLayoutManager(this@YuuPointsConvertActivity, 3)
        }

        val dimen16 = resources.getDimension(R.dimen.dp_16)
        // Spacing comes from dp_16 on both axes and matches the three-column grid set above.
        val itemDecoration = GridLayoutDecoration(dimen16, dimen16, 3, false)

        binding?.apply {
            recycleView.addItemDecoration(itemDecoration)
        }

        pointsAdapter = YuuPtsConvertItemAdapter(this).apply { updateList(convertItems) }
        pointsAdapter?.listener = object : YuuPtsConvertItemAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                selectItem(position)
            }
        }

        binding?.apply {
            recycleView.adapter = pointsAdapter
        }
    }

    /**
     * Ignores taps on an empty list, out-of-range positions or locked cards, so no index error or
     * locked selection can occur.
     */
    private fun selectItem(position: Int) {
        if (convertItems.isEmpty()) {
            return
        }

        if (position < 0 || position >= convertItems.size) {
            return
        }

        if (!convertItems[position].canChecked) {
            return
        }

        // Exactly one card ends up checked; tapping another card moves the check to it.
        convertItems.forEachIndexed { index, item ->
            item.isChecked = (index == position)
        }

        pointsAdapter?.updateList(convertItems)

        val pts = convertItems[position].points
        // The preset passes only if it fits the balance and the account is eligible; for example,
        // 5000 with a balance of 1500 leaves submit disabled.
        val valid = isValidPoints(pts)
        setSubmitEnabled(valid)
        showEstimatedAmount(pts)

        binding?.etSearch?.run {
            // Mirrors the chosen preset into the field and puts the caret after the last digit.
            setText("$pts")
            setSelection(text?.length ?: 0)
        }
    }

    private fun setSubmitEnabled(enable: Boolean) {
        binding?.btnPay?.isEnabled = enable
    }

    fun showLinkPrompt() {
        val linkText = getString(R.string.common_text_linknow)

        // The link text fills the same placeholder the Yuu ID uses, and only that part is styled
        // and made clickable.
        val full = String.format(
            getString(R.string.common_text_yuuid),
            linkText)

        binding?.run {
            ClickableTextBuilder.Builder(this@YuuPointsConvertActivity, tvYuuId)
                .setUnderline(true)
                .setFirstTypeface(AppFonts.sfProTextBold(this@YuuPointsConvertActivity))
                .setFirstColor(R.color.col_20D169)
                .setText(full)
                .setLinkText(linkText)
                .setListener { widget, linkId ->
                    onHelpLinkClick(widget, linkId)
                }.build().apply(ClickableTextBuilder::applyOneLink)
        }
    }

    private fun onHelpLinkClick(widget: View, linkId: Int) {
        openHelp()
    }

    fun openHelp() {
        // Falls back to an empty string when the configured URL is null.
        AnywheelLinkRouter.openLink(this@YuuPointsConvertActivity, 0,
            AppConfigStore.getInstance().yuuLinkStatusUrl ?: "", false)
    }

    fun showEstimatedAmount(pts: Long) {
        // The same rate and rounding as the preset cards; with a rate of 0.01, 1500 points shows
        // 15 as the bold amount.
        val amount = NumberUtils.multiplyRoundDown(pointRate, pts)
        val amountText = PriceFormatter.formatMoneyDefault(amount)
        val full = String.format(getString(R.string.common_text_estimatedamount), amountText)

        binding?.run {
            ClickableTextBuilder.Builder(this@YuuPointsConvertActivity, tvEstimatedAmount)
                .setUnderline(false)
                .setFirstTypeface(AppFonts.sfProTextBold(this@YuuPointsConvertActivity))
                .setFirstColor(pickTextColor(statusInfo))
                .setText(full)
                .setLinkText(amountText)
                .build()
                .apply(ClickableTextBuilder::applyOneLink)
        }
    }

    /**
     * Green when the account is inactive or eligible, grey when it is active but not eligible,
     * matching the colours refreshYuuStatus gives the fill-all button.
     */
    fun pickTextColor(bean: YuuStatusInfo?): Int {
        if (YuuStatus.isStatusActive(bean)) {
            return if (YuuStatus.isPwpEligible(bean)) {
                R.color.col_20D169
            } else {
                R.color.col_BBBDCD
            }
        } else {
            return R.color.col_20D169
        }
    }

    /**
     * With an eligible account and a balance of 1500, the values 0, 150 and 2000 fail and 1000
     * passes; any value fails when the account is not eligible.
     */
    fun isValidPoints(inputPts: Long): Boolean {
        if (inputPts <= 0) {
            return false
        }

        val pwpEligible = YuuStatus.isPwpEligible(statusInfo)
        if (!pwpEligible) {
            return false
        }

        val min = 200
        val max = YuuStatus.getPointBalanceFrom(statusInfo)
        return inputPts in min..max
    }

    /**
     * Uses the same 200-to-balance bounds as isValidPoints but ignores eligibility. 150 shows the
     * red minimum tip; 2000 against a balance of 1500 shows the insufficient-points tip.
     */
    fun updateHint(inputPts: Long) {
        if (inputPts <= 0) {
            binding?.viewInputLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.col_CACDE3))
            binding?.tvMinPtsTip?.text =
                String.format(getString(R.string.common_text_minpoints), "200")
            binding?.tvMinPtsTip?.visibility = View.GONE
        } else if (inputPts < 200) {
            binding?.viewInputLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.col_cc0000))
            binding?.tvMinPtsTip?.text =
                String.format(getString(R.string.common_text_minpoints), "200")
            binding?.tvMinPtsTip?.visibility = View.VISIBLE
        } else if (inputPts > YuuStatus.getPointBalanceFrom(statusInfo)) {
            binding?.viewInputLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.col_cc0000))
            binding?.tvMinPtsTip?.text = getString(R.string.common_text_insufficientpoints)
            binding?.tvMinPtsTip?.visibility = View.VISIBLE
        } else {
            binding?.viewInputLine?.setBackgroundColor(ContextCompat.getColor(this, R.color.col_CACDE3))
            binding?.tvMinPtsTip?.text =
                String.format(getString(R.string.common_text_minpoints), "200")
            binding?.tvMinPtsTip?.visibility = View.GONE
        }
    }

    fun onInputTextChanged(s: Editable?) {
        val text = s?.toString() ?: ""
        // An empty field resets everything: neutral hint, disabled submit, zero estimate and no
        // checked card.
        if (text.isNullOrEmpty()) {
            updateHint(0)
            setSubmitEnabled(false)
            showEstimatedAmount(0)

            convertItems.forEach {
                it.isChecked = false
            }

            pointsAdapter?.updateList(convertItems)
        } else {
            // The text is parsed directly here, unlike submitConvert, which falls back to 0.
            val pts = text.toLong()
            updateHint(pts)
            val valid = isValidPoints(pts)
            setSubmitEnabled(valid)
            showEstimatedAmount(pts)

            convertItems.forEach {
                // Only an exact preset value checks a card; typing 2000 checks the middle card,
                // and 2001 unchecks all three.
                it.isChecked =  (pts == it.points)
            }

            pointsAdapter?.updateList(convertItems)
        }
    }

    fun fillMaxPoints() {
        // Uses isPwpStatusEligible, a different helper from the isPwpEligible that isValidPoints
        // checks.
        val pwpEligible = YuuStatus.isPwpStatusEligible(statusInfo)
        if (!pwpEligible) {
            return
        }
        val inputPts = YuuStatus.getPointBalanceFrom(statusInfo)
        // Fills the field with the whole balance and puts the caret at the end.
        binding?.etSearch?.run {
            setText("$inputPts")
            setSelection(text?.length ?: 0)
        }
    }

    /**
     * Only hides the keyboard; the activity stays open.
     */
    fun closeScreen() {
        hideSoftInput()
    }

    private fun updateClearButton(s: Editable?) {
        // A null Editable leaves the clear button as it was.
        if (s == null) {
            return
        }

        if (TextUtils.isEmpty(s.toString())) {
            binding?.flCancel?.visibility = View.GONE
        } else {
            binding?.flCancel?.visibility = View.VISIBLE
        }
    }

    private fun clearInput(view: View) {
        binding?.etSearch?.setText("")
    }

    fun submitConvert() {
        // Non-numeric text falls back to 0, which the sub-200 check below rejects. The balance is
        // not rechecked here; the button state from isValidPoints covers that.
        val data = binding?.etSearch?.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(data)) {
            return
        }

        val numData = try {
            data.toLong()
        } catch (ex: Exception) {
            0L
        }

        if (numData < 200) {
            return
        }

        val param = YuuParam()
        param.yuuPoints = numData
        param.netValid = AppHelper.isNetworkAvailable(this)
        param.loginToken = getUserToken()

        // The redeem request carries the point count, the network flag and the login token.
        viewModel?.redeemYuu(param)
    }

    private fun submitExchange() {
        // Re-reads the field when the result arrives, so the pages shows the amount still in the
        // field, not a copy saved at submit time.
        val data = binding?.etSearch?.text?.toString()?.trim() ?: ""
        if (TextUtils.isEmpty(data)) {
            return
        }

        val numData = try {
            data.toLong()
        } catch (ex: Exception) {
            0L
        }

        // Uses the same round-down product as the estimate, so the result screen matches the
        // amount shown here.
        val amount = NumberUtils.multiplyRoundDown(pointRate, numData)

        val bundle = Bundle()
        // These keys tell ChargeResultActivity that it came from a Yuu exchange and carry the
        // points and amount to show.
        bundle.putBoolean("charge_result", true)
        bundle.putBoolean("charge_from_yuu_exchange", true)
        bundle.putLong("charge_from_yuu_exchange_pts", numData)
        bundle.putDouble("charge_from_yuu_exchange_amount", amount)

        startActivityIfExists(ChargeResultActivity::class.java, bundle)

        // Finishes right after launching the result screen, so this screen is removed from the
        // back stack.
        finish()
    }
}
