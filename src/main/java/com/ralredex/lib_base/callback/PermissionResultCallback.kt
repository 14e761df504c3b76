/*
 * Reports a permission request outcome as an all-granted flag plus granted and denied lists.
 */
package com.ralredex.lib_base.callback

interface PermissionResultCallback {
    fun onPermissionResult(
        allGranted: Boolean,
        grantedList: MutableList<String>?,
        deniedList: MutableList<String>?
    )
}
