/*
 * Receives the Uri chosen in a visual media picker, and the outcome of its permission request with
 * granted and denied lists.
 */
package com.ralredex.lib_base.callback

import android.net.Uri

interface PhotoPickerResultCallback {
    fun pickVisualMediaResult(uri: Uri)
    fun onPermissionResult(
        allGranted: Boolean,
        grantedList: MutableList<String>?,
        deniedList: MutableList<String>?
    )
}
