/*
 * A lifecycle observer whose callbacks only forward to the DefaultLifecycleObserver defaults,
 * which are empty. Registering it therefore has no effect on the owner's lifecycle.
 */
package com.ralredex.ebike.mvp.cooperation.coffeecoupons.coupons

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class CouponDialogControl : DefaultLifecycleObserver {
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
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
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }
}
