/*
 * Builds a custom toast announcing a reward and shows it on the main thread. The toast holds the
 * partner's and the host app's icons as circles, plus the reward amount and currency.
 * showRewardToast loads both bitmaps and fills the inflated layout. It then hands the layout to
 * postToast, which posts showToast to the context's main looper. Nothing is shown if either bitmap
 * fails to load. Errors at each stage are logged or reported, not thrown.
 */
package io.privonor.core.net

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import io.privonor.sdk.R
import java.util.Locale

internal object RewardToast {
    fun showRewardToast(
        context: Context,
        viewRewardNotification: TriggerState
    ) {
        try {
            val partnerIcon = BitmapLoader.load(context, viewRewardNotification.partnerIconUrl)
            val drawableIcon = BitmapLoader.load(context, context.packageName)

            // If either icon comes back null the method ends silently: no toast and no log entry.
            if (partnerIcon != null && drawableIcon != null) {
                val toastLayout: View =
                    LayoutInflater.from(context).inflate(R.layout.privonor_sdk_reward_toast, null)

                // A failure here, such as a layout without a background drawable, is only logged;
                // the toast is still built and shown.
                try {
                    val background = toastLayout.background
                    // SRC_ATOP paints white only over the background's existing pixels and keeps
                    // its alpha, so the drawable's shape survives.
                    background.setColorFilter(
                        Color.parseColor("#FFFFFF"),
                        PorterDuff.Mode.SRC_ATOP
                    )
                } catch (e: Exception) {
                    LoggerHolder.logger.value
                        .warn("Could not parse color #FFFFFF")
                        .withTag(LogTags.rewardToast)
                        .withError(e)
                        .log()
                }

                val publisherIconView = toastLayout.findViewById<ImageView>(R.id.publisher_icon_view)
                val roundDrawableIcon = RoundedBitmapDrawableFactory.create(
                    context.resources,
                    drawableIcon
                )
                // Circular rounding crops each bitmap to a circle inside its drawable bounds.
                roundDrawableIcon.isCircular = true
                publisherIconView.setImageDrawable(roundDrawableIcon)

                val partnerIconView = toastLayout.findViewById<ImageView>(R.id.partner_icon_view)
                val roundPartnerIcon = RoundedBitmapDrawableFactory.create(
                    context.resources,
                    partnerIcon
                )
                roundPartnerIcon.isCircular = true
                partnerIconView.setImageDrawable(roundPartnerIcon)

                val rewardAmountView = toastLayout.findViewById<TextView>(R.id.reward_amount_view)
                // The amount gets a leading plus via its toString, so 50 shows as "+50".
                rewardAmountView.text =
                    String.format(Locale.getDefault(), "+%s", viewRewardNotification.amount)

                val currencyView = toastLayout.findViewById<TextView>(R.id.currency_view)
                currencyView.text = viewRewardNotification.currency

                postToast(context, toastLayout)
            }
        } catch (e: Exception) {
            ErrorReporter.report(
                LoggerHolder.logger.value
                    .warn("Unexpected error in toastReward"),
                arrayOf(LogTags.rewardToast),
                e
            )
        }
    }

    fun postToast(context: Context, layout: View) {
        // Posting to the context's main looper defers showToast to the main thread whatever thread
        // called this. This method returns before the toast appears.
        Handler(context.mainLooper).post { showToast(context, layout) }
    }

    fun showToast(context: Context, layout: View) {
        try {
            val applicationContext = context.applicationContext
            val toast = Toast(applicationContext)
            toast.setView(layout)
            toast.setGravity(Gravity.TOP or Gravity.CENTER_HORIZONTAL, 0, 0)
            toast.setDuration(Toast.LENGTH_LONG)
            toast.show()
        } catch (e: Exception) {
            // This runs inside the posted runnable, after showRewardToast has returned, so its
            // catch cannot see failures here; they are reported separately.
            ErrorReporter.report(
                LoggerHolder.logger.value
                    .warn("Unexpected error in toast"),
                arrayOf(LogTags.rewardToast),
                e
            )
        }
    }
}
