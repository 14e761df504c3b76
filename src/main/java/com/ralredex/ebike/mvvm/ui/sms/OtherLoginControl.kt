/*
 * Shows two dialogs on a BaseActivity and tears them down with the owner's lifecycle: a two-button
 * contact prompt and a confirm-only message. Each dialog is built on its first show call and
 * reused afterwards. Each show call stores the caller's callback in a field, and the button
 * listeners read that field when clicked, so a reused dialog reports to the most recent callback.
 * The cleanup in onDestroy runs only once this observer is added to a lifecycle.
 */
package com.ralredex.ebike.mvvm.ui.sms

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity

import app.dialog.CommonDialog2
import app.dialog.CommonDialog3

class OtherLoginControl : DefaultLifecycleObserver {

    private var dialog: CommonDialog3? = null

    private var loginCallback: LoginActionCallback? = null

    private var messageDialog: CommonDialog2? = null
    private var resultCallback: MessageCallback? = null

    private var pendingListener: OtherLoginListener? = null

    /**
     * A null activity returns before the callback is stored, so an earlier callback stays in
     * place. The tip and button texts are set only when the dialog is built; later calls reuse
     * that dialog and replace only the callback.
     */
    fun showContactDialog(mActivity: BaseActivity?, msg: String, callback: LoginActionCallback?){
        mActivity ?: return
        loginCallback = callback
        if (dialog == null) {
            dialog = CommonDialog3().build(mActivity, object : CommonDialog3.ButtonListener {
                override fun onLeftClick() {
                    loginCallback?.onContactUs()
                }

                override fun onRightClick() {
                    loginCallback?.onCancel()
                }

                override fun onNeutralClick() {}
            }).setTip(msg)
                .setLeftText(mActivity.getString(R.string.common_btn_cancel))
                .setRightText(mActivity.getString(R.string.common_text_contactus))
                .setCanceledOnTouchOutside(false)
        }
        dialog?.show()
    }

    fun showMessageDialog(mActivity: BaseActivity?, msg: String?, callback: MessageCallback?) {
        mActivity ?: return
        resultCallback = callback
        if (messageDialog == null) {
            messageDialog = CommonDialog2().init(mActivity, object : CommonDialog2.CommonDialogListener {
                override fun onCancel() {}

                override fun onConfirm() {
                    resultCallback?.onConfirm()
                }
            })
                .setCancelable(false)
                .setTitleText("")
                .setConfirmText(mActivity.getString(R.string.common_text_ok))
                .hideButtons()
        }
        // Unlike the contact dialog, the message text is set on every call, so a reused dialog
        // shows the new msg.
        messageDialog?.setMsgText(msg)
            ?.show()
    }

    /**
     * Only onDestroy does work; the other overrides just defer to the interface defaults.
     */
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
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Callbacks are cleared and dialogs nulled so nothing tied to the destroyed owner is kept,
        // and a later show call builds fresh dialogs.
        loginCallback = null
        dialog?.dismiss()
        dialog = null
        pendingListener = null
        resultCallback = null
        messageDialog?.dismissDialog()
        messageDialog = null
    }
}
