/*
 * Marker icon source: a bitmap, or a drawable resource id defaulting to 0.
 */
package com.ralredex.lib_base.bean.map

import android.graphics.Bitmap

class MarkerData {
    var image: Bitmap? = null
    var defaultImageResourceId = 0
}
