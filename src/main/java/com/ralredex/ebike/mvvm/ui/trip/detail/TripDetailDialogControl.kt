/*
 * Shows three modal dialogs for a trip detail screen and forwards their button events to listeners
 * supplied by the caller. Each show method stores its listener in a field that the dialog's
 * anonymous listener reads when clicked, so a later call changes where events go. The pass dialog
 * is built once and reused, and updateRemainTime drives its countdown. onDestroy dismisses every
 * dialog and clears every field, but it runs only if this object is added as an observer to a
 * lifecycle.
 */
package com.ralredex.ebike.mvvm.ui.trip.detail

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.dialog.BindEzlinkTipDialog
import app.dialog.RoutePickerDialog
import app.dialog.SuperPassDiscountTipDialog
import com.ralredex.ebike.base.BaseActivity
import com.ralredex.ebike.bean.data.RidePassCard
import com.ralredex.lib_base.bean.data.SuperPassPromptInfo

//控制器
class TripDetailDialogControl : DefaultLifecycleObserver {
    private var promptDialog: BindEzlinkTipDialog? = null
    private var tripCallback: TripDetailListener? = null

    private var routeDialog: RoutePickerDialog? = null
    private var routeCallback: RouteListener? = null

    private var passDialog: SuperPassDiscountTipDialog? = null
    private var passCallback: TripActionListener? = null

    /**
     * A value of zero or less closes the pass dialog. A positive value updates the countdown only
     * while the dialog is showing. For example, 0 dismisses it, and 30 updates a visible dialog
     * but does nothing to a hidden one.
     */
    fun updateRemainTime(remainTime: Long) {
        if (remainTime <= 0) {
            passDialog?.dismissDialog()
        } else {
            if (passDialog?.isDialogShowing() == true) {
                passDialog?.updateCountdown(remainTime)
            }
        }
    }


    fun showPromptDialog(mActivity: BaseActivity?, callback: TripDetailListener?) {
        // If the activity is null, nothing is shown and the callback is not stored.
        mActivity?.also {
            this.tripCallback = callback
            // A new dialog is built on each call and replaces the stored reference.
            promptDialog = BindEzlinkTipDialog()
                .build(it, object : BindEzlinkTipDialog.OnClickDialogListener {
                    // Confirm reports onDismiss and cancel reports nothing. Both rely on
                    // tripCallback, which becomes null after onDestroy.
                    override fun onConfirm() {
                        tripCallback?.onDismiss()
                    }

                    override fun onCheckedChanged(noTip: Boolean) {
                        tripCallback?.showTip(noTip)
                    }

                    override fun onCancel() {
                    }
                }).setCancelable(false).show()
        }
    }


    fun showRouteDialog(
        mActivity: BaseActivity?,
        routs: List<String>,
        callback: RouteListener?
    ) {
        mActivity?.also {
            routeCallback = callback
            // The route list is passed to the dialog before it is shown. A selection forwards the
            // chosen string unchanged.
            routeDialog = RoutePickerDialog().show(it,object :
                RoutePickerDialog.RouteSelectListener {
            override fun onRouteSelected(route: String) {

                routeCallback?.navigateToRoute(route)

            }

            override fun onCancel() {
            }
        }
            ).setCancelable(false).setRoutes(routs).showDialog()
        }
    }

    fun showPassDialog(
        mActivity: BaseActivity?,
        bean: RidePassCard?,
        passPromptInfo: SuperPassPromptInfo?,
        callback: TripActionListener?
    ) {
        mActivity?.also {
            passCallback = callback
            // The dialog is created only once. Because its listener reads passCallback at click
            // time, a later call with a new callback redirects events without rebuilding the
            // dialog.
            if (passDialog == null) {
                passDialog = SuperPassDiscountTipDialog()
                    .setup(it,object : SuperPassDiscountTipDialog.DiscountTipListener {
                        // Confirm maps to onRouteDetail, cancel maps to onRideReport, and details
                        // maps to onTripEnd.
                        override fun onConfirm() {

                            passCallback?.onRouteDetail()
                        }

                        override fun onCancel() {

                            passCallback?.onRideReport()
                        }

                        override fun onDetails() {
                            passCallback?.onTripEnd()
                        }
                    }).setDismissable(false)
            }

            // The card and prompt info are bound again on every call, so a reused dialog shows the
            // latest data.
            passDialog?.bindRidePass(bean)?.bindPromptInfo(passPromptInfo)?.showDialog()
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
        promptDialog?.dismiss()
        promptDialog = null
        tripCallback = null

        routeDialog?.dismiss()
        routeDialog = null
        routeCallback = null

        // After this point passDialog is null, so updateRemainTime does nothing until
        // showPassDialog builds a new dialog.
        passDialog?.dismissDialog()
        passDialog = null
        passCallback = null
    }

}
