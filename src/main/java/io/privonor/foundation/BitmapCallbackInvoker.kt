package io.privonor.foundation

import android.graphics.Bitmap

/** Hands a loaded bitmap to its success callback. */
internal class BitmapCallbackInvoker(
    private val onSuccess: (Bitmap) -> Unit,
    private val bitmap: Bitmap
) : () -> Unit {
    override fun invoke() {
        onSuccess(bitmap)
    }
}
