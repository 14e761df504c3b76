/*
 * Decodes an image file into a bitmap and stores it in the ImageLoader cache under the given key,
 * returning true only when both the decode and the key are usable.
 */
package com.ralredex.ebike.mvvm.ui.host.sxfragment.profile

import io.reactivex.functions.BiFunction
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.util5.ImageLoader
import java.io.File

class BitmapCacher : BiFunction<File, String, Boolean> {

    override fun apply(file: File, urlKey: String): Boolean {

        var bitmap: Bitmap? = BitmapFactory.decodeFile(file.getAbsolutePath())
        if (bitmap != null && !TextUtils.isEmpty(urlKey)) {
            ImageLoader.getInstance().cacheBitmap(urlKey, bitmap)
            return true
        }
        return false
    }


}
