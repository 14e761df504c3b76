/*
 * Runs the wallet screen, which shows a balance card, a Cdb deposit card and up to three pass
 * cards, and sends each tap to the matching screen. loadData registers a shared-event observer and
 * then sends the first requests. The replies arrive through the WalletVM live data observed in
 * observeViewModel, which write into the fee, renewal-time and deposit fields and then redraw the
 * cards from those fields. Pass cards are rebuilt only from the fields, so any reply that changes
 * a fee or a time must call refreshPassCards again. Deposit replies also set depositStatus, which
 * decides what a tap on the deposit card does, and they drop the cached refund dialogs whenever
 * the amounts change.
 */
package com.ralredex.ebike.mvp.wallet

import config2.UserInfoCache
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.bean.ItemState
import app.clicks.ThrottledClickListener
import com.ralredex.ebike.R
import com.ralredex.ebike.activity.CapitalDetailActivity
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.PassParam
import com.ralredex.ebike.databinding.ActivityWalletNewBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.checkoutcredit.CheckoutCreditCardsActivity
import com.ralredex.ebike.mvp.paymethod.PaymentMethodsCustomActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.bankcard.VNCreditCardsActivity
import com.ralredex.ebike.mvvm.ui.cdb.deposit.CdbDepositInfoActivity
import com.ralredex.ebike.mvvm.ui.invite.RedeemCodeActivity
import com.ralredex.ebike.mvvm.ui.mothbill.MothsBillActivity
import com.ralredex.ebike.mvvm.ui.pass.PassDetailActivity
import com.ralredex.ebike.mvvm.ui.pass.PassPageUtils
import com.ralredex.ebike.mvvm.ui.wallet.PassFormatter
import com.ralredex.ebike.mvvm.ui.wallet.WalletPassItemAdapter
import com.ralredex.ebike.mvvm.ui.wallet.WalletVM
import com.ralredex.ebike.protablebattery.activity.CdbRefundDepositResultActivity
import com.ralredex.lib_base.bean.cdb.CdbDepositInfo
import app.common.CityConfig
import app.config.AppConfigStore
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.refund.RefundDepositDialog
import app.refund.RefundTipDialog
import com.ralredex.ebike.strategy.AppTypeTag
import core.state.TaskState
import app.util.AppEvents
import app.util5.AppHelper
import app.util5.PriceFormatter
import app.util5.StatusBarUtils

/**
 * binding and viewModel are nullable here, so every UI write and request uses a safe call and does
 * nothing while they are null.
 */
class MyWalletActivity : MVVMVbActivity<WalletVM, ActivityWalletNewBinding>() {

    // ---- Pass list views ----
    private var passAdapter: WalletPassItemAdapter? = null

    // ---- Popups ----
    private var refundPopup: RefundTipDialog? = null
    /**
     * Each popup is reused until the deposit or refund fee changes; it is then rebuilt with the
     * new amounts.
     */
    private var depositPopup: RefundDepositDialog? = null

    // ---- Deposit / balance ----
    private var deposit: Double = 0.0
    /**
     * Set only by deposit replies with status 1 or 2. Other statuses keep the previous value, so
     * the change check in the cdbDepositInfo observer sees no change for them.
     */
    private var refundFee: Double = 0.0

    // ---- Pass prices & auto-renew times ----
    private var dayPassFee: Double = 0.0
    /**
     * Auto-renew times stay 0 until an autoRenew reply arrives. Each one is passed to
     * PassFormatter together with the matching fee.
     */
    private var dayPassNextTime: Long = 0L
    private var creditPassFee: Double = 0.0
    private var creditPassNextTime: Long = 0L
    private var monthPassFee: Double = 0.0
    private var monthPassNextTime: Long = 0L

    /**
     * Rebuilt on every refreshPassCards call, in the order that PassFormatter returned non-null
     * entries. Adapter row positions index into this list.
     */
    private val passList = mutableListOf<TaskState>()
    private val minAmount = 5.0
    private val maxAmount = 30.0
    /**
     * Stays -1 until the first deposit reply, and onDepositAction ignores taps for any value other
     * than 1, 3 or 5.
     */
    private var depositStatus: Int = -1

    override fun initViews() {
        setupPassList()
    }

    /**
     * When a shared event delivers true, the base info and the Cdb section are queried again;
     * false is ignored. The observer uses this activity as owner, so it stops with the activity's
     * lifecycle.
     */
    private fun observeShareEvents() {
        val providerViewModel = AppViewModelManager.getProvider(this)
        val shareViewModel = providerViewModel.get(ShareViewModel::class.java)
        shareViewModel.shareEvents.observe(this) {
            if (it) {
                queryBaseInfo()
                updateCdbSection()
            }
        }
    }

    private fun setupPassList() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding?.recycleViewPass?.layoutManager = layoutManager
        // The adapter reports only a row position, and onPassItemClick maps it back to passList.
        passAdapter = WalletPassItemAdapter(this, object : WalletPassItemAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) = onPassItemClick(position)
        })
        binding?.recycleViewPass?.adapter = passAdapter
    }

    /**
     * Registers the observer first, then draws the cards from the cached field values before any
     * reply arrives. Pass price queries are not sent here; they follow a userDepositLoaded or
     * updateFailed reply.
     */
    override fun loadData() {
        observeShareEvents()
        refreshAll()
        queryBaseInfo()
        updateCdbSection()
    }

    /**
     * Fields feed the cards in a fixed pairing: day fee and time go to the super pass entry, month
     * to the bike extra entry, credit to the bike pass entry. A null from a factory drops that
     * card.
     */
    private fun refreshPassCards() {
        passList.clear()
        val f = PassFormatter
        f.createSuperPassEntry(this, dayPassFee, dayPassNextTime)?.let { passList.add(it) }
        f.createBikeExtraPassEntry(this, monthPassFee, monthPassNextTime)?.let { passList.add(it) }
        f.createBikePassEntry(this, creditPassFee, creditPassNextTime)?.let { passList.add(it) }

        // With no entries the list is hidden and the adapter is not updated, so it keeps whatever
        // items it last received.
        if (passList.isEmpty()) {
            binding?.recycleViewPass?.visibility = View.GONE
        } else {
            binding?.recycleViewPass?.visibility = View.VISIBLE
            passAdapter?.submitItems(passList)
        }
    }

    override fun createBinding(inflater: LayoutInflater): ActivityWalletNewBinding =
        ActivityWalletNewBinding.inflate(inflater)

    override fun createViewModel(): WalletVM =
        ViewModelProvider(this)[WalletVM::class.java]

    /**
     * Builds the same parameters as queryPass but asks for auto-renew detail. The replies are read
     * through the autoRenew observers below.
     */
    private fun queryPassDetail(passType: Int) {
        val param = PassParam().apply {
            this.passType = passType
            loginToken = userToken
            netValid = AppHelper.isNetworkAvailable(this@MyWalletActivity)
        }
        viewModel?.loadAutoRenewDetail(param)
    }

    /**
     * Each entry's status is sent as the pass type. When AppTypeTag.Thailand.parintId equals
     * CityConfig beginTime, only entries with status 2 ask for prices. Otherwise every entry does.
     * Enabled entries also ask for their auto-renew detail.
     */
    private fun queryAllPasses() {
        if (passList.isEmpty()) return
        for (e in passList) {
            val isThai = (AppTypeTag.Thailand.parintId.toLong() == CityConfig.getInstance().beginTime.toLong())
            if (isThai) {
                if (e.status == 2) queryPass(e.status)
            } else {
                queryPass(e.status)
            }
            // The detail request does not depend on the price branch above, so an enabled entry
            // asks for its detail even when its price query was skipped.
            if (e.enabled) queryPassDetail(e.status)
        }
    }

    private fun queryPass(passType: Int) {
        val param = PassParam().apply {
            this.passType = passType
            loginToken = userToken
            netValid = AppHelper.isNetworkAvailable(this@MyWalletActivity)
        }
        viewModel?.loadPasses(param)
    }

    /**
     * The userDepositLoaded and updateFailed observers both redraw the cards and then query every
     * pass, so either reply leads to the pass requests.
     */
    private fun queryBaseInfo() {
        val param = BaseParam().apply {
            netValid = AppHelper.isNetworkAvailable(this@MyWalletActivity)
            loginToken = userToken
        }
        viewModel?.loadUserDeposit(param)
    }

    /**
     * Redraws from fields in memory and from the cached balance only, with no network request.
     */
    private fun refreshAll() {
        refreshPassCards()
        refreshBalanceCard()
    }

    /**
     * Tracking runs on every call, even when the cached dialog is only shown again. The dialog
     * gets the refund fee once, when it is built, and its confirm chains into the deposit dialog.
     * Because it cannot be cancelled, the user must respond to it.
     */
    private fun showRefundPopup() {
        AppEvents.trackRefundPopup(this)
        if (refundPopup == null) {
            val dialog = RefundTipDialog()
            refundPopup = dialog.bind(mActivity, object : RefundTipDialog.Listener {
                override fun onConfirm() = showDepositPopup()
            }).setCancelable(false).bindFee(refundFee.toDouble())
        }
        refundPopup?.show()
    }

    /**
     * Built once with the deposit and refund fee current at that time. Its confirm sends
     * queryWalletSummary.
     */
    private fun showDepositPopup() {
        AppEvents.trackDepositPopup(this)
        if (depositPopup == null) {
            val dialog = RefundDepositDialog()
            depositPopup = dialog.bind(this, object : RefundDepositDialog.Listener {
                override fun onConfirm() = queryWalletSummary()
            }).bindAmounts(deposit.toDouble(), refundFee.toDouble()).setCancelable(false)
        }
        depositPopup?.show()
    }

    /**
     * Sends refreshPass. A true passRefreshed reply then opens CdbRefundDepositResultActivity.
     */
    private fun queryWalletSummary() {
        val param = BaseParam().apply {
            netValid = AppHelper.isNetworkAvailable(this@MyWalletActivity)
            loginToken = userToken
        }
        viewModel?.refreshPass(param)
    }

    /**
     * With the feature off, the section is hidden and no deposit request is sent, so the deposit
     * observers get nothing from this path.
     */
    private fun updateCdbSection() {
        if (AppConfigStore.getInstance().isCdbFeature) {
            binding?.llCdbDeposit?.visibility = View.VISIBLE
            val param = BaseParam().apply {
                netValid = AppHelper.isNetworkAvailable(this@MyWalletActivity)
                loginToken = userToken
            }
            viewModel?.loadCdbDeposit(param)
        } else {
            binding?.llCdbDeposit?.visibility = View.GONE
        }
    }

    /**
     * Called after every cdbDepositInfo reply, so each redraw of the deposit card is followed by
     * this request.
     */
    private fun queryDepositInfo() {
        val param = BaseParam().apply {
            netValid = AppHelper.isNetworkAvailable(this@MyWalletActivity)
            loginToken = userToken
        }
        viewModel?.bookingViewDidLoad(param)
    }

    /**
     * Each fee reply replaces one fee with PassFormatter.calculateAveragePrice of the orders and
     * redraws all pass cards. Each auto-renew reply replaces one next time the same way.
     */
    override fun observeViewModel() {
        super.observeViewModel()

        viewModel?.userDepositLoaded?.observe(this) {
            refreshAll()
            queryAllPasses()
        }

        viewModel?.updateFailed?.observe(this) {
            refreshAll()
            queryAllPasses()
        }

        viewModel?.cdbDepositInfo?.observe(this) { bean ->
            val oldDeposit = deposit
            val oldRefundFee = refundFee
            applyDepositStatus(bean)
            // Example: deposit goes from 10.0 to 15.0. Both dialogs are dismissed and set to null,
            // so the next show builds them again with 15.0. Status 3, 4 or 5 replies leave the
            // values alone, so the dialogs survive them.
            if (deposit != oldDeposit || refundFee != oldRefundFee) {
                refundPopup?.dismissDialog()
                depositPopup?.dismissDialog()
                refundPopup = null
                depositPopup = null
            }
            // Sent even when depositStatus did not change.
            queryDepositInfo()
        }

        viewModel?.depositFailed?.observe(this) {
            showNoDepositState()
        }

        // A true reply only greys the card and blocks clicks. The amount text, the button label
        // and depositStatus keep their values.
        viewModel?.orderSuccess?.observe(this) { ok ->
            if (ok) disableDepositCard()
        }

        viewModel?.passRefreshed?.observe(this) { ok ->
            if (ok) startActivityIfExists(CdbRefundDepositResultActivity::class.java, null)
        }

        // ridePasses sets creditPassFee, which feeds the bike pass entry.
        viewModel?.ridePasses?.observe(this) { orders ->
            creditPassFee = PassFormatter.calculateAveragePrice(orders)
            refreshPassCards()
        }

        // passesTypeThree sets monthPassFee, which feeds the bike extra entry.
        viewModel?.passesTypeThree?.observe(this) { orders ->
            monthPassFee = PassFormatter.calculateAveragePrice(orders)
            refreshPassCards()
        }

        // passesTypeNine sets dayPassFee, which feeds the super pass entry.
        viewModel?.passesTypeNine?.observe(this) { orders ->
            dayPassFee = PassFormatter.calculateAveragePrice(orders)
            refreshPassCards()
        }

        // The next time from autoRenewNine goes to the super pass card, the one from
        // autoRenewThree to the bike extra card, and the one from autoRenewTwo to the bike pass
        // card.
        viewModel?.autoRenewNine?.observe(this) { bean ->
            dayPassNextTime = bean.autoNextTime
            refreshPassCards()
        }

        viewModel?.autoRenewThree?.observe(this) { bean ->
            monthPassNextTime = bean.autoNextTime
            refreshPassCards()
        }

        viewModel?.autoRenewTwo?.observe(this) { bean ->
            creditPassNextTime = bean.autoNextTime
            refreshPassCards()
        }
    }

    /**
     * Dialogs are dismissed but kept, so showRefundPopup or showDepositPopup can show the same
     * instances again later.
     */
    override fun onPause() {
        super.onPause()
        refundPopup?.dismissDialog()
        depositPopup?.dismissDialog()
    }

    /**
     * Only a local redraw, so the balance comes from UserInfoCache and the passes from the stored
     * fields.
     */
    override fun onRestart() {
        super.onRestart()
        refreshAll()
    }

    /**
     * Runs on the main thread, because the view writes need it. Only code 1022 acts, and it
     * redraws the balance card from the cache.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payEvenBus(messageEvent: ItemState) {
        when (messageEvent.code) {
            1022.toShort() -> refreshBalanceCard()
        }
    }

    /**
     * Used for a failed deposit reply and for unknown statuses. It shows "-" on both the amount
     * and the button and blocks clicks. On a failed reply, depositStatus keeps its last value.
     */
    private fun showNoDepositState() {
        binding?.llCdbDeposit?.setBackgroundResource(R.drawable.wallet_balance_select_bg_0)
        binding?.tvCdbDepositTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
        binding?.tvCdbDepositAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_7d84ba))
        binding?.tvCdbDepositAmount?.text = "-"
        binding?.btnCdbDepositPay?.setBackgroundResource(R.drawable.color_3d4372_400_4)
        binding?.btnCdbDepositPay?.text = "-"
        binding?.btnCdbDepositPay?.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
        binding?.tvCdbForbidTip?.visibility = View.GONE
        binding?.llCdbDeposit?.isClickable = false
    }

    /**
     * The status is stored before any drawing, so onDepositAction follows the latest reply. 1
     * shows the amount with a refund button and allows clicks. 2 shows the amount with a progress
     * label and blocks clicks. 3 and 5 show zero with a pay button and allow clicks, and only 5
     * shows the forbid tip. 4 shows the waived text and blocks clicks. Only 1 and 2 change deposit
     * and refundFee.
     */
    private fun applyDepositStatus(bean: CdbDepositInfo) {
        val v = binding
        depositStatus = bean.status
        when (depositStatus) {
            5 -> {
                v?.llCdbDeposit?.setBackgroundResource(R.drawable.wallet_balance_select_bg_0)
                v?.tvCdbDepositTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
                v?.tvCdbDepositAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_7d84ba))
                v?.tvCdbDepositAmount?.text = PriceFormatter.formatMoney(0.0)
                v?.btnCdbDepositPay?.setBackgroundResource(R.drawable.color_3d4372_400_4)
                v?.btnCdbDepositPay?.text = getString(R.string.common_text_topaydeposit)
                v?.btnCdbDepositPay?.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
                v?.tvCdbForbidTip?.visibility = View.VISIBLE
                v?.llCdbDeposit?.isClickable = true
            }
            1 -> {
                deposit = bean.deposit
                refundFee = bean.refundFee.toDouble()
                v?.llCdbDeposit?.setBackgroundResource(R.drawable.wallet_cdb_select_bg_1)
                v?.tvCdbDepositTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
                v?.tvCdbDepositAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
                v?.tvCdbDepositAmount?.text = PriceFormatter.formatMoney(bean.deposit)
                v?.btnCdbDepositPay?.setBackgroundResource(R.drawable.color_fcfcfc_400_4)
                v?.btnCdbDepositPay?.text = getString(R.string.common_text_refun)
                v?.btnCdbDepositPay?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
                v?.tvCdbForbidTip?.visibility = View.GONE
                v?.llCdbDeposit?.isClickable = true
            }
            2 -> {
                deposit = bean.deposit
                refundFee = bean.refundFee.toDouble()
                v?.llCdbDeposit?.setBackgroundResource(R.drawable.wallet_cdb_deposit_enable_false_bg)
                v?.tvCdbDepositTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
                v?.tvCdbDepositAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
                v?.tvCdbDepositAmount?.text = PriceFormatter.formatMoney(bean.deposit)
                v?.btnCdbDepositPay?.setBackgroundResource(R.drawable.color_fcfcfc_400_4)
                v?.btnCdbDepositPay?.text = getString(R.string.common_text_refundprogress)
                v?.btnCdbDepositPay?.setTextColor(ContextCompat.getColor(this, R.color.col_d9dae3))
                v?.tvCdbForbidTip?.visibility = View.GONE
                v?.llCdbDeposit?.isClickable = false
            }
            4 -> {
                v?.llCdbDeposit?.setBackgroundResource(R.drawable.wallet_cdb_deposit_enable_false_bg)
                v?.tvCdbDepositTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
                v?.tvCdbDepositAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
                v?.tvCdbDepositAmount?.text = getString(R.string.common_text_waived)
                v?.btnCdbDepositPay?.setBackgroundResource(R.drawable.color_fcfcfc_400_4)
                v?.btnCdbDepositPay?.text = getString(R.string.common_text_na)
                v?.btnCdbDepositPay?.setTextColor(ContextCompat.getColor(this, R.color.col_d9dae3))
                v?.tvCdbForbidTip?.visibility = View.GONE
                v?.llCdbDeposit?.isClickable = false
            }
            3 -> {
                v?.llCdbDeposit?.setBackgroundResource(R.drawable.wallet_balance_select_bg_0)
                v?.tvCdbDepositTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
                v?.tvCdbDepositAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_7d84ba))
                v?.tvCdbDepositAmount?.text = PriceFormatter.formatMoney(0.0)
                v?.btnCdbDepositPay?.setBackgroundResource(R.drawable.color_3d4372_400_4)
                v?.btnCdbDepositPay?.text = getString(R.string.common_text_topaydeposit)
                v?.btnCdbDepositPay?.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
                v?.tvCdbForbidTip?.visibility = View.GONE
                v?.llCdbDeposit?.isClickable = true
            }
            else -> showNoDepositState()
        }
    }

    /**
     * Status 1 opens the refund dialog chain, while 3 and 5 open the deposit info screen. Status
     * 2, status 4 and -1 do nothing.
     */
    private fun onDepositAction() {
        when (depositStatus) {
            1 -> showRefundPopup()
            3, 5 -> {
                startActivityIfExists(CdbDepositInfoActivity::class.java, null)
            }
        }
    }

    /**
     * parkingId picks the card screen. 2 opens the checkout cards screen only when
     * isCheckoutPayEnable is set. 3 opens the custom payment methods screen and 4 the VN cards
     * screen. Any other value does nothing.
     */
    private fun onPaymentMethodTapped() {

        when(CityConfig.getInstance().parkingId) {
            2->{
                if (AppConfigStore.getInstance().isCheckoutPayEnable) {
                    startActivityIfExists(CheckoutCreditCardsActivity::class.java, null)
                }
            }
            3->{
                startActivityIfExists(PaymentMethodsCustomActivity::class.java, null)
            }
            4->{
                startActivityIfExists(VNCreditCardsActivity::class.java, null)
            }
        }
    }

    private fun onPassItemClick(position: Int) {
        // passList is rebuilt on every reply, so a position from an older adapter state can fall
        // outside it and is ignored.
        if (passList.isEmpty() || position >= passList.size || position < 0) return
        val entry = passList[position]
        // An entry whose startTime counts as expired opens the pass page with the "from_credits"
        // tag. Any other entry opens its detail screen. Both paths pass the entry's status as the
        // pass type, the same as queryPass.
        if (PassFormatter.isPassExpired(entry.startTime)) {
            PassPageUtils.openPassPageFrom(this, "from_credits", entry.status)
            return
        }
        val bundle = Bundle().apply { putInt("sx_pass_type", entry.status) }
        startActivityIfExists(PassDetailActivity::class.java, bundle)
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(mActivity)
    }

    /**
     * Only backgrounds, colours and clickability change. The amount and the button text stay as
     * they were.
     */
    private fun disableDepositCard() {
        binding?.llCdbDeposit?.setBackgroundResource(R.drawable.wallet_cdb_deposit_enable_false_bg)
        binding?.tvCdbDepositTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
        binding?.tvCdbDepositAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_fcfcfc))
        binding?.btnCdbDepositPay?.setBackgroundResource(R.drawable.color_fcfcfc_400_4)
        binding?.btnCdbDepositPay?.setTextColor(ContextCompat.getColor(this, R.color.col_d9dae3))
        binding?.llCdbDeposit?.isClickable = false
    }

    /**
     * Every tap goes through ThrottledClickListener. The balance area and its pay button open the
     * same charge screen.
     */
    override fun initObservers() {
        val v = binding
        v?.llBalance?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(BalanceChargeActivity::class.java, null)
            }
        })
        v?.btnBalancePay?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(BalanceChargeActivity::class.java, null)
            }
        })
        v?.llCdbDeposit?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onDepositAction()
            }
        })
        v?.llCoupon?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                mActivity.startActivityIfExists(RedeemCodeActivity::class.java, null)
            }
        })
        v?.llTrans?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(CapitalDetailActivity::class.java, null)
            }
        })
        v?.llMothTrans?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                startActivityIfExists(MothsBillActivity::class.java, null)
            }
        })
        v?.llCredit?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                onPaymentMethodTapped()
            }
        })
    }

    /**
     * The two limits are the smaller and the larger of the city deposit amount and service fee.
     * Example: 10 and 20 give min 10 and max 20. A balance of 5 is drawn in col_cc0000, exactly 10
     * in the col_3D4372/col_7d84ba colours, 15 in col_f0b000 and 25 in col_1dbe60. With equal
     * limits, such as 10 and 10, there is no f0b000 range: 10 takes the equal branch and 10.5 goes
     * to green.
     */
    private fun refreshBalanceCard() {
        val v = binding
        val minCharge = minOf(
            CityConfig.getInstance().depositAmount.toDouble(),
            CityConfig.getInstance().serviceFee.toDouble()
        )
        val maxCharge = maxOf(
            CityConfig.getInstance().depositAmount.toDouble(),
            CityConfig.getInstance().serviceFee.toDouble()
        )
        // The balance is read from UserInfoCache rather than from a reply, so this card is only as
        // current as that cache.
        val balance = UserInfoCache.getInstance().getBalance().toDouble()

        v?.tvBalanceAmount?.text = PriceFormatter.formatMoney(balance)

        when {
            balance < minCharge -> {
                v?.llBalance?.setBackgroundResource(R.drawable.wallet_balance_select_bg_small_0)
                v?.tvBalanceTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000))
                v?.tvBalanceAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_cc0000))
                v?.btnBalancePay?.setBackgroundColor(ContextCompat.getColor(this, R.color.col_cc0000))
            }
            // This is an exact double comparison, so a balance only a fraction away from minCharge
            // falls into the next branch.
            balance == minCharge -> {
                v?.llBalance?.setBackgroundResource(R.drawable.wallet_balance_select_bg_0)
                v?.tvBalanceTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
                v?.tvBalanceAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_7d84ba))
                v?.btnBalancePay?.setBackgroundColor(ContextCompat.getColor(this, R.color.col_3D4372))
            }
            balance <= maxCharge -> {
                v?.llBalance?.setBackgroundResource(R.drawable.wallet_balance_select_bg_big_0)
                v?.tvBalanceTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
                v?.tvBalanceAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_f0b000))
                v?.btnBalancePay?.setBackgroundColor(ContextCompat.getColor(this, R.color.col_f0b000))
            }
            else -> {
                v?.llBalance?.setBackgroundResource(R.drawable.wallet_balance_select_bg_big_0)
                v?.tvBalanceTitle?.setTextColor(ContextCompat.getColor(this, R.color.col_3D4372))
                v?.tvBalanceAmount?.setTextColor(ContextCompat.getColor(this, R.color.col_1dbe60))
                v?.btnBalancePay?.setBackgroundColor(ContextCompat.getColor(this, R.color.col_1dbe60))
            }
        }
    }
}
