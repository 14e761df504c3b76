/*
 * Lifecycle observer that dismisses the dialog it holds when its owner stops, and drops its
 * activity reference when the owner is destroyed.
 */
package com.ralredex.ebike.mvvm.ui.goldparking.home

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import com.ralredex.ebike.base.BaseActivity

import app.dialog.CloseLockDialog

class BalanceDialogControl : DefaultLifecycleObserver {

    /**
     * Assigned from outside this class; onStop dismisses it when present but leaves the reference
     * in place.
     */
    var dialog: CloseLockDialog? = null
    var activity: BaseActivity? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Clearing the reference on destroy keeps this observer from holding on to the finished
        // activity.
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
        dialog?.dismiss()
    }
}
