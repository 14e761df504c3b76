/*
 * Carries the settings for one notification as an immutable value, assembled through Builder.
 */
package io.privonor.utils.widget.notification

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

/**
 * Every field may be null: a null duration becomes 3000 ms when shown, description is parsed as
 * HTML, and imageResource is used when imageURL is null, empty or fails to load.
 */
class PrivonorNotificationParam private constructor(
    val title: String?,
    val description: String?,
    val imageURL: String?,
    val duration: Long?,
    @DrawableRes val imageResource: Int?,
    @ColorInt val primaryColor: Int?
) {

    /**
     * Each setter returns the builder for chaining, fields never set stay null in the built value,
     * and a setter called twice keeps the last value.
     */
    class Builder {
        private var title: String? = null
        private var description: String? = null
        private var imageUrl: String? = null
        private var duration: Long? = null
        @DrawableRes
        private var imageResourceId: Int? = null
        @ColorInt
        private var primaryColor: Int? = null

        fun setTitle(title: String) = apply { this.title = title }

        fun setDescription(description: String) = apply { this.description = description }

        fun setPrimaryColor(@ColorInt primaryColor: Int) = apply {
            this.primaryColor = primaryColor
        }

        fun setImageResource(@DrawableRes resId: Int) = apply {
            this.imageResourceId = resId
        }

        /**
         * Unlike the other setters it accepts null, which clears a URL set earlier.
         */
        fun setImageURL(url: String?) = apply {
            this.imageUrl = url
        }

        fun setDuration(duration: Long) = apply {
            this.duration = duration
        }

        fun build() = PrivonorNotificationParam(
            title = title,
            description = description,
            imageURL = imageUrl,
            duration = duration,
            imageResource = imageResourceId,
            primaryColor = primaryColor,
        )
    }
}
