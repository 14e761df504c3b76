/*
 * Shows three payment dialogs for an activity: a source picker, a pay-way picker and a LINE Pay
 * bank list. Each selection goes to the listener passed on the latest show call. A dialog is built
 * on the first show and kept for reuse, and listeners are read from fields when a selection
 * happens, so a later show call redirects the existing dialog. Stopping the lifecycle owner only
 * dismisses the open dialogs; destroying it also drops them and their listeners.
 */
package com.ralredex.ebike.mvp.order

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.AliPayWayDialog
import app.dialog.LinePayBankDialog
import app.dialog.PayNowDialog
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.PayLineSupportedBanksInfo

class PayControl : DefaultLifecycleObserver {

    /**
     * Read when the user picks, not captured at build time, so the newest callback always wins.
     */
    private var sourceListener: SourceListener? = null
    private var aliPayDialog: AliPayWayDialog? = null
    private var payWayDialog: PayNowDialog? = null
    private var payWayCallback: PayWayListener? = null
    private var bankSelectCallback: BankSelectListener? = null
    private var bankSelectDialog: LinePayBankDialog? = null

    /**
     * Only the first call's activity builds the dialog; later calls just null-check it, swap the
     * listener and show the same instance again.
     */
    fun showCardInput(mActivity: BaseActivity?, callback: SourceListener?) {
        mActivity ?: return

        sourceListener = callback
        if (aliPayDialog == null) {
            aliPayDialog = AliPayWayDialog(mActivity, object : AliPayWayDialog.OnPaySelectListener {
                override fun onPaySelected(source: String) {
                    sourceListener?.onSourceCreated(source)
                }
            }).build()
                .setCancelable(false)

        }
        aliPayDialog?.show()
    }

    fun showPayWay(mActivity: BaseActivity?, callback: PayWayListener?) {
        mActivity ?: return

        payWayCallback = callback

        if (payWayDialog == null) {

            payWayDialog =
                PayNowDialog(mActivity, object : PayNowDialog.PayWaySelectListener {
                    override fun onPayWaySelected(payType: Int) {
                        payWayCallback?.onPayWayChosen(payType)
                    }
                }).setup()
                    .setDismissable(false)
        }
        // Non-dismissable mode is set once at build, so it also holds on every reuse.
        payWayDialog?.showDialog()
    }

    // LINE Pay
    fun showBankSelect(
        mActivity: BaseActivity?,
        callback: BankSelectListener?,
        list: List<PayLineSupportedBanksInfo>
    ) {
        mActivity ?: return

        bankSelectCallback = callback

        // Unlike the other two dialogs, the bank list is refreshed on every call: at build for a
        // new dialog, through setBanks in the else branch for a reused one.
        if (bankSelectDialog == null) {
            bankSelectDialog =
                LinePayBankDialog(mActivity, object : LinePayBankDialog.BankSelectListener {
                    override fun onBankSelected(bank: PayLineSupportedBanksInfo) {
                        bankSelectCallback?.onSupportedBankSelected(bank)
                    }
                })
                    .buildView()
                    .setCancelable(false)
                    .setBanks(list)
        } else {
            bankSelectDialog?.setBanks(list)
        }
        bankSelectDialog?.show()
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Fields stay set, so the next show call reuses these same dialogs.
        aliPayDialog?.dismiss()
        payWayDialog?.dismissDialog()
        bankSelectDialog?.dismiss()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)

        // Clearing the dialogs makes the next show call build new ones with its own activity, and
        // clearing the listeners stops any late selection from being forwarded.
        aliPayDialog?.dismiss()
        aliPayDialog = null
        sourceListener = null

        payWayDialog?.dismissDialog()
        payWayDialog = null
        payWayCallback = null

        bankSelectDialog?.dismiss()
        bankSelectDialog = null
        bankSelectCallback = null
    }
}
