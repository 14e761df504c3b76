/*
 * Keeps one email subscription dialog for an activity and ties its lifetime to that activity's
 * lifecycle, so it must be added as a lifecycle observer. show stores the activity and callback,
 * builds the dialog on first use, and passes its positive and negative clicks on as
 * onSubscribeChanged(0, true) and onSubscribeChanged(0, false). onStop only dismisses the dialog
 * and keeps the instance, while onDestroy also drops it and clears both references, so a later
 * show builds a new one.
 */
package com.ralredex.ebike.mvvm.ui.communications

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.EmailSubDialog

class CommunicationDialogControl : DefaultLifecycleObserver {

    private var dialog: EmailSubDialog? = null

    private var activity: CommunicationsActivity? = null
    private var callback: SubscribeCallback? = null


    /**
     * A null activity makes the whole call a no-op, and the stored callback is then left
     * unchanged.
     */
    fun show(activity: CommunicationsActivity?, callback: SubscribeCallback?) {
        activity?.let {
            // The listener reads this stored field, not the parameter, so a later show with
            // another callback redirects clicks from a dialog built earlier.
            this.callback = callback
            this.activity = activity

            // The dialog is built once and reused on later calls
            if (dialog == null) {
                // What gets stored is the result of setCancelable(false) at the end of the chain,
                // and that result is what later gets shown and dismissed.
                dialog = EmailSubDialog().show(
                    it, object : EmailSubDialog.EmailSubListener {
                        override fun onPositiveClick() {
                            // The subscription type is fixed at 0 for this dialog; only the
                            // boolean differs between the two buttons.
                            this@CommunicationDialogControl.callback?.onSubscribeChanged(0, true)
                        }

                        override fun onNegativeClick() {
                            this@CommunicationDialogControl.callback?.onSubscribeChanged(0, false)
                        }

                    }
                ).setCancelable(false)
            }

            dialog?.showDialog()
        }

    }


    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // The dialog is dismissed before its reference is cleared, so it is not left on screen
        // with no way to reach it.
        dialog?.dismiss()
        dialog = null
        callback = null
        activity = null
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)

    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)

    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // The instance survives, so a show after the activity restarts reuses it instead of
        // building another.
        dialog?.dismiss()
    }


}
