/*
 * Shows a sheet anchored to the bottom of the screen where the user toggles which categories of
 * map items are hidden. When the sheet closes, the eight hide flags are reported together as one
 * MapFilterBean. The flags live on the instance and build does not reset them, so a rebuilt sheet
 * shows the earlier choices through eyeIcon. Each row click flips one flag and swaps its eye icon
 * at once, but the listener is told only through the close row or, if setCanceledOnTouchOutside
 * enabled it, on cancel. updateVisibility can hide rows by configuration, yet their flags are
 * still included in the report.
 */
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

class MapFilterDialog {
    var dialog: Dialog? = null
    /**
     * True means the category is hidden and its row shows the closed-eye icon. All flags start
     * false, so a fresh instance shows every category.
     */
    private var hidePark = false
    private var hideBike = false
    private var hideFamily = false
    private var hideScooter = false
    private var hideEbike = false
    private var hideScenic = false
    private var hideMoped = false
    private var hideGear = false
    private var binding: MapFilterDialogLayoutBinding? = null

    fun setCanceledOnTouchOutside(canceledOnTouchOutside: Boolean): MapFilterDialog {
        try {
            dialog?.setCanceledOnTouchOutside(canceledOnTouchOutside)
            dialog?.setCancelable(canceledOnTouchOutside)
            // The cancel listener is attached only when cancelling is allowed, so an outside tap
            // or the back key also delivers the current filter. With false, or if this is never
            // called, a cancel reports nothing. Call this after build, since the dialog is null
            // until then.
            if (canceledOnTouchOutside) dialog?.setOnCancelListener(dialogOnCancelListener())
        } catch (e: Exception) {
            Logger.logError("request_error", e.message, e)
        }
        return this
    }
    /**
     * Dialog.dismiss does not trigger an OnCancelListener, so this runs only on a real cancel and
     * does not repeat the close row's own report.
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

    fun build(context: Activity, listener: FilterListener?):MapFilterDialog {
        this.filterListener = listener
        // Rebuilding closes any dialog from the previous build, but the hide flags carry over into
        // the new views.
        dialog?.dismiss()
        dialog = null
        binding = MapFilterDialogLayoutBinding.inflate(LayoutInflater.from(context))
        // Visibility is applied before the icons and click listeners are set. Rows hidden here
        // still get listeners, but they cannot be tapped while gone.
        updateVisibility()
        // Apply the remembered flags to the fresh views; for example, hidePark set to true earlier
        // gives the park row the closed-eye icon.
        binding?.parkEyeIcon?.setImageResource(eyeIcon(hidePark))
        binding?.bikeEyeIcon?.setImageResource(eyeIcon(hideBike))
        binding?.familyEyeIcon?.setImageResource(eyeIcon(hideFamily))
        binding?.scooterEyeIcon?.setImageResource(eyeIcon(hideScooter))
        binding?.ebikeEyeIcon?.setImageResource(eyeIcon(hideEbike))
        binding?.scenicEyeIcon?.setImageResource(eyeIcon(hideScenic))
        binding?.mopedEyeIcon?.setImageResource(eyeIcon(hideMoped))
        binding?.gearEyeIcon?.setImageResource(eyeIcon(hideGear))
        bindClickListeners()
        binding?.let {
            val inflate = it.root
            createDialog(context, inflate)
        }
        return this
    }

    fun createDialog(context: Activity, inflate: View): Dialog? {
        dialog = Dialog(context, R.style.ActionSheetDialogStyle)
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable())
        dialog?.setContentView(inflate)
        val dialogWindow = dialog?.window
        // BOTTOM gravity anchors the window to the lower edge of the screen.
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
     * Marks every category hidden and updates the icons when a binding exists, but does not notify
     * the listener; the new state is reported at the next close or cancel. If called before build,
     * it only sets the flags, and build then shows them in the icons.
     */
    fun closeAllEyes():MapFilterDialog{
        hidePark = true
        binding?.parkEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideBike = true
        binding?.bikeEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideFamily = true
        binding?.familyEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideScooter = true
        binding?.scooterEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideEbike = true
        binding?.ebikeEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideScenic = true
        binding?.scenicEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideMoped = true
        binding?.mopedEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        hideGear = true
        binding?.gearEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        return this
    }

    /**
     * Each toggle flips its flag and sets the matching icon. For example, hidePark false becomes
     * true and shows the closed eye, and a second tap restores false and the open eye. Nothing is
     * reported until the sheet closes.
     */
    private fun togglePark() {
        hidePark = !hidePark
        if (hidePark) {
            binding?.parkEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.parkEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }
    
    private fun toggleBike() {
        hideBike = !hideBike
        if (hideBike) {
            binding?.bikeEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.bikeEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }
    
    private fun toggleFamily() {
        hideFamily = !hideFamily
        if (hideFamily) {
            binding?.familyEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.familyEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }
    
    private fun toggleScooter() {
        hideScooter = !hideScooter
        if (hideScooter) {
            binding?.scooterEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.scooterEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }
    
    private fun toggleEbike() {
        hideEbike = !hideEbike
        if (hideEbike) {
            binding?.ebikeEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.ebikeEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }

    private fun toggleScenic() {
        hideScenic = !hideScenic
        if (hideScenic) {
            binding?.scenicEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.scenicEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }

    private fun toggleMoped() {
        hideMoped = !hideMoped
        if (hideMoped) {
            binding?.mopedEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.mopedEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }


    private fun toggleGear() {
        hideGear = !hideGear
        if (hideGear) {
            binding?.gearEyeIcon?.setImageResource(R.drawable.ride_filter_eye_close_icon)
        } else {
            binding?.gearEyeIcon?.setImageResource(R.drawable.ride_filter_eye_open_icon)
        }
    }

    /**
     * Maps a flag to its icon for use in build; the toggles and closeAllEyes set the same two
     * drawables inline.
     */
    private fun eyeIcon(hidden: Boolean) =
        if (hidden) R.drawable.ride_filter_eye_close_icon else R.drawable.ride_filter_eye_open_icon

    /**
     * Replaced on each build. While it is null, changes are kept in the flags but never reported.
     */
    private var filterListener: FilterListener? = null

    interface FilterListener {
        fun onFilterChanged(filter: MapFilterBean)
    }

    private fun notifyFilterChanged() {
        // The flags are passed by position in the order park, bike, family, scooter, ebike,
        // scenic, moped, gear, so this order must match the MapFilterBean constructor. A new bean
        // holding copied Boolean values is made on each call, so later toggles do not change a
        // filter already delivered.
        filterListener?.onFilterChanged(
            MapFilterBean(
                hidePark,
                hideBike,
                hideFamily,
                hideScooter,
                hideEbike,
                hideScenic,
                hideMoped,
                hideGear,))
    }

    /**
     * Hides the scenic row, overriding updateVisibility. Call it after build, because build reruns
     * updateVisibility and would show the row again when the scenic filter is enabled.
     */
    fun hideDivider():MapFilterDialog {
        binding?.scenicLayout?.visibility = View.GONE
        return this
    }

    /**
     * Each row follows one configuration flag read at call time, four from CityConfig and two from
     * AppConfigStore. The park and bike rows are never hidden here. build calls this, so
     * configuration changes appear only on the next build.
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
        // Row clicks only flip local state. The listener hears about them only through the close
        // row or a cancel.
        binding?.parkFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                togglePark()
            }
        })
        binding?.bikeFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleBike()
            }
        })
        binding?.familyBikeFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleFamily()
            }
        })
        binding?.ebikeFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleEbike()
            }
        })
        binding?.scooterFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleScooter()
            }
        })

        binding?.scenicFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleScenic()
            }
        })

        binding?.mopedFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleMoped()
            }
        })

        binding?.gearBikeFilterLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                toggleGear()
            }
        })
        
        binding?.closeLayout?.setOnClickListener(object : ThrottledClickListener() {
            override fun onThrottledClick() {
                // The listener is notified before dismiss so it receives the final flags. dismiss
                // does not fire the cancel listener, so this path reports the filter once.
                notifyFilterChanged()
                dismiss()
            }
        })
    }
}
