/*
 * Asks the user at most once per instance to turn on notifications. show stores the host callback,
 * and on its first call with a non-null activity it checks NotificationHelper and opens a dialog
 * that cannot be cancelled. That dialog's confirm button calls the callback. As a lifecycle
 * observer, it hides the dialog on pause and drops both the dialog and the callback on destroy.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.CloseLockDialog
import app.keepalive.NotificationHelper
import com.ralredex.ebike.R
import com.ralredex.ebike.base.BaseActivity
import java.util.concurrent.atomic.AtomicBoolean

/**
 * @description:通知
 */
class NotificationControl : DefaultLifecycleObserver {
    var callback: HostActionCallback? = null
    var dialog: CloseLockDialog? = null
    /**
     * Becomes true on the first show call with a non-null activity, whether or not the prompt is
     * then shown, so later calls neither recheck nor reopen it.
     */
    val hasRequested = AtomicBoolean(false)

    fun show(context: BaseActivity?, call: HostActionCallback?) {
        context?.let {
            callback = call
            // The flag is set before shouldPromptNotification runs, and && skips that check on
            // every later call.
            if (hasRequested.compareAndSet(false, true)
                && NotificationHelper.getInstance()
                    .shouldPromptNotification(context)
            ) {
                showDialog(context)
            }
        }
    }

    /**
     * Builds the dialog only on first use and then reuses it, so its text comes from the first
     * activity passed; cancel does nothing.
     */
    fun showDialog(activity: Activity) {
        if (dialog == null) {
            dialog = CloseLockDialog().build(activity,object : CloseLockDialog.CloseLockListener {
                override fun onCancel() {
                }

                override fun onOk() {
                    callback?.onComplete()
                }
            }).setMessage(activity.application.getString(R.string.common_text_opennotifi))
                .setOkText(activity.application.getString(R.string.common_text_settings))
                .setCancelable(false)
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
        dialog?.dismiss()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)

    }

    /**
     * Clearing both references lets a later showDialog build a new dialog, while hasRequested
     * stays true.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        dialog?.dismiss()
        dialog = null
        callback = null

    }

}
