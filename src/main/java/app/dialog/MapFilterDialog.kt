package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import app.clicks.ThrottledClickListener
import app.common.CityConfig
import app.config.AppConfigStore
import app.util5.Logger
import com.ralredex.ebike.R
import com.ralredex.ebike.bean.MapFilterBean
import com.ralredex.ebike.databinding.MapFilterDialogLayoutBinding

/**
 * Bottom-sheet filter with eight hide flags, each shown as a closed-eye icon when true. Call
 * build() first: every other method goes through dialog or binding and does nothing while they are
 * null.
 */
class MapFilterDialog {
    var dialog: Dialog? = null
    /**
     * The flags are not reset by build(), which replaces only the dialog and binding, so a rebuilt
     * dialog reports the earlier choices.
     */
    private var hideOption1 = false
    private var hideOption2 = false
    private var hideOption3 = false
    private var hideOption4 = false
    private var hideOption5 = false
    private var hideOption6 = false
    private var hideOption7 = false
    private var hideOption8 = false
    private var binding: MapFilterDialogLayoutBinding? = null

    /**
     * One flag drives both outside-touch and back-key cancel. The listener is attached only when
     * cancelling is allowed; a later false call disables cancelling but leaves an earlier listener
     * in place.
     */
    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): MapFilterDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
            if (canceledOnTouchOutside) dialog?.setOnCancelListener(dialogOnCancelListener())
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
    /**
     * Cancelling reports the filter just as the close button does. Dialog.dismiss() does not fire
     * OnCancelListener, so the close path does not report twice.
     */
    private fun dialogOnCancelListener() = DialogInterface.OnCancelListener { Logger.logTagged("dialog_close","MapFilterDialog --------------------->");notifyFilterChanged()}
    fun show(): MapFilterDialog {
        try {
            dialog?.let {
                if (!it.isShowing) it.show()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    /**
     * Row visibility and click handlers are applied to the new binding before its root goes into
     * the dialog. Any earlier dialog is dismissed, and the listener is replaced even when null.
     */
    fun build(context: Activity, listener: FilterListener?):MapFilterDialog {
        this.filterListener = listener
        dialog?.dismiss()
        dialog = null
        binding = MapFilterDialogLayoutBinding.inflate(LayoutInflater.from(context))
        updateVisibility()
        binding?.parkEyeIcon?.setImageResource(eyeIcon(hideOption1))
        binding?.bikeEyeIcon?.setImageResource(eyeIcon(hideOption2))
        binding?.familyEyeIcon?.setImageResource(eyeIcon(hideOption3))
        binding?.scooterEyeIcon?.setImageResource(eyeIcon(hideOption4))
        binding?.ebikeEyeIcon?.setImageResource(eyeIcon(hideOption5))
        binding?.scenicEyeIcon?.setImageResource(eyeIcon(hideOption6))
        binding?.mopedEyeIcon?.setImageResource(eyeIcon(hideOption7))
        binding?.gearEyeIcon?.setImageResource(eyeIcon(hideOption8))
        bindClickListeners()
        binding?.let {
            val inflate = it.root
            createDialog(context, inflate)
        }
        return this
    }

    /**
     * ColorDrawable() has colour 0, which is transparent, so only the layout's own background
     * shows.
     */
    fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val dialogWindow = dialog?.window
        dialogWindow?.setGravity(Gravity.BOTTOM)
        val layoutParams = dialogWindow?.attributes
        dialogWindow?.attributes = layoutParams
        return dialog
    }

    fun dismiss(): MapFilterDialog {
        try {
            dialog?.let {
                if (it.isShowing) it.dismiss()
            }
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }

    /**
     * Updates flags and icons but does not notify the listener. Before build() only the flags
     * change, because binding is null.
     */
    fun closeAllEyes():MapFilterDialog{
        hideOption1 = true
        binding?.parkEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideOption2 = true
        binding?.bikeEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideOption3 = true
        binding?.familyEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideOption4 = true
        binding?.scooterEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideOption5 = true
        binding?.ebikeEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideOption6 = true
        binding?.scenicEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideOption7 = true
        binding?.mopedEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideOption8 = true
        binding?.gearEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        return this
    }

    /**
     * Each toggle flips one flag and its icon without notifying. The listener hears the result
     * only on close or cancel.
     */
    private fun toggleOption1() {
        hideOption1 = !hideOption1
        if (hideOption1) {
            binding?.parkEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.parkEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }
    
    private fun toggleOption2() {
        hideOption2 = !hideOption2
        if (hideOption2) {
            binding?.bikeEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.bikeEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }
    
    private fun toggleOption3() {
        hideOption3 = !hideOption3
        if (hideOption3) {
            binding?.familyEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.familyEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }
    
    private fun toggleOption4() {
        hideOption4 = !hideOption4
        if (hideOption4) {
            binding?.scooterEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.scooterEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }
    
    private fun toggleOption5() {
        hideOption5 = !hideOption5
        if (hideOption5) {
            binding?.ebikeEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.ebikeEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }

    private fun toggleOption6() {
        hideOption6 = !hideOption6
        if (hideOption6) {
            binding?.scenicEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.scenicEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }

    private fun toggleOption7() {
        hideOption7 = !hideOption7
        if (hideOption7) {
            binding?.mopedEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.mopedEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }


    private fun toggleOption8() {
        hideOption8 = !hideOption8
        if (hideOption8) {
            binding?.gearEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.gearEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }

    private fun eyeIcon(hidden: Boolean) =
        if (hidden) R.drawable.ride_filter_eye_close_icon else R.drawable.ride_filter_eye_open_icon

    private var filterListener: FilterListener? = null

    interface FilterListener {
        fun onFilterChanged(filter: MapFilterBean)
    }

    /**
     * Arguments are positional: 1 park, 2 bike, 3 family, 4 scooter, 5 ebike, 6 scenic, 7 moped, 8
     * gear. A reorder silently mislabels the filter. Flags of rows hidden by updateVisibility are
     * still sent.
     */
    private fun notifyFilterChanged() {
        filterListener?.onFilterChanged(
            MapFilterBean(
                hideOption1,
                hideOption2,
                hideOption3,
                hideOption4,
                hideOption5,
                hideOption6,
                hideOption7,
                hideOption8,))
    }

    /**
     * Overrides the scenic row that updateVisibility set, so call it after build(). A later
     * build() shows the row again when the config allows.
     */
    fun hideDivider():MapFilterDialog {
        binding?.scenicLayout?.visibility = View.GONE
        return this
    }

    /**
     * Config is read only when this runs, normally once per build(). Park and bike rows are never
     * hidden here.
     */
    fun updateVisibility(){
        if(CityConfig.getInstance().isGooglePayEnabled){
            binding?.scooterFilterLayout?.visibility = View.VISIBLE
        } else {
            binding?.scooterFilterLayout?.visibility = View.GONE
        }


        if (CityConfig.getInstance().isOptionEnabled){
            binding?.familyBikeFilterLayout?.visibility = View.VISIBLE
        }else{
            binding?.familyBikeFilterLayout?.visibility = View.GONE
        }
        if ( CityConfig.getInstance().isPayNowEnabled){
            binding?.ebikeFilterLayout?.visibility = View.VISIBLE
        } else {
            binding?.ebikeFilterLayout?.visibility = View.GONE
        }

        if (CityConfig.getInstance().isLimitedArea){
            binding?.mopedFilterLayout?.visibility = View.VISIBLE
        } else {
            binding?.mopedFilterLayout?.visibility = View.GONE
        }

        if (AppConfigStore.getInstance().isScenicMapFilterEnable) {
            binding?.scenicLayout?.visibility = View.VISIBLE
        } else {
            binding?.scenicLayout?.visibility = View.GONE
        }

        if (AppConfigStore.getInstance().isGearBikeMapFilterEnable) {
            binding?.gearBikeFilterLayout?.visibility = View.VISIBLE
        } else {
            binding?.gearBikeFilterLayout?.visibility = View.GONE
        }
    }

    private fun bindClickListeners() {
        binding?.parkFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleOption1()
            }
        })
        binding?.bikeFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleOption2()
            }
        })
        binding?.familyBikeFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleOption3()
            }
        })
        // The ebike row drives option 5 and the scooter row option 4, matching the order in
        // notifyFilterChanged, not the order of these blocks.
        binding?.ebikeFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleOption5()
            }
        })
        binding?.scooterFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleOption4()
            }
        })

        binding?.scenicFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleOption6()
            }
        })

        binding?.mopedFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleOption7()
            }
        })

        binding?.gearBikeFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleOption8()
            }
        })
        
        // Notify first, while binding and flags are still those of this dialog, then dismiss.
        binding?.closeLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                notifyFilterChanged()
                dismiss()
            }
        })
    }
}
