/*
 * Collects a card holder name, number, expiry and CVC, turns them into an Omise token and hands
 * the token to CreditCardPresenter to add the card. The commit button is enabled only while all
 * four fields are filled and the expiry is five characters; pressing it shows a progress dialog
 * and sends a token request using the Omise public key from AppConfigStore. A successful token
 * goes on the UI thread to presenter.addCard, whose callbacks show a result dialog; confirming the
 * success dialog returns the card list under "credit_list" with RESULT_OK and finishes. Leaving
 * through the title bar, or through system back once onNoOp has run, first shows a remove-card
 * dialog.
 */
package com.ralredex.ebike.mvp.paymethod

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.dialog.BindCreditDialog
import app.dialog.CloseLockDialog
import app.util5.StatusBarUtils
import co.omise.android.api.Client
import co.omise.android.api.RequestListener
import co.omise.android.extensions.getMessageFromResources
import co.omise.android.models.APIError
import co.omise.android.models.CardBrand
import co.omise.android.models.CardParam
import co.omise.android.models.Token
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.data.CreditCardInfo
import com.ralredex.ebike.customview.NumEditText
import com.ralredex.ebike.databinding.ActivityCreditCardInfoCustomBinding
import com.ralredex.ebike.mvp.MvpVbActivity
import com.ralredex.lib_base.bean.base.ResultDataPageVo
import creditcard.CreditCardPresenter
import creditcard.CreditCardView
import java.io.IOException
import java.util.Calendar
import app.config.AppConfigStore

class CreditCardInfoCustomActivity : MvpVbActivity<CreditCardPresenter, ActivityCreditCardInfoCustomBinding>(),
    CreditCardView {

    /**
     * Each dialog is built on first use and kept, so later calls only reset its title and message
     * and show it again.
     */
    private var removeCardDialog: CloseLockDialog? = null
    private var addSuccessDialog: BindCreditDialog? = null
    /**
     * Shared by onAddCardFailed and showWarning, so both messages appear in the same dialog
     * instance.
     */
    private var addErrorDialog: BindCreditDialog? = null

    override fun createViewBinding(inflater: LayoutInflater): ActivityCreditCardInfoCustomBinding {
        return ActivityCreditCardInfoCustomBinding.inflate(inflater)
    }

    override fun createPresenter() : CreditCardPresenter {
        return CreditCardPresenter(this)
    }

    override fun initView() {

    }

    override fun initOptionalView() {
        StatusBarUtils.applyLightStatusBar(hostActivity)
    }

    override fun initData() {
        // One watcher instance is attached to all four fields, so editing any of them rechecks the
        // button state from all four.
        binding.btnCommit.setOnClickListener { onConfirmClick(it) }
        val watcher = CardInputWatcher()
        binding.cardName.addTextChangedListener(watcher)
        binding.cardNum.addTextChangedListener(watcher)
        binding.cardExpDate.addTextChangedListener(watcher)
        binding.cardCvc.addTextChangedListener(watcher)
        binding.cardNum.setmOnCheckBankListener(object : NumEditText.CardCheckListener {
            override fun onBrandDetected(brand: CardBrand) {

            }

            // When the number field reports a full number, focus moves to the expiry field with
            // the caret placed after any existing text.
            override fun onNumberComplete() {
                binding.cardNum.clearFocus()
                binding.cardExpDate.requestFocus()
                binding.cardExpDate.setSelection(binding.cardExpDate.text.toString().length)
            }

            override fun onNumberIncomplete() {

            }

            override fun onBrandUnknown() {

            }
        })
        binding.cardExpDate.setmOnInputCompleteListener {
            binding.cardExpDate.clearFocus()
            binding.cardCvc.requestFocus()
            binding.cardCvc.setSelection(binding.cardCvc.text.toString().length)
        }
        binding.titleCredit.setLeftOnClickListener {
            onBackClick(it)
        }
    }

    override fun onPageReady() {

    }

    override fun onModifyCardSuccess(cardInfoList: MutableList<CreditCardInfo>) {

    }

    override fun onModifyCardFailed() {

    }

    override fun onLoadCardsSuccess(cardList: MutableList<CreditCardInfo>) {

    }

    override fun onLoadCardsFailed() {

    }

    override fun onAddCardFailed(errorMsg: String) {
        addErrorDialog = addErrorDialog ?: BindCreditDialog().build(this@CreditCardInfoCustomActivity) {
        }.setCancelable(false)
        addErrorDialog?.setConfirmRequired(false)?.setTitle(getString(R.string.common_text_canntaddcard))
            ?.setMessage(errorMsg)?.show()
    }

    override fun onAddCardSuccess(resultDataPageVo: ResultDataPageVo<MutableList<CreditCardInfo>>) {
        // The confirm action is fixed when the dialog is first built; it casts the returned data
        // to ArrayList so it can go into the intent as a parcelable list extra.
        addSuccessDialog = addSuccessDialog ?: BindCreditDialog().build(this@CreditCardInfoCustomActivity) {
            val cardList = resultDataPageVo.data as ArrayList<CreditCardInfo>
            val intent = Intent()
            intent.putParcelableArrayListExtra("credit_list", cardList)
            setResult(RESULT_OK, intent)
            finish()
        }.setCancelable(false)
        addSuccessDialog?.setConfirmRequired(true)?.setTitle(getString(R.string.common_text_addsuccess))
            ?.setMessage(resultDataPageVo.msg)?.show()
    }

    override fun onDeleteCardSuccess(cardInfoList: MutableList<CreditCardInfo>) {

    }

    override fun onDeleteCardFailed() {

    }

    override fun onNoOp() {
        // Each call adds another enabled callback to the dispatcher, and back presses then show
        // the remove-card dialog instead of closing the activity.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                showRemoveCardDialog()
            }

        })
    }

    override fun showWarning(warming: String) {
        addErrorDialog = addErrorDialog ?: BindCreditDialog().build(this@CreditCardInfoCustomActivity) {
        }.setCancelable(false)
        addErrorDialog?.setConfirmRequired(false)?.setTitle(getString(R.string.common_text_canntaddcard))
            ?.setMessage(warming)?.show()
    }

    private fun submitCardToken() {
        val name = binding.cardName.text.toString()
        val cvc = binding.cardCvc.text.toString()
        val num = binding.cardNum.text.toString()
        // Strips the spaces shown between digit groups, so "1234 5678" is sent as "12345678".
        val cardNum = num.replace(" ".toRegex(), "")
        val dateStr = binding.cardExpDate.text.toString()
        var expMonth = 0
        var expYear = 0
        // expiry is "MM/yy"; the two-digit year is put into the current century
        if (dateStr.isNotEmpty() && dateStr.length == 5) {
            // The current year minus its remainder mod 100 gives the century base, for example
            // 2000, and the typed two-digit year 27 then makes 2027, while a month of 08 parses to
            // 8; an expiry of any other length leaves both at 0 in the request.
            val c = Calendar.getInstance()
            val year = c.get(Calendar.YEAR)
            expYear = year - year % 100
            val part = dateStr.split("/")
            expMonth = part[0].toInt()
            expYear += part[1].toInt()
        }
        // This progress dialog is hidden again in onRequestFailed.
        showDialog("")
        val card = CardParam(name, cardNum, expMonth, expYear, cvc)
        val request = Token.CreateTokenRequestBuilder(card).build()
        val listener = TokenRequestListener()
        // Building the client or sending can throw before any callback; the catch routes that
        // through the same listener, so the progress dialog is hidden and a toast shown.
        try {
            val client = Client(AppConfigStore.getInstance().omisePublicKey)

            client.send(request, listener)
        } catch (e: Exception) {
            listener.onRequestFailed(e)
        }
    }

    private fun onConfirmClick(view: View){
        submitCardToken()
    }

    private fun onBackClick(view: View){
        showRemoveCardDialog()
    }

    private fun showRemoveCardDialog() {
        val dialog = removeCardDialog
        if (dialog != null) {
            dialog.show()
            return
        }
        // Its cancel callback finishes the activity with no result set, while the ok callback is
        // empty.
        removeCardDialog = CloseLockDialog().build(hostActivity, object :
            CloseLockDialog.CloseLockListener {
            override fun onOk() {

            }

            override fun onCancel() {
                finish()
            }

        }).setMessage(getString(R.string.common_text_removecardtip))
            .setCancelText(getString(R.string.common_text_cancbind))
            .setOkText(getString(R.string.common_text_contibind))
            .setCancelable(true)
            .show()
    }

    private fun submitToken(token: Token) {
        // Sends the token id and the card fingerprint, which is null when the token carries no
        // card.
        presenter?.addCard(token.id, token.card?.fingerprint)
    }

    private inner class CardInputWatcher : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            // The expiry must be exactly five characters, the length submitCardToken parses into
            // month and year; the other fields only need to be non-empty.
            if (binding.cardName.length() > 0 &&
                binding.cardNum.length() > 0 &&
                binding.cardExpDate.length() == 5 &&
                binding.cardCvc.length() > 0) {
                binding.btnCommit.isEnabled = true
            } else {
                binding.btnCommit.isEnabled = false
            }
        }
    }

    private inner class TokenRequestListener : RequestListener<Token> {

        override fun onRequestSucceed(model: Token) {
            // Posts to the UI thread so the presenter call runs there whichever thread delivers
            // the result.
            runOnUiThread { handleTokenSuccess(model) }
        }

        override fun onRequestFailed(throwable: Throwable) {
            // This is also called directly from the catch in submitCardToken. IOException, APIError
            // and anything else each map to their own message.
            hideProgress()

            // The I/O and unknown-error texts come from the Omise SDK's resources with the
            // exception message filled in, and an APIError builds its own message from resources.
            val message = if (throwable is IOException) {
                getString(co.omise.android.R.string.error_io, throwable.message)
            } else if (throwable is APIError) {
                throwable.getMessageFromResources(resources)
            } else {
                getString(co.omise.android.R.string.error_unknown, throwable.message)
            }

            showToast2(message)
        }
    }

    private fun handleTokenSuccess(token: Token?) {
        submitToken(token!!)
    }
}
