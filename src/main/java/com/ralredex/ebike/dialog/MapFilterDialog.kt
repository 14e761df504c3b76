/*
 * Builds a bottom-anchored sheet with five filter rows. Each row flips its own boolean and swaps
 * its eye icon. The close row packs all five flags into a MapFilterBean, hands it to the listener
 * and dismisses the sheet. The flags are instance fields that buide does not reset, so rebuilding
 * the sheet on the same instance restores the icons from the last choices. Whether the scooter,
 * family and ebike rows appear depends on RegionConfigManager, checked at each build. Call buide
 * before show; otherwise the dialog is null and the other methods do nothing.
 */
package com.ralredex.ebike.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.MapFilterBean
import com.ralredex.ebike.customview.AbstractCustomClickListener2
import com.ralredex.ebike.databinding.MapFilterDialogLayoutBinding
import com.ralredex.ebike.manager.RegionConfigManager
import com.ralredex.ebike.utils.L

class MapFilterDialog {

    private var dialog: Dialog? = null
    private var binding: MapFilterDialogLayoutBinding? = null
    private var listener: OnClickCommonListener? = null
    /**
     * A true flag shows the closed-eye icon for its row; all five start false, meaning open eyes.
     */
    private var parkFilter = false
    private var bikeFilter = false
    private var familyFilter = false
    private var scooterFilter = false
    private var ebikeFilter = false

    fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        dialog?.window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        // The sheet is anchored to the bottom of the window, unlike a centered dialog.
        dialog?.window?.setGravity(Gravity.BOTTOM)
        val lp: WindowManager.LayoutParams? = dialog?.window?.attributes
        dialog?.window?.attributes = lp
        return dialog
    }

    private fun bindClickListeners() {
        binding?.llParkFilter?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                toggleParkEye()
            }
        })
        binding?.llBikeFilter?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                toggleBikeEye()
            }
        })
        binding?.llFamilyBikeFilter?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                toggleFamilyEye()
            }
        })
        binding?.llEbikeFilter?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                toggleEbikeEye()
            }
        })
        binding?.llScooterFilter?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                toggleScooterEye()
            }
        })
        // The close row submits the current flags instead of discarding them, so leaving through
        // it always reports the toggles.
        binding?.llClose?.setOnClickListener(object : AbstractCustomClickListener2() {
            override fun onSingleClickListener() {
                submitFilter()
            }
        })
    }

    private fun toggleScooterEye() {
        // Example trace: scooterFilter starts false, one tap sets it true and shows the closed
        // eye, and a second tap sets it false and shows the open eye again.
        scooterFilter = !scooterFilter
        if (scooterFilter) {
            binding?.ivScooterEye?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.ivScooterEye?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }

    private fun toggleEbikeEye() {
        ebikeFilter = !ebikeFilter
        if (ebikeFilter) {
            binding?.ivEbikeEye?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.ivEbikeEye?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }

    private fun toggleFamilyEye() {
        familyFilter = !familyFilter
        if (familyFilter) {
            binding?.ivFamilyEye?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.ivFamilyEye?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }

    private fun toggleBikeEye() {
        bikeFilter = !bikeFilter
        if (bikeFilter) {
            binding?.ivBikeEye?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.ivBikeEye?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }

    /**
     * Uses the same true-to-closed mapping as the toggle methods, so the icons set at build time
     * match what a toggle would show.
     */
    private fun eyeIcon(hidden: Boolean) =
        if (hidden) R.drawable.ride_filter_eye_close_icon else R.drawable.ride_filter_eye_open_icon

    private fun toggleParkEye() {
        parkFilter = !parkFilter
        if (parkFilter) {
            binding?.ivParkEye?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.ivParkEye?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }

    private fun updateFeatureVisibility() {
        // A row set to GONE takes no space and cannot be tapped, but its flag is kept and still
        // sent unchanged on submit.
        val scooterFeature = RegionConfigManager.getInstance().scooterFeature
        if (scooterFeature) {
            binding?.llScooterFilter?.visibility = View.VISIBLE
        } else {
            binding?.llScooterFilter?.visibility = View.GONE
        }
        val familyFeature = RegionConfigManager.getInstance().familyFeature
        if (familyFeature) {
            binding?.llFamilyBikeFilter?.visibility = View.VISIBLE
        } else {
            binding?.llFamilyBikeFilter?.visibility = View.GONE
        }

        val ebikeFeature = RegionConfigManager.getInstance().getEBikeFeature()
        if (ebikeFeature) {
            binding?.llEbikeFilter?.visibility = View.VISIBLE
        } else {
            binding?.llEbikeFilter?.visibility = View.GONE
        }
    }

    fun buide(context: Activity, listener: OnClickCommonListener?): MapFilterDialog {
        this.listener = listener
        // Drop any previously built dialog before building a fresh one
        dialog?.dismiss()
        dialog = null
        // The flags are not touched here, so they persist across rebuilds of the same instance.
        binding = MapFilterDialogLayoutBinding.inflate(
            LayoutInflater.from(
                context
            )
        )
        updateFeatureVisibility()
        // The icons are restored from the saved flags before the clicks are wired. For example, if
        // parkFilter was left true, the park row reopens with a closed eye.
        binding?.ivParkEye?.setImageResource(eyeIcon(parkFilter))
        binding?.ivBikeEye?.setImageResource(eyeIcon(bikeFilter))
        binding?.ivFamilyEye?.setImageResource(eyeIcon(familyFilter))
        binding?.ivScooterEye?.setImageResource(eyeIcon(scooterFilter))
        binding?.ivEbikeEye?.setImageResource(eyeIcon(ebikeFilter))
        bindClickListeners()
        binding?.let {
            createDialog(context, it.root)
        }
        return this
    }

    /**
     * Dismisses without reporting anything; only the close row calls submitFilter.
     */
    fun close(): MapFilterDialog {
        try {
            dialog?.apply {
                if (isShowing) {
                    dismiss()
                }
            }
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    fun isShowing(): Boolean {
        return try {
            // The null check short-circuits, so a sheet that was never built reports false.
            dialog != null && dialog!!.isShowing
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
            false
        }
    }

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): MapFilterDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            // If cancelling is allowed, an outside touch or the back key dismisses the sheet
            // without submitFilter. The flags keep the toggles made, but the listener is not told.
            dialog?.setCancelable(canceledOnTouchOutside)
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    fun show(): MapFilterDialog {
        try {
            dialog?.apply {
                if (!isShowing) {
                    show()
                }
            }
        } catch (e: Exception) {
            L.e("request_error", e.message, e)
        }
        return this
    }

    private fun submitFilter(){
        // The arguments are positional in the order park, bike, family, scooter, ebike, so they
        // must match the MapFilterBean constructor's parameter order.
        listener?.confirmFilter(MapFilterBean(parkFilter,
            bikeFilter,
            familyFilter,
            scooterFilter,
            ebikeFilter))
        // The listener receives the bean before the sheet is dismissed.
        close()
    }

    /**
     * Called only from the close row, with the five flags as they stand at that moment.
     */
    interface OnClickCommonListener {
        fun confirmFilter(bean: MapFilterBean)
    }
}
