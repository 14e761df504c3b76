/*
 * Loads the saved cards for a checkout through BankCardVM, lets the user pick one, and submits the
 * payment with that card. The view model's LiveData results then send the user to a result screen,
 * a web page or the add-card screen. On load, the charge details are read from the
 * "action_bundle_data" bundle and sent with an empty card id and bin to ask for the card list. The
 * pay button sends the same details with the selected card's id and bin. The charge fields read at
 * start are copied into the bundles built for the next screens.
 */
package com.ralredex.ebike.mvvm.ui.bankcard

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.common.Navigator
import app.common.ShareEventHelper
import app.util5.AppHelper
import app.util5.EventBusHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.bean.data.CheckoutCardInfo
import com.ralredex.ebike.bean.data.CheckoutPayResultInfo
import com.ralredex.ebike.bean.data.pay.BasePayParam
import com.ralredex.ebike.bean.data.pay.CheckoutPayParam
import com.ralredex.ebike.databinding.ActivityCheckoutPayCardListBinding
import com.ralredex.ebike.manager.AppViewModelManager
import com.ralredex.ebike.manager.ShareViewModel
import com.ralredex.ebike.mvp.checkout.CheckoutPayActivity
import com.ralredex.ebike.mvp.checkout.CheckoutWebviewActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.pay.PayHelper
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class CheckoutPayCardListActivity : MVVMVbActivity<BankCardVM, ActivityCheckoutPayCardListBinding>() {

    /**
     * Read from "pay_use_yuu_pts". It is sent as yuuPoints in both request parameters and copied
     * into every outgoing bundle.
     */
    var payUseYuuPoints: Int = 0
    private var cardAdapter: CheckoutPayItemNewAdapter? = null
    private var chargeAmount = 0.0
    private var payCdbFree = 0.0
    private var chargeType = 0
    /**
     * Nullable because Bundle.getString without a default can return null. The request parameters
     * turn null into "", but the bundles copy it as it is.
     */
    private var chargeAdditional: String? = ""
    private var couponId = 0L
    private var rideCardDuration = 0
    private var passCardId = 0
    private var chargeFrom = 0
    private var payPhone = ""
    private var payCc = ""
    private var orderNo = ""
    private var autoRenewPass = false
    /**
     * An empty id and bin mean no card is selected. setCardList, selectCard and resetCardsToEmpty
     * are the only places that set them.
     */
    private var selectedCardId = ""
    private var selectedCardBin = ""
    private var evCarPayResultUrl = ""

    /**
     * Holds the loaded cards plus one trailing item with cusNoMoreFlag set. The whole list,
     * trailing item included, is handed to the adapter after each change.
     */
    private val cardList = arrayListOf<CheckoutCardInfo>()

    override fun createBinding(
        inflater: LayoutInflater,
    ): ActivityCheckoutPayCardListBinding {
        return ActivityCheckoutPayCardListBinding.inflate(inflater)
    }

    override fun createViewModel(): BankCardVM {
        return ViewModelProvider(this).get(BankCardVM::class.java)
    }

    override fun initViews() {
        setupRecyclerView()
    }

    override fun loadData() {
        // Must run before the card request, or the request would carry the default 0, "" and false
        // values instead of the caller's charge details.
        readIntentExtras()
        submitPayWithoutCard()
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this)
    }

    override fun initObservers() {
        // A click submits a payment with the currently selected card.
        binding?.btnPay?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                submitPay()
            }
        })
    }

    private fun readIntentExtras() {
        // With no intent or bundle, every field keeps its default and the card request is still
        // sent with those defaults.
        intent ?: return
        val bundle = intent.getBundleExtra("action_bundle_data") ?: return
        chargeType = bundle.getInt("charge_type", 0)
        chargeAmount = bundle.getDouble("charge_amount", 0.0)
        payCdbFree = bundle.getDouble("pay_cdb_free", 0.0)
        chargeAdditional = bundle.getString("charge_additional")
        couponId = bundle.getLong("charge_coupon_id", 0L)
        rideCardDuration = bundle.getInt("ride_card_duration", 0)
        passCardId = bundle.getInt("pass_card_id", 0)
        chargeFrom = bundle.getInt("charge_from", 0)
        payPhone = bundle.getString("pay_phone", "")
        payCc = bundle.getString("pay_cc", "")
        orderNo = bundle.getString("order_no", "")
        autoRenewPass = bundle.getBoolean("auto_renew_pass", false)
        evCarPayResultUrl = bundle.getString("ev_car_pay_result_url", "")
        payUseYuuPoints = bundle.getInt("pay_use_yuu_pts", 0)
    }

    private fun setupRecyclerView() {
        binding?.recycleView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // Tapping a row selects that card. Tapping the add-card action leaves for
        // CheckoutPayActivity.
        cardAdapter = CheckoutPayItemNewAdapter(this).apply {
            mListener = object : CheckoutPayItemNewAdapter.OnCardActionListener {
                override fun onCardClick(position: Int) {
                    selectCard(position)
                }

                override fun onAddCardClick() {
                    goToCheckoutPay()
                }
            }
        }
        binding?.recycleView?.adapter = cardAdapter
    }

    /**
     * Hands the full charge context to CheckoutPayActivity, then finishes this screen.
     */
    fun goToCheckoutPay() {
        startActivityIfExists(CheckoutPayActivity::class.java, buildResultBundle())
        finish()
    }

    /**
     * The network check and login token are taken at the moment of the click, not when the screen
     * opened.
     */
    private fun submitPay() {
        val param = CheckoutPayParam().apply {
            type = chargeType
            amount = chargeAmount
            cardId = selectedCardId
            cardBin = selectedCardBin
            additional = chargeAdditional ?: ""
            this.couponId = this@CheckoutPayCardListActivity.couponId
            other = BasePayParam.Other().apply {
                cc = payCc
                mobile = payPhone
            }
            passAutoRenew = autoRenewPass
            yuuPoints = payUseYuuPoints
            netValid = AppHelper.isNetworkAvailable(this@CheckoutPayCardListActivity)
            loginToken = getUserToken()
        }
        viewModel?.submitCheckoutPay(param)
    }

    private fun selectCard(position: Int) {
        // Out-of-range positions are ignored, so a stale adapter position cannot index past
        // cardList.
        if (cardList.isEmpty() || position < 0 || position >= cardList.size) {
            return
        }
        val selectedCard = cardList[position]
        selectedCardId = selectedCard.cardId ?: ""
        selectedCardBin = selectedCard.bin ?: ""
        // All flags are cleared first so that exactly one item stays selected. For example, with
        // [A selected, B, no-more], tapping position 1 leaves only B flagged, and B's id and bin
        // become the ones sent on pay.
        cardList.forEach { it.selectFlag = false }
        selectedCard.selectFlag = true
        cardAdapter?.updateCardList(cardList)
    }

    /**
     * Builds the same parameters as submitPay but with an empty card id and bin, and passes them
     * to loadCheckoutCards rather than submitCheckoutPay. The observers below handle what the view
     * model publishes in reply.
     */
    fun submitPayWithoutCard() {
        val param = CheckoutPayParam().apply {
            type = chargeType
            amount = chargeAmount
            cardId = ""
            cardBin = ""
            additional = chargeAdditional ?: ""
            this.couponId = this@CheckoutPayCardListActivity.couponId
            other = BasePayParam.Other().apply {
                cc = payCc
                mobile = payPhone
            }
            passAutoRenew = autoRenewPass
            yuuPoints = payUseYuuPoints
            netValid = AppHelper.isNetworkAvailable(this@CheckoutPayCardListActivity)
            loginToken = getUserToken()
        }
        viewModel?.loadCheckoutCards(param)
    }

    override fun observeViewModel() {
        super.observeViewModel()
        // The published value is cast to a list of CheckoutCardInfo before it replaces the shown
        // cards.
        viewModel?.cardList?.observe(
            this,
            ObserverFunctionAdapter { result ->
                this.setCardList(result as List<CheckoutCardInfo>)
            },
        )
        viewModel?.cardLoadFailed?.observe(
            this,
            ObserverFunctionAdapter {
                this.resetCardsToEmpty()
            },
        )
        // An empty checkout reply is handled as a successful payment with no result info.
        viewModel?.checkoutEmpty?.observe(
            this,
            ObserverFunctionAdapter {
                this.handlePayResult(null)
            },
        )
        viewModel?.checkoutPayResult?.observe(
            this,
            ObserverFunctionAdapter { result ->
                this.handlePayResult(result as CheckoutPayResultInfo?)
            },
        )
        // After the toast, the user goes to ChargeResultActivity with charge_result false, and
        // this screen closes.
        viewModel?.checkoutErrorMessage?.observe(
            this,
            ObserverFunctionAdapter { message ->
                this.showToast(message as String)
                finishWithResult(false)
            },
        )
        // Only shows the message and signals the shared event with true; this screen stays open.
        viewModel?.loginRequiredMessage?.observe(
            this,
            ObserverFunctionAdapter { message ->
                this.showToast(message as String)
                ShareEventHelper.notifyChanged(hostActivity, true)
            },
        )
        // Leads to the redirect web page when the failure info carries a link. Otherwise nothing
        // happens.
        viewModel?.checkoutFailure?.observe(
            this,
            ObserverFunctionAdapter { info ->
                this.openRedirectPage(info as CheckoutPayResultInfo?)
            },
        )
        AppViewModelManager.getProvider(this).get(ShareViewModel::class.java).finishEvent.observe(
            this,
            ObserverFunctionAdapter {
                // Only a true value closes the screen; false or null are ignored.
                if (it == true) {
                    finish()
                }
            },
        )
    }

    fun handlePayResult(resultInfo: CheckoutPayResultInfo?) {
        EventBusHelper.postEventWithValue(3000L)
        when (chargeType) {
            // These charge types finish on the EV car payment result page.
            9, 10 -> {
                ShareEventHelper.notifyChanged(this, true)
                PayHelper.impl.openPayResultUrl(this, evCarPayResultUrl)
            }
            else -> {
                // With no result info, the amount sent on is the original chargeAmount. With info,
                // it is the reply's actualAmount.
                if (resultInfo == null) {
                    finishWithResult(true)
                } else {
                    openChargeResult(true, resultInfo.actualAmount)
                }
            }
        }
    }

    /**
     * Unlike putPayResultExtras, this takes the amount from its argument and does not include
     * pay_cdb_free.
     */
    private fun openChargeResult(chargeResult: Boolean, chargeAmount: Double) {
        val bundle = Bundle().apply {
            putBoolean("charge_result", chargeResult)
            putDouble("charge_amount", chargeAmount)
            putInt("charge_type", chargeType)
            putInt("pass_card_id", passCardId)
            putInt("charge_from", chargeFrom)
            putInt("ride_card_duration", rideCardDuration)
            putString("pay_phone", payPhone)
            putString("pay_cc", payCc)
            putString("order_no", orderNo)
            putInt("pay_use_yuu_pts", payUseYuuPoints)
        }
        startActivityIfExists(ChargeResultActivity::class.java, bundle)
        finish()
    }

    private fun finishWithResult(result: Boolean) {
        val bundle = Bundle().apply {
            putPayResultExtras(this, result)
        }
        startActivityIfExists(ChargeResultActivity::class.java, bundle)
        finish()
    }

    private fun putPayResultExtras(bundle: Bundle?, chargeResult: Boolean) {
        // A null bundle is left untouched and nothing is written.
        bundle ?: return
        bundle.putBoolean("charge_result", chargeResult)
        bundle.putDouble("charge_amount", chargeAmount)
        bundle.putDouble("pay_cdb_free", payCdbFree)
        bundle.putInt("charge_type", chargeType)
        bundle.putInt("pass_card_id", passCardId)
        bundle.putInt("charge_from", chargeFrom)
        bundle.putInt("ride_card_duration", rideCardDuration)
        bundle.putString("pay_phone", payPhone)
        bundle.putString("pay_cc", payCc)
        bundle.putString("order_no", orderNo)
        bundle.putInt("pay_use_yuu_pts", payUseYuuPoints)
    }

    fun setCardList(list: List<CheckoutCardInfo>) {
        // The list is rebuilt from scratch, so repeated replies do not pile up items or trailing
        // markers.
        cardList.clear()
        cardList.addAll(list)
        if (cardList.isEmpty()) {
            selectedCardId = ""
            selectedCardBin = ""
            binding?.btnPay?.isEnabled = false
        } else {
            // The first card becomes the default selection. For example, two cards give [c0
            // selected, c1, no-more], and the pay button is enabled. With no cards the result is
            // [no-more], and the button is disabled.
            val defaultCard = cardList[0]
            defaultCard.selectFlag = true
            selectedCardId = defaultCard.cardId ?: ""
            selectedCardBin = defaultCard.bin ?: ""
            binding?.btnPay?.isEnabled = true
        }
        // The trailing item is appended whether or not any card came back.
        cardList.add(
            CheckoutCardInfo().apply {
                cusNoMoreFlag = true
            },
        )
        cardAdapter?.updateCardList(cardList)
    }

    fun resetCardsToEmpty() {
        // On a load failure the selection is cleared and the button disabled, so a payment cannot
        // be sent with a card id that is no longer shown.
        binding?.btnPay?.isEnabled = false
        selectedCardId = ""
        selectedCardBin = ""
        cardList.clear()
        cardList.add(
            CheckoutCardInfo().apply {
                cusNoMoreFlag = true
            },
        )
        cardAdapter?.updateCardList(cardList)
    }

    /**
     * Uses the same keys that readIntentExtras reads and carries every charge field, but not the
     * selected card.
     */
    fun buildResultBundle(): Bundle {
        return Bundle().apply {
            putInt("charge_type", chargeType)
            putDouble("charge_amount", chargeAmount)
            putDouble("pay_cdb_free", payCdbFree)
            putString("charge_additional", chargeAdditional)
            putInt("ride_card_duration", rideCardDuration)
            putLong("charge_coupon_id", this@CheckoutPayCardListActivity.couponId)
            putInt("pass_card_id", passCardId)
            putInt("charge_from", chargeFrom)
            putString("pay_phone", payPhone)
            putString("pay_cc", payCc)
            putString("order_no", orderNo)
            putString("ev_car_pay_result_url", evCarPayResultUrl)
            putBoolean("auto_renew_pass", autoRenewPass)
            putInt("pay_use_yuu_pts", payUseYuuPoints)
        }
    }

    private fun openRedirectPage(resultInfo: CheckoutPayResultInfo?) {
        // A null result, a null link or an empty link all stop here without opening a page.
        val redirectLink = resultInfo?.redirectLink.orEmpty()
        if (TextUtils.isEmpty(redirectLink)) {
            return
        }
        // The amount comes from the reply's actualAmount, or 0.0 when that is missing.
        openWebViewPage(redirectLink, CheckoutWebviewActivity::class.java, resultInfo?.actualAmount ?: 0.0)
    }

    /**
     * Adds web_view_url to the charge fields but leaves out pay_cdb_free and auto_renew_pass. The
     * page is started through Navigator from hostActivity.
     */
    private fun openWebViewPage(payUrl: String, targetActivity: Class<*>, chargeAmount: Double) {
        val bundle = Bundle().apply {
            putString("web_view_url", payUrl)
            putInt("charge_type", chargeType)
            putDouble("charge_amount", chargeAmount)
            putString("charge_additional", chargeAdditional)
            putInt("ride_card_duration", rideCardDuration)
            putLong("charge_coupon_id", this@CheckoutPayCardListActivity.couponId)
            putInt("pass_card_id", passCardId)
            putInt("charge_from", chargeFrom)
            putString("pay_phone", payPhone)
            putString("pay_cc", payCc)
            putString("order_no", orderNo)
            putString("ev_car_pay_result_url", evCarPayResultUrl)
            putInt("pay_use_yuu_pts", payUseYuuPoints)
        }
        Navigator.startPayActivity(hostActivity, targetActivity, bundle)
    }

    /**
     * Wraps a lambda as an Observer<Any?> so each observer above can be written as a single block.
     * It also exposes the lambda through FunctionAdapter.
     */
    class ObserverFunctionAdapter(
        private val function: (Any?) -> Unit,
    ) : Observer<Any?>, FunctionAdapter {
        override fun getFunctionDelegate(): Function<*> = function

        /**
         * Two adapters count as equal when they wrap the same function, so observers can be
         * matched by the lambda they hold rather than by wrapper identity.
         */
        override fun equals(other: Any?): Boolean {
            val second = other
            return second is Observer<*> && second is FunctionAdapter && getFunctionDelegate() == second.getFunctionDelegate()
        }

        override fun hashCode(): Int {
            // Hashes the wrapped function so that hashCode agrees with equals.
            return getFunctionDelegate().hashCode()
        }

        override fun onChanged(value: Any?) {
            // Passes the value on unchanged; each lambda does its own cast.
            function.invoke(value)
        }
    }
}
