/*
 * Shows a dialog asking to confirm clearing the search history. Confirm is routed to
 * onClearHistory and cancel to onCancel on a SearchCallback. The dialog is built on the first show
 * and reused afterwards, and later calls only replace the callback. As a lifecycle observer, it
 * dismisses the dialog on stop and drops both the dialog and the callback on destroy.
 */
package com.ralredex.ebike.mvvm.ui.place

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.CommonDialog2
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity

class SearchControl : DefaultLifecycleObserver {
    private var dialog: CommonDialog2? = null
    private var callback: SearchCallback? = null

    fun show(mActivity: BaseActivity?, callback: SearchCallback) {
        if (mActivity == null) {
            return
        }
        this.callback = callback
        if (dialog == null) {
            dialog = CommonDialog2().init(mActivity, object : CommonDialog2.CommonDialogListener {
                override fun onCancel() {
                    this@SearchControl.callback?.onCancel()
                }

                override fun onConfirm() {
                    this@SearchControl.callback?.onClearHistory()
                }
            })
                .setCancelable(false)
                .setTitleText("")
                .setMsgText(mActivity.getString(R.string.common_text_clearrecotips))
        }
        dialog?.show()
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
        // Stop only dismisses, and the instance is kept so the next show reuses it.
        if (dialog != null) {
            dialog?.dismissDialog()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (dialog != null) {
            dialog?.dismissDialog()
            // With the dialog nulled, a later show builds a fresh one.
            dialog = null
        }
        // Clearing the callback releases the reference to the screen that passed it in.
        callback = null
    }
}
