/*
 * Lets the user pick a saved card, or a new one, and start a card payment, then hands off to a web
 * view or a result screen. The charge details arrive in an intent bundle and are kept in fields.
 * They are copied into each payment request and into the bundles for the next screens. The view
 * model sends card lists, pay responses and errors through observed streams. cardList and
 * selectedToken are the shared state that the adapter callbacks change and the pay button reads.
 * Every list handed to the adapter ends with a footer entry flagged cusNoMoreFlag, which the
 * adapter draws as the new-card row.
 */
package com.ralredex.ebike.mvvm.ui.bankcard

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.clicks.ThrottledClickListener
import app.util5.AppHelper
import app.util5.EventBusHelper
import app.util5.StatusBarUtils
import com.ralredex.ebike.activity.VnPayWebViewActivity
import com.ralredex.ebike.bean.data.VietPayResBean
import com.ralredex.ebike.bean.data.VnCardInfo
import com.ralredex.ebike.bean.data.pay.BasePayParam
import com.ralredex.ebike.bean.data.pay.VietPayParam
import com.ralredex.ebike.databinding.ActivityVnpayCardListBinding
import com.ralredex.ebike.mvvm.base.MVVMVbActivity
import com.ralredex.ebike.mvvm.ui.payresult.ChargeResultActivity

class VNPayCardListActivity : MVVMVbActivity<VnCreditCardVM, ActivityVnpayCardListBinding>() {

    private var cardAdapter: VnCardPayItemNewAdapter? = null
    private var chargeType: Int = 0
    private var chargeAmount: Double = 0.0
    private var cdbFreeAmount: Double = 0.0
    private var couponId: Int = 0
    private var passCardId: Int = 0
    private var chargeFrom: Int = 0
    private var rideCardDuration: Int = 0
    private var autoRenewPass = false
    /**
     * Cards shown in the list, including the trailing footer entry; positions reported by the
     * adapter index straight into this list.
     */
    private val cardList = ArrayList<VnCardInfo>()
    private var chargeAdditional: String = ""
    private var payPhone: String = ""
    private var payCc: String = ""
    private var orderNo: String = ""
    /**
     * Token of the highlighted card, sent when the pay button is pressed; it is empty when nothing
     * is selected, the same value payWithNewCard sends.
     */
    private var selectedToken: String = ""

    override fun createBinding(inflater: LayoutInflater): ActivityVnpayCardListBinding =
        ActivityVnpayCardListBinding.inflate(inflater)

    override fun createViewModel(): VnCreditCardVM =
        ViewModelProvider(this)[VnCreditCardVM::class.java]

    override fun initViews() {
        initRecyclerView()
    }

    override fun initOptionalData() {
        StatusBarUtils.applyLightStatusBar(this)
    }

    override fun loadData() {
        readIntentArgs()
        loadCards()
    }

    override fun initObservers() {
        // The token is read when the click happens, not when the listener is set, so later
        // selection changes are picked up.
        getBinding()?.btnPay?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                requestPayment(selectedToken)
            }
        })
    }

    override fun observeViewModel() {
        super.observeViewModel()
        getViewModel()?.cardList?.observe(this) { list ->
            setCardList(list)
        }
        // An invalid-list signal clears the selection and leaves only the new-card footer, with
        // the pay button disabled.
        getViewModel()?.invalidFlag?.observe(this) {
            resetCardList()
        }
        getViewModel()?.payResult?.observe(this) { payRes ->
            openPaymentWebView(payRes)
        }
        // Any error counts as a failed charge: the result screen opens with charge_result false
        // and this activity finishes.
        getViewModel()?.errorMsg?.observe(this) { msg ->
            showToast(msg)
            openChargeResult(false)
        }
        // A duplicate message closes this screen without opening the result screen.
        getViewModel()?.duplicateMsg?.observe(this) { msg ->
            showToast(msg)
            finish()
        }
    }

    private fun initRecyclerView() {
        getBinding()?.recycleView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        cardAdapter = VnCardPayItemNewAdapter(this).also { adapter ->
            adapter.mListener = object : VnCardPayItemNewAdapter.ItemActionListener {
                override fun onCardClick(position: Int) {
                    selectCard(position)
                }

                override fun onAddCardClick() {
                    payWithNewCard()
                }
            }
        }
        getBinding()?.recycleView?.adapter = cardAdapter
    }

    private fun readIntentArgs() {
        // With no bundle every field keeps its default, such as amount 0.0 and empty strings;
        // these keys match the ones written again in openPaymentWebView and putChargeArgs.
        intent?.getBundleExtra("action_bundle_data")?.apply {
            chargeType = getInt("charge_type", 0)
            chargeAmount = getDouble("charge_amount", 0.0)
            cdbFreeAmount = getDouble("pay_cdb_free", 0.0)
            chargeAdditional = getString("charge_additional", "")
            couponId = getInt("charge_coupon_id", 0)
            rideCardDuration = getInt("ride_card_duration", 0)
            passCardId = getInt("pass_card_id", 0)
            chargeFrom = getInt("charge_from", 0)
            payPhone = getString("pay_phone", "")
            payCc = getString("pay_cc", "")
            orderNo = getString("order_no", "")
            autoRenewPass = getBoolean("auto_renew_pass", false)
        }
    }

    private fun loadCards() {
        val payRequest = VietPayParam()
        // The card list request carries only network state and the login token, none of the charge
        // fields.
        payRequest.netValid = AppHelper.isNetworkAvailable(this)
        payRequest.loginToken = userToken
        getViewModel()?.loadCardList(payRequest)
    }

    private fun payWithNewCard() {
        // An empty token asks for payment without a saved card; this is the path taken from the
        // footer row.
        requestPayment("")
    }

    private fun resetCardList() {
        getBinding()?.btnPay?.isEnabled = false
        selectedToken = ""
        cardList.clear()
        // Trailing footer entry for paying with a new card
        val lastCard = VnCardInfo()
        lastCard.cusNoMoreFlag = true
        cardList.add(lastCard)
        cardAdapter?.replaceCards(cardList)
    }

    private fun openChargeResult(chargeResult: Boolean) {
        EventBusHelper.postEventWithValue(3000L)
        val args = Bundle()
        putChargeArgs(args, chargeResult)
        startActivityIfExists(ChargeResultActivity::class.java, args)
        // Finishing takes this picker off the back stack, so going back from the result screen
        // does not land here.
        finish()
    }

    private fun selectCard(selectIndex: Int) {
        // Positions outside the list are ignored, for example -1, which a holder reports once it
        // is no longer bound.
        if (cardList.isEmpty() || selectIndex < 0 || selectIndex >= cardList.size) {
            return
        }
        val currentCard = cardList[selectIndex]
        selectedToken = currentCard.token
        // Clearing every flag first keeps exactly one card marked; the whole list is then pushed
        // back so the adapter redraws the marks.
        cardList.forEach { item -> item.selectFlag = false }
        currentCard.selectFlag = true
        cardAdapter?.replaceCards(cardList)
    }

    private fun setCardList(cards: List<VnCardInfo>) {
        cardList.clear()
        cardList.addAll(cards)
        // With no saved cards, the list shows only the footer and the pay button stays disabled.
        if (cardList.isEmpty()) {
            selectedToken = ""
            getBinding()?.btnPay?.isEnabled = false
        } else {
            // A card already marked as selected keeps its selection, otherwise the first card is
            // preselected, so the pay button starts enabled with a usable token.
            val firstCard = cardList.firstOrNull { item -> item.selectFlag } ?: cardList[0]
            // For example, if cards 0 and 2 both arrive flagged, card 0 is chosen and card 2's
            // flag is cleared.
            cardList.forEach { item -> item.selectFlag = false }
            firstCard.selectFlag = true
            selectedToken = firstCard.token
            getBinding()?.btnPay?.isEnabled = true
        }
        // Trailing footer entry for paying with a new card
        val lastCard = VnCardInfo()
        lastCard.cusNoMoreFlag = true
        cardList.add(lastCard)
        cardAdapter?.replaceCards(cardList)
    }

    /**
     * passCardId, rideCardDuration, chargeFrom, orderNo and cdbFreeAmount are not sent here; they
     * only travel on to the next screens.
     */
    private fun requestPayment(token: String) {
        val payRequest = VietPayParam()
        payRequest.type = chargeType
        payRequest.amount = chargeAmount
        payRequest.additional = chargeAdditional
        // Widened to Long; it is 0 when the bundle carried no coupon.
        payRequest.couponId = couponId.toLong()

        val otherBean = BasePayParam.Other()
        otherBean.cc = payCc
        otherBean.mobile = payPhone
        payRequest.other = otherBean
        payRequest.passAutoRenew = autoRenewPass
        payRequest.token = token
        // The method is fixed to "CC" for both saved cards and a new card.
        payRequest.payMethod = "CC"
        payRequest.netValid = AppHelper.isNetworkAvailable(this)
        payRequest.loginToken = userToken
        getViewModel()?.submitVietPay(payRequest)
    }

    private fun openPaymentWebView(bean: VietPayResBean) {
        val url = bean.paymentUrl ?: ""
        // A response with a null or empty paymentUrl opens nothing and leaves this screen as it
        // is.
        if (TextUtils.isEmpty(url)) {
            return
        }
        // Unlike openChargeResult, this activity stays open behind the web view; the bundle adds
        // the URL and trade number to the charge context.
        val args = Bundle()
        args.putInt("charge_type", chargeType)
        args.putDouble("charge_amount", chargeAmount)
        args.putInt("pass_card_id", passCardId)
        args.putInt("ride_card_duration", rideCardDuration)
        args.putInt("charge_coupon_id", couponId)
        args.putString("pay_cc", payCc)
        args.putString("pay_phone", payPhone)
        args.putString("order_no", orderNo)
        args.putDouble("pay_cdb_free", cdbFreeAmount)
        args.putString("charge_additional", chargeAdditional)
        args.putInt("charge_from", chargeFrom)
        args.putString("web_view_url", url)
        args.putString("viet_trade_no", bean.tradeNo ?: "")
        startActivityIfExists(VnPayWebViewActivity::class.java, args)
    }

    /**
     * A null bundle leaves nothing written.
     */
    private fun putChargeArgs(args: Bundle?, chargeResult: Boolean) {
        if (args == null) {
            return
        }
        args.putBoolean("charge_result", chargeResult)
        args.putDouble("charge_amount", chargeAmount)
        args.putDouble("pay_cdb_free", cdbFreeAmount)
        args.putInt("charge_type", chargeType)
        args.putInt("pass_card_id", passCardId)
        args.putInt("charge_from", chargeFrom)
        args.putInt("ride_card_duration", rideCardDuration)
        args.putString("pay_phone", payPhone)
        args.putString("pay_cc", payCc)
        args.putString("order_no", orderNo)
    }
}
