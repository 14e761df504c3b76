package io.privonor.internal.imageloader

import android.graphics.Bitmap

/** Loads an image by its URL, scaled to the given size when one is given, and reports it back. */
interface PrivonorImageLoader {
    fun loadImage(
        imageURL: String,
        imageWidth: Int?,
        imageHeight: Int?,
        onSuccess: (Bitmap) -> Unit,
        onError: (Exception) -> Unit
    )
}
