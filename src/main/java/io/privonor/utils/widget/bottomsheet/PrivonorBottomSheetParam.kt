/*
 * Holds the immutable options read by PrivonorBottomSheet.show; because the constructor is
 * private, it can only be made through its Builder. The Builder starts from defaults, and each
 * setter changes one or a few fields and returns the builder for chaining. build passes the
 * current values into a new parameter object.
 */
package io.privonor.utils.widget.bottomsheet

import android.graphics.Color
import android.net.Uri
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

internal class PrivonorBottomSheetParam private constructor(
    val title: String?,
    val description: String?,
    val primaryActionTitle: String?,
    val primaryAction: (() -> Unit)?,
    val secondaryActionTitle: String?,
    val secondaryAction: (() -> Unit)?,
    val imageURI: Uri?,
    val imageResource: Int?,
    @param:ColorInt val primaryColor: Int,
    val dismissOnPrimary: Boolean,
    val dismissOnSecondary: Boolean,
    val cancelable: Boolean,
    val onDismiss: (() -> Unit)?,
) {
    class Builder {
        private var title: String? = null
        private var description: String? = null
        private var primaryActionTitle: String? = null
        /**
         * Defaults to an empty lambda, so a parameter object from build never has a null primary
         * or secondary action.
         */
        private var primaryAction: () -> Unit = {}
        private var secondaryActionTitle: String? = null
        private var secondaryAction: () -> Unit = {}
        private var imageUri: Uri? = null
        private var imageResource: Int? = null

        /**
         * Used as the primary button's tint and as the secondary button's text color.
         */
        @ColorInt
        private var primaryColor: Int = Color.BLACK
        private var dismissOnPrimary: Boolean = true
        /**
         * Stays false only while setSecondaryAction has not been called, because that method
         * defaults dismiss to true.
         */
        private var dismissOnSecondary: Boolean = false
        private var cancelable: Boolean = true
        /**
         * Left null unless set, so show invokes nothing extra on dismissal.
         */
        private var onDismiss: (() -> Unit)? = null

        fun setTitle(title: String) = apply { this.title = title }
        fun setDescription(description: String) = apply { this.description = description }
        fun setPrimaryAction(
            title: String,
            dismiss: Boolean = true,
            action: () -> Unit = {},
        ) = apply {
            this.primaryActionTitle = title
            this.dismissOnPrimary = dismiss
            this.primaryAction = action
        }

        fun setSecondaryAction(
            title: String,
            dismiss: Boolean = true,
            action: () -> Unit = {},
        ) = apply {
            this.secondaryActionTitle = title
            this.dismissOnSecondary = dismiss
            this.secondaryAction = action
        }

        fun setImageUri(uri: Uri) = apply { this.imageUri = uri }
        fun setImageResource(@DrawableRes resId: Int) = apply { this.imageResource = resId }
        fun setPrimaryColor(@ColorInt color: Int) = apply { this.primaryColor = color }
        fun setCancelable(cancelable: Boolean) = apply { this.cancelable = cancelable }
        fun setOnDismiss(listener: () -> Unit) = apply { this.onDismiss = listener }
        /**
         * Each call builds a new object from the builder's current values, so one builder can
         * produce several parameter sets.
         */
        fun build() = PrivonorBottomSheetParam(
            title,
            description,
            primaryActionTitle,
            primaryAction,
            secondaryActionTitle,
            secondaryAction,
            imageUri,
            imageResource,
            primaryColor,
            dismissOnPrimary,
            dismissOnSecondary,
            cancelable,
            onDismiss,
        )
    }
}
