/*
 * Runs a wallet top-up screen where the user picks a preset amount from a three-column grid or
 * types one, and then continues to OrderPayActivity. The preset amounts, the min and max limits
 * and the balance all come from UserInfoCache. amountList is the shared state: the grid clicks,
 * the text watcher and onNewIntent each set its isChecked flags and then hand the list back to the
 * adapter. The typed text stays in step with the grid by matching it against the preset amounts.
 * Only submitTopUp checks the full min–max range before it builds the payment bundle.
 */
package com.ralredex.ebike.mvp.wallet

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.clicks.AppFonts
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import app.common.YuuStatus
import app.config.AppConfigStore
import com.ralredex.ebike.strategy.AppTypeTag
import app.util.AppEvents
import app.util.NumberUtils
import app.util5.PriceFormatter
import app.util5.StatusBarUtils
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.AmountInfo
import com.ralredex.ebike.customview.RegionNumberEditText
import com.ralredex.ebike.databinding.ActivityBalanceChargeNewBinding
import com.ralredex.ebike.mvp.order.OrderPayActivity
import com.ralredex.ebike.mvvm.base.EmptyVM
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.wallet.ChargeAmountItemAdapter
import com.ralredex.ebike.mvvm.ui.wallet.ChargeBalanceForOthersActivity
import com.ralredex.ebike.mvvm.ui.yuu.YuuPointsConvertActivity
import com.ralredex.lib_base.utils.setEditTextCursorDrawable
import config2.UserInfoCache

class BalanceChargeActivity : MVVMVbActivity<EmptyVM, ActivityBalanceChargeNewBinding>() {
    /**
     * Holds the amount most recently picked from the grid or parsed in submitTopUp. It is the
     * value sent as pay_amount, and onNewIntent resets it to 0.0.
     */
    private var selectedAmount: Double = 0.0
    /**
     * Stays null until loadData calls setupAmountGrid, so every earlier replaceAmounts call on it
     * does nothing.
     */
    private var amountAdapter: ChargeAmountItemAdapter? = null
    /**
     * The preset amounts with their checked flags. This one list is passed to the adapter on every
     * refresh, so changing a flag here changes what the grid shows after the next replaceAmounts.
     */
    private val amountList: MutableList<AmountInfo> = mutableListOf()

    override fun createBinding(inflater: LayoutInflater): ActivityBalanceChargeNewBinding {
        return ActivityBalanceChargeNewBinding.inflate(inflater)
    }

    override fun createViewModel(): EmptyVM = ViewModelProvider(this).get(EmptyVM::class.java)

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun initObservers() {
        binding?.title?.setLeftOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                hideSoftInput()
                finish()
            }
        })
        binding?.btnPay?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                submitTopUp()
            }
        })
        binding?.giftFriend?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(ChargeBalanceForOthersActivity::class.java, null)
            }
        })
        binding?.llYuuExchangeAmount?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(YuuPointsConvertActivity::class.java, null)
            }
        })
    }

    override fun initViews() {
        // setupAmountInput runs before loadAmountList, so the input range and listener are already
        // set when loadAmountList writes the default amount.
        adjustContainerMargins()
        setConfirmEnabled(false)
        setupAmountInput()
        showCurrentBalance()
        loadAmountList()
        updateTopAmountHint()
        updateOthersVisibility()
        AppEvents.onTopUpPageOpened(this, false)
        updateRewardPoints()
    }

    override fun loadData() {
        setupAmountGrid()
    }

    private fun adjustContainerMargins() {
        // Waits for the first layout pass so the grid's LinearLayout params exist. The listener
        // then removes itself, so the margins are set only once.
        binding?.recycleView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                binding?.recycleView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                val container = binding?.recycleView
                val layoutParams = container?.layoutParams as? LinearLayout.LayoutParams
                // Side margins of the amount grid depend on the country
                if (CityConfig.getInstance().getBeginTime() == AppTypeTag.Vietnam.parintId) {
                    layoutParams?.leftMargin = resources.getDimension(R.dimen.dp_16).toInt()
                    layoutParams?.rightMargin = resources.getDimension(R.dimen.dp_16).toInt()
                } else {
                    layoutParams?.leftMargin = resources.getDimension(R.dimen.dp_58).toInt()
                    layoutParams?.rightMargin = resources.getDimension(R.dimen.dp_58).toInt()
                }

                // Assigning the params back to the view makes the changed margins take effect.
                layoutParams?.let { params ->
                    binding?.recycleView?.layoutParams = params
                }
            }
        })
    }

    private fun setupAmountGrid() {
        binding?.recycleView?.layoutManager = GridLayoutManager(this, 3)
        amountAdapter = ChargeAmountItemAdapter(this, object : ChargeAmountItemAdapter.ItemClickListener {
            override fun onItemClick(position: Int) {
                selectAmount(position)
            }
        })
        binding?.recycleView?.adapter = amountAdapter
    }

    private fun selectAmount(position: Int) {
        // An empty list or an out-of-range position leaves the selection, the button and the text
        // unchanged.
        if (amountList.isEmpty() || position !in amountList.indices) return

        // Makes the selection exclusive: only the tapped position ends up checked.
        amountList.forEachIndexed { index, item ->
            item.isChecked = index == position
        }
        amountAdapter?.replaceAmounts(amountList)
        setConfirmEnabled(true)
        selectedAmount = amountList[position].amount
        binding?.etMoney?.let { editText ->
            editText.setText(selectedAmount.toInt().toString())
            editText.setSelection(editText.text.length)
        }
    }

    private fun setupAmountInput() {
        binding?.etMoney?.setEditTextCursorDrawable(R.drawable.cursor_special_color_1)
        binding?.etMoney?.setTypeface(AppFonts.sfProTextHeavy(this))
        binding?.tvMoneySymbol?.text = CityConfig.getInstance().getSupportPhone() ?: "-"
        // Limits are cut to Int, and then min is raised to at least 0 and max to at least 1. For
        // example, a stored min of -5 and max of 0.5 become a region of 0 to 1. submitTopUp
        // applies the same rule again.
        var maxPrice: Int = UserInfoCache.getInstance().getMaxBalancePay().toInt()
        var minPrice: Int = UserInfoCache.getInstance().getMinBalancePay().toInt()
        if (minPrice <= 0) {
            minPrice = 0
        }
        if (maxPrice < 1) {
            maxPrice = 1
        }
        binding?.etMoney?.setRegion(maxPrice, minPrice)
        binding?.etMoney?.setTextWatcher(object : RegionNumberEditText.TextEditListener {
            override fun onTextEdited(s: Editable?) {
                // Each edit re-checks the pay button and re-marks the grid against the typed
                // amount.
                applyInputAmount(s)
            }
        })
    }

    private fun setConfirmEnabled(enable: Boolean) {
        binding?.btnPay?.isEnabled = enable
    }

    private fun loadAmountList() {
        // Each configured recharge amount becomes one unchecked AmountInfo. The list is cleared
        // first, so calling this again does not add duplicates.
        val rechargeAmounts = UserInfoCache.getInstance().getRechargeAmounts()
        amountList.clear()
        rechargeAmounts.forEach { amount ->
            val value = amount.toDouble()
            amountList.add(
                AmountInfo().apply {
                    this.amount = value
                    isChecked = false
                }
            )
        }
        // When there is at least one preset, the first one is checked by default, the button is
        // enabled and its whole value is placed in the field.
        if (amountList.size > 0) {
            amountList[0].isChecked = true
            setConfirmEnabled(true)
            binding?.etMoney?.let { editText ->
                val defaultAmount = amountList[0].amount.toInt().toString()
                editText.setText(defaultAmount)
                editText.setSelection(editText.text.length)
            }
        }

        amountAdapter?.replaceAmounts(amountList)
    }

    private fun applyInputAmount(s: Editable?) {
        val inputAmount = s?.toString().orEmpty()
        // Only the minimum is checked here, so an amount above the maximum still enables the
        // button. submitTopUp rejects such an amount later.
        setConfirmEnabled(isAmountValid(inputAmount))

        if (TextUtils.isEmpty(inputAmount)) {
            amountList.forEach { it.isChecked = false }
        } else {
            // An item is checked only when its value exactly equals the typed one. For example,
            // "100" checks a 100.0 item, and "99" clears every check.
            val enteredAmount = inputAmount.toDouble()
            amountList.forEach { it.isChecked = enteredAmount == it.amount }
        }
        amountAdapter?.replaceAmounts(amountList)
    }

    private fun updateTopAmountHint() {
        val topUpPrice = CityConfig.getInstance().getSupportPhone() ?: ""
        // Both limits are formatted with two decimals and grouping. Together with the
        // getSupportPhone value as a prefix, they fill the range string, for example prefix then
        // "10.00-1,000.00".
        val max = PriceFormatter.formatNumberWithGrouping(
            UserInfoCache.getInstance().getMaxBalancePay(),
            2,
            true
        )
        val min = PriceFormatter.formatNumberWithGrouping(
            UserInfoCache.getInstance().getMinBalancePay(),
            2,
            true
        )
        binding?.tvChargeRange?.text = String.format(getString(R.string.common_text_topamount), "$topUpPrice$min-$max")
    }

    private fun showCurrentBalance() {
        val money = UserInfoCache.getInstance().getBalance()
        val text = PriceFormatter.formatWithSymbolDefault(money)
        // The formatted balance is appended to the localized label, with no separator added.
        binding?.tvUserAmount?.text = getString(R.string.common_text_currentba) + text
    }

    private fun submitTopUp() {
        val maxPrice = UserInfoCache.getInstance().getMaxBalancePay().toInt()
        val minPrice = UserInfoCache.getInstance().getMinBalancePay().toInt()
        // These limits follow the same clamping as setupAmountInput, so the check here matches the
        // input region.
        var max = if (maxPrice < 1) 1 else maxPrice
        var min = if (minPrice <= 0) 0 else minPrice
        val input = binding?.etMoney?.text.toString()
        // An empty field shows the amount prompt and stops before anything is parsed.
        if (TextUtils.isEmpty(input)) {
            showToast(getString(R.string.common_text_totopupamount))
            return
        }
        selectedAmount = input.toDouble()
        // Amounts outside the range are rejected, and the field is reset to "0". For example, with
        // min 10 and max 500, an input of 600 is refused.
        if (selectedAmount < min || selectedAmount > max) {
            showToast(getString(R.string.common_text_totopupamount))
            binding?.etMoney?.setText("0")
            return
        }
        AppEvents.onTopUpAmountSubmitted(this, selectedAmount, false)
        val bundle = Bundle().apply {
            // pay_type 2 and pay_amount are the extras OrderPayActivity receives for this top-up.
            putInt("pay_type", 2)
            putDouble("pay_amount", selectedAmount)
        }
        startActivityIfExists(OrderPayActivity::class.java, bundle)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // When the activity is reused with a new intent, the amount, the button, the field and the
        // grid checks are all reset. Nothing is preselected after this.
        binding?.etMoney?.setText("0")
        selectedAmount = 0.0
        setConfirmEnabled(false)
        amountList.forEach { it.isChecked = false }
        amountAdapter?.replaceAmounts(amountList)
    }

    private fun updateRewardPoints() {
        if (!YuuStatus.isFeatureEnabled()) {
            binding?.llYuuExchangeAmount?.visibility = View.GONE
            return
        }

        binding?.llYuuExchangeAmount?.visibility = View.VISIBLE

        // The hint always describes a fixed 200 points. Its money value is that count multiplied
        // by the configured redeem rate through multiplyNonNegative, for example "200 points = "
        // followed by the formatted amount.
        val rewardPoints = 200L
        val amountValue = NumberUtils.multiplyNonNegative(
            AppConfigStore.getInstance().yuuPointsRedeemRate,
            rewardPoints
        )
        val pointText = "$rewardPoints ${getString(R.string.common_text_points)}"
        val amountText = PriceFormatter.formatWithSymbolDefault(amountValue)

        binding?.tvYuuExchangeRate?.text = "$pointText = $amountText"
    }

    private fun isAmountValid(input: String): Boolean {
        // Empty input is invalid. Otherwise, the value must be at least the minimum after it is
        // cut to Int and raised to at least 0, so a minimum of 10.9 accepts 10.
        if (TextUtils.isEmpty(input)) return false

        val minPrice = UserInfoCache.getInstance().getMinBalancePay().toInt().let {
            if (it <= 0) {
                0
            } else {
                it
            }
        }
        val value = input.toDouble()
        return value >= minPrice
    }

    private fun updateOthersVisibility() {
        // The gift-to-others entry is shown only when isCouponEnabled is true.
        binding?.giftFriend?.visibility =
            if (CityConfig.getInstance().isCouponEnabled) View.VISIBLE else View.GONE
    }
}
