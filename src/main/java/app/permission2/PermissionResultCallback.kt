/*
 * Delivers on the main thread whether a requested permission was granted.
 */
package app.permission2

import androidx.annotation.MainThread

/**
 * 权限结果回调
 */
interface PermissionResultCallback {
    @MainThread
    fun onPermissionResult(granted: Boolean)
}
