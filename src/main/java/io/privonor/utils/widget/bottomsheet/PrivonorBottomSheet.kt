/*
 * Builds, styles and shows a bottom sheet dialog from the given parameters, and returns it so the
 * caller can close it. The activity's orientation is locked while the sheet is up. The dismiss
 * listener sets it to sensor orientation however the sheet closes. The layout is inflated and the
 * sheet container gets a white background with rounded top corners. The image, title, description
 * and two action buttons are then filled in before show is called.
 */
package io.privonor.utils.widget.bottomsheet

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import io.privonor.R
import io.privonor.utils.toDp
import io.privonor.utils.widget.loadImageOrHide
import io.privonor.utils.widget.setTextOrHide

/**
 * Builds and shows a bottom sheet dialog from an PrivonorBottomSheetParam and returns it.
 */
internal object PrivonorBottomSheet {

    fun show(activity: Activity, param: PrivonorBottomSheetParam): BottomSheetDialog {
        // Restored at dismissal to sensor orientation, not to whatever value the activity had
        // before.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        val dialog = BottomSheetDialog(activity).apply {
            setDismissWithAnimation(true)
            // The cancelable flag drives back press, outside touch, dragging and hiding together.
            // With it false the sheet closes only from code, and the buttons below do not dismiss
            // either.
            setCancelable(param.cancelable)
            setCanceledOnTouchOutside(param.cancelable)
            behavior.isDraggable = param.cancelable
            // When dragged down, the sheet skips the collapsed state and goes straight to hidden.
            behavior.skipCollapsed = true
            behavior.isHideable = param.cancelable

            // Runs on every dismissal, whether from a button, back press, drag or outside touch.
            setOnDismissListener {
                param.onDismiss?.invoke()
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            }

            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // The window is tinted with a fixed color at alpha 153 of 255 and the dim is set to
            // zero, so this tint stands in for the usual dim.
            window?.setBackgroundDrawable(ColorDrawable(Color.parseColor("#AEBACB")).apply {
                alpha = 153 // 60% opacity
            })
            window?.setDimAmount(0f)
        }
        val dialogView = activity.layoutInflater.inflate(R.layout.foundation_privonor_bottom_sheet_layout, null)
        dialog.setContentView(dialogView)

        // Clearing the default sheet background lets the rounded background of the inner container
        // show its corners.
        val sheetRoot = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        sheetRoot?.let { root ->
            root.background = null
            val sheetContainer = dialog.findViewById<FrameLayout>(R.id.bottom_sheet_container)
            sheetContainer?.let {
                val bg = MaterialShapeDrawable()
                bg.shapeAppearanceModel = ShapeAppearanceModel.builder()
                    .setTopLeftCorner(CornerFamily.ROUNDED, 20f.toDp())
                    .setTopRightCorner(CornerFamily.ROUNDED, 20f.toDp())
                    .build()
                bg.fillColor = ColorStateList.valueOf(Color.WHITE)
                it.background = bg
            }
        }

        val titleTextView = dialogView.findViewById<TextView>(R.id.title_textview)
        val descriptionTextView = dialogView.findViewById<TextView>(R.id.description_textview)
        val primaryActionTextView = dialogView.findViewById<TextView>(R.id.primary_action)
        val secondaryActionTextView = dialogView.findViewById<TextView>(R.id.secondary_action)
        val headerImage = dialogView.findViewById<ImageView>(R.id.header_image)
        val cardViewLogin = dialogView.findViewById<CardView>(R.id.login_card_view)

        // The login card gets its own rounded-top drawable; the corner size ignores the bounds
        // passed in.
        val shapeBuilder = ShapeAppearanceModel().toBuilder()
        shapeBuilder.setTopLeftCorner(CornerFamily.ROUNDED) { rect -> 20.toDp() }
        shapeBuilder.setTopRightCorner(CornerFamily.ROUNDED) { rect -> 20.toDp() }
        val shapeAppearanceModel = shapeBuilder.build()
        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        cardViewLogin.background = shapeDrawable

        headerImage.loadImageOrHide(param.imageURI, param.imageResource)
        titleTextView.setTextOrHide(param.title)

        // A null description leaves the description view as inflated.
        param.description?.let { text ->
            val boldSpanStart: Int = text.indexOf("Rewards Connect")
            // Only the first occurrence of the phrase is bolded; for example, "Try Rewards
            // Connect" gets a span from 4 to 19. The style comes from the bold font, and if that
            // font cannot be loaded the text is shown without a span.
            if (boldSpanStart != -1) {
                val descText = SpannableString(param.description).apply {
                    ResourcesCompat.getFont(activity, R.font.bold)?.style?.let {
                        setSpan(
                            StyleSpan(it),
                            boldSpanStart,
                            boldSpanStart + "Rewards Connect".length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                descriptionTextView.text = descText
            } else {
                descriptionTextView.setTextOrHide(text)
            }
        }

        primaryActionTextView.bindActionButton(
            title = param.primaryActionTitle,
            textColor = Color.WHITE,
            backgroundColor = param.primaryColor,
        ) {
            // The dialog is dismissed before the action runs, and only when both the per-button
            // flag and cancelable are true.
            if (param.dismissOnPrimary && param.cancelable) {
                dialog.dismiss()
            }
            param.primaryAction?.invoke()
        }

        secondaryActionTextView.bindActionButton(
            title = param.secondaryActionTitle,
            textColor = param.primaryColor,
            backgroundColor = Color.TRANSPARENT,
        ) {
            if (param.dismissOnSecondary && param.cancelable) {
                dialog.dismiss()
            }
            param.secondaryAction?.invoke()
        }

        dialog.show()
        return dialog
    }

    /**
     * A missing view is skipped. A null title hides the button, but its click listener is still
     * set.
     */
    private fun TextView?.bindActionButton(
        title: String?,
        textColor: Int,
        backgroundColor: Int,
        onClick: () -> Unit,
    ) {
        if (this != null) {
            this.setTextOrHide(title)
            this.setTextColor(textColor)
            backgroundTintList = ColorStateList.valueOf(backgroundColor)
            setOnClickListener {
                onClick()
            }
        }
    }
}
