/*
 * Dialog listener that closes the wrapped activity once the dialog's confirm action fires.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import app.dialog.EmailSendTipDialog
import com.ralredex.ebike.base.BaseActivity

class FinishCallback(private val activity: BaseActivity) : EmailSendTipDialog.Listener {
    override fun onConfirm() {
        activity.finish()
    }
}
