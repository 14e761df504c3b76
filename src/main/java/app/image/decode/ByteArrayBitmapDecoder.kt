/*
 * Decodes the whole byte array with the given options, returning null when the data cannot be
 * decoded.
 */
package app.image.decode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

internal object ByteArrayBitmapDecoder : BitmapDecoder<ByteArray>() {
    override fun decode(data: ByteArray, ops: BitmapFactory.Options): Bitmap? =
        BitmapFactory.decodeByteArray(data, 0, data.size, ops)
}
