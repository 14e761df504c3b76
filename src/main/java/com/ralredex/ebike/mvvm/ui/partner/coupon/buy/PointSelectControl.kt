/*
 * Lifecycle observer holding an optional dialog: it dismisses the dialog when the owner pauses and
 * again on destroy, then drops it; the other callbacks only call their defaults.
 */
package com.ralredex.ebike.mvvm.ui.partner.coupon.buy

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.RegionCartEditDialog

class PointSelectControl : DefaultLifecycleObserver {
    var popup: RegionCartEditDialog? = null
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        popup?.dismiss()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        popup?.dismiss()
        // Clearing the reference means later callbacks find no dialog to dismiss.
        popup = null
    }
}
