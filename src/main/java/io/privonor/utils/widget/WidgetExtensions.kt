/*
 * Small view helpers. Two hide a TextView when its text is null or blank. One shows an image from
 * a URI or a drawable resource, or else hides the view. The last is a touch handler that lets a
 * view be dragged only upward, then either animates it away and reports dismissal or springs it
 * back.
 */
package io.privonor.utils.widget

import android.net.Uri
import android.text.SpannableString
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import kotlin.math.abs
import kotlin.math.min

internal fun TextView.setTextOrHide(value: String?) {
    // A blank value hides the view and leaves its previous text in place.
    if (value.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        text = value
        visibility = View.VISIBLE
    }
}

internal fun TextView.setTextOrHide(value: SpannableString?) {
    if (value.isNullOrBlank()) {
        visibility = View.GONE
    } else {
        text = value
        visibility = View.VISIBLE
    }
}

internal fun View.enableSwipeUpToDismiss(
    dismissThresholdDp: Float = 24f,
    onDismiss: (View) -> Unit,
    onPanningStart: (View) -> Unit,
    onPanningEnd: (View) -> Unit,
) {
    // Example: 24dp at density 2.0 gives a 48px threshold.
    val density = resources.displayMetrics.density
    val dismissThresholdPx = dismissThresholdDp * density

    // Gesture state is captured by the listener closure and reset on each ACTION_DOWN.
    var downY = 0f
    var startTranslationY = 0f
    var dragging = false

    setOnTouchListener { view, event ->
        view.performClick()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // rawY is screen-relative, so moving the view does not shift the reference point.
                downY = event.rawY
                startTranslationY = view.translationY
                dragging = false
                true
            }

            MotionEvent.ACTION_MOVE -> {
                val delta = event.rawY - downY
                // Only allow moving upwards from the starting position
                view.translationY = min(delta + startTranslationY, startTranslationY)

                if (!dragging && abs(delta) > 6 * density) dragging = true

                // Called on every move event, not once per gesture.
                onPanningStart(view)
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Example: start 0, translation -60 and threshold 48 give 60 > 48, so the view is
                // dismissed.
                val traveledUp = startTranslationY - view.translationY
                val shouldDismiss = traveledUp > dismissThresholdPx
                onPanningEnd(view)

                if (shouldDismiss) {
                    view.animate()
                        .translationY(startTranslationY - view.height * 1.2f)
                        .alpha(0f)
                        .setDuration(160)
                        .withEndAction {
                            onDismiss(view)
                        }
                        .start()
                } else {
                    view.animate()
                        .translationY(startTranslationY)
                        .setDuration(140)
                        .start()
                }
                true
            }

            else -> false
        }
    }
}

internal fun ImageView.loadImageOrHide(
    imageUri: Uri?,
    fallbackRes: Int?,
) {
    when {
        // A URI takes precedence over the resource.
        imageUri != null -> setImageURI(imageUri)
        fallbackRes != null -> setImageResource(fallbackRes)
        else -> visibility = View.GONE
    }
}
