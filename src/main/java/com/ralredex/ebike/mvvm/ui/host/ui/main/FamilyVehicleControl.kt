/*
 * Shows a family-vehicle guide dialog at most once per stored preference and releases it when the
 * observed lifecycle is destroyed. openControl needs a non-null activity, the config flag on and
 * the guide not yet seen; onDestroy dismisses the held dialog and clears it.
 */
package com.ralredex.ebike.mvvm.ui.host.ui.main

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config.AppConfigStore
import app.dialog.FamilyGuideDialog
import app.storage2.PrefsStore
import com.ralredex.ebike.base.BaseActivity

class FamilyVehicleControl: DefaultLifecycleObserver {
    @JvmField
    var controller: FamilyGuideDialog? = null

    fun openControl(mActivity: BaseActivity?) {
        if (mActivity != null && AppConfigStore.getInstance().isShowFamilyBikeInfo && !PrefsStore.getInstance().isFamilyVehicleGuide(mActivity)) {
            // The seen flag is saved before the dialog appears, so the guide is not offered again
            // even if the dialog never finishes showing.
            PrefsStore.getInstance().setFamilyVehicleGuide(mActivity, true)
            // A dialog is built only when none is held, so repeated calls reuse it.
            controller = controller ?: let{
                FamilyGuideDialog().show(mActivity, null).setCancelable(false)
            }
            controller?.showDialog()
        }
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
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        controller?.dismiss()
        controller = null
    }

}
