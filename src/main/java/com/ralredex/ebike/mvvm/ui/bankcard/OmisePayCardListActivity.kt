/*
 * Lets the user pick a saved card and pay a charge through Omise 3-D Secure authorization, then
 * shows the outcome. loadData copies the launch bundle into fields and asks BankCardVM for the
 * card list. The LiveData observers rebuild `cards`, which ends with an extra entry whose
 * cusNoMoreFlag is true, and pass it to the adapter. Pressing pay submits an OmisePayParam. A
 * returned charge opens AuthorizingPaymentActivity, and its result or an ItemState event with code
 * 7012 triggers a status query. handlePaymentStatus then opens ChargeResultActivity or shows a
 * toast. `chargeId` is set only in startAuthorization, so a query made before any charge comes
 * back sends an empty id.
 */
package com.ralredex.ebike.mvvm.ui.bankcard

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bean.ItemState
import app.clicks.ThrottledClickListener
import app.util5.AppHelper
import app.util5.EventBusHelper
import app.util5.Logger
import app.util5.StatusBarUtils
import co.omise.android.ui.AuthorizingPaymentActivity
import com.ralredex.ebike.bean.data.CreditCardInfo
import com.ralredex.ebike.bean.data.omise.OmisePayInfo
import com.ralredex.ebike.bean.data.parms.BaseParam
import com.ralredex.ebike.bean.data.parms.OmisePayQueryParam
import com.ralredex.ebike.bean.data.pay.BasePayParam
import com.ralredex.ebike.bean.data.pay.OmisePayParam
import com.ralredex.ebike.databinding.ActivityOmisePayCardListBinding
import com.ralredex.ebike.mvp.paymethod.CreditCardInfoCustomActivity
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OmisePayCardListActivity :
    MVVMVbActivity<BankCardVM, ActivityOmisePayCardListBinding>() {
    /**
     * Read from the launch bundle and sent as passAutoRenew with each card payment.
     */
    var autoRenewPass: Boolean = false
    // Set by the pay event; a "failed" query result then opens the result page instead of a toast
    var paymentPending: Boolean = false
    /**
     * Created in initRecyclerView; null before initViews runs, and every call on it is skipped
     * while it is null.
     */
    var adapter: OmisePayItemNewAdapter? = null
    var amount: Double = 0.0
    var cdbFree: Double = 0.0
    var chargeType: Int = 0
    var couponId: Long = 0
    var passCardId: Int = 0
    var chargeFrom: Int = 0
    var rideCardDuration: Int = 0
    /**
     * Distinguishes the add-card result from the authorization result in onActivityResult.
     */
    val addCardRequestCode = 20002
    val authorizeRequestCode = 981
    /**
     * Backing list for the adapter; after every rebuild its last element is an entry with
     * cusNoMoreFlag set, so positions from the adapter index into real cards plus that trailing
     * entry.
     */
    val cards: ArrayList<CreditCardInfo> = ArrayList()
    var additional: String? = ""
    var phone: String = ""
    var cc: String = ""
    var orderNo: String = ""
    /**
     * Empty means nothing is selected; hasSelectedCard rewrites it from whichever card carries
     * selectFlag.
     */
    var selectedCardId: String = ""
    /**
     * Filled from the charge returned by submitOmisePay and reused by queryPayResult.
     */
    var chargeId: String = ""

    override fun createBinding(inflater: LayoutInflater): ActivityOmisePayCardListBinding {
        return ActivityOmisePayCardListBinding.inflate(inflater)
    }

    override fun createViewModel(): BankCardVM {
        return ViewModelProvider(this).get(BankCardVM::class.java)
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this)
    }

    override fun initViews() {
        initRecyclerView()
    }

    override fun initObservers() {
        binding?.payButton?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                payWithCard()
            }
        })
    }

    override fun loadData() {
        // Fills the charge fields from the bundle before any payment parameter can be built from
        // them.
        readIntentArgs()
        loadCards()
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewModel?.creditCardList?.observe(this) { updateCardList(it) }
        viewModel?.creditCardLoadFailed?.observe(this) { resetCardList() }
        // An empty pay result takes the success path: it posts 3000L and opens the result page
        // with true.
        viewModel?.omisePayEmpty?.observe(this) {
            EventBusHelper.postEventWithValue(3000L)
            openChargeResult(true)
        }
        viewModel?.omisePayResult?.observe(this) { startAuthorization(it) }
        // The screen closes after the toast, so nothing more happens here without a login.
        viewModel?.loginRequiredMessage?.observe(this) {
            showToast(it)
            finish()
        }
        viewModel?.omiseErrorMessage?.observe(this) { showToast(it) }
        viewModel?.omiseQueryResult?.observe(this) { handlePaymentStatus(it) }
        viewModel?.omiseQueryErrorMessage?.observe(this) { showToast(it) }
    }

    /**
     * A null event only hides the progress indicator. Code 7012 sets paymentPending first, so a
     * "failed" status from the following query opens the failure page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payEvenBus2(event: ItemState?) {
        if (event == null) {
            hideProgress()
            return
        }
        if (event.code.toInt() == 7012) {
            paymentPending = true
            queryPayResult()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A new list from the add-card page replaces the current cards. A null or empty list
        // leaves the screen unchanged.
        if (requestCode == addCardRequestCode && resultCode == RESULT_OK && data != null) {
            val creditCards = IntentCompat.getParcelableArrayListExtra(
                data,
                "credit_list",
                CreditCardInfo::class.java
            )
            if (creditCards.isNullOrEmpty()) {
                return
            }
            cards.clear()
            cards.addAll(creditCards)
            // Selection and the button state are worked out before the trailing entry is appended,
            // so only real cards count.
            updateSelection()
            binding?.payButton?.isEnabled = hasSelectedCard()
            cards.add(CreditCardInfo().apply {
                cusNoMoreFlag = true
            })
            adapter?.replaceCards(cards)
            return
        }
        if (requestCode == authorizeRequestCode) {
            if (resultCode == RESULT_OK && data != null) {
                data.getStringExtra("AuthorizingPaymentURLVerifier.returnedURL")
                // Clearing the flag means a "failed" status after authorization is shown as a
                // toast and the screen stays open.
                paymentPending = false
                queryPayResult()
            } else {
                Logger.logTagged(
                    "request_omise",
                    "EXTRA_RETURNED_URLSTRING =取消 "
                )
            }
        }
    }

    private fun initRecyclerView() {
        binding?.recycleView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = OmisePayItemNewAdapter(this).apply {
            mListener = object : OmisePayItemNewAdapter.OnCardActionListener {
                override fun onCardClick(position: Int) {
                    selectCard(position)
                }

                override fun onAddCardClick() {
                    openAddCardPage()
                }
            }
        }
        binding?.recycleView?.adapter = adapter
    }

    fun loadCards() {
        viewModel?.loadCreditCards(
            BaseParam().apply {
                this.loginToken = getUserToken()
                // The network state goes with the request so the view model can react to being
                // offline.
                this.netValid = AppHelper.isNetworkAvailable(this@OmisePayCardListActivity)
            }
        )
    }

    private fun readIntentArgs() {
        intent?.getBundleExtra("action_bundle_data")?.let { bundle ->
            chargeType = bundle.getInt("charge_type", 0)
            amount = bundle.getDouble("charge_amount", 0.0)
            cdbFree = bundle.getDouble("pay_cdb_free", 0.0)
            additional = bundle.getString("charge_additional")
            couponId = bundle.getLong("charge_coupon_id", 0L)
            rideCardDuration = bundle.getInt("ride_card_duration", 0)
            passCardId = bundle.getInt("pass_card_id", 0)
            chargeFrom = bundle.getInt("charge_from", 0)
            phone = bundle.getString("pay_phone", "")
            cc = bundle.getString("pay_cc", "")
            orderNo = bundle.getString("order_no", "")
            autoRenewPass = bundle.getBoolean("auto_renew_pass", false)
        }
    }

    /**
     * Unlike resetCardList, a non-empty list keeps the previous choice when selectedCardId still
     * matches a card, and otherwise falls back to the default flag.
     */
    private fun updateCardList(list: List<CreditCardInfo>) {
        cards.clear()
        cards.addAll(list)
        if (cards.isEmpty()) {
            selectedCardId = ""
            binding?.payButton?.isEnabled = false
        } else {
            updateSelection()
            binding?.payButton?.isEnabled = hasSelectedCard()
        }
        cards.add(CreditCardInfo().apply {
            cusNoMoreFlag = true
        })
        adapter?.replaceCards(cards)
    }

    /**
     * With no remembered id the cards' defaultCard flags decide. Otherwise the card whose id
     * matches selectedCardId ignoring case is chosen. For example, a remembered "ABC" selects a
     * card with id "abc" and clears all others.
     */
    fun updateSelection() {
        if (cards.isEmpty()) {
            return
        }
        if (TextUtils.isEmpty(selectedCardId)) {
            selectDefaultCard()
        } else {
            selectCardById()
        }
    }

    /**
     * Used when loading fails: the selection and button are cleared, and only the trailing entry
     * stays so the add-card row can still be shown.
     */
    private fun resetCardList() {
        binding?.payButton?.isEnabled = false
        selectedCardId = ""
        cards.clear()
        cards.add(CreditCardInfo().apply {
            cusNoMoreFlag = true
        })
        adapter?.replaceCards(cards)
    }

    private fun selectCard(position: Int) {
        // Positions outside the list are ignored. With two real cards plus the trailing entry,
        // size is 3, so position 3 is dropped.
        if (cards.isEmpty() || position < 0 || position >= cards.size) {
            return
        }
        val selected = cards[position]
        selectedCardId = selected.id ?: ""
        // Single selection: all flags are cleared before the chosen card is marked.
        cards.forEach { it.selectFlag = false }
        selected.selectFlag = true
        binding?.payButton?.isEnabled = hasSelectedCard()
        adapter?.replaceCards(cards)
    }

    fun selectDefaultCard() {
        cards.forEach { it.selectFlag = it.defaultCard }
    }

    fun selectCardById() {
        cards.forEach { it.selectFlag = it.id.equals(selectedCardId, ignoreCase = true) }
    }

    /**
     * Side effect: selectedCardId is synced to the first card with selectFlag, or emptied if there
     * is none, so the id sent by payWithCard matches what is shown.
     */
    fun hasSelectedCard(): Boolean {
        val selectedCard = cards.firstOrNull { it.selectFlag } ?: run {
            selectedCardId = ""
            return false
        }
        selectedCardId = selectedCard.id ?: ""
        return true
    }

    private fun openAddCardPage() {
        startActivityForResultIfExists(CreditCardInfoCustomActivity::class.java, null, addCardRequestCode)
    }

    /**
     * Sends whatever selectedCardId holds; the button is enabled only when hasSelectedCard
     * returned true at the last selection change.
     */
    fun payWithCard() {
        val param = buildChargeParam("card").apply {
            cardId = selectedCardId
            passAutoRenew = autoRenewPass
            loginToken = getUserToken()
            netValid = AppHelper.isNetworkAvailable(this@OmisePayCardListActivity)
        }
        viewModel?.submitOmisePay(param)
    }

    /**
     * A null additional is sent as an empty string. The coupon, amount and contact fields come
     * unchanged from the launch bundle.
     */
    private fun buildChargeParam(source: String): OmisePayParam {
        return OmisePayParam().apply {
            type = chargeType
            this.amount = this@OmisePayCardListActivity.amount
            this.source = source
            this.additional = this@OmisePayCardListActivity.additional ?: ""
            couponId = this@OmisePayCardListActivity.couponId
            other = BasePayParam.Other().apply {
                cc = this@OmisePayCardListActivity.cc
                mobile = this@OmisePayCardListActivity.phone
            }
        }
    }

    /**
     * The charge id is stored before the browser opens, because the status query after
     * authorization needs it.
     */
    fun startAuthorization(bean: OmisePayInfo) {
        chargeId = bean.id
        launchAuthorization(bean.authorize_uri.orEmpty(), bean.return_uri.orEmpty())
    }

    private fun launchAuthorization(authUrl: String, returnUrl: String) {
        val returnUrlString = returnUrl
        // Only URLs matching the server-supplied return_uri count as completing authorization. A
        // missing return_uri becomes an empty pattern.
        val expectedReturnUrlPatterns = arrayOf(returnUrlString)
        val intent = Intent(this, AuthorizingPaymentActivity::class.java).apply {
            putExtra("AuthorizingPaymentURLVerifier.authorizedURL", authUrl)
            putExtra(
                "AuthorizingPaymentURLVerifier.expectedReturnURLPatterns",
                expectedReturnUrlPatterns
            )
            putExtra("OmiseActivity.threeDSRequestorAppURL", "exampleomise://omisecallback")
        }
        startActivityForResult(intent, authorizeRequestCode)
    }

    /**
     * Asks the view model for the status of the stored charge; the answer arrives through
     * omiseQueryResult.
     */
    private fun queryPayResult() {
        val param = OmisePayQueryParam().apply {
            chargeId = this@OmisePayCardListActivity.chargeId
            loginToken = getUserToken()
            netValid = AppHelper.isNetworkAvailable(this@OmisePayCardListActivity)
        }
        viewModel?.queryOmisePay(param)
    }

    private fun handlePaymentStatus(checkOmisePayInfo: OmisePayInfo) {
        val status = checkOmisePayInfo.status.orEmpty()
        // An empty status is ignored without any message.
        if (TextUtils.isEmpty(status)) {
            return
        }
        when {
            "successful".equals(status, ignoreCase = true) || "success".equals(status, ignoreCase = true) -> {
                EventBusHelper.postEventWithValue(3000L)
                openChargeResult(true)
            }

            "failed".equals(status, ignoreCase = true) -> {
                // Only a failure reported after the ItemState event leads to the result page. A
                // failure found after returning from authorization falls through to the toast.
                if (paymentPending) {
                    paymentPending = false
                    openChargeResult(false)
                } else {
                    val message = checkOmisePayInfo.failure_message.orEmpty()
                    if (TextUtils.isEmpty(message)) {
                        // With no failure_message, the raw status text is shown instead.
                        showToast(status)
                    } else {
                        showToast(message)
                    }
                }
            }

            else -> {
                // Any other status, such as a pending one, only shows a toast, and no further
                // query is made here.
                val message = checkOmisePayInfo.failure_message.orEmpty()
                if (TextUtils.isEmpty(message)) {
                    showToast(status)
                } else {
                    showToast(message)
                }
            }
        }
    }

    /**
     * This screen finishes right after starting the result page, so back navigation skips it.
     */
    private fun openChargeResult(chargeResult: Boolean) {
        val data = Bundle()
        putResultArgs(data, chargeResult)
        startActivityIfExists(ChargeResultActivity::class.java, data)
        finish()
    }

    /**
     * The result page gets the charge description from the launch bundle plus the outcome.
     * couponId, additional and autoRenewPass are not passed on.
     */
    private fun putResultArgs(data: Bundle?, chargeResult: Boolean) {
        if (data == null) {
            return
        }
        data.putBoolean("charge_result", chargeResult)
        data.putDouble("charge_amount", amount)
        data.putDouble("pay_cdb_free", cdbFree)
        data.putInt("charge_type", chargeType)
        data.putInt("pass_card_id", passCardId)
        data.putInt("charge_from", chargeFrom)
        data.putInt("ride_card_duration", rideCardDuration)
        data.putString("pay_phone", phone)
        data.putString("pay_cc", cc)
        data.putString("order_no", orderNo)
    }
}
