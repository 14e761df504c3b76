/*
 * Decodes the image file at the given path with the given options; null on failure.
 */
package app.image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

internal object FileBitmapDecoder : BitmapDecoder<String>() {
    override fun decode(data: String, ops: BitmapFactory.Options): Bitmap? =
        BitmapFactory.decodeFile(data, ops)
}
